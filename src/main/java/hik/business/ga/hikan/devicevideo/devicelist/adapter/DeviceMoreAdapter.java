/*
 * Backs the "more" action menu for one camera, with each action at a fixed position: defence
 * toggle, cover refresh, playback, settings and cloud storage. onBindViewHolder greys out rows
 * using account rights read once in the constructor and the camera's own flags.
 * MoreItemViewHolder.onClick dispatches on the adapter position to SDK calls or activity launches.
 * SDK callbacks change shared fields such as loading and cameraInfo, then call
 * notifyDataSetChanged so the rows rebind. Changes to the camera are sent out as a broadcast
 * carrying the updated camera info. Most actions call listener.onActionDone, so the listener must
 * be set before any row is tapped.
 */
package hik.business.ga.hikan.devicevideo.devicelist.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.videogo.exception.BaseException;

import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.common.base.BaseApplication;
import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.PhoneUtil;
import hik.business.ga.hikan.common.util.TaskExecutor;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomInputDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import com.hikvision.mobile.widget.WaitDialog;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity;

public final class DeviceMoreAdapter extends RecyclerView.Adapter {
    /**
     * Broadcast action sent after a successful defence change or cover refresh, so other screens
     * can reload the camera.
     */
    private static final String BROAD_CAST_URL = "broad_cast_refresh_camera_list";
    /**
     * Extra key for the camera in those broadcasts and in the settings intent.
     */
    private static final String CAMERA_INFO = "com.videogo.EXTRA_CAMERA_INFO";
    public ActionCallback listener;
    Context context;
    DX_CameraInfo cameraInfo;
    /**
     * Holds the latest cloud-page task; a new tap cancels any earlier one before starting another.
     */
    CloudPageTask cloudTask;
    CustomInputDialog trustDialog;
    /**
     * 云存储项的位置
     */
    private int itemCount = 4;
    /**
     * 动画
     */
    private Animation loadingAnimation;
    /**
     * True while a defence request is pending; while set, row 0 shows a spinning loading icon in
     * place of its state icon.
     */
    boolean loading = false;
    boolean trusting = false;
    /**
     * 菜单项图标
     */
    private int[] moreIcons;
    /**
     * 菜单项名称
     */
    private String[] moreNames;
    private int screenWidth;
    private int screenHeight;

    /**
     * 权限的获取
     */
    private boolean canDefence = false;
    private boolean canGetPicture = false;
    private boolean canPlayback = false;

    /**
     * 构造函数
     *
     * @param context 上下文信息
     */
    public DeviceMoreAdapter(Context context, int width , int height,DX_CameraInfo info) {
        this.context = context;
        this.screenHeight = width;
        this.screenWidth = height;
        // Five icons, so getItemCount reports five rows, positions 0 to 4.
        moreIcons = new int[] {R.drawable.device_more_actdetect_open,
                R.drawable.device_more_refresh_cover,
                R.drawable.device_more_history_video,
                R.drawable.device_more_set,
                R.drawable.device_more_cloud_storage};

        moreNames = context.getResources().getStringArray(R.array.device_list_more_item_name);

        this.cameraInfo = info;
        // create the loading anim.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading_animation);

        if(null != AccountHolder.UserSession.getInstance() && null != AccountHolder.UserSession.getInstance().accountInfo) {
            DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
            canDefence = accountInfo.hasRightDeviceDefence();
            canGetPicture = accountInfo.hasRightDeviceGetPicture();
            canPlayback = accountInfo.hasRightFunctionPlayback();
        }
    }

