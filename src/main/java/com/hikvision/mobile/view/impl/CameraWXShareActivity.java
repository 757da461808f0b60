/*
 * Lets the user pick how long a camera's live view stays shared, counting from now, and then
 * either creates the share and sends its link to WeChat or returns the new length to the caller.
 * onCreate reads the camera, the share target and the operate mode from the intent, then shows the
 * resulting end time. A tap on the period row changes timeSpan and refreshes the end time. A tap
 * on the toolbar's right button sends that length with setLiveShare. In create mode its success
 * path continues into loadShareAndSend, which reads the link back, posts it through ShareAction
 * and opens CameraWXShareEditActivity; in modify mode the length goes back as the activity result.
 * Both requests share one loading dialog, which their callbacks hide.
 */
package com.hikvision.mobile.view.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @title 微信摄像机分享：选择分享时长（从现在起），设置实时画面的分享链接。
 * intent_key_weixin_share_operate 为 0 时新建分享并分享到微信好友（intent_key_weixin_share 0）或朋友圈（1），
 * 然后进入分享管理；为 1 时修改分享时长，把时长（秒）以 intent_key_weixin_share_time_span 返回给分享管理。
 */
public class CameraWXShareActivity extends AppCompatActivity {
    /** 可选的分享时长（秒），与 weixin_share_time_spans 一一对应 */
    private static final long[] TIME_SPANS = {3600, 24 * 3600, 7 * 24 * 3600, 30 * 24 * 3600};

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.tvShareEndTime)
    TextView tvShareEndTime;
    @BindView(R.id.ivFromNow)
    ImageView ivFromNow;
    @BindView(R.id.rlShareTimePeriod)
    RelativeLayout rlShareTimePeriod;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.ivDeviceCover)
    ImageView ivDeviceCover;
    @BindView(R.id.etShareUrl)
    EditText etShareUrl;

    /**
     * Stays null when the intent carries no camera; then no cover is loaded and the start button
     * is ignored.
     */
    DX_CameraInfo cameraInfo = null;
    /** 0 微信好友，1 朋友圈 */
    int shareTarget = 0;
    /** 0 新建分享，1 修改分享时长 */
    int operate = 0;
    /**
     * Defaults to TIME_SPANS[1], 86400 seconds, so before any choice the end time shown is now
     * plus one day.
     */
    long timeSpan = TIME_SPANS[1];
    /**
     * Created on the first showLoading and reused for every later request.
     */
    CustomLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_wxshare);
        ButterKnife.bind(this);
        // Extra keys must match what the launching screen puts in; a missing int extra falls back
        // to 0, meaning WeChat friend and create mode.
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        shareTarget = getIntent().getIntExtra("intent_key_weixin_share", 0);
        operate = getIntent().getIntExtra("intent_key_weixin_share_operate", 0);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.weixin_share);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        // The same button either completes a length change (operate 1) or starts a new share (any
        // other value).
        tvCustomToolBarRight.setText(operate == 1 ? R.string.completed : R.string.start_share);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The cover is requested only when there is a picture URL; otherwise the view keeps
        // whatever the layout gives it.
        if (cameraInfo != null && !TextUtils.isEmpty(cameraInfo.picUrl)) {
            Picasso.with(this).load(cameraInfo.picUrl).placeholder(R.drawable.no_camera).into(ivDeviceCover);
        }
        // The end time is computed here and again on each choice, so it does not advance while the
        // screen stays open.
        showEndTime();
    }

    /** 结束时间 = 现在 + 分享时长 */
    private void showEndTime() {
        // timeSpan is a long, so timeSpan * 1000 is long arithmetic; for 3600 it adds 3,600,000
        // ms, one hour.
        tvShareEndTime.setText(TimeFormatUtil.formatShortDateTime(System.currentTimeMillis() + timeSpan * 1000));
    }

    @OnClick({R.id.tvCustomToolBarRight, R.id.rlShareTimePeriod})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlShareTimePeriod:
                // The dialog index maps straight into TIME_SPANS, so the weixin_share_time_spans
                // array must list the same four lengths in the same order.
                new AlertDialog.Builder(this).setItems(R.array.weixin_share_time_spans,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                timeSpan = TIME_SPANS[which];
                                showEndTime();
                            }
                        }).show();
                break;
            case R.id.tvCustomToolBarRight:
                // Without a camera there is no id to share, so the tap is dropped with no message.
                if (cameraInfo == null) {
                    return;
                }
                showLoading();
                // The int cast is exact for every entry: the largest, 30 days, is 2,592,000
                // seconds.
                DXOpenSDK.getInstance().setLiveShare(cameraInfo.cameraId, 0, (int) timeSpan,
                        new ApiCallback(this) {
                            @Override
                            public void onFinished() {
                                dismissLoading();
                            }

                            @Override
                            public void handleSuccess(int flag, Object result) {
                                // Modify path: the server already holds the new length, so only
                                // the seconds are handed back and the screen closes.
                                if (operate == 1) {
                                    dismissLoading();
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_key_weixin_share_time_span", timeSpan);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    // Create path: the share link is read back with getLiveShare
                                    // before anything is sent.
                                    loadShareAndSend();
                                }
                            }

                            @Override
                            public void handleError(int flag, String errMsg) {
                                // On failure the screen stays open with the chosen length, so the
                                // user can tap again.
                                dismissLoading();
                                ToastUtil.showToast(CameraWXShareActivity.this, errMsg);
                            }
                        });
                break;
        }
    }

    /**
     * 取回刚设置的分享（含链接），分享到微信，然后进入分享管理界面
     */
    private void loadShareAndSend() {
        DXOpenSDK.getInstance().getLiveShare(cameraInfo.cameraId, 0, new ApiCallback(this) {
            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void handleSuccess(int flag, Object result) {
                dismissLoading();
                DX_LiveShareRspModel model = (DX_LiveShareRspModel) result;
                // Without a response body there is no link to send, so nothing is shared and the
                // screen stays open.
                if (model == null || model.data == null) {
                    ToastUtil.showToast(CameraWXShareActivity.this, R.string.share_error);
                    return;
                }
                // Puts the link in the field so the user can see it.
                etShareUrl.setText(model.data.shareUrl);
                UMWeb web = new UMWeb(model.data.shareUrl);
                web.setTitle("给你分享个视频");
                web.setThumb(new UMImage(CameraWXShareActivity.this, cameraInfo.picUrl));
                web.setDescription(cameraInfo.cameraName);
                // shareTarget 1 posts to WEIXIN_CIRCLE (Moments); any other value posts to a
                // WEIXIN friend.
                new ShareAction(CameraWXShareActivity.this)
                        .setPlatform(shareTarget == 1 ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .share();
                // The management screen receives the camera and the share data; this screen
                // finishes, so Back does not return to it.
                Intent intent = new Intent(CameraWXShareActivity.this, CameraWXShareEditActivity.class);
                intent.putExtra("intent_camera_info", cameraInfo);
                intent.putExtra("intent_key_weixin_share_info", model.data);
                startActivity(intent);
                finish();
            }

            @Override
            public void handleError(int flag, String errMsg) {
                dismissLoading();
                ToastUtil.showToast(CameraWXShareActivity.this, errMsg);
            }
        });
    }

    /**
     * The text is set after show, on the same reused dialog each time.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    private void dismissLoading() {
        // The guard lets this run even when no dialog has ever been created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
