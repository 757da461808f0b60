/*
 * Shows album items in a Gallery, shows a full-screen photo in landscape, and plays type 3 items
 * with a MediaPlayer drawn on a SurfaceView. onCreate loads items from an ImageBundleStore, binds
 * views and listeners, and selects the start position. The MediaPlayer is created in
 * surfaceCreated. Clicks and seek-bar touches then move playState between idle, playing and
 * paused, and PlaybackHandler polls the playback position onto the seek bar.
 * onConfigurationChanged resizes the playback window or photo and hides or shows the controls for
 * the new orientation. Deleting removes the selected item from the shared list and then deletes
 * its files.
 */
package hik.business.ga.hikan.devicevideo.album.view.impl;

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

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.squareup.picasso.Picasso;
import com.videogo.util.Utils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.album.adapter.AlbumDetailAdapter;
import hik.business.ga.hikan.devicevideo.album.loader.ImageBundleStore;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册详情
 */
public class AlbumDetailActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnTouchListener {

    /**
     * Pixel size of the display, read once in onCreate and never refreshed on rotation. The
     * landscape branch of onConfigurationChanged swaps the two values instead of rereading them.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Height in pixels taken off the available height in portrait, computed as ceil(density * 25).
     * For example, density 3.0 gives 75.
     */
    private int toolBarHeight;

    ImageView backButton;//返回按钮
    RelativeLayout toolBar;//工具条
    Gallery gallery;//相册的Gallery
    FrameLayout galleryContainer;//Gallery的容器
    SurfaceView surfaceView;//播放窗口
    ImageButton playButton;//视频播放按钮
    SeekBar playProgressBar;//播放进度条
    RelativeLayout playBackWindow;//播放窗口
    SwitchButton playSwitch;//视频播放按钮
    SwitchButton shareSwitch;//分享按钮
    SwitchButton deleteSwitch;//删除按钮
    RelativeLayout publicControl;//公共控件的容器
    RelativeLayout rootLayout;//Activity的跟布局
    LinearLayout progressBarLayout;//播放进度容器
    TextView currentTimeView;//当前播放时间
    TextView totalTimeView;//总播放时间
    TextView photoDateView;//图片的日期控件
    TextView cameraNameView;//图片来源摄像机
    LinearLayout photoInfoLayout;//图片详情的容器
    ImageView photoFullScreen;//全屏图片控件

    /**
     * This is the store's own list object, assigned by reference in onCreate. The adapter is built
     * on it too, so removing an item here changes what the gallery shows.
     */
    ArrayList<ImageItem> albumItems = null;

    /**
     * Start index read from the store after loading and passed to gallery.setSelection.
     */
    private int initialPosition = 0;

    /**
     * Built with this activity at field initialisation. Its data is only usable after
     * loadFromBundle runs in onCreate.
     */
    ImageBundleStore dataManager = new ImageBundleStore(this);

    AlbumDetailAdapter adapter = null;

    String currentFilePath = "";
    MediaPlayer mediaPlayer = null;
    /**
     * Playback states. Idle becomes playing in the prepared callback. Playing and paused swap in
     * onClick. Completion, selection change and delete set the state back to idle.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    int playState = STATE_IDLE;

    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main
     * thread's looper and may touch views directly.
     */
    PlaybackHandler playbackHandler = null;
    /**
     * The only message code the handler acts on. One self-rescheduling chain of it drives the seek
     * bar.
     */
    private final int MSG_UPDATE_PROGRESS = 10;

    /**
     * Gallery position recorded on ACTION_DOWN over the playback window and compared on ACTION_UP
     * to see whether a swipe changed the selection.
     */
    private int pressedPosition = -1;
    /**
     * Starts as portrait and changes only in onConfigurationChanged. toggleControls, the item
     * click and onTouch all test it.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Started in onCreate, then resumed and paused in step with onStart and onStop.
     */
    private OrientationSensorHelper helper = null;

