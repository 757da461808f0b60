package com.hikvision.mobile.view;

/**
 * Contract for a channel picker: selectChannel takes a channel number, and names come back as
 * strings.
 */
public interface ChannelView {

    void selectChannel(int channelNo);

    void refresh();

    void showEmpty();

    void hideLoading();

    void showLoading();

    String[] getChannelNames();

    String getSelectedName();

    void showMessage(String message);
}
