package com.hikvision.mobile.callback;

/**
 * Visibility callbacks plus a title supplied by the implementer.
 */
public interface ViewCallback{
	void onShow();
	void onHide();
	String getTitle();
}
