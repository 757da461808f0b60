/*
 * Shows one friend's details taken from Intent extras and lets the user delete the friend, change
 * the friend's memo name, or share with them. onCreate reads the extras, fills the labels with
 * fallbacks for missing values and records whether a memo existed. onClick then handles back,
 * opens a bottom popup menu built on first use, and starts ShareSettingActivity. The delete and
 * memo actions call DXOpenSDK and, on success, change the shared list in FriendListSingle at
 * friendPosition, so that index must point at this friend in that list. friendId and
 * friendPosition default to -1, and that value blocks the popup action that checks it.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.FriendListSingle;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.ModifyNickNameDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * <p>好友详情
 */
public class FriendDetailActivity extends AppCompatActivity {

    /**userName－>用户昵称；userNickName->备注名;userIcon->头像；userPhone->用户的联系方式
     * friendId->好友id;friendPosition->好友在friendList里面的位置，用来删除的时候更新UI;**/
    String userName = null;
    String userIcon = null;
    String userPhone = null;
    String userNickName = null;
    /**
     * -1 when the FRIEND_ID extra is absent; the memo action refuses to run on -1, and share
     * passes the value on as it is.
     */
    int friendId = -1;
    /**
     * Index of this friend in FriendListSingle's list, -1 when not given; delete needs it, and a
     * successful memo change writes into that index.
     */
    int friendPosition = -1;

