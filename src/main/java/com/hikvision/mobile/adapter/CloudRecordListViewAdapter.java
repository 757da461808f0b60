/*
 * Backs a pinned-header list of cloud recordings in which each row is one CloudHourGroup: an hour
 * label on the left and a grid of that hour's EZCloudRecordFile entries filled by a
 * CloudRecordGridAdapter. Callers set the public hourRecords list. getSections then builds the
 * "HH:00" labels that configurePinnedHeader reads, so getSections must run before the header is
 * configured. Sections map one-to-one to rows, so a row's position is also its section index. As
 * the scroll listener, onScroll asks a PinnedHeaderListView to redraw its header for the first
 * visible row, and clicks on record files reach the constructor's listener through each grid
 * adapter.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 云录像录像列表适配器
 * 
 **/
public final class CloudRecordListViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 录像列表，每一项为小时录像列表
     */
    public List<CloudHourGroup> hourRecords;
    /**
     * 每小时时间集合
     */
    private String[] sectionLabels = null;
    /**
     * 录像文件点击事件监听器
     */
    private OnRecordFileClickListener recordListener;

    /**
     * 内部类：录像文件点击事件接口
     * 
     */
    public interface OnRecordFileClickListener {
        /**
         * Receives the record file picked in any hour's grid; the same listener instance is handed
         * to every CloudRecordGridAdapter built in getView.
         */
        void onRecordSelected(EZCloudRecordFile recordFile);
    }

    /**
     * 构造方法
     * 
     * @param context
     *            上下文对象
     * @param recordListener
     *            录像文件点击监听
     */
    public CloudRecordListViewAdapter(Context context, OnRecordFileClickListener recordListener) {
        this.context = context;
        this.recordListener = recordListener;
    }

    /**
     * 重写配置顶部悬浮框
     * 
     * @param header
     *            headerView
     * @param position
     *            位置
     * @param alpha
     *            透明度
     */
    @Override
    public final void configurePinnedHeader(View header, int position, int alpha) {
        String title;
        // Section equals position here, so the header shows the label of the first visible hour
        // row.
        int section = getSectionForPosition(position);
        // A negative section means there is nothing to show, so both the hour text and the
        // timeline image are hidden.
        if (section < 0) {
            // 无录像，清除顶部悬浮栏内容
            header.findViewById(R.id.header_text).setVisibility(View.GONE);
            header.findViewById(R.id.timeline_image).setVisibility(View.GONE);

        } else if (section < sectionLabels.length) {
            title = sectionLabels[section];
            ((TextView) header.findViewById(R.id.header_text)).setText(title);
            ((TextView) header.findViewById(R.id.header_text)).setVisibility(View.VISIBLE);
            ((ImageView) header.findViewById(R.id.timeline_image)).setVisibility(View.VISIBLE);

            // 刷新顶部悬浮栏
            ((TextView) header.findViewById(R.id.header_text)).invalidate();
            ((ImageView) header.findViewById(R.id.timeline_image)).invalidate();
            header.invalidate();
        }
    }

    /**
     * 获取子项个数
     * 
     * @return 子项个数
     */
    @Override
    public final int getCount() {
        // A null hourRecords counts as an empty list, so the ListView shows no rows until the list
        // is assigned.
        return hourRecords != null ? hourRecords.size() : 0;
    }

    /**
     * 获取子项对象
     * 
     * @param position
     *            显示位置
     * @return 子项实体对象
     */
    @Override
    public final Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing; getView checks for that null
        // before binding.
        if (position < 0 || getCount() <= position) {
            return null;
        }
        return hourRecords.get(position);
    }

    /**
     * 获取子项Id
     * 
     * @param position
     *            显示位置
     * @return 子项Id
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获取顶部悬浮栏显示类型
     * 
     * @param position
     *            显示位置
     * @return 顶部悬浮栏显示类型：0 隐藏，1 显示，2 被推上
     */
    @Override
    public final int getPinnedHeaderState(int position) {
        int realPosition = position;
        // State 0 (hidden) is returned for a negative position or before the labels exist, that is
        // before getSections has run.
        if (realPosition < 0 || sectionLabels == null) {
            return 0;
        }

        int section = getSectionForPosition(realPosition);
        // Because getPositionForSection returns its argument, nextSectionPosition is position + 1.
        // For position 3 it is 4, which is not -1, and 3 == 4 - 1 holds, so any non-negative
        // position with labels loaded gets state 2, the pushed-up header.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * 获取段中第一项的位置
     * 
     * @param position
     *            段位置
     * @return 段中第一项的位置
     */
    @Override
    public final int getPositionForSection(int position) {
        // Each hour row is its own section, so the section index and the row position are the same
        // number.
        return position;
    }

    /**
     * 获取给定项目的段
     * 
     * @param position
     *            显示位置
     * @return 给定项目的段
     */
    @Override
    public final int getSectionForPosition(int position) {
        // Identity mapping, matching getPositionForSection, so sections and rows stay
        // interchangeable.
        return position;
    }

    /**
     * 获取 每小时时间集合
     * 
     * @return 时间集合
     */
    @Override
    public final Object[] getSections() {
        // Rebuilds sectionLabels from hourRecords on every call and replaces any earlier array, so
        // the labels follow the list as of the latest call.
        int count = hourRecords.size();
        this.sectionLabels = new String[count];

        for (int i = 0; i < count; i++) {
            int hour = hourRecords.get(i).hour;
            // Pads single-digit hours with a zero: hour 7 gives "07:00" and hour 15 gives "15:00".
            sectionLabels[i] = hour < 10 ? "0" + hour + ":00" : hour + ":00";
        }

        return this.sectionLabels;
    }

    /**
     * 获取子项View
     * 
     * @param position
     *            显示位置
     * @param convertView
     *            数据项
     * @param parent
     *            viewGroup
     * @return 数据项
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View itemView = convertView;
        // A recycled view without a ViewHolder tag is treated like no view at all, and a fresh row
        // is inflated.
        if (itemView == null || (itemView.getTag() == null)) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_record_hour, parent,
                    false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        // getItem returns null for bad positions, which leaves a recycled row showing its old
        // content.
        CloudHourGroup hourRecord = (CloudHourGroup) getItem(position);
        if (hourRecord != null) {
            int hour = hourRecord.hour;
            // Uses the same zero padding as getSections, so the row text and the pinned header
            // read alike.
            String formatHour = hour < 10 ? "0" + hour + ":00" : hour + ":00";
            holder.tvHourTime.setText(formatHour);
            // 设置适配器
            CloudRecordGridAdapter cloudRecordGridAdapter = new CloudRecordGridAdapter(context,
                    hourRecord.files, recordListener);
            // A new grid adapter is built on every bind; it points at this hour's files and shares
            // the click listener.
            holder.grvHour.setAdapter(cloudRecordGridAdapter);
        }
        return itemView;
    }

    /**
     * 滚动监听，用于给listView设置悬浮标题
     * 
     * @param view
     *            view
     * @param firstVisibleItem
     *            第一项
     * @param visibleItemCount
     *            可显示的项
     * @param totalItemCount
     *            总的项
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Ignores first-visible indexes outside hourRecords, which also covers an empty list,
        // where every index is out of range.
        if (firstVisibleItem < 0 || firstVisibleItem >= hourRecords.size()) {
            return;
        }

        // Only a PinnedHeaderListView can reposition the header; other AbsListViews are left
        // alone.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * 状态改变时触发
     * 
     * @param view
     *            view
     * @param scrollState
     *            滚动状态
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 内部类：ListView item与ViewHolder联动，在这里使用ButterKnife注解
     * 
     **/
    static class ViewHolder {
        /**
         * Each annotated field is filled by ButterKnife.bind in the constructor with the row view
         * that has that id.
         */
        @BindView(R.id.rlLeftAxis)
        RelativeLayout rlLeftAxis;
        @BindView(R.id.tvHourTime)
        TextView tvHourTime;
        @BindView(R.id.ivLine)
        ImageView ivLine;
        @BindView(R.id.grvHour)
        NoScrollGridView grvHour;

        /**
         * 构造方法
         * 
         * @param view
         *            view
         */
        ViewHolder(View view) {
            // Binding happens once per inflated row; recycled rows reuse the holder stored in the
            // view tag.
            ButterKnife.bind(this, view);
        }
    }
}
