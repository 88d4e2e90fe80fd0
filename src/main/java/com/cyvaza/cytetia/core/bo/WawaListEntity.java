package com.cyvaza.cytetia.core.bo;

/**
 * 娃娃机(或娃娃)的分页列表
 */
public class WawaListEntity extends ListEntity<WawaEntity> {
}
