/*
 * Fragment that probes a device by serial number, shows the result, and lets the user connect it
 * to Wi-Fi, add it, probe again or scan again. Every onResume shows a loading dialog and runs a
 * ProbeDeviceTask on the shared executor. The task's onPostExecute turns the device's state or the
 * SDK error code into a code for DeviceBindErrorPresenter. That presenter receives this fragment
 * as its OptionView, whose methods set the warning text and choose the visible button. Arguments
 * come from newInstance, and the host activity must implement ConnectNetListener. Adding a device
 * sends the serial and validate code to addCamera, and a dialog asks for the code when none is
 * held.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.IntListener;
import com.hikvision.mobile.presenter.DeviceBindErrorPresenter;
import com.hikvision.mobile.util.AsyncTaskExecutor;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.OptionView;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

/**
 * wifi配置引导
 */
public class WifiConfigGuideImpl extends Fragment implements OptionView {
    /**
     * serialNo, fromType and deviceType are filled from the arguments in onCreateView.
     */
    private String serialNo = null;
    private int fromType;
    private String deviceType = null;
    private DeviceBindErrorPresenter presenter = null;
    ConnectNetListener listener = null;
    /**
     * A null value means the add action must first ask the user for a code; it comes from the
     * arguments only when fromType is 513.
     */
    String validateCode = null;

    /**
     * Written on the task's worker thread and read in onPostExecute on the main thread.
     */
    private EZProbeDeviceInfo probeDeviceInfo = null;
    private CustomLoadingDialog loadingDialog = null;

    @BindView(R.id.tvWarning)
    TextView tvWarning;

    @BindView(R.id.tvSerialNo)
    TextView tvSerialNo;

    @BindView(R.id.btnConnectNet)
    Button btnConnectNet;

    @BindView(R.id.btnAddDevice)
    Button btnAddDevice;
    @BindView(R.id.btnReSearch)
    Button btnReSearch;
    @BindView(R.id.btnReScan)
    Button btnReScan;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;

