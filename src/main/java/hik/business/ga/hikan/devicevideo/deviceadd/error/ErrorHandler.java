/*
 * A single callback that receives an integer error code to handle.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.error;

public interface ErrorHandler {
    void onErrorCode(int paramInt);
}
