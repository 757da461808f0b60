/*
 * Shows the details of one camera share: the shared cameras in a carousel gallery, each camera's
 * up to three time slots, its repeat weekdays and permissions, and the friends it was shared with.
 * onCreate reads the share and a mode flag from the launching intent, wires both adapters and the
 * listeners, then renders camera 0. After that, gallery selection drives refreshCameraSelection,
 * which updates the previous/next arrows and calls showCameraInfo. In mode 0 the user can edit the
 * share, with the result coming back through onActivityResult under request code 0, or delete it;
 * mode 1 hides editing and offers quitting the share instead. Tapping a camera fetches its current
 * state and opens a player only when the device is enabled, unexpired, allowed to preview and
 * inside its time period.
 */
package com.hikvision.mobile.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.hikvision.mobile.adapter.ShareCamerasGalleryAdapter;
import com.hikvision.mobile.adapter.ShareDetailFriendGridAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.ModuleNameFormatter;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.widget.CarouselGallery;
import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;

/**
 * 分享详情界面
 */
public class ShareDetailActivity extends AppCompatActivity {

    // 自定义的toolbar
    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;    // 工具栏
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle; // toolbar标题
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu; // toolbar的菜单按钮
    /**
     * Tap target for the menu icon; it opens ShareSettingActivity and is hidden in mode 1.
     */
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;  // toolbar左边文字
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack; // toolbar返回按钮
    /**
     * Tap target for the back arrow; onCreate routes it to onBackPressed.
     */
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight; // toolbar右边文字
    @BindView(R.id.ivCustomToolBarSpecial)
    ImageView ivCustomToolBarSpecial;
    @BindView(R.id.rlToolBarSpecialClickArea)
    RelativeLayout rlToolBarSpecialClickArea;

    // 摄像机名称
    @BindView(R.id.tvCameraName)
    TextView tvCameraName;
    // 分享的摄像机列表
    @BindView(R.id.galCameraList)
    CarouselGallery galCameraList;
    // 上一个摄像机
    @BindView(R.id.btnPreCamera)
    ImageButton btnPreCamera;
    // 下一个摄像机
    @BindView(R.id.btnNextCamera)
    ImageButton btnNextCamera;
    // 时段1-开始时间
    @BindView(R.id.tvTimeStart1)
    TextView tvTimeStart1;
    // 时段1-结束时间
    @BindView(R.id.tvTimeEnd1)
    TextView tvTimeEnd1;
    // 时段-1
    @BindView(R.id.llTime1)
    LinearLayout llTime1;
    // 时段2-开始时间
    @BindView(R.id.tvTimeStart2)
    TextView tvTimeStart2;
    // 时段2-结束时间
    @BindView(R.id.tvTimeEnd2)
    TextView tvTimeEnd2;
    // 时段-2
    @BindView(R.id.llTime2)
    LinearLayout llTime2;
    // 时段3-开始时间
    @BindView(R.id.tvTimeStart3)
    TextView tvTimeStart3;
    // 时段3-结束时间
    @BindView(R.id.tvTimeEnd3)
    TextView tvTimeEnd3;
    // 时段-3
    @BindView(R.id.llTime3)
    LinearLayout llTime3;

    // 时段重复的日期
    @BindView(R.id.tvShareDates)
    TextView tvShareDates;
    // 全天展示
    @BindView(R.id.tvTimeFull)
    TextView tvTimeFull;
    // 权限文字1
    @BindView(R.id.tvSharePrivilege)
    TextView tvSharePrivilege;
    // 权限文字2
    @BindView(R.id.tvSharePrivilege2)
    TextView tvSharePrivilege2;
    // 重复日期标题
    @BindView(R.id.tvTitleRepDates)
    TextView tvTitleRepDates;
    // 删除分享、退出分享按钮
    @BindView(R.id.btnCancelShare)
    Button btnCancelShare;
    // 时段权限区域
    @BindView(R.id.rlTimePeriod)
    RelativeLayout rlTimePeriod;
    // 时段权限title
    @BindView(R.id.tvTitleTimePeriod)
    TextView tvTitleTimePeriod;

