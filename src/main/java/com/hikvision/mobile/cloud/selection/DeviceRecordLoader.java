/*
 * Searches one device channel's record files between startTime and stopTime on an AsyncTask. The
 * results are returned both as a flat list and grouped by start hour. The caller sets
 * deviceSerial, channelNo, startTime, stopTime and listener, then executes a
 * DeviceRecordQueryTask. On the worker thread, queryRecords clears both lists, runs the search,
 * builds the hour groups, and clamps the first and last files to the query window. onPostExecute
 * then hands both lists to the listener on the main thread. Because the lists are shared fields,
 * overlapping tasks would clear each other's results.
 */
package com.hikvision.mobile.cloud.selection;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 单设备本地录像加载
 */
public final class DeviceRecordLoader {

    private static final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public String deviceSerial;                  //要查询录像的设备序列号
    /**
     * 查询录像回调接口
     */
    public RecordLoadListener listener = null;

    /**
     * 查询录像任务
     */
    public DeviceRecordQueryTask queryTask = null;

    public int channelNo;    //要查询录像的通道号

    public Calendar startTime = Calendar.getInstance(); //查询录像开始时间
    public Calendar stopTime = Calendar.getInstance();  //查询录像结束时间

    private List<DeviceHourGroup> hourGroups = new ArrayList<>(); //以小时分组的录像文件集合
    /**
     * Public, and the same instance is passed to onResult, so a listener that keeps it will see it
     * cleared and refilled by the next query.
     */
    public List<EZDeviceRecordFile> recordFiles = new ArrayList<>();  //查询到的录像集合
    public Calendar calendar;

    /**
     *  查询录像任务
     */
    public final class DeviceRecordQueryTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected final void onPreExecute() {
            // Not null-checked, unlike the call in onPostExecute, so a listener must be assigned
            // before the task runs.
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
            if (listener != null) {
                // Both lists are empty when the search failed or found nothing, because
                // queryRecords cleared them first.
                listener.onResult(hourGroups, recordFiles);
            }
        }

        /**
         * Always returns null; the results are delivered only through the shared hourGroups and
         * recordFiles fields.
         */
        private Integer queryRecords() {

            if (hourGroups != null) {
                hourGroups.clear();
            }

            if (recordFiles != null) {
                recordFiles.clear();
            }

            new StringBuilder("onMonthChanged 查询开始时间：").append(timeFormat.format(startTime.getTime())).append(" 查询终止时间:").append(timeFormat.format(stopTime.getTime()));

            List<EZDeviceRecordFile> searchRecordList = null;

            try {
                // A BaseException is printed and swallowed, leaving searchRecordList null and both
                // lists empty.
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
                // Iterates backwards: files starting at 14:20, 14:50 and 15:10 produce groups [15,
                // 14], with hour 14 listing 14:50 before 14:20.
                for (int i = recordCount - 1; i >= 0; i--) {
                    final EZDeviceRecordFile deviceRecordFile = searchRecordList.get(i);
                    // The grouping key ignores the date, so a search spanning several days merges
                    // the same hour from different days.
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
                    // Only the outermost files can extend past the window; e.g., with stopTime at
                    // 18:00, a last file running 17:50 to 18:10 is cut to 17:50 to 18:00.
                    if (i == 0 || i == recordCount - 1) {
                        if (recordFiles.get(i).getStartTime().getTimeInMillis() < startTime.getTimeInMillis()) {
                            recordFiles.get(i).setStartTime(startTime);
                        }
                        if (recordFiles.get(i).getStopTime().getTimeInMillis() > stopTime.getTimeInMillis()) {
                            recordFiles.get(i).setStopTime(stopTime);
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * 录像查询回调接口
     */
    public interface RecordLoadListener {
        void onStart();
        /**
         * groups and recordFiles share the same file objects, so the clamped times appear in both.
         */
        void onResult(List<DeviceHourGroup> groups, List<EZDeviceRecordFile> recordFiles);
    }
}
