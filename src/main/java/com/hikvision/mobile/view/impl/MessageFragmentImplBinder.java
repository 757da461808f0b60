/*
 * Binds the message screen into a MessageFragmentImpl and routes seven debounced clicks to
 * target.onClick. The bound views are the toolbar button, two pull-to-refresh lists, empty-state
 * layouts, the event and notice buttons and the date-filter controls. Five clickable views are
 * stored both in the target and in this binder. tvQuery and tvReset are kept only here, because
 * the target gets no field for them and unbind still needs them to remove their listeners. unbind
 * nulls the ten target fields, then detaches all seven listeners, and may run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class MessageFragmentImplBinder<T extends MessageFragmentImpl> implements Unbinder {
    protected T target;

    /**
     * This field and the six View fields below exist so unbind can reach every clickable view
     * after the target's fields are nulled.
     */
    private View viewTvCustomToolBarRight;

    private View viewBtnEvent;

    private View viewBtnNotice;

    private View viewTvStartDate;

    private View viewTvStopDate;

    private View viewTvQuery;

    private View viewTvReset;

    public MessageFragmentImplBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // This view is debounced: after one click runs, further clicks on any debounced view are
        // ignored until a task posted to the view re-enables them.
        viewTvCustomToolBarRight = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
        target.tvCustomToolBarRight = finder.castView(viewTvCustomToolBarRight, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        viewTvCustomToolBarRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        target.prlvMsgAlarmList = finder.findRequiredViewAsType(source, R.id.prlvMsgAlarmList, "field 'prlvMsgAlarmList'", PullToRefreshPinnedSectionListView.class);
        target.prlvMsgNoticeList = finder.findRequiredViewAsType(source, R.id.prlvMsgNoticeList, "field 'prlvMsgNoticeList'", PullToRefreshPinnedSectionListView.class);
        // Despite the ll prefix, llNoMessage and llNoMessageNotice are checked as RelativeLayout,
        // so the layout elements with these ids must be that class or a subclass.
        target.llNoMessage = finder.findRequiredViewAsType(source, R.id.llNoMessage, "field 'llNoMessage'", RelativeLayout.class);
        target.llNoMessageNotice = finder.findRequiredViewAsType(source, R.id.llNoMessageNotice, "field 'llNoMessageNotice'", RelativeLayout.class);
        viewBtnEvent = finder.findRequiredView(source, R.id.btnEvent, "field 'btnEvent' and method 'onClick'");
        target.btnEvent = finder.castView(viewBtnEvent, R.id.btnEvent, "field 'btnEvent'", Button.class);
        viewBtnEvent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewBtnNotice = finder.findRequiredView(source, R.id.btnNotice, "field 'btnNotice' and method 'onClick'");
        target.btnNotice = finder.castView(viewBtnNotice, R.id.btnNotice, "field 'btnNotice'", Button.class);
        viewBtnNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llDateSelect = finder.findRequiredViewAsType(source, R.id.llDateSelect, "field 'llDateSelect'", LinearLayout.class);
        viewTvStartDate = finder.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate' and method 'onClick'");
        target.tvStartDate = finder.castView(viewTvStartDate, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        viewTvStartDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTvStopDate = finder.findRequiredView(source, R.id.tvStopDate, "field 'tvStopDate' and method 'onClick'");
        target.tvStopDate = finder.castView(viewTvStopDate, R.id.tvStopDate, "field 'tvStopDate'", TextView.class);
        viewTvStopDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvQuery is looked up only for its click, so the description names just the method. The
        // view is neither cast nor stored in the target.
        viewTvQuery = finder.findRequiredView(source, R.id.tvQuery, "method 'onClick'");
        viewTvQuery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like tvQuery, tvReset is bound for its click only and has no target field.
        viewTvReset = finder.findRequiredView(source, R.id.tvReset, "method 'onClick'");
        viewTvReset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated call, because this.target is nulled as the last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCustomToolBarRight = null;
        target.prlvMsgAlarmList = null;
        target.prlvMsgNoticeList = null;
        target.llNoMessage = null;
        target.llNoMessageNotice = null;
        target.btnEvent = null;
        target.btnNotice = null;
        target.llDateSelect = null;
        target.tvStartDate = null;
        target.tvStopDate = null;

        // Listeners are removed after the target fields are nulled. The binder's own view fields
        // make this possible, including for tvQuery and tvReset.
        viewTvCustomToolBarRight.setOnClickListener(null);
        viewTvCustomToolBarRight = null;
        viewBtnEvent.setOnClickListener(null);
        viewBtnEvent = null;
        viewBtnNotice.setOnClickListener(null);
        viewBtnNotice = null;
        viewTvStartDate.setOnClickListener(null);
        viewTvStartDate = null;
        viewTvStopDate.setOnClickListener(null);
        viewTvStopDate = null;
        viewTvQuery.setOnClickListener(null);
        viewTvQuery = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;

        this.target = null;
    }
}
