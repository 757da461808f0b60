/*
 * Profile screen that shows the session account's nickname, user name, phone number and avatar,
 * opens the pages that edit them, and replaces the avatar. Tapping the portrait row shows a
 * PortraitSelectPopup with this activity as its listener. onPickAlbum starts the gallery (request
 * 0) and onTakePhoto starts the camera (request 1). onActivityResult passes either image to
 * startCrop, and the crop result (request 2) is decoded and handed to the UserIconPresenter for
 * upload. The presenter reports back through showWait, hideWait, showMessage and showUserIcon. The
 * static captureUri and cropUri carry file locations from the moment an external activity is
 * started until its result is read.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.callback.BitmapListener;
import com.hikvision.mobile.presenter.UserIconPresenter;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.view.WaitView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.popup.PortraitSelectPopup;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UserInfoActivity extends AppCompatActivity implements WaitView, PortraitSelectPopup.PhotoSourceListener {

    /**
     * 拍照或打开相册后的照片Uri
     */
    protected static Uri captureUri = null;
    /**
     * 裁剪后的照片Uri
     */
    protected static Uri cropUri = null;
    @BindView(R.id.ll_custom_tool_bar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tv_custom_tool_bar_title)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.iv_custom_tool_bar_back)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.iv_custom_tool_bar_menu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.ivHeadRightArrow)
    ImageView ivHeadRightArrow;
    @BindView(R.id.ivNicknameRightArrow)
    ImageView ivNicknameRightArrow;
    @BindView(R.id.ivModifyPasswordRightArrow)
    ImageView ivModifyPasswordRightArrow;
    @BindView(R.id.rlModifyPassword)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.rlNickname)
    RelativeLayout rlNickname;
    @BindView(R.id.ivUserHead)
    ImageView ivUserHead;
    @BindView(R.id.rlUserPortraits)
    RelativeLayout rlUserPortraits;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.rlUserName)
    RelativeLayout rlUserName;
    @BindView(R.id.rlPhoneNumber)
    RelativeLayout rlPhoneNumber;
    /**
     * Built when the activity object is constructed, passing this activity as both context and
     * view.
     */
    private BitmapListener presenter = new UserIconPresenter(this, this);
    private CustomLoadingDialog loadingDialog = null;

    /**
     * 裁剪图片
     *
     * @param uri:需要裁剪图片的Uri
     */
    private void startCrop(Uri uri) {
        // Recorded here too, so a gallery pick, which never passes through onTakePhoto, leaves its
        // source Uri in the same field as a camera shot.
        captureUri = uri;
        // Asks the system crop activity for a square 100 by 100 JPEG written to
        // UserIcon/imagesmall.jpg in the storage directory; the result comes back with request
        // code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //指定宽高比例(头像为正方形，也可能不是)
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //指定裁剪图片的宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);

        // 头像保存的位置及名称
        File file = FileUtils.getStorageDirectory(this);
        File dir = new File(file, "UserIcon");
        // Creates the UserIcon folder, with any missing parents, before a path inside it is handed
        // to the crop activity.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is fixed, so each crop overwrites the previous one; cropUri is what
        // request 2 reads back.
        cropUri = Uri.fromFile(new File(dir, "imagesmall.jpg"));
        //指定裁剪图片输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 2);
    }

    @OnClick({R.id.rlModifyPassword, R.id.rlUserPortraits, R.id.rlNickname, R.id.rlPhoneNumber})
    public void OnCLick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rlModifyPassword:
                intent = new Intent(this, ModifyPasswordOldActivity.class);
                intent.putExtra(IntentKeys.validatePasswordFrom, 0);
                startActivity(intent);
                break;
            case R.id.rlUserPortraits:
                PortraitSelectPopup popup = new PortraitSelectPopup(UserInfoActivity.this);
                // Registers this activity as the popup's PhotoSourceListener before showing it, so
                // the user's choice can reach onPickAlbum or onTakePhoto.
                popup.listener = this;
                popup.show();
                break;
            case R.id.rlNickname:
                intent = new Intent(this, ModifyUserNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("intent_modify_username", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rlPhoneNumber:
                intent = new Intent(this, ModifyPhoneValidateActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showUserIcon() {
        // Reads the icon URL from the session. A null or empty URL leaves the current image
        // untouched, and unlike onResume no error fallback is set.
        String userIcon = AccountHolder.UserSession.getInstance().accountInfo.userIcon;
        if (userIcon == null || userIcon.length() == 0) {
            return;
        }
        Picasso.with(this)
            .load(userIcon)
            .placeholder(R.drawable.user_head_potraits)
            .into(ivUserHead);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(UserInfoActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog, creating it on first use and reusing it afterwards; hideWait
     * dismisses it.
     */
    @Override
    public void showWait() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        // The text is set after every show, so the reused dialog always shows the wait string.
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    @Override
    public void hideWait() {
        // hideWait can arrive before showWait has ever created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打开系统相册
     */
    @Override
    public void onPickAlbum() {
        // 打开手机中的相册
        Intent innerIntent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images; the chosen item's Uri comes back in the result data with
        // request code 0.
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //这个是调用android内置的intent，来过滤图片文件，同时也可以过滤其他的
        this.startActivityForResult(innerIntent, 0);
    }

    /**
     * 打开系统相机
     */
    @Override
    public void onTakePhoto() {
        // The camera is told to write the photo to UserIcon/image.jpg, so onActivityResult takes
        // the location from captureUri rather than from the result data.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        File file = FileUtils.getDir(this);
        // 照片保存的位置及名称
        File dir = new File(file, "UserIcon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is fixed, so each photo overwrites the previous one in that folder.
        captureUri = Uri.fromFile(new File(dir, "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the gallery, camera or crop
        // leaves the avatar unchanged.
        if (resultCode == RESULT_OK) { //RESULT_OK = -1
            switch (requestCode) {
                //如果是直接从相册获取
                case 0:
                    // A gallery pick is cropped straight from the Uri in the result data.
                    startCrop(data.getData());
                    break;
                //调用相机拍照
                case 1:
                    startCrop(captureUri);
                    break;
                //取得裁剪后的图片
                case 2:
                    Bitmap bm = null;
                    // cropUri is null only if startCrop has not run in this process, and then
                    // nothing is uploaded.
                    if (cropUri != null) {
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(cropUri);
                            bm = BitmapFactory.decodeStream(in);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed whether or not decoding succeeded.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A file that decodes to no bitmap, such as an empty or unreadable JPEG,
                        // also skips the upload.
                        if (bm != null) {
                            presenter.uploadUserIcon(bm);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);

        // The views must be bound before the toolbar lines below touch them.
        ButterKnife.bind(this);

        // Sets up the shared custom toolbar with the theme colour, a title, a back arrow and no
        // menu; tapping the back area behaves like the system Back key.
        llCustomToolBar.setBackgroundResource(R.color.theme_color);
        tvCustomToolBarTitle.setText(R.string.title_user_info);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        // 返回监听
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        // A null session account returns early and leaves the layout's default texts and image.
        if (accountInfo == null) return;

        tvNickname.setText(accountInfo.nickName);
        tvUsername.setText(accountInfo.userName);
        tvPhoneNumber.setText(accountInfo.phoneNo);
        final String headIcon = accountInfo.userIcon;
        // Same avatar rule as the user centre: an empty URL shows the default portrait, otherwise
        // that portrait serves as placeholder and error fallback.
        if (TextUtils.isEmpty(headIcon)) {
            Picasso.with(this)
                    .load(R.drawable.user_head_potraits)
                    .into(ivUserHead);
        } else {
            Picasso.with(this)
                .load(headIcon)
                .placeholder(R.drawable.user_head_potraits)
                .error(R.drawable.user_head_potraits)
                .into(ivUserHead);
        }
    }
}