    @Override
    public int getItemCount() {
        return moreIcons != null ? moreIcons.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.device_list_more_recycler_item, parent, false);
        return new MoreItemViewHolder(rootView);
    }

    /**
     * Sends a trust or cancel-trust request. On success it flips cameraInfo.isTrust locally
     * instead of reading the new value from the response. Every outcome clears trusting and
     * rebinds the rows.
     */
    final void trustCamera(final int isTrust, String phoneNo) {
        trusting = true;
        notifyDataSetChanged();
        DXOpenSDK.getInstance().trustCamera(cameraInfo.cameraId, isTrust, phoneNo, new BaseCallback(context) {
            @Override
            public void onFailure(int status,  String statusDesc) {
                // With no server description, the fallback message is chosen from the requested
                // isTrust value.
                if (TextUtils.isEmpty(statusDesc)) {
                    if (isTrust == 1) {
                        statusDesc = context.getString(R.string.device_more_trust_error);
                    }else {
                        statusDesc = context.getString(R.string.device_more_cancel_trust_error);
                    }
                }
                ToastUtil.showToast(context, statusDesc);
                trusting = false;
                DeviceMoreAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object object) {
                // Only the values 0 and 1 are flipped; any other isTrust value is left unchanged.
                if (cameraInfo.isTrust == 1) {
                    cameraInfo.isTrust = 0;
                } else if (cameraInfo.isTrust == 0) {
                    cameraInfo.isTrust = 1;
                }
                trusting = false;
                DeviceMoreAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                trusting = false;
                DeviceMoreAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreItemViewHolder itemViewHolder = (MoreItemViewHolder)holder;
        if (position >= 0 && position <= 5) {
            itemViewHolder.icon.setImageResource(moreIcons[position]);
            itemViewHolder.desc.setText(moreNames[position]);
        }
        // Holders are recycled, so each bind first clears the overlay and restores enabled and
        // clickable, then the position checks below apply their own restrictions again.
        itemViewHolder.disableView.setVisibility(View.GONE);
        itemViewHolder.itemLayout.setEnabled(true);
        itemViewHolder.itemLayout.setClickable(true);
        if (0 == position) {
            if (loading) {
                itemViewHolder.icon.setImageResource(R.drawable.dialog_loading);
                // The same loadingAnimation instance is shared by any row it is started on.
                itemViewHolder.icon.startAnimation(loadingAnimation);
            } else {
                itemViewHolder.icon.clearAnimation();
                // 已设防，则显示开启图标，未设防，显示关闭图标
                if (0 == cameraInfo.defence) {
                    itemViewHolder.icon.setImageResource(R.drawable.device_more_actdetect_close);
                } else if (1 == cameraInfo.defence) {
                    itemViewHolder.icon.setImageResource(R.drawable.device_more_actdetect_open);
                }
            }
            // 无布防权限或行业设备，则置灰不可点击
            if(!canDefence || cameraInfo.isOriginHik()){
                itemViewHolder.disableView.setVisibility(View.VISIBLE);
                itemViewHolder.itemLayout.setEnabled(false);
            }
        }
        /* 设备加密或行业设备时，刷新封面置灰不可点击 */
        if ((1 == position)) {
            if(cameraInfo.isEncrypt==1 || cameraInfo.isOriginHik()){
                itemViewHolder.disableView.setVisibility(View.VISIBLE);
                itemViewHolder.itemLayout.setEnabled(false);
            }
        }
        /* 若回放无权限，则置灰不可点击 */
        if ((2 ==  position)) {
            // Clears an animation the recycled view may still carry from row 0.
            itemViewHolder.icon.clearAnimation();
            // The playback row is greyed by making it unclickable, while rows 0, 1 and 4 use
            // setEnabled(false).
            if (!canPlayback) {
                itemViewHolder.disableView.setVisibility(View.VISIBLE);
                itemViewHolder.itemLayout.setClickable(false);
            }else {
                // The account-wide right is not enough: the camera's own privilege must also grant
                // PLAYBACK.
                if (cameraInfo.privilege == null
                        || !DX_PermissionUtil.getFunctionPermission(cameraInfo.privilege.permission,DX_Function.PLAYBACK)) {
                    itemViewHolder.disableView.setVisibility(View.VISIBLE);
                    itemViewHolder.itemLayout.setClickable(false);
                }
            }
        }
        if ((3 ==  position)) {
            itemViewHolder.icon.clearAnimation();
        }
        // With itemCount at 4, this disables the cloud storage row for isOriginHik cameras.
        if (itemCount == position) {
            if(cameraInfo.isOriginHik()){
                itemViewHolder.disableView.setVisibility(View.VISIBLE);
                itemViewHolder.itemLayout.setEnabled(false);
            }
        }
        // Row height is one seventh of screenWidth, which the constructor fills from its height
        // argument; a height of 1400 gives rows 200 pixels high.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 7);
        itemViewHolder.root.setLayoutParams(params);
    }

    /**
     * An inner class, so taps read and change the adapter's cameraInfo, loading and cloudTask
     * fields directly.
     */
    public final class MoreItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView desc;
        public View disableView;
        public LinearLayout itemLayout;
        public FrameLayout root;

        public MoreItemViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivItemIcon);
            desc = (TextView) view.findViewById(R.id.tvItemDesc);
            itemLayout = (LinearLayout) view.findViewById(R.id.llDeviceMoreRrecyclerRroot);
            root= (FrameLayout) view.findViewById(R.id.flRoot);
            disableView = view.findViewById(R.id.vDisable);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) during layout changes; no case
            // matches -1, so the tap does nothing.
            int action = getAdapterPosition();
            icon.getContext();
            switch (action) {

                case 0:
                    // Requests the opposite state: defence 0 sends 1, and any other value, such as
                    // 1, sends 0.
                    final int defenceStatus = 0 == cameraInfo.defence ? 1 : 0;
                    // The spinner is shown before the request starts. onFailure, onSuccess and
                    // onFinish each clear it again.
                    loading = true;
                    DeviceMoreAdapter.this.notifyDataSetChanged();
                    DXOpenSDK.getInstance().defence(defenceStatus, cameraInfo.deviceSerial, new BaseCallback(context) {
                        @Override
                        public void onFailure(int status,  String statusDesc) {
                            ToastUtil.showToast(context, statusDesc);
                            loading = false;
                            DeviceMoreAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            // The local camera changes only after the server confirms, and the
                            // updated camera is then broadcast so the device list can refresh.
                            cameraInfo.defence = defenceStatus;
                            Intent intent = new Intent(BROAD_CAST_URL);
                            intent.putExtra(CAMERA_INFO, cameraInfo);
                            context.sendBroadcast(intent);
                            loading = false;
                            DeviceMoreAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            loading = false;
                            DeviceMoreAdapter.this.notifyDataSetChanged();
                        }
                    });
                    break;

                case 1:
                    // Asks the server for a new cover URL and broadcasts the camera with it on
                    // success; failures only show the server's description.
                    DXOpenSDK.getInstance().getCameraPicUrl(cameraInfo.cameraId, new BaseCallback(context) {
                        @Override
                        public void onFailure(int status, String statusDesc) {
                            Toast.makeText(context, statusDesc, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            DX_CameraPicUrlRspModel model = (DX_CameraPicUrlRspModel) object;
                            String url = model.picUrl;
                            cameraInfo.picUrl = url;
                            Intent intent = new Intent(BROAD_CAST_URL);
                            intent.putExtra(CAMERA_INFO, cameraInfo);
                            context.sendBroadcast(intent);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                    // Called straight away, without waiting for the cover request, so the menu
                    // closes while the request is still running.
                    listener.onActionDone();
                    break;

                case 2:
                    // Uses the same three checks as preview in the device list (privilege present,
                    // PLAYBACK granted, inside the time window), each failure with its own toast.
                    if ((cameraInfo.privilege != null) &&
                            DX_PermissionUtil.getFunctionPermission(cameraInfo.privilege.permission,DX_Function.PLAYBACK)) {
                            if(DX_TimeZoneUtil.getFunctionTimeZone(cameraInfo.privilege.timerPeriod,cameraInfo.privilege.timerZone)){

                                final String PATH_INDUSTRY_VIDEO = "com.hikvision.mobile.realplay.view.CameraPlaybackGaActivity";
                                final String INTENT_CAMERA_INFO = "intent_camera_info";
                                if (cameraInfo.isOriginHik()){
                                    Intent intent = new Intent();
                                    // The industry playback activity is looked up by class name at
                                    // run time, so a missing activity is caught and shown as a
                                    // toast.
                                    intent.setClassName(context, PATH_INDUSTRY_VIDEO);
                                    intent.putExtra(INTENT_CAMERA_INFO, cameraInfo);
                                    try {
                                        context.startActivity(intent);
                                    }  catch (ActivityNotFoundException e) {
                                        ToastUtil.showToast(context, "行业设备回放activity未找到!");
                                    }
                                }else {
                                    // The cast requires a FragmentActivity context.
                                    Intent intent = new Intent((FragmentActivity) context, CameraPlaybackActivity.class);
                                    intent.putExtra(INTENT_CAMERA_INFO, cameraInfo);
                                    context.startActivity(intent);
                                }
                        }else {
                            Toast.makeText(context, context.getResources().getText(R.string.tip_device_list_time_outof_timeperiod), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, context.getResources().getText(R.string.tip_device_list_time_no_playback_right), Toast.LENGTH_SHORT).show();
                    }
                    // Runs on every branch, including the toasts for missing rights or outside
                    // hours.
                    listener.onActionDone();
                    break;

                case 3:
                    Intent intent1 = new Intent(context, DeviceSettingActivity.class);
                    // The settings screen receives the camera under the same CAMERA_INFO key used
                    // in the broadcasts.
                    intent1.putExtra(CAMERA_INFO, cameraInfo);
                    ((FragmentActivity) context).startActivity(intent1);
                    listener.onActionDone();
                    break;

                case 4:
                    if (null != cloudTask && !cloudTask.isCancelled()) {
                        // cancel(true) allows the running background call to be interrupted.
                        cloudTask.cancel(true);
                        cloudTask = null;
                    }
                    cloudTask = new CloudPageTask();
                    // A newly built task is always PENDING, so this check always passes and the
                    // task starts.
                    if (cloudTask.getStatus() == AsyncTask.Status.PENDING) {
                        // Runs on TaskExecutor.executor instead of AsyncTask's default serial
                        // executor.
                        cloudTask.executeOnExecutor(TaskExecutor.executor, new Boolean[] {});
                    }
                    listener.onActionDone();
                    break;

                case 5:
                    if (((BaseApplication) ((FragmentActivity) context).getApplication()).getLoginState()
                            == 1) {
                        if (cameraInfo.isTrust == 1) {
                            trustCamera(0, null);
                        } else if (cameraInfo.isTrust == 0) {
                            if (null == trustDialog) {
                                trustDialog = new CustomInputDialog(context, new DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        String phoneNo = trustDialog.getInputString();
                                        if (!TextUtils.isEmpty(phoneNo) && !PhoneUtil.isPhoneNumber(phoneNo)) {
                                            ToastUtil.showToast(context, R.string.phone_no_illegal);
                                        } else {
                                            trustCamera(1, phoneNo);
                                            trustDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        trustDialog.dismiss();
                                    }
                                });
                                trustDialog.setNumericInput();
                            } else {
                                trustDialog.inputEdit.clearText();
                            }
                            trustDialog.show();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * onPreExecute shows a wait dialog the user cannot cancel, on the UI thread. doInBackground
     * asks the SDK to open the cloud page off the UI thread. onPostExecute dismisses the dialog.
     */
    private final class CloudPageTask extends AsyncTask {
        private Dialog waitDialog;
        private int errorCode = 0;

        @Override
        protected final Object doInBackground(Object[] some) {

            return this.openCloudPage();
        }

        /**
         * Passes the device serial, or null when there is no camera, to the SDK. A BaseException
         * is caught and its error code stored in errorCode.
         */
        private Boolean openCloudPage() {
            Boolean result = false;
            try {
                String url = null;
                if(cameraInfo != null){
                    url = cameraInfo.deviceSerial;
                }
                DXOpenSDK.getInstance().openCloudPage(url);
            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            waitDialog.dismiss();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            waitDialog = new WaitDialog(context);
            waitDialog.setCancelable(false);
            waitDialog.show();
        }
    }

    /**
     * Lets the host react once an action has been started, for example by closing the menu.
     */
    public interface ActionCallback {
        void onActionDone();
    }
}
