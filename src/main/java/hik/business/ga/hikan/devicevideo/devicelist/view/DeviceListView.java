/*
 * Declares the callbacks the main device list screen offers its presenter for toolbar setup, load
 * results, back navigation and refresh state.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view;

public interface DeviceListView {
    void initToolbar();

    void showLoadResult(boolean isFirst);

    void notifyBack();

    void finishRefresh(boolean isHeader);

    void startRefresh();
}
