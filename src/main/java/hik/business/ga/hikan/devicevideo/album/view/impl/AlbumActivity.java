/*
 * Shows the album screen: a pinned-header list of image groups filled by the presenter, with a
 * progress bar and a no-photos panel as other states. The presenter is built as a field, so its
 * loader receives this activity before onCreate runs. onCreate wires the views and adapter and
 * registers a receiver for storage mount and removal broadcasts. onResume stops any scan and
 * restarts it unless storage is marked unavailable, and onDestroy stops the scan and unregisters
 * the receiver. Storage broadcasts go through updateSdcardState, which either reloads or shows the
 * empty panel.
 */
package hik.business.ga.hikan.devicevideo.album.view.impl;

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

import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.adapter.DateSectionAdapter;
import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;
import hik.business.ga.hikan.devicevideo.album.presenter.AlbumPresenter;
import hik.business.ga.hikan.devicevideo.album.presenter.impl.AlbumPresenterImpl;
import hik.business.ga.hikan.devicevideo.album.view.AlbumView;

public class AlbumActivity extends AppCompatActivity implements AlbumView {
    ImageView backIcon;
    TextView leftText;
    TextView titleText;
    ImageView menuIcon;
    TextView rightText;
    PinnedHeaderListView photoList;
    ImageView noPhotosIcon;
    TextView noPhotosText;
    RelativeLayout noPhotosLayout;
    ProgressBar progressBar;
    RelativeLayout backClickArea;

    /**
     * Starts false, so the first onResume loads the album; only updateSdcardState changes it.
     */
    private boolean sdcardUnavailable;
    private BroadcastReceiver mediaReceiver;
    private final String TAG = "AlbumActivity";
    private DateSectionAdapter adapter = null;
    private AlbumPresenter presenter = new AlbumPresenterImpl(this);

    /**
     * Acts only when the state really changes, so a mount broadcast while storage is already
     * usable does nothing. Example: the flag is false and a removal arrives, so the scan stops and
     * the list is cleared, the flag becomes true, a toast appears and the empty panel shows; a
     * later mount stops again, sets false, shows the list and rescans.
     */
    private void updateSdcardState(boolean expectedState) {
        if (expectedState != sdcardUnavailable) {
            // Stopped before the flag flips, so the old list is cleared in both directions.
            presenter.stopLoading();
            sdcardUnavailable = expectedState;
            if (sdcardUnavailable) {
                Toast toast = Toast.makeText(this, getString(R.string.images_playback_sdcard_unusable), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                showNoPhotos();
                return;
            }
            showPhotoList();
            presenter.loadAlbum();
        }
    }

    /**
     * Both helpers hide the progress bar and differ only in whether the list or the empty panel is
     * visible; INVISIBLE keeps the hidden one's layout space.
     */
    private void showNoPhotos() {
        if (this.noPhotosLayout != null) {
            this.noPhotosLayout.setVisibility(View.VISIBLE);
        }
        if (this.photoList != null) {
            this.photoList.setVisibility(View.INVISIBLE);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    private void showPhotoList() {
        if (this.noPhotosLayout != null) {
            this.noPhotosLayout.setVisibility(View.INVISIBLE);
        }
        if (this.photoList != null) {
            this.photoList.setVisibility(View.VISIBLE);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void clearItems() {
        // Release every group's contents before emptying the list
        if (adapter.groups != null) {
            // The size is read once, and groups are only emptied in place until the final clear,
            // so the indexes stay valid. This relies on adapter, which is only created in
            // onCreate.
            int size = adapter.groups.size();
            for (int i = 0; i < size; i++) {
                ImageGroup group = adapter.groups.get(i);
                if (group.images != null) {
                    group.images.clear();
                    group.images = null;
                }
                group.day = null;
            }
            adapter.groups.clear();
        }
        // Notified even when groups is null, so the list redraws from the adapter's current state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void addItem(ImageGroup group) {
        // A null group adds nothing but still hides the spinner and refreshes the list.
        if (group != null) {
            adapter.groups.add(group);
            // Called after every append, and its return value is ignored here.
            adapter.getSections();
        }
        // The first group to arrive swaps the spinner for the list; later groups find the spinner
        // already gone.
        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            showPhotoList();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showLoading() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoading() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmpty() {
        // A scan that finished after adding groups leaves the list showing; only a count of zero
        // switches to the empty panel.
        if (this.adapter.getCount() == 0) {
            showNoPhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        this.backIcon = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        this.leftText = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        this.titleText = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        this.menuIcon = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        this.rightText = (TextView) findViewById(R.id.tvCustomToolBarRight);
        this.photoList = (PinnedHeaderListView) findViewById(R.id.lvPhotoList);
        this.noPhotosIcon = (ImageView) findViewById(R.id.ivNoPhotos);
        this.noPhotosText = (TextView) findViewById(R.id.tvNoPhotos);
        this.noPhotosLayout = (RelativeLayout) findViewById(R.id.rlNoPhotos);
        this.progressBar = (ProgressBar) findViewById(R.id.pbWaiting);
        this.backClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);

        this.backIcon.setVisibility(View.VISIBLE);
        this.backIcon.setImageResource(R.drawable.tb_back);
        this.titleText.setText(R.string.my_album);
        this.menuIcon.setVisibility(View.GONE);

        backClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AlbumActivity.this.onBackPressed();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        adapter = new DateSectionAdapter(this, dm.widthPixels, dm.heightPixels);
        photoList.setAdapter(adapter);
        photoList.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.view_album_list_pinned_header, photoList, false));
        photoList.setOnScrollListener(adapter);

        // TextUtils.isEmpty also treats a null root path as empty, so either case shows the empty
        // panel right away.
        if (TextUtils.isEmpty(presenter.getPath())) {
            showNoPhotos();
        }

        // Track storage being mounted or removed
        mediaReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A mount marks storage usable (false); the four removal-type actions mark it
                // unusable (true); any other action is ignored.
                if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
                    AlbumActivity.this.updateSdcardState(false);
                } else if (action.equals("android.intent.action.MEDIA_UNMOUNTED") || action.equals("android.intent.action.MEDIA_REMOVED") || action.equals("android.intent.action.MEDIA_BAD_REMOVAL") || action.equals("android.intent.action.MEDIA_EJECT")) {
                    AlbumActivity.this.updateSdcardState(true);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_EJECT");
        // Once a data scheme is set, only intents whose data URI uses the file scheme match, and
        // these media broadcasts carry the storage path that way.
        filter.addDataScheme("file");
        registerReceiver(this.mediaReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping clears the items and flags the loader; the unregister pairs with the
        // registerReceiver call in onCreate.
        presenter.stopLoading();
        unregisterReceiver(this.mediaReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the list and flags the loader, then starts a new scan if storage is
        // usable, so the list is rebuilt from empty.
        presenter.stopLoading();
        if (!sdcardUnavailable) {
            presenter.loadAlbum();
        }
    }
}
