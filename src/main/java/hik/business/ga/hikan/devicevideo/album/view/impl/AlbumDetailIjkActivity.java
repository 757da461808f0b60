/*
 * Shows album items from the launch bundle in a swipeable Gallery, displaying photos and playing
 * video items through an IjkMediaPlayer drawn on a SurfaceView. The Gallery's selected index
 * drives the screen: changing the selection stops playback and resets the controls, play clicks
 * build a fresh player through preparePlayer and startPlayback, and delete removes the item from
 * the list and its files from disk. playState tracks idle, playing and paused, and PlaybackHandler
 * polls the player every 500 ms while it plays to refresh the seek bar and time labels.
 * Orientation changes resize the playback area, show a full-screen image for photos in landscape,
 * and toggle the toolbar and window full-screen flag. onCreate must run first, since it binds the
 * views, loads the data and creates the handler that the other methods use.
 */
package hik.business.ga.hikan.devicevideo.album.view.impl;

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
import android.view.Window;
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

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.squareup.picasso.Picasso;
import com.videogo.util.Utils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.OrientationSensorHelper;
import hik.business.ga.hikan.common.util.TimeUtils;
import com.hikvision.mobile.widget.SwitchButton;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.album.adapter.AlbumDetailAdapter;
import hik.business.ga.hikan.devicevideo.album.loader.ImageBundleStore;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 相册图片预览界面
 */
