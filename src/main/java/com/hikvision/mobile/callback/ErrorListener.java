/*
 * Reports a failure as a boxed Integer code, which the type lets be null, together with a message.
 */
package com.hikvision.mobile.callback;

public interface ErrorListener {
  void onError(Integer code, String errorMessage);
}
