/*
 * Loads cloud recordings for one device channel and time window on a background AsyncTask and
 * groups them for display. The caller sets deviceSerial, channelNo, startTime, stopTime and
 * callback, then runs CloudRecordQueryTask. queryRecords calls
 * DXOpenSDK.searchRecordFileFromCloud, and groupRecords fills hourGroups and records, which
 * onPostExecute hands to callback.onResult. Both lists are fields reused by every run, so the
 * callback receives the same list objects, cleared and refilled on each query.
 */
package com.hikvision.mobile.cloud.selection;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 云录像逻辑处理类
 */
public final class CloudRecordModel {

    /**
     * 当前时间
     */
    public Calendar nowTime = Calendar.getInstance();
    /**
     * 设备序列号
     */
    public String deviceSerial;
    /**
     * 通道号
     */
    public int channelNo;
    /**
     * 当前选中的云存储文件
     */
    public EZCloudRecordFile selectedRecord = null;
    /**
     * 当前选中的云存储文件位置
     */
    public int recordIndex = 0;
    /**
     * 临时时间
     */
    public Calendar tempTime;
    /**
     * 加载逻辑类(一个时间段的数据)
     */
    public CloudRecordQueryTask loadTask = null;
    /**
     * 数据回调
     */
    public CloudRecordCallback callback = null;
    /**
     * 查询开始时间
     */
    public Calendar startTime = Calendar.getInstance();
    /**
     * 查询结束时间
     */
    public Calendar stopTime = Calendar.getInstance();
    /**
     * 展示列表使用的数据
     */
    private List<CloudHourGroup> hourGroups = new ArrayList<CloudHourGroup>();
    /**
     * 图片选择列表使用数据
     */
    public List<EZCloudRecordFile> records = new ArrayList<EZCloudRecordFile>();
    /**
     * 日期格式化
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 云录像查询结果数据转换为列表使用的数据
     *
     * @param res 云录像数据
     */
    private void groupRecords(List<EZCloudRecordFile> res) {
        // The lists are cleared rather than replaced, so list references handed out earlier change
        // along with them.
        if (hourGroups == null) {
            hourGroups = new ArrayList<CloudHourGroup>();
        } else {
            hourGroups.clear();
        }
        if (records == null) {
            records = new ArrayList<EZCloudRecordFile>();
        } else {
            records.clear();
        }
        int size = res.size();
        for (int i = 0; i < size; i++) {
            EZCloudRecordFile record = res.get(i);
            // Records are bucketed by the hour of day of their start time. Groups appear in the
            // order their hour is first met, e.g. start hours 9, 10, 9 give group 9 with two files
            // and group 10 with one.
            int hour = record.getStartTime().get(Calendar.HOUR_OF_DAY);
            boolean found = false;
            if (hourGroups != null) {
                int size2 = hourGroups.size();
                for (int j = 0; j < size2; j++) {
                    if (hourGroups.get(j).hour == hour) {
                        hourGroups.get(j).files.add(record);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                CloudHourGroup rd = new CloudHourGroup(hour);
                rd.files.add(record);
                hourGroups.add(rd);
            }
            // 时间倒序插入数据
            records.add(res.get(size - 1 - i));
            // 最早或最近的一条数据调整播放时间
            if (i == 0 || i == size-1) {
                // records is filled from res back to front, so records.get(i) is res.get(size-1-i)
                // and the list is res reversed. Only its two ends are clamped to the query window:
                // an earlier start is set to startTime, and a later stop is set to stopTime.
                if (records.get(i).getStartTime().getTimeInMillis() < startTime.getTimeInMillis()) {
                    records.get(i).setStartTime(startTime);
                }
                if (records.get(i).getStopTime().getTimeInMillis() > stopTime.getTimeInMillis()) {
                    records.get(i).setStopTime(stopTime);
                }
            }
        }
    }

    /**
     * 查询云录像任务
     */
    public final class CloudRecordQueryTask extends AsyncTask<Object, Object, Integer> {

        @Override
        protected final void onPreExecute() {
            // onStart is called here without a null check, unlike onResult, so callback must be
            // set before the task is executed.
            callback.onStart();
        }

        protected final Integer doInBackground(Object... params) {
            return queryRecords();
        }

        protected final void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (hourGroups != null && hourGroups.size() > 0) {
                int size = hourGroups.size();
                EZCloudRecordFile lastRecord;
                for (int i = 0; i < size; i++) {
                    CloudHourGroup cloudRecordFilesInOneHour = hourGroups.get(i);
                    for (int j = 0; j < cloudRecordFilesInOneHour.files.size(); j++) {
                        lastRecord = cloudRecordFilesInOneHour.files.get(j);
                    }
                }
            }
            if (callback != null) {
                callback.onResult(hourGroups, records);
            }
        }

        /**
         * 加载一个时间段的数据
         */
        private Integer queryRecords() {
            if (hourGroups != null) {
                hourGroups.clear();
            }
            if (records != null) {
                records.clear();
            }
            List<EZCloudRecordFile> res = null;

            new StringBuilder().append("云存储查询开始时间：")
                    .append(timeFormat.format(startTime.getTime()))
                    .append(" 查询终止时间:")
                    .append(timeFormat.format(stopTime.getTime()));

            try {
                // A BaseException from the SDK is only printed. res then stays null, groupRecords
                // is skipped, and the callback gets the lists already cleared above.
                res = DXOpenSDK.getInstance().searchRecordFileFromCloud(
                        deviceSerial, channelNo, startTime, stopTime);
            } catch (BaseException e) {
                e.printStackTrace();
            }
            if (res != null && res.size() > 0) {
                groupRecords(res);
            }
            // The Integer result is always null, so the argument of onPostExecute carries no
            // status.
            return null;
        }
    }

    /**
     * 查询云录像数据回调
     */
    public interface CloudRecordCallback {
        /**
         * 开始查询监听
         */
        void onStart();

        /**
         * 回调查询结果
         *
         * @param hourGroups 每小时的分组数据
         * @param records    所有数据
         */
        void onResult(List<CloudHourGroup> hourGroups,
                      List<EZCloudRecordFile> records);
    }
}
