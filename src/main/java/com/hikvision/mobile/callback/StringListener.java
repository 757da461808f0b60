package com.hikvision.mobile.callback;

/**
 * Same single-method shape as VerifyPasswordListener, ChangePhoneListener and ChangeNicknameListener; the types are
 * not interchangeable.
 */
public interface StringListener {
  void modifyPassword(String password);
}
