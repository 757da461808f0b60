/*
 * Shows album items in a swipeable gallery. In landscape a type 1 item can also be shown full
 * screen, and type 3 items play in place through a single MediaPlayer drawn on svPlayBackWindow.
 * The player is created only in surfaceCreated, so the click, seek and selection handlers that use
 * it depend on the surface already existing. playState (idle, playing or paused) is shared by the
 * click handler, preparePlayback, the seek bar, the completion listener and the gallery selection
 * listener, and it decides what each play button does. PlaybackHandler polls the player every 500
 * ms to move the seek bar while playback runs. Deleting an item removes it from the shared list
 * and the adapter, then deletes its files on disk.
 */
package com.hikvision.mobile.view.impl;

import android.content.res.Configuration;
import android.media.MediaPlayer;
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
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements SurfaceHolder.Callback so the MediaPlayer is created and bound to the playback
 * surface only once svPlayBackWindow's surface exists.
 */
public class AlbumDetailActivity extends AppCompatActivity implements SurfaceHolder.Callback {


    //进入该相册所展示的所有数据
    ArrayList<Image> images = null;
    //gallery初始化的位置
    private int initialPosition = 0;
    //相册照片数据绑定
    ImageBundle imageProvider = new ImageBundle(this);
    //gallery适配器
    AlbumDetailGalleryAdapter galleryAdapter = null;
    //当前播放文件路径
    String currentFilePath = "";
    //MediaPlayer播放器
    MediaPlayer mediaPlayer = null;

    //手机的宽和高
    private int screenWidth;
    /**
     * Both screen sizes are measured once in onCreate and are not read again after rotation. The
     * portrait layout subtracts systemBarHeight from this height to get the space that is
     * available.
     */
    private int screenHeight;
    //状态栏的高度
    private int systemBarHeight;


    /**
     * Made visible when the play button inside a gallery item is pressed. onTouch consumes every
     * touch on it by returning true.
     */
    @BindView(R.id.llProgressBar)
    LinearLayout llProgressBar;

    @BindView(R.id.activityAlbumDetail)
    RelativeLayout activityAlbumDetail;

    /*****************************ToolBar定制化工具条**********************************/


    @BindView(R.id.rlCustomToolBar)
    RelativeLayout rlCustomToolBar;

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;



    /******************************播放控制控件*****************************************/
    @BindView(R.id.rlPlayBackPublicControl)
    RelativeLayout rlPlayBackPublicControl;

    /**
     * Not handled by any click or touch code in this class.
     */
    @BindView(R.id.sbtnPublicShare)
    SwitchButton sbtnPublicShare;

    /**
     * Kept in step with playState through turnOn and turnOff. Its visibility is reset on each
     * selection and restored only for type 3 items.
     */
    @BindView(R.id.sbtnPublicPlay)
    SwitchButton sbtnPublicPlay;

    @BindView(R.id.sbtnPublicDelete)
    SwitchButton sbtnPublicDelete;


    /**
     * Measured in milliseconds. Its max is the player's duration and its progress is the current
     * playback position, so seekTo can use the value directly.
     */
    @BindView(R.id.sbPlayProgress)
    SeekBar sbPlayProgress;

    @BindView(R.id.tvCurrentPlayTime)
    TextView tvCurrentPlayTime;

    /**
     * Set in onPrepared to the raw duration in milliseconds, converted to text with
     * String.valueOf.
     */
    @BindView(R.id.tvTotalPlayTime)
    TextView tvTotalPlayTime;

    @BindView(R.id.llPhotoInfo)
    LinearLayout llPhotoInfo;

    @BindView(R.id.tvPhotoDate)
    TextView tvPhotoDate;

    @BindView(R.id.tvCameraName)
    TextView tvCameraName;


/**********************************gallery控件定义**************************************/
    @BindView(R.id.galPhotoGalley)
    Gallery galPhotoGalley;
/**********************************用于横屏模式**************************************/

    @BindView(R.id.ivPhotoFullScreen)
    ImageView ivPhotoFullScreen;

