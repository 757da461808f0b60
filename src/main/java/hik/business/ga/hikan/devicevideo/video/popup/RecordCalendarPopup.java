/*
 * Shows a bottom popup calendar for picking a day of recordings for one camera, and marks days
 * that have recordings with dots. Callers store the camera, storage type and start date through
 * setQuery before showPopup, because showPopup reads the stored calendar and onMonthChanged reads
 * cameraInfo. Whenever the widget reports a month change, a background task queries that month one
 * day at a time. For each day with results it publishes the first recording's start time, and on
 * the UI thread that day joins a shared set that a new dot decorator is built from. Choosing a day
 * cancels any running query and, when a listener is set, passes the date on and closes the popup.
 */
package hik.business.ga.hikan.devicevideo.video.popup;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.bean.RecordingInfo;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 录像日期选择弹窗页面
 */

public final class RecordCalendarPopup implements com.prolificinteractive.materialcalendarview.OnDateSelectedListener, OnMonthChangedListener {

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Gives the title text: four-digit year, 年, two-digit month, then 月.
     */
    private static final DateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy年MM月");
    private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    /**
     * Replaced by a new window on every showPopup call and null before the first one, in which
     * case dismissPopup does nothing.
     */
    public PopupWindow popupWindow;
    private View anchorView = null;
    private MaterialCalendarView calendarView;
    private ImageButton closeButton;
    private TextView titleYearMonth;
    private ImageView loadingView;
    private Animation loadingAnimation;

    private DX_CameraInfo cameraInfo;
    /**
     * Each of these lists holds only the result for the day being queried. It is cleared before
     * the next day, and only its first entry is ever read.
     */
    private List<EZDeviceRecordFile> deviceRecordFiles = null;
    private List<EZCloudRecordFile> cloudRecordFiles = null;
    private List<RecordingInfo> recordingInfos = null;
    /**
     * At most one task is kept here. It is cancelled before a new month query, on date selection
     * and on dismiss.
     */
    private RecordQueryTask queryTask = null;
    /**
     * Days with recordings in the month being queried. It is cleared in onPreExecute and filled in
     * onProgressUpdate, both of which run on the UI thread.
     */
    private HashSet<CalendarDay> eventDates = new HashSet<>();

    /**
     * When null, selecting a date neither reports it nor closes the popup.
     */
    public OnDateSelectedListener listener = null;
    /**
     * Together with cameraInfo.isOriginHik() this picks one of four query branches; a value other
     * than 0 or 1 runs no query, so no dots appear.
     */
    private int recordType = 0; // 默认设备存储
    /**
     * Passed unchanged as the list type to queryRecordServer in both isOriginHik branches.
     */
    private String listType = "23";
    /**
     * setQuery copies only the time into this instance, so later changes to the caller's Calendar
     * do not reach the popup.
     */
    private Calendar calendar = Calendar.getInstance();

    public interface OnDateSelectedListener {
        void onSelected(Calendar calendar);
    }

    public RecordCalendarPopup(Context context) {
        this.context = context;
    }

    /**
     * The task is cancelled before the window closes so its loop stops at its next per-day
     * isCancelled check instead of adding dots to a closed calendar.
     */
    void dismissPopup() {
        if(popupWindow != null && popupWindow.isShowing()) {
            if(queryTask != null && !queryTask.isCancelled()) {
                queryTask.cancel(true);
                queryTask = null;
            }

            popupWindow.dismiss();
        }
    }

    /**
     * Builds a new content view on each call, opens on the stored calendar date and limits
     * selection to the end of that date's month; setQuery has to run first.
     */
    public void showPopup() {
        View contentView = LayoutInflater.from(context).inflate(DeviceVideoResources.LayoutRes.popup_window_record_calendar, null);

        calendarView = contentView.findViewById(DeviceVideoResources.IdRes.mcvCalendar);
        closeButton = contentView.findViewById(DeviceVideoResources.IdRes.btnClose);
        titleYearMonth = contentView.findViewById(DeviceVideoResources.IdRes.tvTitleYearMonth);
        loadingView = contentView.findViewById(DeviceVideoResources.IdRes.ivLoading);

        // Animation
        loadingAnimation = AnimationUtils.loadAnimation(context, DeviceVideoResources.AnimRes.dialog_loading_animation);

        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);

        calendarView.setSelectedDate(calendar.getTime());
        calendarView.setSelectionColor(context.getResources().getColor(DeviceVideoResources.ColorRes.theme_color));

