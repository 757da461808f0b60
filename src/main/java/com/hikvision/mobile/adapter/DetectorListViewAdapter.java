/*
 * Lists alarm detectors, one row per DX_DetectorInfo in the public detectors list. Each row shows
 * the detector's location, an icon chosen from its detector type, and whether it is armed. The
 * public defenceMode (0, 8 or 16) decides which of the detector's three enable flags is read, so
 * callers change the mode and then refresh the list to recolour the status. The single holder
 * field is overwritten on each getView call and used only inside it. The pinned-header methods do
 * nothing: configuring a header has no effect, and the header state is 0 for every position.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 类描述：报警设备列表适配器
 * 
 **/
public final class DetectorListViewAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * ViewHolder对象
     */
    private ViewHolder holder;
    /**
     * 安防类型：0 睡眠，8 在家，16 外出
     */
    public int defenceMode = 8;
    /**
     * 列表集合
     */
    public List<DX_DetectorInfo> detectors;

    /**
     * 类描述：listView item与ViewHoder联动，在这里使用了ButterKnife注解
     * 
     **/
    static class ViewHolder {
        /**
         * Filled from the inflated list_item_detector_list row by ButterKnife.bind in the
         * constructor.
         */
        @BindView(R.id.ivDetectorCover)
        ImageView ivDetectorCover;
        @BindView(R.id.tvDetectorName)
        TextView tvDetectorName;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        /**
         * 构造方法
         * 
         * @param view
         *            view
         */
        ViewHolder(View view) {
            // Called once per inflated row; the holder then lives in the row's tag for reuse.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 构造方法
     * 
     * @param context
     *            上下文对象
     */
    public DetectorListViewAdapter(Context context) {
        // detectors starts null, so the list is empty until a caller assigns it.
        this.context = context;
    }

    /**
     * 重写配置顶部悬浮框
     * 
     * @param header
     *            headerView
     * @param position
     *            显示位置
     * @param alpha
     *            透明度
     */
    @Override
    public final void configurePinnedHeader(View header, int position, int alpha) {
    }

    /**
     * 获取子项个数
     * 
     * @return 子项个数
     */
    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return detectors != null ? detectors.size() : 0;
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
        // Negative or past-the-end positions return null instead of throwing.
        if (position < 0 || getCount() <= position) {
            return null;
        }
        if( detectors != null ){
            return detectors.get(position);
        }else{
            return null;
        }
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
     * 获取顶部悬浮栏显示模式
     * 
     * @param position
     *            显示位置
     * @return 顶部悬浮栏显示模式
     */
    @Override
    public final int getPinnedHeaderState(int position) {
        // Returns 0 whatever the position.
        return 0;
    }

    /**
     * 获取子项View
     * 
     * @param position
     *            显示位置
     * @param convertView
     *            数据项
     * @param parent
     *            ViewGroup
     * @return 数据项
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Only a null convertView triggers inflation; a recycled view is expected to carry the
        // ViewHolder set in its tag below.
        if (convertView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_detector_list,
                    parent, false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        // A null item from a bad position leaves the recycled row's previous text and icon in
        // place.
        DX_DetectorInfo item = (DX_DetectorInfo) getItem(position);

        if (item != null) {
            holder.tvDetectorName.setText(item.location);

            // Defaults to armed: a defenceMode other than 0, 8 or 16 matches no case, and the row
            // shows on defence.
            int enable = 1;
            // Picks the enable flag for the current mode; for example, mode 16 reads outerEnable
            // and mode 0 reads sleepEnable.
            switch (defenceMode) {

                // 在家模式
                case 8:
                    enable = item.atHomeEnable;
                    break;

                // 睡眠模式
                case 0:
                    enable = item.sleepEnable;
                    break;

                // 外出模式
                case 16:
                    enable = item.outerEnable;
                    break;

            }
            // Only the value 1 counts as enabled; any other value shows the paused text in gray.
            if (enable == 1) {
                holder.tvStatus.setText(R.string.on_defence);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.tvStatus.setText(R.string.pause_defence);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.assist_gray));
            }

            String type = item.detectorType;
            ImageView ivDetectorCover = holder.ivDetectorCover;
            // The match ignores case and compares each SDK constant against the type. A null or
            // unknown type matches none of them and falls through to the last branch.
            if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_pir);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_FIRE.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_fire);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_magnetometer);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_GAS.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_gas);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_WATERLOGGING.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_waterlogging);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_callhelp);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_telecontrol);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_ALERTOR.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_alertor);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_CURTAIN.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_curtain);

            } else if (DX_DetectorInfo.DETECTOR_TYPE_MOVE_MAGNETOMETER.equalsIgnoreCase(type)) {
                ivDetectorCover.setImageResource(R.drawable.detector_move_magnetometer);

            } else {
                // Unknown types reuse the alertor icon.
                ivDetectorCover.setImageResource(R.drawable.detector_alertor);

            }
        }

        return itemView;
    }
}
