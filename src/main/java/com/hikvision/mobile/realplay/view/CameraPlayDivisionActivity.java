/*
 * Hosts the live view for one camera. It reads the DX_CameraInfo passed in the intent under
 * "intent_camera_info" and forwards it under the same key to a RealPlayFragment placed in
 * rlRealPlay. The buttons request portrait or landscape orientation. onConfigurationChanged hides
 * the toolbar and goes fullscreen in landscape, and restores both in portrait. initViews also
 * subscribes to DX_CameraInfo events from a shared TypeFilteredStreams instance; the subscription
 * is kept in cameraInfoDisposable and released in onDestroy.
 */
package com.hikvision.mobile.realplay.view;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.player.TypeFilteredStreams;
import com.hikvision.security.mobile.lanzhouts.R;

public class CameraPlayDivisionActivity extends AppCompatActivity implements View.OnClickListener {
    //ToolBar
    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ImageView menuImage;
    private RelativeLayout specialClickArea;
    private ImageView specialImage;

    private RelativeLayout backClickArea;

    //Content
    private RelativeLayout contentLayout;
    private Button portraitButton; //竖屏按钮
    private Button landscapeButton; //横屏按钮

    //Data
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    /**
     * Pixel size of 25dp, computed in initViews.
     */
    private int iconSizePx;


    private DX_CameraInfo cameraInfo = null;
    RealPlayFragment realPlayFragment;
    /**
     * Kept so onDestroy can dispose the stream subscription and stop callbacks into a destroyed
     * activity.
     */
    private Disposable cameraInfoDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_play_division);
        // May be null if the intent has no such extra; it is passed on to the fragment without a
        // check.
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        // Must run after cameraInfo is read, because initViews puts cameraInfo into the fragment
        // arguments.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy and then set to null, so a second call does nothing.
        if (cameraInfoDisposable != null) {
            cameraInfoDisposable.dispose();
            cameraInfoDisposable = null;
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPortrait: //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.btnLandscape: //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // Goes through onBackPressed so the normal back handling applies.
            case R.id.rlToolBarBackClickArea:
                //返回事件
                onBackPressed();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, takes the fullscreen branch.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){
            //竖屏设置
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbarLayout.setVisibility(View.VISIBLE);
        }else {
            //横屏设置
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        //初始化ToolBar
        toolbarLayout = (RelativeLayout) findViewById(R.id.viewToolbar);
        backImage = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        titleText = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        menuImage = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        specialClickArea = (RelativeLayout) findViewById(R.id.rlToolBarSpecialClickArea);
        specialImage = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        backClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        //点击事件
        backClickArea.setOnClickListener(this);

        //初始化内容
        contentLayout = (RelativeLayout) findViewById(R.id.rlRealPlayContent);
        portraitButton = (Button) findViewById(R.id.btnPortrait);
        landscapeButton = (Button) findViewById(R.id.btnLandscape);

        portraitButton.setOnClickListener(this);
        landscapeButton.setOnClickListener(this);

        // The fragment gets the camera through its arguments, under the same key as the intent
        // extra.
        realPlayFragment = new RealPlayFragment();
        Bundle camera = new Bundle();
        camera.putParcelable("intent_camera_info", cameraInfo);
        realPlayFragment.setArguments(camera);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rlRealPlay, realPlayFragment);
        // commit only schedules the transaction, so the fragment is not yet attached when
        // initViews returns.
        ft.commit();
        //初始化data
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // For example, a density of 2.75 gives 68.75, which is rounded up to 69 px.
        iconSizePx = (int) Math.ceil(dm.density * 25); // 25dp 对应的像素


        //播放控件的大小,视频的宽高比为4:3
        int contentHeight = screenWidth * 3 / 4;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, contentHeight);

        // ofType passes on only the DX_CameraInfo items from the shared stream.
        cameraInfoDisposable = TypeFilteredStreams.SingletonHolder
                .getInstance()
                .ofType(DX_CameraInfo.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) {
                        DX_CameraInfo info = (DX_CameraInfo)object;
                        if (info == null || TextUtils.isEmpty(info.cameraName)) {
                            return;
                        }
                        String cameraName =  info.cameraName;
                    }
                });
    }
}
