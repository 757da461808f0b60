/*
 * Shows a bottom calendar popup for a camera and marks with dots the days of the visible month
 * that have recordings. configure() supplies the camera, record source and initially selected day,
 * and show() builds the views and window. Every month change cancels any running RecordQueryTask
 * and starts a new one that queries one day at a time in the background and publishes each day
 * that has records; the UI thread collects those days in selectedDates and redecorates the
 * calendar. Picking a day cancels the query, reports the day to OnDateSelectListener and closes
 * the popup; the close button cancels and closes without reporting.
 */
package com.hikvision.mobile.widget.popup;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.hikvision.mobile.bean.CommonRecordWrapper;
import com.hikvision.security.mobile.lanzhouts.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 录像文件查询日历弹出窗口<br/>
 * <li>展示日历供选择查询日期</li>
 * <li>日历上的圆点表示当天有录像文件</li>
 * 
 */
public final class RecordCalendarPopup implements OnDateSelectedListener, OnMonthChangedListener {

    /**
     * 日期格式<br/>
     * 对本类来说，只用来输出日志时使用
     */
    private static final DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 日期格式<br/>
     * 用于标题显示年月<br/>
     */
    private static final DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * 日期格式<br/>
     */
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 录像查询弹出窗口
     */
    public PopupWindow popupWindow;
    /**
     * 录像日历查询弹出窗口的关闭按钮
     */
    private ImageButton closeButton;
    /**
     * 日历控件
     */
    private MaterialCalendarView calendarView;
    /**
     * 年月份的标题
     */
    private TextView yearMonthView;
    /**
     * 加载动画展示的ImageView
     */
    private ImageView loadingView;
    /**
     * 加载动画资源
     */
    private Animation loadingAnimation;
    /**
     * 弹出窗口要需要显示的Anchor进行相对定位时才需要的视图
     */
    private View anchorView = null;
    /**
     * 操作的摄像机信息
     */
    private DX_CameraInfo cameraInfo;
    /**
     * 设备版本录像文件列表
     */
    private List<EZDeviceRecordFile> deviceRecordFiles = null;
    /**
     * 云存储版本录像文件列表
     */
    private List<EZCloudRecordFile> cloudRecordFiles = null;
    /**
     * 行业版本录像文件列表
     */
    private List<RecordingInfo> serverRecordings = null;
    /**
     * 查询录像的异步任务
     */
    private RecordQueryTask queryTask = null;
    /**
     * 有录像文件的日期
     */
    private HashSet<CalendarDay> selectedDates = new HashSet<CalendarDay>();
    /**
     * 录像查询日历监听器
     */
    public OnDateSelectListener listener = null;
    /**
     * 录像源：0设备存储，1云存储
     */
    private int recordSource = 0;

    /**
     * 展示录像日历查询弹出窗口时选中的日期
     */
    private Calendar selectedCalendar = Calendar.getInstance();

    /**
     * 录像类型
     */
    private String recordType = "23";

    /**
     * 录像查询日历监听器
     *
     */
    public interface OnDateSelectListener {

        /**
         * 选中日期的回调
         * 
         * @param selectedDate
         *            选中的日期
         */
        public void onDateSelected(Calendar selectedDate);
    }

    /**
     * 为日历控件中的日期均添加事件点
     */
    public final class EventDecorator implements DayViewDecorator {

        /**
         * Colour of the dot drawn under each marked day.
         */
        private int dotColor;
        /**
         * Own copy of the dates, so days added to selectedDates later do not change what this
         * decorator marks.
         */
        private HashSet<CalendarDay> eventDates;

        /**
         * 根据给的事件点颜色和事件列表构造一个日历装饰
         * 
         * @param color
         *            事件点颜色
         * @param dates
         *            所有需要添加事件点的日期
         */
        public EventDecorator(int color, Collection<CalendarDay> dates) {
            dotColor = color;
            eventDates = new HashSet<CalendarDay>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Membership test against the copied set; CalendarDay compares by year, month and day,
            // so the time a record began does not matter.
            if (eventDates.contains(day)) {
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Every day that passes shouldDecorate gets one DotSpan in dotColor.
            view.addSpan(new DotSpan(dotColor));
        }
    }

