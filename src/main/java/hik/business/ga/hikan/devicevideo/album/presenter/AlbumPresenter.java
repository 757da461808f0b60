/*
 * Lets the album screen start or stop an image scan and read the root path being scanned.
 */
package hik.business.ga.hikan.devicevideo.album.presenter;

public interface AlbumPresenter {
    void loadAlbum();

    void stopLoading();

    String getPath();
}