    /*调整图片大小*/
    private void adjustPhotoLayout(){
        // Portrait leaves out the toolbar height from the available height, while landscape uses
        // the whole screen height. For a 1080x1920 screen with a 75 px toolbar, portrait allows
        // 1080x1845.
        int defaultWidth = screenWidth;
        int defaultHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - toolBarHeight : screenHeight;
        // Ratio of 9/16 = 0.5625. A width of 1080 gives (int)(1080 * 0.5625) = 607 as the
        // preferred height.
        double ratio = (double)9/(double)16;

        RelativeLayout.LayoutParams playBackWindowLayoutParams = Utils.getPlayViewLp(ratio, orientation, screenWidth, (int)(screenWidth * ratio), defaultWidth, defaultHeight);
        // Only the width and height from the computed RelativeLayout params are copied into
        // FrameLayout params, which suit the photo view. In portrait the photo is also centred
        // vertically.
        FrameLayout.LayoutParams photoViewLayoutParams = new FrameLayout.LayoutParams(
                playBackWindowLayoutParams.width, playBackWindowLayoutParams.height);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            photoViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        photoFullScreen.setLayoutParams(photoViewLayoutParams);
    }

    /**
     * Does nothing in landscape or when the store returns no item for the selected position.
     * Otherwise the toolbar's current visibility decides whether all three bars are hidden or
     * shown, so they stay in step. INVISIBLE keeps their layout space, unlike the GONE used in
     * landscape.
     */
    final void toggleControls() {
        int selectedId = gallery.getSelectedItemPosition();
        ImageItem selectedImage = dataManager.getImage(selectedId);
        if (selectedImage == null || orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        if (toolBar.getVisibility() == View.VISIBLE) {
            //隐藏空间
            toolBar.setVisibility(View.INVISIBLE);
            publicControl.setVisibility(View.INVISIBLE);
            photoInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            publicControl.setVisibility(View.VISIBLE);
            photoInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays only the selected item, and returns unless its type is 3 and its path is non-empty.
     * The player is used on the main thread, so prepare() blocks the UI while the file opens.
     */
    final void startPlayback() {
        try {
            int selectedId = gallery.getSelectedItemPosition();
            String filePath = null;
            if (!dataManager.isEmpty()) {
                ImageItem selectedImage = dataManager.getImage(selectedId);
                int type = selectedImage.type;
                filePath = selectedImage.bigImagePath;
                if (type != 3 || filePath == null || filePath.isEmpty()) {
                    return;
                }

            }

            // reset() returns the player to its idle state from stopped, playing or completed,
            // which setDataSource requires.
            currentFilePath = filePath;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous and blocks until the file is opened. An IOException from it
            // or from setDataSource is caught, the playback window is hidden and a message is shown.
            mediaPlayer.prepare();
            // When the prepared callback runs, it does the work that needs a ready player: reading
            // the duration, starting playback, setting the playing state and starting the progress
            // poll.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mediaPlayer) {
                    // The seek bar max is the duration in milliseconds, so the bar's progress and
                    // seekTo share the same unit. The total-time text shows the raw millisecond
                    // number, for example 12345.
                    playProgressBar.setMax(AlbumDetailActivity.this.mediaPlayer.getDuration());
                    totalTimeView.setText(String.valueOf(AlbumDetailActivity.this.mediaPlayer.getDuration()));
                    AlbumDetailActivity.this.mediaPlayer.start();
                    playState = STATE_PLAYING;
                    playSwitch.turnOn();
                    playButton.setVisibility(View.INVISIBLE);
                    playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            });
        } catch (IOException e) {
            // On failure playState is left unchanged. Only the playback window is hidden and a
            // message is shown.
            e.printStackTrace();
            playBackWindow.setVisibility(View.INVISIBLE);
            Toast.makeText(AlbumDetailActivity.this, "视频播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The centre button and the bar's play switch share one state machine. Both are ignored
        // until surfaceCreated has built the player.
        if (id == DeviceVideoResources.IdRes.btnCenterPlay || id == DeviceVideoResources.IdRes.sbtnPublicPlay) {
            if (mediaPlayer != null) {
                switch (playState) {
                    // A window hidden by a swipe or by a failure is shown again before playback
                    // starts.
                    case STATE_IDLE:
                        if (playBackWindow.getVisibility() == View.INVISIBLE) {
                            playBackWindow.setVisibility(View.VISIBLE);
                        }
                        startPlayback();
                        // The handler only updates while the player reports isPlaying. Otherwise
                        // it just turns the switch off, and the prepared callback sends its own
                        // update.
                        playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        break;
                    case STATE_PLAYING:
                        // No message is removed here. The poll stops by itself on its next run,
                        // because isPlaying is then false.
                        mediaPlayer.pause();
                        playState = STATE_PAUSED;
                        playSwitch.turnOff();
                        playButton.setVisibility(View.VISIBLE);
                        break;
                    case STATE_PAUSED:
                        // Resuming must send a new update message, since the earlier poll chain
                        // ended at the pause.
                        mediaPlayer.start();
                        playState = STATE_PLAYING;
                        playSwitch.turnOn();
                        playButton.setVisibility(View.INVISIBLE);
                        playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        break;
                }
            }
        } else if (id == DeviceVideoResources.IdRes.sbtnPublicDelete) {
            // The item is captured as final so the dialog callback deletes the item that was
            // selected when the dialog opened.
            final ImageItem item = (ImageItem) adapter.getItem(gallery.getSelectedItemPosition());
            if (adapter == null || item == null) {
                return;
            }
            CustomPromptDialog mDialog = new CustomPromptDialog(AlbumDetailActivity.this, new DialogListener() {
                @Override
                public final void onCancel() {

                }

                @Override
                public final void onConfirm() {
                    // Types 3 and 2 stop the player and reset the seek bar and switch before
                    // removal. The update message sent afterwards finds the player stopped and
                    // turns the switch off.
                    if (item.type == 3 || item.type == 2) {
                        mediaPlayer.stop();
                        playState = STATE_IDLE;
                        playProgressBar.setProgress(0);
                        playSwitch.turnOff();
                        playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        playBackWindow.setVisibility(View.INVISIBLE);
                    }
                    if (gallery == null || albumItems == null) {
                        return;
                    }
                    int position = gallery.getSelectedItemPosition();
                    // The size before removal tells whether the last item was deleted. For
                    // example, with size 5 and position 4 (size - 1), the next selected item is at
                    // index 3. For any other position, the item that shifted into the same index
                    // is next.
                    int size = albumItems.size();//最原始长度
                    if (position >= 0 && position < albumItems.size()) {
                        ImageItem item = albumItems.remove(position);
                        // The adapter is told at once, so the item leaves the gallery even if
                        // deleting its files then fails.
                        adapter.notifyDataSetChanged();
                        File thumbnailFile = new File(item.thumbnailsPath);
                        boolean deleteSuccess = false;
                        // Type 2 items count as deleted without touching a thumbnail file. Every
                        // other type must remove its thumbnail first (a missing one counts as
                        // removed), and the big file is deleted only after that succeeds.
                        deleteSuccess = item.type == 2 ? true
                                : (!thumbnailFile.exists() || thumbnailFile.delete());

                        // The big file must exist and be deleted for the toast and the possible
                        // finish to happen. If it is missing, the item has still left the list,
                        // but the activity stays open even when the list is now empty.
                        if (deleteSuccess) {
                            File bigFile = new File(item.bigImagePath);
                            if (bigFile.exists() && bigFile.delete()) {
                                // The play switch follows the item that takes the deleted one's
                                // place. Types other than 1 and 3 leave its visibility as it was.
                                if (albumItems.size() > 0 && position != size - 1) {
                                    ImageItem selectedImage = albumItems.get(position);
                                    if (selectedImage.type == 1) {
                                        playSwitch.setVisibility(View.GONE);
                                    } else if (selectedImage.type == 3) {
                                        playSwitch.setVisibility(View.VISIBLE);
                                    }
                                } else if (albumItems.size() > 0 && position == size - 1) {
                                    ImageItem selectedImage = albumItems.get(position - 1);
                                    if (selectedImage.type == 1) {
                                        playSwitch.setVisibility(View.GONE);
                                    } else if (selectedImage.type == 3) {
                                        playSwitch.setVisibility(View.VISIBLE);
                                    }
                                }
                                Toast.makeText(AlbumDetailActivity.this, DeviceVideoResources.StringRes.album_detail_delete_file_seccess, Toast.LENGTH_SHORT).show();
                                if (albumItems.size() == 0) {
                                    // Closes the screen once the last item has been removed.
                                    finish();
                                }
                            }
                        }
                    }
                }
            });
            // Nothing is deleted until the user confirms in the dialog.
            mDialog.setPromptText(DeviceVideoResources.StringRes.album_delete_dialog_title);
            mDialog.show();
        } else if (id == DeviceVideoResources.IdRes.rlVideoPlayBack) {
            // A click on the playback window reaches here only because onTouch returns false for
            // it.
            toggleControls();
        }
    }

    /**
     * 进行屏幕方向变化监听处理
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Re-lays out the screen for the new orientation. Type 3 items resize the playback window
        // and type 1 items switch the full-screen photo on or off. Afterwards the bars and the
        // fullscreen window flag follow the orientation.
        super.onConfigurationChanged(config);
        orientation = config.orientation;

        // Reads the selected item straight from the store. The branches below read its type
        // without a null check.
        int selectedId = gallery.getSelectedItemPosition();
        ImageItem selectedImage = dataManager.getImage(selectedId);

        //视频显示window的调整
        if (selectedImage.type == 3) {
            int defaultWidth = screenWidth;
            int defaultHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - toolBarHeight : screenHeight;
            double ratio = (double)9/(double)16;
            RelativeLayout.LayoutParams playBackWindowLayoutParams = Utils.getPlayViewLp(ratio, orientation, screenWidth, (int)(screenWidth * ratio), defaultWidth, defaultHeight);

            RelativeLayout.LayoutParams playSurfaceLayoutParams = new RelativeLayout.LayoutParams(
                    playBackWindowLayoutParams.width, playBackWindowLayoutParams.height);
            // In landscape the size is the captured height by the captured width. If the values
            // were captured in portrait as 1080x1920, that gives 1920x1080 to fill the screen.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playSurfaceLayoutParams = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
            }
            // playBackWindow sits in a FrameLayout, as its cast in onCreate shows. So only the
            // width and height are carried over into FrameLayout params, and the window is centred
            // vertically in portrait.
            FrameLayout.LayoutParams playBackWindowParams = new FrameLayout.LayoutParams(
                    playSurfaceLayoutParams.width, playSurfaceLayoutParams.height);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                playBackWindowParams.gravity = Gravity.CENTER_VERTICAL;
            }

            playBackWindow.setLayoutParams(playBackWindowParams);
        } else if (selectedImage.type == 1) {
            // In landscape a photo is loaded into the full-screen ImageView, but only if its big
            // file exists, and the view is then shown. In portrait the view is resized and hidden.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (selectedImage != null) {
                    File bigPhotoFile = new File(selectedImage.bigImagePath);
                    if (bigPhotoFile.exists()) {
                        if (selectedImage.type == 3) {
                            File firstPhotoFile = new File(selectedImage.thumbnailsPath);
                            if (firstPhotoFile.exists()) {
                                Picasso.with(AlbumDetailActivity.this)
                                        .load(firstPhotoFile)
                                        .into(photoFullScreen);
                            }
                        } else {
                            Picasso.with(AlbumDetailActivity.this)
                                    .load(bigPhotoFile)
                                    .into(photoFullScreen);
                        }

                    }
                }
                photoFullScreen.setVisibility(View.VISIBLE);
                adjustPhotoLayout();
            } else {
                adjustPhotoLayout();
                photoFullScreen.setVisibility(View.GONE);
            }
        }

        // Rotating back to portrait always shows all three bars, whatever toggleControls left them
        // as. Landscape hides them with GONE and sets the fullscreen window flag.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolBar.setVisibility(View.VISIBLE);
            photoInfoLayout.setVisibility(View.VISIBLE);
            publicControl.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            toolBar.setVisibility(View.GONE);
            photoInfoLayout.setVisibility(View.GONE);
            publicControl.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Activity的创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view is looked up before any listener or layout call below uses it.
        setContentView(DeviceVideoResources.LayoutRes.activity_album_detail);
        backButton = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        toolBar = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlCustomToolBar);
        gallery = (Gallery) findViewById(DeviceVideoResources.IdRes.galPhotoGalley);
        galleryContainer = (FrameLayout) findViewById(DeviceVideoResources.IdRes.flGallery);
        surfaceView = (SurfaceView) findViewById(DeviceVideoResources.IdRes.svPlayBackWindow);
        playButton = (ImageButton) findViewById(DeviceVideoResources.IdRes.btnCenterPlay);
        playProgressBar = (SeekBar) findViewById(DeviceVideoResources.IdRes.sbPlayProgress);
        playBackWindow = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlVideoPlayBack);
        playSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.sbtnPublicPlay);
        shareSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.sbtnPublicShare);
        deleteSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.sbtnPublicDelete);
        publicControl = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlPlayBackPublicControl);
        rootLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.activity_album_detail);
        progressBarLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.llProgressBar);
        currentTimeView = (TextView) findViewById(DeviceVideoResources.IdRes.tvCurrentPlayTime);
        totalTimeView = (TextView) findViewById(DeviceVideoResources.IdRes.tvTotalPlayTime);
        photoDateView = (TextView) findViewById(DeviceVideoResources.IdRes.tvPhotoDate);
        cameraNameView = (TextView) findViewById(DeviceVideoResources.IdRes.tvCameraName);
        photoInfoLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.llPhotoInfo);
        photoFullScreen = (ImageView) findViewById(DeviceVideoResources.IdRes.ivPhotoFullScreen);

        /*初始化各项控件*/
        backButton.setImageResource(DeviceVideoResources.DrawableRes.tb_back);
        // A click anywhere on the toolbar acts as the back button.
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        playButton.setOnClickListener(this);
        playSwitch.setOnClickListener(this);
        deleteSwitch.setOnClickListener(this);
        playBackWindow.setOnClickListener(this);
        // These views all send touches to onTouch. onTouch passes gallery, seek bar and button
        // touches through, swallows progress-bar touches, and forwards playback-window touches to
        // the gallery.
        galleryContainer.setOnTouchListener(this);
        gallery.setOnTouchListener(this);
        playProgressBar.setOnTouchListener(this);
        playButton.setOnTouchListener(this);
        playBackWindow.setOnTouchListener(this);
        progressBarLayout.setOnTouchListener(this);

        /*获取数据源*/
        dataManager.loadFromBundle();
        albumItems = dataManager.images;
        initialPosition = dataManager.selectIndex;

        /*获取屏幕的尺寸*/
        DisplayMetrics screenDpi = getResources().getDisplayMetrics();
        screenWidth = screenDpi.widthPixels;
        screenHeight = screenDpi.heightPixels;
        toolBarHeight = (int)Math.ceil((screenDpi.density * 25.0f));

        // Built with two null arguments. It starts here and is then paused and resumed by the
        // lifecycle methods.
        helper = new OrientationSensorHelper(this, null, null);
        helper.start();

        // The MediaPlayer is built in surfaceCreated, so playback controls work only after this
        // surface exists.
        surfaceView.getHolder().addCallback(this);

        playbackHandler = new PlaybackHandler();

        // Only the end of a drag acts. It seeks to the bar's progress in milliseconds and starts
        // playing even if playback was paused.
        playProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                new StringBuilder("seekto progress:").append(progress).append(" max progress").append(seekBar.getMax());
                mediaPlayer.seekTo(progress);
                mediaPlayer.start();
                if (playButton.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.INVISIBLE);
                }
                playState = STATE_PLAYING;
                playSwitch.turnOn();

                // The hasMessages check keeps a second polling chain from starting while one is
                // already pending.
                if (!playbackHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                    playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            }
        });

