/*
 * Alarm list callbacks for opening one item by position, marking read or deleting by a list of
 * positions, and receiving paged loads. Notice and alarm loads report a success flag and a refresh
 * flag, and alarm loads also carry the queried start and end times as strings.
 */
package com.hikvision.mobile.callback;

import com.hikvision.mobile.bean.AlarmMessage;

import java.util.List;

public interface AlarmListView {
    void openAlarm(List<AlarmMessage> alarms, int position, boolean fromList);

    void markBatchRead(List<AlarmMessage> alarms, List<Integer> positions);

    void loadNotices(List<AlarmMessage> notices, boolean success, boolean refresh);

    void loadAlarms(List<AlarmMessage> alarms, boolean success, boolean refresh, String startTime, String endTime);

    void deleteAlarms(List<AlarmMessage> alarms, List<Integer> positions);
}
