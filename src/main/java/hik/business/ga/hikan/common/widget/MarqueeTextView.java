/*
 * Text view that always reports itself focused, so marquee scrolling, which TextView runs only for
 * focused or selected views, keeps going without real focus.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 始终视为获得焦点的textview，使跑马灯效果持续滚动
 *
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the reported state changes; which view actually holds input focus is unaffected.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