        // Sets the first window size from the window's display metrics: full width with a 16:9
        // height. For example, 1080 px wide gives (int)(1080 * 9.0 / 16) = 607 px high.
        DisplayMetrics playWindowDpi = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(playWindowDpi);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playBackWindow.getLayoutParams();
        layoutParams.width = playWindowDpi.widthPixels;
        layoutParams.height = (int) (playWindowDpi.widthPixels * 9.0 / 16);
        playBackWindow.setLayoutParams(layoutParams);

        // The adapter gets the shared list. Its play-click listener shows the playback window and
        // progress bar, and starts playback only for type 3 items.
        adapter = new AlbumDetailAdapter(this, albumItems);
        adapter.playClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int selectedId = gallery.getSelectedItemPosition();
                playBackWindow.setVisibility(View.VISIBLE);
                progressBarLayout.setVisibility(View.VISIBLE);

                String filePath = null;
                if (!dataManager.isEmpty()) {
                    ImageItem selectedImage = dataManager.getImage(selectedId);
                    int type = selectedImage.type;
                    filePath = selectedImage.bigImagePath;
                    if (type == 3) {
                        currentFilePath = filePath;
                        new StringBuilder("当前文件位置filePath:").append(currentFilePath);
                        playBackWindow.setVisibility(View.VISIBLE);
                        surfaceView.setVisibility(View.VISIBLE);
                        progressBarLayout.setVisibility(View.VISIBLE);
                        startPlayback();
                    }
                }
            }
        };
        // The adapter must be set before setSelection, because the start index refers to its
        // items.
        gallery.setAdapter(adapter);
        gallery.setSelection(initialPosition);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps on a gallery item toggle the bars only in portrait.
                if (orientation == Configuration.ORIENTATION_PORTRAIT){
                    toggleControls();
                }
            }
        });

        // Each change of selection stops any playback and hides the window and play switch. It
        // then shows the new item's date, looks up its camera name, and shows the switch again
        // only for type 3.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mediaPlayer.stop();
                playState = STATE_IDLE;
                playSwitch.turnOff();
                playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                playBackWindow.setVisibility(View.INVISIBLE);
                playSwitch.setVisibility(View.GONE);

                if (!dataManager.isEmpty()) {
                    ImageItem selectedImage = dataManager.getImage(position);
                    photoDateView.setText(selectedImage.getDisplayTime());
                    // The camera lookup is asynchronous. On failure, or when the result is null or
                    // has no cameras, only the prefix text is shown. Otherwise the first camera's
                    // name is appended after a space.
                    DXOpenSDK.getInstance().getCamera(selectedImage.getIndex(), new BaseCallback(AlbumDetailActivity.this) {
                        @Override
                        public final void onFinish() {

                        }

                        @Override
                        public final void onFailure(int code, String message) {
                            cameraNameView.setText(getResources().getText(
                                    DeviceVideoResources.StringRes.album_detail_from));
                        }

                        @Override
                        public final void onSuccess(Object response) {
                            DX_CameraListRspModel model = (DX_CameraListRspModel) response;
                            if (model != null && model.cameraList != null && model.cameraList.size() > 0) {
                                cameraNameView.setText(getResources().getText(
                                        DeviceVideoResources.StringRes.album_detail_from) + " " + model.cameraList.get(0).cameraName);
                            } else {
                                cameraNameView.setText(getResources().getText(
                                        DeviceVideoResources.StringRes.album_detail_from));
                            }
                        }
                    });
                    if (selectedImage.type == 3) {
                        playSwitch.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped, released and set to null, so the handler's null check skips any
        // poll that still runs.
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing this list also empties the store's list, because both names refer to the same
        // object.
        if(albumItems != null){
            albumItems.clear();
            albumItems = null;
        }
        // Pending progress messages are removed so no queued poll runs after teardown.
        if(playbackHandler.hasMessages(MSG_UPDATE_PROGRESS)){
            playbackHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
        helper = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the default state handling runs. The selection and playback state are not restored
        // here.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the saved state, so a recreated activity starts again from the store in
        // onCreate.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The orientation helper runs only while the activity is visible, paired with the pause in
        // onStop.
        helper.resume();
    }

    @Override
    protected void onStop() {
        helper.pause();
        super.onStop();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the touched view handle the event itself. Returning true swallows
        // it, so the progress bar container keeps touches from reaching the views behind it.
        int id = view.getId();
        if (id == DeviceVideoResources.IdRes.flGallery || id == DeviceVideoResources.IdRes.galPhotoGalley ||
                id == DeviceVideoResources.IdRes.sbPlayProgress || id == DeviceVideoResources.IdRes.btnCenterPlay) {
            return false;
        }
        if (id == DeviceVideoResources.IdRes.llProgressBar) {
            return true;
        }
        // In portrait, touches on the playback window are forwarded to the gallery so a swipe over
        // the video still pages the gallery. The window is hidden while moving. On ACTION_UP it is
        // shown only if the selection is the same as at ACTION_DOWN.
        if (id == DeviceVideoResources.IdRes.rlVideoPlayBack && orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                pressedPosition = gallery.getSelectedItemPosition();
                new StringBuilder(" rlVideoPlayBack  ACTION_DOWN pos=").append(pressedPosition);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                playBackWindow.setVisibility(View.INVISIBLE);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                new StringBuilder(" rlVideoPlayBack  ACTION_UP curPos=").append(gallery.getSelectedItemPosition());
                if (pressedPosition != gallery.getSelectedItemPosition()) {
                    playBackWindow.setVisibility(View.INVISIBLE);
                } else {
                    playBackWindow.setVisibility(View.VISIBLE);
                }
            }

            gallery.onTouchEvent(motionEvent);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playBackWindow.getLayoutParams();
            new StringBuilder("视频播放 width=").append(layoutParams.width).append(" height=")
                    .append(layoutParams.height);
            new StringBuilder("视频播放 width=").append(playBackWindow.getMeasuredWidth()).append(" height=")
                    .append(playBackWindow.getMeasuredHeight());
        }
        // Returning false keeps the playback window's click listener working, which calls
        // toggleControls.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only one player is created. A recreated surface is bound to the existing player again
        // through setDisplay.
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setDisplay(surfaceHolder);
        // On completion, playback goes back to idle and the seek bar is set to the full duration
        // so it shows as complete. The progress poll then ends, because isPlaying is false.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                playState = STATE_IDLE;
                playSwitch.turnOff();
                playButton.setVisibility(View.VISIBLE);
                int duration = AlbumDetailActivity.this.mediaPlayer.getDuration();
                playProgressBar.setProgress(duration);
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * Polls the player every 500 ms while it is playing, setting the seek bar's max to the
     * duration and its progress to the current position. The chain stops once the position reaches
     * the duration, for example 10000 of 10000 ms; at 9800 ms it reschedules. It also stops when
     * the player is not playing, and that case turns the play switch off.
     */
    final class PlaybackHandler extends Handler {

        public PlaybackHandler() {

        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int totalTime = mediaPlayer.getDuration();
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        new StringBuilder("handleMessage....totalTime:").append(totalTime).append(" , currentPosition")
                                .append(currentPosition);
                        playProgressBar.setMax(totalTime);
                        playProgressBar.setProgress(currentPosition);
                        if (currentPosition < totalTime) {
                            playbackHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
                        }
                    } else {
                        playSwitch.turnOff();
                    }
                    break;
            }
        }
    }
}
