package com.hikvision.mobile.callback;

/**
 * Same shape as StringListener; the types are not interchangeable.
 */
public interface StringListener3 {
  void changePhone(String phone);
}