    /**
     * Visible while playback is paused or finished and hidden while playing. It shares the play
     * and pause branch with sbtnPublicPlay.
     */
    @BindView(R.id.btnCenterPlay)
    ImageButton btnCenterPlay;


/**********************************用于播放模式**************************************/

    @BindView(R.id.rlVideoPlayBack)
    RelativeLayout rlVideoPlayBack;

    @BindView(R.id.flGallery)
    FrameLayout flGallery;


    /**
     * The MediaPlayer draws into this view's holder, which is attached to the player in
     * surfaceCreated.
     */
    @BindView(R.id.svPlayBackWindow)
    SurfaceView svPlayBackWindow;


    //播放状态
    private final int STATE_IDLE =0;
    /**
     * In the idle state no file is prepared, and the next play press prepares the selected item.
     * In the playing and paused states the player already holds currentFilePath.
     */
    private final int STATE_PLAYING =1;
    private final int STATE_PAUSED =2;
    /**
     * The only message code PlaybackHandler acts on. Each handled message queues the next one 500
     * ms later while the player keeps playing.
     */
    private final int MSG_UPDATE_PROGRESS = 10;

    //播放状态，默认为idle
    int playState = STATE_IDLE;
    //计时器，更新滚动条
    AlbumDetailActivity.PlaybackHandler playHandler = null;
    /**
     * Gallery position recorded on ACTION_DOWN over the video area. It is compared on ACTION_UP to
     * tell a swipe to another item from a tap, and it stays -1 until the first touch.
     */
    private int touchDownPosition = -1;

    /**
     * A single ButterKnife click handler. Tapping the video area toggles the bars, delete asks for
     * confirmation first, and both play buttons run the same idle, playing and paused switch.
     */
    @OnClick({R.id.btnCenterPlay, R.id.sbPlayProgress, R.id.rlVideoPlayBack, R.id.sbtnPublicPlay, R.id.sbtnPublicDelete})
    public void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.rlVideoPlayBack:
                toggleToolBarVisibility();
                break;

