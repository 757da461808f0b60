/*
 * Callbacks a camera settings screen receives during rename requests.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view;

public interface DeviceSetView {
    void onRenameSuccess();
    void showError(String errorMessage);
    void showLoading();
    void hideLoading();
}