    /**
     * Decided from the extra before any fallback is applied, so a friend without a memo opens the
     * memo dialog with an empty box rather than the name the label shows.
     */
    boolean hasNickName = false; // 用来修改时判断有没有该文字

    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;

    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserNameDetial)
    TextView tvUserNameDetial;
    @BindView(R.id.tvUserNickNameDetail)
    TextView tvUserNickNameDetail;
    @BindView(R.id.tvUserPhoneDetail)
    TextView tvUserPhoneDetail;

    /**
     * Built on the first menu tap together with its click listeners, then reused.
     */
    PopupWindow moreMenuPopup; // PopupWindow对象
    CustomPromptDialog deleteDialog; // 删除好友
    ModifyNickNameDialog modifyNickNameDialog; // 修改备注名称

    /**
     * Kept in a field so the SDK callback can read it after the request and reset it to null when
     * the request ends or fails.
     */
    String pendingNickName = null; // 将要设置的备注名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);

        ButterKnife.bind(this);

        // 获取传递进来的好友信息
        Intent intent = getIntent();
        // A missing extra gives null for the strings and the -1 default for the ints; each null is
        // handled when the labels are filled below.
        userName = intent.getStringExtra("USER_NAME");
        userIcon = intent.getStringExtra("USER_ICON");
        userPhone = intent.getStringExtra("USER_PHONE");
        userNickName = intent.getStringExtra("USER_NICK_NAME");
        if (userNickName == null || userNickName.length() == 0) {
            hasNickName = false;
        } else {
            hasNickName = true;
        }
        friendId = intent.getIntExtra("FRIEND_ID", -1);
        friendPosition = intent.getIntExtra("FRIEND_POSITION", -1);

        // 初始化标题栏
        ivCustomToolBarMenu.setImageResource(R.drawable.friend_more_icon);
        tvCustomToolBarTitle.setText(R.string.friend_detail_info);

        // 初始化界面
        if (userIcon != null && userIcon.length() != 0) {
            // Picasso loads the icon URL asynchronously and shows login_header until it arrives; a
            // missing or empty URL sets that image directly.
            Picasso.with(this).load(userIcon).placeholder(R.drawable.login_header).into(
                    ivUserHead);
        } else {
            ivUserHead.setImageResource(R.drawable.login_header);
        }
        // A missing name is replaced in the field itself, not only on screen, so the memo label
        // fallback and the share data both use the replaced text.
        if (userName != null && userName.length() != 0) {
            tvUserNameDetial.setText(userName);
        } else {
            userName = "服务异常";
            tvUserNameDetial.setText(userName);
        }
        // With no memo, the memo label shows the name, which at this point is never empty.
        if (userNickName != null && userNickName.length() != 0) {
            tvUserNickNameDetail.setText(userNickName);
        } else {
            tvUserNickNameDetail.setText(userName);
        }
        // The phone is shown only when it is exactly 11 characters long; anything else, including
        // null, shows a fixed text instead, while userPhone keeps the raw value for sharing.
        if (userPhone != null && userPhone.length() == 11) {
            tvUserPhoneDetail.setText(userPhone);
        } else {
            tvUserPhoneDetail.setText("联系方式异常");
        }
    }

    @OnClick({R.id.rlToolBarBackClickArea, R.id.rlToolBarMenuClickArea, R.id.btnShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToolBarBackClickArea: // 返回
                finish();
                break;

            case R.id.rlToolBarMenuClickArea: // 显示标题栏更多按钮
                // The first tap inflates the menu and wires both actions; later taps only show the
                // same popup again at the bottom of root.
                if (moreMenuPopup == null) {
                    View moreMenu = LayoutInflater.from(this).inflate(R.layout
                            .popup_window_friend_detail_more, null);
                    RelativeLayout rlDeleteClickArea = (RelativeLayout) moreMenu.findViewById(R
                            .id.rlDeleteClickArea);
                    RelativeLayout rlModifyClickArea = (RelativeLayout) moreMenu.findViewById(R
                            .id.rlModifyClickArea);

                    // 删除好友
                    rlDeleteClickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Gated on friendPosition, the index that a successful delete removes
                            // from the shared list; friendId is sent as it is.
                            if (friendPosition != -1) {
                                // The dialog and its listener are made once and reused on later
                                // taps; confirm always sends the current friendId.
                                if (deleteDialog == null) {
                                    deleteDialog = new CustomPromptDialog(FriendDetailActivity
                                            .this, new ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The server request is keyed by friendId, while the
                                            // local removal below uses friendPosition.
                                            DXOpenSDK.getInstance().delFriend(friendId, new
                                                    ApiCallback(FriendDetailActivity.this) {
                                                        @Override
                                                        public void onFinished() {

                                                        }

                                                        @Override
                                                        public void handleSuccess(int flag, Object
                                                                result) {
                                                            // Removes and finishes only when the index lies
                                                            // inside the list. With 3 friends, position 2
                                                            // removes the third entry and closes the screen,
                                                            // while position 3 changes nothing and the screen
                                                            // stays open.
                                                            if (friendPosition < FriendListSingle
                                                                    .getInstance().getFriendList()
                                                                    .size()) {
                                                                FriendListSingle.getInstance()
                                                                        .getFriendList().remove
                                                                        (friendPosition);
                                                                finish();
                                                            }
                                                        }

                                                        @Override
                                                        public void handleError(int errorCode,
                                                                                String errorInfo) {
                                                            // Shows the message with the code in parentheses;
                                                            // errorInfo "busy" with code 5 gives "busy(5)".
                                                            ToastUtil.show(FriendDetailActivity.this, errorInfo + "(" + errorCode + ")");
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                                deleteDialog.show();
                                deleteDialog.setPromptText(R.string.delete_tips);
                            } else {
                                ToastUtil.show(FriendDetailActivity.this, "数据异常，操作失败");
                            }
                        }
                    });

                    // 编辑备注
                    rlModifyClickArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (friendId != -1) {
                                if (modifyNickNameDialog == null) {
                                    modifyNickNameDialog = new ModifyNickNameDialog
                                            (FriendDetailActivity.this, new ConfirmDialogListener
                                                    () {
                                        @Override
                                        public void onConfirm() {
                                            pendingNickName = modifyNickNameDialog.nickNameInput
                                                    .getInputText();
                                            // 正确性校验
                                            if (pendingNickName == null || pendingNickName
                                                    .length() == 0 || pendingNickName.length() >
                                                    32
                                                    || !pendingNickName.matches("^[(a-zA-Z0-9" +
                                                    "\u4e00-\u9fa5)]+$")) {
                                                ToastUtil.show(FriendDetailActivity.this, R
                                                        .string
                                                        .nick_name_error);
                                            } else {
                                                // The request carries pendingNickName, and the
                                                // callback reads the same field back on success.
                                                DXOpenSDK.getInstance().modFriend(friendId,
                                                        pendingNickName, new ApiCallback
                                                        (FriendDetailActivity.this) {
                                                            @Override
                                                            public void onFinished() {
                                                                pendingNickName = null;
                                                            }

                                                            @Override
                                                            public void handleSuccess(int
                                                                                              flag,
                                                                                      Object
                                                                                              result) {
                                                                // On success, the label is updated, and the memo of
                                                                // the entry at friendPosition in the shared friend
                                                                // list is updated when a position was given.
                                                                tvUserNickNameDetail.setText
                                                                        (pendingNickName);
                                                                if (friendPosition != -1) {
                                                                    FriendListSingle
                                                                            .getInstance()
                                                                            .getFriendList()
                                                                            .get(friendPosition)
                                                                            .memo = pendingNickName;
                                                                }
                                                            }

                                                            @Override
                                                            public void handleError(int
                                                                                            errorCode,
                                                                                    String
                                                                                            errorInfo) {
                                                                pendingNickName = null;
                                                                ToastUtil.show(FriendDetailActivity
                                                                        .this, errorInfo + "(" +
                                                                        errorCode + ")");
                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                                // The dialog object is reused across openings, so the hint and the
                                // box contents below are applied again each time it is shown.
                                modifyNickNameDialog.show();
                                moreMenuPopup.dismiss();
                                modifyNickNameDialog.nickNameInput.setHintContent(R.string
                                        .friend_modify);
                                // Prefills from the label's current text rather than userNickName,
                                // so a memo changed during this visit is what the box shows.
                                if (hasNickName) {
                                    modifyNickNameDialog.nickNameInput.setInputEditText
                                            (tvUserNickNameDetail.getText().toString());
                                } else {
                                    modifyNickNameDialog.nickNameInput.clearText();
                                }
                            } else {
                                ToastUtil.show(FriendDetailActivity.this, "数据异常，操作失败");
                            }
                        }
                    });

                    // The popup spans the full width and wraps its content's height; the last
                    // argument makes it focusable.
                    moreMenuPopup = new PopupWindow(moreMenu, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // 设置动画
                    moreMenuPopup.setAnimationStyle(R.style.popupWindowUpAnim);
                    moreMenuPopup.setTouchable(true);
                    moreMenuPopup.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
                    moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
                }
                moreMenuPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);

                break;

            case R.id.btnShare: // 分享
                // Share packs the fields as they stand, including a replaced name and an unchecked
                // phone, into a DX_FriendInfo and starts ShareSettingActivity with
                // shareSettingFrom set to 2.
                DX_FriendInfo friendInfo = new DX_FriendInfo();
                friendInfo.friendId = friendId;
                friendInfo.friendName = userName;
                friendInfo.memo = userNickName;
                friendInfo.friendIcon = userIcon;
                friendInfo.phoneNo = userPhone;
                Intent intent = new Intent(FriendDetailActivity.this, ShareSettingActivity
                        .class);
                intent.putExtra("intent_key_info_from_friend_detail", friendInfo);
                intent.putExtra(IntentKeys.shareSettingFrom, 2);
                startActivity(intent);

                break;
        }
    }

}
