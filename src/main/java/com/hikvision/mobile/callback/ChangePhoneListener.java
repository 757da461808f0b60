/*
 * Single-method callback that receives the new phone number as a String.
 */
package com.hikvision.mobile.callback;

public interface ChangePhoneListener {
  void changePhone(String phone);
}
