/*
 * Shows two switchable message lists: an event list that can be filtered by a date range and
 * switched into a multi-select edit mode, and a notice list. onCreateView builds both lists, their
 * adapters and an AlarmPresenter that is given this fragment as its view. Pulling a list runs its
 * refresh listener, which hands the backing list, the tab flag and any query bounds to the
 * presenter. The BaseView methods here end the pull animation, redraw the adapters, open detail
 * screens and show the loading dialog. Tab choice, edit mode and the date filter live in plain
 * fields that these calls read, and edit-mode changes are pushed to the host activity through
 * EditModeListener.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.adapter.AlarmMessageAdapter;
import com.hikvision.mobile.bean.AlarmMessage;
import com.hikvision.mobile.callback.AlarmListView;
import com.hikvision.mobile.presenter.AlarmPresenter;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.BaseView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.popup.DatePickerPopup;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageFragmentImpl extends Fragment implements BaseView {
    /**
     * Day-only pattern used to show the picked start and stop dates in the date bar.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full timestamp pattern used to turn the picked calendars into the query bounds passed to the
     * presenter.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created in onCreateView, so every method that uses it must run after the view exists.
     */
    AlarmListView presenter;
    @BindView(R.id.btnEvent)
    Button btnEvent;
    @BindView(R.id.btnNotice)
    Button btnNotice;
    /**
     * Backing list for the event tab. The same instance is passed to alarmAdapter, to the
     * presenter on each load, and to the delete confirmation.
     */
    List<AlarmMessage> alarmMessages;
    private EditModeListener editModeListener;
    List<AlarmMessage> mNoticeMessages;
    DatePickerPopup startDatePickerPop;
    @BindView(R.id.llDateSelect)
    LinearLayout llDateSelect;
    @BindView(R.id.llNoMessage)
    RelativeLayout llNoMessage;
    @BindView(R.id.llNoMessageNotice)
    RelativeLayout llNoMessageNotice;
    DatePickerPopup stopDatePickerPop;
    Calendar mStartCalendar;
    Calendar mEndCalendar;
    /**
     * Stays null until a query runs, and Reset sets it to an empty string. Whatever it holds is
     * passed unchanged to loadAlarms.
     */
    String queryStartTime;
    @BindView(R.id.prlvMsgAlarmList)
    PullToRefreshPinnedSectionListView prlvMsgAlarmList;
    @BindView(R.id.prlvMsgNoticeList)
    PullToRefreshPinnedSectionListView prlvMsgNoticeList;
    String queryEndTime;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvStopDate)
    TextView tvStopDate;
    /**
     * True while the event list shows check boxes. While it is set, pull-to-refresh on the event
     * list is disabled and taps toggle rows instead of opening them.
     */
    boolean editMode = false;
    AlarmMessageAdapter alarmAdapter = null;
    private AlarmMessageAdapter mNoticeAdapter = null;
    /**
     * Decides which list the shared callbacks act on, and is passed to every presenter call.
     */
    boolean eventTabSelected = true;
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Records that the event list was loaded with a date range, so Reset reloads it only in that
     * case.
     */
    private boolean dateQuery = false;

    /**
     * Called by the event list's refresh listener. isRefresh comes straight from that listener and
     * is passed on together with the current date bounds.
     */
    private void loadAlarmMessages(boolean isRefresh) {
        // Guards against a call arriving before onCreateView has created the list.
        if (alarmMessages == null) {
            alarmMessages = new ArrayList<>();
        }
        presenter.loadAlarms(alarmMessages, isRefresh, eventTabSelected, queryStartTime, queryEndTime);
    }

    /**
     * Notice counterpart of loadAlarmMessages. It passes no date bounds because the date bar is
     * hidden on the notice tab.
     */
    private void loadNoticeMessages(boolean isRefresh) {
        if (mNoticeMessages == null) {
            mNoticeMessages = new ArrayList<>();
        }
        presenter.loadNotices(mNoticeMessages, isRefresh, eventTabSelected);
    }

    // Starts a refresh of the tab's list when it has no messages yet
    private void refreshTab(boolean isEventTab) {
        if (isEventTab) {
            if (alarmMessages != null && alarmMessages.size() != 0) {
                // The list already has data, so this only stops any running refresh animation and
                // does not reload.
                prlvMsgAlarmList.onRefreshComplete();
            } else {
                prlvMsgAlarmList.onRefreshComplete();
                // onRefreshComplete clears any running refresh first, then setRefreshing(true)
                // starts a fresh one. Query and Reset use the same call to reload.
                prlvMsgAlarmList.setRefreshing(true);
            }
        } else if (mNoticeMessages != null && mNoticeMessages.size() != 0) {
            prlvMsgNoticeList.onRefreshComplete();
        } else {
            prlvMsgNoticeList.onRefreshComplete();
            prlvMsgNoticeList.setRefreshing(true);
        }
    }

    /**
     * Makes the event list, date bar and edit button visible and styles the two tab buttons. The
     * list is reloaded only when it is empty.
     */
    private void showEventTab() {
        eventTabSelected = true;
        prlvMsgAlarmList.onRefreshComplete();
        prlvMsgNoticeList.setVisibility(View.GONE);
        prlvMsgAlarmList.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        llDateSelect.setVisibility(View.VISIBLE);
        if (alarmMessages == null) {
            alarmMessages = new ArrayList<>();
        }
        btnEvent.setBackgroundResource(R.drawable.left_sel);
        btnNotice.setBackgroundResource(R.drawable.right_un_sel);
        btnEvent.setTextColor(getResources().getColor(R.color.theme_color));
        btnNotice.setTextColor(getResources().getColor(R.color.white));
        alarmAdapter.contentType = 273;
        refreshTab(eventTabSelected);
    }

    /**
     * Hides the event-only controls and shows the notice list. If edit mode is on, it leaves edit
     * mode and tells the host, because exitEditMode does not notify the host itself.
     */
    private void showNoticeTab() {
        eventTabSelected = false;
        prlvMsgNoticeList.onRefreshComplete();
        prlvMsgNoticeList.setVisibility(View.VISIBLE);
        prlvMsgAlarmList.setVisibility(View.GONE);
        tvCustomToolBarRight.setVisibility(View.GONE);
        llDateSelect.setVisibility(View.GONE);
        if (editMode) {
            exitEditMode();
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(editMode);
            }
        }
        if (mNoticeMessages == null) {
            mNoticeMessages = new ArrayList<>();
        }
        btnEvent.setBackgroundResource(R.drawable.left_un_sel);
        btnNotice.setBackgroundResource(R.drawable.right_sel);
        btnEvent.setTextColor(getResources().getColor(R.color.white));
        btnNotice.setTextColor(getResources().getColor(R.color.theme_color));
        mNoticeAdapter.contentType = 274;
        // eventTabSelected was just set to false, so this reloads the notice list only when it is
        // empty.
        refreshTab(eventTabSelected);
    }

    @Override
    public final void clearCheckedMessages() {
        if (alarmAdapter != null) {
            alarmAdapter.clearChecked();
        }
    }

    @Override
    public final void showAlarmDetail(int position) {
        notifyDataChanged(eventTabSelected);
        Intent intent = new Intent(getActivity(), AlarmMsgDetailActivity.class);
        intent.putExtra("PARCELABLE_MSG", alarmMessages.get(position));
        startActivity(intent);
    }

    @Override
    public final void showMessage(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void notifyDataChanged(boolean isEventTab) {
        if (isEventTab) {
            if (alarmAdapter != null) {
                alarmAdapter.notifyDataSetChanged();
            }
        } else if (mNoticeAdapter != null) {
            mNoticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateList(boolean hasData, boolean isEventTab) {
        if (isEventTab) {
            prlvMsgAlarmList.onRefreshComplete();
        } else {
            prlvMsgNoticeList.onRefreshComplete();
        }
        if (hasData) {
            if (isEventTab) {
                prlvMsgAlarmList.getRefreshableView().removeFooterView(llNoMessage);
            } else {
                prlvMsgNoticeList.getRefreshableView().removeFooterView(llNoMessageNotice);
            }
        }
    }

    @Override
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(getActivity());
        }
        loadingDialog.setLoadingText(getString(R.string.wait));
        loadingDialog.show();
    }

    @Override
    public final void showNoticeDetail(String url) {
        Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
        intent.putExtra("detail_url", url);
        startActivity(intent);
    }

    @Override
    public final void refreshList(boolean isRefreshed, boolean isEventTab) {
        if (isEventTab) {
            prlvMsgAlarmList.onRefreshComplete();
        } else {
            prlvMsgNoticeList.onRefreshComplete();
        }
        if (isRefreshed) {
            // In Android's DateFormat, kk is the hour of the day from 1 to 24.
            CharSequence sequence = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            if (isEventTab) {
                // The cast relies on the loading-layout creator set in onCreateView, which builds
                // a PullToRefreshHeader for every header.
                for (LoadingLayout layout : prlvMsgAlarmList.getLoadingLayoutProxy(true, false).loadingLayouts) {
                    ((PullToRefreshHeader) layout).setLastRefreshTime(":" + sequence);
                }
                prlvMsgAlarmList.setFooterRefreshEnabled(true);
            } else {
                for (LoadingLayout layout : prlvMsgNoticeList.getLoadingLayoutProxy(true, false).loadingLayouts) {
                    ((PullToRefreshHeader) layout).setLastRefreshTime(":" + sequence);
                }
                prlvMsgNoticeList.setFooterRefreshEnabled(true);
            }
        }
        notifyDataChanged(isEventTab);
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final Handler getMainHandler() {
        return ((MainActivity) getActivity()).messageHandler;
    }

    @Override
    public final Context getViewContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public final void resetCheckedCount() {
        Intent intent = new Intent("UPDATE_DELETE_NUM");
        intent.putExtra("CHECKED_MSG_NUM", 0);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Restores the edit label and, on the event tab only, the date bar. It hides and clears the
     * check boxes and allows pulling both ways again. It does not notify editModeListener, so
     * callers must do that.
     */
    public final void exitEditMode() {
        tvCustomToolBarRight.setText(R.string.edit);
        if (eventTabSelected) {
            llDateSelect.setVisibility(View.VISIBLE);
        }
        if (alarmAdapter != null) {
            alarmAdapter.setShowCheckBox(false);
            alarmAdapter.clearChecked();
            // editMode is cleared only when the adapter exists. Before onCreateView the flag keeps
            // its current value.
            editMode = false;
            notifyDataChanged(eventTabSelected);
            prlvMsgAlarmList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        }
    }

    /**
     * Re-applies the current tab's layout and reloads that tab if its list is empty.
     */
    public final void showCurrentTab() {
        if (eventTabSelected) {
            showEventTab();
        } else {
            showNoticeTab();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement EditModeListener, otherwise this cast throws
        // ClassCastException.
        editModeListener = (EditModeListener) activity;
    }

    @OnClick({R.id.btnEvent, R.id.btnNotice, R.id.tvCustomToolBarRight, R.id.tvStartDate, R.id.tvStopDate,
            R.id.tvQuery, R.id.tvReset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEvent:
                showEventTab();
                break;
            case R.id.btnNotice:
                showNoticeTab();
                break;
            case R.id.tvCustomToolBarRight:
                if (editMode) {
                    exitEditMode();
                } else {
                    // Entering edit mode hides the date bar, shows the check boxes and disables
                    // pulling, so no reload can change the list while rows are being selected.
                    tvCustomToolBarRight.setText(R.string.completed);
                    llDateSelect.setVisibility(View.GONE);
                    if (alarmAdapter != null) {
                        alarmAdapter.setShowCheckBox(true);
                        editMode = true;
                        notifyDataChanged(eventTabSelected);
                        prlvMsgAlarmList.setMode(PullToRefreshDefs.PullToRefreshMode.DISABLED);
                    }
                }
                // Runs after either branch, so the host always receives the new editMode value.
                if (editModeListener != null) {
                    editModeListener.onEditModeChanged(editMode);
                }
                break;
            case R.id.tvStartDate:
                // Only one date picker is shown at a time. Each popup is created on first use and
                // then reused.
                if (stopDatePickerPop != null) {
                    stopDatePickerPop.dismiss();
                }
                if (startDatePickerPop == null) {
                    startDatePickerPop = new DatePickerPopup(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                        @Override
                        public final void onDateSelected(Calendar calendar) {
                            if (calendar != null) {
                                // Rejects a start date later than the chosen stop date: it shows a
                                // toast, resets the picker and keeps the previous start.
                                if (mEndCalendar != null && calendar.after(mEndCalendar)) {
                                    ToastUtil.showToast(getActivity(), R.string.start_date_later);
                                    startDatePickerPop.resetSelectedDate();
                                } else {
                                    mStartCalendar = calendar;
                                    mStartCalendar.add(Calendar.HOUR_OF_DAY, 0);
                                    mStartCalendar.add(Calendar.MINUTE, 0);
                                    mStartCalendar.add(Calendar.SECOND, 0);
                                    String s = dateFormat.format(mStartCalendar.getTime());
                                    tvStartDate.setText(s);
                                }
                            }
                        }
                    });
                }
                startDatePickerPop.show();
                break;
            case R.id.tvStopDate:
                if (startDatePickerPop != null) {
                    startDatePickerPop.dismiss();
                }
                if (stopDatePickerPop == null) {
                    stopDatePickerPop = new DatePickerPopup(getActivity(), new DatePickerPopup.OnDateSelectListener() {
                        @Override
                        public final void onDateSelected(Calendar calendar) {
                            if (calendar != null) {
                                // Rejects a stop date earlier than the chosen start date in the
                                // same way.
                                if (mStartCalendar != null && calendar.before(mStartCalendar)) {
                                    ToastUtil.showToast(getActivity(), R.string.stop_date_earlier);
                                    stopDatePickerPop.resetSelectedDate();
                                } else {
                                    // The stop date covers the whole selected day
                                    mEndCalendar = calendar;
                                    mEndCalendar.add(Calendar.HOUR_OF_DAY, 23);
                                    mEndCalendar.add(Calendar.MINUTE, 59);
                                    mEndCalendar.add(Calendar.SECOND, 59);
                                    String s = dateFormat.format(mEndCalendar.getTime());
                                    tvStopDate.setText(s);
                                }
                            }
                        }
                    });
                }
                stopDatePickerPop.show();
                break;
            case R.id.tvQuery:
                {
                    // Both dates are required. break leaves the switch without querying.
                    if (mStartCalendar == null) {
                        ToastUtil.showToast(getActivity(), R.string.select_start_date);
                        break;
                    }
                    if (mEndCalendar == null) {
                        ToastUtil.showToast(getActivity(), R.string.select_stop_date);
                        break;
                    }
                    queryStartTime = dateTimeFormat.format(mStartCalendar.getTime());
                    queryEndTime = dateTimeFormat.format(mEndCalendar.getTime());
                    new StringBuilder("startTime:").append(queryStartTime).append("---stopTime:").append(queryEndTime);
                    dateQuery = true;
                    // Starts a refresh of the event list. Its refresh listener calls
                    // loadAlarmMessages, which passes the new bounds to the presenter.
                    prlvMsgAlarmList.setRefreshing(true);
                    break;
                }
            case R.id.tvReset:
                mStartCalendar = null;
                mEndCalendar = null;
                queryStartTime = "";
                queryEndTime = "";
                // Uses the same blank placeholder that onCreateView sets.
                tvStartDate.setText("    -  -  ");
                tvStopDate.setText("    -  -  ");
                if (startDatePickerPop != null) {
                    startDatePickerPop.resetSelectedDate();
                }
                if (stopDatePickerPop != null) {
                    stopDatePickerPop.resetSelectedDate();
                }
                // Reloads only if a date query had run, so that the unfiltered event list returns.
                if (dateQuery) {
                    prlvMsgAlarmList.setRefreshing(true);
                }
                dateQuery = false;
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this, view);
        // Each new view gets fresh lists, a new presenter and new adapters built on those lists.
        alarmMessages = new ArrayList<>();
        mNoticeMessages = new ArrayList<>();
        presenter = new AlarmPresenter(getActivity(), this);
        alarmAdapter = new AlarmMessageAdapter(getActivity(), alarmMessages);
        mNoticeAdapter = new AlarmMessageAdapter(getActivity(), mNoticeMessages);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvStartDate.setText("    -  -  ");
        tvStopDate.setText("    -  -  ");
        prlvMsgAlarmList.setEmptyView(llNoMessage);
        prlvMsgNoticeList.setEmptyView(llNoMessageNotice);
        prlvMsgAlarmList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public final LoadingLayout create(Context context, boolean isHeader) {
                // Headers are PullToRefreshHeader instances, which refreshList later casts to.
                // Footers use the pull-up-to-load style.
                return isHeader ? new PullToRefreshHeader(context)
                        : new FooterLoadingLayout(context, FooterLoadingLayout.Style.PULL_UP_TO_LOAD);
            }
        });
        prlvMsgNoticeList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public final LoadingLayout create(Context context, boolean isHeader) {
                return isHeader ? new PullToRefreshHeader(context)
                        : new FooterLoadingLayout(context, FooterLoadingLayout.Style.PULL_UP_TO_LOAD);
            }
        });
        prlvMsgAlarmList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        prlvMsgNoticeList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        prlvMsgAlarmList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public final void onRefresh(boolean isRefresh) {
                loadAlarmMessages(isRefresh);
            }
        });
        prlvMsgNoticeList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public final void onRefresh(boolean isRefresh) {
                loadNoticeMessages(isRefresh);
            }
        });
        ListView refreshableView = (ListView) prlvMsgAlarmList.getRefreshableView();
        refreshableView.setAdapter(alarmAdapter);
        // A fully transparent color, so no divider line is drawn.
        refreshableView.setDivider(new ColorDrawable(0));
        ListView noticeListView = (ListView) prlvMsgNoticeList.getRefreshableView();
        noticeListView.setAdapter(mNoticeAdapter);
        noticeListView.setDivider(new ColorDrawable(0));
        prlvMsgAlarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Outside edit mode a tap opens the message through the presenter.
                if (presenter != null && !editMode) {
                    presenter.openAlarm(alarmMessages, position, eventTabSelected);
                } else {
                    // In edit mode a tap toggles the row's check box
                    CheckBox checkBox = (CheckBox) ((RelativeLayout) parent.getChildAt(position - parent.getFirstVisiblePosition()))
                            .getChildAt(0);
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
        prlvMsgNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Taps on the notice list do nothing in edit mode.
                if (presenter != null && !editMode) {
                    presenter.openAlarm(mNoticeMessages, position, eventTabSelected);
                }
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open date picker so it does not stay on screen while the fragment is
        // paused.
        if (startDatePickerPop != null) {
            startDatePickerPop.dismiss();
        }
        if (stopDatePickerPop != null) {
            stopDatePickerPop.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the event list is redrawn on resume.
        if (eventTabSelected) {
            notifyDataChanged(true);
        }
    }

    /**
     * Implemented by the host activity. It receives the new edit-mode state after the edit button
     * is used and when switching to the notice tab leaves edit mode.
     */
    public interface EditModeListener {
        void onEditModeChanged(boolean editMode);
    }
}
