/*
 * Fills the rows of a list with detectors from the public detectors field. Each row shows the
 * detector's location, or its type name when no location is set, together with its defence status
 * and an icon chosen by type. The status comes from one of three per-detector flags, chosen by
 * defenceMode. Rows are recycled: a view holder is stored in each inflated view's tag and read
 * back when the view is reused. A null detectors list counts as empty. The pinned-header callbacks
 * leave the view untouched, and getPinnedHeaderState returns 0 for every position.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

import java.util.List;

public final class AlarmBoxAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter
{

    private Context context;

    /**
     * Holds the row being bound during the current getView call; each call overwrites it.
     */
    private AlarmBoxViewHolder holder;

    /**
     * Chooses the flag that decides a row's status: 0 reads sleepEnable, 8 reads atHomeEnable, 16
     * reads outerEnable. Any other value skips the flags, and the status stays 1.
     */
    public int defenceMode = 8;

    /**
     * May be null; getCount and getItem then treat it as empty.
     */
    public List<DX_DetectorInfo> detectors;

    public AlarmBoxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and tagged once; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(DeviceVideoResources.LayoutRes.list_item_detector_list, parent, false);
            holder = new AlarmBoxViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlarmBoxViewHolder) convertView.getTag();
        }

        // getItem returns null outside the list. In that case, a recycled row keeps whatever text
        // and icon it showed before.
        DX_DetectorInfo detector = (DX_DetectorInfo) getItem(position);
        if (detector != null)
        {
            // TextUtils.isEmpty is true for null and for "", so either falls back to the type
            // name.
            if (TextUtils.isEmpty(detector.location))
            {
                holder.name.setText(detector.detectorTypeName);
            }
            else
            {
                holder.name.setText(detector.location);
            }

            int status = 1;
            switch(defenceMode)
            {
                case 0 : status = detector.sleepEnable;break;
                case 8 : status = detector.atHomeEnable;break;
                case 16 : status = detector.outerEnable;break;
                default:break;
            }
            // 设防、撤防
            if (status == 1)
            {
                // Only 1 counts as armed, shown in blue; any other flag value shows the paused
                // text in gray.
                holder.status.setText(DeviceVideoResources.StringRes.on_defence);
                holder.status.setTextColor(context.getResources().getColor(DeviceVideoResources.ColorRes.blue));
            }
            else
            {
                holder.status.setText(DeviceVideoResources.StringRes.pause_defence);
                holder.status.setTextColor(context.getResources().getColor(DeviceVideoResources.ColorRes.assist_gray));
            }

            // setImageResource
            String type = detector.detectorType;
            ImageView iv = holder.cover;

            // Matching ignores case and is called on the constant, so a null type matches nothing
            // and falls through to the default icon.
            if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_pir);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_FIRE.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_fire);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_magnetometer);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_GAS.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_gas);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_WATERLOGGING.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_waterlogging);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_callhelp);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_telecontrol);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_ALERTOR.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_alertor);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_CURTAIN.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_curtain);
            }
            else if (DX_DetectorInfo.DETECTOR_TYPE_MOVE_MAGNETOMETER.equalsIgnoreCase(type))
            {
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_move_magnetometer);
            }
            else
            {
                // Any unrecognised type shows the alertor icon.
                iv.setImageResource(DeviceVideoResources.DrawableRes.detector_alertor);
            }
        }

        return convertView;
    }

    @Override
    public final int getCount() {

        return detectors != null ? detectors.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Negative positions and positions at or past the count return null.
        if (detectors != null && position >= 0 && getCount() > position)
        {
            return detectors.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public final void configurePinnedHeader(View v, int position, int alpha) {

    }

    @Override
    public final int getPinnedHeaderState(int position) {
        return 0;
    }

    /**
     * Caches the cover, name and status views, looked up once per inflated row.
     */
    static final class AlarmBoxViewHolder
    {

        ImageView cover;

        TextView name;

        TextView status;

        AlarmBoxViewHolder(View root) {

            cover = (ImageView) root.findViewById(DeviceVideoResources.IdRes.ivDetectorCover);
            name = (TextView) root.findViewById(DeviceVideoResources.IdRes.tvDetectorName);
            status = (TextView) root.findViewById(DeviceVideoResources.IdRes.tvStatus);
        }
    }
}
