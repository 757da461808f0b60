package com.hikvision.security.mobile.a_2;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 控件读取自定义属性用的属性数组，即 R.styleable 中的同名数组
 */
public final class a_3 {

    public static final int[] SwitchButton = R.styleable.SwitchButton;

    public static final int[] ZoomScrollView = R.styleable.ZoomScrollView;

    private a_3() {
    }
}
