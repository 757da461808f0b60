/*
 * Shows a camera's current and newest firmware versions, serial number and upgrade notes from
 * intent extras. When the caller's update flag is 1, the user can start an upgrade after a confirm
 * dialog. UpgradeDeviceTask sends the upgrade request. Unless that request failed, its
 * onPostExecute starts timerThread, which polls the upgrade status each second and posts to
 * handler: what 0 with status in arg1 and progress in arg2, or what 1 for failure. The upgrading
 * flag is set on confirm and cleared by handler, and it blocks back navigation in between.
 * onDestroy cancels the task and interrupts the thread.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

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

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.business.ga.hikan.common.constant.ExtraKeys;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.R;

public class DeviceUpdateActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backImage;
    RelativeLayout backLayout;
    TextView titleView;
    ImageView menuImage;
    TextView currentVersionText;
    TextView newestVersionText;
    TextView upgradeDescText;
    TextView serialNumText;
    TextView upgradeTipText;
    ProgressBar progressBar;
    ImageButton updateButton;
    DX_CameraInfo cameraInfo = null;
    private EZDeviceVersion deviceVersion = null;
    /**
     * Replaced by newVersion on success, so the back result reports the installed version.
     */
    private String currentVersion = null;
    private String newVersion = null;
    private String serialNumber = null;
    private String upgradeDesc = null;
    /**
     * Only the value 1 shows the update button and the upgrade notes.
     */
    private int updateFlag;
    /**
     * While true, back shows a toast and the screen stays open.
     */
    private boolean upgrading = false;
    private UpgradeDeviceTask upgradeTask;
    private Thread timerThread;
    /**
     * Written only by timerThread; holds the latest non-null status snapshot.
     */
    EZDeviceUpgradeStatus upgradeStatus;

    /**
     * Built on the main thread, so messages from timerThread are handled where views may be
     * changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int status = msg.arg1;
                    int progress = msg.arg2;
                    // Status 0 only moves the bar. Other status values except 1 are ignored, e.g.
                    // a message with status 3 and progress 40 changes nothing.
                    if (status == 0) {
                        progressBar.setProgress(progress);
                    } else if (status == 1) {
                        progressBar.setProgress(100);
                        upgrading = false;
                        progressBar.setVisibility(View.INVISIBLE);
                        upgradeTipText.setText(getResources().getString(R.string.upgrade_success));
                        currentVersionText.setText(newVersion);
                        currentVersion = newVersion;
                    }
                    break;

                // On failure the button is shown again, so the user can retry.
                case 1:
                    upgrading = false;
                    progressBar.setVisibility(View.INVISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                    upgradeTipText.setText(getResources().getString(R.string.upgrade_failer));
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (!upgrading) {
            // A result is set only when both versions are known. After a success currentVersion
            // equals newVersion, so the caller receives the new version; otherwise it receives the
            // version it passed in.
            if (currentVersion != null && newVersion != null) {
                Intent intent = new Intent();
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", currentVersion);
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        } else
            Toast.makeText(this, R.string.upgrade_cancel_failer, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only updateButton registers this listener, so every click opens the confirm dialog; onCancel
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        CustomPromptDialog dialog = new CustomPromptDialog(this, new DialogListener() {

            @Override
            public final void onCancel() {
            }

            @Override
            public final void onConfirm() {
                progressBar.setVisibility(View.VISIBLE);
                upgrading = true;
                upgradeTipText.setVisibility(View.VISIBLE);
                // A cancelled AsyncTask skips onPostExecute, so a replaced task cannot start a
                // second polling thread.
                if (upgradeTask != null && !upgradeTask.isCancelled()) {
                    upgradeTask.cancel(true);
                    upgradeTask = null;
                }
                upgradeTask = new UpgradeDeviceTask((byte) 0);
                // A freshly built task is always PENDING, so this always runs. execute uses
                // AsyncTask's default executor.
                if (upgradeTask.getStatus() == AsyncTask.Status.PENDING) {
                    upgradeTask.execute(new Boolean[0]);
                }
                upgradeTipText.setText(getResources().getString(R.string.upgrading));
                updateButton.setVisibility(View.INVISIBLE);
            }
        });
        dialog.setPromptText(R.string.tip_device_upgrade_confirm);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // cancel(true) stops onPostExecute from running. The interrupt ends timerThread through
        // sleep's InterruptedException or the loop's isInterrupted check.
        if (upgradeTask != null) {
            upgradeTask.cancel(true);
        }
        if (timerThread != null) {
            timerThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);
        backImage = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        backLayout = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        titleView = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        menuImage = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        currentVersionText = (TextView) findViewById(R.id.tvCurrentVersion);
        newestVersionText = (TextView) findViewById(R.id.tvNewestVersion);
        updateButton = (ImageButton) findViewById(R.id.btnUpdate);
        upgradeDescText = (TextView) findViewById(R.id.tvUpgradeDesc);
        serialNumText = (TextView) findViewById(R.id.tvDeviceSerialNum);
        progressBar = (ProgressBar) findViewById(R.id.pbUpgradeProgress);
        upgradeTipText = (TextView) findViewById(R.id.tvUpgradeTip);
        updateButton.setOnClickListener(this);
        backImage.setVisibility(View.VISIBLE);
        menuImage.setVisibility(View.GONE);
        titleView.setText(R.string.device_version);
        backLayout.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        cameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        Bundle bundle = intent.getExtras();
        currentVersion = bundle.getString(ExtraKeys.EXTRA_CURRENT_VERSION);
        newVersion = bundle.getString(ExtraKeys.EXTRA_NEWEST_VERSION);
        serialNumber = bundle.getString(ExtraKeys.EXTRA_DEVICE_SERIAL);
        upgradeDesc = bundle.getString(ExtraKeys.EXTRA_UPGRADE_DESC);
        updateFlag = bundle.getInt(ExtraKeys.EXTRA_UPDATE_FLAG, 0);
        currentVersionText.setText(currentVersion);
        newestVersionText.setText(newVersion);
        serialNumText.setText(serialNumber);
        upgradeDescText.setText(upgradeDesc);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setVisibility(View.INVISIBLE);
        upgradeTipText.setVisibility(View.INVISIBLE);
        // Button and notes are shown only for flag 1; any other value, including the default 0
        // when the extra is missing, hides them.
        if (updateFlag == 1) {
            updateButton.setVisibility(View.VISIBLE);
            upgradeDescText.setVisibility(View.VISIBLE);
            return;
        } else {
            updateButton.setVisibility(View.GONE);
            upgradeDescText.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Sends the upgrade request in the background, then on the main thread either reports failure
     * or starts the polling thread.
     */
    private final class UpgradeDeviceTask extends AsyncTask<Object, Void, Boolean> {

        private int errorCode;

        private UpgradeDeviceTask() {
            errorCode = 0;
        }

        /**
         * Delegates to the private constructor; the byte value is ignored.
         */
        UpgradeDeviceTask(byte i) {
            this();
        }

        /**
         * Always returns false. A BaseException is recorded in errorCode, and onPostExecute
         * reports failure instead of polling when it is set.
         */
        private Boolean upgradeDevice() {
            boolean result = false;
            new StringBuilder("UpgradeDeviceTask doInBackground deviceSerial:").append(cameraInfo.deviceSerial);
            try {
                DXOpenSDK.getInstance().upgradeDevice(cameraInfo.deviceSerial);
            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final Boolean doInBackground(Object[] params) {
            return upgradeDevice();
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The returned Boolean is not used; a non-zero errorCode is the only failure signal.
            if (errorCode != 0) {
                handler.sendEmptyMessage(1);
                return;
            }
            // Poll the upgrade status every second until it succeeds or fails
            timerThread = new Thread(new Runnable() {

                public final void run() {
                    try {
                        // First snapshot. An exception or a null result reports failure before the
                        // loop starts.
                        upgradeStatus = DXOpenSDK.getInstance().getDeviceUpgradeStatus(cameraInfo.deviceSerial);
                    } catch (BaseException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    if (upgradeStatus == null) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    int status1 = 0;
                    int progress = 0;
                    int count = 0;
                    // Each pass judges the status and progress read before the sleep, not the
                    // snapshot fetched after it. Example: previous status 0, new status 1 with
                    // progress 100. The count 0 branch sends status 1 and progress 100, and the
                    // handler reports success. The next pass sees count 1 and status3 100, sends
                    // the message again and stops.
                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            int status3 = upgradeStatus.getUpgradeProgress();
                            count = upgradeStatus.getUpgradeStatus();
                            Thread.sleep(1000L);
                            EZDeviceUpgradeStatus current = DXOpenSDK.getInstance().getDeviceUpgradeStatus(cameraInfo.deviceSerial);
                            // A null fetch keeps the previous snapshot, so the next pass judges
                            // the same values again.
                            if (current == null) {
                                continue;
                            }
                            upgradeStatus = current;
                            if (count == 0) {
                                status1 = upgradeStatus.getUpgradeStatus();
                                progress = upgradeStatus.getUpgradeProgress();
                                new StringBuilder("status1 = ").append(status1).append(" progress = ").append(progress);

                                Message message = handler.obtainMessage(0, status1, progress);
                                handler.sendMessage(message);
                            } else if (count == 1 && status3 == 100) {
                                progress = upgradeStatus.getUpgradeProgress();
                                new StringBuilder("status1 = ").append(count).append(" progress = ").append(progress);
                                Message message = handler.obtainMessage(0, count, progress);
                                handler.sendMessage(message);
                                break;
                            } else if (count == 3) {
                                handler.sendEmptyMessage(1);
                                break;
                            }
                        } catch (InterruptedException e1) {
                            // Thread.sleep clears the interrupt flag when it throws, so the loop
                            // condition would miss onDestroy's interrupt; returning ends the
                            // thread.
                            e1.printStackTrace();
                            return;
                        } catch (BaseException e1) {
                            // A failed fetch after the sleep keeps the old snapshot and polls
                            // again without posting a failure.
                            e1.printStackTrace();
                        }
                    }
                }
            });
            timerThread.start();
        }
    }

}
