/*
 * Shows a swipeable gallery of album items and plays items of type 3 as local video files.
 * onCreate loads the items and the start index from an ImageBundleStore into albumItems, which the
 * AlbumDetailAdapter also displays. Selecting an item stops any playback and looks up the camera
 * name through DXOpenSDK. playFile opens a PlayM4 Player port and starts a progress loop in
 * PlayHandler that polls the player every 500 ms while playState is STATE_PLAYING; stopPlayback
 * frees the port. Rotation resizes the video area or shows a photo full screen, and in landscape
 * it hides the toolbar and controls.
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
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.IdRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.LayoutRes;
import hik.business.ga.hikan.devicevideo.album.adapter.AlbumDetailAdapter;
import hik.business.ga.hikan.devicevideo.album.loader.ImageBundleStore;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class AlbumDetailHikActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener,
        View.OnTouchListener,
        PlayerCallBack.PlayerDisplayCB,
        PlayerCallBack.
                PlayerPlayEndCB {
    /**
     * Set only in onCreate from the display metrics, so later layout math uses the size taken at
     * creation, not the size after rotation.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set in onCreate as ceil(density * 25) pixels and subtracted from the available height in
     * portrait; at density 3.0 it is 75.
     */
    private int toolBarHeight;
    /**
     * Read from player.getFileTime in playFile; stopPlayback also writes it into currentTimeText
     * so the finished state shows the full length.
     */
    private long fileDuration;
    /**
     * Stored by surfaceCreated and cleared by surfaceChanged; playFile passes it to setVideoWindow
     * and setDisplayRegion, while play itself takes the holder straight from playbackSurface.
     */
    private SurfaceHolder surfaceHolder;
    ImageView backButton;
    RelativeLayout toolBar;
    Gallery gallery;
    FrameLayout galleryContainer;
    SurfaceView playbackSurface;
    ImageButton centerPlayButton;
    SeekBar playProgress;
    RelativeLayout videoPlayBackLayout;
    SwitchButton publicPlayButton;
    SwitchButton publicShareButton;
    SwitchButton publicDeleteButton;
    RelativeLayout publicControlLayout;
    RelativeLayout rootLayout;
    LinearLayout progressLayout;
    TextView currentTimeText;
    TextView totalTimeText;
    TextView photoDateText;
    TextView cameraNameText;
    LinearLayout photoInfoLayout;
    ImageView fullScreenImage;
    /**
     * Assigned from albumManager.images in onCreate and handed to the adapter, so removing an
     * entry here followed by notifyDataSetChanged is what takes it out of the gallery; onDestroy
     * clears it and sets it to null.
     */
    ArrayList<ImageItem> albumItems = null;
    private int initialPosition = 0;
    ImageBundleStore albumManager = new ImageBundleStore(this);
    AlbumDetailAdapter albumAdapter = null;
    private String emptyText = "";
    private final int STATE_STOPPED = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    /**
     * Moves from STOPPED to PLAYING when play succeeds in playFile, between PLAYING and PAUSED on
     * the play buttons, and back to STOPPED through stopPlayback, a selection change or a delete.
     */
    int playState = STATE_STOPPED;
    PlayHandler playHandler = null;
    /**
     * Drives the self-rescheduling progress poll in PlayHandler; MSG_PLAY_END is posted by
     * onPlayEnd instead.
     */
    private final int MSG_UPDATE_PROGRESS = 10;
    /**
     * Selection index saved on ACTION_DOWN over the video area and compared with the selection on
     * ACTION_UP to decide whether the swipe changed pages.
     */
    private int lastTouchPosition = -1;
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Started in onCreate, resumed in onStart, paused in onStop and dropped in onDestroy.
     */
    private OrientationSensorHelper lifecycleHelper = null;
    private final int MSG_PLAY_END = 111;
    Player player;
    /**
     * Port taken in playFile and used for every player call until stopPlayback frees it;
     * PlayHandler treats -1 as having no port.
     */
    int playPort;

    /**
     * Takes a fresh port on each call and registers this activity for the display and file-end
     * callbacks. It then opens the file in stream mode 0 and binds the surface. Only a true result
     * from play sets STATE_PLAYING, turns on sound and starts the progress loop. Hiding the center
     * button, reading the duration and resetting the bar happen whether or not play succeeded.
     */
    final void playFile(String videoPath) {
        playPort = Player.getInstance().getPort();
        if (player == null) {
            player = Player.getInstance();
        }

        player.setDisplayCB(playPort, this);
        player.setFileEndCB(playPort, this);
        if (videoPlayBackLayout.getVisibility() == View.INVISIBLE) {
            videoPlayBackLayout.setVisibility(View.VISIBLE);
        }
        player.setStreamOpenMode(playPort, 0);
        player.setVideoWindow(playPort, 0, surfaceHolder);

        player.setDisplayRegion(playPort, 0, null, surfaceHolder, 1);

        player.openFile(playPort, videoPath);
        if (player.play(playPort, playbackSurface.getHolder())) {
            playState = STATE_PLAYING;
            publicPlayButton.turnOn();
            player.playSound(playPort);
            playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }

        centerPlayButton.setVisibility(View.INVISIBLE);
        // The max of 100 set next is only provisional; the first PlayHandler tick replaces it with
        // the file time, so the bar's units become those of getFileTime.
        fileDuration = player.getFileTime(playPort);
        playProgress.setProgress(0);
        playProgress.setMax(100);
        totalTimeText.setText(TimeUtils.formatElapsed(fileDuration));
    }

    /**
     * Sizes fullScreenImage to a 16:9 area (0.5625 is 9/16) through Utils.getPlayViewLp.
     * Orientation 1 is Configuration.ORIENTATION_PORTRAIT, where the toolbar height comes off the
     * available height. With screenWidth 1080 the base height passed in is 1080 * 0.5625 = 607.5,
     * truncated to 607.
     */
    private void updatePlayViewLayout() {
        int width = screenWidth;
        int height = screenHeight;
        if (this.orientation == 1) {
            height -= this.toolBarHeight;
        }
        RelativeLayout.LayoutParams params = Utils.getPlayViewLp(0.5625, this.orientation, screenWidth, ((int) (((float) screenWidth) * 0.5625f)), width, height);
        FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(params.width, params.height);
        if (this.orientation == 1) {
            videoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        fullScreenImage.setLayoutParams(videoLayoutParams);
    }

    /**
     * Shows or hides the toolbar, public controls and photo info together, keyed on the toolbar's
     * current visibility, and only in portrait with a non-null item at the current selection.
     */
    final void toggleControls() {
        int position = gallery.getSelectedItemPosition();
        ImageItem item = albumManager.getImage(position);
        if (item != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (toolBar.getVisibility() == View.VISIBLE) {
                toolBar.setVisibility(View.INVISIBLE);
                publicControlLayout.setVisibility(RelativeLayout.INVISIBLE);
                photoInfoLayout.setVisibility(LinearLayout.INVISIBLE);
            } else {
                toolBar.setVisibility(View.VISIBLE);
                publicControlLayout.setVisibility(RelativeLayout.VISIBLE);
                photoInfoLayout.setVisibility(LinearLayout.VISIBLE);
            }
        }
    }

    /**
     * Releases the port in the order stop, closeStream, closeFile, freePort. The UI is reset even
     * when no player exists: the bar is filled, the current time equals the duration and the
     * center play button returns. Called on selection change, on delete, on play end and in
     * onDestroy.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.stop(playPort);
            player.closeStream(playPort);
            player.closeFile(playPort);
            player.freePort(playPort);
        }
        playState = STATE_STOPPED;
        currentTimeText.setText(TimeUtils.formatElapsed(fileDuration));
        playProgress.setProgress(playProgress.getMax());
        publicPlayButton.turnOff();
        centerPlayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == IdRes.btnCenterPlay || view.getId() == IdRes.sbtnPublicPlay) {
            switch (playState) {
                case STATE_STOPPED:
                    // Stopped: start the selected item's bigImagePath from the beginning.
                    int position = gallery.getSelectedItemPosition();
                    ImageItem item = albumManager.getImage(position);
                    playFile(item.bigImagePath);
                    break;
                case STATE_PLAYING:
                    // pause(port, 1) pauses and pause(port, 0) resumes, the same call the seek
                    // handler uses to resume. The progress loop is not cancelled here; its next
                    // tick sees a state other than PLAYING and ends itself.
                    if (player != null && player.pause(playPort, 1)) {
                        playState = STATE_PAUSED;
                        publicPlayButton.turnOff();
                        centerPlayButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case STATE_PAUSED:
                    if (player != null && player.pause(playPort, 0)) {
                        playState = STATE_PLAYING;
                        publicPlayButton.turnOn();
                        centerPlayButton.setVisibility(View.INVISIBLE);
                        // The loop is restarted only if no tick is already queued, so two chains
                        // of ticks never run at once and double the poll rate.
                        if (!playHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                            playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                        }
                    }
                    break;
            }
        } else if (view.getId() == IdRes.sbtnPublicDelete) {
            int indexPos = gallery.getSelectedItemPosition();
            final ImageItem item = (ImageItem) albumAdapter.getItem(indexPos);
            if (albumAdapter != null && item != null) {
                CustomPromptDialog deleteDialog = new CustomPromptDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Types 2 and 3 stop playback and hide the video area before anything is
                        // removed. The tick sent here finds STATE_STOPPED, so it only turns the
                        // play button off.
                        if (item.type == 3 || item.type == 2) {
                            playState = STATE_STOPPED;
                            playProgress.setProgress(0);
                            publicPlayButton.turnOff();
                            playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                            videoPlayBackLayout.setVisibility(View.INVISIBLE);
                            stopPlayback();
                        }
                        if (gallery == null || albumItems == null) {
                            return;
                        }
                        int indexPos = gallery.getSelectedItemPosition();
                        // Size before removal, used below to tell whether the deleted entry was
                        // the last one.
                        int lastItem = albumItems.size();
                        if (indexPos >= 0 && indexPos < albumItems.size()) {
                            // The entry leaves the list and the gallery before any file is
                            // touched, so it is gone from view even when the file deletes fail;
                            // the toast and the possible finish happen only after the main file is
                            // deleted.
                            ImageItem deleteItem = albumItems.remove(indexPos);
                            albumAdapter.notifyDataSetChanged();

                            File fileThumbnail = new File(deleteItem.thumbnailsPath);
                            // For type 2 the thumbnail is not touched. For other types the main
                            // file is deleted only after the thumbnail was deleted or is missing.
                            if (deleteItem.type == 2 || (!fileThumbnail
                                    .exists() || fileThumbnail.delete())) {
                                File selectedFile = new File(deleteItem.bigImagePath);
                                if (selectedFile.exists() && selectedFile.delete()) {
                                    // After removal, the item at indexPos is the one that followed
                                    // the deleted entry, and the play button follows its type.
                                    // Example: with 5 items, deleting index 2 shows the old index
                                    // 3 now at 2; deleting index 4, the last, reads index 3.
                                    if (albumItems.size() > 0 && indexPos != lastItem - 1) {
                                        ImageItem curItem = albumItems.get(indexPos);
                                        if (curItem.type == 1) {
                                            publicPlayButton.setVisibility(View.GONE);
                                        } else if (curItem.type == 3) {
                                            publicPlayButton.setVisibility(View.VISIBLE);
                                        }
                                    } else if (albumItems.size() > 0 && indexPos == lastItem - 1) {
                                        ImageItem curItem = albumItems.get(indexPos - 1);
                                        if (curItem.type == 1) {
                                            publicPlayButton.setVisibility(View.GONE);
                                        } else if (curItem.type == 3) {
                                            publicPlayButton.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    Toast.makeText(AlbumDetailHikActivity.this, DeviceVideoResources.StringRes.album_detail_delete_file_seccess, Toast
                                            .LENGTH_SHORT).show();
                                    // With nothing left to show, the screen closes.
                                    if (albumItems.size() == 0) {
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                deleteDialog.setPromptText(DeviceVideoResources.StringRes.album_delete_dialog_title);
                deleteDialog.show();
            }
        } else if (view.getId() == IdRes.rlVideoPlayBack) {
            toggleControls();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int width;
        int height;

        orientation = newConfig.orientation;
        int i = gallery.getSelectedItemPosition();
        ImageItem imageItem = albumManager.getImage(i);

        if (imageItem.type == 3) {
            width = screenWidth;
            height = screenHeight;

            if (orientation == 1) {
                height -= toolBarHeight;
            }
            RelativeLayout.LayoutParams params = Utils.getPlayViewLp(0.5625, orientation,
                    screenWidth, ((int) (((float) screenWidth) * 0.5625f)), width, height);
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams
                    (params.width, params.height);
            if (orientation == 2) {
                videoLayoutParams = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
            }
            FrameLayout.LayoutParams params1 = new
                    FrameLayout.LayoutParams(videoLayoutParams.width, videoLayoutParams.height);
            if (orientation == 1) {
                params1.gravity = Gravity.CENTER_VERTICAL;
            }
            videoPlayBackLayout.setLayoutParams(params1);
        } else if (imageItem.type == 1) {
            // For type 1, landscape loads the big image into fullScreenImage with Picasso when the
            // file exists, then shows and sizes it; portrait sizes it and hides it.
            if (orientation == 2) {
                if (imageItem != null) {
                    File bigImagePath = new File(imageItem.bigImagePath);
                    if (bigImagePath.exists()) {
                        if (imageItem.type == 3) {
                            File thumbnailPath = new File(imageItem.thumbnailsPath);
                            if (thumbnailPath.exists()) {
                                Picasso.with(this).load(thumbnailPath).into(fullScreenImage);
                            }
                        } else {
                            Picasso.with(this).load(bigImagePath).into(fullScreenImage);
                        }
                    }
                }
                fullScreenImage.setVisibility(View.VISIBLE);
                updatePlayViewLayout();
            } else {
                updatePlayViewLayout();
                fullScreenImage.setVisibility(View.GONE);
            }
        }
        // Portrait brings the bars back and clears FLAG_FULLSCREEN. Landscape sets them GONE, so
        // they take no space, and sets the window to full screen.
        if (orientation == 1) {
            toolBar.setVisibility(View.VISIBLE);
            photoInfoLayout.setVisibility(View.VISIBLE);
            publicControlLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            toolBar.setVisibility(View.GONE);
            photoInfoLayout.setVisibility(View.GONE);
            publicControlLayout.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_album_detail);

        backButton = (ImageView) findViewById(IdRes.ivCustomToolBarBack);
        toolBar = (RelativeLayout) findViewById(IdRes.rlCustomToolBar);
        gallery = (Gallery) findViewById(IdRes.galPhotoGalley);
        galleryContainer = (FrameLayout) findViewById(IdRes.flGallery);
        playbackSurface = (SurfaceView) findViewById(IdRes.svPlayBackWindow);
        centerPlayButton = (ImageButton) findViewById(IdRes.btnCenterPlay);
        playProgress = (SeekBar) findViewById(IdRes.sbPlayProgress);
        videoPlayBackLayout = (RelativeLayout) findViewById(IdRes.rlVideoPlayBack);
        publicPlayButton = (SwitchButton) findViewById(IdRes.sbtnPublicPlay);
        publicShareButton = (SwitchButton) findViewById(IdRes.sbtnPublicShare);
        publicDeleteButton = (SwitchButton) findViewById(IdRes.sbtnPublicDelete);
        publicControlLayout = (RelativeLayout) findViewById(IdRes.rlPlayBackPublicControl);
        rootLayout = (RelativeLayout) findViewById(IdRes.activity_album_detail);
        progressLayout = (LinearLayout) findViewById(IdRes.llProgressBar);
        currentTimeText = (TextView) findViewById(IdRes.tvCurrentPlayTime);
        totalTimeText = (TextView) findViewById(IdRes.tvTotalPlayTime);
        photoDateText = (TextView) findViewById(IdRes.tvPhotoDate);
        cameraNameText = (TextView) findViewById(IdRes.tvCameraName);
        photoInfoLayout = (LinearLayout) findViewById(IdRes.llPhotoInfo);
        fullScreenImage = (ImageView) findViewById(IdRes.ivPhotoFullScreen);

        centerPlayButton.setOnClickListener(this);
        publicPlayButton.setOnClickListener(this);
        publicDeleteButton.setOnClickListener(this);
        videoPlayBackLayout.setOnClickListener(this);
        galleryContainer.setOnTouchListener(this);
        gallery.setOnTouchListener(this);
        playProgress.setOnTouchListener(this);
        centerPlayButton.setOnTouchListener(this);
        videoPlayBackLayout.setOnTouchListener(this);
        progressLayout.setOnTouchListener(this);

        backButton.setImageResource(DeviceVideoResources.DrawableRes.tb_back);
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run before the two reads below, which take the store's list and selected index.
        albumManager.loadFromBundle();
        albumItems = albumManager.images;
        initialPosition = albumManager.selectIndex;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        toolBarHeight = (int) Math.ceil(metrics.density * 25.0F);
        lifecycleHelper = new OrientationSensorHelper(this, null, null);
        lifecycleHelper.start();

        playbackSurface.getHolder().addCallback(this);
        // Created with no looper argument on the main thread, so every tick and the play-end
        // message run on the UI thread and may touch views.
        playHandler = new
                PlayHandler();
        playProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                // Seeking does nothing while stopped. PlayHandler sets the bar in getPlayedTimeEx
                // units divided by 1000, so multiplying by 1000 converts back; releasing at 42
                // seeks to 42000.
                if (player == null || playState == STATE_STOPPED) {
                    return;
                }
                int  progress = sb.getProgress();
                new StringBuilder("seekto progress:").append(progress).append(" max progress")
                        .append(sb.getMax());

                int max = sb.getMax();
                player.setPlayedTimeEx(playPort, progress * 1000);
                // A seek while paused also resumes, which is why the state is forced to PLAYING
                // below.
                if (playState == STATE_PAUSED) {
                    player.pause(playPort, 0);
                }

                if (centerPlayButton.getVisibility() == View.VISIBLE) {
                    centerPlayButton.setVisibility(View.INVISIBLE);
                }
                playState = STATE_PLAYING;
                publicPlayButton.turnOn();
                if (!playHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                    playHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }

            }
        });

        // Initial video area: full window width and a 16:9 height; a 1080 pixel wide window gives
        // 1080 * 9 / 16 = 607.5, cast to 607.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayBackLayout.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = (int) ((dm.widthPixels + 0.0) * 9.0 / 16.0);
        videoPlayBackLayout.setLayoutParams(params);
        albumAdapter = new AlbumDetailAdapter(this, albumItems);
        // Play button inside a gallery page: shows the video area and progress bar, then starts
        // playback only for type 3 items.
        albumAdapter.playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = gallery.getSelectedItemPosition();
                videoPlayBackLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                if (albumManager.isEmpty()) {
                    return;
                }
                // Get image in given position
                ImageItem imageItem = albumManager.getImage(position);
                int type = imageItem.type;
                String filePath = imageItem.bigImagePath;
                if (type == 3) {
                    playFile(filePath);
                }
            }
        };
        gallery.setAdapter(albumAdapter);
        gallery.setSelection(initialPosition);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only in portrait; toggleControls checks the orientation again itself.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toggleControls();
                }
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position,
                    long id) {
                // Every selection first returns to the stopped state, hides the video area and
                // play button and releases any open port. The play button is shown again at the
                // end only for type 3.
                playState = STATE_STOPPED;
                publicPlayButton.turnOff();
                videoPlayBackLayout.setVisibility(View.INVISIBLE);
                publicPlayButton.setVisibility(View.GONE);
                stopPlayback();
                if (albumManager.isEmpty()) {
                    return;
                }
                final ImageItem item = albumManager.getImage(position);
                photoDateText.setText(item.getDisplayTime());

                // Looks up the camera by the item's index in the background. Failure or an empty
                // camera list shows the bare "from" label; success appends the first camera's
                // name.
                DXOpenSDK.getInstance().getCamera(item.getIndex(), new
                        BaseCallback(AlbumDetailHikActivity.this) {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                cameraNameText.setText(getResources().getText
                                        (DeviceVideoResources.StringRes.album_detail_from));
                            }

                            @Override
                            public void onSuccess(Object o) {
                                DX_CameraListRspModel model = (DX_CameraListRspModel) o;
                                if (model != null && model.cameraList != null && model
                                        .cameraList.size() > 0) {
                                    cameraNameText.setText(getResources().getText
                                            (DeviceVideoResources.StringRes.album_detail_from) + " " + model
                                            .cameraList.get(0).cameraName);
                                } else {
                                    cameraNameText.setText(getResources().getText
                                            (DeviceVideoResources.StringRes.album_detail_from));
                                }

                            }
                        });
                if (item.type == 3) {
                    publicPlayButton.setVisibility(View.VISIBLE);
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
        if (albumItems != null) {
            albumItems.clear();
            albumItems = null;
        }

        if (playHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
            playHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
        stopPlayback();
        lifecycleHelper = null;
    }

    @Override
    public void onDisplay(int port, byte[] data, int length, int width, int height, int
            frameTime, int dataType, int reserved) {

    }

    @Override
    public void onPlayEnd(int port) {
        // Posted to the handler so stopPlayback and its view changes run on the main thread.
        playHandler.sendEmptyMessage(MSG_PLAY_END);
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
        lifecycleHelper.resume();

    }

    @Override
    protected void onStop() {
        lifecycleHelper.pause();
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int id = v.getId();
        if (id == IdRes.flGallery || id ==
                IdRes.galPhotoGalley || id == IdRes.sbPlayProgress) {
            return false;
        }

        if (id == IdRes.btnCenterPlay) {
            return false;
        }
        if (id == IdRes.llProgressBar) {
            return true;
        }

        // In portrait, touches on the video area are forwarded to the gallery so a swipe over the
        // video changes pages. Action codes 0, 2 and 1 are MotionEvent DOWN, MOVE and UP. The area
        // is hidden while moving and shown again on UP only if the selection did not change.
        if (id == IdRes.rlVideoPlayBack && orientation == 1) {
            if (event.getAction() == 0) {
                lastTouchPosition = gallery.getSelectedItemPosition();
                new StringBuilder(" rlVideoPlayBack  ACTION_DOWN pos=").append(lastTouchPosition);
            }

            if (event.getAction() == 2) {
                videoPlayBackLayout.setVisibility(View.INVISIBLE);
            }

            if (event.getAction() == 1) {
                int curPos = gallery.getSelectedItemPosition();
                StringBuilder sb = new StringBuilder(" rlVideoPlayBack  ACTION_UP curPos=");
                sb.append(curPos);
                if (lastTouchPosition != curPos) {
                    videoPlayBackLayout.setVisibility(View.INVISIBLE);
                } else {
                    videoPlayBackLayout.setVisibility(View.VISIBLE);
                }
            }

            gallery.onTouchEvent(event);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayBackLayout
                    .getLayoutParams();
            new StringBuilder("视频播放 width=").append(params.width).append(" height=").append
                    (params.height);
            new StringBuilder("视频播放 width=").append(videoPlayBackLayout.getMeasuredWidth())
                    .append(" height=").append(videoPlayBackLayout.getMeasuredHeight());
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for playFile, which hands it to the player as the video window.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Inner class, so it reads and writes the activity's player, state and views directly.
     */
    class PlayHandler extends Handler {
        PlayHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Ends the loop without rescheduling when nothing is playing. A resume from
                    // pause restarts it from onClick.
                    if (player == null || playPort == -1 || playState != STATE_PLAYING) {
                        publicPlayButton.turnOff();
                        return;
                    }
                    // The bar's max is the file time and its position the played time divided by
                    // 1000 and rounded; getPlayedTimeEx of 12600 gives 12.6, shown as 13. Both
                    // labels are refreshed on every tick.
                    int progress = (int) player.getFileTime(playPort);
                    int curProgress = (int) Math.round((double) player.getPlayedTimeEx
                            (playPort) / 1000.0);
                    playProgress.setMax(progress);
                    playProgress.setProgress(curProgress);
                    String totalText = TimeUtils.formatDuration(progress);
                    String currentText = TimeUtils.formatDuration(curProgress);

                    totalTimeText.setText(totalText);
                    currentTimeText.setText(currentText);
                    // Reschedules every 500 ms until the position reaches the total; the final
                    // stop comes from onPlayEnd through MSG_PLAY_END.
                    if (curProgress < progress) {
                        playHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500L);
                    }
                    break;
                case MSG_PLAY_END:
                    stopPlayback();
                    break;
            }
        }
    }
}
