/*
 * Runs the same cloud-recording query and hour grouping as CloudRecordModel, then wraps each
 * recording in a CommonRecordWrapper marked as cloud with origin "ys7". The caller sets
 * deviceSerial, channelNo, startTime, stopTime and callback, then executes CommonRecordQueryTask.
 * queryRecords clears the three lists and calls DXOpenSDK.searchRecordFileFromCloud; groupRecords
 * and then buildWrappers fill them. onPostExecute passes only the wrappers list to
 * callback.onResult. The lists are fields reused across runs, so the callback receives the same
 * list object refilled on each query.
 */
package com.hikvision.mobile.cloud.selection;

import android.os.AsyncTask;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import com.hikvision.mobile.bean.CommonRecordWrapper;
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
public final class CommonRecordModel {

    /**
     * 当前时间
     */
    private Calendar clock;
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
    private EZCloudRecordFile lastRecord = null;
    /**
     * 当前选中的云存储文件位置
     */
    private int recordIndex = 0;
    /**
     * 临时时间
     */
    public Calendar begin;
    /**
     * 加载逻辑类(一个时间段的数据)
     */
    public CommonRecordQueryTask loadTask = null;
    /**
     * 数据回调
     */
    public CommonRecordCallback callback = null;
    /**
     * 查询开始时间
     */
    public Calendar startTime;
    /**
     * 查询结束时间
     */
    public Calendar stopTime;
    /**
     * 展示列表使用的数据
     */
    private List<CloudHourGroup> hourGroups;
    /**
     * 云录像数据
     */
    private List<EZCloudRecordFile> records;
    /**
     * 包装后的录像数据
     */
    private List<CommonRecordWrapper> wrappers;
    /**
     * 日期格式化
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 构造方法
     */
    public CommonRecordModel() {
        // startTime and stopTime both default to the moment of construction until the caller sets
        // the query window.
        clock = Calendar.getInstance();
        lastRecord = null;
        recordIndex = 0;
        loadTask = null;
        callback = null;
        startTime = Calendar.getInstance();
        stopTime = Calendar.getInstance();
        hourGroups = new ArrayList<CloudHourGroup>();
        records = new ArrayList<EZCloudRecordFile>();
        wrappers = new ArrayList<CommonRecordWrapper>();
    }

    /**
     * 包装录像对象
     */
    private void buildWrappers() {
        // buildWrappers is called only at the end of groupRecords, so wrappers stays empty when
        // the search fails or finds nothing. It appends without clearing and relies on
        // queryRecords having emptied the list first. The wrappers follow the order of records,
        // which is res reversed.
        if (records != null && records.size() > 0) {
            int size = records.size();
            CommonRecordWrapper record = null;
            for (int i = 0; i < size; i++) {
                record = new CommonRecordWrapper();
                record.isCloud = true;
                // Every wrapper is flagged as cloud, tagged with the origin string "ys7", and
                // given the EZCloudRecordFile taken from records.
                record.setOrigin("ys7");
                record.setCloudRecord(records.get(i));
                wrappers.add(record);
            }
        }
    }

    /**
     * 云录像查询结果数据转换为列表使用的数据
     *
     * @param res 云录像数据
     */
    private void groupRecords(List<EZCloudRecordFile> res) {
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
            // Grouping is by the start hour of day in first-seen order, e.g. start hours 14, 15,
            // 14 give group 14 with two files and group 15 with one.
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
                // records is res reversed, so res [a, b, c] becomes [c, b, a]. Only records.get(0)
                // and records.get(size-1) are clamped into startTime..stopTime, and with a single
                // record both bounds apply to that one record.
                if (records.get(i).getStartTime().getTimeInMillis() < startTime.getTimeInMillis()) {
                    records.get(i).setStartTime(startTime);
                }
                if (records.get(i).getStopTime().getTimeInMillis() > stopTime.getTimeInMillis()) {
                    records.get(i).setStopTime(stopTime);
                }
            }
        }
        // 包装对象
        buildWrappers();
    }

    /**
     * 查询云录像任务
     */
    public final class CommonRecordQueryTask extends AsyncTask<Object, Object, Integer> {

        @Override
        protected final void onPreExecute() {
            // onStart runs on the main thread before the query and is called without a null check,
            // so callback must be set first.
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
                callback.onResult(wrappers);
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
            // All three lists are emptied before the search, so a failed or empty search reports
            // an empty wrappers list instead of the previous results.
            if (wrappers != null) {
                wrappers.clear();
            }
            List<EZCloudRecordFile> res = null;

            new StringBuilder().append("云存储查询开始时间：")
                    .append(timeFormat.format(startTime.getTime()))
                    .append(" 查询终止时间:")
                    .append(timeFormat.format(stopTime.getTime()));

            try {
                res = DXOpenSDK.getInstance().searchRecordFileFromCloud(
                        deviceSerial, channelNo, startTime, stopTime);
            } catch (BaseException e) {
                // The exception is printed and swallowed. res stays null and grouping is skipped.
                e.printStackTrace();
            }
            if (res != null && res.size() > 0) {
                groupRecords(res);
            }
            return null;
        }
    }

    /**
     * 查询云录像数据回调
     */
    public interface CommonRecordCallback {
        /**
         * 开始查询监听
         */
        void onStart();

        /**
         * 回调查询结果
         *
         * @param wrappers 录像数据
         */
        void onResult(List<CommonRecordWrapper> wrappers);
    }
}
