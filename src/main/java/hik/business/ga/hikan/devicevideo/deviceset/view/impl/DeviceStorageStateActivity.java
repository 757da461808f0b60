/*
 * Shows the SD card state of the camera passed in the intent and lets the user format cards that
 * report a non-zero status. onCreate starts LoadStorageStatusTask, whose onPostExecute chooses the
 * label, decides whether the card row can be tapped and stores the list in storageStatusList. A
 * tap then runs FormatStorageTask over that stored list. After an accepted format request, a plain
 * thread polls the device each second and reports through handler, and the destroyed flag set in
 * onDestroy ends that thread. errorCode and errorMessage carry a failed format request's details
 * from the background step to onPostExecute.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.network.NetworkUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;

import hik.business.ga.hikan.common.util.TaskExecutor;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.WaitDialog;
import hik.business.ga.hikan.devicevideo.R;

import java.util.Iterator;
import java.util.List;

public class DeviceStorageStateActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backLayout;
    ImageView menuImage;
    TextView titleView;
    TextView stateText;
    LinearLayout sdCardLayout;
    LinearLayout rootLayout;
    DX_CameraInfo cameraInfo = null;
    /**
     * Set only by LoadStorageStatusTask when the device returned at least one card; while it is
     * null, taps on the card row start no format.
     */
    private List<EZStorageStatus> storageStatusList;
    /**
     * When all cards report status 0 on load, this picks the full-day text instead of the plain
     * in-use text.
     */
    private boolean fullDayEnabled = false;
    /**
     * Written by FormatStorageTask when the SDK throws; LoadStorageStatusTask has its own
     * errorCode field that shadows this one.
     */
    private int errorCode = 0;
    private String errorMessage = null;
    /**
     * volatile because the polling thread reads it while the main thread sets it in onDestroy.
     */
    private volatile boolean destroyed = false;
    /**
     * Built during construction on the main thread, so messages from the polling thread are
     * handled on the main looper, where views may be changed. what 0 means every card reports
     * status 0; what 3 carries a format rate in arg1.
     */
    Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    sdCardLayout.setClickable(false);
                    stateText.setText(R.string.sdCard_on_use);
                    break;
                case 3:
                    stateText.setText("格式化进度:" + msg.arg1 + "%");
                    // Example: arg1 of 100 first shows the 100% text, then replaces it with the
                    // in-use text and locks the row.
                    if (msg.arg1 == 100) {
                        sdCardLayout.setClickable(false);
                        stateText.setText(R.string.sdCard_on_use);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSdCardStorageState:
                // When NetworkUtils.isNetworkConnected returns false, only the toast is shown and no task starts.
                if (!NetworkUtils.isNetworkConnected(this))
                    Toast.makeText(this, getString(R.string.net_error_tips), Toast.LENGTH_SHORT).show();
                else if (storageStatusList != null && storageStatusList.size() > 0)
                    new FormatStorageTask((byte) 0).executeOnExecutor(TaskExecutor.executor);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_storage_state);
        backLayout = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        titleView = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        menuImage = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        stateText = (TextView) findViewById(R.id.tvSdCardState);
        rootLayout = (LinearLayout) findViewById(R.id.activity_device_storage_state);
        sdCardLayout = (LinearLayout) findViewById(R.id.llSdCardStorageState);
        sdCardLayout.setOnClickListener(this);
        menuImage.setVisibility(View.GONE);
        titleView.setText(R.string.storage_state);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // setOnClickListener above makes the row clickable again, so it is locked here until
        // LoadStorageStatusTask finds a card that can be formatted.
        sdCardLayout.setClickable(false);
        Intent intent = getIntent();
        cameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        fullDayEnabled = intent.getBooleanExtra("intent_key_full_day_enable", false);
        // Without camera info there is no serial to query, so the activity closes and returns
        // before any task starts.
        if (cameraInfo == null) {
            finish();
            return;
        }
        // The byte argument only selects the package-visible constructor; both tasks run on
        // TaskExecutor.executor, not on AsyncTask's default executor.
        new LoadStorageStatusTask((byte) 0).executeOnExecutor(TaskExecutor.executor, new Void[0]);
    }

    @Override
    protected void onDestroy() {
        // The polling thread leaves its loop at its next check, after at most the current request
        // and one-second sleep.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Sends a format request for each card with a non-zero status. A non-cancellable wait dialog
     * is shown from onPreExecute until onPostExecute.
     */
    private final class FormatStorageTask extends AsyncTask<Void, Void, Integer> {

        private Dialog waitDialog;

        private FormatStorageTask() {
        }

        /**
         * Delegates to the private constructor; the byte value is ignored.
         */
        FormatStorageTask(byte b) {
            this();
        }

        // 1: formatting started, 0: formatting refused, 2: request failed
        private Integer formatStorage() {
            int useFlag;
            try {
                // useFlag ends as 1 once any card with a non-zero status is accepted. With no
                // such card, or every one refused, it stays 0 and the "format failed" toast is
                // shown.
                Iterator<EZStorageStatus> statusList = storageStatusList.iterator();
                useFlag = 0;
                while (statusList.hasNext()) {
                    EZStorageStatus status = statusList.next();
                    // Cards with status 0 are skipped. Example: statuses [0, 2, 1] send requests
                    // for the second and third cards only.
                    if (status.getStatus() != 0) {
                        // A refusal after an earlier acceptance leaves useFlag at 1, so one
                        // accepted card is enough to start the polling path.
                        useFlag = !DXOpenSDK.getInstance()
                                .formatStorage(cameraInfo.deviceSerial, status.getIndex()) ? useFlag : 1;
                    }
                }
            } catch (BaseException e) {
                e.printStackTrace();
                // The exception overrides earlier acceptances, so a card formatted before the
                // throw still leads to the error toast.
                useFlag = 2;
                errorCode = e.getErrorCode();
                errorMessage = e.getMessage();
            }
            return useFlag;
        }

        @Override
        protected final Integer doInBackground(Void[] params) {
            return formatStorage();
        }

        @Override
        protected final void onPostExecute(Integer result) {
            // Dismissed before branching, so the dialog closes on acceptance, refusal and error
            // alike.
            waitDialog.dismiss();
            if (result == 1) {
                sdCardLayout.setClickable(false);
                // Poll the storage status every second until formatting is done
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // Each pass requests the status again. A null or empty list sends no
                        // message and only sleeps before the next try.
                        while (!destroyed) {
                            List<EZStorageStatus> statusList;
                            try {
                                statusList = DXOpenSDK.getInstance().getStorageStatus(cameraInfo.deviceSerial);
                                if (statusList != null && statusList.size() > 0) {
                                    EZStorageStatus status;
                                    Iterator<EZStorageStatus> iterator = statusList.iterator();
                                    boolean isAllOk = true;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            isAllOk = true;
                                            break;
                                        }
                                        status = iterator.next();
                                        if (status.getStatus() == 0) {
                                            continue;
                                        } else {
                                            isAllOk = false;
                                            break;
                                        }
                                    }
                                    // Sending what 0 and returning is the thread's exit once every
                                    // card reports status 0; destroyed is its only other exit.
                                    if (isAllOk) {
                                        Message message = handler.obtainMessage();
                                        message.what = 0;
                                        handler.sendMessage(message);
                                        return;
                                    }
                                    Message message = handler.obtainMessage();
                                    message.what = 3;
                                    // Only the first card's rate is shown. Example: rates [40, 70]
                                    // display 40%.
                                    message.arg1 = statusList.get(0).getFormatRate();
                                    handler.sendMessage(message);
                                }
                                // The sleep is inside the try, so a BaseException from
                                // getStorageStatus skips it and the next request follows at once.
                                Thread.sleep(1000L);
                            } catch (BaseException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            } else if (result == 0) {
                Toast.makeText(DeviceStorageStateActivity.this, getResources().getString(R.string.sdCard_format_fail), Toast.LENGTH_SHORT).show();
            } else {
                // Result 2: shows the SDK message followed by its error code, both saved by
                // formatStorage.
                ToastUtil.show(DeviceStorageStateActivity.this, errorMessage + " " + errorCode);
            }
        }

        @Override
        protected final void onPreExecute() {
            waitDialog = new WaitDialog(DeviceStorageStateActivity.this);
            waitDialog.setCancelable(false);
            waitDialog.show();
        }
    }

    private final class LoadStorageStatusTask extends AsyncTask<Void, Void, List<EZStorageStatus>> {
        /**
         * Shadows the activity's errorCode, so a load failure never changes the text of the format
         * error toast.
         */
        private int errorCode;

        private LoadStorageStatusTask() {
            errorCode = 0;
        }

        LoadStorageStatusTask(byte b) {
            this();
        }

        private List<EZStorageStatus> loadStorageStatus() {
            List<EZStorageStatus> statusList;
            try {
                // cameraInfo is non-null here because onCreate finishes before starting this task
                // when it is missing.
                statusList = DXOpenSDK.getInstance().getStorageStatus(cameraInfo.deviceSerial);
            } catch (BaseException e) {
                e.printStackTrace();
                errorCode = e.getErrorCode();
                new StringBuilder("errCode:").append(errorCode);
                statusList = null;
            }
            return statusList;
        }

        @Override
        protected final List<EZStorageStatus> doInBackground(Void[] params) {
            return loadStorageStatus();
        }

        @Override
        protected final void onPostExecute(List<EZStorageStatus> result) {
            super.onPostExecute(result);
            // Error 120007 hides the card row and returns before storageStatusList is set, so it
            // stays null.
            if (errorCode == 120007) {
                sdCardLayout.setVisibility(View.GONE);
                return;
            }
            // Null comes from any other caught exception. Both null and an empty list show the
            // no-card text and leave the row locked.
            if (result == null || result.size() == 0) {
                sdCardLayout.setVisibility(View.VISIBLE);
                stateText.setText(R.string.sdCard_not_exist);
                return;
            }
            // Finds the first card with a non-zero status; isAllOk stays true only when no such
            // card exists.
            Iterator<EZStorageStatus> iterator = result.iterator();
            EZStorageStatus badStatus = null;
            boolean isAllOk = true;
            while (true) {
                if (!iterator.hasNext()) {
                    isAllOk = true;
                    break;
                }
                EZStorageStatus status = iterator.next();
                if (status.getStatus() == 0)
                    continue;
                isAllOk = false;
                badStatus = status;
                break;
            }
            // The non-OK texts come from the first card whose status is not 0.
            EZStorageStatus status = badStatus != null ? badStatus : result.get(0);
            // All cards at status 0: the row stays locked and shows the full-day or in-use text.
            if (isAllOk) {
                sdCardLayout.setClickable(false);
                if (fullDayEnabled) {
                    stateText.setText(R.string.sdCard_on_full_day);
                } else {
                    stateText.setText(R.string.sdCard_on_use);
                }
            } else if (status.getStatus() == 1) {
                stateText.setText(R.string.sdCard_medium_wrong);
            } else if (status.getStatus() == 3) {
                stateText.setText(getString(R.string.sdCard_on_formatting) + ":" + status.getFormatRate() + "%");
            } else {
                sdCardLayout.setClickable(true);
                stateText.setText(R.string.sdCard_not_format);
            }
            // Stored only on this path, after the text is chosen, so only a non-empty list can be
            // formatted.
            storageStatusList = result;
            sdCardLayout.setVisibility(View.VISIBLE);
        }
    }
}
