/*
 * Shows a device's current and newest firmware versions taken from the launching intent, and runs
 * an upgrade once the user confirms it. An AsyncTask asks the SDK to upgrade the device. A
 * background thread then polls the upgrade status every second and posts messages to
 * progressHandler, which updates the progress bar and tip text on the main thread. The upgrading
 * flag is set on confirm and cleared on success or failure; while it is set, back presses do not
 * leave the screen. upgradeStatusInfo is shared between the poller and sendUpgradeProgress, and
 * onDestroy interrupts pollThread.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

public class DeviceUpdateActivity extends AppCompatActivity {
    /*********************成员属性定义开始*******************************************************************************************/
    // 设备版本信息实体
    private EZDeviceVersion deviceVersion = null;
    // 当前版本号
    private String currentVersion = null;
    // 新版本号
    private String newestVersion = null;
    // 设备序列号
    private String serialNumber = null;
    // 升级信息
    private String upgradeDesc = null;
    // 是否在升级中
    private boolean upgrading = false;

    /* 是否需要升级（1：需要；0：不需要） */
    private  int upgradeType ;
    //获取升级进度
    EZDeviceUpgradeStatus upgradeStatusInfo;

    /* 摄像机信息 */
    DX_CameraInfo cameraInfo = null;
    /*********************成员属性定义结束*******************************************************************************************/



    /*********************控件定义开始*******************************************************************************************/
    // 表头
    @BindView(R.id.iv_custom_tool_bar_back)
    ImageView ivCustomToolBarBack;

    @BindView(R.id.tv_custom_tool_bar_title)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.iv_custom_tool_bar_menu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;

    /* 当前版本 */
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;

    /** 最新版本 **/
    @BindView(R.id.tv_newest_version)
    TextView tvNewestVersion;

    /** 升级描述 **/
    @BindView(R.id.tv_upgrade_desc)
    TextView tvUpgradeDesc;

    /** 升级按钮 **/
    @BindView(R.id.btn_update)
    ImageButton  btnUpdate;

    /** 设备序列号 **/
    @BindView(R.id.tv_device_serial_num)
    TextView tvDeviceSerialNum;

    /** 设备升级进度条 **/
    @BindView(R.id.pb_upgrade_progress)
    ProgressBar pbUpgradeProgress;

    /** 设备升级提示 **/
    @BindView(R.id.tv_upgrade_tip)
    TextView tvUpgradeTip;
    /*********************控件定义结束*******************************************************************************************/



    /*********************方法实现开始*******************************************************************************************/

    /**
     * 按钮事件
     *
     * @param view
     */
    @OnClick({R.id.btn_update})
    public void OnCLick(View view) {
        // 确认是否进行升级的对话框
        CustomPromptDialog customPromptDialog = new CustomPromptDialog(this, new ConfirmDialogListener() {
            // Runs only after the user confirms in the dialog. Setting upgrading blocks back
            // navigation until progressHandler clears it on success or failure.
            @Override
            public void onConfirm() {
                pbUpgradeProgress.setVisibility(View.VISIBLE);
                upgrading = true;
                tvUpgradeTip.setVisibility(View.VISIBLE);
                // An earlier task that is not yet cancelled is cancelled and dropped, so
                // upgradeTask holds at most one live task.
                if (upgradeTask != null && !upgradeTask.isCancelled()) {
                    upgradeTask.cancel(true);
                    upgradeTask = null;
                }

                upgradeTask = new UpgradeDeviceTask();
                // A freshly built AsyncTask is always PENDING, so this check passes here. execute
                // may be called only once per task instance.
                if (upgradeTask.getStatus() == AsyncTask.Status.PENDING) {
                    upgradeTask.execute();
                }
                tvUpgradeTip.setText(getResources().getString(R.string.upgrading));
                // The button stays hidden while upgrading. Only the failure message (what 1) makes
                // it visible again.
                btnUpdate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancel() {

            }
        });
        customPromptDialog.setPromptText(R.string.tip_device_upgrade_confirm);
        customPromptDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is refused while upgrading is true. The title-bar back area also comes here through
        // BackClickListener.
        if(!upgrading) {
            // 将新的版本号回传
            if (currentVersion != null && newestVersion != null) {
                // The result carries currentVersion, which equals newestVersion after a successful
                // upgrade, so the caller gets the version now on the device. When either version
                // is null, no result is set.
                Intent intentResult = new Intent();
                intentResult.putExtra("com.videogo.EXTRA_DEVICE_INFO", currentVersion);
                setResult(RESULT_OK, intentResult);
            }

            super.onBackPressed();
        } else {
            // Nothing is finished while upgrading; the user only sees a toast.
            Toast.makeText(this, R.string.upgrade_cancel_failer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送升级状态及当前升级进度
     *
     * @param activity 当前界面
     * @param status   升级状态
     */
    static void sendUpgradeProgress(DeviceUpdateActivity activity, int status) {
        // Reads upgradeStatusInfo, so that field must be set before this is called; the poller
        // calls it only after storing a non-null report. Status goes in arg1 and progress in arg2
        // of a what=0 message, e.g. status 0 with progress 55 becomes (0, 0, 55).
        int progress = activity.upgradeStatusInfo.getUpgradeProgress();
        Message msg = activity.progressHandler.obtainMessage(0, status, progress);
        activity.progressHandler.sendMessage(msg);
    }

    /**
     * Holds the latest upgrade task so that a new confirm can cancel the previous one.
     */
    private UpgradeDeviceTask upgradeTask;
    /**
     * Set when polling starts; onDestroy interrupts it.
     */
    private Thread pollThread;
    /**
     * Built with the no-argument constructor during activity construction on the main thread, so
     * it is bound to the main looper. handleMessage may therefore touch views even though the
     * poller thread sends the messages. what 0 carries a status report and what 1 signals failure.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only statuses 0 and 1 change the screen; any other status in a what=0 message is
                // ignored.
                case 0: {
                    int status = msg.arg1;
                    int progress = msg.arg2;
                    if (status == 0) {//升级中
                        pbUpgradeProgress.setProgress(progress);

                    } else if (status == 1) {//升级完成

                        // The bar is forced to 100 whatever arg2 holds, because completion is sent
                        // with the latest polled progress.
                        pbUpgradeProgress.setProgress(100);
                        //升级完成
                        upgrading=false;
                        //隐藏进度条
                        pbUpgradeProgress.setVisibility(View.INVISIBLE);
                        //提示升级成功
                        tvUpgradeTip.setText(getResources().getString(R.string.upgrade_success));

                        //更新当前版本为最新版本
                        tvCurrentVersion.setText(newestVersion);
                        // Updating currentVersion makes onBackPressed return the new version to
                        // the caller.
                        currentVersion=newestVersion;
                    }
                    break;
                }
                case 1: {
                    //升级失败
                    upgrading=false;
                    //隐藏进度条
                    pbUpgradeProgress.setVisibility(View.INVISIBLE);
                    // The button reappears so the user can start another attempt.
                    btnUpdate.setVisibility(View.VISIBLE);
                    //提示升级失败
                    tvUpgradeTip.setText(getResources().getString(R.string.upgrade_failer));

                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 升级设备的异步线程
     */
    private final class UpgradeDeviceTask extends AsyncTask<Void, Void,Boolean> {
        /**
         * The task always returns false, and onPostExecute starts polling only if
         * upgradeDevice did not throw.
         */
        private int errorCode = 0;

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                // Blocks on the SDK call in the background thread; cameraInfo must already have
                // been set by onCreate.
                DXOpenSDK.getInstance().upgradeDevice(cameraInfo.deviceSerial);
            } catch (BaseException e) {
                // A non-zero error code makes onPostExecute report failure instead of starting the
                // poller.
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground. Only errorCode decides the outcome;
            // the result value is not read.
            if (errorCode != 0) {
                progressHandler.sendEmptyMessage(1);
                return;
            }
            //启动线程轮询升级进度
            pollThread = new Thread(new UpgradeStatusPoller(DeviceUpdateActivity.this));
            // Polling runs on its own thread so it can sleep between queries. The reference is
            // kept so onDestroy can interrupt it.
            pollThread.start();
        }
    }
    /*********************方法实现结束*******************************************************************************************/



    /*********************生命周期定义开始*******************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);
        // Binding must follow setContentView so the @BindView fields find their views; every view
        // access below depends on it.
        ButterKnife.bind(this);

        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.device_version);
        // 表头返回按钮
        rlToolBarBackClickArea.setOnClickListener(new BackClickListener(this));
        Intent intent = getIntent();
        // cameraInfo supplies the deviceSerial used by the upgrade call and by the poller.
        cameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // The launching intent must carry extras, since getExtras returns null when there are
        // none.
        Bundle bundle = intent.getExtras();
        currentVersion = bundle.getString(IntentKeys.deviceCurrentVersion);
        newestVersion = bundle.getString(IntentKeys.deviceCurrentNewVersion);
        serialNumber = bundle.getString(IntentKeys.deviceCategorySerial);
        upgradeDesc = bundle.getString(IntentKeys.deviceUpgradeDesc);
        // Defaults to 0 when absent, which hides the upgrade button.
        upgradeType = bundle.getInt(IntentKeys.deviceNeedUpgrade,0);

        tvCurrentVersion.setText(currentVersion);
        tvNewestVersion.setText(newestVersion);
        tvDeviceSerialNum.setText(serialNumber);
        tvUpgradeDesc.setText(upgradeDesc);

        //设备进度条
        pbUpgradeProgress.setProgress(0);
        // A maximum of 100 matches the progress value the poller treats as complete.
        pbUpgradeProgress.setMax(100);
        pbUpgradeProgress.setVisibility(View.INVISIBLE);
        tvUpgradeTip.setVisibility(View.INVISIBLE);

        if(upgradeType == 1) {
            //设备升级按钮
            btnUpdate.setVisibility(View.VISIBLE);
        } else {
            //设备升级按钮
            btnUpdate.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        if (pollThread != null) {
            // The poller returns from its InterruptedException handler at its next sleep, so
            // interrupting it stops further queries after the screen is gone.
            pollThread.interrupt();
        }
        super.onDestroy();
    }

  /*********************生命周期定义结束*******************************************************************************************/

    private static final class BackClickListener
            implements View.OnClickListener
    {
        final DeviceUpdateActivity activity;

        BackClickListener(DeviceUpdateActivity activity)
        {
            this.activity = activity;
        }

        public final void onClick(View view)
        {
            // Going through onBackPressed applies the same upgrading guard and version result as
            // the system back key.
            activity.onBackPressed();
        }
    }

    private static final class UpgradeStatusPoller
            implements Runnable
    {
        final DeviceUpdateActivity activity;

        UpgradeStatusPoller(DeviceUpdateActivity activity)
        {
            this.activity = activity;
        }

        public final void run()
        {
            try
            {
                // The first query seeds upgradeStatusInfo; a BaseException leaves the field as it
                // was.
                activity.upgradeStatusInfo = DXOpenSDK.getInstance().getDeviceUpgradeStatus(activity.cameraInfo.deviceSerial);
            }catch (BaseException e)
            {
                e.printStackTrace();
            }
            EZDeviceUpgradeStatus statusInfo = activity.upgradeStatusInfo;
            // If the first query fails or returns null, a failure is reported.
            if (statusInfo == null){
                activity.progressHandler.sendEmptyMessage(1);
                return;}
            //升级进度轮询获取
            while (true)
            {
                try
                {
                    //上一次的进度
                    int progress=activity.upgradeStatusInfo.getUpgradeProgress();
                    int status = activity.upgradeStatusInfo.getUpgradeStatus();

                    // Sets the one-second interval between queries. An interrupt here ends the
                    // thread through the InterruptedException handler.
                    Thread.sleep(1000L);
                    //本次的进度
                    EZDeviceUpgradeStatus current = DXOpenSDK.getInstance().getDeviceUpgradeStatus(activity.cameraInfo.deviceSerial);
                    if (current == null) {
                        // A null reply keeps the previous report, and the loop retries after
                        // another second.
                        continue;
                    }
                    activity.upgradeStatusInfo = current;
                    if (status == 0) {//升级中
                        // Forwards the fresh status with the fresh progress. For example, a
                        // previous status 0 and a new report of status 0 with progress 55 move the
                        // bar to 55. If the fresh status is already 1, the handler shows
                        // completion now, and the loop stops on a later pass once the stored
                        // report has status 1 and progress 100.
                        DeviceUpdateActivity.sendUpgradeProgress(activity, activity.upgradeStatusInfo.getUpgradeStatus());
                    }
                    else if (status == 1&&progress==100) {//升级完成
                        DeviceUpdateActivity.sendUpgradeProgress(activity, status);
                        break;
                    }
                    else if (status == 3) {
                        //升级失败
                        activity.progressHandler.sendEmptyMessage(1);
                        break;
                    }
                }catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                } catch (BaseException e) {
                    // An SDK error inside the loop is logged, and polling continues with the
                    // stored report.
                    e.printStackTrace();
                }
            }
        }
    }
}
