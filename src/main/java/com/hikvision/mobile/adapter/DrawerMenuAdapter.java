/*
 * Fills the drawer menu with one row per DX_GroupInfo, highlighting the row at selectedPosition.
 * In app mode 0 each label is prefixed with online and total device counts unless the total holds
 * one of two special values; in other modes only the group name is shown.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_GroupInfo;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

/**
 * <p>
 * 文件描述： <br>
 * 侧边栏适配器 <br>
 * 
 */
public final class DrawerMenuAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {

    private Context context;
    /**
     * Created once in the constructor and reused for every row.
     */
    private LayoutInflater inflater;
    /**
     * Must not be null, since getCount reads its size directly.
     */
    public List<DX_GroupInfo> groups;
    /**
     * 当前选中项位置
     */
    public int selectedPosition = -1;

    public DrawerMenuAdapter(Context context, List<DX_GroupInfo> groups) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // Row count is the group count.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the group name rather than the group, which getView casts back to String for the
        // label.
        return groups.get(position).groupName;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_drawer_menu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int onlineDevCount = groups.get(position).onlineDevCount;
        int allDevCount = groups.get(position).allDevCount;

        // Only the row at selectedPosition gets the theme color; its default of -1 leaves every
        // row unhighlighted.
        if (selectedPosition == position) {
            holder.llItemLayout.setBackgroundResource(R.color.theme_color);
        } else {
            // A zero color is transparent, clearing a highlight left on a recycled view.
            holder.llItemLayout.setBackgroundColor(0);
        }

        // 模式为 0 时显示在线数和总数
        if (MainApplication.getInstance().appMode == 0) {
            // A total count of -1 or -100 shows the name alone; otherwise 3 online of 5 for a
            // group named Office reads "(3/5)Office".
            if (groups.get(position).allDevCount == -1
                    || groups.get(position).allDevCount == -100) {
                holder.tvItemDrawerMenu.setText((String) getItem(position));
            } else {
                holder.tvItemDrawerMenu.setText(
                        "(" + onlineDevCount + "/" + allDevCount + ")" + getItem(position));
            }
        } else {
            // Outside mode 0 the label never shows counts.
            holder.tvItemDrawerMenu.setText((String) getItem(position));
        }

        return convertView;
    }

    /**
     * Holds the label and the row layout whose background marks selection, bound by ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.tvItemDrawerMenu)
        TextView tvItemDrawerMenu;
        @BindView(R.id.llItemLayout) LinearLayout llItemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
