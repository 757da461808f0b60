/*
 * RecyclerView adapter for a six-item action menu about one camera: toggle defence, refresh the
 * cover picture, open playback, open settings, open the cloud page, and trust or untrust the
 * device. MoreItemViewHolder.onClick dispatches on adapter position. Items 0 and 5 set an
 * in-progress flag and call notifyDataSetChanged, so onBindViewHolder shows a spinning loading
 * icon until the SDK callback clears the flag. Successful changes are written into the shared
 * cameraInfo object, and defence and cover changes are also broadcast as
 * broad_cast_refresh_camera_list. On every bind, onBindViewHolder re-derives each item's enabled
 * state from the account rights read in the constructor and from cameraInfo.
 */
package com.hikvision.mobile.adapter;

import android.app.Dialog;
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
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.MainApplication;
import hik.business.ga.hikan.common.account.AccountHolder;
import com.hikvision.mobile.realplay.view.CameraPlaybackGaActivity;
import com.hikvision.mobile.util.AsyncTaskExecutor;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.impl.CameraPlaybackActivity;
import com.hikvision.mobile.view.impl.DeviceSettingActivity;
import com.hikvision.mobile.widget.WaitDialog;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomInputDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.BaseException;

public final class DeviceMoreAdapter extends RecyclerView.Adapter {
    /**
     * Used as a plain Context and also cast to FragmentActivity in the playback and settings
     * clicks, so the adapter must be built with an activity of that type.
     */
    Context context;

    private int mode;
    /**
     * Position that onBindViewHolder disables for isOriginHik() devices. Given the icon order in
     * the constructor, this is the cloud-storage item.
     */
    private int encryptItemIndex = 4;
    /**
     * onBindViewHolder compares against this field, while onClick uses the literal case 5, so both
     * must change together.
     */
    private int trustItemIndex = 5;
    /**
     * 图标ID数组，通过getItemCount、onBindViewHolder两个方法获取使用
     */
    private int[] itemIconIds;
    /**
     * 设置文字描述名称，通过getItemCount、onBindViewHolder两个方法获取使用
     */
    private String[] itemNames;
    /**
     * Not set by the constructor. It must be assigned before items 1 to 4 are clicked, because
     * those clicks call onComplete() on it.
     */
    public RefreshCallback callback;

    /**
     * Each menu row is sized to one seventh of this value in onBindViewHolder.
     */
    private int screenHeight;
    /**
     * 设备信息
     */
    DX_CameraInfo cameraInfo;
    /**
     * One Animation instance shared by the spinners on items 0 and 5.
     */
    private Animation loadingAnimation;
    /**
     * True while a defence request is outstanding. It makes position 0 bind the loading image
     * instead of the defence state icon.
     */
    boolean defenceInProgress = false;
    /**
     * True while a trust request from trustCamera2 is outstanding, with the same spinner effect on
     * the trust item.
     */
    boolean trustInProgress = false;
    /**
     * 是否有布防权限，默认无此权限
     */
    private boolean hasDefenceRight = false;
    /**
     * 是否有抓图权限，默认无此权限
     */
    private boolean hasPictureRight = false;
    /**
     * 是否有回放权限，默认无此权限
     */
    private boolean hasPlaybackRight = false;

    /**
     * 构造函数
     */
    public DeviceMoreAdapter(Context context, int mode, int screenHeight, DX_CameraInfo cameraInfo) {
        this.context = context;
        this.mode = mode;
        this.screenHeight = screenHeight;
        trustItemIndex = 5;
        // The order here fixes what each position does: 0 defence, 1 cover refresh, 2 history
        // video, 3 settings, 4 cloud storage, 5 trust. itemNames must list its labels in the same
        // order.
        itemIconIds = new int[]{R.drawable.device_more_actdetect_open,
                R.drawable.device_more_refresh_cover,
                R.drawable.device_more_history_video,
                R.drawable.device_more_set,
                R.drawable.device_more_cloud_storage, R.drawable.trust_camera};
        itemNames = context.getResources().getStringArray(R.array.device_list_more_item_name);
        this.cameraInfo = cameraInfo;
        this.loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading_animation);
        // Rights are read once. With no session or no account info, all of them stay false, which
        // disables the defence item and the playback item on every bind.
        if (null != AccountHolder.UserSession.getInstance() && null != AccountHolder.UserSession.getInstance().accountInfo) {
            DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
            hasDefenceRight = accountInfo.hasRightDeviceDefence();
            hasPictureRight = accountInfo.hasRightDeviceGetPicture();
            hasPlaybackRight = accountInfo.hasRightFunctionPlayback();
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes from the icon array, so it is 6 as constructed, and 0 if the array were
        // null.
        return (null != itemIconIds) ? itemIconIds.length : 0;
    }

