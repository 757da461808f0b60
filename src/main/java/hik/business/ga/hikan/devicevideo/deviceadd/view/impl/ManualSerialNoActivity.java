/*
 * Collects a device serial number typed by the user, checks its format and probes the device
 * through the SDK on a background thread. The probe's outcome is reduced to a single code. That
 * code is sent with the serial number and source 514 to AddDeviceActivity. Until then the screen
 * reacts only to its back area, the next button and the input's clear icon.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.InputEdit;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class ManualSerialNoActivity extends AppCompatActivity implements View.OnClickListener, InputEdit.ClickCallback {
    private String serialNo = null;
    /**
     * Written by the background probe; holds the device info from the last successful call, and
     * keeps its earlier value when the probe throws.
     */
    private EZProbeDeviceInfo probedDevice = null;
    RelativeLayout toolBarBackArea;
    TextView toolBarTitle;
    ImageView toolBarMenuIcon;
    RelativeLayout toolBarMenuArea;
    InputEdit serialInput;
    TextView toolBarRightText;
    Button nextButton;

    @Override
    public final void onRightIconClick(int id) {
        // The icon id is ignored; the only right icon set on the input is the clear icon.
        this.serialInput.clearText();
    }

    /**
     * Registered only on the back area and the next button in onCreate.
     */
    public void onClick(final View view) {
        if (view.getId() == DeviceVideoResources.IdRes.rlToolBarBackClickArea) {
            finish();
        } else if (view.getId() == DeviceVideoResources.IdRes.btnNext) {
            // The serial is stored before probing because the task reads it from this field on its
            // worker thread; an invalid format only shows a toast and starts nothing.
            this.serialNo = this.serialInput.getInputText();
            if (PhoneUtil.isSerialNo(this.serialNo)) {
                // A new task is created per click, and its result arrives on the main thread in
                // onPostExecute.
                new ProbeTask().execute();
            } else {
                ToastUtil.show(this, DeviceVideoResources.StringRes.illegal_device_serial);
            }
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_manual_serial_no);
        this.toolBarBackArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        this.toolBarTitle = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        this.toolBarMenuIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        this.toolBarMenuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        this.serialInput = (InputEdit) findViewById(DeviceVideoResources.IdRes.etManualSerialNo);
        this.toolBarRightText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarRight);
        this.nextButton = (Button) findViewById(DeviceVideoResources.IdRes.btnNext);

        this.toolBarBackArea.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        this.toolBarTitle.setText(DeviceVideoResources.StringRes.manual_input);
        this.toolBarMenuArea.setVisibility(View.GONE);
        this.toolBarRightText.setVisibility(View.GONE);
        this.serialInput.setInputType(InputType.TYPE_CLASS_TEXT);
        this.serialInput.requestFocus();
        final InputEdit serialInput = this.serialInput;
        final int clear_icon = DeviceVideoResources.DrawableRes.clear_icon;
        // The same drawable serves as both the normal and the active icon, so the clear icon keeps
        // one look.
        final int activeIcon = DeviceVideoResources.DrawableRes.clear_icon;
        // 设置输入框的清除图标
        serialInput.setRightIcon(clear_icon, activeIcon);
        this.serialInput.setClickCallbacks(this);
        this.serialInput.setHintContent(DeviceVideoResources.StringRes.input_9_serial);
        // The keyboard is requested 200 ms later through a Handler on the main thread, after the
        // focus request above, rather than immediately.
        new Handler().postDelayed((Runnable) new Runnable() {
            public final void run() {
                ((InputMethodManager) ManualSerialNoActivity.this.serialInput.getContext().getSystemService("input_method")).showSoftInput((View) ManualSerialNoActivity.this.serialInput, 0);
            }
        }, 200L);
    }

//    AsyncTask<param, p, result> execute方法里面
//    onPreExecute：在主线程中执行，一般可以在这里实现显示一些进度条控件，让页面处于一种不可操控的状态
//    doInBackground：异步操作
//    onProgressUpdate：在主线程中执行，显示进度
//    onPostExecute：在主线程中执行，显示异步操作完成的结果

    final class ProbeTask extends AsyncTask {

        // 耗时的任务，会创建一个异步线程， 我们需要做的事情直接写在这里 这里主要就是对设备搜索，并返回错误码
        public final Object doInBackground(final Object... p1) {
            // Result codes: 120018 when the SDK returns device info, 149999 when it returns null,
            // otherwise the error code carried by the SDK exception, each boxed as an Integer.
            try {
                ManualSerialNoActivity.this.probedDevice = DXOpenSDK.getInstance().probeDeviceInfo(ManualSerialNoActivity.this.serialNo);
                if (ManualSerialNoActivity.this.probedDevice != null) {
                    return 120018;
                }
                return 149999;
            } catch (BaseException e2) {
                final Integer value = e2.getErrorCode();
                e2.printStackTrace();
                return value;
            }
        }


//        在主线程中执行，携带序列号和错误码跳转到添加设备页面
        public final void onPostExecute(final Object o) {
            // The Integer from doInBackground is unboxed into the ERROR_CODE extra; the new
            // activity starts on top, and this one stays open underneath.
            final Intent intent = new Intent(ManualSerialNoActivity.this, AddDeviceActivity.class);
            intent.putExtra("SERIAL_NO", ManualSerialNoActivity.this.serialNo);
            intent.putExtra("ERROR_CODE", (int) o);
            intent.putExtra("FROM_TYPE", 514);
            ManualSerialNoActivity.this.startActivity(intent);
        }
    }
}
