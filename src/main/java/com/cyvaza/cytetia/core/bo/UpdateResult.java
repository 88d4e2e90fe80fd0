package com.cyvaza.cytetia.core.bo;

/**
 * 升级的结果
 */
public class UpdateResult extends HttpResult<UpdateEntity> {

}