    // 时段箭头
    @BindView(R.id.ivSharePeriodArrow)
    ImageView ivSharePeriodArrow;
    // 好友列表view
    @BindView(R.id.tvFriendText)
    TextView tvFriendText;
    /**
     * Divider under the friend header; hidden together with tvFriendText in mode 1.
     */
    @BindView(R.id.vDeviderFriend)
    View vDeviderFriend;
    /**
     * Grid of friends, filled by friendAdapter from shareInfo.friendList.
     */
    @BindView(R.id.gvFriendList)
    NoScrollGridView gvFriendList;

    // 分享的model
    DX_ShareInfo shareInfo = new DX_ShareInfo();

    /**
     * Gallery adapter whose cameras field is assigned shareInfo.cameraList directly, in onCreate
     * and again in onActivityResult, so the gallery reads the same list object the share holds.
     */
    private ShareCamerasGalleryAdapter cameraAdapter;
    /**
     * Friend grid adapter, refreshed through setFriends whenever shareInfo is set or replaced.
     */
    private ShareDetailFriendGridAdapter friendAdapter;
    /**
     * Created lazily by showLoading and reused afterwards, so repeated calls show the same dialog
     * instance.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Taken from the shareDetailFrom intent extra, defaulting to 0; it chooses between delete and
     * quit on the bottom button, and a value of 1 also hides the edit menu and the friend header.
     */
    private int mode = 0; // 0：我分享的界面 1：分享给我的界面

    // 查看更多好友的接口回调
    public interface OnFriendMoreClickListener {
        /**
         * Called by the friend grid adapter; here it opens FriendListActivity with the full friend
         * list.
         */
        void onMoreClick();
    }

    /**
     * 显示摄像机分享的细节信息
     *
     * @param position 要显示的摄像机所在的位置
     */
    private void showCameraInfo(int position) {
        // Returns without touching any view when there are no cameras or the index is past the
        // end; callers must pass a non-negative position.
        if (shareInfo.cameraList == null || shareInfo.cameraList.size() <= 0
                || position >= shareInfo.cameraList.size()) {
            return;
        }
        // Each of the three time slots follows the same rule: its row is shown only when both
        // start and end are non-empty. For example, start "08:00" with an empty end hides the row,
        // and GONE collapses its space.
        DX_CameraShareResultInfo cameraInfo = shareInfo.cameraList.get(position);
        if (TextUtils.isEmpty(cameraInfo.timerStart1)
                || TextUtils.isEmpty(cameraInfo.timerEnd1)) {
            llTime1.setVisibility(View.GONE);
        } else {
            llTime1.setVisibility(View.VISIBLE);
            tvTimeStart1.setText(cameraInfo.timerStart1);
            tvTimeEnd1.setText(cameraInfo.timerEnd1);
        }
        if (TextUtils.isEmpty(cameraInfo.timerStart2)
                || TextUtils.isEmpty(cameraInfo.timerEnd2)) {
            llTime2.setVisibility(View.GONE);
        } else {
            llTime2.setVisibility(View.VISIBLE);
            tvTimeStart2.setText(cameraInfo.timerStart2);
            tvTimeEnd2.setText(cameraInfo.timerEnd2);
        }
        if (TextUtils.isEmpty(cameraInfo.timerStart3)
                || TextUtils.isEmpty(cameraInfo.timerEnd3)) {
            llTime3.setVisibility(View.GONE);
        } else {
            llTime3.setVisibility(View.VISIBLE);
            tvTimeStart3.setText(cameraInfo.timerStart3);
            tvTimeEnd3.setText(cameraInfo.timerEnd3);
        }
        // getTimerPeriod returns null for an empty period, and TextView treats null text as empty.
        tvShareDates.setText(getTimerPeriod(cameraInfo.timerPeriod));
        // Converts the camera's permission value into a list of display names.
        ArrayList<String> perms = ModuleNameFormatter.parseModuleList(cameraInfo.permission);
        StringBuilder perm1 = new StringBuilder();
        StringBuilder perm2 = new StringBuilder();
        int length = perms.size();
        // Up to three names go on the first line, and the rest go on the second. For example, five
        // names put items 0 to 2 in tvSharePrivilege and items 3 to 4 in tvSharePrivilege2. No
        // separator is added here, so any separators come from the parsed names themselves.
        if (length <= 3) {
            for (int i = 0; i < length; i++) {
                perm1.append(perms.get(i));
            }
            // The second line is hidden explicitly so it does not keep text from a previously
            // shown camera that had more than three permissions.
            tvSharePrivilege2.setVisibility(View.GONE);
            tvSharePrivilege.setText(perm1);
        } else {
            for (int i = 0; i < length; i++) {
                if (i < 3) {
                    perm1.append(perms.get(i));
                } else {
                    perm2.append(perms.get(i));
                }
            }
            // The second line is made visible again because an earlier call for a camera with
            // three or fewer permissions may have hidden it.
            tvSharePrivilege2.setVisibility(View.VISIBLE);
            tvSharePrivilege.setText(perm1);
            tvSharePrivilege2.setText(perm2);
        }
    }

