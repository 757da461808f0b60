/*
 * Lets the user type a device serial number, checks its format with PhoneUtil.isSerialNo, probes
 * the device through DXOpenSDK in a background AsyncTask, and then opens AddDeviceActivity with
 * the serial number and a result code. Tapping btnNext is the only way to start the probe. The
 * task reads serialNo and writes deviceInfo, both fields of the activity, so serialNo must be set
 * before execute is called. The toolbar back area finishes the activity, and onCreate hides the
 * menu area and the right-hand text.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

/**
 * 手动录入序列号
 */
public class ManualSerialNoActivity extends AppCompatActivity implements InputEdit.ClickCallback {
    @BindView(R.id.etManualSerialNo) InputEdit etManualSerialNo;
    @BindView(R.id.btnNext) Button btnNext;
    @BindView(R.id.rlToolBarBackClickArea) RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivCustomToolBarMenu) ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight) TextView tvCustomToolBarRight;
    @BindView(R.id.rlToolBarMenuClickArea) RelativeLayout rlToolBarMenuClickArea;
    private String serialNo;
    private EZProbeDeviceInfo deviceInfo;

    /**
     * The screen has a single InputEdit, so every right-icon click clears it whatever id is
     * passed.
     */
    @Override public void onRightIconClick(int curInputId) {
            etManualSerialNo.clearText();
    }

    @OnClick( {R.id.rlToolBarBackClickArea, R.id.btnNext })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            case R.id.btnNext:
                serialNo = etManualSerialNo.getInputText();
                // An invalid number stops here with a toast, and no probe runs.
                if(PhoneUtil.isSerialNo(serialNo)) {
                    new ProbeDeviceTask().execute();
                } else {
                    ToastUtil.show(ManualSerialNoActivity.this, R.string.illegal_device_serial);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs the blocking SDK probe off the main thread and returns a
     * boxed int code, which onPostExecute unboxes on the main thread.
     */
    final class ProbeDeviceTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            int errorCode;
            try {
                deviceInfo = DXOpenSDK.getInstance().probeDeviceInfo(serialNo);
                // A returned device gives 120018, a null result gives 149999, and a BaseException
                // passes on its own error code.
                if(deviceInfo != null) {
                    errorCode = 120018; // 成功探测到设备
                } else {
                    errorCode = 149999; // 没有发现设备
                }
            } catch(BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Object o) {
            int errorCode = (int)o;
            // Opens AddDeviceActivity for every outcome, found, not found or failed, passing
            // FROM_TYPE 514; the receiving screen tells the outcomes apart by ERROR_CODE.
            Intent intent = new Intent(ManualSerialNoActivity.this, AddDeviceActivity.class);
            intent.putExtra("SERIAL_NO", serialNo);
            intent.putExtra("ERROR_CODE", errorCode);
            intent.putExtra("FROM_TYPE", 514);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_serial_no);
        ButterKnife.bind(this);

        tvCustomToolBarTitle.setText(R.string.manual_input);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarRight.setVisibility(View.GONE);

        etManualSerialNo.setInputType(1);
        etManualSerialNo.requestFocus();
        etManualSerialNo.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
        etManualSerialNo.setClickCallbacks(this);
        etManualSerialNo.setHintContent(R.string.input_9_serial);

        // Waits 200 ms after onCreate before asking the input method to show the keyboard for the
        // serial field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) etManualSerialNo.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etManualSerialNo, 0);
            }

        }, 200);
    }
}
