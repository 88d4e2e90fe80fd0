/*
 * Empty type with no fields or methods.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

public class RankHeader {
}