    /**
     * 将时段重复的日期序号转换为星期文字
     *
     * @param originTimeperiod 逗号分隔的日期序号
     */
    private String getTimerPeriod(String originTimeperiod) {
        // Stays null for null or empty input, so the caller receives null rather than an empty
        // string.
        String timerPeriod = null;
        if (TextUtils.isEmpty(originTimeperiod)) {// 这里要进行判空
            return timerPeriod;
        }
        StringBuilder timeperiod = new StringBuilder();
        // Tokens map by index, from "0" as Monday to "6" as Sunday, each followed by a separator.
        // For example, "0,2,6" builds 周一、周三、周日、 and then drops the trailing mark. Output order
        // follows the input, duplicate tokens repeat, and tokens such as "7" or " 1" add nothing.
        String[] periods = originTimeperiod.split(",");
        int sz = periods.length;
        for (int i = 0; i < sz; i++) {
            if (periods[i].equals("0")) {
                timeperiod.append("周一、");
            }
            if (periods[i].equals("1")) {
                timeperiod.append("周二、");
            }
            if (periods[i].equals("2")) {
                timeperiod.append("周三、");
            }
            if (periods[i].equals("3")) {
                timeperiod.append("周四、");
            }
            if (periods[i].equals("4")) {
                timeperiod.append("周五、");
            }
            if (periods[i].equals("5")) {
                timeperiod.append("周六、");
            }
            if (periods[i].equals("6")) {
                timeperiod.append("周日、");
            }
        }
        // The trailing separator is removed only when something was appended; if every token is
        // unknown, the result is "" rather than null.
        if (timeperiod.length() > 0) {
            timeperiod.deleteCharAt(timeperiod.length() - 1);
        }
        timerPeriod = timeperiod.toString();
        return timerPeriod;
    }

    /**
     * 刷新摄像机选择项
     */
    final void refreshCameraSelection(int position) {
        // Requires a non-null cameraList and a position inside it, otherwise get throws. The
        // arrows follow the position: with three cameras, position 0 shows only next, 1 shows both
        // and 2 shows only previous; with a single camera, position 0 hides both.
        tvCameraName.setText(shareInfo.cameraList.get(position).cameraName);
        // 刷新上一个/下一个按钮
        if (position == 0) {
            btnPreCamera.setVisibility(View.GONE);
            if (position < shareInfo.cameraList.size()) {
                if (shareInfo.cameraList.size() >= 2) {
                    btnNextCamera.setVisibility(View.VISIBLE);
                } else {
                    btnNextCamera.setVisibility(View.GONE);
                }
            }
        } else {
            if (position == shareInfo.cameraList.size() - 1) {
                btnNextCamera.setVisibility(View.GONE);
                btnPreCamera.setVisibility(View.VISIBLE);
            } else {
                if (btnPreCamera.getVisibility() == View.GONE) {
                    btnPreCamera.setVisibility(View.VISIBLE);
                }
                if (btnNextCamera.getVisibility() == View.GONE) {
                    btnNextCamera.setVisibility(View.VISIBLE);
                }
            }
        }
        // Details are refreshed after the arrows so that name, arrows and slots all describe the
        // same camera.
        showCameraInfo(position);
    }

    // 显示正在加载提示
    public final void showLoading() {
        // The dialog is built once, on first use, with this activity as its context.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        // The loading text is set after show, on the same dialog each time.
        loadingDialog.setLoadingText(R.string.wait);
    }

