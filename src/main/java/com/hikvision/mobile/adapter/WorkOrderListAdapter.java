/*
 * Shows DX_WorkOrderInfo rows, each with a type icon, title, creation date, content, address and
 * emergency mark. Each row also shows either a finish date or a status name, chosen by the mode
 * fixed at construction. The list arrives later through setWorkOrders, which replaces it and
 * refreshes the view; until then the count is zero. The adapter also implements
 * PinnedSectionListView.PinnedSection so that list view can take it.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class WorkOrderListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {

    private LayoutInflater inflater = null;
    /**
     * Null until setWorkOrders runs; getCount, getItem and getView treat null as empty.
     */
    private List<DX_WorkOrderInfo> workOrders = null;
    /**列表类型，1-显示完成时间，其他-显示状态*/
    private int mode = 0;

    public WorkOrderListAdapter(Context context, int mode) {
        // The context is used only to get the inflater.
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setWorkOrders(List<DX_WorkOrderInfo> workOrders) {
        this.workOrders = workOrders;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (workOrders != null ? workOrders.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null.
        return (workOrders != null && position < workOrders.size() ? workOrders.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkOrderViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_work_order,
                    null, false);
            viewHolder = new WorkOrderViewHolder();
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.ivType);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.tvCreateTime);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.llStatus);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tvStatus);
            viewHolder.finishTimeLayout = (LinearLayout) convertView.findViewById(R.id.llFinishTime);
            viewHolder.finishTimeView = (TextView) convertView.findViewById(R.id.tvFinishTime);
            viewHolder.emergencyIcon = (ImageView) convertView.findViewById(R.id.ivEmergency);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WorkOrderViewHolder) convertView.getTag();
        }
        // Only positions inside the list are bound; past the end the row is returned as it is.
        if (workOrders != null && position < workOrders.size()) {
            DX_WorkOrderInfo order = workOrders.get(position);
            if (order != null) {
                //icon
                if (order.orderType.intValue() == 1) {
                    viewHolder.typeIcon.setImageResource(R.drawable.work_order_type_repair);
                } else {
                    viewHolder.typeIcon.setImageResource(R.drawable.work_order_type_construct);
                }
                //标题
                viewHolder.titleView.setText(emptyIfNull(order.title));
                //创建时间
                if (order.createTime != null) {
                    // TimeFormatUtil formats the millisecond value with slashes; a null time
                    // clears the text so a recycled row shows nothing stale.
                    viewHolder.createTimeView.setText(TimeFormatUtil.formatDateSlash(order.createTime.longValue()));
                } else {
                    viewHolder.createTimeView.setText("");
                }
                //内容
                viewHolder.contentView.setText(emptyIfNull(order.orderContent));
                //地址
                viewHolder.addressView.setText(emptyIfNull(order.address));
                //状态or完成时间
                if (mode == 1) {
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.finishTimeLayout.setVisibility(View.VISIBLE);
                    if (order.finishTime != null) {
                        // A new SimpleDateFormat per bind gives year, two-digit month and
                        // two-digit day joined by slashes; DateFormat.format(Object) accepts a
                        // Date or a Number of milliseconds.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                        viewHolder.finishTimeView.setText(df.format(order.finishTime));
                    } else {
                        viewHolder.finishTimeView.setText("");
                    }
                } else {
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewHolder.finishTimeLayout.setVisibility(View.GONE);
                    if (order.orderStatus != null) {
                        // The integer status is mapped to its display name by DX_WorkOrderStatus.
                        viewHolder.statusView.setText(DX_WorkOrderInfo.DX_WorkOrderStatus.getStatusName(order.orderStatus.intValue()));
                    } else {
                        viewHolder.statusView.setText("");
                    }
                }
                // Set either way on each bind, since rows are recycled.
                if (order.isOrderEmergency()) {
                    viewHolder.emergencyIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.emergencyIcon.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Lets setText always get a string, so null fields replace a recycled row's old text with
     * empty text.
     */
    private static String emptyIfNull(String val) {
        return val == null ? "" : val;
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    private final class WorkOrderViewHolder {
        ImageView typeIcon;
        TextView titleView;
        TextView createTimeView;
        TextView contentView;
        TextView addressView;
        LinearLayout statusLayout;
        TextView statusView;
        LinearLayout finishTimeLayout;
        TextView finishTimeView;
        ImageView emergencyIcon;
    }

}