    /**
     * Runs DXOpenSDK.openCloudPage off the main thread. onPreExecute shows a non-cancellable
     * WaitDialog on the UI thread before the work starts, and onPostExecute dismisses it
     * afterwards.
     */
    private final class CloudPageTask extends AsyncTask<Boolean, Integer, Boolean> {
        private Dialog dialog;
        private int errorCode = 0;

        @Override
        protected final Boolean doInBackground(Boolean[] params) {
            return openCloudPage2();
        }

        /**
         * A null cameraInfo passes a null serial to the SDK. BaseException is caught here, so the
         * task still reaches onPostExecute and the wait dialog closes. The returned value is false
         * on both paths.
         */
        private Boolean openCloudPage2() {
            String deviceSerial = null;
            try {
                if (null != cameraInfo) {
                    deviceSerial = cameraInfo.deviceSerial;
                }
                DXOpenSDK.getInstance().openCloudPage(deviceSerial);
            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected final void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dialog.dismiss();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            dialog = new WaitDialog(context);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * There is a single view type, so every row is inflated from the same layout and wrapped in
     * MoreItemViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.device_list_more_recycler_item, parent, false);
        return new MoreItemViewHolder(convertView);
    }

    /**
     * The click listener sits on root, not on the whole item view. That lets onBindViewHolder
     * block clicks by disabling root or making it unclickable.
     */
    public final class MoreItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView desc;
        public LinearLayout root;
        public FrameLayout rootFrame;
        public View disableView;

