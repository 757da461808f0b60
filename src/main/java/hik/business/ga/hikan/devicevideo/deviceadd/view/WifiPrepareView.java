package hik.business.ga.hikan.devicevideo.deviceadd.view;

public interface WifiPrepareView {
    /**
     * Shows the QR-code layout and hides the manual one.
     */
    public abstract void showQrCodeLayout();
}
