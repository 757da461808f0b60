/*
 * Declares the callbacks a keyword-filtered device list screen offers its presenter: keyword
 * input, messages and refresh completion.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view;

public interface DeviceListFilterView {
    String getKeyword();

    void showMessage(String message);

    void finishRefresh(boolean isHeader);

    void showLoadResult(boolean isHeader);
}
