/*
 * A TimerShaftBar subclass that adds no behavior of its own; both constructors end in the parent's
 * three-argument constructor with true as the last argument.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横屏全屏时使用的横向录像时间轴，规则与 TimerShaftBar 相同。
 */
public class TimerShaftHorizontalBar2 extends TimerShaftBar {

    public TimerShaftHorizontalBar2(Context context) {
        this(context, null);
    }

    public TimerShaftHorizontalBar2(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
