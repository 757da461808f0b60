/*
 * Holds the cloud record files whose start time falls in one hour of the day; the file list starts
 * empty.
 */
package hik.business.ga.hikan.devicevideo.video.bean;

import com.videogo.openapi.bean.EZCloudRecordFile;

import java.util.ArrayList;
import java.util.List;

public final class CloudHourGroup {
    public int hour;
    public List<EZCloudRecordFile> files;

    public CloudHourGroup(int i) {
        this.hour = i;
        this.files = new ArrayList();
    }
}
