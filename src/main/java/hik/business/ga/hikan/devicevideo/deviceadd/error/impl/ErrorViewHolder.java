/*
 * Holds a WifiPrepareView that is set once in the constructor and exposed as a public field.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.error.impl;

import hik.business.ga.hikan.devicevideo.deviceadd.view.WifiPrepareView;

public final class ErrorViewHolder {
    public WifiPrepareView view;

    public ErrorViewHolder(WifiPrepareView paramView) {
        this.view = paramView;
    }
}
