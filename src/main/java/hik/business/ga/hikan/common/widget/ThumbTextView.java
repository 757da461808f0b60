/*
 * A TextView that moves itself along a SeekBar by setting its own left padding, so its text sits
 * centred over the thumb and stays within the bar's padded ends.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Thumb百分比文字
 */
public class ThumbTextView extends TextView {
    /**
     * Thumb宽度
     */
    private int thumbWidth = 0;

    /**
     * 构造方法1（未处理参数）
     * @param context 上下文
     */
    @SuppressWarnings("javadoc")
    public ThumbTextView(Context context) {
        super(context);
    }

    /**
     * 构造方法2
     * @param context 上下文
     * @param attrs 标签参数
     */
    @SuppressWarnings("javadoc")
    public ThumbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更新文字位置
     * @param seekBar 滚动条
     */
    public final void updatePosition(SeekBar seekBar) {
        String txt = getText().toString();
        // With no text or no SeekBar the padding is left unchanged.
        if (TextUtils.isEmpty(txt) || null == seekBar) {
            return;
        }
        //文字宽度
        float textWidth = getPaint().measureText(txt);
        //Thumb宽度（除缩进）
        int itemWidth = thumbWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        //文字最大左侧位置
        int sideWidth = (int) (thumbWidth - textWidth - seekBar.getPaddingRight());        
        
        // Example: width 500, paddings 20 and 20, text 40 wide, progress 45 of 90 gives itemWidth
        // 460 and pos 20 + 230 - 20 = 230. Progress 0 gives 0, which is raised to 20; progress 90
        // gives 460, which is lowered to sideWidth 440.
        int pos = seekBar.getPaddingLeft() + (int) ((float) itemWidth * (float) (1.0 * seekBar.getProgress() / seekBar.getMax()) - textWidth / 2.0);

        if (pos > seekBar.getPaddingLeft()) {
            if (pos >= sideWidth) {
                pos = sideWidth;
            }
        } else {
            pos = seekBar.getPaddingLeft();
        }

        setPadding(pos, 0, 0, 0);
    }

    /**
     * 测量宽度
     * @param widthMeasureSpec 宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the first measure spec only and is 0 until then, so later size
        // changes do not update it.
        if (0 == thumbWidth) {
            thumbWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
    }
}
