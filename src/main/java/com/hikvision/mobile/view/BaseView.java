/*
 * Callbacks for a list screen with an event tab and another tab: messages, loading state,
 * checked-item resets, per-tab refreshes and updates, alarm and notice details, plus a Context and
 * Handler.
 */
package com.hikvision.mobile.view;

import android.content.Context;
import android.os.Handler;

public interface BaseView {

    void showMessage(String message);

    void resetCheckedCount();

    void clearCheckedMessages();

    void showLoading();

    void hideLoading();

    Context getViewContext();

    void notifyDataChanged(boolean isEventTab);

    void refreshList(boolean isRefreshed, boolean isEventTab);

    void showAlarmDetail(int position);

    Handler getMainHandler();

    void showNoticeDetail(String url);

    void updateList(boolean hasData, boolean isEventTab);
}
