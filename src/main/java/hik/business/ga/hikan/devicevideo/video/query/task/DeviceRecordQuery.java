/*
 * Searches one device channel's local recordings between startTime and stopTime on a background
 * thread. It delivers them grouped by hour of day and as a flat list. The caller sets
 * deviceSerial, channelNo, the two times and callback, then executes a DeviceQueryTask created
 * from this instance. doInBackground fills the shared hourGroups and records lists, and
 * onPostExecute passes them to the callback. The flat list keeps the SDK's order, while the hour
 * groups are built by walking that list backwards.
 */
package hik.business.ga.hikan.devicevideo.video.query.task;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DeviceRecordQuery {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Calendar baseTime;
    public String deviceSerial;
    public int channelNo;
    public DeviceQueryTask queryTask = null;
    public DeviceQueryCallback callback = null;
    public Calendar startTime = Calendar.getInstance();
    public Calendar stopTime = Calendar.getInstance();
    /**
     * Reused across runs. The callback gets these very list objects, so a later run clears what an
     * earlier callback received.
     */
    private List<DeviceHourGroup> hourGroups = new ArrayList();
    public List<EZDeviceRecordFile> records = new ArrayList();

    public interface DeviceQueryCallback {
        void onQueryFinished(List<DeviceHourGroup> list, List<EZDeviceRecordFile> list2);

        void onQueryStart();
    }

    /**
     * Created as query.new DeviceQueryTask((byte) 0); the byte argument is not used.
     */
    public final class DeviceQueryTask extends AsyncTask<Integer, Integer, Integer> {
        private DeviceQueryTask() {
        }

        public DeviceQueryTask(byte b) {
            this();
        }

        /**
         * Runs on the background thread and always returns null. Both lists are cleared first, so
         * a BaseException or an empty result reaches the callback as two empty lists.
         */
        private Integer queryRecords() {
            if (DeviceRecordQuery.this.hourGroups != null) {
                DeviceRecordQuery.this.hourGroups.clear();
            }
            if (DeviceRecordQuery.this.records != null) {
                DeviceRecordQuery.this.records.clear();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("onMonthChanged 查询开始时间：").append(dateFormat.format(DeviceRecordQuery.this.startTime.getTime()));
            sb.append(" 查询终止时间:").append(dateFormat.format(DeviceRecordQuery.this.stopTime.getTime()));
            List<EZDeviceRecordFile> list = null;
            try {
                list = DXOpenSDK.getInstance().searchRecordFileFromDevice(DeviceRecordQuery.this.deviceSerial, DeviceRecordQuery.this.channelNo, DeviceRecordQuery.this.startTime, DeviceRecordQuery.this.stopTime);
            } catch (BaseException e) {
                // The failure is only printed; list stays null and nothing is added.
                e.printStackTrace();
            }
            if (list != null && list.size() > 0) {
                if (DeviceRecordQuery.this.hourGroups == null) {
                    DeviceRecordQuery.this.hourGroups = new ArrayList();
                } else {
                    DeviceRecordQuery.this.hourGroups.clear();
                }
                if (DeviceRecordQuery.this.records == null) {
                    DeviceRecordQuery.this.records = new ArrayList();
                } else {
                    DeviceRecordQuery.this.records.clear();
                }
                // The flat list holds the same file objects in the SDK's order, so the clamping
                // below also changes the files inside hourGroups.
                DeviceRecordQuery.this.records.addAll(list);
                int size = list.size();
                // Walking backwards orders the groups by each hour's last file. Starts at 09:10,
                // 09:40 and 10:05 give group 10 first, then group 9, and group 9 holds 09:40
                // before 09:10.
                for (int i = size - 1; i >= 0; i--) {
                    EZDeviceRecordFile eZDeviceRecordFile = list.get(i);
                    int i2 = eZDeviceRecordFile.getStartTime().get(Calendar.HOUR_OF_DAY);
                    boolean z = false;
                    if (DeviceRecordQuery.this.hourGroups != null) {
                        int size2 = DeviceRecordQuery.this.hourGroups.size();
                        int i3 = 0;
                        while (true) {
                            if (i3 >= size2) {
                                break;
                            } else if (DeviceRecordQuery.this.hourGroups.get(i3).hour == i2) {
                                DeviceRecordQuery.this.hourGroups.get(i3).files.add(eZDeviceRecordFile);
                                z = true;
                                break;
                            } else {
                                i3++;
                            }
                        }
                        if (!z) {
                            DeviceHourGroup deviceHourGroup = new DeviceHourGroup(i2);
                            deviceHourGroup.files.add(eZDeviceRecordFile);
                            DeviceRecordQuery.this.hourGroups.add(deviceHourGroup);
                        }
                    }
                    if (i == 0 || i == size - 1) {
                        StringBuilder sb2 = new StringBuilder("原始 设备：第");
                        sb2.append(i).append("段录像的起始时间:").append(dateFormat.format(eZDeviceRecordFile.getStartTime().getTime()));
                        sb2.append(" 查询终止时间:").append(dateFormat.format(eZDeviceRecordFile.getStopTime().getTime()));
                    }
                    // Only the first and last files are clamped to the query window. For a
                    // 10:00–12:00 query, a last file of 11:50–12:30 is cut to end at 12:00.
                    if ((i == 0 || i == size - 1) && DeviceRecordQuery.this.records.get(i).getStartTime().getTimeInMillis() < DeviceRecordQuery.this.startTime.getTimeInMillis()) {
                        DeviceRecordQuery.this.records.get(i).setStartTime(DeviceRecordQuery.this.startTime);
                    }
                    if ((i == 0 || i == size - 1) && DeviceRecordQuery.this.records.get(i).getStopTime().getTimeInMillis() > DeviceRecordQuery.this.stopTime.getTimeInMillis()) {
                        DeviceRecordQuery.this.records.get(i).setStopTime(DeviceRecordQuery.this.stopTime);
                    }
                }
            }
            return null;
        }

        @Override // android.os.AsyncTask
        protected final Integer doInBackground(Integer[] numArr) {
            return queryRecords();
        }

        /**
         * Runs on the main thread and hands both lists to the callback if one is set.
         */
        @Override // android.os.AsyncTask
        protected final void onPostExecute(Integer num) {
            super.onPostExecute(num);
            if (DeviceRecordQuery.this.hourGroups != null && DeviceRecordQuery.this.hourGroups.size() > 0) {
                int size2 = DeviceRecordQuery.this.hourGroups.size();
                for (int i = 0; i < size2; i++) {
                    DeviceHourGroup deviceHourGroup = DeviceRecordQuery.this.hourGroups.get(i);
                    for (int i2 = 0; i2 < deviceHourGroup.files.size(); i2++) {
                        deviceHourGroup.files.get(i2);
                    }
                }
            } else if (DeviceRecordQuery.this.hourGroups != null) {
                DeviceRecordQuery.this.hourGroups.size();
            }
            if (DeviceRecordQuery.this.callback != null) {
                DeviceRecordQuery.this.callback.onQueryFinished(DeviceRecordQuery.this.hourGroups, DeviceRecordQuery.this.records);
            }
        }

        @Override // android.os.AsyncTask
        protected final void onPreExecute() {
            // There is no null check here, so callback must be set before execute.
            DeviceRecordQuery.this.callback.onQueryStart();
        }
    }
}
