/*
 * Callbacks for an image list: loading state, clearing and appending items, and an empty state.
 */
package com.hikvision.mobile.view;

import com.hikvision.mobile.bean.ImagesManagerListItem;

public interface ImagesManagerListView {

    void clearItems();

    void hideLoading();

    void showEmpty();

    void addItem(ImagesManagerListItem imagesManagerListItem);

    void showLoading();
}
