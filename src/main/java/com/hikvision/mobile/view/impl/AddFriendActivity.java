/*
 * Lets the user look up another user by phone number in order to add them as a friend. A tap on
 * the add button checks that the text has exactly 11 digits and shows a loading dialog. It then
 * asks DXOpenSDK's findUserForFriend for the user. If the user found is already a friend, only a
 * toast appears. Otherwise this screen opens AddFriendResultActivity, passing the found user's
 * icon, name and phone under the keys that activity reads, and then finishes.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_UserInfoRspModel;
import com.hikvision.dxopensdk.model.DX_UserInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

public class AddFriendActivity extends AppCompatActivity {
    /**
     * Created on the first valid submission and reused on later ones, so the loading text is set
     * only once.
     */
    private CustomLoadingDialog loadingDialog = null;  //进度条对话框
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;//标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        tvCustomToolBarTitle.setText(R.string.add_friend_title);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // Asks for the phone keypad, but pasted or typed non-digits can still arrive, which is why
        // the click handler checks the format again.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);//设置弹出数字键盘
    }

    @OnClick({R.id.rlToolBarBackClickArea, R.id.btnAddFriend})
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回键
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            //添加好友，点击后的点击事件
            case R.id.btnAddFriend:
                //格式验证
                String phoneStr = etPhoneNumber.getText().toString();
                boolean flag = true;//作为提示是否合格的一个变量，如果为false，就不进行下一步
                // An empty field gets the first toast; only non-empty text reaches the length and
                // digit check below.
                if (null == phoneStr || phoneStr.length() == 0) {
                    Toast.makeText(AddFriendActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT)
                            .show();
                    flag = false;//不合格
                } else if (phoneStr.length() != 11 || !phoneStr.matches("^[0-9]+$")) {
                    Toast.makeText(AddFriendActivity.this, "请输入有效内容", Toast
                            .LENGTH_SHORT).show();
                    flag = false;//不合格
                }
                if (flag) {//如果合格
                    if (loadingDialog == null) {
                        loadingDialog = new CustomLoadingDialog(AddFriendActivity.this);
                        loadingDialog.setLoadingText(R.string.dialog_msg_select);
                    }
                    // Always true at this point, because the block above creates the dialog when
                    // it is missing.
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    //发送请求，查询是否有该用户
                    DXOpenSDK.getInstance().findUserForFriend(etPhoneNumber.getText().toString
                            (), new ApiCallback(AddFriendActivity.this) {
                        @Override
                        public final void onFinished() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public final void handleSuccess(int resultCode, Object data) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The cast assumes data is a DX_UserInfoRspModel whose userInfo is not
                            // null.
                            DX_UserInfoRspModel userInfoRspModel = (DX_UserInfoRspModel) data;
                            DX_UserInfo userInfo = userInfoRspModel.userInfo;
                            if (userInfo.isFriend) {
                                ToastUtil.showToast(AddFriendActivity.this, "已是好友");
                            } else {
                                //直接跳转界面
                                Intent it = new Intent(AddFriendActivity.this, AddFriendResultActivity.class);
                                it.putExtra("user_head", userInfo.userIcon);
                                it.putExtra("user_name", userInfo.userName);
                                it.putExtra("user_phone", userInfo.phoneNo);
                                startActivity(it);
                                finish();
                            }
                        }

                        @Override
                        public final void handleError(int errorCode, String message) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The server message is shown to the user exactly as received.
                            ToastUtil.showToast(AddFriendActivity.this, message);
                        }
                    });
                }
                break;
        }

    }
}
