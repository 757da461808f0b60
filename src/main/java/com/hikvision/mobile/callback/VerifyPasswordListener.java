/*
 * Single-method callback that receives a password String to be verified.
 */
package com.hikvision.mobile.callback;

public interface VerifyPasswordListener {
  void verifyPassword(String password);
}
