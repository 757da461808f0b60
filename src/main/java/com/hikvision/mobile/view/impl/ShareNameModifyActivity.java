/*
 * Edits the text description of a share and hands it back to the caller as an activity result. The
 * current description arrives under intent_key_share_description and is prefilled with the cursor
 * at its end. The keyboard is requested at once. The completed button checks the text and, if it
 * passes, returns it under the same key and finishes. The back area leaves without setting a
 * result.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

public class ShareNameModifyActivity extends AppCompatActivity {

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;

    @BindView(R.id.etDeviceName)
    EditText etDeviceName;
    @BindView(R.id.ivClear)
    ImageView ivClear;

    private String shareDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name_modify);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.share_name);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null or empty extra leaves the field blank.
        shareDescription = getIntent().getStringExtra("intent_key_share_description");
        if (!TextUtils.isEmpty(shareDescription)) {
            etDeviceName.setText(shareDescription);
            // Setting the selection to the text length places the cursor after the prefilled text.
            int start = etDeviceName.getText().length();
            etDeviceName.setSelection(start);
        }

        // The field takes focus first, so the keyboard request targets it.
        etDeviceName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etDeviceName, 0);
    }

    @OnClick({R.id.ivClear, R.id.tvCustomToolBarRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Clearing leaves the field empty, which the completed check then rejects.
                etDeviceName.setText("");
                break;
            case R.id.tvCustomToolBarRight:
                String des = etDeviceName.getText().toString();
                // Checks run in order: empty, longer than 32 characters, then special characters.
                // Only text that passes all three is returned. For example, a 33-character name
                // shows the length tip.
                if (TextUtils.isEmpty(des)) {
                    ToastUtil.showToast(this, R.string.tip_share_name_empty);
                } else if (des.length() > 32) {
                    ToastUtil.showToast(this, R.string.tip_share_des_length);
                } else if (PhoneUtil.containsSpecialChars(des)) {
                    ToastUtil.showToast(this,R.string.tip_share_name_illegal);
                } else {
                    // setResult hands this intent back to the activity that started this one; the
                    // ShareSettingActivity class on it does not route the result.
                    Intent intent = new Intent(this, ShareSettingActivity.class);
                    intent.putExtra("intent_key_share_description", des);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
