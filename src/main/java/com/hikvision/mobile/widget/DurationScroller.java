package com.hikvision.mobile.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 按固定时长滑动的 Scroller
 */
public final class DurationScroller extends Scroller {

    /**
     * Duration in milliseconds used for every scroll. There is no setter, so it stays 0 unless
     * code in this package assigns it.
     */
    int duration = 0;

	public DurationScroller(Context context) {
		super(context);
	}


    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // the passed duration is ignored in favour of the configured one
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