    /**
     * 存储录像文件查询异步任务<br/>
     * 1.查询设备存储<br/>
     * 2.查询云存储<br/>
     * 3.按天循环查询一个月内的录像<br/>
     * 4.取消查询<br/>
     */
    private final class RecordQueryTask extends AsyncTask<Void, Calendar, Object> {

        /**
         * Set by onMonthChanged before execute(). channelNo is used only by the device and cloud SDK
         * searches.
         */
        String deviceSerial;
        int channelNo;
        /**
         * First day of the month at 00:00:00; the per-day loop starts here.
         */
        Calendar startTime;
        /**
         * Inclusive upper bound: the last day of the month, or today when the month is the current
         * one, at 23:59:59.
         */
        Calendar endTime;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so marks from an earlier month are
            // dropped before new ones arrive; selectedDates is touched only here and in
            // onProgressUpdate, both on the UI thread.
            selectedDates.clear();
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(loadingAnimation);
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The result is not used; the task reports only through publishProgress.
            return queryRecords();
        }

        /**
         * 同步查询录像文件
         * 
         * @return 始终为 null
         */
        @SuppressWarnings("ConstantConditions")
        private Integer queryRecords() {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("查询开始时间：");
            stringBuilder1.append(dateTimeFormat.format(startTime.getTime()));
            stringBuilder1.append(" 查询终止时间:");
            stringBuilder1.append(dateTimeFormat.format(endTime.getTime()));

            // Working copies keep startTime and endTime unchanged; queryEndTime starts on the same
            // day as queryStartTime and is moved to 23:59:59 below, giving a one-day window that
            // both copies shift forward by a day on each pass.
            Calendar queryStartTime = Calendar.getInstance();
            queryStartTime.setTime(startTime.getTime());
            Calendar queryEndTime = Calendar.getInstance();
            queryEndTime.setTime(startTime.getTime());
            // 一次查询一天的录像文件
            queryEndTime.set(Calendar.HOUR_OF_DAY, 23);
            queryEndTime.set(Calendar.MINUTE, 59);
            queryEndTime.set(Calendar.SECOND, 59);
            // One of four branches is chosen from recordSource (0 or 1) and
            // cameraInfo.isOriginHik(); any other recordSource value queries nothing. Each branch
            // checks isCancelled() before every day, so a cancel takes effect within one day's
            // query.
            if (0 == recordSource && !cameraInfo.isOriginHik()) {
                // 查询设备录像文件
                if (deviceRecordFiles != null) {
                    deviceRecordFiles.clear();
                }
                do {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("设备存储录像do while循环中查询：");
                    stringBuilder2.append(queryStartTime.get(Calendar.DAY_OF_MONTH));
                    // Clearing before each call means a failed SDK call, caught below, leaves an
                    // empty list, so the previous day's first record is not published again.
                    if (deviceRecordFiles != null) {
                        deviceRecordFiles.clear();
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    // 查询设备录像文件
                    // 通过SDK查询录像文件时，需要设备序列号（deviceSerial）和摄像机编号（channelNo）作为参数
                    try {
                        // Exceptions are only printed; a failing day gets no dot and the loop
                        // moves on to the next day.
                        deviceRecordFiles = DXOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo,
                                queryStartTime, queryEndTime);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                    // Example: with startTime on day 1 at 00:00:00 and endTime on day 10 at
                    // 23:59:59, after day 10 is queried queryStartTime becomes day 11 at 00:00:00,
                    // which is after endTime, so ten days are queried.
                    queryStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    queryEndTime.add(Calendar.DAY_OF_YEAR, 1);
                    if (deviceRecordFiles != null && deviceRecordFiles.size() > 0) {
                        // Only the first record's start time is sent, since onProgressUpdate needs
                        // just its day to place a dot.
                        publishProgress(deviceRecordFiles.get(0).getStartTime());
                    }
                    // Stops once the next day starts after endTime, also across a year end. The
                    // body always runs at least once.
                    if (queryStartTime.after(endTime)) {
                        break;
                    }
                } while (true);
            } else if (1 == recordSource && !cameraInfo.isOriginHik()) {
                // 查询云存储录像文件
                if (cloudRecordFiles != null) {
                    cloudRecordFiles.clear();
                }
                do {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("云存储录像do while循环中查询：");
                    stringBuilder2.append(queryStartTime.get(Calendar.DAY_OF_MONTH));
                    if (cloudRecordFiles != null) {
                        cloudRecordFiles.clear();
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    // 查询云录像文件
                    try {
                        // Same per-day pattern as the device branch, using the cloud search
                        // instead.
                        cloudRecordFiles = DXOpenSDK.getInstance().searchRecordFileFromCloud(deviceSerial, channelNo,
                                queryStartTime, queryEndTime);
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                    queryStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    queryEndTime.add(Calendar.DAY_OF_YEAR, 1);
                    if (cloudRecordFiles != null && cloudRecordFiles.size() > 0) {
                        publishProgress(cloudRecordFiles.get(0).getStartTime());
                    }
                    if (queryStartTime.after(endTime)) {
                        break;
                    }
                } while (true);
            } else if (0 == recordSource && cameraInfo.isOriginHik()) {
                // 行业版-本地录像
                do {
                    if (serverRecordings != null) {
                        serverRecordings.clear();
                    }

                    if (isCancelled()) {
                        return null;
                    }
                    // The record server takes whole seconds as strings; for example 86,400,000 ms
                    // is sent as "86400".
                    final long beginSeconds = queryStartTime.getTimeInMillis() / 1000L;
                    final long endSeconds = queryEndTime.getTimeInMillis() / 1000L;
                    DX_RecordListRspModel response = DXOpenSDK.getInstance().queryRecordServer(
                            cameraInfo.deviceSerial, recordType, "1", beginSeconds + "",
                            endSeconds + "");

                    if (response != null && response.getData() != null && response.getData().getList() != null
                            && response.getData().getList().size() > 0) {
                        // serverRecordings is replaced only when the response holds at least one
                        // record; null or empty responses leave it cleared.
                        serverRecordings = response.getData().getList();
                        Calendar tempCalendar = Calendar.getInstance();
                        // getBeginTime() is multiplied by 1000 to give the milliseconds that
                        // setTimeInMillis expects.
                        tempCalendar.setTimeInMillis(serverRecordings.get(0).getBeginTime() * 1000L);
                        publishProgress(tempCalendar);
                    }

                    queryStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    queryEndTime.add(Calendar.DAY_OF_YEAR, 1);
                    if (queryStartTime.after(endTime)) {
                        break;
                    }
                } while (true);
            } else if (1 == recordSource && cameraInfo.isOriginHik()) {

                // 行业版-云存储录像
                do {
                    if (serverRecordings != null) {
                        serverRecordings.clear();
                    }

                    if (isCancelled()) {
                        return null;
                    }

                    final long beginSeconds = queryStartTime.getTimeInMillis() / 1000L;
                    final long endSeconds = queryEndTime.getTimeInMillis() / 1000L;

                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append("doInBackground: 查行业中心存储录像 ");
                    stringBuilder3.append(cameraInfo.deviceSerial);

                    // Defaults to "3" and is replaced by the mapping of cameraInfo.recLocation
                    // whenever that field is non-empty.
                    String recLocation = "3";
                    if (!TextUtils.isEmpty(cameraInfo.recLocation)) {
                        recLocation = CommonRecordWrapper.getCloudRecLocations(cameraInfo.recLocation);
                    }

                    // Differs from the local branch only in the location argument, where "1" is
                    // passed.
                    DX_RecordListRspModel response = DXOpenSDK.getInstance().queryRecordServer(
                            cameraInfo.deviceSerial, recordType, recLocation, beginSeconds + "", endSeconds + "");

                    if (response != null && response.getData() != null && response.getData().getList() != null
                            && response.getData().getList().size() > 0) {
                        serverRecordings = response.getData().getList();
                        Calendar tempCalendar = Calendar.getInstance();
                        tempCalendar.setTimeInMillis(serverRecordings.get(0).getBeginTime() * 1000L);
                        publishProgress(tempCalendar);
                    }

                    queryStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    queryEndTime.add(Calendar.DAY_OF_YEAR, 1);
                    if (queryStartTime.after(endTime)) {
                        break;
                    }
                } while (true);
            }
            // Reached after every branch finishes, and also when no branch matches.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Stops the spinner started in onPreExecute once all days have been queried.
            loadingView.clearAnimation();
            loadingView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onProgressUpdate(Calendar... values) {
            // Adds the day to the shared set and attaches a new EventDecorator holding a copy of
            // all days found so far, so each progress step adds one more decorator to the
            // calendar.
            selectedDates.add(CalendarDay.from(values[0]));
            calendarView.addDecorator(new EventDecorator(context.getResources().getColor(R.color.calendar_event_dot_color),
                    selectedDates));
        }

    }

    /**
     * 录像日历查询对象
     * 
     * @param context
     *            上下文
     */
    public RecordCalendarPopup(Context context) {
        // Only stores the context; configure() and show() have to follow before the calendar can
        // be used, and a null anchorView places the window at the screen bottom.
        this.context = context;
        anchorView = null;
    }

    /**
     * 取消查询并关闭弹出窗口
     */
    void cancelQuery() {
        // Acts only while the window is showing; cancel(true) may interrupt the background thread,
        // and the field is nulled so later checks see no running task.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (queryTask != null && !queryTask.isCancelled()) {
                queryTask.cancel(true);
                queryTask = null;
            }
            popupWindow.dismiss();
        }
    }

    /**
     * 显示录像日历查询弹出窗口<br/>
     * 没有依赖视图时显示在屏幕底部<br/>
     * 全屏宽度，上下为PopWindow自适应高度
     */
    @SuppressWarnings("deprecation")
    public void show() {
        // Every show() builds new views and a new window. configure() must have run before a month
        // change reaches onMonthChanged, which reads cameraInfo.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_record_calendar, null);
        // The view fields are replaced on every show(), and a running task's callbacks use
        // whichever loadingView and calendarView are current.
        calendarView = (MaterialCalendarView) contentView.findViewById(R.id.mcvCalendar);
        closeButton = (ImageButton) contentView.findViewById(R.id.btnClose);
        yearMonthView = (TextView) contentView.findViewById(R.id.tvTitleYearMonth);
        loadingView = (ImageView) contentView.findViewById(R.id.ivLoading);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading_animation);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // 默认选中当天，可更改
        calendarView.setSelectedDate(selectedCalendar.getTime());
        calendarView.setSelectionColor(context.getResources().getColor(R.color.theme_color));

        // 设置最大选择日期为当月月末
        Date currentDate = selectedCalendar.getTime();
        Calendar maxDateTemp = Calendar.getInstance();
        maxDateTemp.setTime(currentDate);
        // Example: a selected day 15 in a 30-day month is set to day 1, and roll(DATE, -1) wraps
        // within the month to day 30 without changing the month, so the maximum becomes day 30 of
        // that month.
        maxDateTemp.set(Calendar.DAY_OF_MONTH, 1);
        maxDateTemp.roll(Calendar.DATE, -1); // 取当月的最后一天
        int maximumDay = maxDateTemp.get(Calendar.DAY_OF_MONTH);
        // Year, month and day count all come from the selected date.
        // getMonth() is deprecated, hence the SuppressWarnings on show().
        maxDateTemp.set(maxDateTemp.get(Calendar.YEAR), currentDate.getMonth(), maximumDay);

        // Days after the end of the selected month cannot be picked, while later days of that
        // month still can, even if they lie in the future.
        calendarView.state().edit().setMaximumDate(maxDateTemp.getTime()).commit();

        // 隐藏日期控件顶部栏
        calendarView.setTopbarVisible(false);

        closeButton.setOnClickListener(new CalendarCloseListener(this));

        // A new window on every call; with outside touch and focus off, touches outside the window
        // do not close it.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);
        // 相对定位
        if (popupWindow != null && !popupWindow.isShowing()) {
            // With no anchor the window sits at the bottom; otherwise NO_GRAVITY places its
            // top-left corner at the anchor's screen coordinates.
            if (anchorView == null) {
                popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            } else {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
            }
        }
    }

