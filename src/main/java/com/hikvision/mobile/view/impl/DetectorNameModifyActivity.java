/*
 * Edits a detector's name. The field starts with the detector's current location and can be
 * cleared or filled from a list of place names supplied by PlaceNameAdapter. Tapping the toolbar's
 * right button sends the text through changeDetectorName. On success, the same DX_DetectorInfo,
 * with location set to the new name, goes back as the activity result under intent_detector_info.
 * On error, the message is shown as a toast and the screen stays open.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.hikvision.mobile.adapter.PlaceNameAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 探测器名称修改：输入名称或从常用位置中选择，完成后提交并把改名后的探测器返回
 */
public class DetectorNameModifyActivity extends AppCompatActivity {
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.etDetectorName)
    EditText etDetectorName;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.recNameList)
    RecyclerView recNameList;

    /**
     * Supplies the detector serial and receives the new name; both this and cameraInfo are
     * required.
     */
    private DX_DetectorInfo detectorInfo = null;
    /**
     * Used only for its deviceSerial, which together with the detector serial identifies the
     * detector in changeDetectorName.
     */
    private DX_CameraInfo cameraInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_name_modify);
        ButterKnife.bind(this);

        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_name);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        // Both serials come from these two objects, so without either one the screen closes before
        // any view is filled.
        if (detectorInfo == null || cameraInfo == null) {
            finish();
            return;
        }
        etDetectorName.setText(detectorInfo.location);
        // Puts the caret after the existing text so typing appends to it.
        etDetectorName.setSelection(etDetectorName.getText().length());

        // 常用位置：选中后填入输入框
        PlaceNameAdapter adapter = new PlaceNameAdapter(this);
        // The listener is a public field on the adapter and is set before the adapter is attached,
        // so the first selection already reaches it.
        adapter.listener = new PlaceNameAdapter.OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(String name) {
                etDetectorName.setText(name);
                // The caret goes to the end of the chosen name, matching the initial setup.
                etDetectorName.setSelection(name.length());
            }
        };
        recNameList.setLayoutManager(new LinearLayoutManager(this));
        recNameList.setAdapter(adapter);
    }

    @OnClick({R.id.ivClear, R.id.tvCustomToolBarRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Clears only the field; the detector's stored name is untouched until the change
                // is completed.
                etDetectorName.setText("");
                break;
            case R.id.tvCustomToolBarRight:
                // The text is not trimmed, so a name of only spaces passes the empty check and is
                // sent as it is.
                final String name = etDetectorName.getText().toString();
                // An empty name gives a toast and sends no request.
                if (name.isEmpty()) {
                    ToastUtil.showToast(this, getString(R.string.tip_new_device_name_empty));
                    break;
                }
                DXOpenSDK.getInstance().changeDetectorName(cameraInfo.deviceSerial, detectorInfo.detectorSerial, name,
                        new ApiCallback(this) {
                            @Override
                            public void handleSuccess(int code, Object obj) {
                                // The local object changes only after the server accepts, so on
                                // error the caller keeps the old name and gets no result.
                                detectorInfo.location = name;
                                Intent intent = new Intent();
                                intent.putExtra("intent_detector_info", detectorInfo);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void handleError(int code, String msg) {
                                ToastUtil.showToast(DetectorNameModifyActivity.this, msg);
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                break;
            default:
                break;
        }
    }
}
