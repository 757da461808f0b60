/*
 * Shows one alarm message in a portrait layout with its text and picture, or in a full-screen
 * landscape layout with only the picture, and lets the user open live view, play back the alarm
 * video or save the picture. onCreate takes the message either from push notification content,
 * which it also marks as read, or from a parcelled AlarmMessage. It then looks up the camera by
 * serial and channel and chooses how to load the picture: straight from the URL, from cached
 * decrypted bytes, or by downloading and then decrypting with a verification code. The fetch,
 * decrypt and load tasks run in the background and pass their results back through the shared
 * fields picBytes and alarmBitmap and through handler messages. Saving and live view both need
 * cameraInfo; if it is still null, loadCamera fetches it and then posts SAVE_PIC or OPEN_CAMERA
 * again.
 */
package com.hikvision.mobile.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.AlarmMessage;
import com.hikvision.mobile.bean.JPushMsgContent;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomVerifyCodeDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.hikvision.mobile.util.DensityUtil;
import com.squareup.picasso.Picasso;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AlarmMsgDetailActivity extends AppCompatActivity {
    /**
     * Message codes for the handler and purpose codes for loadCamera; on success
     * LOAD_CAMERA_FOR_PLAY leads to OPEN_CAMERA and LOAD_CAMERA_FOR_SAVE leads to SAVE_PIC.
     */
    private static final int SAVE_PIC = 1;
    private static final int OPEN_CAMERA = 2;
    private static final int LOAD_CAMERA_FOR_PLAY = 6;
    private static final int LOAD_CAMERA_FOR_SAVE = 7;
    private static final int ALARM_MSG_PIC_GET_ERR = 8;

    /**
     * Views filled by ButterKnife.bind in onCreate; they are null until that call, so nothing may
     * use them earlier.
     */
    @BindView(R.id.msgMenu)LinearLayout llMsgMenu;
    @BindView(R.id.btnMsgVideoPortrait)Button btnMsgVideoPortrait;
    @BindView(R.id.ll_portrait)LinearLayout llPortrait;
    @BindView(R.id.rl_landscape)RelativeLayout rlLandscape;
    @BindView(R.id.tvTimePortrait)TextView tvTimePortrait;
    @BindView(R.id.tvDeviceNamePortrait)TextView tvDeviceNamePortrait;
    @BindView(R.id.tvAlarmTypeNamePortrait)TextView tvAlarmTypeNamePortrait;
    @BindView(R.id.ivAlarmPicPortrait)ImageView ivAlarmPicPortrait;
    @BindView(R.id.ivPicLandscape)ImageView ivPicLandscape;
    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.iv_menu)ImageView ivMenu;
    @BindView(R.id.backClickArea)LinearLayout backClickArea;
    /**
     * Built on the first menu tap and reused afterwards, so its item listeners are attached only
     * once.
     */
    PopupWindow menuPopup;
    AlarmMessage alarmMessage = null;
    /**
     * Non-null only when the screen was opened from a push notification; DecryptPicTask checks it
     * to decide whether to cache decrypted bytes in alarmMessage.
     */
    private JPushMsgContent pushContent = null;
    /**
     * At most one instance of each task is tracked; each start method cancels the tracked one
     * before launching a replacement.
     */
    private LoadPicTask loadTask;
    private FetchPicTask fetchTask;
    private DecryptPicTask decryptTask;
    private CustomVerifyCodeDialog verifyCodeDialog;
    /**
     * Code used as the decryption key and as the value compared with the message's code; it is
     * read from shared preferences or from the dialog, and saveValidateCode writes it back under
     * the device serial.
     */
    private String validateCode = null;
    private String picUrl;
    String deviceSerial;
    private String channelNo;
    /**
     * Camera matching deviceSerial and channelNo, or null until a lookup succeeds; live view, the
     * playback button state and saving all check it.
     */
    DX_CameraInfo cameraInfo = null;
    /**
     * Downsampled picture that saving writes to disk; only LoadPicTask and DecryptPicTask set it,
     * so a picture shown by Picasso alone leaves it null.
     */
    Bitmap alarmBitmap;
    /**
     * Raw picture bytes: encrypted after FetchPicTask, decrypted after DecryptPicTask. LoadPicTask
     * decodes bytes already held here and downloads only when it is empty.
     */
    byte[] picBytes;
    /**
     * Set by savePicture for encrypted messages that have no bitmap yet, so the load that finishes
     * later goes on to save; nothing here resets it.
     */
    boolean needsDecrypt = false;

    @OnClick(value = {
        R.id.msgMenu, R.id.btnMsgVideoPortrait, R.id.backClickArea
    })
    public void onClick(View view) {
        // Each of the three ids bound by @OnClick has its own case.
        switch (view.getId()) {
            case R.id.backClickArea:
                this.finish();
                break;
            case R.id.msgMenu:
                // The popup content and listeners are built once; later taps only show the
                // existing popup again.
                if (menuPopup == null) {
                    View contentView = this.getLayoutInflater().inflate(R.layout.popup_window_menu_msg, null);
                    LinearLayout liveArea = (LinearLayout) contentView.findViewById(R.id.liveClickArea);
                    LinearLayout downloadArea = (LinearLayout) contentView.findViewById(R.id.downloadClickArea);
                    LinearLayout shareArea = (LinearLayout) contentView.findViewById(R.id.shareClickArea);
                    liveArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Live view needs both camera info and the PREVIEW permission; if
                            // either is missing only a toast appears, and the popup closes either
                            // way.
                            if (cameraInfo == null) {
                                ToastUtil.show(AlarmMsgDetailActivity.this,
                                    "获取设备信息失败");
                            } else {
                                DX_CameraPrivilege cameraPrivilege = cameraInfo.privilege;
                                if (cameraPrivilege != null && DX_PermissionUtil.getFunctionPermission(cameraPrivilege.permission,
                                        DX_Function.PREVIEW)) {
                                    openCameraView();
                                } else {
                                    ToastUtil.show(AlarmMsgDetailActivity.this,
                                        "无预览权限");
                                }
                            }
                            menuPopup.dismiss();
                        }
                    });
                    downloadArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // savePicture may start a download or ask for a code first, so the
                            // actual save can happen only after later async steps.
                            savePicture();
                            menuPopup.dismiss();
                        }
                    });
                    shareArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only shows a short toast and, unlike the other two items, leaves the
                            // popup open.
                            Toast.makeText(AlarmMsgDetailActivity.this, "share", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Popup size is fixed at 180 by 90 dp, converted to pixels for the screen
                    // density.
                    int height = DensityUtil.dpToPx(AlarmMsgDetailActivity.this, 90f);
                    int width = DensityUtil.dpToPx(AlarmMsgDetailActivity.this, 180f);
                    // The popup is focusable; together with the background drawable and outside
                    // touch, a tap outside the popup dismisses it.
                    menuPopup = new PopupWindow(contentView, width, height, true);
                    menuPopup.setBackgroundDrawable(new BitmapDrawable());
                    menuPopup.setTouchable(true);
                    menuPopup.setOutsideTouchable(true);

                }
                menuPopup.showAsDropDown(llMsgMenu);
                break;
            case R.id.btnMsgVideoPortrait:
                // Passes the message and the current camera info. onResume makes the button
                // unclickable while cameraInfo is null, and the camera lookup makes it clickable
                // once a camera is found.
                Intent intent = new Intent(this, AlarmPlaybackActivity.class);
                intent.putExtra("intent_key_alarm_info", alarmMessage);
                intent.putExtra("intent_camera_info", cameraInfo);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setFullScreen(false);
            llPortrait.setVisibility(View.VISIBLE);
            rlLandscape.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setFullScreen(true);
            llPortrait.setVisibility(View.GONE);
            rlLandscape.setVisibility(View.VISIBLE);
            // An open menu closes on entering landscape; going back to portrait does not reopen
            // it.
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        }
    }

    /**
     * Created on the main thread, so its messages are handled there; the tasks post to it from
     * onPostExecute and loadCamera posts from its callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case ALARM_MSG_PIC_GET_ERR:
                    // 获取告警图片错误
                    ToastUtil.show(AlarmMsgDetailActivity.this, R.string.get_alarm_pic_fail);
                    // On a fetch or decrypt failure both image views show the error drawable in
                    // place of the placeholder.
                    ivAlarmPicPortrait.setImageResource(R.drawable.alarm_load_err_big);
                    ivPicLandscape.setImageResource(R.drawable.alarm_load_err_big);
                    break;
                case SAVE_PIC:
                    // 保存告警图片
                    if (cameraInfo == null) {
                        // 如果还没有加载到camera的话，则加载之后再次执行保存操作
                        loadCamera(LOAD_CAMERA_FOR_SAVE);
                    } else {
                    	// Even with camera info, saving needs a decoded bitmap; without one only
                    	// the failure toast is shown.
                    	if (alarmBitmap == null) {
                    		ToastUtil.show(AlarmMsgDetailActivity.this, R.string.get_alarm_pic_fail);
                    		return;
                    	}
                        // The path is built from the app picture directory, the camera id and the
                        // device serial; ".jpg" is then added to both the picture path and the
                        // thumbnail path.
                        String alarmPicPath = ImageFileUtil.generateFilePath(
                                FileUtils.getPictureDir(AlarmMsgDetailActivity.this).getAbsolutePath(),
                                "" + cameraInfo.cameraId,
                                deviceSerial);
                        String thumbFilePath = ImageFileUtil.getThumbnailPath(alarmPicPath);
                        // If either path comes back empty, nothing is written and no toast is
                        // shown.
                        if (!TextUtils.isEmpty(alarmPicPath) && !TextUtils.isEmpty(thumbFilePath)) {
                            String picFilePath = alarmPicPath + ".jpg";
                            String thumbnailPath = thumbFilePath + ".jpg";
 
                            try {
                                // Writes the picture and its thumbnail from the in-memory bitmap,
                                // then scans the picture file into the media store; any exception
                                // leads to a failure toast.
                                ImageFileUtil.saveThumbnail(picFilePath, thumbnailPath, alarmBitmap);
                                new MediaScanner(AlarmMsgDetailActivity.this).scanFile(picFilePath, "jpg");
                                Toast.makeText(AlarmMsgDetailActivity.this, R.string.control_already_save_to_volume, Toast.LENGTH_SHORT).show();
                            } catch(Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(AlarmMsgDetailActivity.this, "保存失败");
                            }
                        }
                    }
                    break;
                case OPEN_CAMERA:
                    // Posted by loadCamera after a successful lookup, so cameraInfo is normally
                    // set; the null check still covers a lookup that cleared it.
                    if (cameraInfo == null) {
                        ToastUtil.show(AlarmMsgDetailActivity.this, R.string.to_live_err);
                    } else {
                        openCameraView();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the views to bind exist.
        setContentView(R.layout.activity_alarm_msg_detail);
        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        // Push content under this key takes priority; the parcelled message is read only when no
        // push content was passed.
        this.pushContent =
            (JPushMsgContent) intent.getParcelableExtra(
                "intent_key_notification_content");
        // 如果从jpush扩展字段中得到intent传过来的系统消息的话，则此时进行告警更新动作
        if (pushContent != null) {
            String alarmId = null;
            // An alarmId of -1 leaves the id sent to readAlarm as null.
            if (pushContent.msgContent.alarmId != -1) {
                alarmId = String.valueOf(pushContent.msgContent.alarmId);
            }
            // 更新消息已读状态
            DXOpenSDK.getInstance().readAlarm(alarmId,
                new ApiCallback(AlarmMsgDetailActivity.this) {
                    
                    // Marking as read runs without waiting for a result: success and finish do
                    // nothing, and only an error shows a toast with the server message.
                    @Override
                    public void onFinished() {
                        
                    }
                    
                    @Override
                    public void handleSuccess(int httpReturnCode, Object result) {
                        
                    }
                    
                    @Override
                    public void handleError(int httpReturnCode, String message) {
                        ToastUtil.show(AlarmMsgDetailActivity.this, (new StringBuilder("\u5DF2\u8BFB\u5931\u8D25: ")).append(message).toString());
                    }
                    
                });
            // The message built from push content is used for the rest of the screen in place of a
            // parcelled one.
            this.alarmMessage = new AlarmMessage(pushContent);
        } else {
            alarmMessage =
                (AlarmMessage) intent
                    .getParcelableExtra("PARCELABLE_MSG");
        }
        // Serial, picture URL and channel are copied into fields because the camera lookup, the
        // background tasks and the code store all key on them.
        deviceSerial = alarmMessage.deviceSerial;
        picUrl = alarmMessage.picUrl;
        channelNo = String.valueOf(alarmMessage.channelNo);

        // The camera lookup runs alongside picture loading; on success it enables the playback
        // button, and later code checks cameraInfo rather than waiting for this call.
        DXOpenSDK.getInstance().getCameraBySn(
            deviceSerial,
            channelNo,
            new ApiCallback(AlarmMsgDetailActivity.this) {
                @Override
                public void onFinished() {

                }

                @Override
                public void handleSuccess(int httpReturnCode, Object result) {
                    DX_CameraListRspModel cameraListRspModel = (DX_CameraListRspModel) result;
                    if (cameraListRspModel != null && cameraListRspModel.cameraList != null
                        && cameraListRspModel.cameraList.size() > 0) {
                        // Only the first camera in the returned list is used.
                        cameraInfo = cameraListRspModel.cameraList.get(0);
                        setPlayEnabled(true);
                    } else {
                        // An empty or missing list clears cameraInfo without a toast; loadCamera,
                        // by contrast, reports this case.
                        cameraInfo = null;
                    }
                }

                @Override
                public void handleError(int httpReturnCode, String message) {
                    ToastUtil.show(AlarmMsgDetailActivity.this, AlarmMsgDetailActivity.this
                        .getString(R.string.get_camera_err) + "(" + message + ")");
                }
            });

        // 显示告警表述，告警类型，时间
        if (this.alarmMessage.alarmTypeName != null
            && this.alarmMessage.alarmTypeName.length() != 0) {
            // Each text is set only when non-empty; otherwise the layout's default text stays.
            this.tvAlarmTypeNamePortrait.setText(this.alarmMessage.alarmTypeName);
        }
        if (this.alarmMessage.alarmTime != null && this.alarmMessage.alarmTime.length() != 0) {
            this.tvTimePortrait.setText(this.alarmMessage.alarmTime);
        }
        if (this.alarmMessage.deviceName != null && this.alarmMessage.deviceName.length() != 0) {
            this.tvDeviceNamePortrait.setText(this.alarmMessage.deviceName);
        }

        // Only alarm type codes 10000, 10015 and 10002 show the playback button and the menu. For
        // any other code both are hidden, so playback, live view and saving cannot be reached from
        // this screen.
        if (alarmMessage.alarmTypeCode == 10000
            || alarmMessage.alarmTypeCode == 10015
            || alarmMessage.alarmTypeCode == 10002) {
            this.btnMsgVideoPortrait.setVisibility(View.VISIBLE);
            llMsgMenu.setVisibility(View.VISIBLE);
        } else {
            this.btnMsgVideoPortrait.setVisibility(View.GONE);
            llMsgMenu.setVisibility(View.GONE);
        }

        // The placeholder depends on the encryption flag until a real picture arrives; a value of
        // 1 shows the encrypted placeholder.
        if (alarmMessage.isEncrypt == 1) {
            ivPicLandscape.setImageResource(R.drawable.placeholder_dev_encrypt_big);
            ivAlarmPicPortrait.setImageResource(R.drawable.placeholder_dev_encrypt_big);
        } else {
            ivPicLandscape.setImageResource(R.drawable.alarm_load_err_big);
            ivAlarmPicPortrait.setImageResource(R.drawable.alarm_load_err_big);
        }

        // Three paths: messages for which isMsgFromHikXYDevice is true load the URL with Picasso
        // after a code check, other encrypted messages use cached decrypted bytes or download and
        // decrypt, and all the rest load the URL with Picasso.
        if (alarmMessage.isMsgFromHikXYDevice()) {
            if (alarmMessage.isMsgEncrypt()) {
                // The code stored for this serial must equal the code carried in the message; if
                // it does not, the dialog opens and the picture is not loaded until a matching
                // code is entered.
                String code = (String)SharedPrefs.get(deviceSerial, "");
                if (TextUtils.isEmpty(code) || !code.equals(alarmMessage.validateCode)) {
                    // 对于加密消息，先从sp中读取key，比对jpush消息中的key，若不一致，则让用户输入校验码
                    this.showVerifyCodeDialog();
                    return;
                }
            }
            if (!TextUtils.isEmpty(alarmMessage.picUrl)) {
                // Picasso loads only into the views and never sets alarmBitmap, so a later save
                // downloads the picture again through LoadPicTask.
                Picasso.with(this).load(alarmMessage.picUrl).placeholder(R.drawable.alarm_load_err_big).error(R.drawable.alarm_load_err_big).into(ivAlarmPicPortrait);
                Picasso.with(this).load(alarmMessage.picUrl).placeholder(R.drawable.alarm_load_err_big).error(R.drawable.alarm_load_err_big).into(ivPicLandscape);
            }
        } else if (alarmMessage.isMsgEncrypt()) {
            // picData holds decrypted bytes that DecryptPicTask cached for a message not opened
            // from a push, so showing it again skips the download and the decryption.
            if (alarmMessage.picData != null && alarmMessage.picData.length > 0) {
                Bitmap bitmap = decodeSampledBitmap(alarmMessage.picData);
                ivAlarmPicPortrait.setImageBitmap(bitmap);
                ivPicLandscape.setImageBitmap(bitmap);
            } else {
                // With no cached bytes, checkValidateCode uses a stored code or asks for one, then
                // downloads and decrypts.
                checkValidateCode();
            }
        } else {
            // Unencrypted messages without a URL keep the placeholder set above.
            if (!TextUtils.isEmpty(alarmMessage.picUrl)) {
                Picasso.with(this).load(alarmMessage.picUrl).placeholder(R.drawable.alarm_load_err_big).error(R.drawable.alarm_load_err_big).into(ivAlarmPicPortrait);
                Picasso.with(this).load(alarmMessage.picUrl).placeholder(R.drawable.alarm_load_err_big).error(R.drawable.alarm_load_err_big).into(ivPicLandscape);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the foreground. It greys the button while the
        // camera lookup is pending and restores it once cameraInfo is set.
        super.onResume();
        if (cameraInfo != null) {
            setPlayEnabled(true);
        } else {
            setPlayEnabled(false);
        }
    }

    void showVerifyCodeDialog() {
        // The dialog and its listener are created once and reused for every later prompt.
        if (verifyCodeDialog == null) {
            verifyCodeDialog =
                new CustomVerifyCodeDialog(this,
                    new ConfirmDialogListener() {

                        @Override
                        public void onConfirm() {
                            // The entered code is used in two ways: for these device messages it
                            // is compared locally with the message's code, and for other messages
                            // it becomes the decryption key for a fresh download.
                            validateCode = verifyCodeDialog.getCode();
                            if (alarmMessage.isMsgFromHikXYDevice()) {
                                verifyInputCode();
                            } else {
                                startFetchPic(picUrl);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        // Clears the previous entry before each showing, because the dialog instance is reused.
        verifyCodeDialog.clearCode();
        verifyCodeDialog.show();
    }

    /**
     * 校验用户输入的校验码
     */
    private void verifyInputCode() {
        // A match stores the code under the device serial, so the check in onCreate passes next
        // time. A mismatch shows a toast and reopens the dialog, which repeats until a match or a
        // cancel.
        if (validateCode.equals(alarmMessage.validateCode)) {
            saveValidateCode();
            // 调用展示告警图片
            if (!TextUtils.isEmpty(alarmMessage.picUrl)) {
                Picasso.with(this).load(alarmMessage.picUrl).placeholder(R.drawable.alarm_load_err_big).error(R.drawable.alarm_load_err_big).into(ivAlarmPicPortrait);
                Picasso.with(this).load(alarmMessage.picUrl).placeholder(R.drawable.alarm_load_err_big).error(R.drawable.alarm_load_err_big).into(ivPicLandscape);
            }
            // When this check was reached from savePicture, the download that leads to saving
            // starts here.
            if (needsDecrypt) {
                startLoadPic();
            }
        } else {
            ToastUtil.show(AlarmMsgDetailActivity.this, R.string.error_validate_code);
            // 如果验证未通过，继续让用户输入
            showVerifyCodeDialog();
        }
    }

    private void checkValidateCode() {
        // If any code is stored for this serial it is used directly as the decryption key, with no
        // comparison; the dialog appears only when nothing is stored.
        this.validateCode = (String) SharedPrefs.get(deviceSerial, "");
    	new StringBuilder("validateCode:").append(validateCode);
    	if (!TextUtils.isEmpty(validateCode)) {
    		startFetchPic(picUrl);
        } else {
            showVerifyCodeDialog();
        }
    }

    /**
     * 告警图片读取任务
     */
    final class LoadPicTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            // Runs on a worker thread and writes the shared picBytes field. It downloads only when
            // nothing is held, so decrypted bytes from DecryptPicTask are decoded as they are.
            if (picBytes == null || picBytes.length == 0) {
                picBytes = downloadBytes(picUrl);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Any non-empty bytes are decoded and followed by a save request; a failed or empty
            // download shows the error pictures instead.
            if (picBytes != null && picBytes.length > 0) {
                alarmBitmap = decodeSampledBitmap(picBytes);
                // notify to save
                handler.sendEmptyMessage(SAVE_PIC);
            } else {
                // 提示拉取图片失败
                handler.sendEmptyMessage(ALARM_MSG_PIC_GET_ERR);
            }
        }
    }

    /**
     * 从告警图片url中获取图片的数据内容
     *
     */
    private final class FetchPicTask
        extends AsyncTask<Void, Void, byte[]> {

        String url;

        /**
         * 构造方法
         *
         * @param u 告警图片的url
         */
        FetchPicTask(String u) {
            url = u;
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            // Keeps the raw encrypted bytes in picBytes, because startDecryptPic reads that field
            // rather than this task's result.
            picBytes = downloadBytes(url);
            return picBytes;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            // Null or empty bytes mean the download failed or returned no content.
            if (bytes == null || bytes.length == 0) {
                handler.sendEmptyMessage(ALARM_MSG_PIC_GET_ERR);
            } else {
                // 获取到加密过的图片数据之后，解码处理得到数据
                startDecryptPic();
            }
        }
    }

    /**
     * Returns null on an I/O error, on a response other than 200 or 302, or when the redirected
     * request does not return 200. It returns an empty array if reading fails partway, as
     * readStream resets its buffer.
     */
    private byte[] downloadBytes(String url) {
        byte[] bytes = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        HttpURLConnection secondConnection = null;
        try {
            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            // The 10-second connect and read timeouts apply to each of the two possible requests.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int response = connection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();

                bytes = readStream(is);
            } else if (response == HttpURLConnection.HTTP_MOVED_TEMP) {
                // 跟随重定向地址再请求一次
                url = connection.getHeaderField("Location");
                // Follows exactly one 302 redirect using its Location header; any further redirect
                // from that response is not followed.
                URL url2 = new URL(url);
                secondConnection = (HttpURLConnection) url2.openConnection();
                secondConnection.setRequestMethod("GET");
                secondConnection.setConnectTimeout(10000);
                secondConnection.setReadTimeout(10000);
                response = secondConnection.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    is = secondConnection.getInputStream();
                    bytes = readStream(is);
                } else {
                    is = null;
                }
            }

        } catch(IOException e) {
            // 网络或访问错误
            e.printStackTrace();
        } finally {
            // Closes the stream and both connections whatever the outcome, including after an
            // exception.
            if (is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (secondConnection != null) {
                secondConnection.disconnect();
            }
        }
        return bytes;
    }

    /**
     * 异步解密处理，由于解密过程需要处理较大图片时，耗时较久，需要异步。
     *
     */
    private final class DecryptPicTask extends AsyncTask<Void, Void, byte[]> {
        /**
         * startDecryptPic passes validateCode here, so serial holds the verification code used as
         * the key, not the device serial.
         */
        String serial;
        byte[] data;

        /**
         * 构造方法
         *
         * @param sn  校验码
         * @param box 待解密图片的数据内容
         */
        DecryptPicTask(String sn, byte[] box) {
            serial = sn;
            data = box;
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            // Runs on a worker thread; the result replaces data, so from here on data holds the
            // decrypted bytes or null.
            data = DXOpenSDK.getInstance().decryptData(data, serial);
            return data;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            // Only a null result counts as failure; any other result is decoded, shown in both
            // views and kept in picBytes for later saving.
            if (bytes != null) {
                alarmBitmap = decodeSampledBitmap(bytes);
                if (pushContent == null) {
                    // 如果不是来自系统消息的推送，则缓存解密后的结果
                    alarmMessage.picData = data;
                }
                picBytes = data;
                ivAlarmPicPortrait.setImageBitmap(alarmBitmap);
                ivPicLandscape.setImageBitmap(alarmBitmap);
                if (needsDecrypt) {
                    // 这个标志在保存加密图片时被置为true，解密后继续保存
                    handler.sendEmptyMessage(SAVE_PIC);
                }
                // 解码成功之后，将校验码保存
                saveValidateCode();
            } else {
                // 提示拉取图片失败或是解码失败
                handler.sendEmptyMessage(ALARM_MSG_PIC_GET_ERR);
            }
        }
    }

    /**
     * 开始访问告警图片的url，并解码
     */
    private void startFetchPic(String picUrl) {
        // Cancels a task still tracked from an earlier call before starting a new one;
        // cancel(true) may interrupt its worker thread.
        if (fetchTask != null && !fetchTask.isCancelled()) {
            fetchTask.cancel(true);
            fetchTask = null;
        }
        fetchTask = new FetchPicTask(picUrl);
        // A newly built task is always PENDING, so execute runs on every call.
        if (fetchTask.getStatus() == AsyncTask.Status.PENDING) {
            fetchTask.execute();
        }
    }

    /**
     * 开始解码处理告警图片数据
     */
    private void startDecryptPic() {
        // Decrypts whatever picBytes and validateCode hold at this moment, so both must be set
        // first, as FetchPicTask does before calling this.
        if (decryptTask != null && !decryptTask.isCancelled()) {
            decryptTask.cancel(true);
            decryptTask = null;
        }
        // The task keeps its own references to the key and the bytes, so later changes to these
        // fields do not affect a decryption that is already running.
        decryptTask = new DecryptPicTask(validateCode, picBytes);
        if (decryptTask.getStatus() == AsyncTask.Status.PENDING) {
            decryptTask.execute();
        }
    }

    /**
     * 开始获取告警图片数据的方法
     */
    private void startLoadPic() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // LoadPicTask takes no URL argument; it reads picUrl and picBytes from the activity when
        // it runs.
        loadTask = new LoadPicTask();
        if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
            loadTask.execute();
        }
    }
    /**
     * 播放按钮使能
     *
     * @param enabled
     */
    private void setPlayEnabled(boolean enabled) {
        // Besides clickability, the background switches between the normal and the disabled
        // drawable so the state is visible.
        if (enabled) {
            btnMsgVideoPortrait.setBackgroundResource(R.drawable.selector_btn_rect);
            btnMsgVideoPortrait.setClickable(enabled);
        } else {
            btnMsgVideoPortrait.setBackgroundResource(R.drawable.btn_cant_press);
            btnMsgVideoPortrait.setClickable(enabled);
        }
    }

    /**
     * 保存刷新后的校验码
     */
    private void saveValidateCode() {
        // Nothing is stored without a serial, since the serial is the preference key.
        if (!TextUtils.isEmpty(deviceSerial)) {
            SharedPrefs.put(deviceSerial, validateCode);
        }
    }

    /**
     * 加载摄像头信息，成功后按用途继续播放或保存
     */
    private void loadCamera(final int purpose) {
        // Same lookup as in onCreate, but on success it continues the pending action by posting
        // OPEN_CAMERA or SAVE_PIC to the handler.
        DXOpenSDK.getInstance().getCameraBySn(deviceSerial, channelNo, new ApiCallback(this) {
            @Override
            public void onFinished() {

            }

            @Override
            public void handleSuccess(int httpReturnCode, Object result) {
                DX_CameraListRspModel cameraListRspModel = (DX_CameraListRspModel) result;
                if (cameraListRspModel != null && cameraListRspModel.cameraList != null
                    && cameraListRspModel.cameraList.size() > 0) {
                    cameraInfo = cameraListRspModel.cameraList.get(0);
                    setPlayEnabled(true);
                    // Any other purpose only stores the camera and enables the button.
                    switch (purpose) {
                        case LOAD_CAMERA_FOR_PLAY:
                            handler.sendEmptyMessage(OPEN_CAMERA);
                            break;
                        case LOAD_CAMERA_FOR_SAVE:
                            handler.sendEmptyMessage(SAVE_PIC);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Unlike the lookup in onCreate, an empty result here is reported with a
                    // toast, and the pending action is dropped.
                    cameraInfo = null;
                    ToastUtil.show(AlarmMsgDetailActivity.this, R.string.get_camera_err);
                }
            }

            @Override
            public void handleError(int httpReturnCode, String message) {
                ToastUtil.show(AlarmMsgDetailActivity.this, AlarmMsgDetailActivity.this
                    .getString(R.string.get_camera_err) + "(" + message + ")");
            }
        });
    }

    /**
     * 打开摄像头预览界面
     */
    private void openCameraView() {
        // With no camera yet, this starts a lookup and returns; the OPEN_CAMERA message that
        // follows calls this method again with cameraInfo set.
        if (cameraInfo == null) {
            loadCamera(LOAD_CAMERA_FOR_PLAY);
            return;
        } else if (cameraInfo.status != 1) {
            ToastUtil.show(AlarmMsgDetailActivity.this,R.string.tip_device_is_not_enable);
        } else {
            // Cameras whose model is "ALARM" open a separate screen, skipping the permission and
            // time checks below.
            if (cameraInfo.model.equals("ALARM")) {
                Intent intent = new Intent(AlarmMsgDetailActivity.this,
                    hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl.class);
                intent.putExtra("intent_camera_info", cameraInfo);
                startActivity(intent);
            } else {

                DX_CameraPrivilege cameraPrivilege = cameraInfo.privilege;
                if (cameraPrivilege != null) {
                    // Preview requires the PREVIEW permission and the current time inside the
                    // privilege's allowed period; a missing privilege is treated as having no
                    // permission.
                    if (DX_PermissionUtil.getFunctionPermission(
                        cameraPrivilege.permission,
                        DX_Function.PREVIEW)) {
                        // 权限
                        if (DX_TimeZoneUtil.getFunctionTimeZone(
                            cameraPrivilege.timerPeriod,
                            cameraPrivilege.timerZone)) {
                            Intent intent = new Intent();
                            // The target screen is named by a class name string, so a missing
                            // component surfaces as an ActivityNotFoundException and a toast.
                            if (cameraInfo != null && !cameraInfo.isOriginHik()) {
                                intent.setClassName(
                                    AlarmMsgDetailActivity.this,
                                    "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity");
                            } else {
                                intent.setClassName(
                                    AlarmMsgDetailActivity.this,
                                    "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                            }
                            intent.putExtra("intent_camera_info", cameraInfo);
                            try {
                                AlarmMsgDetailActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show(AlarmMsgDetailActivity.this, "组件activity未找到!");
                            }
                        } else {
                            // 不在允许的时间段内
                            Toast.makeText(this,
                                getResources().getText(R.string.tip_device_list_time_outof_timeperiod),
                                Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this,
                            getResources().getText(R.string.tip_device_list_time_no_preview_right),
                            Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,getResources().
                        getText(R.string.tip_device_list_time_no_preview_right),
                        Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setFullScreen(boolean full) {
        // Landscape sets the full-screen window flag and portrait clears it, so the status bar is
        // hidden only while the picture fills the screen.
        if (full) {
            getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 从输入流中读取字节数据并返回
     *
     *
     * @param input 告警图片的输入流
     * @return 输入流读出的字节数据内容
     */
    private static byte[] readStream(InputStream input) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in 1 KB chunks into a growing in-memory buffer, so the whole picture is held in
        // memory at once.
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while (true) {
                // Reads 1 KB chunks until end of stream. If an IOException happens partway
                // through, an empty array is returned.
                len = input.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            bos.reset();
        }
        byte[] bytes = bos.toByteArray();
        try {
            // Also closes the caller's stream; downloadBytes closes it again in its finally block.
            input.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 对传入的图片数据进行缩放处理，生成小图
     *
     *
     * @param data
     * @return
     */
    private static Bitmap decodeSampledBitmap(byte[] data) {
        Bitmap alarmBitmap = null;
        if (data != null && data.length > 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the picture's width and height, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;
            // The target size is about 300 by 200. For example, 1920x1080 gives a heightRatio of
            // round(5.4)=5 and a widthRatio of round(6.4)=6, so the sample size is 5 and the
            // decoded size is about 384x216; 350x250 rounds both ratios to 1 and stays full size.
            if (height > 200 || width > 300) {
                // 计算实际的宽高与目标的宽高比例
                final int heightRatio = Math.round((float) height / 200F);
                final int widthRatio = Math.round((float) width / 300F);
                // 取较小的比例作为采样率
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            options.inSampleSize = inSampleSize;
            // 解码得到Bitmap
            options.inJustDecodeBounds = false;
            // Second pass decodes with the sample size; data that cannot be decoded gives a null
            // bitmap, and empty data skips both passes and also returns null.
            alarmBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return alarmBitmap;
    }

    /**
     * 保存告警图片的方法
     */
    private void savePicture() {
        // Requires a usable SD card with at least 10 MB (10 * 1024 * 1024 bytes) free before any
        // loading starts.
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(AlarmMsgDetailActivity.this, R.string.control_error_sdcard_disable);
            return;
        } else if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
            Utils.showToast(AlarmMsgDetailActivity.this, R.string.control_error_sdcard_lack_of_memory);
            return;
        }
        // Without a bitmap, unencrypted messages download and save through LoadPicTask. Encrypted
        // ones set needsDecrypt and go through the same code check as onCreate.
        if (this.alarmBitmap == null) {
            if (alarmMessage.isMsgEncrypt()) {
                needsDecrypt = true;
            } else {
                startLoadPic();
                return;
            }
            // For these device messages a matching stored code leads straight to LoadPicTask,
            // which decodes the downloaded bytes without decrypting them.
            if (alarmMessage.isMsgFromHikXYDevice()) {
                String code = (String)SharedPrefs.get(deviceSerial, "");
                if (TextUtils.isEmpty(code) || !code.equals(alarmMessage.validateCode)) {
                    // 对于加密消息，先从sp中读取key，比对jpush消息中的key，若不一致，则让用户输入校验码
                    this.showVerifyCodeDialog();
                } else {
                    this.startLoadPic();
                }
            } else {
                // Other encrypted messages download and decrypt, and DecryptPicTask then posts
                // SAVE_PIC because needsDecrypt is set.
                checkValidateCode();
            }
        } else {
            // With a bitmap already present, the handler saves at once, first loading the camera
            // if cameraInfo is still null.
            handler.sendEmptyMessage(SAVE_PIC);
        }
    }

}
