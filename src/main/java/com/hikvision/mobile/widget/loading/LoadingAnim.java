/*
 * ProgressBar that both constructors switch to indeterminate mode, so it spins without any
 * progress value set.
 */
package com.hikvision.mobile.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 播放加载中的转圈动画。
 */
public class LoadingAnim extends ProgressBar {

    public LoadingAnim(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
