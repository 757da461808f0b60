/*
 * Single-method callback that delivers one selected int value to the implementer.
 */
package com.hikvision.mobile.callback;

public interface IntListener {
  void onSelected(int selected);
}
