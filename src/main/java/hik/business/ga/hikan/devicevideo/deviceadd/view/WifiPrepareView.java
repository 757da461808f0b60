package hik.business.ga.hikan.devicevideo.deviceadd.view;

public interface WifiPrepareView {
    /**
     * Signals that the preparation step has finished.
     */
    public abstract void onStepDone();
}