        // 设置日历可选范围
        Date currentDate = calendar.getTime();
        // Example: a query date on the 15th of a 31-day month sets day 1, rolls back to 31, then
        // rebuilds year, month and 31. Days after the 31st of that month cannot be picked, but the
        // cap is not limited to today here.
        Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.setTime(currentDate);
        maxDateCalendar.set(Calendar.DATE, 1);
        // Rolling DATE back from day 1 wraps within the same month instead of moving to the
        // previous month. In a 30-day month this gives day 30, so maxDate is the length of the
        // query month.
        maxDateCalendar.roll(Calendar.DATE, -1);
        int maxDate = maxDateCalendar.get(Calendar.DATE);
        // Keeps the query calendar's year and takes the month from it as well. getMonth() is
        // zero-based like Calendar.MONTH, so it can be passed straight in.
        maxDateCalendar.set(maxDateCalendar.get(Calendar.YEAR), currentDate.getMonth(), maxDate);

        // The maximum only takes effect once the edited state is committed.
        calendarView.state().edit().setMaximumDate(maxDateCalendar.getTime()).commit();

        // 自定义标题栏
        calendarView.setTopbarVisible(false);

        // Set Listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        // With outside touch turned off, the popup closes through the close button, a date
        // selection with a listener set, or a call to dismissPopup.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(DeviceVideoResources.StyleRes.bottom_popwindow_anim_style);

