/*
 * Keeps one process-wide record of the start time of the recording the user last picked, from
 * either the device or the cloud. Picking one kind stores its time and resets the other kind's
 * time to the current moment. isCloudTime lets callers check whether a given time is the chosen
 * cloud record.
 */
package hik.business.ga.hikan.devicevideo.video.query.task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class RecordSelection {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Calendar cloudTime = Calendar.getInstance();
    public Calendar deviceTime = Calendar.getInstance();

    private RecordSelection() {
    }

    RecordSelection(byte b) {
        this();
    }

    /**
     * Holder-class singleton: the instance is created on the first call, under the JVM's
     * class-initialization locking.
     */
    public static final RecordSelection getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void selectDeviceRecord(Calendar calendar) {
        this.deviceTime.setTime(calendar.getTime());
        this.cloudTime.setTime(Calendar.getInstance().getTime());
        StringBuilder sb = new StringBuilder("setSelectDevRecordInfo 所选录像开始时间：");
        DateFormat dateFormat2 = dateFormat;
        sb.append(dateFormat2.format(this.deviceTime.getTime()));
    }

    public final boolean isCloudTime(Calendar calendar) {
        // Calendar.compareTo compares the exact millisecond instants, so only an identical time
        // matches.
        return this.cloudTime.compareTo(calendar) == 0;
    }

    public final void resetCloudTime() {
        this.cloudTime.setTime(Calendar.getInstance().getTime());
    }

    public final void selectCloudRecord(Calendar calendar) {
        this.cloudTime.setTime(calendar.getTime());
        this.deviceTime.setTime(Calendar.getInstance().getTime());
        StringBuilder sb = new StringBuilder("setSelectCloudRecordInfo 所选录像开始时间：");
        DateFormat dateFormat2 = dateFormat;
        sb.append(dateFormat2.format(this.cloudTime.getTime()));
    }

    private static final class InstanceHolder {
        private static final RecordSelection INSTANCE = new RecordSelection((byte) 0);
    }
}
