package com.hikvision.mobile.callback;

/**
 * Same shape as StringListener; the types are not interchangeable.
 */
public interface StringListener4 {
  void changeNickname(String nickname);
}
