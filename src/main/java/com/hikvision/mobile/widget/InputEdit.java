/*
 * Wraps an EditText in an inflated row with an optional left icon, an underline image and an
 * optional right icon, and keeps their images and visibility in step with focus and text.
 * Construction inflates and binds the views before any listener is attached, because the listeners
 * use those bound views. The left icon swaps between the default and focus resources given to
 * setLeftIcon. After each text change the right icon is shown only if setRightIcon has stored a
 * resource and the text is non-empty. Text changes, right-icon clicks and IME next/done actions go
 * to callbacks the host sets, and the click and next callbacks receive curInputId.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 带左右图标的输入框
 */
public class InputEdit extends LinearLayout {
    private LayoutInflater inflater = null;

    @BindView(R.id.llInputEdit)
    LinearLayout llInputEdit;
    @BindView(R.id.inputLLForFocus)
    LinearLayout inputLLForFocus;
    @BindView(R.id.inputLeftImgView)
    ImageView inputLeftImgView;
    @BindView(R.id.inputEditText)
    public EditText inputEditText;
    @BindView(R.id.inputUnderline)
    ImageView inputUnderline;
    @BindView(R.id.inputRightImgView)
    ImageView inputRightImgView;

    /**
     * Resource ids stored by setLeftIcon, 0 until then; the listeners apply them only while the
     * left icon is visible.
     */
    private int leftDefaultResId;
    private int leftFocusResId;
    /**
     * -1 means no right icon has been set, and afterTextChanged then keeps the right icon hidden.
     */
    private int rightIconResId = -1;
    private int rightIconAltResId;

    private Context context;

    /**
     * Every constructor runs initLayout before initListeners, since the listeners attach to views
     * that exist only after inflation and binding.
     */
    public InputEdit(Context context) {
        super(context);
        this.context = context;
        initLayout();
        initListeners();
    }

