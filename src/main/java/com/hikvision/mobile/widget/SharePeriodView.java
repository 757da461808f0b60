/*
 * Compound view showing a start time and an end time, each TextView sitting in its own clickable
 * area. Every constructor inflates the same layout into this view and wires both areas to onClick.
 * onClick passes the TextView of the tapped area to the registered listener, so the caller knows
 * which end of the period to edit. The caller can then write the chosen time back through
 * setStartTime or setEndTime, and read both times back as displayed text through the getters.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

public class SharePeriodView extends LinearLayout implements View.OnClickListener{
    RelativeLayout startClickArea;
    RelativeLayout endClickArea;
    TextView startTimeView;
    TextView endTimeView;

    /**
     * Single listener slot; taps are ignored while it is null.
     */
    private OnPeriodClickListener callbacks;
    public interface OnPeriodClickListener{
        void onPeriodClick(TextView timeView);
    }
    public SharePeriodView(Context context) {
        super(context);
        initView(context);
    }

    public SharePeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SharePeriodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout's children to this view, so the lookups
        // below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_period, this, true);
        startClickArea = (RelativeLayout) view.findViewById(R.id.rlPeriodStartClickArea);
        endClickArea = (RelativeLayout) view.findViewById(R.id.rlPeriodEndClickArea);
        startTimeView = (TextView) view.findViewById(R.id.tvStartTime);
        endTimeView = (TextView) view.findViewById(R.id.tvEndTime);
        startClickArea.setOnClickListener(this);
        endClickArea.setOnClickListener(this);
    }

    public String getEndTime(){
        return endTimeView.getText().toString();
    }
    public String getStartTime(){
        return startTimeView.getText().toString();
    }
    @Override
    public void onClick(View v) {
        // The area's id picks which TextView is handed out; a click from any other view matches no
        // case and does nothing.
        switch (v.getId()){
            case R.id.rlPeriodStartClickArea:
                if (callbacks != null){
                    callbacks.onPeriodClick(startTimeView);
                }
                break;
            case R.id.rlPeriodEndClickArea:
                if (callbacks != null){
                    callbacks.onPeriodClick(endTimeView);
                }
                break;
        }
    }

    /**
     * 注册监听
     * @param callbacks
     */
    public void setCallbacks(OnPeriodClickListener callbacks) {
        // Replaces any earlier listener; passing null stops click reporting.
        this.callbacks = callbacks;
    }
    /**
     * Text set here is exactly what getEndTime later returns.
     */
    public void setEndTime(String endTime){
        endTimeView.setText(endTime);
    }
    public void setStartTime(String startTime){
        startTimeView.setText(startTime);
    }
}
