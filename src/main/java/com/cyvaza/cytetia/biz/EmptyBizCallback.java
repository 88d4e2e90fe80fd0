/*
 * BizCallback whose success and failure handlers both do nothing.
 */
package com.cyvaza.cytetia.biz;

public class EmptyBizCallback<T> implements BizCallback<T> {

  @Override
  public void onSuccess(int code, String message, T data) {

  }

  @Override
  public void onFail(Throwable e) {
  }
}
