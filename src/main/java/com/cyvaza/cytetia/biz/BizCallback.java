/*
 * Receives either a success with code, message and data, or a failure.
 */
package com.cyvaza.cytetia.biz;

public interface BizCallback<T> {

  void onSuccess(int code, String message, T data);
  void onFail(Throwable e);
}
