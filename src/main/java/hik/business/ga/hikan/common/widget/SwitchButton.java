/*
 * A two-state switch drawn as an ImageView. buttonState picks between the on and off drawables, a
 * touch shows the matching stay drawable while pressed, and setEnabled can swap in a disabled
 * drawable. Drawables come either from XML attributes in the two-argument constructor or from the
 * setter methods, and each setter also forces the state to match the image it shows. turnOn and
 * turnOff change state and image together; nothing in this class flips the state on a tap, so
 * callers toggle it themselves.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import hik.business.ga.hikan.common.AppResource;

/**
 * 两态开关
 */
public class SwitchButton extends ImageView implements View.OnTouchListener {

    /**
     * 按钮未按下时状态区分
     */
    /** 开状态 */
    private Drawable onDrawable = null;
    /** 开停留时状态 */
    private Drawable onStayDrawable = null;
    /** 关状态 */
    private Drawable offDrawable = null;
    /** 关停留时状态*/
    private Drawable offStayDrawable = null;
    
    /**
     * 是否开
     */
    private boolean buttonState = false;

    /**
     * 是否启用设置
     */
    private boolean enabled = true;

    /**
     * 不可用状态显示
     */
    private Drawable disableDrawable = null;

    /**
     * 构造方法1（初始不设置背景和状态，需要这两个参数只需要调用set方法）
     * @param context 上下文
     */
    @SuppressWarnings("javadoc")
    public SwitchButton(Context context) {
        super(context);
    }
    
    /**
     * 构造方法2（通过标签中的属性设置参数）
     * @param context 上下文
     * @param attrs 标签中的属性
     */
    @SuppressWarnings("javadoc")
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResource.Styleable.SwitchButton);
            if (a != null) {
                onDrawable = a.getDrawable(AppResource.Styleable.SwitchButton_onBg);
                onStayDrawable = a.getDrawable(AppResource.Styleable.SwitchButton_onStayBg);

                offDrawable = a.getDrawable(AppResource.Styleable.SwitchButton_offBg);
                offStayDrawable = a.getDrawable(AppResource.Styleable.SwitchButton_offStayBg);

                buttonState = a.getBoolean(AppResource.Styleable.SwitchButton_buttonState, false);
                disableDrawable = a.getDrawable(AppResource.Styleable.SwitchButton_disableBg);

                // The first image follows the buttonState attribute, which defaults to false, so
                // the view starts off.
                if (buttonState) {
                    this.setImageDrawable(onDrawable);
                    onDrawable.setColorFilter(new ColorFilter());
                } else {
                    this.setImageDrawable(offDrawable);
                }
                a.recycle();
            }
        } catch (Exception e) {
            // Any exception while reading attributes is only printed, so construction still
            // finishes.
            e.printStackTrace();
        }
        // Registered after the try block, so press feedback works even if reading attributes
        // threw. Only this constructor registers it, so views built with the other constructors
        // get no press images.
        this.setOnTouchListener(this);
    }

    /**
     * 构造方法3（未处理参数）
     * @param context 上下文
     */
    @SuppressWarnings("javadoc")
    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置关闭
     */
    public final void turnOff() {
        this.setImageDrawable(offDrawable);
        buttonState = false;
    }

    /**
     * 设置开启
     */
    public final void turnOn() {
        this.setImageDrawable(onDrawable);
        buttonState = true;
    }

    /**
     * 返回开启关闭状态
     */
    public boolean getButtonState() {
        return buttonState;
    }

    /**
     * 触摸监听，按下时显示停留状态，抬起或取消时恢复当前状态显示
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isConsumed = false;
        // While disabled every touch is consumed, so the pressed images never show and the view's
        // own touch handling, including clicks, never runs.
        if (!enabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时
                if (this.buttonState) {
                    setImageDrawable(onStayDrawable);
                } else {
                    setImageDrawable(offStayDrawable);
                }
                break;
            // Cancel restores the image like up does, so a touch that slides off the view does not
            // leave the pressed image on screen.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //抬起时
                if (this.buttonState) {
                    setImageDrawable(onDrawable);
                } else {
                    setImageDrawable(offDrawable);
                }
                break;
            default:
                break;
        }
        // Returns false so the view's normal touch handling still runs after the image swap,
        // letting click listeners fire.
        return isConsumed;
    }

    /**
     * 设置停留在关闭状态的背景
     * @param btnOffStayBg 背景id
     */
    public void setButtonOffStayBg(int btnOffStayBg) {
        // Each setter loads the drawable, shows it at once and sets buttonState to the state it
        // belongs to; here a pressed-off image means state false.
        offStayDrawable = getContext().getResources().getDrawable(btnOffStayBg);
        setImageDrawable(offStayDrawable);
        this.buttonState = false;
    }

    /**
     * 设置停留在开启状态的背景
     * @param btnOnStayBg 背景id
     */
    public void setButtonOnStayBg(int btnOnStayBg) {
        onStayDrawable = getContext().getResources().getDrawable(btnOnStayBg);
        setImageDrawable(onStayDrawable);
        this.buttonState = true;
    }

    /**
     * 设置关闭时的背景
     * @param btnBg 背景id
     */
    public void setButtonOffBg(int btnBg) {
        offDrawable = getContext().getResources().getDrawable(btnBg);
        setImageDrawable(offDrawable);
        this.buttonState = false;
    }

    /**
     * 设置开启时的背景
     * @param btnBg 背景id
     */
    public void setButtonOnBg(int btnBg) {
        onDrawable = getContext().getResources().getDrawable(btnBg);
        setImageDrawable(onDrawable);
        this.buttonState = true;
    }

    /**
     * 设置是否启用
     * @param enabled true:启用
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        // When disabled without a disabled drawable the current image is kept. Re-enabling redraws
        // the on or off image from buttonState.
        if (!this.enabled && null != disableDrawable) {
            setImageDrawable(disableDrawable);
        } else if (this.enabled) {
            if (buttonState) {
                setImageDrawable(onDrawable);
            } else {
                setImageDrawable(offDrawable);
            }
        }

    }
}