            // All deletion work happens in onConfirm. Cancelling the dialog leaves the list, the
            // files and the player untouched.
            case R.id.sbtnPublicDelete:
                //删除当前选中的图片或视频
                Image item = (Image) galleryAdapter.getItem(galPhotoGalley.getSelectedItemPosition());
                if (galleryAdapter != null&& item!= null) {
                    CustomPromptDialog customPromptDialog = new CustomPromptDialog(this, new ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Types 2 and 3 may be playing, so the player is stopped and the
                            // progress UI reset before the item disappears. The queued message
                            // lets PlaybackHandler find the player stopped and end its polling.
                            if (item.getType() == 3 || item.getType() == 2) {
                                mediaPlayer.stop();
                                playState = STATE_IDLE;
                                sbPlayProgress.setProgress(0);
                                sbtnPublicPlay.turnOff();
                                playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                                rlVideoPlayBack.setVisibility(View.INVISIBLE);

                            }
                            if (galPhotoGalley != null) {

                                if (images != null) {
                                    //先删除适配器的内容再删除文件
                                    int pos = galPhotoGalley.getSelectedItemPosition();
                                    // The position is read again when the user confirms.
                                    // INVALID_POSITION (-1), or an index past the end of the list,
                                    // aborts before anything is removed.
                                    if (pos < 0 || pos >= images.size()) {
                                        return;
                                    }
                                    // The list entry is removed and the adapter refreshed before
                                    // the files are deleted. The gallery therefore stops showing
                                    // the item even when a file deletion below fails.
                                    Image image = images.remove(pos);
                                    galleryAdapter.notifyDataSetChanged();
                                    boolean isThumbSuccess = false;
                                    boolean isBigSuccess = false;
                                    File thumb = new File(image.getThumbnailsPath());
                                    if (image.getType() == 2) {
                                        isThumbSuccess = true;
                                        //录音文件没有缩略图，所以直接设置为true
                                    } else {
                                        //走到这一步，有视频文件或者是图片文件，尝试删除缩略图文件
                                        isThumbSuccess = !thumb.exists() || thumb.delete();
                                    }
                                    // The big file is deleted whatever happened to the
                                    // thumbnail. The toast is shown only when both succeed.
                                    //删除缩略图文件后，删除大图
                                    File big = new File(image.getBigImagePath());
                                    // A thumbnail that is already missing counts as deleted, but a
                                    // big file that is missing counts as a failure. In that case
                                    // the success toast is not shown.
                                    isBigSuccess = big.exists() && big.delete();

                                    if (images.size() > 0) {
                                        //初始化播放按钮,获得新的位置的图片，比较图片和视频状态
                                        Image image1 = images.get(Math.min(pos, images.size() - 1));
                                        // The item that slid into pos sets the play switch. If the
                                        // last item was deleted, Math.min picks the new last item
                                        // instead: deleting index 4 of 5 leaves 4 items and reads
                                        // index 3. Type 1 hides the switch, type 3 shows it, and
                                        // other types leave it as it was.
                                        if (image1.getType() == 1) {
                                            sbtnPublicPlay.setVisibility(View.GONE);
                                        } else if (image1.getType() == 3) {
                                            sbtnPublicPlay.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    if (isBigSuccess && isThumbSuccess) {
                                        Toast.makeText(AlbumDetailActivity.this, R.string.album_detail_delete_file_seccess, Toast.LENGTH_SHORT).show();
                                    }
                                    //判断是否删除所有文件，全部删除就返回
                                    if (images.size() == 0) {
                                        // Nothing is left to show, so the activity closes right
                                        // after any toast.
                                        finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    customPromptDialog.setPromptText(R.string.album_delete_dialog_title);
                    customPromptDialog.show();
                }
                break;

            // Both play buttons share this state machine. Nothing happens until surfaceCreated has
            // made the player.
            case R.id.btnCenterPlay:
            case R.id.sbtnPublicPlay:
                if (mediaPlayer != null) {
                    //根据当前状态设置开始暂停播放
                    switch (playState) {
                        // From idle, the playback area is shown and preparePlayback loads the
                        // selected file. The progress message sent afterwards starts 500 ms
                        // polling if the player is already running; otherwise it only turns the
                        // switch off.
                        case STATE_IDLE:
                            if (rlVideoPlayBack.getVisibility() == View.INVISIBLE) {
                                rlVideoPlayBack.setVisibility(View.VISIBLE);
                            }
                            preparePlayback();
                            playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                            break;

                        // Pausing keeps the player's position, so the paused branch can resume
                        // with start(). The polling loop ends by itself once isPlaying() becomes
                        // false.
                        case STATE_PLAYING:
                            mediaPlayer.pause();
                            playState = STATE_PAUSED;
                            sbtnPublicPlay.turnOff();
                            btnCenterPlay.setVisibility(View.VISIBLE);
                            break;

                        // Resuming has to restart the progress polling, because it stopped when
                        // playback paused.
                        case STATE_PAUSED:
                            mediaPlayer.start();
                            playState = STATE_PLAYING;
                            sbtnPublicPlay.turnOn();
                            btnCenterPlay.setVisibility(View.INVISIBLE);
                            playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                            break;
                        default:
                            break;

                    }
                }

                break;

        }
    }

    /**
     * Sizes ivPhotoFullScreen for the current orientation. Utils.getPlayViewLp receives the 9:16
     * ratio, the screen width as base width, a base height of width * 0.5625 (1080 px gives 607
     * px), and the area available.
     */
    private void updatePhotoViewLayout() {
        //根据屏幕的方向适配图片的大小,负责横屏
        int achievedWidth = screenWidth;
        int achievedHeight = screenHeight;

        // In portrait the status bar takes space, so the available height shrinks by
        // systemBarHeight. In landscape the full screen height is offered.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            achievedHeight = achievedHeight - systemBarHeight;
        }
        //图片的宽和高
        double ratio = 0.5625;

        RelativeLayout.LayoutParams photoViewLp = Utils.getPlayViewLp(ratio, orientation, screenWidth, (int) (screenWidth * 0.5625F), achievedWidth, achievedHeight);

        FrameLayout.LayoutParams photoLp = new FrameLayout.LayoutParams(photoViewLp.width, photoViewLp.height);
        // Portrait centres the photo vertically within its frame. Landscape keeps the default
        // gravity.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            photoLp.gravity = Gravity.CENTER_VERTICAL;
        }
        ivPhotoFullScreen.setLayoutParams(photoLp);
    }

    /**
     * 控制各个控件工具条的隐藏
     */
    final void toggleToolBarVisibility() {
       // Acts only in portrait and only when the selected position maps to an item. All three bars
       // are flipped based on the toolbar's current visibility, which keeps them in step.
       int pos= galPhotoGalley.getSelectedItemPosition();
        if (imageProvider.getImage(pos) != null) {
            if(orientation != Configuration.ORIENTATION_PORTRAIT){
                return;
            }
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
     * 配置回放相关信息
     */
    final void preparePlayback() {
        // Loads and prepares the selected item. It returns early for anything that is not type 3
        // or has a null or empty path, which leaves playState and the player untouched. On
        // success, the start of playback and the state change happen in the onPrepared listener.
        try {
            String filePath = null;

            int index = galPhotoGalley.getSelectedItemPosition();
            if (!imageProvider.isEmpty()) {


                Image image = imageProvider.getImage(index);
                int type = image.getType();
                filePath = image.getBigImagePath();

                //只有视频文件且路径有效时才播放
                if (type != 3 || filePath == null || filePath.isEmpty()) {
                    return;
                }
            }
            currentFilePath = filePath;
            // reset() returns the player to its idle state, so a new data source can be set
            // whether it was stopped, paused, finished or playing another file.
            mediaPlayer.reset();

            mediaPlayer.setDataSource(filePath);

            // prepare() blocks until the file is ready. An IOException hides the playback window
            // and shows a message; playState stays STATE_IDLE, so the next press tries again.
            mediaPlayer.prepare();

            //当播放准备完成后，开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The listener parameter shadows the mediaPlayer field, so the field is
                    // reached through AlbumDetailActivity.this. The duration in milliseconds
                    // becomes the seek bar's max.
                    sbPlayProgress.setMax(AlbumDetailActivity.this.mediaPlayer.getDuration());
                    tvTotalPlayTime.setText(String.valueOf(AlbumDetailActivity.this.mediaPlayer.getDuration()));
                    AlbumDetailActivity.this.mediaPlayer.start();
                    //修改播放状态，当前播放状态
                    playState = STATE_PLAYING;
                    sbtnPublicPlay.turnOn();
                    btnCenterPlay.setVisibility(View.INVISIBLE);
                    //开启更新播放进度
                    playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            rlVideoPlayBack.setVisibility(View.INVISIBLE);
            Toast.makeText(AlbumDetailActivity.this, "视频播放失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 当前屏幕方向，初始化为竖屏
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Created and started in onCreate with null listeners, resumed in onStart and paused in
     * onStop.
     */
    private OrientationSensorHelper playbackHelper = null;

    /**
     * 方向改变时，需要处理的逻辑
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This field is the only record of the orientation. The layout, toolbar, click and touch
        // code all read it.
        orientation = newConfig.orientation;

        int pos = galPhotoGalley.getSelectedItemPosition();
        // The selected item decides the branch. Type 3 resizes the video area, type 1 switches the
        // full-screen photo on or off, and other types only get the bar changes below.
        Image image = imageProvider.getImage(pos);
        if (image.getType() == 3) {
            //根据屏幕的方向适配图片的大小,负责横屏

            int achievedWidth = screenWidth;
            int achievedHeight = screenHeight;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                achievedHeight = achievedHeight - systemBarHeight;
            }
            //图片的宽和高
            double ratio = 0.5625;
            // Same size calculation as updatePhotoViewLayout, using the screen size measured in
            // onCreate: portrait height minus systemBarHeight, and a 9:16 base.
            RelativeLayout.LayoutParams photoViewLp = Utils.getPlayViewLp(ratio, orientation, screenWidth, (int) (screenWidth * 0.5625F), achievedWidth, achievedHeight);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(photoViewLp.width, photoViewLp.height);
            FrameLayout.LayoutParams photoLp = new FrameLayout.LayoutParams(photoViewLp.width, photoViewLp.height);
            if(orientation == Configuration.ORIENTATION_PORTRAIT){
                photoLp.gravity = Gravity.CENTER_VERTICAL;
            }
            // The video area gets FrameLayout params with the computed size, centred vertically
            // only in portrait.
            rlVideoPlayBack.setLayoutParams(photoLp);
            }
            else if(image.getType() == 1) {
                // Landscape loads the big file with Picasso, but only if it exists, then shows and
                // sizes the view. Portrait resizes it and hides it.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏直接显示原始图片
                    if (image != null) {
                        File file = new File(image.getBigImagePath());
                        if (file.exists()) {
                            if (image.getType() == 3) {
                                File thumbFile = new File(image.getThumbnailsPath());
                                if (thumbFile.exists()) {
                                    Picasso.with(this).load(thumbFile).into(ivPhotoFullScreen);
                                }
                            } else {
                                Picasso.with(this).load(file).into(ivPhotoFullScreen);
                            }
                        }
                    }
                    ivPhotoFullScreen.setVisibility(View.VISIBLE);
                    updatePhotoViewLayout();
                } else {
                    updatePhotoViewLayout();
                    ivPhotoFullScreen.setVisibility(View.GONE);
                }
            }
        // Portrait restores the three bars and clears FLAG_FULLSCREEN. Landscape hides the bars
        // and sets FLAG_FULLSCREEN so the window also hides the status bar.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlCustomToolBar.setVisibility(View.VISIBLE);
            llPhotoInfo.setVisibility(View.VISIBLE);
            rlPlayBackPublicControl.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            rlCustomToolBar.setVisibility(View.GONE);
            llPhotoInfo.setVisibility(View.GONE);
            rlPlayBackPublicControl.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // Views must be bound before any field use below. ButterKnife also wires OnCLick and
        // onTouch from their annotations here.
        ButterKnife.bind(this);

        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        // The whole toolbar, not only the back icon, acts as a back button.
        rlCustomToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // After load(), the list and the starting index are read from imageProvider. images then
        // refers to the same list object, so removals through images also change
        // imageProvider.images.
        imageProvider.load();
        images = imageProvider.images;
        initialPosition = imageProvider.selectIndex;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 25 dp converted to pixels and rounded up: density 2.75 gives 68.75, so 69 px. It stands
        // for the status bar height.
        systemBarHeight = (int) Math.ceil(dm.density * 25.0F);
        //屏幕的方向
        playbackHelper = new OrientationSensorHelper(this, null, null);
        playbackHelper.start();
        // Registers this activity for surface callbacks. mediaPlayer stays null until
        // surfaceCreated runs.
        svPlayBackWindow.getHolder().addCallback(this);

        // Built with the no-argument Handler constructor on the main thread, so progress updates
        // run on the UI thread.
        playHandler = new PlaybackHandler();

        sbPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止拖动滚动条时，seek到指定位置并且开始播放
                int curProgress = seekBar.getProgress();

                new StringBuilder("seekto progress:").append(curProgress).append(" max progress").append(seekBar.getMax());
                // Seeking does nothing while idle, since no file is prepared. Otherwise the player
                // seeks to the dragged millisecond position and plays, even if it was paused.
                if (playState == STATE_IDLE) {
                    return;
                }
                mediaPlayer.seekTo(curProgress);
                mediaPlayer.start();
                if (btnCenterPlay.getVisibility() == View.VISIBLE) {
                    btnCenterPlay.setVisibility(View.INVISIBLE);
                }
                playState = STATE_PLAYING;
                sbtnPublicPlay.turnOn();
                // Skips sending when an update is already queued, so only one polling chain runs
                // and the bar updates every 500 ms rather than twice as often.
                if (!playHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                    playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            }
        });


        //初始化播放窗口长度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //surface 16:9
        FrameLayout.LayoutParams surfaceLp = (FrameLayout.LayoutParams) rlVideoPlayBack.getLayoutParams();
        surfaceLp.width = displayMetrics.widthPixels;
        // The video area starts at full width with a 16:9 shape: 1080 px wide gives 1080 * 9 / 16
        // = 607.5, truncated to 607 px.
        surfaceLp.height = (int) ((displayMetrics.widthPixels + 0.0) * 9.0 / 16.0);
        rlVideoPlayBack.setLayoutParams(surfaceLp);

        galleryAdapter = new AlbumDetailGalleryAdapter(this, images);
        // Handles the play button inside a gallery item. The video area and progress bar are shown
        // first, then only type 3 items are prepared, using the current gallery selection.
        galleryAdapter.onPlayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = galPhotoGalley.getSelectedItemPosition();
                rlVideoPlayBack.setVisibility(View.VISIBLE);
                llProgressBar.setVisibility(View.VISIBLE);

                String filePath = null;
                {
                    if (!imageProvider.isEmpty()) {
                        Image image = imageProvider.getImage(pos);
                        int curstatus = image.getType();
                        filePath = image.getBigImagePath();
                        if (curstatus == 3) {
                            currentFilePath = filePath;
                            new StringBuilder("当前文件位置filePath:").append(currentFilePath);
                            rlVideoPlayBack.setVisibility(View.VISIBLE);
                            svPlayBackWindow.setVisibility(View.VISIBLE);
                            llProgressBar.setVisibility(View.VISIBLE);
                            // preparePlayback reads the selection again itself, so pos here only
                            // chooses the path stored in currentFilePath.
                            preparePlayback();
                        }


                    }
                }
            }
        };
        galPhotoGalley.setAdapter(galleryAdapter);
        // Opens on the item recorded in imageProvider's selectIndex.
        galPhotoGalley.setSelection(initialPosition);


        galPhotoGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps on an item toggle the bars only in portrait.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toggleToolBarVisibility();
                }
            }
        });


        galPhotoGalley.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Each selection stops the player, returns to idle and hides the video area before
            // showing the new item's date and camera. This assumes surfaceCreated has already made
            // mediaPlayer.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                //当前停止播放，修改当前状态
                mediaPlayer.stop();
                playState = STATE_IDLE;
                sbtnPublicPlay.turnOff();
                playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                rlVideoPlayBack.setVisibility(View.INVISIBLE);

                // The play switch is hidden first and shown again below only for type 3 items.
                sbtnPublicPlay.setVisibility(View.GONE);
                if (!imageProvider.isEmpty()) {
                    Image image = imageProvider.getImage(pos);
                    //设置时间
                    tvPhotoDate.setText(image.getImageDetailDateInfo());

                    //设置相机
                    DXOpenSDK.getInstance().getCamera(image.getCameraId(),
                            new ApiCallback(AlbumDetailActivity.this) {
                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void handleSuccess(int statusCode, Object result) {
                                    DX_CameraListRspModel response = (DX_CameraListRspModel) result;
                                    // The camera name comes from the first entry of the returned
                                    // list. A null or empty response, or an error, shows only the
                                    // "from" label.
                                    if (response != null && response.cameraList != null && response.cameraList.size() > 0) {
                                        tvCameraName.setText(getResources().getText(R.string.album_detail_from) + " " + response.cameraList.get(0).cameraName);

                                    } else {
                                        tvCameraName.setText(getResources().getText(R.string.album_detail_from));
                                    }
                                }

                                @Override
                                public void handleError(int statusCode, String error) {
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

            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping and releasing frees the player. Setting the field to null makes
        // PlaybackHandler's null check skip it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Clearing this list also empties imageProvider.images, because it is the same object.
        if (images != null) {
            images.clear();
            images = null;
        }

        // Removes queued progress messages so none arrive after the activity is destroyed.
        if (playHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            playHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        playbackHelper = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation sensing follows the visible lifetime: it resumes in onStart and pauses in
        // onStop.
        playbackHelper.resume();
    }

    @Override
    protected void onStop() {
        playbackHelper.pause();
        super.onStop();
    }

    /**
     * Only the video area and the progress overlay get special handling. The other listed views
     * fall through to return false, so their normal touch handling runs.
     */
    @OnTouch({R.id.galPhotoGalley, R.id.flGallery, R.id.btnCenterPlay, R.id.sbPlayProgress, R.id.rlVideoPlayBack, R.id.llProgressBar})
    public boolean onTouch(View view,MotionEvent motionEvent) {

        switch (view.getId()) {
            case R.id.rlVideoPlayBack:
                // In landscape the video area leaves its touches unhandled here.
                if (orientation != Configuration.ORIENTATION_PORTRAIT){return false;}
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownPosition = galPhotoGalley.getSelectedItemPosition();
                    new StringBuilder(" rlVideoPlayBack  ACTION_DOWN pos=").append(touchDownPosition);
                }

                // Any move hides the video area. On ACTION_UP it is shown again only if the
                // selection matches the one at ACTION_DOWN: down at 2 and up at 3 keeps it hidden.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    rlVideoPlayBack.setVisibility(View.INVISIBLE);
                }


                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new StringBuilder(" rlVideoPlayBack  ACTION_UP curPos=").append(galPhotoGalley.getSelectedItemPosition());
                    if (touchDownPosition != galPhotoGalley.getSelectedItemPosition()) {
                        rlVideoPlayBack.setVisibility(View.INVISIBLE);
                    } else {
                        rlVideoPlayBack.setVisibility(View.VISIBLE);
                    }
                }

                //把触摸事件交给gallery处理，自身不消费
                galPhotoGalley.onTouchEvent(motionEvent);

                FrameLayout.LayoutParams  frameParams = (FrameLayout.LayoutParams ) rlVideoPlayBack.getLayoutParams();
                new StringBuilder("视频播放 width=").append(frameParams.width).append(" height=").append(frameParams.height);
                new StringBuilder("视频播放 width=").append(rlVideoPlayBack.getMeasuredWidth()).append(" height=").append(rlVideoPlayBack.getMeasuredHeight());

                // Returns false after forwarding the event to the gallery by hand, so the video
                // area does not claim it.
                return false;

            case R.id.llProgressBar:

                // Consuming every touch on the progress overlay keeps it from reaching the views
                // behind it.
                return true;

        }
        return false;

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reuses an existing player when a surface is recreated and binds it to the new holder.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.setDisplay(holder);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the state becomes paused, not idle. The next play press therefore
                // calls start() on the prepared file instead of preparing it again.
                playState = STATE_PAUSED;
                sbtnPublicPlay.turnOff();
                btnCenterPlay.setVisibility(View.VISIBLE);
                int totalTime = AlbumDetailActivity.this.mediaPlayer.getDuration();
                // The bar is set to the end by hand because polling stops once isPlaying() turns
                // false.
                sbPlayProgress.setProgress(totalTime);
            }
        });

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    /**
     * A self-rescheduling poller. Each MSG_UPDATE_PROGRESS copies the duration and position into
     * the seek bar, and queues the next message 500 ms later while the player is playing.
     */
    final class PlaybackHandler extends Handler {
        public PlaybackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // update progress bar
                case MSG_UPDATE_PROGRESS:

                    // When the player is null or not playing, the loop ends and the switch is
                    // turned off. A new message has to be sent to start polling again.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                        int totalTime = mediaPlayer.getDuration();
                        int currentPosition = mediaPlayer.getCurrentPosition();

                        new StringBuilder("handleMessage....totalTime:").append(totalTime).append(" , currentPosition").append(currentPosition);
                        sbPlayProgress.setMax(totalTime);
                        sbPlayProgress.setProgress(currentPosition);
                        // Stops rescheduling once the position reaches the duration, for example
                        // 12000 of 12000 ms.
                        if (currentPosition < totalTime) {
                            //每500ms更新一次进度条
                            playHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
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
}
