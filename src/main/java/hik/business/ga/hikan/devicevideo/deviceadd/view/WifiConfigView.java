/*
 * Lets other code show a warning, from a string resource id or plain text, and switch which
 * buttons the screen shows.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view;

public interface WifiConfigView {
    public abstract void showWarningResId(int i);

    public abstract void showWarning(final String content);

    public abstract void setButtonState(int state);
}
