/*
 * Shows the user found by AddFriendActivity and sends the friend request. onCreate reads
 * user_head, user_name and user_phone from the Intent and fills the avatar, name and phone views.
 * The add button calls DXOpenSDK's addFriend with the stored phone number. On success it opens
 * FriendListActivity with ADD_AND_RETURN set to true and FLAG_ACTIVITY_CLEAR_TOP, and then
 * finishes. On failure only a toast with the server message appears.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AddFriendResultActivity extends AppCompatActivity {

    @BindView(R.id.ivUserHead)
    RoundedImageView ivUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserPhoneDetail)
    TextView tvUserPhoneDetail;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;//标题栏
    /**
     * Filled once in onCreate from the Intent extras; userPhone is also the identifier sent to
     * addFriend.
     */
    String userHead = null, userName = null, userPhone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_result);

        ButterKnife.bind(this);
        Intent it = getIntent();
        userHead = it.getStringExtra("user_head");
        userName = it.getStringExtra("user_name");
        userPhone = it.getStringExtra("user_phone");
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.add_friend_result_title);


        // 设置头像
        if (null == userHead || userHead.length() == 0) {
            ivUserHead.setImageResource(R.drawable.login_header);
        } else {
            Picasso.with(this).load(userHead).placeholder(R.drawable
                    .login_header).into(ivUserHead);
        }

        tvUserName.setText(userName);
        tvUserPhoneDetail.setText(userPhone);
    }

    @OnClick({R.id.rlToolBarBackClickArea, R.id.btnAddFriend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            case R.id.btnAddFriend:
                // The second argument to addFriend is always null here.
                DXOpenSDK.getInstance().addFriend(userPhone, null, new ApiCallback
                        (AddFriendResultActivity.this) {
                    // No loading dialog is shown for this request, so there is nothing to clean up
                    // when it ends.
                    @Override
                    public final void onFinished() {
                    }

                    @Override
                    public final void handleSuccess(int resultCode, Object data) {

                        // 跳转到好友列表
                        Intent it = new Intent(AddFriendResultActivity.this, FriendListActivity
                                .class);
                        it.putExtra("ADD_AND_RETURN", true);
                        // If FriendListActivity is already in the task, CLEAR_TOP brings that
                        // instance forward and closes the activities above it, instead of stacking
                        // a second list.
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        finish();
                    }

                    @Override
                    public final void handleError(int errorCode, String message) {
                        ToastUtil.showToast(AddFriendResultActivity.this, message);
                    }
                });
                break;
        }
    }
}
