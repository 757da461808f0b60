/*
 * Shows a swipeable gallery of saved album entries loaded from ImageBundle, and plays type 3
 * entries through an IjkMediaPlayer drawn on a SurfaceView. Selecting a gallery entry stops any
 * playback, resets the controls and asks DXOpenSDK for the camera name. The play controls drive a
 * small idle/playing/paused state machine held in playState. While the player reports isPlaying,
 * ProgressHandler polls it every 500 ms to move the seek bar and time labels. Orientation changes
 * resize the video or full-screen image and hide the bars in landscape, and deletion removes the
 * entry from the shared images list and its files on disk.
 */
package com.hikvision.mobile.view.impl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.mobile.adapter.AlbumDetailGalleryAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.Image;
import com.hikvision.mobile.cloud.selection.ImageBundle;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements SurfaceHolder.Callback itself so that the surface of svPlayBackWindow reaches the
 * player in surfaceCreated; onCreate registers the callback.
 */
public class AlbumDetailIjkActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * ButterKnife fills these view fields in onCreate right after setContentView, so they are null
     * before that point.
     */
    @BindView(R.id.activityAlbumDetail)
    RelativeLayout activityAlbumDetail;
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.rlCustomToolBar)
    RelativeLayout rlCustomToolBar;
    @BindView(R.id.galPhotoGalley)
    Gallery galPhotoGalley;
    @BindView(R.id.llPhotoInfo)
    LinearLayout llPhotoInfo;
    @BindView(R.id.sbtnPublicPlay)
    SwitchButton sbtnPublicPlay;
    @BindView(R.id.sbtnPublicDelete)
    SwitchButton sbtnPublicDelete;
    @BindView(R.id.sbtnPublicShare)
    SwitchButton sbtnPublicShare;
    @BindView(R.id.rlPlayBackPublicControl)
    RelativeLayout rlPlayBackPublicControl;
    @BindView(R.id.tvPhotoDate)
    TextView tvPhotoDate;
    @BindView(R.id.tvCameraName)
    TextView tvCameraName;
    @BindView(R.id.sbPlayProgress)
    SeekBar sbPlayProgress;
    @BindView(R.id.ivPhotoFullScreen)
    ImageView ivPhotoFullScreen;
    @BindView(R.id.svPlayBackWindow)
    SurfaceView svPlayBackWindow;
    @BindView(R.id.btnCenterPlay)
    ImageButton btnCenterPlay;
    @BindView(R.id.tvCurrentPlayTime)
    TextView tvCurrentPlayTime;
    @BindView(R.id.tvTotalPlayTime)
    TextView tvTotalPlayTime;
    @BindView(R.id.rlVideoPlayBack)
    RelativeLayout rlVideoPlayBack;
    @BindView(R.id.llProgressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.flGallery)
    FrameLayout flGallery;
    /**
     * Assigned in onCreate to the same list reference as imageDataSource.images and handed to the
     * gallery adapter, so removing from it here changes that list too.
     */
    ArrayList<Image> images = null;
    /**
     * Copied from imageDataSource.selectIndex and applied once through setSelection, so the
     * gallery opens on that entry.
     */
    private int initialPosition = 0;
    /**
     * Built at field initialisation with the activity as context; load() runs in onCreate before
     * images or selectIndex are read.
     */
    ImageBundle imageDataSource = new ImageBundle(AlbumDetailIjkActivity.this);
    AlbumDetailGalleryAdapter galleryAdapter = null;
    /**
     * Path of the clip last given to the player; it stays empty until a type 3 entry is played.
     */
    String filePath = "";

    // 播放器实例，由 IjkMediaPlayer 实现
    IMediaPlayer mediaPlayer = null;

    //屏幕宽度
    private int screenWidth;
    //屏幕高度
    private int screenHeight;
    /**
     * 竖屏时从屏幕高度中扣除的高度（按 25dp 估算）
     */
    private int toolbarHeight;

    /**
     * Reads the gallery's selected entry and returns early unless it is type 3 with a non-empty
     * big-image path, which is the clip path. It then calls createPlayer, so each start runs on a
     * fresh player, sets the data source and asks for an async prepare. The onPrepared listener is
     * what later sets playState to playing and starts polling. On IOException the stack trace is
     * printed and the new player stays unprepared.
     */
    void startPlayback() {
        int position = galPhotoGalley.getSelectedItemPosition();
        String voicePath = null;
        if (!imageDataSource.isEmpty()) {

            Image image = imageDataSource.getImage(position);
            int imageType = image.getType();
            voicePath = image.getBigImagePath();
            // The early return leaves playState and the controls unchanged, so a press on a
            // non-playable entry shows no reaction.
            if (imageType != 3 || null == voicePath || voicePath.isEmpty()) {
                //加载录像文件失败
                return;
            }
        }

        filePath = voicePath;
        // createPlayer stops and releases any previous instance first, so only one player is held
        // in mediaPlayer.
        createPlayer();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.start();
        }
    }

    /**
     * Replaces mediaPlayer with a new IjkMediaPlayer and wires its listeners. The listeners read
     * the field mediaPlayer, not the local, so they act on whichever player is current when they
     * fire.
     */
    private void createPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        // The ijkplayer "mediacodec" player option set to 1 asks for decoding through Android
        // MediaCodec.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mediaPlayer = ijkMediaPlayer;
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                String msg = "onPrepared:  duration=" + mediaPlayer.getDuration();
                // The seek bar counts milliseconds. A clip with a 90000 ms duration gives max
                // 90000, and the handler later sets the progress to the current position in ms.
                sbPlayProgress.setMax((int) mediaPlayer.getDuration());
                // This shows raw whole seconds, for example 90 for the clip above; the next
                // handler tick that sees the player running writes the formatted duration over it.
                tvTotalPlayTime.setText(String.valueOf(mediaPlayer.getDuration() / 1000));
                //update progress
                progressHandler.sendEmptyMessage(MessageUpdateProgress);
                playState = statePlaying;
                sbtnPublicPlay.turnOn();
                btnCenterPlay.setVisibility(View.INVISIBLE);

                progressHandler.sendEmptyMessage(MessageUpdateProgress);
            }
        });
        // The display is attached with the current holder when the player is built; surfaceCreated
        // attaches a later surface to the same player.
        mediaPlayer.setDisplay(svPlayBackWindow.getHolder());
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Completion goes back to idle, so the next play press goes through startPlayback
                // and builds a new player rather than resuming. The bar is set to the duration so
                // it shows full.
                playState = stateIdle;
                sbtnPublicPlay.turnOff();
                btnCenterPlay.setVisibility(View.VISIBLE);
                int totalTime = (int) mediaPlayer.getDuration();
                sbPlayProgress.setProgress(totalTime);
            }
        });
    }

    //  播放状态
    private final int stateIdle = 0;
    /**
     * playState alone holds the current state. The click handler switches on it, and the prepared,
     * completion, selection, seek and delete paths each write it.
     */
    private final int statePlaying = 1;
    private final int statePaused = 2;
    int playState = stateIdle;

    /**
     * 进度条 计时器
     */
    ProgressHandler progressHandler = null;
    /**
     * The only what value ProgressHandler acts on; the hasMessages check in the seek listener uses
     * it to avoid stacking a second polling chain.
     */
    private final int MessageUpdateProgress = 10;

    /**
     * ButterKnife routes clicks on the four listed views here. The centre button and the toolbar
     * switch share one branch, so both drive the same state machine.
     */
    @OnClick({R.id.rlVideoPlayBack, R.id.btnCenterPlay, R.id.sbtnPublicPlay, R.id.sbtnPublicDelete})
    public void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.rlVideoPlayBack:
                toggleToolbarVisibility();
                break;
            case R.id.btnCenterPlay:
            case R.id.sbtnPublicPlay:
                // While mediaPlayer is still null, before the first surfaceCreated, play presses
                // do nothing.
                if (mediaPlayer != null) {
                    switch (playState) {
                        // From idle a full restart is made, so a clip that has completed starts
                        // again from the beginning on a fresh player.
                        case stateIdle:
                            if (rlVideoPlayBack.getVisibility() == View.INVISIBLE) {
                                rlVideoPlayBack.setVisibility(View.VISIBLE);
                            }
                            startPlayback();
                            progressHandler.sendEmptyMessage(MessageUpdateProgress);
                            break;
                        // Pausing keeps the player and its position. The next handler tick sees
                        // isPlaying false, turns the switch off and does not reschedule, which
                        // ends the polling loop.
                        case statePlaying:
                            mediaPlayer.pause();
                            playState = statePaused;
                            sbtnPublicPlay.turnOff();
                            btnCenterPlay.setVisibility(View.VISIBLE);
                            break;
                        // Resumes from the paused position and sends a new tick, because the pause
                        // ended the previous polling loop.
                        case statePaused:

                            mediaPlayer.start();
                            playState = statePlaying;
                            sbtnPublicPlay.turnOn();
                            btnCenterPlay.setVisibility(View.INVISIBLE);
                            progressHandler.sendEmptyMessage(MessageUpdateProgress);

                            break;
                    }
                }
                break;
            case R.id.sbtnPublicDelete:
                // The entry under the gallery selection is taken from the adapter; the dialog
                // below acts on it only in onConfirm.
                final Image item = (Image) galleryAdapter.getItem(galPhotoGalley.getSelectedItemPosition());
                if (null != galleryAdapter && null != item) {
                    CustomPromptDialog promptDialog = new CustomPromptDialog(AlbumDetailIjkActivity.this,
                            new ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // For type 3 or type 2 entries, the player is stopped and the
                                    // video area is hidden before the file goes away. The tick
                                    // sent here finds isPlaying false and only turns the switch
                                    // off.
                                    if (item.getType() == 3 || item.getType() == 2) {
                                        //  删除视频调用删除操作，播放处于播放状态，需要将其停止
                                        mediaPlayer.stop();
                                        playState = stateIdle;

                                        sbPlayProgress.setProgress(0);
                                        sbtnPublicPlay.turnOff();
                                        progressHandler.sendEmptyMessage(MessageUpdateProgress);
                                        rlVideoPlayBack.setVisibility(View.INVISIBLE);
                                    }
                                    // The bounds check covers a selection of -1, which Gallery
                                    // reports when nothing is selected, and any index past the
                                    // shortened list; in both cases nothing is removed.
                                    if (galPhotoGalley != null && images != null) {
                                        int position = galPhotoGalley.getSelectedItemPosition();
                                        if (position >= 0 && position < images.size()) {
                                            Image temp = images.remove(position);
                                            // The adapter is told after the removal, so the
                                            // gallery redraws from the shortened list.
                                            galleryAdapter.notifyDataSetChanged();
                                            File thumbnailFile = new File(temp.getThumbnailsPath());
                                            // Type 2 skips the thumbnail step. For other types,
                                            // the big file is deleted when the thumbnail is
                                            // missing or was deleted.
                                            if (temp.getType() == 2 || !thumbnailFile.exists() || thumbnailFile.delete()) {
                                                //音频 特殊处理
                                                File imageFile = new File(temp.getBigImagePath());
                                                // The toast and the follow-up steps run only when
                                                // the big file existed and delete() returned true.
                                                if (imageFile.exists() && imageFile.delete()) {
                                                    if (images.size() > 0) {
                                                        // 删除的是最后一项时，取新的最后一项
                                                        int nextPosition = position < images.size() ? position : images.size() - 1;
                                                        // For example, with 3 entries, removing index 2
                                                        // leaves size 2, so nextPosition is 1. Removing
                                                        // index 0 keeps nextPosition 0, which is now the
                                                        // former second entry. The play switch follows that
                                                        // entry's type: hidden for type 1, shown for type 3,
                                                        // and unchanged for any other type.
                                                        Image image = images.get(nextPosition);
                                                        if (image.getType() == 1) {
                                                            sbtnPublicPlay.setVisibility(View.GONE);
                                                        } else if (image.getType() == 3) {
                                                            sbtnPublicPlay.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    Toast.makeText(AlbumDetailIjkActivity.this, R.string.album_detail_delete_file_seccess, Toast.LENGTH_SHORT).show();
                                                    if (images.size() == 0) {
                                                        // 个数为0 finish当前界面
                                                        AlbumDetailIjkActivity.this.finish();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling leaves the list, the files and the player
                                    // untouched.
                                    return;
                                }
                            });
                    promptDialog.setPromptText(R.string.album_delete_dialog_title);
                    promptDialog.show();
                }
                break;
        }
    }

    /**
     * 切换隐藏Toolbar
     */
    final void toggleToolbarVisibility() {
        // Only portrait toggles the bars; in landscape onConfigurationChanged sets these three
        // bars to GONE, and they stay that way. The three bars flip together, keyed on the
        // toolbar's current visibility.
        int position = galPhotoGalley.getSelectedItemPosition();
        if (null != imageDataSource.getImage(position) && orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rlCustomToolBar.getVisibility() == View.VISIBLE) {
                rlCustomToolBar.setVisibility(View.INVISIBLE);
                rlPlayBackPublicControl.setVisibility(View.INVISIBLE);
                llPhotoInfo.setVisibility(View.INVISIBLE);
            } else {
                rlCustomToolBar.setVisibility(View.VISIBLE);
                rlPlayBackPublicControl.setVisibility(View.VISIBLE);
                llPhotoInfo.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Starts as portrait and is written only in onConfigurationChanged; the toggle, item-click and
     * touch handlers read it instead of querying resources.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Recomputes the layout for the selected entry. Type 3 resizes the video container, and type 1
     * shows or hides the full-screen image. After that, for every type, the bars and the window's
     * fullscreen flag follow the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //screen orientation 
        orientation = newConfig.orientation;

        //强制更新 view的长宽属性

        int viewPos = galPhotoGalley.getSelectedItemPosition();
        Image image = imageDataSource.getImage(viewPos);
        if (image.getType() == 3) {
            int paddingHeight = toolbarHeight;
            int windowWidth = screenWidth;
            // screenWidth and screenHeight are captured once in onCreate, so these sizes come from
            // the orientation the activity started in. For example, 1080x1920 at density 3 gives
            // toolbarHeight 75, so the portrait windowHeight is 1845, and landscape keeps 1920.
            int windowHeight = (orientation == Configuration.ORIENTATION_PORTRAIT) ?
                    screenHeight - paddingHeight : screenHeight;

            int playViewWidth = screenWidth;
            // 0.5625 is 9/16. A width of 1080 gives 607.5, which the int cast truncates to 607.
            int playViewHeight = (int) (playViewWidth * 0.5625f);
            //动态生成播放视图初始化的长宽，
            RelativeLayout.LayoutParams rl = Utils.getPlayViewLp(0.5625, orientation, windowWidth, playViewHeight, windowWidth, windowHeight);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rl.width, rl.height);
            // Only the width and height are taken from Utils.getPlayViewLp. They are copied into
            // FrameLayout params because onCreate treats rlVideoPlayBack's params as
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams rlpl = new FrameLayout.LayoutParams(rl.width, rl.height);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait centres the video vertically; landscape keeps FrameLayout's default
                // gravity.
                rlpl.gravity = Gravity.CENTER_VERTICAL;
            }
            rlVideoPlayBack.setLayoutParams(rlpl);
        } else if (image.getType() == 1) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏加载大图片
                if (null != image) {
                    File file = new File(image.getBigImagePath());
                    // Picasso loads only when the big file exists, but ivPhotoFullScreen is made
                    // visible either way.
                    if (file.exists()) {
                        if (image.getType() == 3) {
                            file = new File(image.getThumbnailsPath());
                            if (file.exists()) {
                                Picasso.with(this).load(file).into(ivPhotoFullScreen);
                            }
                        } else {
                            Picasso.with(this).load(file).into(ivPhotoFullScreen);
                        }
                    }
                }
                ivPhotoFullScreen.setVisibility(View.VISIBLE);
                updatePlayViewLayout();
            } else {
                //竖屏
                updatePlayViewLayout();
                ivPhotoFullScreen.setVisibility(View.GONE);
            }
        }
        // This block runs for every entry type, including types that skipped both branches above.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlCustomToolBar.setVisibility(View.VISIBLE);
            llPhotoInfo.setVisibility(View.VISIBLE);
            rlPlayBackPublicControl.setVisibility(View.VISIBLE);
            // Clearing FLAG_FULLSCREEN brings the status bar back in portrait; landscape sets it
            // so the content uses the whole screen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            rlCustomToolBar.setVisibility(View.GONE);
            llPhotoInfo.setVisibility(View.GONE);
            rlPlayBackPublicControl.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 更新全屏图片视图的布局，竖屏时垂直居中
     */
    private void updatePlayViewLayout() {
        int paddingHeight = toolbarHeight;
        int windowWidth = screenWidth;
        int windowHeight = (orientation == Configuration.ORIENTATION_PORTRAIT) ?
                screenHeight - paddingHeight : screenHeight;

        int playViewWidth = screenWidth;
        int playViewHeight = (int) (playViewWidth * 0.5625f);
        //动态生成播放视图初始化的长宽，
        RelativeLayout.LayoutParams rl = Utils.getPlayViewLp(0.5625, orientation, windowWidth, playViewHeight, windowWidth, windowHeight);
        // Same size calculation as the type 3 branch of onConfigurationChanged, applied to
        // ivPhotoFullScreen instead of rlVideoPlayBack.
        FrameLayout.LayoutParams rlpl = new FrameLayout.LayoutParams(rl.width, rl.height);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlpl.gravity = Gravity.CENTER_VERTICAL;
        }
        ivPhotoFullScreen.setLayoutParams(rlpl);
    }

    /**
     * The order matters: layout, then ButterKnife binding, then the data load. The adapter, the
     * selection and all listeners below read the bound views and images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        // A tap anywhere on the toolbar goes back, not only a tap on the back icon.
        rlCustomToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumDetailIjkActivity.this.onBackPressed();
            }
        });

        //加载源数据
        imageDataSource.load();
        images = imageDataSource.images;
        initialPosition = imageDataSource.selectIndex;

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        //获得屏幕宽高
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        //按 25dp 估算
        toolbarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        // Started once here; onStart resumes it, onStop pauses it, and onDestroy drops the
        // reference.
        playbackHelper = new OrientationSensorHelper(this, null, null);
        playbackHelper.start();
        svPlayBackWindow.getHolder().addCallback(this);
        // A no-argument Handler binds to the Looper of the creating thread, here the main thread,
        // so handleMessage may touch views.
        progressHandler = new ProgressHandler();

        sbPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is in ms, so 65400 becomes 65 seconds before formatting.
                String timestamp = TimeFormatUtil.formatDuration(i / 1000);
                tvCurrentPlayTime.setText(timestamp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                String msg = "seekto progress:" + progress + " max progress" + seekBar.getMax();
                // While idle, dragging only moves the bar and the label; the player is left
                // untouched.
                if (playState == stateIdle) {
                    return;
                }
                mediaPlayer.seekTo(progress);
                // Both playing and paused end up playing after a seek; a paused player is
                // restarted at the new position.
                if (playState == statePaused) {
                    mediaPlayer.start();
                }
                if (btnCenterPlay.getVisibility() == View.VISIBLE) {
                    btnCenterPlay.setVisibility(View.INVISIBLE);
                }
                //将播放按钮设置为播放状态
                playState = statePlaying;
                sbtnPublicPlay.turnOn();
                // While playing, a tick is normally already queued, so this adds a chain only when
                // none is pending, for example after resuming from pause.
                if (!progressHandler.hasMessages(MessageUpdateProgress)) {
                    progressHandler.sendEmptyMessage(MessageUpdateProgress);
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlVideoPlayBack.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = (int) ((dm.widthPixels + 0.0) * 9 / 16);
        rlVideoPlayBack.setLayoutParams(layoutParams);

        galleryAdapter = new AlbumDetailGalleryAdapter(this, images);
        // Play button inside a gallery item. It always reveals the video area and progress bar,
        // and for type 3 entries also records the path and starts playback.
        galleryAdapter.onPlayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = galPhotoGalley.getSelectedItemPosition();
                rlVideoPlayBack.setVisibility(View.VISIBLE);
                llProgressBar.setVisibility(View.VISIBLE);
                if (!imageDataSource.isEmpty()) {

                    Image image = imageDataSource.getImage(position);
                    int imageType = image.getType();
                    String voicePath = image.getBigImagePath();
                    switch (imageType) {
                        case 3:

                            filePath = voicePath;

                            String msg = "当前文件位置filePath:" + filePath;

                            rlVideoPlayBack.setVisibility(View.VISIBLE);
                            svPlayBackWindow.setVisibility(View.VISIBLE);
                            llProgressBar.setVisibility(View.VISIBLE);
                            startPlayback();
                            break;
                    }
                }
            }
        };
        galPhotoGalley.setAdapter(galleryAdapter);
        // The selection is applied after setAdapter, so the index refers to the loaded list.
        galPhotoGalley.setSelection(initialPosition);
        galPhotoGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toggleToolbarVisibility();
                }
            }
        });

        galPhotoGalley.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 切换条目时停止当前播放并重置播放控件
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                playState = stateIdle;
                sbtnPublicPlay.turnOff();
                progressHandler.sendEmptyMessage(MessageUpdateProgress);
                rlVideoPlayBack.setVisibility(View.INVISIBLE);

                // The play switch is hidden by default and shown again below only for type 3
                // entries.
                sbtnPublicPlay.setVisibility(View.GONE);
                if (!imageDataSource.isEmpty()) {
                    Image image = imageDataSource.getImage(position);
                    tvPhotoDate.setText(image.getImageDetailDateInfo());
                    // The camera name is fetched asynchronously for each selection. An empty
                    // camera list or an error shows just the "from" label with no name.
                    DXOpenSDK.getInstance().getCamera(image.getCameraId(), new ApiCallback(AlbumDetailIjkActivity.this) {
                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void handleSuccess(int requestID, Object obj) {
                            DX_CameraListRspModel cameraListRspModel = (DX_CameraListRspModel) obj;
                            if (cameraListRspModel != null && cameraListRspModel.cameraList != null && cameraListRspModel.cameraList.size() > 0) {
                                tvCameraName.setText(getResources().getText(R.string.album_detail_from) + " " + cameraListRspModel.cameraList.get(0).cameraName);
                            } else {
                                tvCameraName.setText(getResources().getText(R.string.album_detail_from));
                            }
                        }

                        @Override
                        public void handleError(int requestID, String errorCode) {
                            tvCameraName.setText(getResources().getText(R.string.album_detail_from));
                        }
                    });
                    if (image.getType() == 3) {
                        sbtnPublicPlay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                return;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is stopped, detached from the surface, released and nulled, so no listener or
        // tick can reach it through the field.
        super.onDestroy();
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (images != null) {
            // images is the same list as imageDataSource.images, so that list is emptied as well.
            images.clear();
            images = null;
        }

        // Removing pending ticks means no handleMessage runs after destruction; the handler runs
        // on the main thread, as onDestroy does.
        if (progressHandler.hasMessages(MessageUpdateProgress)) {
            progressHandler.removeMessages(MessageUpdateProgress);
        }
        playbackHelper = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Both state callbacks only call super, so the gallery position and the playback state are
        // not saved by this activity.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    OrientationSensorHelper playbackHelper = null;

    /**
     * playbackHelper is created in onCreate, which runs before onStart, so the reference is set
     * here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playbackHelper.resume();
    }

    @Override
    protected void onStop() {
        // The helper is paused before super.onStop runs.
        playbackHelper.pause();
        super.onStop();
    }

    /**
     * Drives the progress polling loop: each tick either reschedules itself or ends the loop.
     */
    final class ProgressHandler extends Handler {

        public ProgressHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageUpdateProgress:
                    // When the player is not playing, the switch is turned off and nothing is
                    // rescheduled, which is how pause, stop and completion end the loop.
                    if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                        int totalTime = (int) mediaPlayer.getDuration();
                        int currentPosition = (int) mediaPlayer.getCurrentPosition();
                        String msgTime = "handleMessage....totalTime:" + totalTime
                                + " , currentPosition" + currentPosition
                                + " totalTime seconds=" + totalTime / 1000;

                        String duration = TimeFormatUtil.formatDuration(totalTime / 1000);
                        String time = TimeFormatUtil.formatDuration(currentPosition / 1000);

                        tvTotalPlayTime.setText(duration);
                        tvCurrentPlayTime.setText(time);
                        sbPlayProgress.setMax(totalTime);
                        sbPlayProgress.setProgress(currentPosition);
                        // A tick is rescheduled 500 ms later while the position is short of the
                        // duration, for example 29800 of 30000 ms.
                        if (currentPosition < totalTime) {
                            //  如果当前播放的位置小于视频需要播放的总长度  继续发送消息
                            progressHandler.sendEmptyMessageDelayed(MessageUpdateProgress, 500);
                        }
                    } else {
                        sbtnPublicPlay.turnOff();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gallery selection recorded at ACTION_DOWN on the video area; it stays -1 until the first
     * touch.
     */
    private int touchDownPosition = -1;

    /**
     * In portrait, touches on the video area hide it while moving and show it again on release
     * only if the gallery selection did not change. Every event is also passed to the gallery, so
     * swipes over the video still change entries.
     */
    @OnTouch({R.id.rlVideoPlayBack,R.id.llProgressBar})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.rlVideoPlayBack) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownPosition = galPhotoGalley.getSelectedItemPosition();
                    String test = " rlVideoPlayBack  ACTION_DOWN pos=" + touchDownPosition;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    rlVideoPlayBack.setVisibility(View.INVISIBLE);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    String test = " rlVideoPlayBack  ACTION_UP curPos=" + galPhotoGalley.getSelectedItemPosition();
                    if (touchDownPosition != galPhotoGalley.getSelectedItemPosition()) {
                        rlVideoPlayBack.setVisibility(View.INVISIBLE);
                    } else {
                        rlVideoPlayBack.setVisibility(View.VISIBLE);
                    }
                }
                galPhotoGalley.onTouchEvent(motionEvent);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlVideoPlayBack.getLayoutParams();
                String msg = "视频播放 width=" + layoutParams.width + " height=" + layoutParams.height;
                msg = "视频播放 width=" + rlVideoPlayBack.getMeasuredWidth() + " height=" + rlVideoPlayBack.getMeasuredHeight();
            }
        } else if (view.getId() == R.id.llProgressBar) {
            // Returning true consumes touches on llProgressBar itself, so they do not fall through
            // to the views behind it.
            return true;
        }
        // Returning false lets rlVideoPlayBack's own onTouchEvent run, so its click still reaches
        // OnCLick.
        return false;
    }

    /**
     * The first surface builds the player. Later surfaces are attached to the existing player, so
     * a loaded clip and playState stay in step.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (null == mediaPlayer) {
            createPlayer();
        }
        if (null != mediaPlayer) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * The player keeps its old holder when the surface goes away; the next surfaceCreated gives it
     * the new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