        if(popupWindow != null && !popupWindow.isShowing()) {
            // With no anchor the popup sits at the bottom of the window; with one, its top-left
            // corner is placed at the anchor's position on screen.
            if(anchorView == null) {
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }else {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
            }
        }
    }

    /**
     * Must be called before showPopup and before any month change, since onMonthChanged reads
     * cameraInfo's serial and channel.
     */
    public void setQuery(DX_CameraInfo cameraInfo, int recordType, Calendar queryCalendar) {
        this.cameraInfo = cameraInfo;
        this.recordType = recordType;
        this.calendar.setTime(queryCalendar.getTime());
    }

    // ========================= Calendar Listener =====================================
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        CalendarDay selectedDate = calendarView.getSelectedDate();
        new StringBuilder("onDateSelected").append(selectedDate == null ? "No Selection" : DATE_FORMAT.format(selectedDate.getDate()));
        // 每次切换日期前，结束之前的任务
        if(queryTask != null && !queryTask.isCancelled()) {
            queryTask.cancel(true);
            queryTask = null;
        }

        // Converts the widget's day to a Calendar for the listener; the listener is notified
        // before the popup is dismissed.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(date.getDate());
        if(listener != null) {
            listener.onSelected(selectedCalendar);
            dismissPopup();
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

        // Computes the query range from the first day at 00:00:00 to the month's last day at
        // 23:59:59, cut back to today when that last day is still ahead of the current time.
        titleYearMonth.setText(MONTH_FORMAT.format(date.getDate()));

        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.setTime(date.getDate());
        minDateCalendar.set(Calendar.DATE, 1);
        minDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minDateCalendar.set(Calendar.MINUTE, 0);
        minDateCalendar.set(Calendar.SECOND, 0);

        Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.setTime(date.getDate());
        maxDateCalendar.set(Calendar.DATE, 1);
        maxDateCalendar.roll(Calendar.DATE, -1);

        // 如果最后一天大于今天，则最后一天为今天
        if(maxDateCalendar.getTime().compareTo(Calendar.getInstance().getTime()) > 0) {
            maxDateCalendar = Calendar.getInstance();
        }
        // Applied after the clamp so both cases end at the last second of their final day.
        maxDateCalendar.set(Calendar.HOUR_OF_DAY, 23);
        maxDateCalendar.set(Calendar.MINUTE, 59);
        maxDateCalendar.set(Calendar.SECOND, 59);

        // 每次切换日期前，结束之前的任务
        if(queryTask != null && !queryTask.isCancelled()) {
            queryTask.cancel(true);
            queryTask = null;
        }

        // A fresh task is needed for each month because an AsyncTask can execute only once. Its
        // fields must be set before execute, since doInBackground reads them.
        queryTask = new RecordQueryTask();
        new StringBuilder("onMonthChanged 查询开始时间：").append(DATE_TIME_FORMAT.format(minDateCalendar.getTime())).append(" 查询终止时间:").append(DATE_TIME_FORMAT.format(maxDateCalendar.getTime()));
        queryTask.deviceSerial = this.cameraInfo.deviceSerial;
        queryTask.channelNo = this.cameraInfo.chanNum;
        queryTask.startTime = minDateCalendar;
        queryTask.endTime = maxDateCalendar;
        if(queryTask.getStatus() == AsyncTask.Status.PENDING) {
            queryTask.execute();
        }
    }

    /**
     * 查询录像
     */
    private final class RecordQueryTask extends AsyncTask<Void, Calendar, Integer> {
        String deviceSerial;
        int channelNo;
        Calendar startTime;
        Calendar endTime;

        @Override
        protected Integer doInBackground(Void... params) {
            new StringBuilder("查询开始时间：").append(DATE_TIME_FORMAT.format(startTime.getTime())).append(" 查询终止时间:").append(DATE_TIME_FORMAT.format(endTime.getTime()));
            
            // Day window cursors: both start on startTime's day and move forward one day per pass.
            // Example: for days 1 through 10, the start becomes day 11 after the tenth query,
            // which is after endTime, so exactly ten queries run.
            Calendar eachDayStartTime = Calendar.getInstance();
            eachDayStartTime.setTime(startTime.getTime());
            Calendar eachDayEndTime = Calendar.getInstance();
            eachDayEndTime.setTime(startTime.getTime());
            eachDayEndTime.set(Calendar.HOUR_OF_DAY, 23);
            eachDayEndTime.set(Calendar.MINUTE, 59);
            eachDayEndTime.set(Calendar.SECOND, 59);
          
            // The branch is chosen by storage type and isOriginHik; any other recordType value
            // falls through and returns null with no queries made.
            if (recordType == 0 && !cameraInfo.isOriginHik()) {
                // 设备存储
                    //按天遍历查询录像
                    if (deviceRecordFiles != null) {
                        deviceRecordFiles.clear();
                    }

                    // One request per day, starting at startTime, with a window of 00:00:00 to
                    // 23:59:59. The loop always runs at least once and stops after endTime.
                    do {
                        new StringBuilder("设备存储录像do while循环中查询：").append(eachDayStartTime.get(Calendar.DAY_OF_MONTH));
                        if (deviceRecordFiles != null) {
                            deviceRecordFiles.clear();
                        }

                        if (this.isCancelled()) {
                            return null;
                        }

                        // On BaseException the list stays as cleared above, or null, so the day
                        // gets no dot and the loop moves on to the next day.
                        try {
                            deviceRecordFiles = DXOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, eachDayStartTime, eachDayEndTime);
                        } catch (BaseException e) {
                            e.printStackTrace();
                        }
                        // The cursors are advanced before publishing, so a failed or empty day
                        // still moves on.
                        eachDayStartTime.add(Calendar.DAY_OF_YEAR, 1);
                        eachDayEndTime.add(Calendar.DAY_OF_YEAR, 1);

                        // Only the first file's own start time is published, and the dot goes on
                        // that time's day.
                        if (deviceRecordFiles != null && deviceRecordFiles.size() > 0) {
                            // 展示第一个录像
                            Calendar calendar = deviceRecordFiles.get(0).getStartTime();
                            publishProgress(calendar);
                        }
                    } while(!eachDayStartTime.after(endTime));

            }else if(recordType == 1 && !cameraInfo.isOriginHik()) {
                //萤石云存储
                    if(cloudRecordFiles != null) {
                        cloudRecordFiles.clear();
                    }

                    // Same per-day loop as the device branch, using cloud search results.
                    do {
                        new StringBuilder("云存储录像do while循环中查询：").append(eachDayStartTime.get(Calendar.DAY_OF_MONTH));
                        if (cloudRecordFiles != null) {
                            cloudRecordFiles.clear();
                        }

                        if (this.isCancelled()) {
                            return null;
                        }

                        // A failing day is printed and skipped, leaving it without a dot.
                        try {
                            cloudRecordFiles = DXOpenSDK.getInstance().searchRecordFileFromCloud(deviceSerial, channelNo, eachDayStartTime, eachDayEndTime);
                        } catch (BaseException e) {
                            e.printStackTrace();
                        }
                        eachDayStartTime.add(Calendar.DAY_OF_YEAR, 1);
                        eachDayEndTime.add(Calendar.DAY_OF_YEAR, 1);

                        if (cloudRecordFiles != null && cloudRecordFiles.size() > 0) {
                            // 展示第一个录像
                            Calendar calendar = cloudRecordFiles.get(0).getStartTime();
                            publishProgress(calendar);
                        }
                    } while(!eachDayStartTime.after(endTime));

            }else if (recordType == 0 && cameraInfo.isOriginHik()) {
                //中心平台设备存储
                //按天遍历查询录像
                do {
                    if(recordingInfos != null) {
                        recordingInfos.clear();
                    }

                    //是否结束当前任务，如果是则返回null
                    if (this.isCancelled()) {
                        return null;
                    }

                    // The server takes whole epoch seconds as strings; 12345678 ms, for instance,
                    // becomes "12345", with the fraction truncated.
                    String beginTime = eachDayStartTime.getTimeInMillis()/1000 + "";
                    String endTime = eachDayEndTime.getTimeInMillis()/1000 + "";

                    String type = "1";
                    DX_RecordListRspModel response =
                            DXOpenSDK.getInstance().queryRecordServer(
                                    cameraInfo.deviceSerial,
                                    listType,
                                    type,
                                    beginTime,
                                    endTime);

                    // A null response, null data, or a null or empty list leaves the day without a
                    // dot.
                    if(response != null &&response.getData() != null) {
                        if(response.getData().getList() != null && response.getData().getList().size() > 0) {
                            recordingInfos = response.getData().getList();

                            // 更新
                            Calendar calendar = Calendar.getInstance();
                            // getBeginTime is in seconds; multiplying by 1000L keeps the product
                            // in long arithmetic.
                            calendar.setTimeInMillis(recordingInfos.get(0).getBeginTime() * 1000L);
                            publishProgress(calendar);

                        }
                    }
                    // Advancing after the query keeps each request on the day it was built for.
                    eachDayStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    eachDayEndTime.add(Calendar.DAY_OF_YEAR, 1);
                } while(!eachDayStartTime.after(endTime));

            } else if (recordType == 1 && cameraInfo.isOriginHik()) {
                //中心平台萤石云存储
                //按天遍历查询录像
                do {
                    if(recordingInfos != null) {
                        recordingInfos.clear();
                    }

                    //是否结束当前任务，如果是则返回null
                    if (this.isCancelled()) {
                        return null;
                    }

                    String beginTime = eachDayStartTime.getTimeInMillis()/1000 + "";
                    String endTime = eachDayEndTime.getTimeInMillis()/1000 + "";

                    new StringBuilder("doInBackground: 查行业中心存储录像 ").append(cameraInfo.deviceSerial);
                    String type = "3";
                    // Parses recLocation split on a literal '?'. Empty gives "3"; "1?2" gives "2";
                    // "1" alone gives "3"; "5?7" gives "5"; "?" splits to an empty array and gives
                    // "3".
                    if(!TextUtils.isEmpty(cameraInfo.recLocation)) {
                        type = cameraInfo.recLocation;
                        if(!TextUtils.isEmpty(type)) {
                            String[] locationArray = type.split("\\?");
                            if(locationArray != null && locationArray.length > 0) {
                                if("1".equals(locationArray[0])){
                                    if(locationArray.length > 1) {
                                        type = locationArray[1];
                                    }else {
                                        type = "3";
                                    }
                                }else {
                                    type = locationArray[0];
                                }
                            }else {
                                type = "3";
                            }
                        }else {
                            type = "3";
                        }
                    }else {
                        type = "3";
                    }

                    DX_RecordListRspModel response =
                            DXOpenSDK.getInstance().queryRecordServer(
                                    cameraInfo.deviceSerial,
                                    listType,
                                    type,
                                    beginTime,
                                    endTime);
                    if(response != null &&response.getData() != null) {
                        if(response.getData().getList() != null && response.getData().getList().size() > 0) {
                            recordingInfos = response.getData().getList();

                            // 更新
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(recordingInfos.get(0).getBeginTime() * 1000L);
                            publishProgress(calendar);

                        }
                    }
                    eachDayStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    eachDayEndTime.add(Calendar.DAY_OF_YEAR, 1);

                } while(!eachDayStartTime.after(endTime));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer aLong) {
            // AsyncTask runs this only for a task that was not cancelled, so a cancelled task
            // leaves hiding the spinner to whatever runs next.
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the previous month's dates are
            // dropped before new ones arrive.
            eventDates.clear();
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(loadingAnimation);
        }

        @Override
        protected void onProgressUpdate(Calendar... values) {
            Calendar updateCalendar = values[0];
            // CalendarDay keeps only the date, so several recordings on one day collapse into a
            // single set entry. Each update adds a new decorator holding a copy of every date
            // found so far.
            eventDates.add(CalendarDay.from(updateCalendar));
            calendarView.addDecorator(new EventDecorator(context.getResources().getColor(DeviceVideoResources.ColorRes.calendar_event_dot_color)
                    , eventDates));
        }
    }

    /**
     * Marks each day in its own copy of the date set with a dot of the given color.
     */
    public final class EventDecorator implements DayViewDecorator
    {
        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copying means later changes to the popup's eventDates do not affect this decorator.
            this.dates = new HashSet<CalendarDay>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Relies on CalendarDay equality, so only the date has to match.
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Adds a colored dot span to the decorated day's view.
            view.addSpan(new DotSpan(color));
        }
    }
}