    /**
     * 配置录像日历查询器的录像查询参数
     * 
     * @param cameraInfo
     *            摄像机信息，用于数据查询
     * @param recordSource
     *            录像源：0设备存储，1云存储
     * @param selectedDate
     *            展示时选择的日期
     */
    public void configure(DX_CameraInfo cameraInfo, int recordSource, Calendar selectedDate) {
        // Has to run before show(): the selected day sets the initial selection and the maximum
        // date, and cameraInfo is read by every month query.
        this.cameraInfo = cameraInfo;
        this.recordSource = recordSource;
        // Copies the time into the existing Calendar, so later changes to the caller's
        // selectedDate do not affect this popup.
        this.selectedCalendar.setTime(selectedDate.getTime());
    }

    /**
     * 日历选择的监听器<br/>
     * 取消正在执行的查询并回调选中的日期
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("onDateSelected");
        // The widget's current selection is read only for the log text; the reported day comes
        // from the date argument.
        CalendarDay selectedDate = calendarView.getSelectedDate();
        logBuilder.append(selectedDate == null ? "No Selection" : dayFormat.format(selectedDate.getDate()));

        // 有查询录像任务正在执行
        if (queryTask != null && !queryTask.isCancelled()) {
            queryTask.cancel(true);
            queryTask = null;
        }

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date.getDate());
        if (listener != null) {
            listener.onDateSelected(tempCalendar);
            // queryTask is already null here, so this only closes the window; without a listener
            // the popup stays open.
            cancelQuery(); // 收起日期选择窗口
        }
    }

    /**
     * 月份切换的监听<br/>
     * 启动录像查询
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay br) {
        // 切换月份在日历上显示
        yearMonthView.setText(monthFormat.format(br.getDate()));
        // 编辑开始日期
        Calendar tempCalendar = Calendar.getInstance();
        // Start of the range: day 1 of the shown month, with the time set to 00:00:00.
        tempCalendar.setTime(br.getDate());
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        // 编辑结束日期
        Calendar tempEndCalendar = Calendar.getInstance();
        tempEndCalendar.setTime(br.getDate());
        tempEndCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // 取当月最后一天
        tempEndCalendar.roll(Calendar.DATE, -1);
        // When the month's last day lies after now, the range ends today instead. Example: viewing
        // the current month on its 10th day, the end becomes the 10th at 23:59:59, so days 1 to 10
        // are queried; for a past month it is the last day at 23:59:59.
        if (tempEndCalendar.getTime().compareTo(Calendar.getInstance().getTime()) > 0) {
            tempEndCalendar = Calendar.getInstance();
        }
        tempEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
        tempEndCalendar.set(Calendar.MINUTE, 59);
        tempEndCalendar.set(Calendar.SECOND, 59);
        // 有查询录像任务正在执行
        if (queryTask != null && !queryTask.isCancelled()) {
            queryTask.cancel(true);
            queryTask = null;
        }
        queryTask = new RecordQueryTask();

        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("onMonthChanged ");
        stringBuilder1.append("查询开始时间：");
        stringBuilder1.append(dateTimeFormat.format(tempCalendar.getTime()));
        stringBuilder1.append(" 查询终止时间:");
        stringBuilder1.append(dateTimeFormat.format(tempEndCalendar.getTime()));
        // 开始查询
        queryTask.deviceSerial = cameraInfo.deviceSerial;
        queryTask.channelNo = cameraInfo.chanNum;
        queryTask.startTime = tempCalendar;
        queryTask.endTime = tempEndCalendar;
        // A newly created task is always PENDING, and an AsyncTask may run execute() only once.
        if (queryTask.getStatus() == AsyncTask.Status.PENDING) {
            queryTask.execute();
        }
    }
}
