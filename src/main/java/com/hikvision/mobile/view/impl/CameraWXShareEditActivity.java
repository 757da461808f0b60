/*
 * Shows a camera's current live share and lets the user change its period, share its link or
 * cancel it. onCreate sets up the toolbar, reads the camera and share info from the launching
 * intent, and calls refreshShareInfo to draw the cover image and the share period. When the edit
 * screen opened from the menu returns a new time span, onActivityResult resets the period and
 * redraws it. The share button opens a SharePopup whose callbacks build a UMWeb link and send it
 * through a ShareAction, with results reported by shareListener. The cancel button asks for
 * confirmation, then calls setLiveShare behind a loading dialog and closes the activity on
 * success.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_LiveShareInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.popup.SharePopup;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;

/**
 * @title 微信摄像机分享管理
 */
public class CameraWXShareEditActivity extends AppCompatActivity {
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivDeviceCover)
    ImageView ivDeviceCover;
    @BindView(R.id.rlDeviceCover)
    RelativeLayout rlDeviceCover;
    @BindView(R.id.tvSharePeriod)
    TextView tvSharePeriod;
    @BindView(R.id.rlShareTimePeriod)
    RelativeLayout rlShareTimePeriod;
    @BindView(R.id.btnShareNow)
    Button btnShareNow;
    @BindView(R.id.btnCancelShare)
    Button btnCancelShare;

    /**
     * Camera whose share is shown, read from "intent_camera_info" in onCreate and passed on
     * unchanged to both the edit screen and the play screen.
     */
    DX_CameraInfo cameraInfo = null;
    /**
     * Holds the share URL and the period; onActivityResult overwrites its begin and end times in
     * place.
     */
    DX_LiveShareInfo liveShareInfo = null;
    /**
     * Created on the first confirmed cancel and reused after that, which is why
     * dismissLoadingDialog checks for null.
     */
    CustomLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_wxshare_edit);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.weixin_share);
        tvCustomToolBarRight.setVisibility(View.GONE);
        rlToolBarMenuClickArea.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setVisibility(View.GONE);
        ivCustomToolBarMenu.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setImageResource(R.drawable.user_center_edit);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both extras must be put under these keys by the caller; a missing extra leaves its field
        // null, and refreshShareInfo then skips that part.
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        liveShareInfo = getIntent().getParcelableExtra("intent_key_weixin_share_info");
        refreshShareInfo();
    }

    /**
     * Redraws from the two fields, and each part is skipped when its source is null, so the views
     * keep their layout defaults.
     */
    private void refreshShareInfo() {
        if (cameraInfo != null) {
            // The cover is loaded only for a non-empty picUrl, and Picasso shows no_camera until
            // the image arrives.
            if (!TextUtils.isEmpty(cameraInfo.picUrl)) {
                Picasso.with(this).load(cameraInfo.picUrl)
                        .placeholder(R.drawable.no_camera)
                        .into(ivDeviceCover);
            }
        }
        if (liveShareInfo != null) {
            // Both times are formatted the same way and joined with " - ", so the label reads as
            // begin followed by end.
            String beginText = TimeFormatUtil.formatShortDateTime(liveShareInfo.beginTime);
            String endText = TimeFormatUtil.formatShortDateTime(liveShareInfo.endTime);
            tvSharePeriod.setText(beginText + " - " + endText);
        }
    }

    /**
     * One ButterKnife handler serves four views and branches on the clicked view's id.
     */
    @OnClick({R.id.rlDeviceCover, R.id.btnShareNow, R.id.btnCancelShare, R.id.rlToolBarMenuClickArea})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the edit screen with operate flag 1 and request code 1; onActivityResult
            // matches on that same code, so the two must stay in step.
            case R.id.rlToolBarMenuClickArea: {
                Intent intent = new Intent(this, CameraWXShareActivity.class);
                intent.putExtra("intent_key_weixin_share_operate", 1);
                intent.putExtra("intent_camera_info", cameraInfo);
                startActivityForResult(intent, 1);

            }
            break;
            case R.id.rlDeviceCover: {
                //跳转到摄像机播放页
                Intent intent = new Intent();
                // The player is chosen by class name: a camera whose isOriginHik() is false goes
                // to CameraPlayActivity, and any other camera, including a null cameraInfo, goes
                // to CameraPlayGaActivity. Because the target is looked up by name, a missing
                // component throws ActivityNotFoundException, which is caught here and shown as a
                // toast.
                if (cameraInfo != null && !cameraInfo.isOriginHik()) {
                    intent.setClassName(this, "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity");
                } else {
                    intent.setClassName(this, "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                }
                intent.putExtra("intent_camera_info", cameraInfo);
                // Marks the play screen as opened from the share flow by setting
                // intent_key_camera_play_share to 1.
                intent.putExtra("intent_key_camera_play_share", 1);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(CameraWXShareEditActivity.this, "组件activity未找到!");
                }
            }
            break;
            case R.id.btnShareNow: {
                // The popup only relays the user's choice; each callback runs the share method for
                // that target.
                SharePopup popup = new SharePopup(CameraWXShareEditActivity.this,
                        new SharePopup.ShareCallback() {
                            @Override
                            public void onShareToWeixinFriend() {
                                // 微信对好友和朋友圈分开处理
                                shareToWeixinFriend();
                            }

                            @Override
                            public void onShareToFriendsHub() {
                                shareToFriendsHub();
                            }
                        });
                popup.showPopup();
            }
            break;
            case R.id.btnCancelShare: {
                // Nothing is sent until the user confirms; onCancel does nothing.
                CustomPromptDialog dialog = new CustomPromptDialog(this, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (loadingDialog == null) {
                            loadingDialog = new CustomLoadingDialog(CameraWXShareEditActivity.this);
                        }
                        loadingDialog.show();
                        loadingDialog.setLoadingText(R.string.wait);
                        // Calls setLiveShare for this camera with two zeros to end the share. On
                        // success it shows a toast and finishes the activity; on error it shows
                        // the returned message and stays. The success, error and finished
                        // callbacks each dismiss the loading dialog, so it closes on whichever
                        // path runs.
                        DXOpenSDK.getInstance().setLiveShare(cameraInfo.cameraId, 0,
                                0, new ApiCallback(CameraWXShareEditActivity.this){
                                    @Override
                                    public void handleSuccess(int flag, Object result) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(CameraWXShareEditActivity.this,R.string.share_cancel_success);
                                        finish();
                                    }
                                    @Override
                                    public void handleError(int flag, String errMsg) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(CameraWXShareEditActivity.this,errMsg);
                                    }

                                    @Override
                                    public void onFinished() {
                                        dismissLoadingDialog();
                                    }
                                });

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setPromptText(R.string.wexin_camera_share_cancel_tip);
                dialog.show();
            }
            break;
        }
    }

    /**
     * Handles only request code 1, and only when the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //修改分享设置返回
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // The span is taken as seconds, with 0 if it is absent. The period restarts at
                    // the current time, and its end is that time plus span × 1000 ms. For example,
                    // a span of 3600 puts the end 3,600,000 ms, or one hour, after now.
                    Long shareTimeSpan = data.getLongExtra("intent_key_weixin_share_time_span", 0);
                    Long nowMillis = Calendar.getInstance().getTimeInMillis();
                    liveShareInfo.beginTime = nowMillis;
                    liveShareInfo.endTime = nowMillis + shareTimeSpan * 1000;
                    refreshShareInfo();
                }
            }
        }
    }

    /**
     * Builds the same link as shareToWeixinFriend, with the share URL, a fixed title, the cover as
     * thumbnail and the camera name as description. The only difference is the target,
     * SHARE_MEDIA.WEIXIN_CIRCLE. It reads liveShareInfo and cameraInfo without null checks.
     */
    private void shareToFriendsHub() {
        UMWeb web = new UMWeb(liveShareInfo.shareUrl);
        web.setTitle("给你分享个视频");
        UMImage image = new UMImage(CameraWXShareEditActivity.this, cameraInfo.picUrl);
        web.setThumb(image);
        web.setDescription(cameraInfo.cameraName);

        new ShareAction(CameraWXShareEditActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .withMedia(web)
                .setCallback(shareListener)//回调监听器
                .share();

    }

    /**
     * Sends the same link to SHARE_MEDIA.WEIXIN instead of the circle target; the outcome goes to
     * shareListener.
     */
    private void shareToWeixinFriend() {
        UMWeb web = new UMWeb(liveShareInfo.shareUrl);

        UMImage image = new UMImage(CameraWXShareEditActivity.this, cameraInfo.picUrl);
        web.setTitle("给你分享个视频");
        web.setThumb(image);  //缩略图
        web.setDescription(cameraInfo.cameraName);//描述

        new ShareAction(CameraWXShareEditActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .withMedia(web)
                .setCallback(shareListener)//回调监听器
                .share();

    }

    /**
     * 分享监听器
     */
    UMShareListener shareListener = new UMShareListener() {
        // The start of a share is ignored; only the result, error and cancel callbacks show a
        // toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            new StringBuilder("share onResult:").append(platform);
            ToastUtil.showToast(CameraWXShareEditActivity.this, R.string.share_success);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast text is the share_error string with the throwable's message appended when
            // there is a message. A null throwable or an empty message leaves just share_error.
            StringBuilder errorMsgBuilder = new StringBuilder(getString(R.string.share_error));
            if (t != null) {
                String errorMsg = t.getMessage();
                if (!TextUtils.isEmpty(errorMsg)) {
                    new StringBuilder("share onError:").append(t.getMessage());
                    errorMsgBuilder.append(errorMsg);
                }
            }
            ToastUtil.showToast(CameraWXShareEditActivity.this, errorMsgBuilder.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows its own toast, separate from the error path.
            ToastUtil.showToast(CameraWXShareEditActivity.this, R.string.share_cancel);
        }
    };

    /**
     * Safe to call before any cancel has been confirmed, because it returns without doing anything
     * while loadingDialog is still null.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
