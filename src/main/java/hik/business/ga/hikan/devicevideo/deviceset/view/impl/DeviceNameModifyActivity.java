/*
 * Edits a camera's display name. onCreate reads the caller's source flag and the camera from the
 * intent, pre-fills the text field and opens the soft keyboard. The "completed" toolbar text
 * validates the name and hands valid names to a CameraRenamer presenter. The presenter calls back
 * through the DeviceSetView methods: showLoading and hideLoading around the request, showError on
 * failure, and onRenameSuccess, which returns the new name as RESULT_OK and closes the screen.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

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
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.CameraRenamer;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.impl.CameraRenamerImpl;
import hik.business.ga.hikan.devicevideo.deviceset.view.DeviceSetView;

import java.util.regex.Pattern;

public class DeviceNameModifyActivity extends AppCompatActivity implements View.OnClickListener, DeviceSetView {
    private DX_CameraInfo cameraInfo = null;
    /**
     * The presenter is created with this activity as both arguments and reports back through the
     * DeviceSetView methods below.
     */
    private CameraRenamer presenter = new CameraRenamerImpl(this, this);
    private CustomLoadingDialog loadingDialog = null;
    EditText nameEditText;
    ImageView clearIcon;
    ImageView toolBarBackIcon;
    RelativeLayout toolBarBackArea;
    TextView toolBarLeftText;
    TextView toolBarTitleText;
    ImageView toolBarMenuIcon;
    TextView toolBarRightText;
    /**
     * Read from the intent with a default of 1; only the value 2 changes how the success intent is
     * built.
     */
    private int sourceFrom;

    @Override
    public final void onRenameSuccess() {
        Intent intent = new Intent();
        if (this.sourceFrom != 2) {
            intent.setClass(this, DeviceSettingActivity.class);
        }
        intent.putExtra("com.videogo.EXTRA_NAME", this.nameEditText.getText().toString());
        setResult(-1, intent);
        finish();
    }

    @Override
    public final void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new CustomLoadingDialog(this);
        }
        this.loadingDialog.show();
        this.loadingDialog.setLoadingText(DeviceVideoResources.StringRes.wait);
    }

    @Override
    public final void hideLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DeviceVideoResources.IdRes.tvCustomToolBarRight) {
            String deviceName = this.nameEditText.getText().toString();
            // Empty input is caught first, so the pattern check below only ever sees non-empty
            // text.
            if (deviceName.isEmpty()) {
                showError(getResources().getText(DeviceVideoResources.StringRes.tip_new_device_name_empty).toString());
            } else if ((TextUtils.isEmpty(deviceName) ? false : Pattern.compile("[%<\":?/*|&'>\\\\]").matcher(deviceName).find())) {
                showError(getResources().getText(DeviceVideoResources.StringRes.tip_new_device_name_illegal).toString());
            } else {
                // Only names that pass both checks reach the presenter, which then drives loading
                // and the success or error callbacks.
                this.presenter.renameCamera(this.cameraInfo.cameraId, deviceName);
            }
        } else if (id == DeviceVideoResources.IdRes.ivClear) {
            // Clearing only empties the field; submitting an empty field is then refused by the
            // empty-name check.
            this.nameEditText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_device_name_modify);
        this.toolBarBackIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        this.toolBarLeftText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarLeft);
        this.toolBarTitleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        this.toolBarMenuIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        this.toolBarRightText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarRight);
        this.nameEditText = (EditText) findViewById(DeviceVideoResources.IdRes.etDeviceName);
        this.clearIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivClear);
        this.toolBarBackArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        this.toolBarRightText.setOnClickListener(this);
        this.clearIcon.setOnClickListener(this);
        this.toolBarBackIcon.setVisibility(View.VISIBLE);
        this.toolBarMenuIcon.setVisibility(View.GONE);
        this.toolBarLeftText.setVisibility(View.GONE);
        this.toolBarTitleText.setText(DeviceVideoResources.StringRes.modify_name);
        this.toolBarRightText.setVisibility(View.VISIBLE);
        this.toolBarRightText.setText(DeviceVideoResources.StringRes.completed);
        this.toolBarBackArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Going back through onBackPressed sets no result, so the caller treats the rename
                // as cancelled.
                DeviceNameModifyActivity.this.onBackPressed();
            }
        });
        this.sourceFrom = getIntent().getIntExtra("intent_key_modify_device_name_from", 1);
        this.cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // finish() does not stop onCreate, so the cursor and keyboard lines below run in both
        // branches.
        if (this.cameraInfo == null) {
            finish();
        } else {
            this.nameEditText.setText(this.cameraInfo.cameraName);
        }
        // Puts the cursor after the pre-filled text, so a 6-character name gives selection index
        // 6.
        int length = this.nameEditText.getText().length();
        this.nameEditText.setSelection(length);
        // Focus is requested first so the soft keyboard, fetched through the "input_method"
        // service, attaches to the name field.
        this.nameEditText.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.nameEditText, 0);
    }
}