    public InputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        initListeners();
    }

    public InputEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
        initListeners();
    }

    private void initLayout() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated row becomes a child of this LinearLayout and
        // ButterKnife can find its views from here.
        inflater.inflate(R.layout.view_input_edit, this, true);
        // The @BindView fields stay null until this call, so it must follow inflation and precede
        // any use of those fields.
        ButterKnife.bind(this);
        //右侧图标默认隐藏
        inputRightImgView.setVisibility(View.GONE);
    }

    /*初始化监听器*/
    private void initListeners() {
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public final void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus resets the underline and switches the left icon to its focus
                // resource.
                if (hasFocus) {
                    inputUnderline.setImageResource(R.drawable.line_default);
                    if (inputLeftImgView != null && inputLeftImgView.getVisibility() == View.VISIBLE) {
                        inputLeftImgView.setImageResource(leftFocusResId);
                    }
                } else {
                    // Losing focus restores the default left icon only when the field is empty, so
                    // a filled field keeps the focus image.
                    if (inputEditText.getText().toString().length() <= 0) {
                        inputUnderline.setImageResource(R.drawable.line_default);
                        if (inputLeftImgView != null && inputLeftImgView.getVisibility() == View.VISIBLE) {
                            inputLeftImgView.setImageResource(leftDefaultResId);
                        }
                    }
                }
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Covers text emptied while the field is not focused, e.g. by clearText, which the
                // focus listener would never see.
                if ((inputEditText.getText().toString().length() == 0)
                        && (!inputEditText.isFocused())) {
                    inputUnderline.setImageResource(R.drawable.line_default);
                    if (inputLeftImgView != null && inputLeftImgView.getVisibility() == View.VISIBLE) {
                        inputLeftImgView.setImageResource(leftDefaultResId);
                    }
                }
                // For example, after setRightIcon, typing "a" shows the icon and deleting it hides
                // it again; with rightIconResId still -1 it stays hidden.
                if (rightIconResId != -1 && inputEditText.getText().toString().length() > 0) {
                    inputRightImgView.setVisibility(VISIBLE);
                } else {
                    inputRightImgView.setVisibility(GONE);
                }

                // The boolean returned by the callback is ignored.
                if (textChangeCallbacks != null) {
                    textChangeCallbacks.onInputChanged();
                }

            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /*
     * 清空输入框内容
     */
    public final void clearText() {
        if (inputEditText != null) {
            // Setting empty text fires afterTextChanged, which hides the right icon and notifies
            // the text callback.
            inputEditText.setText("");
        }
    }

    /**
     * 设置左侧ICON显示
     * @param main 显示的Icon
     * @param focus 焦点变化后的 Icon
     */
    public final void setLeftIcon(int main, int focus) {
        // The icon shows at once and both resources are remembered for the listeners; if the field
        // already has focus, the focus image appears only after the next focus change.
        if (inputLeftImgView != null) {
            inputLeftImgView.setImageResource(main);
            inputLeftImgView.setVisibility(View.VISIBLE);
            leftDefaultResId = main;
            leftFocusResId = focus;
        }
    }

    /**寻求焦点*/
    public final void requestInputFocus() {
        inputEditText.requestFocus();
    }

    /**
     * 设置右侧ICON显示
     * @param main 显示的Icon
     * @param altResId 保存的第二个 Icon
     */
    public final void setRightIcon(int main, int altResId) {
        // The icon becomes visible immediately, even over empty text; the next text change
        // recomputes visibility from rightIconResId and the text length.
        if (inputRightImgView != null) {
            inputRightImgView.setImageResource(main);
            inputRightImgView.setVisibility(View.VISIBLE);
            inputRightImgView.setOnClickListener(new OnClickListener() {
                public final void onClick(View v) {
                    if (clickCallbacks != null) {
                        // curInputId is read at click time, so a later setCurInputId call changes
                        // the id passed here.
                        clickCallbacks.onRightIconClick(curInputId);
                    }
                }
            });
            rightIconResId = main;
            rightIconAltResId = altResId;
        }
    }

    /**获取输入框内容*/
    public String getInputText() {
        return inputEditText.getText().toString();
    }

    private TextChangeCallback textChangeCallbacks;
    private ClickCallback clickCallbacks;

    /**点击右侧ICon回调*/
    public void setClickCallbacks(ClickCallback clickCallbacks) {
        this.clickCallbacks = clickCallbacks;
    }

    /**
     * Read when a right-icon click or an IME next action fires, so it may be set before or after
     * the listeners exist.
     */
    private int curInputId;

    /**当前输入框标志位，用于回调的区分*/
    public void setCurInputId(int curInputId) {
        this.curInputId = curInputId;
    }

    /**设置输入框提示内容*/
    public void setHintContent(int hintRes) {
        inputEditText.setHint(hintRes);
    }

    /**设置输入框软键盘显示状态*/
    public void setIMEOptions(int imeOption) {
        // For DONE only the action label is set, with DONE as its id, and setImeOptions is not
        // called; every other value goes straight to setImeOptions.
        if (imeOption == EditorInfo.IME_ACTION_DONE) {
            inputEditText.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
        } else {
            inputEditText.setImeOptions(imeOption);
        }
        // The listener returns true for every action, which consumes it; only NEXT and DONE reach
        // the callback, and the rest are swallowed.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT://下一步
                        if (imeOptionsCallbacks != null) {
                            imeOptionsCallbacks.onImeNext(curInputId);
                        }
                        break;
                    case EditorInfo.IME_ACTION_DONE://完成
                        if (imeOptionsCallbacks != null) {
                            imeOptionsCallbacks.onImeDone();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**设置输入框内容*/
    public void setInputEditText(String text) {
        inputEditText.setText(text);
    }

    /**
     * 设置输入框属性：-1 密文显示，-2 明文显示，其他值作为inputType
     */
    public void setInputType(int inputType) {
        // -1 and -2 change only how the text is displayed, masked or plain, and keep the current
        // input type; any other value replaces the input type.
        if (inputType == -1) {
            inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType == -2) {
            inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputEditText.setInputType(inputType);
        }
    }

    /**输入内容变化回调*/
    public interface TextChangeCallback {
        /**
         * InputEdit does not use the returned value.
         */
        boolean onInputChanged();
    }

    /**点击右侧ICON回调*/
    public interface ClickCallback {
        void onRightIconClick(int id);
    }

    /**软键盘动作回调*/
    public interface ImeOptionsCallback {
        void onImeNext(int id);

        void onImeDone();
    }

    /**
     * Registers the callback that afterTextChanged invokes after every text change.
     */
    public void setListenerCallbacks(TextChangeCallback textChangeCallbacks) {
        this.textChangeCallbacks = textChangeCallbacks;
    }

    private ImeOptionsCallback imeOptionsCallbacks;

    public void setImeOptionsCallbacks(ImeOptionsCallback callback) {
        this.imeOptionsCallbacks = callback;
    }
}