public class AlbumDetailIjkActivity extends AppCompatActivity implements
        View.OnClickListener, SurfaceHolder.Callback, View.OnTouchListener{

    //通用控件
    ImageButton playButton = null; //播放按钮
    SeekBar progressSeekBar = null;
    RelativeLayout playBackLayout = null; //播放主界面
    SwitchButton playSwitch = null;
    SwitchButton shareSwitch = null;
    SwitchButton deleteSwitch = null;
    RelativeLayout playControlLayout = null; //播放控制界面
    RelativeLayout rootLayout = null; //根目录
    LinearLayout progressLayout = null; //进度条
    TextView currentTimeText = null; //当前时间
    TextView totalTimeText = null; //文件总时长
    /**
     * Screen size in pixels, read once in onCreate and not re-read on rotation, so later layout
     * math uses the size from startup.
     */
    private int screenWidth; //屏幕宽
    private int screenHeight; //屏幕高
    /**
     * Set to 25 dp converted to pixels and rounded up, for example 75 at density 3.0; only
     * subtracted from the available height in portrait.
     */
    private int barHeight; //自定义标题栏高度
    ImageView backButton = null; //返回
    RelativeLayout toolBar = null; //标题栏
    Gallery gallery = null;
    TextView photoDateText = null; //照片拍摄时间
    TextView cameraNameText = null; //相機名
    LinearLayout photoInfoLayout = null; //照片信息布局
    ImageView fullScreenImage = null; //全屏照片控件
    FrameLayout galleryContainer = null; //照片控件

    //图片数据
    ArrayList<ImageItem> items = null;
    /**
     * Index to select when the screen opens, taken from the store's selectIndex after loading.
     */
    private int initialPosition = 0;
    /**
     * Built with the activity at field initialisation, but its data is filled only by
     * loadFromBundle in onCreate.
     */
    ImageBundleStore dataManager = new ImageBundleStore(this);
    AlbumDetailAdapter adapter = null;

    //播放数据
    SurfaceView playerSurface = null;
    String filePath = "";
    /**
     * Replaced by preparePlayer each time playback starts. It stays null until the surface is
     * created or playback is first requested, and is set back to null in onDestroy.
     */
    IMediaPlayer mediaPlayer = null;
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    /**
     * Holds one of the three STATE_ constants; the play/pause branch in onClick switches on it.
     */
    int playState = STATE_IDLE;
    PlaybackHandler playbackHandler = null;
    private final int MSG_UPDATE_PROGRESS = 10;
    /**
     * Gallery selection captured at ACTION_DOWN on the playback area and compared at ACTION_UP, to
     * tell a swipe to another item from a tap.
     */
    private int touchDownPosition = -1;

    // 屏幕方向状态记录
    int orientation = 1; // 默认竖屏, 1 竖屏, 2 横屏

    /**
     * Created and started in onCreate, then resumed in onStart and paused in onStop.
     */
    private OrientationSensorHelper lifecycleTracker = null;

    public AlbumDetailIjkActivity() {
    }

    /**
     * 更新播放窗口布局
     */
    private void updatePlayViewLayout() {
        // 计算当前播放窗口的实际宽高
        int realScreenWidth = screenWidth;
        // 竖屏，高度减去导航条
        int realScreenHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - barHeight
                : screenHeight;

        // 计算播放窗口布局
        RelativeLayout.LayoutParams layoutParams = Utils.getPlayViewLp(
                0.5625, orientation,
                screenWidth, (int) (screenWidth * 0.5625f),
                realScreenWidth, realScreenHeight);

        // Only the width and height of the computed params are carried over into FrameLayout
        // params; any rules or margins they hold are dropped.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout
                .LayoutParams(layoutParams.width, layoutParams.height);

        // 竖屏由于控制显示和隐藏，需要限制
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            frameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        fullScreenImage.setLayoutParams(frameLayoutParams);
    }

    /**
     * 控制面板的显示与隐藏
     */
    final void toggleControls() {
        int currentPosition = gallery.getSelectedItemPosition();
        ImageItem curImageItem = dataManager.getImage(currentPosition);
        if (curImageItem != null &&
                orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (playBackLayout.getVisibility() == View.VISIBLE) {
                playBackLayout.setVisibility(View.INVISIBLE);
                playControlLayout.setVisibility(View.INVISIBLE);
                photoInfoLayout.setVisibility(View.INVISIBLE);
            } else {
                playBackLayout.setVisibility(View.VISIBLE);
                playControlLayout.setVisibility(View.VISIBLE);
                photoInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 视频文件播放
     */
    final void startPlayback() {
        String filePath = null;
        int currentPosition = gallery.getSelectedItemPosition();
        if (!dataManager.isEmpty()) {
            ImageItem curImageItem = dataManager.getImage(currentPosition);
            int type = curImageItem.type;
            filePath = curImageItem.bigImagePath;
            // 3 为视频
            if (type != 3 || filePath == null || filePath.isEmpty()) {
                return;
            }
        }
        // The local filePath shadows the field; this copies it into the field that setDataSource
        // reads below.
        this.filePath = filePath;
        // Always builds a new player, releasing the previous one, so no state from an earlier file
        // carries over.
        preparePlayer();
        if (mediaPlayer != null) {
            try {
                // If the source cannot be set, the error is printed and playback is abandoned,
                // leaving the new player with no data source.
                mediaPlayer.setDataSource(this.filePath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Preparation completes asynchronously. The playing state, seek bar max and progress
            // polling are set in the onPrepared listener, not here.
            mediaPlayer.prepareAsync();
            mediaPlayer.start();
        }

    }

    /**
     * 设置监听器，建议每次切换文件路径都重新初始化播放器
     */
    private void preparePlayer(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }

        IjkMediaPlayer mp = new IjkMediaPlayer();
        //开启硬解码
        mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mediaPlayer = mp;
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                String duration =  "onPrepared:  duration=" + mediaPlayer.getDuration();
                // Duration is in milliseconds, so seek bar progress is measured in milliseconds
                // throughout.
                progressSeekBar.setMax((int) mediaPlayer.getDuration());
                // Shows whole seconds as a bare number, for example 65 for 65000 ms, until the
                // handler's first tick replaces it with TimeUtils formatting.
                totalTimeText.setText(String.valueOf(mediaPlayer.getDuration()/1000));
                // Starts the polling chain. PlaybackHandler only reschedules itself while the
                // player reports isPlaying.
                playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                playState = STATE_PLAYING;
                playSwitch.turnOn();
                playButton.setVisibility(View.INVISIBLE);
                playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        });
        // Attaches the current surface. surfaceCreated attaches the holder again once the surface
        // exists.
        mediaPlayer.setDisplay(playerSurface.getHolder());
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Returns to idle, so the next play click rebuilds the player through
                // startPlayback rather than resuming. It also moves the seek bar to the full
                // duration.
                playState = STATE_IDLE;
                playSwitch.turnOff();
                playButton.setVisibility(View.VISIBLE);
                int total_duration = (int)mediaPlayer.getDuration();
                progressSeekBar.setProgress(total_duration);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == DeviceVideoResources.IdRes.btnCenterPlay || id == DeviceVideoResources.IdRes.sbtnPublicPlay) {
            //开始或暂停
            if (mediaPlayer != null) {
                switch (playState) {
                    case STATE_IDLE:
                        if (playBackLayout.getVisibility() == View.INVISIBLE) {
                            playBackLayout.setVisibility(View.VISIBLE);
                        }
                        // If the player is not yet playing when the next message is handled, the
                        // handler only turns the switch off; onPrepared sends its own progress
                        // messages once ready.
                        startPlayback();
                        playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        break;
                    case STATE_PLAYING:
                        // No message is sent here, so polling stops at the next tick, when
                        // isPlaying is false.
                        mediaPlayer.pause();
                        playState = STATE_PAUSED;
                        playSwitch.turnOff();
                        playButton.setVisibility(View.VISIBLE);
                        break;
                    case STATE_PAUSED:
                        // Resumes the existing player without rebuilding it, then restarts
                        // polling.
                        mediaPlayer.start();
                        playState = STATE_PLAYING;
                        playSwitch.turnOn();
                        playButton.setVisibility(View.INVISIBLE);
                        playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        break;
                    default:
                        break;
                }
            }
        } else if (id == DeviceVideoResources.IdRes.sbtnPublicDelete) {
            ImageItem currentItem = (ImageItem) adapter.getItem(gallery.getSelectedItemPosition());
            if (adapter != null && currentItem != null) {
                final ImageItem item = currentItem;
                // 弹出删除提示，确定删除
                hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog customPromptDialog =
                        new hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog(AlbumDetailIjkActivity.this,
                                new hik.business.ga.hikan.common.widget.dialog.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        // 3 为视频，2 为无预览图的视频
                                        if (item.type == 3 || item.type == 2) {
                                            mediaPlayer.stop(); //如果还在播放，先停止
                                            playState = STATE_IDLE;
                                            progressSeekBar.setProgress(0); //归零
                                            playSwitch.turnOff(); //修正按钮状态
                                            playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                                            playBackLayout.setVisibility(View.INVISIBLE);
                                        }

                                        // 移除列表项目
                                        if (gallery == null || items == null) {
                                            return;
                                        }
                                        int selectPos = gallery.getSelectedItemPosition();
                                        // List size before removal, used below to tell whether the
                                        // deleted item was the last one.
                                        int beforePos = items.size();
                                        if (selectPos >= 0 && selectPos < items.size()) {
                                            ImageItem oldItem = null;
                                            // The item is taken out of the list and the gallery
                                            // refreshed before any file is deleted. A failed main
                                            // file delete returns early, but the item stays out of
                                            // the list.
                                            oldItem = items.remove(selectPos);
                                            adapter.notifyDataSetChanged();
                                            boolean success;
                                            // 先删除预览图
                                            File file = new File(oldItem.thumbnailsPath);
                                            // Type 2 items have no preview image, so their
                                            // thumbnail path is not touched.
                                            if (oldItem.type != 2 && file.exists()) {
                                                file.delete();
                                            }

                                            // 删除大图/视频文件
                                            file = new File(oldItem.bigImagePath);
                                            // A missing main file also returns here: no toast is
                                            // shown, the switch is not updated, and the screen
                                            // stays open even if the list is now empty.
                                            if (!file.exists()) {
                                                return;
                                            }
                                            success = file.delete();
                                            if (success) {
                                                // Chooses the item that now sits at the selection.
                                                // Deleting index 2 of 5 makes items.get(2) the old
                                                // index 3. Deleting the last index, 4 of 5, uses
                                                // index 3. Type 1 hides the play switch and type 3
                                                // shows it; other types leave it unchanged.
                                                if (items.size() > 0 && selectPos != beforePos - 1) {
                                                    ImageItem nextItem = items.get(selectPos);
                                                    if (nextItem.type == 1) {
                                                        playSwitch.setVisibility(View.GONE);
                                                    } else if (nextItem.type == 3) {
                                                        playSwitch.setVisibility(View.VISIBLE);
                                                    }
                                                } else if (items.size() > 0 && selectPos == beforePos - 1) {
                                                    ImageItem nextItem = items.get(selectPos - 1);
                                                    if (nextItem.type == 1) {
                                                        playSwitch.setVisibility(View.GONE);
                                                    } else if (nextItem.type == 3) {
                                                        playSwitch.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                Toast.makeText(
                                                        AlbumDetailIjkActivity.this,
                                                        DeviceVideoResources.StringRes.album_detail_delete_file_seccess,
                                                        Toast.LENGTH_SHORT).show();
                                                // Closes the screen once the last item has been
                                                // deleted.
                                                if(items.size() == 0){
                                                    finish();
                                                }


                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                customPromptDialog.setPromptText(DeviceVideoResources.StringRes.album_delete_dialog_title);
                customPromptDialog.show();
            }
        } else if (id == DeviceVideoResources.IdRes.rlVideoPlayBack) {
            //隐藏视频播放控制面板
            toggleControls();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        orientation = config.orientation;
        int currentPosition = gallery.getSelectedItemPosition();
        ImageItem curImageItem = dataManager.getImage(currentPosition);
        //更改当前图片的布局
        if (curImageItem.type == 3) { //视频
            int realScreenWidth = screenWidth;
// 竖屏，高度减去导航条
            int realScreenHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - barHeight
                    : screenHeight;
            // Same fitted-size computation as in updatePlayViewLayout.
            RelativeLayout.LayoutParams layoutParams = Utils.getPlayViewLp(
                    0.5625, orientation,
                    screenWidth, (int) (screenWidth * 0.5625f),
                    realScreenWidth, realScreenHeight);

            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(layoutParams.width,layoutParams.height);
            // In landscape the fitted size is replaced by screenHeight x screenWidth. Because
            // those were measured at startup, a 1080x1920 portrait start gives a 1920x1080 area.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                relativeLayoutParams = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
            }
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout
                    .LayoutParams(relativeLayoutParams.width, relativeLayoutParams.height);

            // 竖屏由于控制显示和隐藏，需要限制
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                frameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            }
            // Applied to playBackLayout here, whereas updatePlayViewLayout sizes fullScreenImage.
            playBackLayout.setLayoutParams(frameLayoutParams);
        } else if (curImageItem.type == 1) { //图片
            // Photos get a full-screen copy only in landscape, loaded from bigImagePath with
            // Picasso and only if the file exists.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏，显示全屏
                if (curImageItem != null) {
                    File file = new File(curImageItem.bigImagePath);
                    if (file.exists()) {
                        if (curImageItem.type == 3) {
                            File pic = new File(curImageItem.thumbnailsPath);
                            if (pic.exists()) {
                                Picasso.with(AlbumDetailIjkActivity.this).load(pic)
                                        .into(fullScreenImage);
                            }
                        } else {
                            Picasso.with(AlbumDetailIjkActivity.this).load(file).into(
                                    fullScreenImage);
                        }
                    }
                }
                // Made visible even when the file was missing, in which case the view keeps
                // whatever it last showed.
                fullScreenImage.setVisibility(View.VISIBLE);
                updatePlayViewLayout();
            } else { //竖屏, 隐藏全屏
                updatePlayViewLayout();
                fullScreenImage.setVisibility(View.GONE);
            }
        }

        // Portrait brings back the toolbar, the info bar and the control bar, and leaves window
        // full-screen mode.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 标题栏只有竖屏才会显示
            toolBar.setVisibility(View.VISIBLE);
            // 控制条、信息条也是一样
            photoInfoLayout.setVisibility(View.VISIBLE);
            playControlLayout.setVisibility(View.VISIBLE);
            //竖屏也需要取消全屏
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 横屏隐藏所有布局
            toolBar.setVisibility(View.GONE);
            // 控制条、信息条也是一样
            photoInfoLayout.setVisibility(View.GONE);
            playControlLayout.setVisibility(View.GONE);
            // 设置全屏
            Window win = getWindow();
            // Landscape hides all overlay bars and sets the window to full screen.
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_album_detail);
        //初始化控件
        backButton = (ImageView)findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        toolBar = (RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlCustomToolBar);
        gallery = (Gallery)findViewById(DeviceVideoResources.IdRes.galPhotoGalley);
        galleryContainer = (FrameLayout)findViewById(DeviceVideoResources.IdRes.flGallery);
        //初始化播放控件
        playerSurface = (SurfaceView)findViewById(DeviceVideoResources.IdRes.svPlayBackWindow);
        playButton = (ImageButton)findViewById(DeviceVideoResources.IdRes.btnCenterPlay);
        progressSeekBar = (SeekBar)findViewById(DeviceVideoResources.IdRes.sbPlayProgress);
        playBackLayout = (RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlVideoPlayBack);
        //初始化播放底部按钮
        playSwitch = (SwitchButton)findViewById(DeviceVideoResources.IdRes.sbtnPublicPlay);
        shareSwitch = (SwitchButton)findViewById(DeviceVideoResources.IdRes.sbtnPublicShare);
        deleteSwitch = (SwitchButton)findViewById(DeviceVideoResources.IdRes.sbtnPublicDelete);
        playControlLayout = (RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlPlayBackPublicControl);
        rootLayout = (RelativeLayout)findViewById(DeviceVideoResources.IdRes.activity_album_detail);
        progressLayout = (LinearLayout)findViewById(DeviceVideoResources.IdRes.llProgressBar);
        //当前时间
        currentTimeText = (TextView)findViewById(DeviceVideoResources.IdRes.tvCurrentPlayTime);
        //总时间
        totalTimeText = (TextView)findViewById(DeviceVideoResources.IdRes.tvTotalPlayTime);
        //拍摄时间
        photoDateText = (TextView)findViewById(DeviceVideoResources.IdRes.tvPhotoDate);
        //相機名
        cameraNameText = (TextView)findViewById(DeviceVideoResources.IdRes.tvCameraName);
        //照片信息布局
        photoInfoLayout = (LinearLayout)findViewById(DeviceVideoResources.IdRes.llPhotoInfo);
        //初始化全屏显示相关控件
        fullScreenImage = (ImageView)findViewById(DeviceVideoResources.IdRes.ivPhotoFullScreen);
        //监听播放按钮
        playButton.setOnClickListener(this);
        playSwitch.setOnClickListener(this);
        deleteSwitch.setOnClickListener(this);
        //监听播放界面的点击事件
        playBackLayout.setOnClickListener(this);
        //设置右滑出切换视频的监听
        galleryContainer.setOnTouchListener(this);
        // All of these views route touches to onTouch, which handles only the progress bar area
        // and the playback area specially.
        gallery.setOnTouchListener(this);
        progressSeekBar.setOnTouchListener(this);
        playButton.setOnTouchListener(this);
        playBackLayout.setOnTouchListener(this);
        progressLayout.setOnTouchListener(this);
        //初始化标题
        backButton.setImageResource(DeviceVideoResources.DrawableRes.tb_back);
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the toolbar acts as Back.
                onBackPressed();
            }
        });

        //初始化数据加载器
        dataManager.loadFromBundle();
        items = dataManager.images;
        initialPosition = dataManager.selectIndex;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        barHeight = (int) Math.ceil(25 * dm.density);

        // 初始化生命周期监听
        lifecycleTracker = new OrientationSensorHelper(this, null, null);
        lifecycleTracker.start();

        //播放器Surface设置观察者
        playerSurface.getHolder().addCallback(this);
        //创建播放进度更新Handler
        playbackHandler = new PlaybackHandler();

        //播放进度条
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is in milliseconds and is divided into whole seconds for formatting.
                // This runs for user drags and for the handler's setProgress calls alike.
                String tm = TimeUtils.formatDuration(i/1000);
                currentTimeText.setText(tm);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                String s = "seekto progress:" + progress + " max progress" + seekBar.getMax();
                // Seeks to the dropped position in milliseconds. If the player is still playing
                // afterwards, this restores the playing UI and restarts polling only when no tick
                // is pending, so two polling chains never run at once.
                mediaPlayer.seekTo(progress);
                if (mediaPlayer.isPlaying()) {
                    if (playButton.getVisibility() == View.VISIBLE) {
                        playButton.setVisibility(View.INVISIBLE);
                    }
                    playState = STATE_PLAYING;
                    playSwitch.turnOn();
                    //如果没有才发送
                    if (!playbackHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                        playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    }
                }

            }
        });
        //计算视频显示框的大小
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The cast requires playBackLayout's layout params to be FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)playBackLayout.getLayoutParams();
        layoutParams.width = metric.widthPixels;
        // Gives the area 9/16 of the width, for example 1080 wide becomes 607 high, since 607.5 is
        // truncated; adding 0.0 makes the division run in double arithmetic.
        layoutParams.height = (int)((0.0+metric.widthPixels)*9/16);
        playBackLayout.setLayoutParams(layoutParams);
        //初始化
        adapter = new AlbumDetailAdapter(this, items);
        // Play tap from an adapter item shows the playback area and progress bar first, then
        // starts playback only for type 3 items.
        adapter.playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 单击播放当前视频
                int currentPosition = gallery.getSelectedItemPosition();
                playBackLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                String filePath = null;
                if (!dataManager.isEmpty()) {
                    ImageItem curImageItem = dataManager.getImage(currentPosition);
                    int type = curImageItem.type;
                    filePath = curImageItem.bigImagePath;
                    if (type == 3) {
                        AlbumDetailIjkActivity.this.filePath = filePath;
                        String info = "当前文件位置filePath:" + AlbumDetailIjkActivity.this.filePath;
                        playBackLayout.setVisibility(View.VISIBLE);
                        playerSurface.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.VISIBLE);
                        startPlayback();
                    }
                }
            }
        };
        gallery.setAdapter(adapter);
        gallery.setSelection(initialPosition);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 单击切换控制条显示状态
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toggleControls();
                }
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection change stops playback, returns to idle, hides the playback area
                // and the play switch. The switch is shown again below only for type 3 items.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                playState = STATE_IDLE;
                playSwitch.turnOff();
                playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                playBackLayout.setVisibility(View.INVISIBLE);
                playSwitch.setVisibility(View.GONE);

                if (!dataManager.isEmpty()) {
                    ImageItem curImageItem = dataManager.getImage(i);
                    photoDateText.setText(curImageItem.getDisplayTime());
                    // Looks up the camera by the item's index asynchronously. On failure or an
                    // empty list, only the label prefix is shown.
                    DXOpenSDK.getInstance().getCamera(curImageItem.getIndex(), new BaseCallback(AlbumDetailIjkActivity.this) {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int i, String s) {
                            cameraNameText.setText(AlbumDetailIjkActivity.this.getResources().getText(DeviceVideoResources.StringRes.album_detail_from));
                        }

                        @Override
                        public void onSuccess(Object o) {
                            DX_CameraListRspModel cameraListRspModel = (DX_CameraListRspModel) o;
                            if (cameraListRspModel != null && cameraListRspModel.cameraList != null && cameraListRspModel.cameraList.size()>0) {
                                // Appends the name of the first camera in the response after the
                                // label prefix.
                                cameraNameText.setText(AlbumDetailIjkActivity.this.getResources().getText(DeviceVideoResources.StringRes.album_detail_from) + " " + cameraListRspModel.cameraList.get(0).cameraName);
                            } else {
                                cameraNameText.setText(AlbumDetailIjkActivity.this.getResources().getText(DeviceVideoResources.StringRes.album_detail_from));
                            }
                        }
                    });

                    if (curImageItem.type == 3) {
                        playSwitch.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        if (playbackHandler.hasMessages(MSG_UPDATE_PROGRESS)){
            playbackHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
        lifecycleTracker = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Paired with pause in onStop, so the orientation helper runs only while the screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 生命周期监听器通知 onStart
        lifecycleTracker.resume();
    }


    @Override
    protected void onStop() {
        // 生命周期监听器通知 onStop
        lifecycleTracker.pause();
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id == DeviceVideoResources.IdRes.flGallery || id == DeviceVideoResources.IdRes.galPhotoGalley ||
                id == DeviceVideoResources.IdRes.sbPlayProgress || id == DeviceVideoResources.IdRes.btnCenterPlay) {
        } else if (id == DeviceVideoResources.IdRes.llProgressBar) {
            // 进度条区域消费触摸事件
            return true;
        } else if (id == DeviceVideoResources.IdRes.rlVideoPlayBack ) {
            //竖屏才可以切换视频
            if (orientation == Configuration.ORIENTATION_PORTRAIT  ) {
                // In portrait the playback area passes every event on to the gallery, so swipes
                // over the video still page between items. The area hides while moving and
                // reappears on release only if the selection did not change.
                if (motionEvent.getAction() ==  MotionEvent.ACTION_DOWN) { //touch down
                    touchDownPosition = gallery.getSelectedItemPosition();
                    String touchEventInfo = " rlVideoPlayBack  ACTION_DOWN pos=" + touchDownPosition;
                }

                if (motionEvent.getAction() ==  MotionEvent.ACTION_MOVE) { //left or right move
                    playBackLayout.setVisibility(View.INVISIBLE);
                }

                 if (motionEvent.getAction() ==  MotionEvent.ACTION_UP) { //touch up
                    String touchEventInfo = " rlVideoPlayBack  ACTION_UP curPos=" + gallery.getSelectedItemPosition();
                    if (touchDownPosition != gallery.getSelectedItemPosition()) {
                        playBackLayout.setVisibility(View.INVISIBLE);
                    } else {
                        playBackLayout.setVisibility(View.VISIBLE);
                    }
                }

                gallery.onTouchEvent(motionEvent);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playBackLayout.getLayoutParams();
                String info = "视频播放 width=" + layoutParams.width + " height=" + layoutParams.height;
                info = "视频播放 width=" + playBackLayout.getMeasuredWidth() + " height=" + playBackLayout.getMeasuredHeight();
            }
            // Returning false lets the playback area's click listener, toggleControls, still fire
            // after a tap.
            return false;
        }

        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mediaPlayer == null) {
            preparePlayer();
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    //开始播放控制进度条
    final class PlaybackHandler extends Handler {
        public PlaybackHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Ends the polling chain whenever the player is missing or not playing, and
                    // turns the play switch off to match.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        //修正按钮状态
                        playSwitch.turnOff();
                        break;
                    }
                    // Both values are in milliseconds. Position 61500 with duration 125000 shows
                    // 61 and 125 seconds through TimeUtils and schedules another tick, since 61500
                    // < 125000.
                    int totalTime = (int)mediaPlayer.getDuration();
                    int currentPosition = (int) mediaPlayer.getCurrentPosition();
                    String info = "handleMessage....totalTime:" + totalTime + " , " + "currentPosition" + currentPosition;
                    info += " totalTime seconds=" + totalTime/1000;
                    String tt = TimeUtils.formatDuration(totalTime/1000);
                    String ct = TimeUtils.formatDuration(currentPosition/1000);
                    totalTimeText.setText(tt);
                    currentTimeText.setText(ct);
                    progressSeekBar.setMax(totalTime);
                    progressSeekBar.setProgress(currentPosition);
                    // Polling stops once the position reaches the duration; the completion
                    // listener then handles the end of playback.
                    if (currentPosition < totalTime) {
                        playbackHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS,500);
                    }
                    break;
                default: break;
            }
        }
    }
}
