/*
 * Shows the device's serial number, probes the device through the SDK and turns the outcome into a
 * handler code. That code decides which warning and which button this screen shows. A probe runs
 * on every resume and again on the re-search button, on a background executor, behind a loading
 * dialog that closes shortly after the result arrives. The buttons then either ask the host to
 * start network setup, add the device with a validation code, or return to scanning or manual
 * entry. The host activity must implement GuideListener, and the arguments must come from
 * newInstance.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.common.util.TaskExecutor;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.deviceadd.error.ErrorHandler;
import hik.business.ga.hikan.devicevideo.deviceadd.error.impl.ErrorHandlerImpl;
import hik.business.ga.hikan.devicevideo.deviceadd.view.WifiConfigView;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;

public class WifiConfigGuideImpl extends Fragment implements View.OnClickListener, WifiConfigView {
    /**
     * serialNo, fromType, validateCode and deviceType are filled from the arguments in
     * onCreateView and read by the probe and add calls.
     */
    private String serialNo = null;
    private int fromType = 0;
    /**
     * Package-visible so the dialog callback can store the typed code; for source 514 it is
     * cleared after each add attempt, so the dialog asks for it again next time.
     */
    String validateCode = null;
    /**
     * Last SDK code seen when the probe returned no device info.
     */
    private int errorCode = 0;
    /**
     * Set in onAttach; onClick still checks it for null before use.
     */
    private GuideListener guideListener = null;
    private String deviceType = null;
    private ErrorHandler errorHandler = null;
    /**
     * Kept so onDestroy can cancel the most recent probe; starting a new probe replaces the
     * reference.
     */
    private ProbeTask probeTask = null;
    /**
     * Shared between the worker thread, which writes it, and onPostExecute, which reads it on the
     * main thread.
     */
    private EZProbeDeviceInfo deviceInfo = null;
    /**
     * Created on first use and reused by every later showLoading call.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Package-visible so the confirm callback can read its input field; replaced on each add click
     * made without a code.
     */
    CustomValidateDialog validateDialog = null;
    RelativeLayout toolBarBackArea;
    TextView toolBarTitle;
    RelativeLayout toolBarMenuArea;
    TextView serialNoText;
    TextView warningText;
    Button connectNetButton;
    Button addDeviceButton;
    Button reSearchButton;
    Button reScanButton;

    /**
     * Packs the serial, source, validation code and device type under the keys onCreateView reads
     * back; the code and the type are only read there when the source is 513.
     */
    public static Fragment newInstance(final String s, final int i, final String s1, final String s2) {
        final Bundle arguments = new Bundle();
        arguments.putString("SERIAL_NO", s);
        arguments.putInt("FROM_TYPE", i);
        arguments.putString("VALIDATE_CODE", s1);
        arguments.putString("DEVICE_TYPE", s2);
        final WifiConfigGuideImpl fragment = new WifiConfigGuideImpl();
        fragment.setArguments(arguments);
        return (Fragment) fragment;
    }

    final void addDevice() {
        // Runs asynchronously; the loading dialog shown by the caller is dismissed in each of the
        // three callbacks.
        DXOpenSDK.getInstance().addCamera(this.serialNo, this.validateCode, new BaseCallback(getActivity()) {
            @Override
            public final void onFinish() {
                if (WifiConfigGuideImpl.this.loadingDialog != null) {
                    WifiConfigGuideImpl.this.loadingDialog.dismiss();
                }
                // For manual entry (514) the typed code is dropped here and in onFailure, so the
                // next add asks for it again; a code from source 513 is kept for retries.
                if (WifiConfigGuideImpl.this.fromType == 514) {
                    WifiConfigGuideImpl.this.validateCode = null;
                }
            }

            @Override
            public final void onFailure(final int errorCode, final String message) {
                if (WifiConfigGuideImpl.this.loadingDialog != null) {
                    WifiConfigGuideImpl.this.loadingDialog.dismiss();
                }
                if (WifiConfigGuideImpl.this.fromType == 514) {
                    WifiConfigGuideImpl.this.validateCode = null;
                }
                ToastUtil.show(WifiConfigGuideImpl.this.getActivity(), message);
            }

            @Override
            public final void onSuccess(final Object result) {
                if (WifiConfigGuideImpl.this.loadingDialog != null) {
                    WifiConfigGuideImpl.this.loadingDialog.dismiss();
                }
                // Asks receivers of the camera-list refresh action to update, passing option 2 in
                // the extra.
                final Intent refreshIntent = new Intent("broad_cast_refresh_camera_list");
                refreshIntent.putExtra("intent_key_refresh_device_list_option", 2);
                WifiConfigGuideImpl.this.getActivity().sendBroadcast(refreshIntent);
                Toast.makeText(WifiConfigGuideImpl.this.getActivity(),
                        WifiConfigGuideImpl.this.getString(DeviceVideoResources.StringRes.add_success), Toast.LENGTH_SHORT)
                        .show();
                final Intent mainIntent = new Intent();
                // The main screen is named by a class string, so if no such activity is declared
                // the start throws ActivityNotFoundException and only a toast is shown.
                mainIntent.setClassName(WifiConfigGuideImpl.this.getActivity(),
                        "com.hikvision.mobile.view.impl.MainActivity");
                try {
                    WifiConfigGuideImpl.this.startActivity(mainIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(WifiConfigGuideImpl.this.getActivity(), "主界面activity未找到!");
                }
            }
        });
    }

    final void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new CustomLoadingDialog(this.getActivity());
        }
        // The text is set on every call because the same dialog object serves probing and adding.
        this.loadingDialog.setLoadingText("请稍候");
        this.loadingDialog.show();
    }

    public final void showWarningResId(final int resid) {
        this.warningText.setVisibility(View.VISIBLE);
        this.warningText.setText(resid);
    }

    public final void showWarning(final String s) {
        this.warningText.setVisibility(View.VISIBLE);
        this.warningText.setText((CharSequence) s);
    }

    /**
     * Only state 547 touches the warning text; any value outside 546 to 550 changes nothing.
     */
    public final void setButtonState(final int n) {
        // 546 shows Connect Net, 547 shows Add Device and hides the warning, 548 hides every
        // button, 549 shows Re-search, and 550 shows Re-scan. Each state hides the other buttons.
        switch (n) {
            case 546: {
                this.connectNetButton.setVisibility(View.VISIBLE);
                this.addDeviceButton.setVisibility(View.GONE);
                this.reSearchButton.setVisibility(View.GONE);
                this.reScanButton.setVisibility(View.GONE);
                break;
            }
            case 547: {
                this.addDeviceButton.setVisibility(View.VISIBLE);
                this.connectNetButton.setVisibility(View.GONE);
                this.warningText.setVisibility(View.GONE);
                this.reSearchButton.setVisibility(View.GONE);
                this.reScanButton.setVisibility(View.GONE);
                break;
            }
            case 548: {
                this.addDeviceButton.setVisibility(View.GONE);
                this.connectNetButton.setVisibility(View.GONE);
                this.reSearchButton.setVisibility(View.GONE);
                this.reScanButton.setVisibility(View.GONE);
                break;
            }
            case 549: {
                this.reSearchButton.setVisibility(View.VISIBLE);
                this.connectNetButton.setVisibility(View.GONE);
                this.addDeviceButton.setVisibility(View.GONE);
                this.reScanButton.setVisibility(View.GONE);
                break;
            }
            case 550: {
                this.reScanButton.setVisibility(View.VISIBLE);
                this.reSearchButton.setVisibility(View.GONE);
                this.connectNetButton.setVisibility(View.GONE);
                this.addDeviceButton.setVisibility(View.GONE);
                break;
            }
        }
    }

    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement GuideListener;
        // AddDeviceActivity does implement it.
        this.guideListener = (GuideListener) activity;
    }

    public void onClick(final View view) {
        if (view.getId() == DeviceVideoResources.IdRes.btnConnectNet) {
            if (this.guideListener != null) {
                this.guideListener.onConnectNet(this.fromType);
            }
        } else if (view.getId() == DeviceVideoResources.IdRes.btnAddDevice) {
            // A known code, either from a 513 scan or kept from an earlier attempt, adds at once;
            // otherwise a dialog asks for it, the text is read only on confirm, and cancel leaves
            // everything unchanged.
            if (this.validateCode != null) {
                this.showLoading();
                this.addDevice();
            } else {
                (this.validateDialog = new CustomValidateDialog((Context) this.getActivity(), (DialogListener) new DialogListener() {
                    @Override
                    public final void onConfirm() {
                        WifiConfigGuideImpl.this.showLoading();
                        WifiConfigGuideImpl.this.validateCode = WifiConfigGuideImpl.this.validateDialog.inputEdit.getInputText();
                        WifiConfigGuideImpl.this.addDevice();
                    }

                    @Override
                    public final void onCancel() {
                    }
                })).show();
            }
        } else {
            // The back area skips straight to onBackPressed below. Re-search re-probes and
            // returns. Re-scan opens the scanner for source 513, or manual entry otherwise, and
            // then also falls through to onBackPressed. Any other id does nothing.
            if (view.getId() != DeviceVideoResources.IdRes.rlToolBarBackClickArea) {
                if (view.getId() == DeviceVideoResources.IdRes.btnReSearch) {
                    this.showLoading();
                    this.probeTask = new ProbeTask();
                    this.probeTask.executeOnExecutor(TaskExecutor.executor);
                    return;
                }
                if (view.getId() != DeviceVideoResources.IdRes.btnReScan) {
                    return;
                }
                if (this.fromType == 513) {
                    this.startActivity(new Intent((Context) this.getActivity(), (Class) CaptureActivity.class));
                } else {
                    this.startActivity(new Intent((Context) this.getActivity(), (Class) ManualSerialNoActivity.class));
                }
            }
            // With this guide at the bottom of the host's stack, the host's onBackPressed finishes
            // the activity, so after re-scan the new screen replaces the whole add flow.
            this.getActivity().onBackPressed();
        }
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        final View inflate = LayoutInflater.from((Context) this.getActivity()).inflate(DeviceVideoResources.LayoutRes.fragment_wifi_guide, (ViewGroup) null);
        // getArguments is non-null only when the fragment was built through newInstance; any other
        // construction fails on the next line.
        final Bundle arguments = this.getArguments();
        this.serialNo = arguments.getString("SERIAL_NO");
        this.fromType = arguments.getInt("FROM_TYPE");
        if (this.fromType == 513) {
            this.validateCode = arguments.getString("VALIDATE_CODE");
            this.deviceType = arguments.getString("DEVICE_TYPE");
        } else {
            // Any code passed for another source is ignored, so adding starts by prompting for
            // one.
            this.validateCode = null;
        }
        // The handler receives this fragment as its WifiConfigView, and every probe result is
        // routed through it.
        this.errorHandler = new ErrorHandlerImpl((WifiConfigView) this);
        this.toolBarBackArea = (RelativeLayout) inflate.findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        this.toolBarTitle = (TextView) inflate.findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        this.toolBarMenuArea = (RelativeLayout) inflate.findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        this.serialNoText = (TextView) inflate.findViewById(DeviceVideoResources.IdRes.tvSerialNo);
        this.warningText = (TextView) inflate.findViewById(DeviceVideoResources.IdRes.tvWarning);
        this.connectNetButton = (Button) inflate.findViewById(DeviceVideoResources.IdRes.btnConnectNet);
        this.addDeviceButton = (Button) inflate.findViewById(DeviceVideoResources.IdRes.btnAddDevice);
        this.reSearchButton = (Button) inflate.findViewById(DeviceVideoResources.IdRes.btnReSearch);
        this.reScanButton = (Button) inflate.findViewById(DeviceVideoResources.IdRes.btnReScan);
        this.connectNetButton.setOnClickListener((View.OnClickListener) this);
        this.addDeviceButton.setOnClickListener((View.OnClickListener) this);
        this.toolBarBackArea.setOnClickListener((View.OnClickListener) this);
        this.reSearchButton.setOnClickListener((View.OnClickListener) this);
        this.reScanButton.setOnClickListener((View.OnClickListener) this);
        this.toolBarTitle.setText(DeviceVideoResources.StringRes.add_device);
        this.toolBarMenuArea.setVisibility(View.GONE);
        // Example: type "T1" with serial "ABC123456" shows as "T1 (ABC123456)"; a null or blank
        // type shows only the serial.
        if (this.deviceType != null && this.deviceType.trim().length() != 0) {
            this.serialNoText.setText((CharSequence) (this.deviceType + " (" + this.serialNo + ")"));
        } else {
            this.serialNoText.setText((CharSequence) this.serialNo);
        }
        return inflate;
    }

    public void onDestroy() {
        super.onDestroy();
        // cancel(false) lets a running probe finish but keeps onPostExecute from touching the
        // destroyed views.
        if (this.probeTask != null) {
            this.probeTask.cancel(false);
        }
    }

    public void onResume() {
        super.onResume();
        // Probing on every resume refreshes the state each time the fragment becomes visible
        // again, for example after the user returns from another screen, with the loading dialog
        // shown first.
        this.showLoading();
        this.probeTask = new ProbeTask();
        this.probeTask.executeOnExecutor(TaskExecutor.executor);
    }

    /**
     * Implemented by the host to move on to network setup; fromType is passed through unchanged.
     */
    public interface GuideListener {
        void onConnectNet(int fromType);
    }

    final class ProbeTask extends AsyncTask {

        public final Object doInBackground(final Object... array) {
            int resultErrorCode;
            try {
                // Uses the same coding as the manual-entry probe: 120018 when info comes back,
                // 149999 when the result is null.
                WifiConfigGuideImpl.this.deviceInfo = DXOpenSDK.getInstance().probeDeviceInfo(WifiConfigGuideImpl.this.serialNo);
                if (WifiConfigGuideImpl.this.deviceInfo != null) {
                    resultErrorCode = 120018;
                } else {
                    resultErrorCode = 149999;
                }
            } catch (BaseException e) {
                // Cleared on failure so onPostExecute takes the error-code path instead of reading
                // device info left over from an earlier probe.
                WifiConfigGuideImpl.this.deviceInfo = null;
                resultErrorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return resultErrorCode;
        }

        public final void onPostExecute(final Object o) {
            // When device info exists, its fields decide and the returned code is ignored: status
            // 1 gives 276, otherwise Wi-Fi support above zero gives 275, otherwise 279.
            if (WifiConfigGuideImpl.this.deviceInfo != null) {
                final int status = WifiConfigGuideImpl.this.deviceInfo.getStatus();
                if (status == 1) {
                    WifiConfigGuideImpl.this.errorHandler.onErrorCode(276);
                } else if (WifiConfigGuideImpl.this.deviceInfo.getSupportWifi() > 0) {
                    WifiConfigGuideImpl.this.errorHandler.onErrorCode(275);
                } else {
                    WifiConfigGuideImpl.this.errorHandler.onErrorCode(279);
                }
            } else {
                // Without device info the SDK code is mapped to a handler code, e.g. 120020 gives
                // 274 and 149999 gives 278. Code 110004 only lets the loading dialog close. Codes
                // 111111 and 120014 pop the host's back stack. Unlisted codes give 288.
                WifiConfigGuideImpl.this.errorCode = (int) o;
                new StringBuilder("errorCode:").append(WifiConfigGuideImpl.this.errorCode);
                switch (WifiConfigGuideImpl.this.errorCode) {
                    case 0: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(0);
                        break;
                    }
                    case 110004: {
                        break;
                    }
                    case 110018: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(110018);
                        break;
                    }
                    case 120031: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(277);
                        break;
                    }
                    case 120002: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(280);
                        break;
                    }
                    case 120017:
                    case 120020: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(274);
                        break;
                    }
                    case 120021: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(276);
                        break;
                    }
                    case 120023:
                    case 120029: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(275);
                        break;
                    }
                    case 120022:
                    case 120024:
                    case 120018: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(281);
                        break;
                    }
                    case 10000:
                    case 149999:
                    case 150000: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(278);
                        break;
                    }
                    case 111111:
                    case 120014: {
                        WifiConfigGuideImpl.this.getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    }
                    default: {
                        WifiConfigGuideImpl.this.errorHandler.onErrorCode(288);
                        break;
                    }
                }
            }
            // The Handler is created on the main thread, where onPostExecute runs, and the dialog
            // closes 200 ms later in every branch.
            new Handler().postDelayed((Runnable) new Runnable() {
                @Override
                public final void run() {
                    if (WifiConfigGuideImpl.this.loadingDialog != null) {
                        WifiConfigGuideImpl.this.loadingDialog.dismiss();
                    }
                }
            }, 200L);
        }
    }
}
