/*
 * A ViewPager that reports one map view class, matched by its fully qualified name, as able to
 * scroll horizontally, so swipes that start on that map move the map instead of the page.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图控件内可横向滑动的ViewPager
 */
public class ScrollViewPager extends ViewPager {
    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        //地图控件自行处理横向滑动
        if (v.getClass().getName().equals("com.amap.api.maps.TextureMapView")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
