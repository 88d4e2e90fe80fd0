/*
 * Names ListEntity specialized to AppealEntity and adds no members.
 */
package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class AppealList extends ListEntity<AppealEntity>{

}
