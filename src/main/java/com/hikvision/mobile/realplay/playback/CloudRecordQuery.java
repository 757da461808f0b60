/*
 * Loads the recordings of one device channel for a single day and picks the recording that covers,
 * or lies nearest to, a chosen moment. query stores the request, works out the day's bounds and
 * starts a QueryTask. The task clears the shared lists and asks DXOpenSDK for the day's records
 * off the main thread. It fills files and records in step through addRecords, then hands records
 * to the RecordListener. findRecordAt then searches files, which it expects in time order, and
 * tracks the chosen file and a running index between calls until reset clears them.
 */
package com.hikvision.mobile.realplay.playback;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.model.bean.RecordingInfo;
import com.hikvision.mobile.bean.CommonRecordWrapper;
import com.hikvision.mobile.bean.HangyeRecordFile;
import com.hikvision.mobile.util.TimeFormatUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CloudRecordQuery {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean cloud = true;
    private String channelId = null;
    private String deviceKey = null;
    private String deviceSerial;
    /**
     * Public position counter. findRecordAt sets it to the found file's position and then moves it
     * one step, so it is not simply an index into files.
     */
    public int index = 0;
    /**
     * files and records hold the same recordings at matching positions, and both are cleared at
     * the start of each background query.
     */
    private List<HangyeRecordFile> files = new ArrayList();
    private RecordListener listener = null;
    private QueryTask queryTask = null;
    private List<CommonRecordWrapper> records = new ArrayList();
    private String recordType = "23";
    private HangyeRecordFile selectedFile = null;
    private Calendar selectedDate;
    private Calendar startOfDay = Calendar.getInstance();
    private Calendar endOfDay = Calendar.getInstance();

    public CloudRecordQuery(boolean cloud) {
        this.cloud = cloud;
    }

    /**
     * Turns each returned recording into a HangyeRecordFile plus a wrapper around it and appends
     * both, so files and records keep matching positions; a null list adds nothing.
     */
    private void addRecords(DX_RecordListRspModel response) {
        if (response.getData().getList() != null) {
            List list = response.getData().getList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RecordingInfo recordingInfo = (RecordingInfo) list.get(i);
                HangyeRecordFile hangyeRecordFile = new HangyeRecordFile();
                Calendar begin = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Begin and end arrive in seconds; multiplying by 1000L gives the milliseconds
                // Calendar expects, in long arithmetic.
                begin.setTimeInMillis(recordingInfo.getBeginTime() * 1000L);
                end.setTimeInMillis(recordingInfo.getEndTime() * 1000L);
                hangyeRecordFile.setStartTime(begin);
                hangyeRecordFile.setStopTime(end);
                hangyeRecordFile.setPlaybackUrl(recordingInfo.getPlaybackUrl());
                this.files.add(hangyeRecordFile);
                CommonRecordWrapper commonRecordWrapper = new CommonRecordWrapper();
                commonRecordWrapper.setHangyeRecord(hangyeRecordFile);
                commonRecordWrapper.origin = "hik";
                commonRecordWrapper.isCloud = this.cloud;
                this.records.add(commonRecordWrapper);
            }
        }
    }

    /**
     * Chooses a file for the moment: the first file if the moment is at or before its start, the
     * last if at or after its end, a file containing it, or otherwise the first file starting
     * after it. Example: with files 10:00–10:30 and 11:00–11:20, 10:45 falls in the gap and gives
     * the second file, because 11:00 is the next start.
     */
    public final CommonRecordWrapper findRecordAt(Calendar calendar) {
        HangyeRecordFile hangyeRecordFile = null;
        for (int i = 0; i < this.files.size(); i++) {
            long startMillis = this.files.get(i).getStartTime().getTimeInMillis();
            long stopMillis = this.files.get(i).getStopTime().getTimeInMillis();
            new StringBuilder("getSelCloudRecord: 所比对录像startTime=").append(TimeFormatUtil.formatDateSlash(startMillis));
            if (i == 0 && calendar.getTimeInMillis() <= startMillis) {
                hangyeRecordFile = this.files.get(i);
                this.index = i;
                break;
            } else if (i == this.files.size() - 1 && calendar.getTimeInMillis() >= stopMillis) {
                hangyeRecordFile = this.files.get(i);
                this.index = i;
                break;
            } else if (calendar.getTimeInMillis() >= startMillis && calendar.getTimeInMillis() <= stopMillis) {
                hangyeRecordFile = this.files.get(i);
                this.index = i;
                break;
            } else if (startMillis > calendar.getTimeInMillis()) {
                hangyeRecordFile = this.files.get(i);
                this.index = i;
                break;
            } else if (i == this.files.size() - 1) {
                hangyeRecordFile = this.files.get(this.files.size() - 1);
                this.index = i;
            }
        }
        if (hangyeRecordFile != null) {
            new StringBuilder("getSelCloudRecord: startTime=").append(TimeFormatUtil.formatDateSlash(hangyeRecordFile.getStartTime().getTimeInMillis()));
        }
        // After the search, index moves down one when the previous choice started later than the
        // new one and up one otherwise, including the first call after reset; a hit at position 1
        // then leaves index at 2.
        if (this.selectedFile != null) {
            if (this.selectedFile.getStartTime().getTimeInMillis() > hangyeRecordFile.getStartTime().getTimeInMillis()) {
                this.index--;
            } else {
                this.index++;
            }
        } else {
            this.index++;
        }
        // The chosen file is kept so the next call can compare its start against the new choice.
        this.selectedFile = hangyeRecordFile;
        CommonRecordWrapper commonRecordWrapper = new CommonRecordWrapper();
        commonRecordWrapper.isCloud = this.cloud;
        commonRecordWrapper.setOrigin("hik");
        commonRecordWrapper.setHangyeRecord(this.selectedFile);
        return commonRecordWrapper;
    }

    public final void reset() {
        this.selectedFile = null;
        this.index = 0;
    }

    /**
     * Stores the request and starts a fresh background load; results arrive later through
     * recordListener on the main thread.
     */
    public final void query(String deviceSerial, String channelId, Calendar calendar, String deviceKey, RecordListener recordListener) {
        this.selectedDate = calendar;
        this.deviceSerial = deviceSerial;
        this.channelId = channelId;
        this.deviceKey = deviceKey;
        this.listener = recordListener;
        this.startOfDay.setTime(this.selectedDate.getTime());
        this.endOfDay.setTime(this.selectedDate.getTime());
        // Fields 11, 12 and 13 are Calendar's hour of day, minute and second, giving 00:00:00 and
        // 23:59:59 of the selected date. Milliseconds keep their old value but vanish when the
        // task divides by 1000.
        this.startOfDay.set(11, 0);
        this.startOfDay.set(12, 0);
        this.startOfDay.set(13, 0);
        this.endOfDay.set(11, 23);
        this.endOfDay.set(12, 59);
        this.endOfDay.set(13, 59);
        // An unfinished earlier task is cancelled with interruption before a new one is made,
        // since an AsyncTask instance can run only once.
        if (this.queryTask != null && !this.queryTask.isCancelled()) {
            this.queryTask.cancel(true);
            this.queryTask = null;
        }
        this.queryTask = new QueryTask();
        // A newly made task is always PENDING, so this check passes and the task starts.
        if (this.queryTask.getStatus() == AsyncTask.Status.PENDING) {
            this.queryTask.execute(new String[0]);
        }
    }

    public interface RecordListener {
        void onRecordsLoaded(List<CommonRecordWrapper> list);
    }

    private final class QueryTask extends AsyncTask {
        private QueryTask() {
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            boolean queryCloud = CloudRecordQuery.this.cloud;
            // Clearing first means each load replaces, rather than extends, the previous results.
            if (CloudRecordQuery.this.files != null) {
                CloudRecordQuery.this.files.clear();
            }
            if (CloudRecordQuery.this.records != null) {
                CloudRecordQuery.this.records.clear();
            }
            // The server takes the bounds as Unix seconds in text form; integer division drops the
            // milliseconds, so 1,500 ms becomes "1".
            String startStr = "" + (CloudRecordQuery.this.startOfDay.getTimeInMillis() / 1000L);
            String endStr = "" + (CloudRecordQuery.this.endOfDay.getTimeInMillis() / 1000L);
            new StringBuilder("doInBackground: startTime=").append(startStr).append(" endStr=").append(endStr);
            DX_RecordListRspModel response = DXOpenSDK.getInstance().queryRecordServer(CloudRecordQuery.this.deviceSerial, CloudRecordQuery.this.recordType, CloudRecordQuery.this.channelId, startStr, endStr);
            // A null response or null data leaves both lists empty, and the listener is still
            // called with the empty list.
            if (response != null && response.getData() != null) {
                new StringBuilder("doQueryRecords: records Size=").append(response.getData().getList() == null ? 0 : response.getData().getList().size());
                CloudRecordQuery.this.addRecords(response);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((Integer) result);
            // Runs on the main thread and passes the records list itself, so the next query's
            // clear also empties what the listener received.
            CloudRecordQuery.this.listener.onRecordsLoaded(CloudRecordQuery.this.records);
        }
    }
}
