/*
 * ImageView acting as an on/off switch that shows one of several drawables depending on its state
 * and whether it is pressed or disabled. The two-argument constructor reads the drawables and the
 * initial state from XML attributes and installs itself as its own touch listener. The state
 * changes only through turnOn, turnOff or the image setters, not through touch. On touch, the
 * pressed image is shown while the finger is down, and the normal image for the current state is
 * restored on release.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 开关控件
 */

public class SwitchButton extends ImageView implements View.OnTouchListener {

    private Drawable onDrawable = null;
    private Drawable onStayDrawable = null;
    private Drawable offDrawable = null;
    private Drawable offStayDrawable = null;
    /**
     * Current on/off state; it picks which image onTouch and setEnabled show.
     */
    private boolean buttonState = false;
    /**
     * Separate from the View's own enabled flag, because setEnabled below does not call super.
     */
    private boolean enabled = true;
    private Drawable disabledDrawable = null;

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The attribute entries are read by position: 0 on, 1 on-pressed, 2 off, 3
            // off-pressed, 4 initial state, 5 disabled image.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.hikvision.security.mobile.lanzhouts.R.styleable.SwitchButton);
            if (null != typedArray) {
                onDrawable = typedArray.getDrawable(0);
                onStayDrawable = typedArray.getDrawable(1);
                offDrawable = typedArray.getDrawable(2);
                offStayDrawable = typedArray.getDrawable(3);
                buttonState = typedArray.getBoolean(4, false);
                disabledDrawable = typedArray.getDrawable(5);
                if (buttonState) {
                    setImageDrawable(onDrawable);
                    onDrawable.setColorFilter(new ColorFilter());
                } else {
                    setImageDrawable(offDrawable);
                }
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnTouchListener(this);
    }

    /**
     * Like the three-argument constructor, this reads no attributes and installs no touch
     * listener, so all drawables start null until the setters supply them.
     */
    public SwitchButton(Context context) {
        super(context);
    }

    /**
     * 设置成开
     */
    public final void turnOn() {
        setImageDrawable(onDrawable);
        buttonState = true;
    }

    /**
     * 设置成关
     */
    public final void turnOff() {
        setImageDrawable(offDrawable);
        buttonState = false;
    }

    /**
     * SwitchButton 开关状态
     *
     * @return SwitchButton 开关状态
     */
    public boolean getButtonState() {
        return buttonState;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while enabled lets the event continue to other handlers such as click
        // listeners; while disabled, true consumes it.
        boolean bResponse = true;
        if (enabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press the pressed variant of the current state is shown; the state itself
                    // is not toggled.
                    if (buttonState)
                        setImageDrawable(onStayDrawable);
                    else
                        setImageDrawable(offStayDrawable);
                    break;
                // Release or cancel restores the normal image of the unchanged state.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (buttonState)
                        setImageDrawable(onDrawable);
                    else
                        setImageDrawable(offDrawable);
                    break;
            }

            bResponse = false;
        }

        return bResponse;
    }


    /**
     * 设置按钮关闭着时的背景图片
     *
     * @param offBgId 图片
     */
    public void setButtonOffBg(int offBgId) {
        // Each image setter also shows its image and forces the state to match it; this one sets
        // the state to off.
        offDrawable = getContext().getResources().getDrawable(offBgId);
        setImageDrawable(offDrawable);
        buttonState = false;
    }

    /**
     * 设置按钮按下停留时显示的图片为关闭图片
     *
     * @param offStayBgId 图片
     */
    public void setButtonOffStayBg(int offStayBgId) {
        // Shows the pressed-off image immediately, even though no press is in progress.
        offStayDrawable = getContext().getResources().getDrawable(offStayBgId);
        setImageDrawable(offStayDrawable);
        buttonState = false;
    }

    /**
     * 设置按钮开着时显示的图片
     *
     * @param onBgId 图片
     */
    public void setButtonOnBg(int onBgId) {
        onDrawable = getContext().getResources().getDrawable(onBgId);
        setImageDrawable(onDrawable);
        buttonState = true;
    }

    /**
     * 设置开关按钮在停留时的背景图片
     *
     * @param onStayBgId 图片
     */
    public void setButtonOnStayBg(int onStayBgId) {
        onStayDrawable = getContext().getResources().getDrawable(onStayBgId);
        setImageDrawable(onStayDrawable);
        buttonState = true;
    }

    /**
     * 设置开关按钮能/不能用
     *
     * @param isEnable true enable
     */
    @Override
    public void setEnabled(boolean isEnable) {
        // Disabling without a disabled image leaves the current image showing; enabling always
        // restores the image for the current state.
        enabled = isEnable;
        if (!enabled && null != disabledDrawable) {
            setImageDrawable(disabledDrawable);
        } else if (enabled) {
            if (buttonState)
                setImageDrawable(onDrawable);
            else
                setImageDrawable(offDrawable);
        }
    }
}
