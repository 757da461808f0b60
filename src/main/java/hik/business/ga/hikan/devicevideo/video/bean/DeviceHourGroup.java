/*
 * Holds the device record files whose start time falls in one hour of the day; the file list
 * starts empty.
 */
package hik.business.ga.hikan.devicevideo.video.bean;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.List;

public final class DeviceHourGroup {
    public int hour;
    public List<EZDeviceRecordFile> files;

    public DeviceHourGroup(int i) {
        this.hour = i;
        this.files = new ArrayList();
    }
}