        public MoreItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivItemIcon);
            desc = (TextView) itemView.findViewById(R.id.tvItemDesc);
            root = (LinearLayout) itemView.findViewById(R.id.llDeviceMoreRrecyclerRroot);
            rootFrame = (FrameLayout) itemView.findViewById(R.id.flRoot);
            disableView = itemView.findViewById(R.id.vDisable);
            root.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The position is read at click time. If the holder is being removed it is NO_POSITION
            // (-1), which matches no case and does nothing.
            int position = getAdapterPosition();
            icon.getContext();
            switch (position) {
                case 0:
                    // Toggles the defence value: 0 becomes 1 and any other value becomes 0. For
                    // example, a current defence of 1 sends a request for 0.
                    final int nextDefence = 0 == cameraInfo.defence ? 1 : 0;
                    // The flag is set and the list rebound before the request, so the spinner
                    // appears at once.
                    defenceInProgress = true;
                    notifyDataSetChanged();
                    // Each of the three callbacks clears the flag and rebinds, so the spinner
                    // stops whichever of them ApiCallback invokes.
                    DXOpenSDK.getInstance().defence(nextDefence, cameraInfo.deviceSerial, new ApiCallback(context) {
                        @Override
                        public final void onFinished() {
                            defenceInProgress = false;
                            notifyDataSetChanged();
                        }

                        @Override
                        public final void handleSuccess(int requestCode, Object text) {
                            // cameraInfo is changed only on success, so the icon chosen in
                            // onBindViewHolder reflects the confirmed state. The same object is
                            // sent in the broadcast for the device list.
                            cameraInfo.defence = nextDefence;
                            Intent intent = new Intent("broad_cast_refresh_camera_list");
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            context.sendBroadcast(intent);
                            defenceInProgress = false;
                            notifyDataSetChanged();
                        }

                        @Override
                        public final void handleError(int requestCode, String errorMsg) {
                            ToastUtil.show(context, errorMsg);
                            defenceInProgress = false;
                            notifyDataSetChanged();
                        }
                    });
                    break;

                case 1:
                    // Requests a fresh cover URL. The menu callback fires right away, without
                    // waiting for the reply, and the new picture reaches the list only through the
                    // broadcast sent on success.
                    DXOpenSDK.getInstance().getCameraPicUrl(cameraInfo.cameraId, new ApiCallback(context) {
                        @Override
                        public final void onFinished() {
                        }

                        @Override
                        public final void handleSuccess(int requestCode, Object text) {
                            String picUrl = ((DX_CameraPicUrlRspModel) text).picUrl;
                            cameraInfo.picUrl = picUrl;

                            //发送广播通知刷新设备列表
                            Intent intent = new Intent("broad_cast_refresh_camera_list");
                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            context.sendBroadcast(intent);

                        }

                        @Override
                        public final void handleError(int requestCode, String errorMsg) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    callback.onComplete();
                    break;
                case 2:
                    // Playback needs a privilege record, the PLAYBACK permission bit and the
                    // current time inside the privilege's timer period and zone. A missing record
                    // and a missing permission show the same no-right message.
                    if (null == cameraInfo.privilege) {
                        Toast.makeText(context, context.getResources().getText(R.string.tip_device_list_time_no_playback_right), Toast.LENGTH_SHORT).show();
                    } else {
                        if (DX_PermissionUtil.getFunctionPermission(cameraInfo.privilege.permission, DX_Function.PLAYBACK)) {
                            if (DX_TimeZoneUtil.getFunctionTimeZone(cameraInfo.privilege.timerPeriod, cameraInfo.privilege.timerZone)) {
                                //打开回放
                                if (cameraInfo.isOriginHik()) {
                                    Intent intent = new Intent((FragmentActivity) context, CameraPlaybackGaActivity.class);
                                    intent.putExtra("intent_camera_info", cameraInfo);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent((FragmentActivity) context, CameraPlaybackActivity.class);
                                    intent.putExtra("intent_camera_info", cameraInfo);
                                    context.startActivity(intent);
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getText(R.string.tip_device_list_time_outof_timeperiod), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getText(R.string.tip_device_list_time_no_playback_right), Toast.LENGTH_SHORT).show();
                        }
                    }
                    callback.onComplete();
                    break;
                case 3:
                    Intent intent = new Intent(context, DeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    ((FragmentActivity) context).startActivity(intent);
                    callback.onComplete();
                    break;
                case 4:
                    // Any earlier task that is not already cancelled is cancelled with
                    // interruption allowed before a new one is created, so only the most recent
                    // task is kept in cloudPageTask.
                    if (cloudPageTask != null && !cloudPageTask.isCancelled()) {
                        cloudPageTask.cancel(true);
                        cloudPageTask = null;
                    }
                    cloudPageTask = new CloudPageTask();

                    if (cloudPageTask.getStatus() == AsyncTask.Status.PENDING) {
                        // The task runs on the shared AsyncTaskExecutor.executor instead of
                        // AsyncTask's default executor. The empty array satisfies the varargs
                        // parameter.
                        cloudPageTask.executeOnExecutor(AsyncTaskExecutor.executor, new Boolean[]{});
                    }
                    callback.onComplete();
                    break;
                case 5:
                    // Trust works only when appMode is 1 and the device is not origin Hik. Otherwise
                    // the item is blank and the click does nothing. Like item 0, this item does not call
                    // callback.onComplete(), so the menu stays open to show the spinner.
                    if (MainApplication.getInstance().appMode != 1 || cameraInfo.isOriginHik()) {
                        return;
                    }

                    // A trusted device (1) is untrusted directly with no phone, and an untrusted
                    // device (0) first asks for a phone number. Any other isTrust value does
                    // nothing.
                    if (1 == cameraInfo.isTrust) {
                        // 当设备信任状态为信任时, 则点击后的状态应该设置为非信任
                        trustCamera2(0,null);
                    } else if (cameraInfo.isTrust == 0) {
                        // The input dialog is built once and reused. Later trust clicks only clear
                        // its text before showing it again.
                        if (null == inputDialog) {
                            inputDialog = new CustomInputDialog(context, new ConfirmDialogListener() {

                                @Override
                                public void onConfirm() {
                                    String phone = inputDialog.getInputString();
                                    // An empty phone is accepted and sent as it is. Only a
                                    // non-empty value that fails PhoneUtil.isPhoneNumber is
                                    // rejected, and in that case the dialog stays open for
                                    // correction.
                                    if (!TextUtils.isEmpty(phone) && !PhoneUtil.isPhoneNumber(phone)) {
                                        ToastUtil.show(context, R.string.phone_no_illegal);
                                    } else {
                                        trustCamera2(1,phone);
                                        inputDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    inputDialog.dismiss();
                                }
                            });
                            inputDialog.setNumericInput();
                        } else {
                            inputDialog.inputEdit.clearText();
                        }
                        inputDialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Created on the first trust request and kept so its listener and numeric input setting are
     * reused.
     */
    CustomInputDialog inputDialog;

    /**
     * The most recent cloud-page task, kept so the next click can cancel it before starting
     * another.
     */
    CloudPageTask cloudPageTask;

    /**
     * Sends trustValue (1 trust, 0 untrust) with an optional phone. On success it flips
     * cameraInfo.isTrust between 0 and 1 instead of copying trustValue, which gives the same
     * result because onClick always passes the opposite of the current value.
     */
    final void trustCamera2(final int trustValue,String trustPhone) {
        trustInProgress = true;
        notifyDataSetChanged();
        //信任设备
        DXOpenSDK.getInstance().trustCamera(cameraInfo.cameraId,trustValue,trustPhone, new ApiCallback(context) {

            @Override
            public void onFinished() {
                trustInProgress = false;
                notifyDataSetChanged();
            }

            @Override
            public void handleSuccess(int requestCode, Object text) {
                //当设备信任状态为信任时,点击后状态需要设置为非信任
                if (1 == cameraInfo.isTrust) {
                    cameraInfo.isTrust = 0;
                } else if (0 == cameraInfo.isTrust) {
                    cameraInfo.isTrust = 1;
                }
                trustInProgress = false;
                notifyDataSetChanged();
            }

            @Override
            public void handleError(int errorCode, String errorMsg) {
                // When the server gives no message, the fallback text is chosen from the
                // still-unchanged isTrust: 1 means an untrust attempt failed, and anything else
                // means a trust attempt failed.
                if (TextUtils.isEmpty(errorMsg)) {
                    if (1 == cameraInfo.isTrust) {
                        //点击非信任的提示语
                        errorMsg = context.getString(R.string.device_more_cancel_trust_error);
                    } else {
                        //点击信任的提示语
                        errorMsg = context.getString(R.string.device_more_trust_error);
                    }
                }
                ToastUtil.show(context, errorMsg);
                trustInProgress = false;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates MoreItemViewHolder.
        MoreItemViewHolder holder = (MoreItemViewHolder) viewHolder;

        // The guard keeps array reads within the six entries. Positions outside 0 to 5 keep
        // whatever the recycled holder last showed.
        if ((position >= 0) && (position <= 5)) {
            holder.icon.setImageResource(itemIconIds[position]);
            holder.desc.setText(itemNames[position]);
        }
        // Holders are recycled, so every bind first clears the overlay and re-enables root.
        // Otherwise an item disabled at another position would stay disabled here.
        holder.disableView.setVisibility(View.GONE);
        holder.root.setEnabled(true);
        holder.root.setClickable(true);
        if (0 == position) {
            // 无布防权限或原海康设备时禁用该项
            if (defenceInProgress) {
                holder.icon.setImageResource(R.drawable.dialog_loading);
                holder.icon.startAnimation(loadingAnimation);
            } else {
                holder.icon.clearAnimation();
                if (0 == cameraInfo.defence) {
                    holder.icon.setImageResource(R.drawable.device_more_actdetect_close);
                } else if (1 == cameraInfo.defence) {
                    holder.icon.setImageResource(R.drawable.device_more_actdetect_open);
                }
            }
            if (!hasDefenceRight || cameraInfo.isOriginHik()) {
                holder.disableView.setVisibility(View.VISIBLE);
                holder.root.setEnabled(false);
            }

        }
        if (1 == position) {
            // Cover refresh is greyed out and disabled for encrypted devices (isEncrypt 1) and for
            // isOriginHik() devices.
            if (1 == cameraInfo.isEncrypt || cameraInfo.isOriginHik()) {
                holder.disableView.setVisibility(View.VISIBLE);
                holder.root.setEnabled(false);
            }

        }

        if (2 == position) {
            // 无回放权限时禁用历史视频
            holder.icon.clearAnimation();
            // These are the same permission checks as the playback click, without the time-period
            // check, which is applied only when the item is clicked. Here the item is made
            // unclickable rather than disabled.
            if (!hasPlaybackRight || null == cameraInfo.privilege
                    || !DX_PermissionUtil.getFunctionPermission(cameraInfo.privilege.permission, DX_Function.PLAYBACK)) {
                holder.disableView.setVisibility(View.VISIBLE);
                holder.root.setClickable(false);
            }

        }

        if (3 == position) {
            holder.icon.clearAnimation();
        }

        // The trust text and icon replace the defaults from the arrays: a trusted device shows the
        // cancel-trust text, and an untrusted one shows the trust text.
        if (trustItemIndex == position) {
            if (trustInProgress) {
                holder.icon.setImageResource(R.drawable.dialog_loading);
                holder.icon.startAnimation(loadingAnimation);
            } else {
                holder.icon.clearAnimation();
                if (1 == cameraInfo.isTrust) {
                    holder.icon.setImageResource(R.drawable.trust_camera_no);
                    holder.desc.setText(R.string.device_more_cancel_trust);
                } else if (0 == cameraInfo.isTrust) {
                    holder.icon.setImageResource(R.drawable.trust_camera);
                    holder.desc.setText(R.string.device_more_trust);
                }
            }
            if ((MainApplication.getInstance().appMode != 1) || cameraInfo.isOriginHik()) {
                // 保持占位，文字和图标显示空白
                holder.icon.setImageBitmap(null);
                holder.desc.setText("");
            }
        }

        // Position 4 gets the overlay and is disabled for isOriginHik() devices. The earlier reset
        // re-enables it for all other devices.
        if (encryptItemIndex == position) {
            if (cameraInfo.isOriginHik()) {
                holder.disableView.setVisibility(View.VISIBLE);
                holder.root.setEnabled(false);
            }
        }
        // 调整Item大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight / 7);
        // Row height is screenHeight / 7 with integer division, so 1920 gives 274 px. A new params
        // object is set on every bind.
        holder.rootFrame.setLayoutParams(params);
    }

    /**
     * Implemented by the owner of the menu. Items 1 to 4 call it after starting their action,
     * while items 0 and 5 never do.
     */
    public interface RefreshCallback {
        void onComplete();
    }
}
