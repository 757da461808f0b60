/*
 * Lets the user write a completion note and attach photos for the work order passed in the
 * launching intent, then submits both through DXOpenSDK. Photos come from the camera (request 0,
 * written to a temp file whose path is kept in capturePath) or the gallery (request 1). Each
 * result appends a path to photoPaths and a loaded bitmap to photoBitmaps, and the grid adapter
 * redraws from photoBitmaps. On submit and confirmation, a worker thread re-saves each existing
 * photo into the photo directory and posts message 2 to handler. The handler then calls
 * finishWorkOrder on the main thread; on success the returned order is broadcast locally and the
 * activity closes.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;
import com.hikvision.storage.StorageConfig;
import com.hikvision.mobile.adapter.PhotoGridAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.util.BitmapLoader;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.popup.PortraitSelectPopup;
import com.hikvision.security.mobile.lanzhouts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderFinishActivity extends BaseActivity {

    /**
     * Read from the launching intent in onCreate; its title fills the confirm prompt and its
     * orderId is sent on submit.
     */
    private DX_WorkOrderInfo workOrderInfo;

    /**
     * Created on the first confirmed submit and reused on later ones; every SDK callback dismisses
     * it.
     */
    CustomLoadingDialog loadingDialog;

    private PhotoGridAdapter photoAdapter;

    /**
     * Public static, so all instances and any class share it; onCreate replaces it with a new
     * empty list. Entries are appended in the same order as photoBitmaps, so index i in both lists
     * is the same photo.
     */
    public static List<String> photoPaths;

    /**
     * Public static and reset in onCreate like photoPaths; this is the list the grid adapter draws
     * from.
     */
    public static List<Bitmap> photoBitmaps;

    /**
     * Set just before the camera is launched and read when request 0 returns; it keeps the last
     * capture's path.
     */
    String capturePath;

    /**
     * Built by the worker thread and read by the handler only after message 2, which is sent once
     * the loop has finished.
     */
    List<File> photoFiles;

    /**
     * Trimmed note text captured at submit time and read later by the handler when the SDK call is
     * made.
     */
    private String finishContent;

    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;

    @BindView(R.id.gvLivePhoto)
    NoScrollGridView gvLivePhoto;

    @BindView(R.id.etFinishContent)
    EditText etFinishContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_finish);
        ButterKnife.bind(this);
        Bundle extra = getIntent().getExtras();
        // The launching intent must carry extras with the order under this key, or this line
        // fails.
        workOrderInfo = (DX_WorkOrderInfo) extra.get("intent_key_work_order_info");
        photoPaths = new ArrayList<>();
        photoBitmaps = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter(activityContext, photoBitmaps, new PhotoActionListener() {
            @Override
            public void onAddPhoto() {
                PortraitSelectPopup profilePopup = new PortraitSelectPopup(WorkOrderFinishActivity.this);
                profilePopup.listener = new PortraitSelectPopup.PhotoSourceListener() {
                    @Override
                    public void onTakePhoto() {
                        // The camera writes to the file named in EXTRA_OUTPUT, so the path is
                        // saved here for onActivityResult rather than taken from the returned
                        // intent.
                        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String captureName = System.currentTimeMillis() + ".jpg";
                        File fileDir = FileUtils.getTempDir(activityContext);
                        File capFile = new File(fileDir, captureName);
                        capturePath = capFile.getAbsolutePath();
                        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capFile));
                        startActivityForResult(capture, 0);
                    }

                    @Override
                    public void onPickAlbum() {
                        Intent picker = new Intent(Intent.ACTION_PICK);
                        // Below API 19 the pick is narrowed by image MIME type; from 19 on it
                        // targets the external images content URI.
                        if (Build.VERSION.SDK_INT < 19) {
                            picker.setType("image/*");
                        } else {
                            picker.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(picker, 1);
                    }
                };
                profilePopup.show();
                profilePopup.titleView.setText(R.string.popup_window_select_photo_title);
            }

            @Override
            public void onPhotoClick(int position) {
                Intent intent = new Intent(WorkOrderFinishActivity.this, WorkOrderPhotoDetailActivity.class);
                // Only the grid index is passed; the photo lists themselves are not put in the
                // intent.
                intent.putExtra("intent_key_live_photo_list_position", position);
                startActivity(intent);
            }
        }
        );
        // StorageConfig holds one global path; it points at the temp dir here and is switched to
        // the photo dir by the submit thread.
        StorageConfig.setStoragePath(FileUtils.getTempDir(activityContext).getAbsolutePath());
        tvCustomToolBarTitle.setText(R.string.work_order_finish);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gvLivePhoto.setAdapter(photoAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave both lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Empty capturePath means no camera launch set a path, so nothing is added.
                    if (!TextUtils.isEmpty(capturePath)) {
                        String tempPath = capturePath;
                        photoPaths.add(tempPath);
                        Bitmap photo = BitmapLoader.loadBitmap(tempPath, 1000);
                        photoBitmaps.add(photo);
                        // The adapter is handed the whole list again after every add.
                        photoAdapter.setPhotos(photoBitmaps);
                    }
                    break;
                case 1:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The gallery returns a content URI, which is turned into a file path
                            // so it can be stored in photoPaths and re-read at submit time.
                            String picPath = BitmapLoader.getPathFromUri(uri);
                            photoPaths.add(picPath);
                            Bitmap photo = BitmapLoader.loadBitmap(picPath, 1000);
                            photoBitmaps.add(photo);
                            photoAdapter.setPhotos(photoBitmaps);
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                finishContent = etFinishContent.getText().toString().trim();
                // Blank or whitespace-only notes stop here with a toast, and no dialog or upload
                // starts.
                if (PhoneUtil.isBlank(finishContent)) {
                    ToastUtil.showToast(activityContext, R.string.work_order_finish_content_error);
                } else {
                    CustomPromptDialog pcd = new CustomPromptDialog(activityContext, new ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (loadingDialog == null) {
                                loadingDialog = new CustomLoadingDialog(activityContext);
                                loadingDialog.setLoadingText(R.string.dialog_msg_process);
                            }
                            loadingDialog.show();
                            // Compress the selected photos off the UI thread, then submit via the handler
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on a background thread so decoding and saving every
                                    // photo does not block the UI.
                                    StorageConfig.setStoragePath(FileUtils.getPhotoDir(activityContext).getAbsolutePath());
                                    photoFiles = new ArrayList<>();
                                    if (photoPaths != null && photoPaths.size() > 0) {
                                        for (String path : photoPaths) {
                                            File source = new File(path);
                                            // Paths whose file no longer exists are skipped, so
                                            // photoFiles can be shorter than photoPaths, and empty
                                            // when no photos were added.
                                            if (source.exists()) {
                                                String dest = System.currentTimeMillis() + ".jpg";
                                                File destFile = new File(FileUtils.getPhotoDir(activityContext), dest);
                                                // Each photo is decoded again from its source path
                                                // at 400, rather than reusing the bitmap shown in
                                                // the grid, and saved under a new
                                                // millisecond-stamped name.
                                                Bitmap destBitmap = BitmapLoader.loadBitmap(source.getAbsolutePath(), 400);
                                                BitmapLoader.saveBitmap(destBitmap, destFile.getAbsolutePath());
                                                photoFiles.add(destFile);
                                            }
                                        }
                                    }
                                    // The SDK call and dialog work are moved back to the handler's
                                    // thread instead of running here.
                                    handler.sendEmptyMessage(2);
                                }
                            }).start();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
                    );
                    // The prompt string is formatted with the order title, and nothing is uploaded
                    // until the user confirms.
                    pcd.setPromptText(String.format(getString(R.string.dialog_msg_work_order_submit), workOrderInfo.title));
                    pcd.show();
                }
                break;
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, which is the main thread. Message 2 is the only case handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // onFinished, handleSuccess and handleError each dismiss the loading dialog,
                    // so it closes on whichever path the SDK takes.
                    DXOpenSDK.getInstance().finishWorkOrder(workOrderInfo.orderId, finishContent, photoFiles, new ApiCallback(activityContext) {
                        @Override
                        public void onFinished() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void handleSuccess(int code, Object rspModel) {
                            loadingDialog.dismiss();
                            DX_WorkOrderListRspModel response = (DX_WorkOrderListRspModel) rspModel;
                            // Success needs a non-empty workOrderList; only its first entry is
                            // used. Otherwise an error toast is shown and the screen stays open.
                            if (response != null && response.workOrderList != null && response.workOrderList.size() > 0) {
                                DX_WorkOrderInfo orderInfo = response.workOrderList.get(0);
                                // WorkOrderFragmentImpl listens for this action and hands the
                                // order to its presenter to update the list.
                                Intent intent = new Intent("ACTION_KEY_WORK_ORDER_CHANGE");
                                intent.putExtra("intent_key_work_order_info", orderInfo);
                                LocalBroadcastManager.getInstance(WorkOrderFinishActivity.this).sendBroadcast(intent);
                                ToastUtil.showToast(activityContext, R.string.work_order_submit_success);
                                finish();
                            } else {
                                ToastUtil.showToast(activityContext, R.string.work_order_submit_error);
                            }

                        }

                        @Override
                        public void handleError(int code, String errorMsg) {
                            loadingDialog.dismiss();
                            StringBuilder sb = new StringBuilder();
                            if (TextUtils.isEmpty(errorMsg)) {
                                sb.append(getString(R.string.work_order_submit_error));
                            } else {
                                sb.append(errorMsg);
                            }
                            // The code is appended in brackets; for example, an empty errorMsg
                            // with code 3 shows the submit-error text followed by "(3)".
                            sb.append("(" + code + ")");
                            ToastUtil.showToast(activityContext, sb.toString());
                        }
                    }
                    );
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the shared bitmap list each time the screen returns to the front, for example
        // after the photo detail screen closes.
        photoAdapter.setPhotos(photoBitmaps);
    }

    /**
     * Callback the grid adapter is given. onAddPhoto opens the photo-source popup, and
     * onPhotoClick opens the detail screen for a grid index.
     */
    public interface PhotoActionListener {
        void onAddPhoto();

        void onPhotoClick(int position);
    }
}
