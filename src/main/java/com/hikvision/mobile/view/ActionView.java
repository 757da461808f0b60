package com.hikvision.mobile.view;

/**
 * Single-callback contract for the device-add preparation screen: it shows the QR-code layout.
 */
public interface ActionView {

    void showQrCodeLayout();
}
