/*
 * Shows an alarm device's defence mode and its list of detectors, and lets the user switch mode,
 * silence the alarm, or open settings screens. onCreate reads the camera from the launching
 * intent, closes the screen if the camera is absent, and draws the mode icons from the stored
 * mode. The first onResume then fetches the detector list into the adapter. armDefence sends a
 * mode change and, on success, updates the local camera, the icons and the adapter, then
 * broadcasts the camera. onActivityResult merges edits returned by the detector and device
 * settings screens into the shared list and camera.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel2;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.alarmbox.adapter.AlarmBoxAdapter;

import java.util.List;

/**
 * Description: 报警工具箱主界面
 */
public class AlarmBoxActivityImpl extends AppCompatActivity implements View.OnClickListener {
    /**
     * Every request and the click handlers read deviceSerial from this field, so it must be
     * non-null once onCreate has passed its check. The device settings result can replace it.
     */
    DX_CameraInfo cameraInfo = null; //当前设备信息
    /**
     * Built with this activity as context. Its detectors and defenceMode fields are written
     * directly by this class before each notifyDataSetChanged.
     */
    AlarmBoxAdapter adapter = new AlarmBoxAdapter(this); //适配器
    /**
     * After a load this is the same list object as adapter.detectors, so the in-place set and
     * remove in onActivityResult change the rows shown. It stays null until a load succeeds.
     */
    private List<DX_DetectorInfo> detectors = null; //防区列表
    /**
     * Created on first use by showLoading and then reused for every later request.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Cleared on the first resume, so returning from the settings screens keeps local list edits
     * instead of reloading them.
     */
    private boolean needLoad = true;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DeviceVideoResources.IdRes.ivCustomToolBarBack) { // 返回按钮在此不处理

        } else if (id == DeviceVideoResources.IdRes.rlToolBarMenuClickArea) { // 打开设置
            // Request code 1 sends the returned camera to the device-change branch of
            // onActivityResult.
            Intent intent = new Intent(this, AlarmSettingsActivityImpl.class);
            intent.putExtra("intent_camera_info", cameraInfo);
            startActivityForResult(intent, 1);
        } else if (id == DeviceVideoResources.IdRes.ivAlarmHome) {
            // The three mode icons pass 8, 16 and 0; setAlarmState uses these same values to pick
            // the highlighted icon.
            armDefence(cameraInfo.deviceSerial, 8);
        } else if (id == DeviceVideoResources.IdRes.ivAlarmOut) {
            armDefence(cameraInfo.deviceSerial, 16);
        } else if (id == DeviceVideoResources.IdRes.ivAlarmSleep) {
            armDefence(cameraInfo.deviceSerial, 0);
        } else if (id == DeviceVideoResources.IdRes.llCancelAlarm) {
            // 消警
            DXOpenSDK.getInstance().cancelAlarm(cameraInfo.deviceSerial, new BaseCallback(this) {
                @Override
                public void onFailure(int i, String s) {
                    // The failure message from the SDK callback is shown to the user unchanged.
                    ToastUtil.showToast(AlarmBoxActivityImpl.this, s);
                }

                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showToast(AlarmBoxActivityImpl.this,
                            DeviceVideoResources.StringRes.cancel_alrm);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 设置防区
     *
     * @param serial      设备序列号
     * @param setDefence  0睡眠，8在家，16外出
     */
    private void armDefence(String serial, final int setDefence) {
        // The dialog is opened before the request and closed by each callback. Repeated
        // hideLoading calls do nothing once the dialog is closed.
        showLoading();
        DXOpenSDK.getInstance().defence(setDefence, serial, new BaseCallback(this) {
            @Override
            public void onFailure(int i, String s) {
                hideLoading();
                ToastUtil.showToast(AlarmBoxActivityImpl.this, s);
            }

            @Override
            public void onSuccess(Object o) {
                // The local mode changes only on success, so after a failure the icons keep
                // showing the previous mode.
                cameraInfo.defence = setDefence;
                setAlarmState(setDefence);
                // The camera must be updated before this step so the broadcast extra carries the
                // new mode to any receiver listening for this action.
                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                sendBroadcast(intent);
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 设置报警状态
     *
     * @param defence
     */
    private void setAlarmState(int defence) {
        // Only 0, 8 and 16 change the icons. For example, 16 sets the out icon to its selected
        // image and the home and sleep icons to plain ones. Any other value leaves all three icons
        // as they were.
        switch (defence) {
            case 8:
                alarmHomeIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_home_sel);
                alarmOutIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_out);
                alarmSleepIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_sleep);
                break;
            case 16:
                alarmHomeIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_home);
                alarmOutIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_out_sel);
                alarmSleepIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_sleep);
                break;
            case 0:
                alarmHomeIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_home);
                alarmOutIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_out);
                alarmSleepIcon.setImageResource(DeviceVideoResources.DrawableRes.alarm_sleep_sel);
                break;
            default:
                break;
        }
        // The adapter gets every value, including ones the switch ignores, and is then redrawn.
        adapter.defenceMode = defence;
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示加载窗
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        // The text is set on every call, including when an existing dialog is shown again.
        loadingDialog.setLoadingText(DeviceVideoResources.StringRes.wait);
    }
    /**
     * 关闭加载窗
     */
    public final void hideLoading() {
        // The null check covers calls made before any showLoading. The isShowing check skips
        // dismissing a dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 引用布局
        setContentView(DeviceVideoResources.LayoutRes.activity_alarm);

        //获取控件
        initView();
        //获取数据
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        // Without a camera there is no serial for any request. The return skips the setup below,
        // which reads cameraInfo.
        if (cameraInfo == null) {
            finish();
            return;
        }
        // 设置列表
        detectorListView.setAdapter(adapter);
        // Tapping a row opens detector settings with request code 0, passing the row's detector
        // and the camera. The result is merged in onActivityResult case 0.
        detectorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlarmBoxActivityImpl.this, DetectorSettingActivity.class);
                DX_DetectorInfo detector = (DX_DetectorInfo) adapter.getItem(position);
                intent.putExtra("intent_detector_info", detector);
                intent.putExtra("intent_camera_info", cameraInfo);
                startActivityForResult(intent, 0);
            }
        });
        // The icons show the stored mode at once, before any network response.
        setAlarmState(cameraInfo.defence);
        // The empty view shows while the adapter has no rows, which includes the time before the
        // first load finishes.
        detectorListView.setEmptyView(noDetectorsLayout); // 空列表

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so a failed load is not retried on later
        // resumes.
        if (needLoad) {
            needLoad = false;
            // 获取防区列表
            showLoading();
            DXOpenSDK.getInstance().getDetectorList2(cameraInfo.deviceSerial, new BaseCallback(this) {

                @Override
                public void onFailure(int i, String s) {
                    hideLoading();
                }

                @Override
                public void onSuccess(Object o) {
                    hideLoading();
                    // The result is cast to the detector list model. A null model leaves the list
                    // and adapter unchanged.
                    DX_DetectorListRspModel2 model = (DX_DetectorListRspModel2) o;
                    if (model != null) {
                        // 刷新防区列表
                        detectors = model.detectorList;
                        adapter.detectors = detectors;
                        adapter.notifyDataSetChanged();
                        detectorListView.startAnimation();
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
        // This runs on every resume, not only after a fresh load.
        detectorListView.startAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: // 防区修改
                if (resultCode == RESULT_OK && data != null) {
                    // When the option extra is missing it defaults to 0, which is handled as an
                    // update rather than a removal.
                    int option = data.getIntExtra("intent_key_detector_setting_option", 0);
                    DX_DetectorInfo newDetector = data.getParcelableExtra("intent_detector_info");
                    if (option == 0) {

                        // Rows are matched by detectorSerial and only the first match is replaced.
                        // For example, with serials A, B, C and a returned B, index 1 is
                        // overwritten.
                        if (newDetector != null && detectors != null && detectors.size() > 0) {
                            int length = detectors.size();
                            for (int i = 0; i < length; i++) {
                                if (detectors.get(i).detectorSerial.equals(newDetector.detectorSerial)) {
                                    detectors.set(i, newDetector);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        if (newDetector != null && detectors != null && detectors.size() > 0) {
                            int length = detectors.size();
                            for (int i = 0; i < length; i++) {
                                if (detectors.get(i).detectorSerial.equals(newDetector.detectorSerial)) {
                                    // The break matters here: after remove the list is shorter
                                    // than length, so continuing the loop could index past its
                                    // end. With A, B, C and a returned B, the list becomes A, C.
                                    detectors.remove(i);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 1: // 设备更改
                if (resultCode == RESULT_OK && data != null) {
                    // Only the field is replaced. Later mode, alarm-cancel and settings requests
                    // use the returned camera.
                    DX_CameraInfo camera = data.getParcelableExtra("intent_camera_info");
                    if (camera != null) {
                        this.cameraInfo = camera;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * These view fields are set in initView, which needs the layout from setContentView to be in
     * place first.
     */
    ImageView backIcon;
    TextView titleText;
    ImageView menuIcon;
    RelativeLayout toolBarLayout;
    PinnedHeaderListView detectorListView;

    ImageView alarmOutIcon;
    ImageView alarmHomeIcon;
    ImageView alarmSleepIcon;
    RelativeLayout backClickArea;
    RelativeLayout menuClickArea;
    LinearLayout cancelAlarmLayout;
    RelativeLayout specialClickArea;
    RelativeLayout noDetectorsLayout;

    /**
     * 获取控件
     */
    private void initView() {
        backIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        titleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuIcon  = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        toolBarLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.llCustomToolBar);
        detectorListView = (PinnedHeaderListView) findViewById(DeviceVideoResources.IdRes.lvDetectorList);
        alarmOutIcon  = (ImageView) findViewById(DeviceVideoResources.IdRes.ivAlarmOut);
        alarmHomeIcon  = (ImageView) findViewById(DeviceVideoResources.IdRes.ivAlarmHome);
        alarmSleepIcon  = (ImageView) findViewById(DeviceVideoResources.IdRes.ivAlarmSleep);
        backClickArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        menuClickArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        cancelAlarmLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.llCancelAlarm);
        specialClickArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarSpecialClickArea);
        noDetectorsLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlNoDetectors);
        // Each of these views goes through onClick, which dispatches on the view id.
        backIcon.setOnClickListener(this);
        alarmSleepIcon.setOnClickListener(this);
        alarmHomeIcon.setOnClickListener(this);
        alarmOutIcon.setOnClickListener(this);
        menuClickArea.setOnClickListener(this);
        cancelAlarmLayout.setOnClickListener(this);
        toolBarLayout.setBackgroundResource(DeviceVideoResources.ColorRes.theme_color);
        titleText.setText(DeviceVideoResources.StringRes.alarm_box);
        backIcon.setImageResource(DeviceVideoResources.DrawableRes.tb_back);
        menuIcon.setImageResource(DeviceVideoResources.DrawableRes.tb_setting);
        // Back navigation comes from the wider click area's own listener, not from the id dispatch
        // in onClick.
        backClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
