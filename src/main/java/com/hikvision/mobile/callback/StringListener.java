package com.hikvision.mobile.callback;

/**
 * Same single-method shape as StringListener2 to 4; the types are not interchangeable.
 */
public interface StringListener {
  void modifyPassword(String password);
}
