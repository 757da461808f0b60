/*
 * Shows one camera's cloud storage state and lets the user open, enable or disable it. onCreate
 * reads the camera from the intent, fills the cover and name, and calls loadCloudStoreInfo. That
 * method queries the SDK, keeps the returned record in storeData, and sets the state text and
 * button label from its status. onClick branches on storeData.status to either open a plan or
 * switch storage on or off, and each path reloads the info on success. Every SDK call shows the
 * shared loading dialog first and hides it in each of its callbacks.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInnerData;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

/**
 * 云存储
 */


public class HuashuCloudStorageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backIcon;
    TextView leftText;
    RelativeLayout backArea;
    TextView titleText;
    ImageView menuIcon;
    RelativeLayout menuArea;
    TextView rightText;
    ImageView specialIcon;
    RelativeLayout toolBarLayout;

    ImageView coverImage;
    TextView cameraNameText;
    TextView cloudStateText;
    Button openButton;

    /**
     * Last record received by loadCloudStoreInfo; it is null until the first successful response,
     * and onClick does nothing while it is null.
     */
    DX_CloudStoreInnerData storeData = null;

    private DX_CameraInfo cameraInfo = null;
    private CustomLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_huashu_cloud_storage);

        backIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        backArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        leftText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarLeft);
        titleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        menuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        rightText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarRight);
        specialIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarSpecial);
        toolBarLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.llCustomToolBar);

        coverImage = (ImageView) findViewById(DeviceVideoResources.IdRes.ivDevCover);
        cameraNameText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCameraName);
        cloudStateText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCloudState);
        openButton = (Button) findViewById(DeviceVideoResources.IdRes.btnCloudOpen);
        openButton.setOnClickListener(this);

        // This may be null when the extra is absent; onCreate then skips the cover, name and load,
        // and the button stays hidden.
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");

        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(DeviceVideoResources.DrawableRes.tb_back);
        menuIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        titleText.setText("云存储");
        rightText.setVisibility(View.GONE);
        backArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The button is hidden until a status arrives, so it can't be pressed before storeData is
        // set; loadCloudStoreInfo shows it again for every handled status except -2.
        openButton.setVisibility(View.GONE);
        if (cameraInfo != null) {
            Picasso.with(this)
                    .load(cameraInfo.picUrl)
                    .placeholder(DeviceVideoResources.DrawableRes.placeholder_dev_ico_small)
                    .fit()
                    .into(coverImage);
            cameraNameText.setText(cameraInfo.cameraName);
            loadCloudStoreInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == DeviceVideoResources.IdRes.btnCloudOpen) {
            // Statuses -1 and 2 both get the open label in loadCloudStoreInfo, so both start
            // opening a plan; the 5 and 12 are passed to the SDK as they stand.
            if (storeData != null && (storeData.status == -1 || storeData.status == 2)) {
                //开通套餐
                showLoading();
                DXOpenSDK.getInstance().openCloudStore(cameraInfo.cameraId, 5, 12, new BaseCallback(this) {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoading();
                        // Reload so that storeData and the label follow the new status rather than
                        // the one read before the call.
                        loadCloudStoreInfo();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });

            } else if (storeData != null && storeData.status == 0) {
                // Status 0 carries the enable label, so the switch is turned on and 1 is sent;
                // status 1 carries the disable label, and 0 is sent.
                setCloudStoreEnabled(true);
            } else if (storeData != null && storeData.status == 1) {
                setCloudStoreEnabled(false);
            }
        }
    }

    /**
     * Queries the record for the camera's serial and channel, then redraws the state text and
     * button; the dialog shown here is hidden in each callback.
     */
    void loadCloudStoreInfo() {
        showLoading();
        DXOpenSDK.getInstance().getCloudStoreInfo(cameraInfo.deviceSerial, cameraInfo.chanNum, new BaseCallback(this) {
            @Override
            public void onSuccess(Object o) {
                hideLoading();

                DX_CloudStoreInfoRspModel model = (DX_CloudStoreInfoRspModel) o;
                // A null response leaves storeData and the whole screen as they were.
                if (model == null) {
                    return;
                }
                // Stored before the status checks because onClick later branches on this same
                // record.
                storeData = model.ezviz.data;
                // The text stays empty when storeData is null or its status is none of the five
                // handled values; the button is then left as it was.
                String cloudState = "";
                if (storeData != null) {
                    if (storeData.status == -1) {
                        cloudState = getString(DeviceVideoResources.StringRes.huashu_cloud_state_unopen);
                        openButton.setText(DeviceVideoResources.StringRes.huashu_cloud_btn_open);
                        openButton.setVisibility(View.VISIBLE);
                    } else if (storeData.status == 1) {
                        // The format string receives totalDays first and validDays second, so
                        // values of 30 and 12 fill its first and second placeholders.
                        cloudState = String.format(getString(DeviceVideoResources.StringRes.huashu_cloud_state_activate), storeData.totalDays, storeData.validDays);
                        openButton.setText(DeviceVideoResources.StringRes.huashu_cloud_btn_disable);
                        openButton.setVisibility(View.VISIBLE);
                    } else if (storeData.status == 2) {
                        cloudState = getString(DeviceVideoResources.StringRes.huashu_cloud_state_expire);
                        openButton.setText(DeviceVideoResources.StringRes.huashu_cloud_btn_open);
                        openButton.setVisibility(View.VISIBLE);
                    } else if (storeData.status == 0) {
                        cloudState = getString(DeviceVideoResources.StringRes.huashu_cloud_state_unactivate);
                        openButton.setText(DeviceVideoResources.StringRes.huashu_cloud_btn_enable);
                        openButton.setVisibility(View.VISIBLE);
                    } else if (storeData.status == -2) {
                        cloudState = getString(DeviceVideoResources.StringRes.huashu_cloud_state_unsupport);
                        // No label is needed here, because hiding the button keeps onClick away
                        // from this status, which has no branch there.
                        openButton.setVisibility(View.GONE);
                    }
                }
                cloudStateText.setText(cloudState);

            }

            @Override
            public void onFailure(int i, String s) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Maps true to 1 and false to 0 for the switch call, so a press at status 0 sends 1; on
     * success the info is reloaded.
     */
    private void setCloudStoreEnabled(boolean enabled) {
        showLoading();
        int status = enabled ? 1 : 0;
        DXOpenSDK.getInstance().switchCloudStore(cameraInfo.deviceSerial, cameraInfo.chanNum, status, new BaseCallback(this) {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                loadCloudStoreInfo();
            }

            @Override
            public void onFailure(int i, String s) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The null check covers calls made before showLoading has created the dialog; several
     * callbacks of one request may each call this.
     */
    public final void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Creates the dialog once, with the wait text, and reuses that same instance on every later
     * call.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setLoadingText(DeviceVideoResources.StringRes.wait);
        }
        loadingDialog.show();
    }

}
