/*
 * Routes a click on the record calendar's close button to cancelQuery, which stops any running
 * record query and then dismisses that popup.
 */
package com.hikvision.mobile.widget.popup;

import android.view.View;

final class CalendarCloseListener implements View.OnClickListener {

    final RecordCalendarPopup popup;

    CalendarCloseListener(RecordCalendarPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.cancelQuery();
    }
}