    /**
     * Its parameters are unused; it returns an SDK error code, which onPostExecute reads only when
     * the probe returned no device info.
     */
    final class ProbeDeviceTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            int errorCode;
            try {
                probeDeviceInfo = DXOpenSDK.getInstance().probeDeviceInfo(serialNo);
                // A non-null probe gives 120018 and a null one 149999, but the non-null case never
                // reaches the switch below, so the switch sees 149999 or an exception's code.
                errorCode = probeDeviceInfo != null ? 120018 : 149999;
            } catch (BaseException e) {
                // Cleared so that onPostExecute takes the error-code branch.
                probeDeviceInfo = null;
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errCode) {
            if (probeDeviceInfo != null) {
                // Status 1 maps to presenter code 276; otherwise a positive Wi-Fi support value
                // gives 275, and zero or a negative value gives 279.
                if (probeDeviceInfo.getStatus() == 1) {
                    presenter.handleBindError(276);
                } else {
                    if (probeDeviceInfo.getSupportWifi() > 0) {
                        presenter.handleBindError(275);
                    } else {
                        presenter.handleBindError(279);
                    }
                }
            } else {
                errorCode = errCode;
                new StringBuilder("errorCode:").append(errorCode);
                // Several SDK codes share one presenter code: for example, 120017 and 120020 both
                // give 274, and 10000, 149999 and 150000 give 278. Any code not listed gives 288.
                switch (errorCode) {
                    case 120017:
                    case 120020:
                        presenter.handleBindError(274);
                        break;
                    case 120021:
                        presenter.handleBindError(276);
                        break;
                    case 120023:
                        presenter.handleBindError(275);
                        break;
                    case 120018:
                    case 120022:
                    case 120024:
                        presenter.handleBindError(281);
                        break;
                    case 120029:
                        presenter.handleBindError(275);
                        break;
                    case 120014:
                        // 120014 and 111111 pop the activity's fragment back stack instead of
                        // showing a result.
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    case 111111:
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    case 120031:
                        presenter.handleBindError(277);
                        break;
                    case 110004:
                        // 不做处理
                        break;
                    case 120002:
                        presenter.handleBindError(280);
                        break;
                    case 10000:
                    case 149999:
                    case 150000:
                        presenter.handleBindError(278);
                        break;
                    case 110018:
                        // 110018 and 0 are passed to the presenter unchanged.
                        presenter.handleBindError(110018);
                        break;
                    case 0:
                        presenter.handleBindError(0);
                        break;
                    default:
                        // 其他
                        presenter.handleBindError(288);
                        break;
                }
            }

            // The loading dialog is closed 200 ms after the presenter has been told the result.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }, 200);
        }
    }

    private int errorCode = 0;
    /**
     * The running probe; onPause cancels and clears it, while onResume and the re-search button
     * replace it.
     */
    private ProbeDeviceTask probeTask = null;


    /**
     * Packs the four values under the keys that onCreateView reads back.
     */
    public static Fragment newInstance(String serialNo, int fromType, String validateCode, String deviceType) {
        Bundle args = new Bundle();
        args.putString("SERIAL_NO", serialNo);
        args.putInt("FROM_TYPE", fromType);
        args.putString("VALIDATE_CODE", validateCode);
        args.putString("DEVICE_TYPE", deviceType);
        Fragment fragment = new WifiConfigGuideImpl();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_guide, null);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        serialNo = bundle.getString("SERIAL_NO");
        fromType = bundle.getInt("FROM_TYPE");
        // Only fromType 513 reads the validate code and device type; for any other value
        // validateCode is forced to null, so adding asks for a code, and deviceType stays null on
        // a new instance.
        if (fromType == 513) {
            validateCode = bundle.getString("VALIDATE_CODE");
            deviceType = bundle.getString("DEVICE_TYPE");
        } else {
            validateCode = null;
        }
        presenter = new DeviceBindErrorPresenter(this);
        tvCustomToolBarTitle.setText(R.string.add_device);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // A non-blank device type is shown with the serial in brackets: type C6 with serial 123
        // shows "C6 (123)". Otherwise only the serial is shown.
        if (deviceType != null && deviceType.trim().length() != 0) {
            tvSerialNo.setText(deviceType + " (" + serialNo + ")");
        } else {
            tvSerialNo.setText(serialNo);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts a new probe, so a running one is dropped here.
        if (probeTask != null) {
            // cancel(false) does not interrupt the worker thread; the SDK probe still runs to the
            // end, but AsyncTask then skips onPostExecute.
            probeTask.cancel(false);
            probeTask = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device is probed again on every resume, so the buttons shown reflect its current
        // state.
        showLoadingDialog();
        probeTask = new ProbeDeviceTask();
        probeTask.executeOnExecutor(AsyncTaskExecutor.executor);
    }

    @Override
    public void showWarningResId(int arg) {
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(arg);
    }

    @Override
    public void showMessage(String msg) {
        tvWarning.setVisibility(View.VISIBLE);
        tvWarning.setText(msg);
    }

    @Override
    public void setButtonState(int arg) {
        // Each known code shows one button and hides the other three, 548 hides all four, and only
        // 547 also hides the warning text; any other code changes nothing.
        switch (arg) {
            case 547:
                btnAddDevice.setVisibility(View.VISIBLE);
                btnConnectNet.setVisibility(View.GONE);
                tvWarning.setVisibility(View.GONE);
                btnReSearch.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;
            case 546:
                btnConnectNet.setVisibility(View.VISIBLE);
                btnAddDevice.setVisibility(View.GONE);
                btnReSearch.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;
            case 550:
                btnReScan.setVisibility(View.VISIBLE);
                btnReSearch.setVisibility(View.GONE);
                btnConnectNet.setVisibility(View.GONE);
                btnAddDevice.setVisibility(View.GONE);
                break;
            case 549:
                btnReSearch.setVisibility(View.VISIBLE);
                btnConnectNet.setVisibility(View.GONE);
                btnAddDevice.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;
            case 548:
                btnAddDevice.setVisibility(View.GONE);
                btnConnectNet.setVisibility(View.GONE);
                btnReSearch.setVisibility(View.GONE);
                btnReScan.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ConnectNetListener makes this cast throw
        // ClassCastException.
        listener = (ConnectNetListener) activity;
    }

    /**
     * One dialog instance is reused across calls, and its text is set again each time.
     */
    void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(getActivity());
        }
        loadingDialog.setLoadingText("请稍候");
        loadingDialog.show();
    }

    /**
     * Kept in a field so that onConfirm can read the text the user entered.
     */
    CustomValidateDialog validateDialog = null;

    @OnClick({R.id.btnConnectNet, R.id.btnAddDevice, R.id.btnReSearch, R.id.btnReScan, R.id.rlToolBarBackClickArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConnectNet:
                if (listener != null) {
                    listener.connectNet(fromType);
                }
                break;
            case R.id.btnAddDevice:
                // A held code, from the arguments or from an earlier entry, adds the device at
                // once; otherwise the user is asked to enter one.
                if (validateCode != null) {
                    showLoadingDialog();
                    addDevice();
                    return;
                }
                validateDialog = new CustomValidateDialog(getActivity(), new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        showLoadingDialog();
                        // The entered text becomes validateCode before addDevice reads it.
                        validateCode = validateDialog.inputEdit.getInputText();
                        addDevice();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                validateDialog.show();
                break;
            case R.id.btnReSearch:
                showLoadingDialog();
                probeTask = new ProbeDeviceTask();
                probeTask.executeOnExecutor(AsyncTaskExecutor.executor);
                break;
            case R.id.btnReScan:
                // fromType 513 opens CaptureActivity and any other value opens
                // ManualSerialNoActivity; then back is pressed to leave this screen.
                if (fromType == 513) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ManualSerialNoActivity.class));
                }
                getActivity().onBackPressed();
                break;
            case R.id.rlToolBarBackClickArea:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Callers show the loading dialog first; every callback path closes it.
     */
    final void addDevice() {
        final ApiCallback callback = new ApiCallback(getActivity()) {
            @Override
            public void onFinished() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // For fromType 514 the code is cleared after each attempt, so the next add asks
                // for it again.
                if (fromType == 514) {
                    validateCode = null;
                }
            }

            @Override
            public void handleSuccess(int apiTag, Object result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // 刷新设备列表
                Intent intentRefreshCameraListBroadCast = new Intent("broad_cast_refresh_camera_list");
                // Tells device-list listeners to refresh, with option 2, before the main screen
                // opens.
                intentRefreshCameraListBroadCast.putExtra("intent_key_refresh_device_list_option", 2);
                getActivity().sendBroadcast(intentRefreshCameraListBroadCast);
                // 直接跳转到主页
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

                Toast.makeText(getActivity(), getString(R.string.add_success),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleError(int apiTag, String errorPhrase) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (fromType == 514) {
                    validateCode = null;
                }
                ToastUtil.showToast(getActivity(), errorPhrase);
            }
        };
        DXOpenSDK.getInstance().addCamera(
                serialNo,
                validateCode,
                callback);
    }


    /**
     * Implemented by the host activity; it receives fromType when the connect-network button is
     * tapped.
     */
    public interface ConnectNetListener {
        void connectNet(int type);
    }
}
