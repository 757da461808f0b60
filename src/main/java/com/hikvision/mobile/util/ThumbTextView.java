/*
 * TextView that shifts its text horizontally, by setting its left padding, so the text sits above
 * a SeekBar's thumb. The owning layout calls updateThumbPosition whenever the progress or layout
 * changes.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Description : 用于SeekBar气泡提示
 */
public class ThumbTextView extends TextView {

    /**
     * Width from the first measure pass; it stays 0 until then, and later measures keep the first
     * value.
     */
    private int viewWidth = 0;

    public ThumbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateThumbPosition(SeekBar seekBar) {
        String message = getText().toString();
        // Without text or a SeekBar there is nothing to position, and the current padding is kept.
        if (TextUtils.isEmpty(message) || seekBar == null) {
            return;
        }

        float textWidth = getPaint().measureText(message);

        int progressWidth = viewWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int maxPadding = (int) (viewWidth - textWidth - seekBar.getPaddingRight());
        int defaultPadding = seekBar.getPaddingLeft();

        int progressPadding;
        // The text's centre follows the progress fraction. With viewWidth 500, both paddings 20
        // and text 40 wide, progress 45 of 90 gives 460*0.5-20 = 210, plus 20 is 230. Progress 0
        // clamps up to 20, and progress 90 (460) clamps down to maxPadding 440.
        progressPadding = (int) ((float) progressWidth * ((float) (1.0 * seekBar.getProgress() / seekBar.getMax())) - textWidth / 2.0);

        progressPadding += defaultPadding;
        if (progressPadding > defaultPadding) {
            if (progressPadding >= maxPadding) {
                progressPadding = maxPadding;
            }
        } else {
            progressPadding = defaultPadding;
        }

        setPadding(progressPadding, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewWidth == 0) {
            viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        }
    }
}
