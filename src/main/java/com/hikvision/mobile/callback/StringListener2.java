package com.hikvision.mobile.callback;

/**
 * Same shape as StringListener; the types are not interchangeable.
 */
public interface StringListener2 {
  void verifyPassword(String password);
}
