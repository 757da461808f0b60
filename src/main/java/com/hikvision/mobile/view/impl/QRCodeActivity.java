/*
 * Fetches the app's QR code image address for the saved MAC and this package through getQRCodeURL,
 * then shows the image with Picasso. The error panel starts hidden. showError hides the image and
 * shows the panel; it is called from the request callback's onFinished and handleError, when the
 * response has an empty address, and when Picasso fails to load the image.
 */
package com.hikvision.mobile.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_QRCodeRspModel;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * 软件二维码：显示服务器给出的二维码图片，取不到时显示错误界面
 */
public class QRCodeActivity extends BaseActivity {
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    ImageView ivQRCode;
    RelativeLayout rlQRCodeError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);

        tvCustomToolBarTitle.setText(R.string.qr_code);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hidden first, so the image view is what shows while the request runs.
        rlQRCodeError.setVisibility(View.GONE);

        // 与退出登录相同，取保存的MAC，没有时为""
        String mac = (String) SharedPrefs.get("Mac", "");
        DXOpenSDK.getInstance().getQRCodeURL(mac, getPackageName(), new ApiCallback(activityContext) {
            @Override
            public void onFinished() {
                showError();
            }

            @Override
            public void handleSuccess(int status, Object data) {
                DX_QRCodeRspModel rspModel = (DX_QRCodeRspModel) data;
                // A null or empty address goes to the error panel without starting an image load.
                if (TextUtils.isEmpty(rspModel.qrcodeURL)) {
                    showError();
                    return;
                }
                // Picasso loads asynchronously; on success the image is already in ivQRCode, so
                // onSuccess has nothing to do.
                Picasso.with(activityContext).load(rspModel.qrcodeURL).into(ivQRCode, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        showError();
                    }
                });
            }

            @Override
            public void handleError(int status, String errorMsg) {
                showError();
            }
        });
    }

    /**
     * Only changes visibility, so calling it more than once gives the same result.
     */
    private void showError() {
        ivQRCode.setVisibility(View.GONE);
        rlQRCodeError.setVisibility(View.VISIBLE);
    }
}
