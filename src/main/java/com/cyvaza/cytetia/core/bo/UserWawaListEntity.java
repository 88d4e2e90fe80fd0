package com.cyvaza.cytetia.core.bo;

/**
 * Paged list of the dolls the user has won.
 */
public class UserWawaListEntity extends ListEntity<WawaEntity> {
}
