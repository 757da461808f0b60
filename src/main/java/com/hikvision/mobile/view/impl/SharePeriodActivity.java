/*
 * Lets the user pick which weekdays and up to three daily time slots a share covers. It starts
 * from the values in the launching Intent and returns them with RESULT_OK when the toolbar back
 * area is tapped. onCreate binds the views, gathers the seven check marks and the three
 * SharePeriodView slots into arrays indexed by day and by slot, and fills them from the extras. A
 * day counts as selected exactly when its check mark is VISIBLE, and periodCount decides which
 * slots are shown and returned, so refreshPeriods must run after each change to it. Each slot
 * reports taps on its time texts to onPeriodClick, which edits that text through a
 * TimePickerDialog.
 */
package com.hikvision.mobile.view.impl;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.widget.SharePeriodView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 分享时段设置：选择每周的哪几天（0-6 代表周一至周日）及至多三个时间段，返回键把结果交给调用方。
 * 传入与返回的 key 相同：intent_key_timer_start_one..three、intent_key_timer_end_one..three、
 * intent_key_timer_period（如 "0,1,2,3,4,5,6"）。
 */
public class SharePeriodActivity extends AppCompatActivity implements SharePeriodView.OnPeriodClickListener {
    /**
     * Extra keys by slot index: entry i of START_KEYS and END_KEYS belongs to periods[i], both
     * when reading the launch Intent and when writing the result.
     */
    private static final String[] START_KEYS = {"intent_key_timer_start_one", "intent_key_timer_start_two",
            "intent_key_timer_start_three"};
    private static final String[] END_KEYS = {"intent_key_timer_end_one", "intent_key_timer_end_two",
            "intent_key_timer_end_three"};
    /**
     * Times given to a slot that has no start or end value, and to a slot added with the add
     * button, so a fresh slot covers the whole day.
     */
    private static final String DEFAULT_START = "00:00";
    private static final String DEFAULT_END = "23:59";

