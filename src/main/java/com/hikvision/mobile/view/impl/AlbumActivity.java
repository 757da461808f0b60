/*
 * Shows the saved-image album as a list with pinned section headers, switching between that list,
 * an empty-state panel and a progress bar. An AlbumPresenter is built with this activity as its
 * view, and the activity implements the view callbacks for clearing and adding rows and for the
 * loading and empty states. In onCreate a broadcast receiver is registered for storage mount and
 * removal events; onDestroy unregisters it. Each storage change cancels any running load and then
 * either shows the empty state or reloads. The sdcardUnavailable flag, written by the receiver and
 * read by onResume, keeps a resume from starting a load while storage is gone.
 */
package com.hikvision.mobile.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.mobile.adapter.ImagesManagerAdapter;
import com.hikvision.mobile.bean.ImagesManagerListItem;
import com.hikvision.mobile.callback.ViewCallback;
import com.hikvision.mobile.presenter.AlbumPresenter;
import com.hikvision.mobile.view.ImagesManagerListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.PinnedHeaderListView;

public class AlbumActivity extends AppCompatActivity implements ImagesManagerListView {
    private final String TAG = AlbumActivity.class.getSimpleName();

    @BindView(R.id.lv_photo_list)
    PinnedHeaderListView lvPhotoList;

    @BindView(R.id.rl_no_photos)
    RelativeLayout rlNoPhotos;
    @BindView(R.id.iv_no_photos)
    ImageView ivNoPhotos;
    @BindView(R.id.tv_no_photos)
    TextView tvNoPhotos;
    @BindView(R.id.pb_waiting)
    ProgressBar pbWaiting;

    @BindView(R.id.iv_custom_tool_bar_back)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tv_custom_tool_bar_title)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.iv_custom_tool_bar_menu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tv_custom_tool_bar_left)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tv_custom_tool_bar_right)
    TextView tvCustomToolBarRight;

    // adapter
    private ImagesManagerAdapter adapter = null;
    // presenter
    private ViewCallback presenter = new AlbumPresenter(this);

    // receiver for SD card state change
    private BroadcastReceiver mediaReceiver;
    // SD card unavailable flag
    private boolean sdcardUnavailable;

    /**
     * Callback when the SD card available state changes
     * @param unavailable whether the SD card is unavailable now
     */
    private void updateSdcardState(boolean unavailable) {
        // Only a real change of state acts. For example, an eject followed by an unmount both map
        // to true, so the second broadcast cancels nothing and shows no second toast.
        if(unavailable != sdcardUnavailable) {
            // have to cancel loading while SD state changed
            presenter.cancelLoading();
            sdcardUnavailable = unavailable;
            if (sdcardUnavailable) {
                Toast toast = Toast.makeText(this, getString(R.string.images_playback_sdcard_unusable), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The empty panel covers the list, but the adapter's rows are not cleared here.
                showNoPhotos();
            }else{
                showPhotoList();
                // the SD card is available now, reload the image list
                presenter.loadImages();
            }
        }
    }

    /**
     * Empty-state layout: the panel is shown, the list is set to INVISIBLE so it keeps its layout
     * space, and the spinner is removed. The null checks cover calls made before ButterKnife has
     * bound the fields.
     */
    private void showNoPhotos() {
        if(rlNoPhotos!=null){
            rlNoPhotos.setVisibility(View.VISIBLE);
        }
        if(lvPhotoList!=null){
            lvPhotoList.setVisibility(View.INVISIBLE);
        }
        if(pbWaiting!=null){
            pbWaiting.setVisibility(View.GONE);
        }
    }

    /**
     * This is the mirror of showNoPhotos. Both set the spinner to GONE, so switching either way
     * also ends the waiting display.
     */
    private void showPhotoList() {
        if(rlNoPhotos!=null){
            rlNoPhotos.setVisibility(View.INVISIBLE);
        }
        if(lvPhotoList!=null){
            lvPhotoList.setVisibility(View.VISIBLE);
        }
        if(pbWaiting!=null) {
            pbWaiting.setVisibility(View.GONE);
        }
    }

    // clear all items from the adapter
    @Override
    public final void clearItems() {
        // Each inner item is cleared before the outer list is emptied. The adapter is notified
        // even when images is null, so the list still redraws. The adapter must already exist,
        // which it does only after onCreate.
        if (adapter.images != null) {
            int size = adapter.images.size();
            for (int i = 0; i < size; i++) {
                adapter.images.get(i).clear();
            }
            adapter.images.clear();
        }
        adapter.notifyDataSetChanged();
    }

    // hide the WaitingViews when image show
    @Override
    public final void addItem(ImagesManagerListItem item) {
        // A null item adds nothing but still refreshes the views. getSections is called again
        // after every add.
        if (item != null) {
            adapter.images.add(item);
            adapter.getSections();
        }
        if(pbWaiting != null) {
            // Only the first row that arrives while the spinner is visible swaps in the list.
            // Later rows leave the visibility alone.
            if (pbWaiting.getVisibility() == View.VISIBLE) {
                showPhotoList();
            }
        }
        adapter.notifyDataSetChanged();
    }

    // Show waiting views
    @Override
    public final void showLoading() {
        // Only the spinner is shown; the list and the empty panel keep their current visibility.
        if(pbWaiting != null) {
            pbWaiting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoading() {
        if(pbWaiting != null) {
            pbWaiting.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmpty() {
        // Rows already shown stay on screen when the load ends. Only an empty adapter turns into the
        // empty-state view.
        if(adapter.getCount() == 0){
            showNoPhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);

        // Binding must follow setContentView so the ids resolve in the inflated layout. Every
        // toolbar and list call below uses the bound fields.
        ButterKnife.bind(this);

        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);

        tvCustomToolBarTitle.setText(R.string.my_album);

        ivCustomToolBarMenu.setVisibility(View.GONE);

        // click left top back view to exit
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // create adapter object
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width and height, in pixels, are passed to the adapter.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        adapter = new ImagesManagerAdapter(this, screenWidth, screenHeight);
        lvPhotoList.setAdapter(adapter);
        // The header is inflated against the list so it gets its layout parameters, but it is not
        // attached to the list; the list is handed it to pin.
        lvPhotoList.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.view_album_list_pinned_header, lvPhotoList, false));
        // The adapter also acts as the list's scroll listener.
        lvPhotoList.setOnScrollListener(adapter);
        // With no album path, the empty state is shown before any load starts.
        if(TextUtils.isEmpty(presenter.getAlbumPath())) {
            showNoPhotos();
        }

        // register as a media observer
        mediaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // MOUNTED marks storage as available. The four removal-type actions mark it as
                // unavailable. Any other action changes nothing.
                if(action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    updateSdcardState(false);
                }else if(action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                        || action.equals(Intent.ACTION_MEDIA_REMOVED)
                        || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                        || action.equals(Intent.ACTION_MEDIA_EJECT)) {
                    updateSdcardState(true);
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Must add the rule string below to register the action you are interested on, if the string "file" is not added, the broadcast receiver will not call when registered.
        filter.addDataScheme("file");
        // Registration here is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mediaReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is cancelled before the receiver is removed, so no load continues after the
        // activity is gone.
        presenter.cancelLoading();
        unregisterReceiver(mediaReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier load is cancelled first, so every resume starts a fresh load. While storage
        // is unavailable nothing is loaded and the current view stays as it is.
        presenter.cancelLoading();
        if(!sdcardUnavailable) {
            // SD card available, load album again
            presenter.loadImages();
        }
    }

}
