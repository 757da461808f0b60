/*
 * Closes the portrait selection popup when its cancel text is clicked, by calling the popup's
 * package-private dismiss method.
 */
package com.hikvision.mobile.widget.popup;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final PortraitSelectPopup popup;

    CancelClickListener(PortraitSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
