/*
 * Holds one ActionView in a public mutable field for callers to pass along.
 */
package com.hikvision.mobile.presenter;

import com.hikvision.mobile.view.ActionView;

public final class PlaybackViewHolder {

	public ActionView view;

	public PlaybackViewHolder (ActionView view) {
		this.view = view;
	}
}
