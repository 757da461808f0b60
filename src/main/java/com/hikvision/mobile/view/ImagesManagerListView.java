package com.hikvision.mobile.view;

import com.hikvision.mobile.bean.ImagesManagerListItem;

/**
 * Contract for an image list screen; items arrive one at a time through addItem.
 */
public interface ImagesManagerListView {

    void showEmpty();

    void refresh();

    void showError();

    void addItem(ImagesManagerListItem imagesManagerListItem);

    void hideLoading();
}