    // 隐藏正在加载提示
    public final void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 刷新分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the edit menu, which launches ShareSettingActivity. The method
        // returns silently on cancel, on missing data, or when no share parcel is attached.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    DX_ShareInfo info = extras.getParcelable(IntentKeys.shareInfo);
                    if (info == null) {
                        return;
                    }
                    // The whole share is replaced, and both adapters are pointed at the new lists
                    // so the gallery and the grid match it.
                    shareInfo = info;
                    cameraAdapter.cameras = shareInfo.cameraList;
                    cameraAdapter.notifyDataSetChanged();
                    friendAdapter.setFriends(shareInfo.friendList);
                    // Resets the view to the first camera; refreshCameraSelection needs a
                    // non-empty list, hence the size check.
                    if (shareInfo.cameraList.size() > 0) {
                        refreshCameraSelection(0);
                    }
                    tvCustomToolBarTitle.setText(shareInfo.description);
                }
                break;
            default:
                break;
        }
    }

    // 响应各种点击
    @OnClick({R.id.btnCancelShare, R.id.rlToolBarMenuClickArea, R.id.btnPreCamera, R.id.btnNextCamera})
    public void onClick(View v) {
        // Dispatches the four Butter Knife-bound click targets by view id.
        switch (v.getId()) {
            case R.id.btnCancelShare:// 删除分享、退出分享
                // Mode 0 deletes the share; any other mode quits it. Either way the network call
                // runs only after the user confirms, and cancel does nothing.
                if (mode == 0) {// 删除分享
                    if (shareInfo != null) {
                        CustomPromptDialog cd = new CustomPromptDialog(ShareDetailActivity.this, new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                showLoading();
                                // Deletes by shareId. The loading dialog stays up until one of the
                                // callbacks hides it.
                                DXOpenSDK.getInstance().deleteShare(shareInfo.shareId,
                                        new ApiCallback(ShareDetailActivity.this) {

                                            @Override
                                            public void onFinished() {
                                                hideLoading();
                                            }

                                            @Override
                                            public void handleSuccess(int stateCode, Object response) {
                                                // On success, shows a toast, broadcasts the refresh
                                                // action for the shared-by-me list with the share
                                                // and an option value of 1 for the receiver, then
                                                // closes this screen.
                                                hideLoading();
                                                ToastUtil.showToast(ShareDetailActivity.this, R.string.tip_delete_share_success);
                                                // 通知刷新我分享的列表
                                                Intent intent = new Intent("broad_cast_refresh_myshare_list");
                                                intent.putExtra(IntentKeys.shareInfo, shareInfo);
                                                intent.putExtra("intent_key_refresh_myshare_list_option", 1);
                                                ShareDetailActivity.this.sendBroadcast(intent);
                                                ShareDetailActivity.this.finish();
                                            }

                                            @Override
                                            public void handleError(int errorCode, String errorStr) {
                                                // On failure, the server message is shown and the
                                                // screen stays open, so the user can retry.
                                                hideLoading();
                                                ToastUtil.showToast(ShareDetailActivity.this, errorStr);
                                            }

                                        });

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        cd.setPromptText(R.string.confirm_delete_share);
                        cd.show();
                    }
                } else {// 退出分享
                    if (shareInfo != null) {
                        CustomPromptDialog cd = new CustomPromptDialog(ShareDetailActivity.this, new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                showLoading();
                                // Quits by shareId; on success the shared-to-me list is told to
                                // refresh, with no option extra.
                                DXOpenSDK.getInstance().quitShare(shareInfo.shareId, new ApiCallback(ShareDetailActivity.this) {

                                    @Override
                                    public void onFinished() {
                                        hideLoading();
                                    }

                                    @Override
                                    public void handleSuccess(int stateCode, Object response) {
                                        hideLoading();
                                        ToastUtil.showToast(ShareDetailActivity.this, R.string.tip_quit_share_success);
                                        // 通知刷新分享给我的列表
                                        Intent intent = new Intent("broad_cast_refresh_sharetome_list");
                                        intent.putExtra(IntentKeys.shareInfo, shareInfo);
                                        ShareDetailActivity.this.sendBroadcast(intent);
                                        ShareDetailActivity.this.finish();
                                    }

                                    @Override
                                    public void handleError(int errorCode,
                                                            String errorStr) {
                                        hideLoading();
                                        ToastUtil.showToast(ShareDetailActivity.this, errorStr);
                                    }

                                });

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        cd.setPromptText(R.string.confirm_quit_share);
                        cd.show();
                    }
                }
                break;
            // Opens ShareSettingActivity with the current share under request code 0, which
            // onActivityResult handles.
            case R.id.rlToolBarMenuClickArea:
                //编辑按钮跳转到 分享设置 activity
                Intent intent = new Intent(ShareDetailActivity.this, ShareSettingActivity.class);
                intent.putExtra(IntentKeys.shareInfo, shareInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.btnPreCamera:
                // The arrows move the gallery selection by one, bounded to 0..count-1; the
                // gallery's item-selected listener then refreshes the arrows and details.
                int curShareIndex = galCameraList.getSelectedItemPosition();
                if (curShareIndex > 0) {
                    galCameraList.setSelection(curShareIndex - 1);
                }
                break;
            case R.id.btnNextCamera:
                curShareIndex = galCameraList.getSelectedItemPosition();
                if (curShareIndex < cameraAdapter.getCount() - 1) {
                    galCameraList.setSelection(curShareIndex + 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before any bound field is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        ButterKnife.bind(this);

        // This title is replaced below by shareInfo.description.
        tvCustomToolBarTitle.setText("张三，王五···");
        ivCustomToolBarMenu.setImageResource(R.drawable.manual_input);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Absent extras give mode 0 and a null share. The null share is swapped for an empty one,
        // so later code can dereference it; the cameraList null checks then cover a share without
        // cameras.
        mode = getIntent().getIntExtra(IntentKeys.shareDetailFrom, 0);
        shareInfo = getIntent().getParcelableExtra(IntentKeys.shareInfo);
        if (null == shareInfo) {
            shareInfo = new DX_ShareInfo();
        }
        // A camera tap in the gallery starts the playback path.
        cameraAdapter = new ShareCamerasGalleryAdapter(ShareDetailActivity.this,
                new ShareCamerasGalleryAdapter.CameraPlayListener() {

                    @Override
                    public void onCameraPlay(
                            DX_CameraShareResultInfo cameraInfo) {
                        showLoading();
                        // Fetches the camera's current state by id, rather than relying on the
                        // share data.
                        DXOpenSDK.getInstance().getCamera(cameraInfo.cameraId, new ApiCallback(ShareDetailActivity.this) {

                            @Override
                            public void handleSuccess(int stateCode, Object response) {
                                hideLoading();
                                DX_CameraListRspModel rspModel = (DX_CameraListRspModel) response;
                                // An empty or missing response ends the tap silently, after the
                                // loading dialog is hidden.
                                if (rspModel == null || rspModel.cameraList == null || rspModel.cameraList.size() <= 0) {
                                    return;
                                }
                                DX_CameraInfo info = rspModel.cameraList.get(0);
                                // 判断设备是否启用且未过期
                                boolean isCameraDisable = false;
                                // A camera counts as disabled when its status is not 1 or its
                                // expiry time has passed; a disabled camera only gets a toast.
                                if (info.status != 1
                                        || DX_TimeZoneUtil.getIsDeviceOutOfDate(info.expireTime)) {
                                    isCameraDisable = true;
                                    ToastUtil.showToast(ShareDetailActivity.this, R.string.tip_device_is_not_enable);
                                }
                                if (!isCameraDisable) {
                                    // A missing privilege is treated the same as having no preview
                                    // right.
                                    DX_CameraPrivilege pri = info.privilege;
                                    if (pri == null) {
                                        Toast.makeText(
                                                ShareDetailActivity.this,
                                                getResources().getText(
                                                        R.string.tip_device_list_time_no_preview_right),
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // 检查权限
                                    boolean permission = DX_PermissionUtil
                                            .getFunctionPermission(pri.permission,
                                                    DX_Function.PREVIEW);
                                    // Preview permission is checked first, and then whether the
                                    // current time falls inside the privilege's period and zone.
                                    if (permission) {
                                        boolean isInTimePeriod = DX_TimeZoneUtil
                                                .getFunctionTimeZone(pri.timerPeriod, pri.timerZone);
                                        if (isInTimePeriod) {
                                            Intent intent = new Intent();
                                            // Picks one of two player activities by class name,
                                            // depending on isOriginHik. Because they are named
                                            // rather than referenced, a missing activity raises
                                            // ActivityNotFoundException, which is caught and shown
                                            // as a toast.
                                            if (info != null && !info.isOriginHik()) {
                                                intent.setClassName(ShareDetailActivity.this,
                                                        "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity");
                                            } else {
                                                intent.setClassName(ShareDetailActivity.this, "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                                            }
                                            // The player receives the freshly fetched camera info
                                            // under "intent_camera_info".
                                            intent.putExtra("intent_camera_info", info);
                                            try {
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                ToastUtil.showToast(ShareDetailActivity.this, "组件activity未找到!");
                                            }
                                        } else {
                                            // 不在时间段内
                                            Toast.makeText(ShareDetailActivity.this,
                                                    getResources().getText(
                                                            R.string.tip_device_list_time_outof_timeperiod),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        //没有预览权限
                                        Toast.makeText(
                                                ShareDetailActivity.this,
                                                getResources().getText(
                                                        R.string.tip_device_list_time_no_preview_right),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void handleError(int errorCode, String errorStr) {
                                // Shows the failure text followed by the server's error message.
                                hideLoading();
                                ToastUtil.showToast(ShareDetailActivity.this, getResources().getText(R.string.get_camera_info_fail)
                                        .toString() + errorStr);
                            }

                            @Override
                            public void onFinished() {
                                hideLoading();
                                ToastUtil.showToast(ShareDetailActivity.this, getResources().getText(R.string.get_camera_info_fail)
                                        .toString());
                            }

                        });
                    }
                });

        // The gallery gets its adapter before the camera list is assigned, and
        // notifyDataSetChanged then makes it draw the list.
        galCameraList.setAdapter(cameraAdapter);
        cameraAdapter.cameras = shareInfo.cameraList;
        cameraAdapter.notifyDataSetChanged();

        // "More" in the friend grid opens FriendListActivity in show-more mode, passing the whole
        // friend list as a parcelable array list.
        friendAdapter = new ShareDetailFriendGridAdapter(ShareDetailActivity.this, new OnFriendMoreClickListener() {
            @Override
            public void onMoreClick() {
                Intent intent = new Intent(ShareDetailActivity.this, FriendListActivity.class);
                intent.putExtra("intent_key_show_more_friend", true);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("intent_key_more_friend_data", shareInfo.friendList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gvFriendList.setAdapter(friendAdapter);
        friendAdapter.setFriends(shareInfo.friendList);
        tvCustomToolBarTitle.setText(shareInfo.description);

        // 如果是分享给我的界面 编辑按钮隐藏 底部显示退出分享按钮
        if (mode == 1) {
            // In mode 1 the edit menu is hidden, the bottom button is relabelled to quit, and the
            // friend header and divider are hidden.
            rlToolBarMenuClickArea.setVisibility(View.GONE);
            btnCancelShare.setText(R.string.quit_share);
            tvFriendText.setVisibility(View.GONE);
            vDeviderFriend.setVisibility(View.GONE);
        }
        // The period arrow is hidden in both modes.
        ivSharePeriodArrow.setVisibility(View.GONE);
        // The screen starts on the first camera, so previous is hidden; next is hidden too when
        // there are fewer than two cameras.
        btnPreCamera.setVisibility(View.GONE);

        if (shareInfo.cameraList == null || (shareInfo.cameraList != null &&
                shareInfo.cameraList.size() < 2)) {
            btnNextCamera.setVisibility(View.GONE);
        }

        // Every selection change, whether from swiping or from the arrow buttons, runs
        // refreshCameraSelection.
        galCameraList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // 根据当前分享所处的位置,调整上一个和下一个箭头按钮的显示与否
                refreshCameraSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        // Renders the first camera's slots and permissions directly; with no cameras,
        // showCameraInfo returns without changes.
        showCameraInfo(0);
    }

}
