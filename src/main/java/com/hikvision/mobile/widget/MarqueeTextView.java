/*
 * A TextView whose isFocused always returns true, so focus-dependent behaviour such as marquee
 * scrolling runs even when the view holds no real focus.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 跑马灯TextView
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context)
    {
        super(context);
    }
    public MarqueeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean isFocused()
    {
        return true;
    }
}
