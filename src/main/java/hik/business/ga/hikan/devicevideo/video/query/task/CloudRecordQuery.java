/*
 * Searches cloud storage for one camera channel's recordings between startTime and stopTime, on a
 * background thread. It returns them both grouped by hour of day and as a flat list. The caller
 * sets cameraSerial, channelNo, the two times and callback, then runs a CloudQueryTask built from
 * this instance. The task fills the shared hourGroups and records lists in doInBackground and
 * hands them to the callback in onPostExecute. A failed or empty search still reaches the
 * callback, with both lists emptied.
 */
package hik.business.ga.hikan.devicevideo.video.query.task;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CloudRecordQuery {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Calendar baseTime;
    public String cameraSerial;
    public int channelNo;
    public EZCloudRecordFile selectedFile = null;
    public int pageIndex = 0;
    public CloudQueryTask queryTask = null;
    public CloudQueryCallback callback = null;
    public Calendar startTime = Calendar.getInstance();
    public Calendar stopTime = Calendar.getInstance();
    public Calendar nowTime = Calendar.getInstance();
    /**
     * Owned by this query and reused on every run. The callback receives these same list objects,
     * which the next run clears and refills.
     */
    private List<CloudHourGroup> hourGroups = new ArrayList();
    public List<EZCloudRecordFile> records = new ArrayList();

    public interface CloudQueryCallback {
        void onQueryFinished(List<CloudHourGroup> list, List<EZCloudRecordFile> list2);

        void onQueryStart();
    }

    /**
     * Must be built from an enclosing query, as query.new CloudQueryTask((byte) 0); the byte
     * argument is not used.
     */
    public final class CloudQueryTask extends AsyncTask<Integer, Integer, Integer> {
        private CloudQueryTask() {
        }

        public CloudQueryTask(byte b) {
            this();
        }

        /**
         * Runs on the background thread and always returns null. Both lists are cleared first, so
         * a failed or empty search reports empty lists instead of the last run's data.
         */
        private Integer queryRecords() {
            if (CloudRecordQuery.this.hourGroups != null) {
                CloudRecordQuery.this.hourGroups.clear();
            }
            if (CloudRecordQuery.this.records != null) {
                CloudRecordQuery.this.records.clear();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("云存储查询开始时间：").append(dateFormat.format(CloudRecordQuery.this.startTime.getTime()));
            sb.append(" 查询终止时间:").append(dateFormat.format(CloudRecordQuery.this.stopTime.getTime()));
            List<EZCloudRecordFile> list = null;
            try {
                // keeps the BaseException handler valid for the cloud search call
                if (false) {
                    throw (BaseException) null;
                }
                list = DXOpenSDK.getInstance().searchRecordFileFromCloud(CloudRecordQuery.this.cameraSerial, CloudRecordQuery.this.channelNo, CloudRecordQuery.this.startTime, CloudRecordQuery.this.stopTime);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            if (list != null && list.size() > 0) {
                if (CloudRecordQuery.this.hourGroups == null) {
                    CloudRecordQuery.this.hourGroups = new ArrayList();
                } else {
                    CloudRecordQuery.this.hourGroups.clear();
                }
                if (CloudRecordQuery.this.records == null) {
                    CloudRecordQuery.this.records = new ArrayList();
                } else {
                    CloudRecordQuery.this.records.clear();
                }
                int size = list.size();
                int i = 0;
                while (i < size) {
                    EZCloudRecordFile eZCloudRecordFile = list.get(i);
                    // Files are grouped by the hour of their start time, 0 to 23, with a linear
                    // search over the existing groups. Starts at 09:10, 09:40 and 10:05 give group
                    // 9 with two files and group 10 with one, in order of first appearance.
                    int i2 = eZCloudRecordFile.getStartTime().get(Calendar.HOUR_OF_DAY);
                    boolean z = false;
                    if (CloudRecordQuery.this.hourGroups != null) {
                        int size2 = CloudRecordQuery.this.hourGroups.size();
                        int i3 = 0;
                        while (true) {
                            if (i3 >= size2) {
                                break;
                            } else if (CloudRecordQuery.this.hourGroups.get(i3).hour == i2) {
                                CloudRecordQuery.this.hourGroups.get(i3).files.add(eZCloudRecordFile);
                                z = true;
                                break;
                            } else {
                                i3++;
                            }
                        }
                        if (!z) {
                            CloudHourGroup cloudHourGroup = new CloudHourGroup(i2);
                            cloudHourGroup.files.add(eZCloudRecordFile);
                            CloudRecordQuery.this.hourGroups.add(cloudHourGroup);
                        }
                    }
                    // records is filled in the reverse of the SDK's order, so records[i] is the
                    // file at size - 1 - i. Files A, B, C end up as C, B, A.
                    CloudRecordQuery.this.records.add(list.get(size - 1 - i));
                    // Only the two ends of records are clamped to the query window. For a
                    // 10:00–12:00 query, a 09:50–10:20 file becomes 10:00–10:20. These are the
                    // same objects held in hourGroups, so the grouped files change too.
                    if (i == 0 || i == size - 1) {
                        if (CloudRecordQuery.this.records.get(i).getStartTime().getTimeInMillis() < CloudRecordQuery.this.startTime.getTimeInMillis()) {
                            CloudRecordQuery.this.records.get(i).setStartTime(CloudRecordQuery.this.startTime);
                        }
                        if (CloudRecordQuery.this.records.get(i).getStopTime().getTimeInMillis() > CloudRecordQuery.this.stopTime.getTimeInMillis()) {
                            CloudRecordQuery.this.records.get(i).setStopTime(CloudRecordQuery.this.stopTime);
                        }
                    }
                    i++;
                }
            }
            return null;
        }

        @Override // android.os.AsyncTask
        protected final Integer doInBackground(Integer[] numArr) {
            return queryRecords();
        }

        /**
         * Runs on the main thread after doInBackground. If a callback is set, it gets the hour
         * groups and the reversed flat list.
         */
        @Override // android.os.AsyncTask
        protected final void onPostExecute(Integer num) {
            super.onPostExecute(num);
            if (CloudRecordQuery.this.hourGroups != null && CloudRecordQuery.this.hourGroups.size() > 0) {
                int size2 = CloudRecordQuery.this.hourGroups.size();
                for (int i = 0; i < size2; i++) {
                    CloudHourGroup cloudHourGroup = CloudRecordQuery.this.hourGroups.get(i);
                    for (int i2 = 0; i2 < cloudHourGroup.files.size(); i2++) {
                        cloudHourGroup.files.get(i2);
                    }
                }
            }
            if (CloudRecordQuery.this.callback != null) {
                CloudRecordQuery.this.callback.onQueryFinished(CloudRecordQuery.this.hourGroups, CloudRecordQuery.this.records);
            }
        }

        @Override // android.os.AsyncTask
        protected final void onPreExecute() {
            // Calls the callback without a null check, so callback must be set before the task is
            // executed.
            CloudRecordQuery.this.callback.onQueryStart();
        }
    }
}
