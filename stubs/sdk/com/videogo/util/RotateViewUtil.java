// Stand-in for the device and video SDK (com.videogo): flips a container from one button to the
// other (the record / recording buttons).
package com.videogo.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class RotateViewUtil {

    private static final long DURATION = 300L;

    /** 先换按钮 (from 隐藏, to 显示), 再把容器从 end 度转回 start 度 */
    public void applyRotation(FrameLayout container, ImageButton from, ImageButton to, float start, float end) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
        container.setRotationY(end);
        container.animate().rotationY(start).setDuration(DURATION).start();
    }
}
