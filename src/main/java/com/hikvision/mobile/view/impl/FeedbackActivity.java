/*
 * Shows a feedback form with a type label and a text box, and sends the box's text through
 * DXOpenSDK.feedback. onCreate binds the views with ButterKnife, sets up the toolbar and builds
 * the type dialog. After that, onClick routes the toolbar taps and the type row, and
 * dialogClickListener writes the chosen type into tvType. Only the trimmed text reaches feedback;
 * the chosen type only changes the label. A successful send shows a toast and closes the screen,
 * and a failed one shows the server's message or a fallback.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomSelectDialog;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * <p>apk反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * 自定义标题栏
     */
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;

    /**
     * Set to this activity in onCreate and used as the context for toasts, the dialog and the API
     * callback.
     */
    Context context;

    /**
     * Built once in onCreate and reused on every tap of the type row; dialogClickListener handles
     * its buttons.
     */
    private CustomSelectDialog selectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Runs after setContentView so the annotated views exist in the inflated layout; every
        // toolbar call below relies on these bound fields.
        ButterKnife.bind(this);
        context = this;

        // 初始化自定义标题栏
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarRight.setText(R.string.completed_send);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarTitle.setText(R.string.feedback);

        // 下拉框
        selectDialog = new CustomSelectDialog(context, dialogClickListener);
    }

    // 点击事件
    @OnClick({R.id.rlToolBarBackClickArea, R.id.rlToolBarMenuClickArea, R.id.rlType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            // This click area acts as the send action. The input is trimmed first, so text made
            // only of spaces counts as empty. It is then checked with
            // PhoneUtil.containsInvalidChars, and either failure shows a toast and returns without
            // calling the SDK.
            case R.id.rlToolBarMenuClickArea:
                // 点击发送按钮
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(context, R.string.feedback_content_empty);
                    return;
                }
                if (PhoneUtil.containsInvalidChars(content)) {
                    ToastUtil.show(context, R.string.feedback_content_error);
                    return;
                }

                DXOpenSDK.getInstance().feedback(content, new ApiCallback(context) {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void handleSuccess(int flag, Object result) {
                        ToastUtil.show(context, R.string.feedback_success);
                        // Closing only here means the form goes away after a confirmed send; on
                        // error the typed text stays for another try.
                        finish();
                    }

                    @Override
                    public void handleError(int errorCode, String errorInfo) {
                        // TextUtils.isEmpty is true for both null and empty, so either case is
                        // replaced by the feedback_error string and the toast never shows blank.
                        if (TextUtils.isEmpty(errorInfo)) {
                            errorInfo = getString(R.string.feedback_error);
                        }
                        ToastUtil.show(context, errorInfo);
                    }
                });

                break;
            case R.id.rlType:
                // 点击选择意见反馈的类型
                if (selectDialog == null) {
                    selectDialog = new CustomSelectDialog(context, dialogClickListener);
                }
                selectDialog.show();
                break;
        }
    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so this
     * listener is already set when onCreate passes it to the dialog. Bug and advice write their
     * label into tvType and close the dialog; cancel only closes it.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvDialogBug:
                    tvType.setText(R.string.feedback_type_bug);
                    selectDialog.dismiss();
                    break;
                case R.id.tvDialogAdvice:
                    tvType.setText(R.string.feedback_type_advice);
                    selectDialog.dismiss();
                    break;
                case R.id.tvDialogCancel:
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }
                    break;
            }
        }
    };
}
