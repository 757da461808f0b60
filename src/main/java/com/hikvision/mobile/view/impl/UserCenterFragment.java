/*
 * Shows the signed-in user's profile summary and a menu of account pages, and drives logout and
 * account deletion through a LogoutPresenter that calls back into this fragment as its SimpleView.
 * onCreateView inflates the layout, binds the annotated views with ButterKnife, and hides the
 * album divider and the friend, share and delete-account entries unless the application's appMode
 * is 1. onResume then creates the presenter and fills the name, phone and avatar from the shared
 * account session. Clicks that reach the presenter therefore depend on onResume having run first.
 * Confirmed logout and delete requests go to the presenter, which can answer through showMessage
 * or toLoginPage.
 */
package com.hikvision.mobile.view.impl;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.callback.ActionListener;
import com.hikvision.mobile.presenter.LogoutPresenter;
import com.hikvision.mobile.view.SimpleView;
import com.hikvision.mobile.widget.ZoomScrollView;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.account.AccountHolder;
import com.hikvision.mobile.util.ToastUtil;

/**
 * Lint's ValidFragment check is silenced because the class has a constructor with an argument
 * besides the no-argument one that the framework uses when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class UserCenterFragment extends Fragment implements SimpleView {

    @BindView(R.id.btnUserEdit)
    ImageButton            btnUserEdit;
    @BindView(R.id.ivAlbumRightArrow)
    ImageView              ivAlbumRightArrow;
    @BindView(R.id.ivSetRightArrow)
    ImageView              ivSetRightArrow;
    @BindView(R.id.ivUserHead)
    ImageView              ivUserHead;
    @BindView(R.id.ivAboutRightArrow)
    ImageView              ivAboutRightArrow;
    @BindView(R.id.tvUserName)
    TextView               tvUserName;
    @BindView(R.id.tvUserAccount)
    TextView               tvUserAccount;
    @BindView(R.id.rlMyAlbum)
    RelativeLayout         rlMyAlbum;
    @BindView(R.id.rlCommonSet)
    RelativeLayout         rlCommonSet;
    @BindView(R.id.rlAbout)
    RelativeLayout         rlAbout;
    @BindView(R.id.btnLogout)
    Button                 btnLogout;
    @BindView(R.id.btnDeleteUser)
    Button                 btnDeleteUser;
    @BindView(R.id.vAlbumDivider)
    View                   vAlbumDivider;
    @BindView(R.id.scrvUserCenter)
    ZoomScrollView         scrvUserCenter;
    @BindView(R.id.ivHelpRightArrow)
    ImageView              ivHelpRightArrow;
    @BindView(R.id.rlHelp)
    RelativeLayout         rlHelp;
    @BindView(R.id.rlFriend)
    RelativeLayout         rlFriend;
    @BindView(R.id.rlShare)
    RelativeLayout         rlShare;
    /**
     * Set only by the one-argument constructor; the methods shown here use getActivity() instead.
     */
    private FragmentActivity activity;
    /**
     * Delete-account confirmation dialog, created on the first delete click and reused on later
     * ones.
     */
    private CustomPromptDialog promptDialog;
    /**
     * Created anew in every onResume, so it stays null until the fragment has resumed once.
     */
    ActionListener  presenter;
    public UserCenterFragment() {
    }

    public UserCenterFragment(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Called back by the presenter; the extra tells LoginActivity it was reached from here, and
     * finishing the host activity keeps Back from returning to the signed-in screens.
     */
    @Override
    public void toLoginPage() {
        // 跳转登录界面
        Intent intent = new Intent(getActivity(),LoginActivity.class);
        intent.putExtra(IntentKeys.userCenterLogout,true);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One handler serves every bound entry and dispatches on the clicked view's id; most entries
     * just open their activity.
     */
    @OnClick({R.id.btnUserEdit, R.id.rlMyAlbum, R.id.rlCommonSet, R.id.rlAbout, R.id.btnLogout,
            R.id.btnDeleteUser,R.id.rlHelp,R.id.rlFriend,R.id.rlShare})
    public void onClick(View view){
        Intent intent;
        switch (view.getId()) {
            case R.id.btnUserEdit:
                intent = new Intent(getActivity(),UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rlMyAlbum:
                // The album screen is named by a string rather than a class literal, so the build
                // does not depend on that class and a missing activity surfaces only as
                // ActivityNotFoundException, caught below with a toast.
                intent=new Intent();
                String className = "hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity";
                intent.setClassName(getActivity(), className);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(getActivity(), "相册activity未找到!");
                }
                break;
            case R.id.rlFriend:
                intent = new Intent(getActivity(),FriendListActivity.class);
                startActivity(intent);
                break;
            case R.id.rlShare:
                intent = new Intent(getActivity(),ShareListActivity.class);
                startActivity(intent);
                break;
            case R.id.rlCommonSet:
                intent = new Intent(getActivity(),CommonSetActivity.class);
                startActivity(intent);
                break;
            case R.id.rlAbout:
                intent = new Intent(getActivity(),AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rlHelp:
                intent = new Intent(getActivity(),HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.btnLogout:
                CustomPromptDialog logoutDialog;

                // A new dialog is built on every logout click; only confirming reaches
                // presenter.logout(), and cancelling does nothing.
                logoutDialog = new CustomPromptDialog(getActivity(), new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.logout();
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                logoutDialog.setPromptText(R.string.confirm_to_logout);

                logoutDialog.show();
                break;
            case R.id.btnDeleteUser:
                // Unlike the logout dialog, this one is built and given its prompt text once, then
                // reused on each later click.
                if(promptDialog == null){
                    promptDialog = new CustomPromptDialog(getActivity(),new ConfirmDialogListener(){
                        @Override
                        public void onConfirm() {
                            presenter.deleteAccount();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                    promptDialog.setPromptText(R.string.confirm_to_delete_user);
                }
                promptDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = null;

        fragmentView = inflater.inflate(R.layout.fragment_user_center, container, false);

        ButterKnife.bind(this, fragmentView);

        // Any mode other than 1 hides the social and delete-account entries; for example, appMode
        // 0 leaves the album, settings, about and help rows visible and drops only the album row's
        // divider.
        if (MainApplication.getInstance().appMode != 1) {
            vAlbumDivider.setVisibility(View.GONE);
            rlFriend.setVisibility(View.GONE);
            rlShare.setVisibility(View.GONE);
            btnDeleteUser.setVisibility(View.GONE);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 初始化
        presenter = new LogoutPresenter(getActivity(),this);

        // Values are reread from the session on every resume, so edits made on the profile screen
        // show when the user comes back.
        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        tvUserName.setText(accountInfo.nickName);
        tvUserAccount.setText(accountInfo.phoneNo);

        String headimageUrl = accountInfo.userIcon;
        // A non-empty icon URL is loaded with the default portrait as both placeholder and error
        // fallback; a null or empty one shows the default portrait directly.
        if (!TextUtils.isEmpty(headimageUrl)) {
            Picasso.with(getActivity())
                .load(headimageUrl)
                .placeholder(R.drawable.user_head_potraits)
                .error(R.drawable.user_head_potraits)
                .into(ivUserHead);
        } else{
            Picasso.with(getActivity())
                    .load(R.drawable.user_head_potraits)
                    .into(ivUserHead);
        }
        new StringBuilder("nickname:").append(accountInfo.nickName).append(" headimageUrl:").append(headimageUrl);
    }

}
