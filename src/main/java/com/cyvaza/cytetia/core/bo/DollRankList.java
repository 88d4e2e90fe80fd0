/*
 * A list type for DollRankEntity items, with all of its behavior inherited from ListEntity.
 */
package com.cyvaza.cytetia.core.bo;

public class DollRankList extends ListEntity<DollRankEntity>{
}
