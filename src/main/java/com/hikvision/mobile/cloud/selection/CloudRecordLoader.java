/*
 * Searches a device's record files for startTime to stopTime on an AsyncTask and wraps them as
 * cloud records for a listener. The caller sets deviceSerial, channelNo, startTime, stopTime and
 * listener, then executes the task. On the worker thread, queryRecords clears the shared lists,
 * runs the search, groups the files by start hour, and clamps the outermost files to the query
 * window. It then wraps each file in a CommonRecordWrapper with origin "ys7". onPostExecute passes
 * cloudRecords to the listener on the main thread. Overlapping tasks would clear and fill the same
 * lists.
 */
package com.hikvision.mobile.cloud.selection;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.bean.CommonRecordWrapper;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CloudRecordLoader {

    private static final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public String deviceSerial;
    public int channelNo;                  //录像回放通道
    public CloudRecordLoadListener listener = null;   //查询录像回调接口
    public CloudRecordQueryTask queryTask = null;     //查询录像任务
    public Calendar calendar;
    public Calendar startTime = Calendar.getInstance(); //开始时间
    public Calendar stopTime = Calendar.getInstance();  //结束时间
    private EZDeviceRecordFile selectedFile = null;
    private List<DeviceHourGroup> hourGroups = new ArrayList<>();//以小时分组的录像文件集合
    private List<EZDeviceRecordFile> recordFiles = new ArrayList<>(); //查询到的录像文件集合
    /**
     * Wrappers built from recordFiles; this is the list handed to onResult.
     */
    private List<CommonRecordWrapper> cloudRecords = new ArrayList<>(); //查询到的录像文件集合

    /**
     * Appends one wrapper per file, in recordFiles order, without clearing first; it relies on
     * queryRecords having emptied cloudRecords beforehand.
     */
    private void buildCloudRecords() {
        if (recordFiles != null && recordFiles.size() > 0) {
            final int recordCount = recordFiles.size();

            for (int i = 0; i < recordCount; i++) {
                final CommonRecordWrapper commonRecordWrapper = new CommonRecordWrapper();
                commonRecordWrapper.isCloud = true;
                commonRecordWrapper.setOrigin("ys7");
                commonRecordWrapper.setDeviceRecord(recordFiles.get(i));

                cloudRecords.add(commonRecordWrapper);
            }
        }
    }

    public final class CloudRecordQueryTask extends AsyncTask<Void, String, Integer> {
        @Override
        protected final void onPreExecute() {
            // Called without a null check, so listener must be set before execute.
            listener.onStart();
        }

        @Override
        protected final Integer doInBackground(final Void... params) {
            return queryRecords();
        }

        @Override
        protected final void onPostExecute(final Integer integer) {
            super.onPostExecute(integer);
            final int hourGroupCount = hourGroups != null && hourGroups.size() > 0 ? hourGroups.size() : hourGroups == null ? 0 : hourGroups.size();
            if (hourGroups != null && hourGroups.size() > 0) {
                for (int i = 0; i < hourGroupCount; i++) {
                    final DeviceHourGroup deviceRecordFilesInOneHour = hourGroups.get(i);
                    for (int j = 0; j < deviceRecordFilesInOneHour.files.size(); j++) {
                        deviceRecordFilesInOneHour.files.get(j);
                    }
                }
            }
            // Receives an empty list when the search threw or returned no files, because every
            // list was cleared at the start of the query.
            if (listener != null) {
                listener.onResult(cloudRecords);
            }
        }

        /**
         * Runs on the worker thread and always returns null, so onPostExecute always gets a null
         * Integer.
         */
        private Integer queryRecords() {

            // Clearing up front means a failed search reports empty results instead of results
            // from the previous query.
            if (hourGroups != null) {
                hourGroups.clear();
            }

            if (recordFiles != null) {
                recordFiles.clear();
            }

            if (cloudRecords != null) {
                cloudRecords.clear();
            }

            new StringBuilder("onMonthChanged 查询开始时间：").append(timeFormat.format(startTime.getTime())).append(" 查询终止时间:").append(timeFormat.format(stopTime.getTime()));

            List<EZDeviceRecordFile> searchRecordList = null;

            // A BaseException is only printed; searchRecordList then stays null and the query ends
            // with empty lists.
            try {
                searchRecordList = DXOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, stopTime);
            } catch (final BaseException e) {
                e.printStackTrace();
            }

            if (searchRecordList != null && searchRecordList.size() > 0) {
                if (hourGroups == null) {
                    hourGroups = new ArrayList<>();
                } else {
                    hourGroups.clear();
                }
                if (recordFiles == null) {
                    recordFiles = new ArrayList<>();
                } else {
                    recordFiles.clear();
                }
                recordFiles.addAll(searchRecordList);

                final int recordCount = searchRecordList.size();
                // Walks from last to first, so groups appear in order of first encounter from the
                // end: files at 09:10, 09:40 and 10:05 give groups [10, 9], with hour 9 holding
                // 09:40 then 09:10.
                for (int i = recordCount - 1; i >= 0; i--) {
                    final EZDeviceRecordFile deviceRecordFile = searchRecordList.get(i);
                    // Only the hour of day is used, so files at the same hour on different days
                    // fall into one group.
                    final int recordHour = deviceRecordFile.getStartTime().get(Calendar.HOUR_OF_DAY);

                    if (hourGroups != null) {
                        boolean isInGroup = false;
                        for (int j = 0, hourGroupCount = hourGroups.size(); j < hourGroupCount; j++) {
                            if (hourGroups.get(j).hour == recordHour) {
                                hourGroups.get(j).files.add(deviceRecordFile);
                                isInGroup = true;
                                break;
                            }
                        }
                        if (!isInGroup) {
                            final DeviceHourGroup deviceRecordFilesInOneHour = new DeviceHourGroup(recordHour);
                            deviceRecordFilesInOneHour.files.add(deviceRecordFile);
                            hourGroups.add(deviceRecordFilesInOneHour);
                        }
                    }

                    if (i == 0 || i == recordCount - 1) {
                        new StringBuilder("原始 设备：第").append(i).append("段录像的起始时间:")
                                .append(timeFormat.format(deviceRecordFile.getStartTime().getTime()))
                                .append(" 查询终止时间:").append(timeFormat.format(deviceRecordFile.getStopTime().getTime()));
                    }
                    // Only the first and last files are clamped; for a 10:00 to 11:00 query, a
                    // first file from 09:55 to 10:05 becomes 10:00 to 10:05. recordFiles holds the
                    // same objects as the groups, so the change shows in both.
                    if (i == 0 || i == recordCount - 1) {
                        if (recordFiles.get(i).getStartTime().getTimeInMillis() < startTime.getTimeInMillis()) {
                            recordFiles.get(i).setStartTime(startTime);
                        }
                        if (recordFiles.get(i).getStopTime().getTimeInMillis() > stopTime.getTimeInMillis()) {
                            recordFiles.get(i).setStopTime(stopTime);
                        }
                    }
                }
                // Runs after the loop, so every wrapper holds a file that has already been
                // clamped.
                buildCloudRecords();
            }
            return null;
        }
    }

    /**
     * 录像查询回调接口
     */
    public interface CloudRecordLoadListener {
        /**
         * Called from onPreExecute on the main thread before the search starts.
         */
        void onStart();

        void onResult(List<CommonRecordWrapper> cloudRecords);
    }
}
