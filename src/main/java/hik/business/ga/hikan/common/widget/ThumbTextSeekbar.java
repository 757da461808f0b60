/*
 * A vertical layout that puts a ThumbTextView above a SeekBar and keeps the text's left padding in
 * step with the thumb. An internal listener on the SeekBar forwards every event to the listener
 * set from outside and moves the text on each progress change. A one-shot layout listener
 * positions the text once the views have been measured, and setProgress also repositions it
 * directly.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import hik.business.ga.hikan.common.AppResource;

/**
 * SeekBar及上原Thumb文本信息
 */
public class ThumbTextSeekbar extends LinearLayout {
    /** 滚动条 */
    public SeekBar progressBar;
    /** 百分比文本 */
    public ThumbTextView thumbText;

    /**
     * SeekBar状态改变监听
     */
    private SeekBar.OnSeekBarChangeListener changeListener;

    /**
     * 构造方法（未处理参数）
     * @param context 上下文
     */
    @SuppressWarnings("javadoc")
    public ThumbTextSeekbar(Context context) {
        super(context);
        initView();
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attrs 标签参数
     */
    @SuppressWarnings("javadoc")
    public ThumbTextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * 初始化布局
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResource.Layout.view_thumb_text_seekbar, this);
        setOrientation(LinearLayout.VERTICAL);
        thumbText = (ThumbTextView) findViewById(AppResource.Id.tvThumb);
        progressBar = (SeekBar) findViewById(AppResource.Id.sbProgress);
        // The range is 0 to 90; ThumbTextView divides progress by this max to place the text.
        progressBar.setMax(90);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 进度改变
             * @param seekBar seekbar
             * @param i 进度
             * @param b seekbar是否为用户实际滑动，非程序设置变化
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The outside listener is optional and is read on each event, so it may be set or
                // replaced at any time; it is called before the text moves.
                if (null != changeListener) {
                    changeListener.onProgressChanged(seekBar, i, b);
                }
                thumbText.updatePosition(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != changeListener) {
                    changeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != changeListener) {
                    changeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        final ViewTreeObserver vto = thumbText.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so this runs only once, after the first layout has
                // given ThumbTextView its width.
                thumbText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                thumbText.updatePosition(progressBar);
            }
        });
    }

    /**
     * 设置进度条监听
     * @param listener 监听
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    /**
     *设置Thumb百分比文字
     *@param text 文本
     */
    public void setThumbText(String text) {
        // Setting text does not move it; the new text width is only used on the next progress
        // change or setProgress call.
        thumbText.setText(text);
    }

    /**
     * 设置文本颜色为黑色
     */
    public final void resetTextColor() {
        thumbText.setTextColor(Color.BLACK);
    }

    /**
     * 设置进度
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // SeekBar does not report a progress equal to the current one, so for 0 it steps to 1 and
        // back to force onProgressChanged. Other repeated values produce no callback.
        if (progress == progressBar.getProgress() && 0 == progress) {
            progressBar.setProgress(1);
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(progress);
        }
        // Called directly as well, so the text moves even when no callback fired.
        thumbText.updatePosition(progressBar);
    }
}
