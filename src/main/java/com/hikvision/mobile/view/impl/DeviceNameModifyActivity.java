/*
 * Lets the user edit a camera's name. onCreate reads the camera and the caller's source from the
 * intent, pre-fills the field and opens the keyboard. The completed button checks the text before
 * passing the camera id and new name to a DeviceRenamePresenter, which receives this activity as
 * its MessageView. Progress, messages and success come back through the overridden callbacks.
 * onRenameSuccess returns the edited name as the activity result and finishes.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.presenter.DeviceRenamePresenter;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.MessageView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.devicevideo.deviceset.presenter.CameraRenamer;

/**
 *设备名称修改
 */
public class DeviceNameModifyActivity extends AppCompatActivity implements MessageView {
    /**
     * 接口回调presenter
     */
    private CameraRenamer presenter = new DeviceRenamePresenter(this, this);

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.etDeviceName)
    EditText etDeviceName;
    @BindView(R.id.ivClear)
    ImageView ivClear;

    /**
     * 设备信息
     */
    private DX_CameraInfo cameraInfo = null;
    /**
     * 调用此界面的来源 默认为1：结果返回设备设置界面 2：结果返回报警设置界面
     */
    private int modifyFrom;

    /**
     * loading 对话框
     */
    private CustomLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name_modify);
        // Must follow setContentView: the bound views are looked up in the layout it inflates.
        ButterKnife.bind(this);

        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_name);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back this way sets no result, so the caller receives the platform default
                // RESULT_CANCELED.
                onBackPressed();
            }
        });

        //获取调用此界面的来源，打开方式信息
        modifyFrom = getIntent().getIntExtra("intent_key_modify_device_name_from", 1);
        cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // finish() only schedules closing, so the cursor and keyboard code below still runs, on an
        // empty field, when no camera was passed.
        if (cameraInfo == null) {
            finish();
        }
        else {
            etDeviceName.setText(cameraInfo.cameraName);
        }

        //将光标定位到最后
        int textLength = etDeviceName.getText().length();
        // Puts the cursor after the last character; for a prefilled "Cam1" the length is 4, so the
        // cursor goes after "1".
        etDeviceName.setSelection(textLength);
        //获取焦点
        etDeviceName.requestFocus();
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etDeviceName, 0);
    }

    /**
     * 响应点击事件
     * @param view 响应事件的控件view
     */
    @OnClick({R.id.ivClear, R.id.tvCustomToolBarRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Only clears the field. An empty field is rejected when the completed button is
                // pressed.
                etDeviceName.setText("");
                break;
            //完成按钮点击事件
            case R.id.tvCustomToolBarRight:
                // The empty check runs before the illegal-name check, so "" gets the empty
                // message, while "  " is not empty and goes to PhoneUtil.isIllegalName.
                String modifyName = etDeviceName.getText().toString();
                //设备名称不能为空
                if (modifyName.isEmpty()) {
                    showMessage(getResources().getText(R.string.tip_new_device_name_empty).toString());
                }
                //设备名称不能非法
                else if (PhoneUtil.isIllegalName(modifyName)) {
                    // Only a non-empty name that passes isIllegalName is sent to the presenter,
                    // together with the camera id from the intent.
                    showMessage(getResources().getText(R.string.tip_new_device_name_illegal).toString());
                }
                else {
                    //重命名
                    presenter.renameCamera(cameraInfo.cameraId, modifyName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the edited name as EXTRA_NAME and closes the screen. Source 2
     * targets the alarm settings screen; 1 and any other value target device settings.
     */
    @Override
    public final void onRenameSuccess() {
        Intent intent = new Intent();
        if (modifyFrom == 2) {
            intent.setClass(this, AlarmSettingsActivityImpl.class);
        }
        else {
            intent.setClass(this, DeviceSettingActivity.class);
        }
        // The name is read from the field again at this point, not taken from the value passed to
        // renameCamera.
        intent.putExtra("com.videogo.EXTRA_NAME", etDeviceName.getText().toString());
        // The result must be set before finish() so the caller receives RESULT_OK and the name.
        setResult(RESULT_OK, intent);
        //关闭当前界面
        finish();
    }

    @Override
    public final void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog. The dialog is created on first use and
     * reused after that.
     */
    @Override
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        // The loading text is set again on every call, after show().
        loadingDialog.setLoadingText(R.string.wait);
    }

    /**
     * Dismisses the dialog only if showLoading created it.
     */
    @Override
    public final void hideLoading() {
        //如果进度框对象不为空，则移除掉
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
