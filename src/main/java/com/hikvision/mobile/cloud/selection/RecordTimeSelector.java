/*
 * Process-wide singleton, created lazily through the holder class, that remembers the selected
 * record start time for device records and for cloud records. Selecting one kind resets the other
 * to the current time, so only the latest choice keeps a past timestamp.
 */
package com.hikvision.mobile.cloud.selection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class RecordTimeSelector {

    private static final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Calendar selectedDeviceTime = Calendar.getInstance();
    private Calendar selectedCloudTime = Calendar.getInstance();

    private RecordTimeSelector() {
    }

    public static RecordTimeSelector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setSelectedDeviceRecord(final Calendar deviceRecordFile) {

        // The instant is copied into the held Calendar, so later changes to the caller's Calendar
        // do not affect the stored selection.
        selectedDeviceTime.setTime(deviceRecordFile.getTime());
        selectedCloudTime.setTime(Calendar.getInstance().getTime());
        new StringBuilder("setSelectDevRecordInfo 所选录像开始时间：").append(timeFormat.format(selectedDeviceTime.getTime()));
    }

    public void resetCloudTime() {
        selectedCloudTime.setTime(Calendar.getInstance().getTime());
    }

    public void setSelectedCloudRecord(final Calendar cloudRecord) {

        selectedCloudTime.setTime(cloudRecord.getTime());
        selectedDeviceTime.setTime(Calendar.getInstance().getTime());
        new StringBuilder("setSelectCloudRecordInfo 所选录像开始时间：").append(timeFormat.format(selectedCloudTime.getTime()));
    }

    public boolean isSelectedCloudTime(final Calendar cloudTime) {
        // Calendar.compareTo compares exact millisecond instants, so a time that differs by even
        // one millisecond returns false.
        return selectedCloudTime.compareTo(cloudTime) == 0;
    }

    private static final class InstanceHolder {
        private static final RecordTimeSelector INSTANCE = new RecordTimeSelector();
    }
}
