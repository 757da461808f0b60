/*
 * Shows a bottom popup holding a month calendar from which the user picks a date no later than the
 * moment the popup was built. The constructor inflates the layout, wires the close button and
 * registers this object as the calendar's date listener. show() creates the PopupWindow on first
 * use and reuses it afterwards. Picking a day converts it to a Calendar, passes it to
 * OnDateSelectListener and closes the popup.
 */
package com.hikvision.mobile.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.hikvision.security.mobile.lanzhouts.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * 日期选择弹出窗口<br/>
 * 日期选择弹出菜单为底部弹出窗口
 */
public final class DatePickerPopup implements OnDateSelectedListener {

    /**
     * 创建弹出窗口的上下文
     */
    public Context context;
    /**
     * 日期选择监听器
     */
    public OnDateSelectListener listener;

    /**
     * Captured once at construction; it is both the initially selected day and the latest
     * selectable date, and resetSelectedDate returns the selection to it.
     */
    private Calendar calendar;
    /**
     * Inflated once in the constructor and kept for the window built in show(), so the calendar
     * keeps its selection between shows.
     */
    private View contentView;
    /**
     * 关闭弹出窗口按钮
     */
    private ImageButton closeButton;
    /**
     * 日历选择器
     */
    private MaterialCalendarView calendarView;
    /**
     * 弹出窗口对象
     */
    public PopupWindow popupWindow;

    /**
     * 根据给定的上下文和日期选择监听器创建一个日期选择弹出窗口
     * 
     * @param context
     *            上下文对象
     * @param listener
     *            日期选择监听器
     */
    public DatePickerPopup(Context context, OnDateSelectListener listener) {
        calendar = Calendar.getInstance();
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_window_date_picker, null);

        closeButton = (ImageButton) contentView.findViewById(R.id.ibClose);
        calendarView = (MaterialCalendarView) contentView.findViewById(R.id.mcvDatePicker);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This object receives the calendar's date-change events through onDateSelected below.
        calendarView.setOnDateChangedListener(this);
        calendarView.setSelectedDate(calendar.getTime());
        calendarView.setSelectionColor(this.context.getResources().getColor(R.color.theme_color));

        // Caps the calendar at the construction time, so days after it cannot be chosen.
        calendarView.state().edit().setMaximumDate(calendar.getTime()).commit();
    }

    /**
     * 显示弹出窗口
     */
    public void show() {

        if (popupWindow == null) {
            // The window is built lazily on the first show() and then kept; the focusable flag
            // passed here is overridden just below.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.popupWindowUpAnim);
        }
        // Guards against showing an already visible window a second time.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Calendar calendarTemp = Calendar.getInstance();
        // The CalendarDay is turned into a java.util.Calendar so the listener receives a standard
        // type built from date.getDate().
        calendarTemp.setTime(date.getDate());
        // With no listener the pick is ignored and the popup stays open.
        if (listener != null) {
            listener.onDateSelected(calendarTemp);
            dismiss();
        }

    }

    public void dismiss() {
        // Doing nothing when the window was never shown or is already closed lets both the close
        // button and a date pick call this freely.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void resetSelectedDate() {
        // 设置选中当天
        calendarView.setSelectedDate(calendar.getTime());
    }

    /**
     * 日期选择监听器
     *
     */
    public interface OnDateSelectListener {

        /**
         * 日期选择监听方法
         * 
         * @param selectedDate
         *            选中的日期
         */
        public void onDateSelected(Calendar selectedDate);

    }

}
