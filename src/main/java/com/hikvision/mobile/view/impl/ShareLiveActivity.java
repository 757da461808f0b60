/*
 * Collects the settings for sharing one camera as a live stream and submits them through DXOpenSDK
 * addLive. The camera id, encryption flag and picture URL come from the launching intent. The
 * stream name is typed in, the play time is chosen in a bottom popup holding a NumberPicker, and
 * the category comes back from VideoClassifyActivity through onActivityResult. Two switches set
 * the top and sound flags. All of these live in fields that the completion handler reads only when
 * the user confirms. Tapping completed shows a tips dialog, plus a second one for encrypted
 * cameras, then validates the input, sends the request and closes on success.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.LiveClassify;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.widget.CustomTimeSelectorNumberPicker;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

public class ShareLiveActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout toolBarBackClickArea;
    TextView toolBarTitleView;
    RelativeLayout toolBarMenuClickArea;
    TextView toolBarRightView;

    ImageView livePicView;
    EditText liveNameEdit;
    SwitchButton shareTopSwitch;
    TextView playTimeLimitView;
    SwitchButton soundSwitch;
    TextView videoClassifyView;

    LinearLayout rootLayout;

    /**
     * Set from CAMERA_ENCRYPT in initComponents. The value 1 adds a second confirmation dialog
     * before submission.
     */
    private int cameraEncrypt = -1;
    /**
     * A value of 0 means no camera id was passed, and it blocks submission.
     */
    private int cameraId;
    /**
     * Loaded into livePicView only when it is non-null and non-empty.
     */
    private String cameraPicUrl = null;
    /**
     * Created the first time the time picker opens and reused afterwards, so its picker keeps its
     * position across openings.
     */
    PopupWindow timeLimitPopup = null;

    /**
     * Holds the chosen duration as text such as "12小时". The number before the suffix is parsed
     * into seconds on submit. While the popup is open, this field can be ahead of the label.
     */
    String playTimeLimit = null;
    RelativeLayout playTimeLimitClickArea;
    RelativeLayout videoClassifyClickArea;
    /**
     * Category state that makes a round trip through VideoClassifyActivity. A classId of -1 stands
     * for no category and blocks submission.
     */
    private String classifyName = null;
    private int classifyPosition = 0;
    private int classId = -1;

    /**
     * Sent as-is in the request as voiceOn and topOn. The switch handlers flip each one between 1
     * and 0.
     */
    private int voiceOn = 1;
    private int topOn = 0;
    /**
     * Options for the picker: index i shows i+1 hours. The default 12-hour choice is the last
     * index, 11.
     */
    String[] timeLimitValues = {"1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时"};

    /**
     * Both dialogs are built on first use and then reused for later taps.
     */
    CustomPromptDialog shareLiveTipsDialog = null;
    CustomPromptDialog liveTipsDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_live);
        // initViews must run first, because initComponents registers listeners on the views it
        // looks up.
        initViews();
        initComponents();
    }

    private void initViews() {
        toolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        toolBarTitleView = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        toolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        toolBarRightView = (TextView) findViewById(R.id.tvCustomToolBarRight);

        livePicView = (ImageView) findViewById(R.id.ivLivePic);
        liveNameEdit = (EditText) findViewById(R.id.etLive);
        shareTopSwitch = (SwitchButton) findViewById(R.id.swbShareTop);
        playTimeLimitView = (TextView) findViewById(R.id.tvPlayTimeLimit);
        soundSwitch = (SwitchButton) findViewById(R.id.swbSound);
        videoClassifyView = (TextView) findViewById(R.id.tvVideoClassify);

        rootLayout = (LinearLayout) findViewById(R.id.activity_share_live);

        playTimeLimitClickArea = (RelativeLayout) findViewById(R.id.rlPlayTimeLimitClickArea);
        videoClassifyClickArea = (RelativeLayout) findViewById(R.id.rlVideoClassifyClickArea);
    }

    private void initComponents() {
        toolBarBackClickArea.setOnClickListener(this);
        toolBarRightView.setOnClickListener(this);
        playTimeLimitClickArea.setOnClickListener(this);
        videoClassifyClickArea.setOnClickListener(this);
        shareTopSwitch.setOnClickListener(this);
        soundSwitch.setOnClickListener(this);
        // A missing CAMERA_ENCRYPT or CAMERA_ID falls back to 0. For encryption that means the
        // single-dialog path; for the camera id it means submission is refused.
        Intent intent = this.getIntent();
        cameraEncrypt = intent.getIntExtra("CAMERA_ENCRYPT", 0);
        cameraId = intent.getIntExtra("CAMERA_ID", 0);
        cameraPicUrl = intent.getStringExtra("CAMERA_PIC_URL");

        // Preselects the first category from LiveClassify. This needs that list to hold at least
        // one entry, or get(0) throws.
        classId = LiveClassify.getInstance().getData().get(0).classId;
        // Matches the picker's starting value, which is the last entry of timeLimitValues.
        playTimeLimit = "12小时";
        toolBarTitleView.setText(R.string.live_share_live);
        toolBarMenuClickArea.setVisibility(View.GONE);
        toolBarRightView.setText(R.string.completed);
        toolBarRightView.setVisibility(View.VISIBLE);
        videoClassifyView.setText(LiveClassify.getInstance().getData().get(0).className);
        playTimeLimitView.setText(playTimeLimit);
        // Without a URL, no image load is started.
        if (null != cameraPicUrl && cameraPicUrl.length() != 0) {
            Picasso.with(this)
                    .load(cameraPicUrl)
                    .placeholder(R.drawable.placeholder_dev_ico_small)
                    .fit()
                    .into(livePicView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            case R.id.tvCustomToolBarRight:
                // Special characters are rejected before any dialog appears. Emptiness and length
                // are checked only after the user confirms.
                if (PhoneUtil.containsSpecialChars(liveNameEdit.getText().toString())) {
                    ToastUtil.showToast(this, R.string.live_special_tips);
                } else {
                    // The listener is built once, but it reads the fields and the edit text at
                    // confirm time. Later changes to the name, time, category or switches are
                    // therefore still used.
                    if (liveTipsDialog == null) {
                        liveTipsDialog = new CustomPromptDialog(this, new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Encrypted cameras, with flag 1, need a second confirmation with
                                // its own prompt. Any other value goes straight to validation.
                                if (cameraEncrypt == 1) {
                                    if (shareLiveTipsDialog == null) {
                                        shareLiveTipsDialog = new CustomPromptDialog(ShareLiveActivity.this, new ConfirmDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Checks run in order: empty name, name over 50
                                                // characters, missing camera id, missing category,
                                                // then a non-empty duration. The first failure shows
                                                // a toast and stops. If playTimeLimit is empty,
                                                // nothing is sent.
                                                if (liveNameEdit.getText() == null || liveNameEdit.getText().toString().length() == 0) {
                                                    Toast.makeText(ShareLiveActivity.this, "直播名称不能为空", Toast.LENGTH_SHORT).show();
                                                } else if (liveNameEdit.getText().toString().length() > 50 || liveNameEdit.getText().toString().length() <= 0) {
                                                    Toast.makeText(ShareLiveActivity.this, "直播名称长度为50", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    if (cameraId == 0) {
                                                        Toast.makeText(ShareLiveActivity.this, "监控点获取失败", Toast.LENGTH_SHORT).show();
                                                    } else if (classId == -1) {
                                                        Toast.makeText(ShareLiveActivity.this, "直播类别获取失败", Toast.LENGTH_SHORT).show();

                                                    } else if (null != playTimeLimit && playTimeLimit.length() != 0) {
                                                        // Example: for "12小时" the suffix starts at offset 2,
                                                        // so substring(0, 2) is "12" and expireTime becomes
                                                        // 12 * 60 * 60 = 43200 seconds. A value without the
                                                        // suffix would make indexOf return -1 and substring
                                                        // throw.
                                                        int offset = playTimeLimit.indexOf("小时");
                                                        DX_AddLiveReqModel reqModel = new DX_AddLiveReqModel();
                                                        reqModel.expireTime = Integer.parseInt(playTimeLimit.substring(0, offset)) * 60 * 60;
                                                        reqModel.cameraId = cameraId;
                                                        reqModel.classId = classId;
                                                        reqModel.liveName = liveNameEdit.getText().toString();
                                                        reqModel.voiceOn = voiceOn;
                                                        reqModel.topOn = topOn;

                                                        // On success a toast is shown and the screen
                                                        // finishes. On error the failure text is shown, with
                                                        // the returned message appended when there is one.
                                                        DXOpenSDK.getInstance().addLive(reqModel, new ApiCallback(ShareLiveActivity.this) {
                                                            @Override
                                                            public void onFinished() {
                                                            }

                                                            @Override
                                                            public void handleSuccess(int resultCode, Object data) {
                                                                ToastUtil.showToast(ShareLiveActivity.this, R.string.share_live_success);
                                                                finish();
                                                            }

                                                            @Override
                                                            public void handleError(int resultCode, String message) {
                                                                StringBuilder errorSb = new StringBuilder(ShareLiveActivity.this.getString(R.string.share_live_fail));
                                                                if (!TextUtils.isEmpty(message)) {
                                                                    errorSb.append(message);
                                                                }
                                                                ToastUtil.showToast(ShareLiveActivity.this, errorSb.toString());
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancel only hides the dialog, so the screen stays
                                                // open with its input intact.
                                                if (shareLiveTipsDialog != null && shareLiveTipsDialog.isShowing()) {
                                                    shareLiveTipsDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                    shareLiveTipsDialog.setPromptText(R.string.share_live_tips);
                                    shareLiveTipsDialog.show();
                                } else {
                                    // Runs the same validation and request as the encrypted path,
                                    // directly on the first confirmation.
                                    if (liveNameEdit.getText() == null || liveNameEdit.getText().toString().length() == 0) {
                                        Toast.makeText(ShareLiveActivity.this, "直播名称不能为空", Toast.LENGTH_SHORT).show();
                                    } else if (liveNameEdit.getText().toString().length() > 50 || liveNameEdit.getText().toString().length() <= 0) {
                                        Toast.makeText(ShareLiveActivity.this, "直播名称长度为50", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (cameraId == 0) {
                                            Toast.makeText(ShareLiveActivity.this, "监控点获取失败", Toast.LENGTH_SHORT).show();
                                        } else if (classId == -1) {
                                            Toast.makeText(ShareLiveActivity.this, "直播类别获取失败", Toast.LENGTH_SHORT).show();

                                        } else if (null != playTimeLimit && playTimeLimit.length() != 0) {
                                            int offset = playTimeLimit.indexOf("小时");
                                            DX_AddLiveReqModel reqModel = new DX_AddLiveReqModel();
                                            reqModel.expireTime = Integer.parseInt(playTimeLimit.substring(0, offset)) * 60 * 60 ;
                                            reqModel.cameraId = cameraId;
                                            reqModel.classId = classId;
                                            reqModel.liveName = liveNameEdit.getText().toString();
                                            reqModel.voiceOn = voiceOn;
                                            reqModel.topOn = topOn;

                                            DXOpenSDK.getInstance().addLive(reqModel, new ApiCallback(ShareLiveActivity.this) {
                                                @Override
                                                public void onFinished() {
                                                }

                                                @Override
                                                public void handleSuccess(int resultCode, Object data) {
                                                    ToastUtil.showToast(ShareLiveActivity.this, R.string.share_live_success);
                                                    finish();
                                                }

                                                @Override
                                                public void handleError(int resultCode, String message) {
                                                    StringBuilder errorSb = new StringBuilder(ShareLiveActivity.this.getString(R.string.share_live_fail));
                                                    if (!TextUtils.isEmpty(message)) {
                                                        errorSb.append(message);
                                                    }
                                                    ToastUtil.showToast(ShareLiveActivity.this, errorSb.toString());
                                                }
                                            });
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                                if (liveTipsDialog != null && liveTipsDialog.isShowing()) {
                                    liveTipsDialog.dismiss();
                                }
                            }
                        });
                    }
                    // The prompt text is set on every show, whether the dialog was just built or
                    // is being reused.
                    liveTipsDialog.setPromptText(R.string.live_tips);
                    liveTipsDialog.show();
                }

                break;
            case R.id.rlPlayTimeLimitClickArea:
                // The popup and its listeners are built only on the first tap. Later taps just
                // show the same popup again.
                if (null == timeLimitPopup) {
                    // 初始化
                    LayoutInflater mLayoutInflater = getLayoutInflater();
                    View popWindowLayout = mLayoutInflater.inflate(R.layout.pop_window_live_time_limit, null);
                    LinearLayout cancelClickArea = (LinearLayout) popWindowLayout.findViewById(R.id.cancelClickArea);
                    LinearLayout confirmClickArea = (LinearLayout) popWindowLayout.findViewById(R.id.confirmClickArea);

                    // The view in this layout must be a CustomTimeSelectorNumberPicker, since it
                    // is cast to that type below to recolour its divider. It is final so the
                    // dismiss listener can reset it.
                    final NumberPicker numberPicker = (NumberPicker) popWindowLayout.findViewById(R.id.numberPicker);

                    // Values 0 to 11 index timeLimitValues, and the start value 11 matches the
                    // default "12小时". Blocking descendant focus keeps the picker's inner text
                    // field from taking focus and opening the keyboard.
                    numberPicker.setDisplayedValues(timeLimitValues);
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(timeLimitValues.length - 1);
                    numberPicker.setValue(timeLimitValues.length - 1);
                    numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                    //设置分割线的颜色值
                    ((CustomTimeSelectorNumberPicker) numberPicker).setNumberPickerDividerColor(numberPicker);
                    //滚动选择监听事件
                    numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                            // Updates the value to submit right away. Confirm refreshes the
                            // label, and any other dismissal restores the labelled value.
                            playTimeLimit = timeLimitValues[newVal];

                        }
                    });
                    //取消按钮响应
                    cancelClickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Dismissing triggers onDismiss, which puts the labelled value back
                            // into playTimeLimit and the picker.
                            timeLimitPopup.dismiss();
                        }
                    });
                    //确认按钮响应
                    confirmClickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The label is updated before dismiss because onDismiss copies the
                            // label into playTimeLimit. The reverse order would undo the user's
                            // choice.
                            playTimeLimitView.setText(playTimeLimit);
                            timeLimitPopup.dismiss();

                        }
                    });
                    // A fixed height of 250dp, converted to pixels for the popup.
                    int screenHeight = DensityUtil.dip2px(this, 250.0F);

                    //初始化时长弹窗
                    timeLimitPopup = new PopupWindow(popWindowLayout, LinearLayout.LayoutParams.MATCH_PARENT, screenHeight, true);
                    // A background is set so that touches outside the popup can dismiss it.
                    timeLimitPopup.setBackgroundDrawable(new BitmapDrawable());
                    timeLimitPopup.setTouchable(true);
                    timeLimitPopup.setOutsideTouchable(true);
                    timeLimitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Example: pick "3小时" and then tap outside. The label still reads
                            // "12小时", so playTimeLimit returns to "12小时" and the picker returns to
                            // index 11.
                            playTimeLimit = playTimeLimitView.getText().toString();
                            numberPicker.setValue(Arrays.asList(timeLimitValues).indexOf(playTimeLimit));
                        }
                    });

                }
                // Shown at the bottom of the root layout with no offset.
                timeLimitPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.rlVideoClassifyClickArea:

                // Passes the current category so the chooser can show it. Request code 0 matches
                // the check in onActivityResult.
                Intent intent = new Intent(ShareLiveActivity.this, VideoClassifyActivity.class);
                intent.putExtra("RESULT_POSITION", classifyPosition);
                intent.putExtra("RESULT_NAME", classifyName);
                intent.putExtra("RESULT_ID", classId);
                startActivityForResult(intent, 0);
                break;
            case R.id.swbShareTop:
                // Each tap flips the switch from its current state and sets topOn to match: 1 for
                // on, 0 for off.
                if (shareTopSwitch.getButtonState()) {
                    shareTopSwitch.turnOff();
                    topOn = 0;
                } else {
                    shareTopSwitch.turnOn();
                    topOn = 1;
                }
                break;
            case R.id.swbSound:
                // Same toggle as above, driving voiceOn.
                if (soundSwitch.getButtonState()) {
                    soundSwitch.turnOff();
                    voiceOn = 0;
                } else {
                    soundSwitch.turnOn();
                    voiceOn = 1;
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request 0 updates the category, so a cancelled chooser
        // keeps the previous one. A result without RESULT_ID sets classId to -1, which then blocks
        // submission.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            classifyName = data.getStringExtra("RESULT_NAME");
            videoClassifyView.setText(classifyName);
            classId = data.getIntExtra("RESULT_ID", -1);
            classifyPosition = data.getIntExtra("RESULT_POSITION", 0);
        }

    }
}
