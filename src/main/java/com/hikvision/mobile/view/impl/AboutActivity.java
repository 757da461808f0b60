/*
 * Shows the About screen and handles its rows. onCreate binds the views, sets up the toolbar,
 * fills the hotline and version texts, and creates the loading dialog that the new-version check
 * uses. It also stores this activity in context, which the toasts and dialogs in the listeners and
 * click handlers rely on. onClick opens the guide, feedback, QR-code and service-terms screens,
 * confirms and places a hotline call, opens the share board, or asks the server for the latest
 * version and offers an upgrade. Share outcomes arrive through shareListener, and onActivityResult
 * hands activity results to the share library.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.model.DX_AppInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.AppVersionUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.UpgradeDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class AboutActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the share callbacks, click handlers and version callbacks
     * use it for toasts and dialogs, so it is null until onCreate has run.
     */
    Context context;

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;

    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;

    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @BindView(R.id.tvHotline)
    TextView tvHotline;


    /**
     * Created in onCreate with the version-detecting text; the new-version row shows it and each
     * version callback dismisses it.
     */
    CustomLoadingDialog loadingDialog = null;

    /**
     * About页面分享面板监听器
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {

        // Builds a share action for the platform picked on the board, attaches shareListener for
        // the outcome and shares at once, without opening another board.
        @Override
        public final void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
            ShareAction mShareAction = new ShareAction(AboutActivity.this);
            mShareAction.setPlatform(shareMedia);
            mShareAction.setCallback(shareListener);
            mShareAction.share();
        }
    };
    /**
     * Turns share outcomes into toasts: success and cancel show fixed strings, and errors show the
     * share-error text followed by the throwable's message when there is one.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public final void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public final void onResult(SHARE_MEDIA platform) {
            String message = "share onResult:" + platform;
            ToastUtil.show(context, R.string.share_success);
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public final void onError(SHARE_MEDIA platform, Throwable t) {
            // Starts from the share-error text and appends the throwable message only when t is
            // non-null and its message non-empty, so a null throwable gives the bare text.
            StringBuilder errorInfo = new StringBuilder(AboutActivity.this.getString(R.string.share_error));
            if (null != t) {
                String tInfo = t.getMessage();
                if (!TextUtils.isEmpty(tInfo)) {
                    String message = "share onError:" + t.getMessage();
                    errorInfo.append(tInfo);
                }
            }

            ToastUtil.show(AboutActivity.this.context, errorInfo.toString());
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public final void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(context, R.string.share_cancel);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share library after the normal handling, so the share
        // library receives the results of screens it started.
        UMShareAPI.get(AboutActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One handler for all About rows, chosen by view id; an id that matches no case falls to the
     * default branch and does nothing.
     */
    @OnClick({
            R.id.rlWelcome,
            R.id.rlRecommendFriend,
            R.id.rlFeedback,
            R.id.rlNewVersion,
            R.id.rlQRCode,
            R.id.tvServiceTerm,
            R.id.tvHotline
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvHotline:
                String phoneNumber = getString(R.string.hotline_telephone);
                // Dashes are stripped before dialing, so a formatted string such as 12-34 is
                // dialed as 1234; if nothing is left, the error toast is shown and no dialog
                // opens.
                phoneNumber = phoneNumber.replace("-", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(context, R.string.phone_number_error);
                    return;
                }
                // Copied into a final local so the anonymous listener can capture it.
                final String s = phoneNumber;
                // The call starts only on confirm; any exception from starting the call intent,
                // such as a missing call permission or no app to handle it, is caught and shown as
                // a phone-number error.
                CustomPromptDialog dialog = new CustomPromptDialog(context, new ConfirmDialogListener() {
                    @Override
                    public final void onConfirm() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + s));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context, R.string.phone_number_error);
                        }
                    }

                    @Override
                    public final void onCancel() {
                    }
                });
                // The prompt shows the hotline resource as written, dashes included.
                dialog.setPromptText(R.string.hotline_telephone);
                dialog.setConfirmText();
                dialog.show();
                break;

            case R.id.rlWelcome:
                Intent welcomeIntent = new Intent(this, GuideActivity.class);
                welcomeIntent.putExtra("GUIDE_FROM", 2);
                startActivity(welcomeIntent);
                break;
            case R.id.rlRecommendFriend:

                // The share link comes from the SDK for this package and is wrapped as a web card
                // with the app name, logo and share text; the board offers only the WEIXIN and
                // WEIXIN_CIRCLE targets and reports to shareListener.
                String shareFriendsUrl = DXOpenSDK.getInstance().shareFriends(getPackageName());
                UMWeb web = new UMWeb(shareFriendsUrl);
                web.setTitle(getString(R.string.app_name));
                web.setThumb(new UMImage(this, R.drawable.logo_icon));
                web.setDescription(getString(R.string.share_text));
                ShareAction shareAction = new ShareAction(this);
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.withMedia(web);
                shareAction.setCallback(shareListener);
                shareAction.open();
                break;
            case R.id.rlFeedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rlNewVersion:
                // Shows the loading dialog, then asks the SDK for the version info of this
                // package; every callback path dismisses the dialog.
                loadingDialog.show();
                DXOpenSDK.getInstance().getVersionInfo(getPackageName(), new ApiCallback(context) {

                    @Override
                    public final void onFinished() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public final void handleSuccess(int status, Object data) {
                        loadingDialog.dismiss();
                        DX_AppInfoRspModel rsp = (DX_AppInfoRspModel) data;
                        // A null response ends with the detection-error toast.
                        if (null == rsp) {
                            Toast.makeText(context, R.string.version_detect_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The check stops if the installed version code reads as -1, which this
                        // code treats as a failure.
                        int currentVersionCode = AppVersionUtil.getVersionCode(context);
                        if (-1 == currentVersionCode) {
                            Toast.makeText(context, R.string.current_version_detect_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final DX_AppInfo appInfo = rsp.appInfo;
                        int newVersionCode;
                        // The server sends versionCode as a string; a non-numeric value, or a null
                        // appInfo, throws here and ends with the detection-error toast.
                        try {
                            newVersionCode = Integer.parseInt(appInfo.versionCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context, R.string.version_detect_error);
                            return;
                        }
                        // An upgrade is offered only when the server code is strictly higher: with
                        // 12 installed, "15" opens the dialog while "12" or "9" shows the
                        // already-latest toast.
                        if (newVersionCode > currentVersionCode) {
                            //需要升级
                            UpgradeDialog upgradeDialog = new UpgradeDialog(context, new ConfirmDialogListener() {
                                // On confirm, the download URL is opened with a VIEW intent; an
                                // empty URL, or a failure to start the intent, shows the
                                // update-URL error instead.
                                @Override
                                public final void onConfirm() {
                                    String downloadUrl = appInfo.downloadUrl;
                                    if (TextUtils.isEmpty(downloadUrl)) {
                                        ToastUtil.show(context, R.string.version_update_url_error);
                                        return;
                                    }
                                    try {
                                        Uri uri = Uri.parse(downloadUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        AboutActivity.this.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show(context, R.string.version_update_url_error);
                                    }
                                }

                                @Override
                                public final void onCancel() {

                                }
                            });

                            // The prompt has three lines: the name, size and description labels,
                            // each followed by the server's value.
                            String first = getString(R.string.latest_version_name) + appInfo.versionName + "\n";
                            String second = getString(R.string.latest_version_size) + appInfo.appSize + "\n";
                            String third = getString(R.string.latest_version_description) + appInfo.updateDescription;
                            String promt = first + second + third;
                            upgradeDialog.setPromptText(promt);
                            // A mustUpdate of 1 removes the cancel button and sets keepOpen; in
                            // every case the dialog ignores outside touches and the back key.
                            Integer mustUpdate = appInfo.mustUpdate;
                            if (1 == mustUpdate) {
                                upgradeDialog.hideCancelButton();
                                upgradeDialog.keepOpen = true;
                            }
                            upgradeDialog.setCanceledOnTouchOutside(false);
                            upgradeDialog.setCancelable(false);
                            upgradeDialog.show();
                        } else {
                            //已是最新版本
                            Toast.makeText(context, R.string.current_version_latest, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void handleError(int status, String errorMsg) {
                        loadingDialog.dismiss();
                        String mErrorMsg;
                        // Uses the server's message when present and the detection-error text
                        // otherwise.
                        if (TextUtils.isEmpty(errorMsg)) {
                            mErrorMsg = getString(R.string.version_detect_error);
                        } else {
                            mErrorMsg = errorMsg;
                        }
                        Toast.makeText(context, mErrorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.rlQRCode:
                //二维码界面
                startActivity(new Intent(this, QRCodeActivity.class));
                break;
            case R.id.tvServiceTerm:
                startActivity(new Intent(this, ServiceTermsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before the toolbar setup, since the bound fields are null until then.
        ButterKnife.bind(this);
        //工具栏返回键设置
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        //设置标题为关于
        tvCustomToolBarTitle.setText(R.string.software_about);
        tvCustomToolBarRight.setVisibility(View.GONE);

        // Tapping the back area acts like the system back key.
        rlToolBarBackClickArea.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        onBackPressed();
                    }
                }
        );

        context = this;
        /**
         * 客服电话后面显示的电话号码
         */
        String phoneNumber = getString(R.string.hotline_telephone);
        String string = getString(R.string.customer_service_hotline);
        // The hotline label is a format string; the raw number, dashes kept, fills its
        // placeholder.
        String showMsg = String.format(string, phoneNumber);
        tvHotline.setText(showMsg);

        // Must exist before the new-version row can be clicked, which creating it in onCreate
        // ensures.
        loadingDialog = new CustomLoadingDialog(this);
        loadingDialog.setLoadingText(R.string.version_detecting);
        //获取版本信息
        StringBuilder version = new StringBuilder();
        String name = AppVersionUtil.getVersionName(this);
        int code = AppVersionUtil.getVersionCode(this);
        // The version reads as V, name, underscore, code: name 1.2.0 with code 12 shows V1.2.0_12.
        version.append("V").append(name).append("_").append(code);
        tvVersion.setText(version.toString());
    }
}
