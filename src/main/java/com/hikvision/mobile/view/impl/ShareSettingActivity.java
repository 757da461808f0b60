/*
 * Edits a share made of friends, cameras with their own permission settings, and a description,
 * and sends it through DXOpenSDK as a new share, an update or a deletion. onCreate seeds shareInfo
 * according to mode and hands its two lists to the adapters. Child screens return results that
 * onActivityResult folds back into those same lists. The last two friendList entries are kept out
 * of the friend ids and out of the picker lists, and removeAddButtons drops them once a server
 * call succeeds. Each success broadcasts a share-list refresh carrying an option code.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.model.DX_CameraShareInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.hikvision.mobile.adapter.ShareSetDeviceAdapter;
import com.hikvision.mobile.adapter.ShareSetFriendGridAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.NoScrollGridView;
import hik.business.ga.hikan.common.widget.ScrollListView;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

public class ShareSettingActivity extends AppCompatActivity {
    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivCustomToolBarSpecial)
    ImageView ivCustomToolBarSpecial;
    @BindView(R.id.rlToolBarSpecialClickArea)
    RelativeLayout rlToolBarSpecialClickArea;
    @BindView(R.id.rlShareName)
    RelativeLayout rlShareName;
    @BindView(R.id.ivShareNameArrow)
    ImageView ivShareNameArrow;
    @BindView(R.id.gvFriendList)
    NoScrollGridView gvFriendList;

    @BindView(R.id.tvShareName)
    TextView tvShareName;
    @BindView(R.id.tvAddDevice)
    TextView tvAddDevice;
    @BindView(R.id.tvDelDevice)
    TextView tvDelDevice;
    @BindView(R.id.lvDevice)
    ScrollListView lvDevice;
    @BindView(R.id.btnCancelShare)
    Button btnCancelShare;

    /**
     * Both adapters are created in onCreate and are non-null afterwards; the click handlers and
     * result handlers use them without checks.
     */
    private ShareSetFriendGridAdapter friendGridAdapter;
    private ShareSetDeviceAdapter deviceAdapter;

    //共享来源方式：从 共享->共享设置进入时候为0；从 共享->我的共享列表 进入时候为1;从 好友管理->好友详情（分享）进入时为2；
    //从 好友管理->好友选择分享进入时为3
    int mode = 0;

    /**
     * Replaced in onCreate for modes 0 to 3. Its two lists are what the adapters show and what
     * onActivityResult edits, so every change to the share goes through this object.
     */
    DX_ShareInfo shareInfo = new DX_ShareInfo();

    /**
     * The toolbar "completed" text submits, the name row opens the name editor, the two device
     * labels toggle delete mode or open the camera picker, and the bottom button cancels.
     */
    @OnClick({R.id.tvCustomToolBarRight,
            R.id.rlShareName,
            R.id.tvDelDevice,
            R.id.tvAddDevice,
            R.id.btnCancelShare})
    public void OnCLick(View v) {
        switch (v.getId()) {
            case R.id.tvCustomToolBarRight:
                //创建分享请求
                submitShare();
                break;
            case R.id.rlShareName:
                //分享名称修改
                Intent createShareNameIntent = new Intent(this, ShareNameModifyActivity.class);
                createShareNameIntent.putExtra("intent_key_share_description", shareInfo.description);
                // Request code 2: the edited name comes back in onActivityResult and replaces
                // shareInfo.description.
                startActivityForResult(createShareNameIntent, 2);
                break;
            case R.id.tvDelDevice:
                //设备删除模式
                if (deviceAdapter.editMode == 0) {
                    deviceAdapter.editMode = 1;
                } else {
                    deviceAdapter.editMode = 0;
                }
                deviceAdapter.notifyDataSetChanged();
                break;
            case R.id.tvAddDevice:
                //设备添加
                Intent sharecameraSelectIntent = new Intent(this, SelectShareDeviceActivity.class);
                Bundle b = new Bundle();
                // Passes the current cameras to the picker. The picked ones come back under
                // request code 0 and are appended, not merged, so a cameraId already in the list
                // is not filtered out.
                b.putParcelableArrayList("intent_key_share_camera_list_info", shareInfo.cameraList);
                sharecameraSelectIntent.putExtras(b);
                startActivityForResult(sharecameraSelectIntent, 0);
                break;
            case R.id.btnCancelShare:
                //取消分享
                if (mode == 1) {
                    if (shareInfo != null) {
                        // Deletion runs only after the user confirms; cancelling the dialog does
                        // nothing.
                        CustomPromptDialog dialogDelete = new CustomPromptDialog(this, new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                showLoading();
                                DXOpenSDK.getInstance().deleteShare(shareInfo.shareId, new ApiCallback(ShareSettingActivity.this) {
                                    @Override
                                    public void onFinished() {
                                        hideLoading();
                                    }

                                    @Override
                                    public void handleSuccess(int requestCode, Object result) {
                                        hideLoading();
                                        ToastUtil.showToast(ShareSettingActivity.this, R.string.tip_delete_share_success);
                                        // Trims the two trailing non-friend entries before
                                        // shareInfo goes into the broadcast. Option 1 marks a
                                        // deletion, while modify sends 0 and create sends 2.
                                        removeAddButtons();
                                        Intent intentRefreshShareList = new Intent("broad_cast_refresh_myshare_list");
                                        intentRefreshShareList.putExtra(IntentKeys.shareInfo, shareInfo);
                                        intentRefreshShareList.putExtra("intent_key_refresh_myshare_list_option", 1);
                                        sendBroadcast(intentRefreshShareList);
                                        // Opens the share list and closes this screen instead of
                                        // returning a result.
                                        Intent intent = new Intent(ShareSettingActivity.this, ShareListActivity.class);
                                        ShareSettingActivity.this.startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void handleError(int requestCode, String errorMsg) {
                                        hideLoading();
                                        ToastUtil.showToast(ShareSettingActivity.this, errorMsg);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialogDelete.setPromptText(R.string.confirm_delete_share);
                        dialogDelete.show();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the friend id string and the camera payload from shareInfo, then calls modShare in
     * mode 1 or createShare otherwise. A request goes out only when all three hold: friendList has
     * more than two entries (at least one real friend beside the two trailing items), cameraList
     * holds a camera, and the description is not empty. Otherwise a tip toast is shown and nothing
     * is sent.
     */
    private void submitShare() {
        DX_ShareInfoReqModel dx_shareInfoReqModel = new DX_ShareInfoReqModel();
        StringBuilder strFriends = new StringBuilder();
        // Stops two short of the end so the trailing non-friend entries are skipped. For example,
        // friends with ids 7 and 9 plus the two extra entries give size 4, so j runs over 0 and 1,
        // producing "7,9," and then "7,9" once the comma is cut. With two or fewer entries the
        // loop never runs and the string stays empty.
        for (int j = 0; j < shareInfo.friendList.size() - 2; j++) {
            strFriends.append(shareInfo.friendList.get(j).friendId).append(',');
        }

        // The length check keeps deleteCharAt from throwing when no id was appended.
        if (strFriends.length() > 0)
            strFriends.deleteCharAt(strFriends.length() - 1);

        new StringBuilder().append("json strFriends:").append(strFriends.toString());

        List<DX_CameraShareInfo> cameraShareInfoJson = new ArrayList<>();
        // Copies each camera's id, permission, its three start/end timer pairs and the period into
        // the request type, one entry per camera in list order.
        for (DX_CameraShareResultInfo c : shareInfo.cameraList) {
            DX_CameraShareInfo d = new DX_CameraShareInfo();
            d.cameraId = c.cameraId;
            d.permission = c.permission;
            d.timerStart1 = c.timerStart1;
            d.timerEnd1 = c.timerEnd1;
            d.timerStart2 = c.timerStart2;
            d.timerEnd2 = c.timerEnd2;
            d.timerStart3 = c.timerStart3;
            d.timerEnd3 = c.timerEnd3;
            d.timerPeriod = c.timerPeriod;
            cameraShareInfoJson.add(d);
        }

        Gson gson = new Gson();
        gson.toJson(cameraShareInfoJson);

        dx_shareInfoReqModel.friendIdList = strFriends.toString();
        dx_shareInfoReqModel.shareCameraJson = cameraShareInfoJson;

        dx_shareInfoReqModel.description = shareInfo.description;

        // Modify targets the existing share by shareId and sends the same friend string, cameras
        // and description that a create would.
        if (mode == 1) {
            DX_ModShareInfoReqModel dx_modShareInfoReqModel = new DX_ModShareInfoReqModel();
            dx_modShareInfoReqModel.shareId = shareInfo.shareId;
            dx_modShareInfoReqModel.description = shareInfo.description;
            dx_modShareInfoReqModel.friendIdList = strFriends.toString();
            dx_modShareInfoReqModel.shareCameraJson = cameraShareInfoJson;

            if ((shareInfo.friendList != null && (shareInfo.friendList == null || shareInfo.friendList.size() > 2))
                    && (shareInfo.cameraList != null && (shareInfo.cameraList == null || shareInfo.cameraList.size() > 0))
                    && (!TextUtils.isEmpty(shareInfo.description))) {
                showLoading();
                DXOpenSDK.getInstance().modShare(dx_modShareInfoReqModel, new ApiCallback(this) {
                    @Override
                    public void onFinished() {
                        hideLoading();
                    }

                    @Override
                    public void handleSuccess(int requestCode, Object result) {
                        hideLoading();
                        removeAddButtons();
                        Intent intentRefreshShareList = new Intent("broad_cast_refresh_myshare_list");
                        intentRefreshShareList.putExtra(IntentKeys.shareInfo, shareInfo);
                        intentRefreshShareList.putExtra("intent_key_refresh_myshare_list_option", 0);
                        sendBroadcast(intentRefreshShareList);
                        // The screen that opened this editor gets the updated shareInfo back
                        // through RESULT_OK.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(IntentKeys.shareInfo, shareInfo);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }

                    @Override
                    public void handleError(int requestCode, String errorMsg) {
                        hideLoading();
                        ToastUtil.showToast(ShareSettingActivity.this, errorMsg);
                    }
                });
            } else {
                // The same tip is shown whether the friends, the cameras or the description is
                // missing.
                ToastUtil.showToast(this, R.string.tip_before_create_share);
            }
        } else {
            if ((shareInfo.friendList != null && (shareInfo.friendList == null || shareInfo.friendList.size() > 2))
                    && (shareInfo.cameraList != null && (shareInfo.cameraList == null || shareInfo.cameraList.size() > 0))
                    && (!TextUtils.isEmpty(shareInfo.description))) {
                showLoading();
                DXOpenSDK.getInstance().createShare(dx_shareInfoReqModel, new ApiCallback(this) {
                    @Override
                    public void onFinished() {
                        hideLoading();
                    }

                    @Override
                    public void handleSuccess(int requestCode, Object result) {
                        hideLoading();
                        removeAddButtons();
                        // Create shows its own success text, and on failure it prefixes the
                        // server's error message.
                        ToastUtil.showToast(ShareSettingActivity.this, "创建分享成功!");
                        Intent intentRefreshShareList = new Intent("broad_cast_refresh_myshare_list");
                        intentRefreshShareList.putExtra(IntentKeys.shareInfo, shareInfo);
                        intentRefreshShareList.putExtra("intent_key_refresh_myshare_list_option", 2);
                        sendBroadcast(intentRefreshShareList);
                        if (mode == 1) {
                            finish();
                        } else {
                            Intent intent = new Intent(ShareSettingActivity.this, ShareListActivity.class);
                            ShareSettingActivity.this.startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void handleError(int requestCode, String errorMsg) {
                        hideLoading();
                        ToastUtil.showToast(ShareSettingActivity.this, "创建分享失败：" + errorMsg);
                    }
                });
            } else {
                ToastUtil.showToast(this, R.string.tip_before_create_share);
            }
        }
    }

    //好友列表最后两项不是好友，提交前移除
    final void removeAddButtons() {
        // Removes the last two entries in place. It is called from the success handlers, after the
        // request has been built. The list must hold at least two entries at that point, or
        // remove(-1) throws.
        if(shareInfo.friendList!=null) {
            shareInfo.friendList.remove(shareInfo.friendList.size() - 1);
            shareInfo.friendList.remove(shareInfo.friendList.size() - 1);
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; the loading text is set on every
     * show.
     */
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new CustomLoadingDialog(ShareSettingActivity.this);
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Stays null until the first showLoading, which is why hideLoading checks for null.
     */
    private CustomLoadingDialog loadingDialog = null;

    /**
     * Request codes match the launches: 0 camera picker, 1 friend picker, 2 name editor, 3 camera
     * detail, 4 friend remover. Any result other than RESULT_OK with data leaves shareInfo
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //选择好友
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<DX_FriendInfo> selectedFriends = data.getExtras().getParcelableArrayList("intent_key_checked_friend_info_list");
                    // An empty or missing selection keeps the current friends. Otherwise the list
                    // is cleared and refilled in place, so shareInfo keeps the same list object.
                    if (selectedFriends != null && selectedFriends.size() > 0) {
                        shareInfo.friendList.clear();
                        shareInfo.friendList.addAll(selectedFriends);
                        friendGridAdapter.setFriends(shareInfo.friendList);
                        friendGridAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                //分享名称修改
                if (resultCode == RESULT_OK && data != null) {
                    // A null or empty name is stored as it is and shown as the "nothing"
                    // placeholder.
                    String description = data.getStringExtra("intent_key_share_description");
                    shareInfo.description = description;
                    if (TextUtils.isEmpty(shareInfo.description)) {
                        tvShareName.setText(R.string.nothing);
                    } else {
                        tvShareName.setText(shareInfo.description);
                    }
                }
                break;
            case 0:
                //设备添加
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<DX_CameraShareResultInfo> selectedCameras = data.getExtras().getParcelableArrayList("intent_key_share_camera_list_info");
                    // The returned list is appended without checks; a result missing that extra
                    // would make addAll throw.
                    shareInfo.cameraList.addAll(selectedCameras);
                    deviceAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                //设备分享设置
                if (resultCode == RESULT_OK && data != null) {
                    // The edited camera replaces every entry with the same cameraId; with no match
                    // the list is left as it was.
                    DX_CameraShareResultInfo newCameraInfo = data.getExtras().getParcelable("intent_key_share_camera_info");
                    new StringBuilder().append("cameraList size=").append(shareInfo.cameraList.size());
                    if (shareInfo.cameraList != null) {
                        for (int i = 0; i < shareInfo.cameraList.size(); i++) {
                            if (shareInfo.cameraList.get(i).cameraId == newCameraInfo.cameraId) {
                                shareInfo.cameraList.set(i, newCameraInfo);
                                deviceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 4:
                //移除好友
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<DX_FriendInfo> removedFriendList = data.getExtras().getParcelableArrayList("intent_key_checked_friend_info_list");
                    if (removedFriendList != null && removedFriendList.size() > 0) {
                        //adapter删除
                        for (int i = 0; i < removedFriendList.size(); i++) {
                            for (int j = 0; j < shareInfo.friendList.size(); j++) {
                                if (shareInfo.friendList.get(j).friendId == removedFriendList.get(i).friendId) {
                                    shareInfo.friendList.remove(j);
                                    break;
                                }
                            }
                        }
                        friendGridAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting);
        ButterKnife.bind(this);

        // Shows the back image and a "completed" text on the right, and hides the menu and the
        // left text. Back goes through onBackPressed, so leaving that way sets no result.
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.share_setting);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing extra defaults to mode 1, which then needs a shareInfo parcel in the intent.
        // Its null lists are replaced with empty ones so later code can add to them.
        mode = getIntent().getIntExtra(IntentKeys.shareSettingFrom, 1);
        // Modes 0, 2 and 3 start a new share with empty lists. Mode 2 adds the one friend from the
        // friend detail screen; mode 3 adds all checked friends.
        if (mode == 0) {
            shareInfo = new DX_ShareInfo();
            shareInfo.cameraList = new ArrayList<DX_CameraShareResultInfo>();
            shareInfo.friendList = new ArrayList<DX_FriendInfo>();
        } else if (mode == 1) {
            shareInfo = (DX_ShareInfo) getIntent().getParcelableExtra(IntentKeys.shareInfo);
            if (shareInfo.cameraList == null) {
                shareInfo.cameraList = new ArrayList<DX_CameraShareResultInfo>();
            }
            if (shareInfo.friendList == null) {
                shareInfo.friendList = new ArrayList<DX_FriendInfo>();
            }
        } else if (mode == 2) {
            shareInfo = new DX_ShareInfo();
            shareInfo.cameraList = new ArrayList<DX_CameraShareResultInfo>();
            shareInfo.friendList = new ArrayList<DX_FriendInfo>();

            Bundle b = getIntent().getExtras();
            DX_FriendInfo getFriend = b.getParcelable("intent_key_info_from_friend_detail");
            if (getFriend != null)
                shareInfo.friendList.add(getFriend);
        } else if (mode == 3) {
            shareInfo = new DX_ShareInfo();
            shareInfo.cameraList = new ArrayList<DX_CameraShareResultInfo>();
            shareInfo.friendList = new ArrayList<DX_FriendInfo>();

            Bundle b = getIntent().getExtras();
            ArrayList<DX_FriendInfo> friends = b.getParcelableArrayList("intent_key_checked_friend_info_list");
            if (friends != null)
                shareInfo.friendList.addAll(friends);
        }

        // The grid adapter calls back through FriendActionListener. The activity launches the
        // picker (request 1) or the remover (request 4) and handles their results.
        friendGridAdapter = new ShareSetFriendGridAdapter(this, new FriendActionListener() {

            @Override
            public void openFriendPicker() {

                Intent intent = new Intent(ShareSettingActivity.this, FriendListStartShareActivity.class);
                intent.putExtra("intent_key_from_share_view_to_friend_checked_view", true);

                Bundle b = new Bundle();
                // clone gives a shallow copy, so dropping its last two entries hands the screen
                // only real friends while shareInfo.friendList keeps them. The list must hold at
                // least two entries.
                ArrayList<DX_FriendInfo> selectedShareFriends = (ArrayList<DX_FriendInfo>) shareInfo.friendList.clone();
                selectedShareFriends.remove(selectedShareFriends.size() - 1);
                selectedShareFriends.remove(selectedShareFriends.size() - 1);
                b.putParcelableArrayList("intent_key_checked_friend_from_share_view_data", selectedShareFriends);
                intent.putExtras(b);
                startActivityForResult(intent, 1);
            }

            @Override
            public void openFriendRemover() {

                Intent intent = new Intent(ShareSettingActivity.this, RemoveFriendActivity.class);
                intent.putExtra("intent_key_from_share_view_to_friend_checked_view", true);

                Bundle b = new Bundle();
                ArrayList<DX_FriendInfo> selectedShareFriends = (ArrayList<DX_FriendInfo>) shareInfo.friendList.clone();
                selectedShareFriends.remove(selectedShareFriends.size() - 1);
                selectedShareFriends.remove(selectedShareFriends.size() - 1);
                b.putParcelableArrayList("intent_key_checked_friend_from_share_view_data", selectedShareFriends);
                intent.putExtras(b);
                startActivityForResult(intent, 4);
            }
        });

        gvFriendList.setAdapter(friendGridAdapter);
        friendGridAdapter.setFriends(shareInfo.friendList);
        friendGridAdapter.notifyDataSetChanged();

        deviceAdapter = new ShareSetDeviceAdapter(this);
        lvDevice.setAdapter(deviceAdapter);
        // This is a plain field assignment, so the adapter reads the same list object that
        // onActivityResult appends to and edits.
        deviceAdapter.cameras = shareInfo.cameraList;
        deviceAdapter.notifyDataSetChanged();

        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shareInfo.cameraList directly. The chosen camera goes to the
                // detail screen and comes back under request code 3.
                DX_CameraShareResultInfo cameraInfo = shareInfo.cameraList.get(position);
                Intent intent = new Intent(ShareSettingActivity.this, SharedDeviceDetailActivity.class);
                intent.putExtra("intent_key_share_camera_info", cameraInfo);
                startActivityForResult(intent, 3);
            }
        });

        // Same placeholder rule as after a name edit: an empty description shows the "nothing"
        // string.
        if (TextUtils.isEmpty(shareInfo.description)) {
            tvShareName.setText(R.string.nothing);
        } else {
            tvShareName.setText(shareInfo.description);
        }
    }

    /**
     * Implemented in onCreate and passed to the friend grid adapter. Each method opens a friend
     * screen seeded with the current friends minus the two trailing entries.
     */
    public interface FriendActionListener {
        void openFriendPicker();

        void openFriendRemover();
    }
}
