package com.hikvision.mobile.view;

import android.content.Context;
import android.os.Handler;

/**
 * Common screen contract. It exposes a Context and a Handler so callers can reach resources and
 * post work.
 */
public interface BaseView {

    void showMessage(String message);

    void refresh();

    void showLoading();

    void hideLoading();

    void finishView();

    Context getContext();

    void setLoadingVisible(boolean loadingVisible);

    void setViewsVisible(boolean workOrderListVisible, boolean emptyViewLayoutVisible);

    void showMessageRes(int messageId);

    Handler getHandler();

    void showToast(String message);

    void setButtonsEnabled(boolean buyEnable, boolean sellEnable);
}
