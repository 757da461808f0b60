/*
 * Edits either the nickname (type 1) or the user name (type 2), chosen by an intent extra, and
 * prefills the field from the session's account info. A text watcher strips a fixed set of
 * characters as the user types and keeps the caret in place. Confirm sends the text to the
 * presenter only for nicknames. The presenter then reports through onModifySuccess, showMessage
 * and the loading methods, and onModifySuccess copies the text into the session before opening the
 * user info screen.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.mobile.callback.ChangeNicknameListener;
import com.hikvision.mobile.presenter.UserInfoPresenter;
import com.hikvision.mobile.view.LoadingView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.account.AccountHolder.UserSession;

public class ModifyUserNameActivity extends AppCompatActivity implements LoadingView {
    @BindView(R.id.ivCustomToolBarBack) ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle;
    @BindView(R.id.ivCustomToolBarMenu) ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarLeft) TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarRight) TextView tvCustomToolBarRight;
    @BindView(R.id.tvNameTip) TextView tvNameTip;
    @BindView(R.id.etModifyName) EditText etModifyName;
    @BindView(R.id.ivNameClear) ImageView ivNameClear;
    private int nameType = 1;//1表示昵称，2表示用户名
    /**
     * Created at construction with this activity passed for both arguments, so it is ready before
     * any click arrives.
     */
    private ChangeNicknameListener presenter = new UserInfoPresenter(this, this);
    private CustomLoadingDialog loadingDialog = null;

    /**
     * For nameType 2, tapping confirm does nothing, because only the nickname branch calls the
     * presenter.
     */
    @OnClick({ R.id.ivNameClear, R.id.tvCustomToolBarRight })
    public void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.ivNameClear:
                etModifyName.setText("");
                break;
            case R.id.tvCustomToolBarRight://修改完昵称保存并返回
                if (nameType == 1) {
                    presenter.changeNickname(etModifyName.getText().toString());
                }
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.GONE);//隐藏返回按钮
        ivCustomToolBarMenu.setVisibility(View.GONE);//隐藏右边图标
        tvCustomToolBarLeft.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarLeft.setText(R.string.cancel);
        tvCustomToolBarRight.setText(R.string.confirm);
        tvCustomToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // getExtras must not be null, so the activity has to be started with at least one extra. A
        // missing key falls back to type 1.
        nameType = getIntent().getExtras().getInt("intent_modify_username", 1);
        DX_AccountInfo info = UserSession.getInstance().accountInfo;
        // Any value other than 1 or 2 leaves the title, tip and field as the layout sets them.
        // Cases 1 and 2 need the session's accountInfo to be non-null.
        switch (nameType) {
            case 1:
                tvCustomToolBarTitle.setText(R.string.user_info_nickname);
                tvNameTip.setText(R.string.tip_modify_username);
                etModifyName.setText(info.nickName);
                break;
            case 2:
                tvCustomToolBarTitle.setText(R.string.user_name);
                tvNameTip.setText(R.string.tip_modify_username);
                etModifyName.setText(info.userName);
                break;
        }

        //将光标移到文本的末尾
        int pos = etModifyName.getText().length();
        etModifyName.setSelection(pos);
        //获得焦点,弹出软键盘
        etModifyName.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etModifyName, 0);

        etModifyName.addTextChangedListener(new TextWatcher() {
            String previousText = "";
            // Any character found in this string is dropped from the input by afterTextChanged.
            String invalidChars = "%<\":?/*|&'>\\";

            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                previousText = s.toString();
            }

            // A field of the watcher, so a value computed on one edit carries over to edits this
            // method does not update.
            int textSelPos = 0; //光标位置

            // For edits not at index 0, a deletion (count 0) puts the caret at start and a
            // one-character insert puts it at start+1. For example, typing 'd' at the end of "abc"
            // gives start 3 and a caret at 4. Edits at index 0 and multi-character inserts keep
            // the previous position. The value is then clamped to the text length, and a
            // one-character text always gets caret 1.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (start != 0) {
                    if (count == 0) {
                        textSelPos = start;
                    } else if (count == 1) {
                        textSelPos = (start + 1);
                    }
                }
                if (textSelPos > s.length()) {
                    textSelPos = s.length();
                }
                if (textSelPos < 0) {
                    textSelPos = 0;
                }

                if (s.length() == 1) {
                    textSelPos = 1;
                }

                new StringBuilder("textSelPos=").append(textSelPos);
                etModifyName.setSelection(textSelPos);
            }

            // previousText was captured in beforeTextChanged, so an edit that leaves the text
            // unchanged returns at once.
            @Override public void afterTextChanged(Editable s) {
                String string = s.toString();
                //移除非法字符
                if (string.equals(previousText)) return;
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < string.length(); i++) {
                    if (invalidChars.indexOf(string.charAt(i)) < 0) {
                        sb.append(string.charAt(i));
                    }
                }

                previousText = sb.toString();
                // Text with nothing to remove is kept as typed, with the caret onTextChanged set.
                if (previousText.equals(string)) return;
                // setText runs this watcher again. That pass finds nothing to strip and returns at
                // the equality check above, so the filtering does not loop. The caret then goes to
                // the end: typing '?' after "ab" leaves "ab" with the caret at 2.
                etModifyName.setText(previousText);
                etModifyName.setSelection(previousText.length());
            }
        });
    }

    /**
     * The field's current text becomes the session nickname, and the user info screen is opened
     * without finishing this one.
     */
    @Override public void onModifySuccess() {
        UserSession.getInstance()
                .accountInfo.nickName = etModifyName.getText().toString();
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    @Override public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showLoading() {
        // The dialog is created on first use and reused; hideLoading dismisses it if it exists.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);//loading
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    @Override public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
