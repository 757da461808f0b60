/*
 * Drawer layout that takes over a touch-down landing left or right of the drawer child while
 * setDrawerOpenState reports the drawer open. It then closes all drawers and keeps that touch from
 * reaching the content.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 主界面的抽屉布局。抽屉打开时，按在抽屉以外的地方即关闭抽屉，这次触摸不再传给内容。
 */
public class CustomDrawerLayout extends DrawerLayout {
    /**
     * Set only from outside; closeDrawers here does not reset it.
     */
    private boolean drawerOpen;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 由抽屉的打开、关闭回调设置。 */
    public void setDrawerOpenState(boolean open) {
        drawerOpen = open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (drawerOpen && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View drawer = findDrawer();
            // Only x is tested. With the drawer at left 0 and right 300, a down at x 450 closes
            // the drawer and one at x 120 passes on. Having no drawer child also closes.
            if (drawer == null || ev.getX() < drawer.getLeft() || ev.getX() > drawer.getRight()) {
                closeDrawers();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                return child;
            }
        }
        return null;
    }
}
