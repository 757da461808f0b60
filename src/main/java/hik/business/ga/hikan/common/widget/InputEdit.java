/*
 * Compound input row built from an optional left icon, an EditText, a right icon and an underline,
 * all inflated from one layout. Focus and text listeners switch the left icon between its focused
 * and unfocused images, show the right icon only while text is present and a right image id is
 * set, and toast a format message when an installed validator rejects non-empty text. Setters
 * configure hint, input type, IME action and callbacks after construction, and clickCallback is
 * read by InputEditClickListener.
 */
package hik.business.ga.hikan.common.widget;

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
import android.widget.Toast;

import hik.business.ga.hikan.common.AppResource;

/**
 * 自定义输入
 *
 */
public class InputEdit extends LinearLayout {

    /**
     * Used to show the validator's Toast.
     */
    private Context context;

    //左边图片
    ImageView leftImageView;
    //编辑
    public EditText editText;
    //右边图片
    public ImageView rightImageView;
    //底部重合线
    ImageView underline;
    LinearLayout focusLayout;
    LinearLayout editLayout;
    //为-1时不显示右边图片
    public int rightImageResId = -1;

    private LayoutInflater inflater = null;

    /**
     * Left icon images chosen by setLeftImage; both stay 0 until it is called.
     */
    private int unfocusedLeftImageRes;
    private int focusedLeftImageRes;

    public int inputFlag;

    /**
     * Consulted after every text change.
     */
    private InputValidator validator;
    private ImeOptionsCallback imeOptionsCallback;
    /**
     * Package-private so InputEditClickListener can invoke it.
     */
    ClickCallback clickCallback;

    private int curInputId;

    /**
     * Takes no argument, so an implementation must read the text itself, for example through
     * getInputText.
     */
    public interface InputValidator {
        boolean isValid();
    }

    public interface ImeOptionsCallback {
    }

    public interface ClickCallback {
        void onClick();
    }

    /**
     * Each constructor inflates the views before binding listeners, because the listeners attach
     * to the editText found by that inflation.
     */
    public InputEdit(Context context) {
        super(context);
        this.context = context;
        this.initViews();
        this.bindListeners();
    }

    public InputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.initViews();
        this.bindListeners();
    }

    public InputEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        this.initViews();
        this.bindListeners();
    }

    private void initViews() {
        this.inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view means the returned view is this layout itself.
        View view = inflater.inflate(AppResource.Layout.view_input_edit, this, true);

        leftImageView = (ImageView) view.findViewById(AppResource.Id.inputLeftImgView);
        editText = (EditText) view.findViewById(AppResource.Id.inputEditText);
        rightImageView = (ImageView) view.findViewById(AppResource.Id.inputRightImgView);
        underline = (ImageView) view.findViewById(AppResource.Id.inputUnderline);
        focusLayout = (LinearLayout) view.findViewById(AppResource.Id.inputLLForFocus);
        editLayout = (LinearLayout) view.findViewById(AppResource.Id.llInputEdit);

        // The right icon starts hidden and is later shown only by the text watcher.
        rightImageView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {
                // Gaining focus swaps in the focused left icon, but only when that icon is
                // visible.
                if (hasFocus) {
                    underline.setImageResource(AppResource.DrawableIds.line_default);
                    if (leftImageView != null) {
                        if (leftImageView.getVisibility() == View.VISIBLE) {
                            leftImageView.setImageResource(focusedLeftImageRes);
                        }
                    }
                } else {
                    // Losing focus reverts to the unfocused icon only when the field is empty;
                    // with text entered the focused icon stays.
                    String text = editText.getText().toString();
                    if (text.length() <= 0) {
                        underline.setImageResource(AppResource.DrawableIds.line_default);
                        if (leftImageView != null) {
                            if (leftImageView.getVisibility() == View.VISIBLE) {
                                leftImageView.setImageResource(unfocusedLeftImageRes);
                            }
                        }
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Covers text cleared while unfocused, e.g. through clearText, which no focus
                // change would catch.
                if (editText.getText().toString().length() == 0 && !editText.isFocused()) {
                    underline.setImageResource(AppResource.DrawableIds.line_default);
                    if (leftImageView != null) {
                        if (leftImageView.getVisibility() == View.VISIBLE) {
                            leftImageView.setImageResource(unfocusedLeftImageRes);
                        }
                    }
                }
                // Any id other than -1 plus non-empty text shows the right icon; deleting the last
                // character hides it again.
                if (rightImageResId != -1
                        && editText.getText().toString().length() > 0) {
                    rightImageView.setVisibility(View.VISIBLE);
                } else {
                    rightImageView.setVisibility(View.GONE);
                }
                if (validator != null) {
                    // Runs on every keystroke, so invalid input toasts after each change; an empty
                    // field never toasts.
                    if (!validator.isValid() && !editText.getText().toString().isEmpty()) {
                        Toast.makeText(context, AppResource.StringIds.right_password_format, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
    }

    /**
     * 清空editText上的内容.
     */
    public final void clearText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * 设置并显示左边图片
     *
     * @param imgLeftSrc 未获得焦点时的图片
     * @param imgRightSrc 获得焦点时的图片
     */
    public final void setLeftImage(int imgLeftSrc, int imgRightSrc) {
        // Also makes the icon visible, which the focus and text listeners require before they swap
        // images.
        if (leftImageView != null) {
            leftImageView.setImageResource(imgLeftSrc);
            leftImageView.setVisibility(View.VISIBLE);
            this.unfocusedLeftImageRes = imgLeftSrc;
            this.focusedLeftImageRes = imgRightSrc;
        }
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * Stores the callback that InputEditClickListener invokes on click.
     */
    public void setClickCallbacks(ClickCallback click) {
        clickCallback = click;
    }

    public void setCurInputId(int id) {
        curInputId = id;
    }

    public void setHintContent(int id) {
        editText.setHint(id);
    }

    public void setIMEOptions(int flag) {
        // For DONE only the action label is set, with the login text, leaving the IME options as
        // they were; other flags replace the options.
        if (flag == EditorInfo.IME_ACTION_DONE) {
            editText.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(flag);
        }
        // Returning true marks every editor action as handled, so the default behavior, such as
        // closing the keyboard or moving focus, does not run.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                return true;
            }
        });
    }

    public void setImeOptionsCallbacks(ImeOptionsCallback listener) {
        imeOptionsCallback = listener;
    }

    public void setInputEditText(String text) {
        editText.setText(text);
    }

    public void setInputType(int inputType) {
        // -1 and -2 only switch masking of the text on or off without changing the input type; any
        // other value is applied as InputType flags.
        if (inputType == -1) {
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else if (inputType == -2) {
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            editText.setInputType(inputType);
        }
    }

    public void setListenerCallbacks(InputValidator listener) {
        // Replaces any earlier validator; null turns validation off.
        validator = listener;
    }

}
