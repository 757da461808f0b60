/*
 * Callbacks a presenter uses to fill or clear the album list and to switch between the loading,
 * list and empty states.
 */
package hik.business.ga.hikan.devicevideo.album.view;

import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;

public interface AlbumView {
    void clearItems();

    void addItem(ImageGroup paramImageGroup);

    void showLoading();

    void hideLoading();

    void showEmpty();
}
