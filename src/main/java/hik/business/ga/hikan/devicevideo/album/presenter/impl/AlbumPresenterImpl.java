/*
 * Connects the album screen to an AlbumLoader. loadAlbum shows the spinner, gives the loader a
 * listener that forwards each loaded ImageGroup to the view and calls showEmpty when the scan
 * ends, then starts a fresh ScanTask. stopLoading hides the spinner, sets the loader's cancelled
 * flag and clears the view's items at once. The view and loader are fixed at construction and
 * shared by both paths.
 */
package hik.business.ga.hikan.devicevideo.album.presenter.impl;

import hik.business.ga.hikan.devicevideo.album.loader.AlbumLoader;
import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;
import hik.business.ga.hikan.devicevideo.album.presenter.AlbumPresenter;
import hik.business.ga.hikan.devicevideo.album.view.AlbumView;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;

public final class AlbumPresenterImpl implements AlbumPresenter {
    private AlbumLoader loader;
    AlbumView view;

    public AlbumPresenterImpl(AlbumActivity view) {
        this.loader = null;
        this.view = null;
        this.view = view;
        this.loader = new AlbumLoader(view);
    }

    @Override
    public final void loadAlbum() {
        this.view.showLoading();
        final AlbumLoader loader = this.loader;
        AlbumLoader.ScanListener listener = new AlbumLoader.ScanListener() {
            @Override
            public final void onFinished() {
                view.showEmpty();
            }

            @Override
            public final void onGroupLoaded(ImageGroup group) {
                view.addItem(group);
            }
        };
        // Replaced on every call, so the loader holds only the listener from the newest loadAlbum.
        loader.listener = listener;
        // Cancel a scan that is still running before starting a new one
        if (loader.scanTask != null && !loader.scanTask.isCancelled()) {
            loader.scanTask.cancel(true);
            loader.scanTask = null;
        }
        loader.scanTask = loader.new ScanTask();
        loader.scanTask.execute(new Void[0]);
    }

    @Override
    public final void stopLoading() {
        this.view.hideLoading();
        AlbumLoader loader = this.loader;
        AlbumLoader.OnFinishListener onFinishListener = new AlbumLoader.OnFinishListener() {
            @Override
            public final void onFinished() {
                view.clearItems();
            }
        };
        loader.cancelled = true;
        // Called here rather than handed to the loader, so the view's items are cleared straight
        // away on the calling thread.
        onFinishListener.onFinished();
    }

    @Override
    public final String getPath() {
        return this.loader.rootPath;
    }
}