    @BindView(R.id.ivMon)
    ImageView ivMon;
    @BindView(R.id.ivTues)
    ImageView ivTues;
    @BindView(R.id.ivWed)
    ImageView ivWed;
    @BindView(R.id.ivThur)
    ImageView ivThur;
    @BindView(R.id.ivFriday)
    ImageView ivFriday;
    @BindView(R.id.ivSat)
    ImageView ivSat;
    @BindView(R.id.ivSun)
    ImageView ivSun;
    @BindView(R.id.periodOne)
    SharePeriodView periodOne;
    @BindView(R.id.periodTwo)
    SharePeriodView periodTwo;
    @BindView(R.id.periodThree)
    SharePeriodView periodThree;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.llRemovePeriodClickArea)
    LinearLayout llRemovePeriodClickArea;

    /** 周一至周日的选中标记，下标即日期序号 */
    private ImageView[] dayChecks;
    /**
     * The three slot views in display order; index i matches START_KEYS[i] and END_KEYS[i].
     */
    private SharePeriodView[] periods;
    /** 显示中的时间段个数（1-3） */
    private int periodCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_period);
        ButterKnife.bind(this);
        tvCustomToolBarTitle.setText(R.string.share_period);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // Array order must match day numbers 0 (Monday) to 6 (Sunday), because both the parsing
        // below and the result string use the index as the day.
        dayChecks = new ImageView[]{ivMon, ivTues, ivWed, ivThur, ivFriday, ivSat, ivSun};
        periods = new SharePeriodView[]{periodOne, periodTwo, periodThree};

        Intent intent = getIntent();
        String timerPeriod = intent.getStringExtra("intent_key_timer_period");
        for (int day = 0; day < dayChecks.length; day++) {
            // A missing period extra selects every day. Otherwise a plain substring test is used,
            // which works because each day is one digit: "0,2" checks Monday and Wednesday, and an
            // empty string checks none.
            boolean checked = timerPeriod == null || timerPeriod.contains(String.valueOf(day));
            dayChecks[day].setVisibility(checked ? View.VISIBLE : View.GONE);
        }
        // 第一个时间段总是显示；后两个有开始时间时才显示
        periodCount = 0;
        for (int i = 0; i < periods.length; i++) {
            String start = intent.getStringExtra(START_KEYS[i]);
            String end = intent.getStringExtra(END_KEYS[i]);
            periods[i].setCallbacks(this);
            // Slot one is filled even without extras. periodCount ends one past the last slot that
            // has a start, so starts "08:00", "", "18:00" give 3.
            if (i == 0 || !TextUtils.isEmpty(start)) {
                periods[i].setStartTime(TextUtils.isEmpty(start) ? DEFAULT_START : start);
                periods[i].setEndTime(TextUtils.isEmpty(end) ? DEFAULT_END : end);
                periodCount = i + 1;
            }
        }
        refreshPeriods();
    }

    /**
     * Shows the first periodCount slots and hides the rest. The remove area appears only while
     * more than one slot is shown, so at least one slot always stays.
     */
    private void refreshPeriods() {
        for (int i = 0; i < periods.length; i++) {
            periods[i].setVisibility(i < periodCount ? View.VISIBLE : View.GONE);
        }
        llRemovePeriodClickArea.setVisibility(periodCount > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The check mark's visibility is the selection state itself, so toggling it switches the day
     * on or off.
     */
    private void toggleDay(int day) {
        ImageView check = dayChecks[day];
        check.setVisibility(check.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.llRemovePeriodClickArea, R.id.llAddPeriodClickArea, R.id.rlMonClickArea, R.id.rlTuesClickArea,
            R.id.rlWedClickArea, R.id.rlThurClickArea, R.id.rlFridayClickArea, R.id.rlSatClickArea,
            R.id.rlSunClickArea, R.id.rlToolBarBackClickArea})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddPeriodClickArea:
                // There are at most three slots. A re-added slot is reset to 00:00-23:59 instead
                // of keeping the times it showed before it was removed.
                if (periodCount < periods.length) {
                    periods[periodCount].setStartTime(DEFAULT_START);
                    periods[periodCount].setEndTime(DEFAULT_END);
                    periodCount++;
                    refreshPeriods();
                }
                break;
            case R.id.llRemovePeriodClickArea:
                if (periodCount > 1) {
                    periodCount--;
                    refreshPeriods();
                }
                break;
            case R.id.rlMonClickArea:
                toggleDay(0);
                break;
            case R.id.rlTuesClickArea:
                toggleDay(1);
                break;
            case R.id.rlWedClickArea:
                toggleDay(2);
                break;
            case R.id.rlThurClickArea:
                toggleDay(3);
                break;
            case R.id.rlFridayClickArea:
                toggleDay(4);
                break;
            case R.id.rlSatClickArea:
                toggleDay(5);
                break;
            case R.id.rlSunClickArea:
                toggleDay(6);
                break;
            case R.id.rlToolBarBackClickArea:
                // 返回即保存：选中的日期与显示中的时间段交给调用方，未显示的时间段不传
                StringBuilder days = new StringBuilder();
                for (int day = 0; day < dayChecks.length; day++) {
                    if (dayChecks[day].getVisibility() == View.VISIBLE) {
                        // Joins the selected day indexes with commas in Monday-to-Sunday order, so
                        // Tuesday and Sunday give "1,6".
                        days.append(days.length() > 0 ? "," : "").append(day);
                    }
                }
                Intent result = new Intent();
                result.putExtra("intent_key_timer_period", days.toString());
                // Hidden slots are not written, so a caller that reads all six keys gets null for
                // them.
                for (int i = 0; i < periodCount; i++) {
                    result.putExtra(START_KEYS[i], periods[i].getStartTime());
                    result.putExtra(END_KEYS[i], periods[i].getEndTime());
                }
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    /**
     * 点击某个时间段的开始或结束时间：选择时间（24小时制）后显示在该处
     */
    @Override
    public void onPeriodClick(final TextView timeView) {
        // Text that does not split into exactly two parts on ':' opens the picker at 0:00. The
        // chosen time is written back zero-padded, so hour 7 and minute 5 become "07:05", which
        // this method can parse again next time.
        String[] hm = timeView.getText().toString().split(":");
        int hour = hm.length == 2 ? Integer.parseInt(hm[0]) : 0;
        int minute = hm.length == 2 ? Integer.parseInt(hm[1]) : 0;
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                timeView.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
            }
        }, hour, minute, true).show();
    }
}
