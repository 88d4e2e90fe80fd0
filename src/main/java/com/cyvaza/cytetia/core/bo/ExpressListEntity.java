package com.cyvaza.cytetia.core.bo;

/**
 * Paged list of the user's delivery addresses.
 */
public class ExpressListEntity extends ListEntity<ExpressEntity> {
}
