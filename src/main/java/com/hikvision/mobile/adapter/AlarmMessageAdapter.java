/*
 * Adapts a list of AlarmMessage items into rows of list_item_alarm_message for a ListView with
 * pinned sections, in one of two display modes picked by the public contentType field. Each
 * getView call reuses a ViewHolder kept in the row's tag. It fills text from either the alarm
 * fields (alarmTypeName, deviceName, alarmTime) or the notice fields (title, contentHead,
 * createTime), and picks a picture source by message origin and encryption. In selection mode each
 * row's checkbox adds or removes its position in checkedPositions and broadcasts the new count.
 * Changes made through setShowCheckBox and clearChecked show up only when rows are next bound.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hikvision.mobile.bean.AlarmMessage;
import com.hikvision.mobile.util.DecryptLoadListener;
import com.hikvision.mobile.util.DecryptTransformation;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 消息列表适配器
 */
public final class AlarmMessageAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSection {
    /**
     * Chooses the row content in getView: 273, the default, binds the alarm fields and the
     * device-picture logic, and 274 binds the notice fields. Any other value leaves text and
     * picture as the recycled row had them.
     */
    public int contentType = 273;
    private LayoutInflater inflater;
    public List<AlarmMessage> alarms;
    private Context context;
    /**
     * Holds adapter positions of checked rows, not item identities, so an index keeps pointing at
     * whatever item sits there if alarms changes. Null is treated everywhere as an empty
     * selection, and the checkbox listener recreates the list on the next check.
     */
    public List<Integer> checkedPositions;
    /**
     * Read on every getView call, so toggling it changes checkbox visibility only when rows are
     * rebound.
     */
    private boolean showCheckBox;

    public AlarmMessageAdapter(Context context,
                               List<AlarmMessage> alarms) {
        this.context = context;
        this.alarms = alarms;
        inflater = LayoutInflater.from(context);
        checkedPositions = new ArrayList<>();
    }

    /**
     * Empties and then drops the list, so the broadcast count becomes 0 and the next checked box
     * starts a fresh list.
     */
    public void clearChecked() {
        if (checkedPositions != null) {
            checkedPositions.clear();
        }
        checkedPositions = null;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // Leaving selection mode discards all checked positions. Entering it keeps whatever list
        // already exists.
        if (!this.showCheckBox) {
            checkedPositions = null;
        }
    }

    @Override
    public int getCount() {
        return alarms != null ? alarms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is not range-checked here. With a null list getCount is 0, so the ListView
        // asks for no rows.
        return alarms != null ? alarms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout once and stores its ViewHolder in the tag, and a reused
        // row takes the holder back from the tag. Every view below must therefore be set on each
        // call, or it shows the previous item's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_alarm_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (showCheckBox) {
            viewHolder.chkChoose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chkChoose.setVisibility(View.GONE);
        }

        final AlarmMessage msgAlarm = (AlarmMessage) getItem(position);
        if (contentType == 274) {
            viewHolder.tvFromLabel.setVisibility(View.GONE);
        } else if (contentType == 273) {
            viewHolder.tvFromLabel.setVisibility(View.VISIBLE);
        }
        // Only isRead == 1 counts as read. INVISIBLE rather than GONE keeps the dot's space, so
        // text does not shift between read and unread rows.
        if (msgAlarm.isRead == 1) {
            viewHolder.alertRedCircle.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.alertRedCircle.setVisibility(View.VISIBLE);
        }

        if (contentType == 273) {
            viewHolder.tvContent.setText(msgAlarm.alarmTypeName);
            viewHolder.tvFrom.setText(msgAlarm.deviceName);
            // A null alarmTime shows a fixed text instead of leaving the recycled row's time in
            // place.
            if (msgAlarm.alarmTime != null) {
                viewHolder.tvTime.setText(msgAlarm.alarmTime);
            } else {
                viewHolder.tvTime.setText("时间为空");
            }
            ImageView alarmPic = viewHolder.alarmPic;
            // A default picture is set first, the lock or the plain icon depending on encryption,
            // so the row never keeps a recycled image. The branches below overwrite it when a URL
            // is available and leave it when the URL is empty.
            if (msgAlarm.isMsgEncrypt()) {
                Picasso.with(context).load(R.drawable.placeholder_dev_encrypt_small)
                        .into(alarmPic);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_dev_ico_small)
                        .into(alarmPic);
            }
            // Messages of this device kind take their picture from shortUrl, and all others from
            // picUrl.
            if (msgAlarm.isMsgFromHikXYDevice()) {
                if (msgAlarm.isMsgEncrypt()) {
                    // The password saved under the device serial must equal the message's
                    // validateCode before the encrypted shortUrl is shown. An empty or different
                    // value shows the lock placeholder.
                    String newPwd = (String) SharedPrefs.get(msgAlarm.deviceSerial, "");
                    if (!TextUtils.isEmpty(newPwd)
                            && msgAlarm.validateCode.equals(newPwd)) {
                        if (!TextUtils.isEmpty(msgAlarm.shortUrl)) {
                            Picasso.with(context).load(msgAlarm.shortUrl)
                                    .placeholder(R.drawable.placeholder_dev_ico_small)
                                    .error(R.drawable.placeholder_dev_ico_small)
                                    .into(alarmPic);
                        }
                    } else {
                        Picasso.with(context).load(R.drawable.placeholder_dev_encrypt_small)
                                .into(alarmPic);
                    }
                } else {
                    if (!TextUtils.isEmpty(msgAlarm.shortUrl)) {
                        Picasso.with(context).load(msgAlarm.shortUrl)
                                .placeholder(R.drawable.placeholder_dev_ico_small)
                                .error(R.drawable.placeholder_dev_ico_small)
                                .into(alarmPic);
                    }
                }
            } else {
                if (msgAlarm.isMsgEncrypt()) {
                    if (!TextUtils.isEmpty(msgAlarm.picUrl)) {
                        // For other encrypted messages the saved password and the URL are handed
                        // to DecryptLoadListener. With no saved password nothing is loaded, and
                        // the lock placeholder set above stays.
                        String newPwd = (String) SharedPrefs.get(msgAlarm.deviceSerial, "");
                        if (!TextUtils.isEmpty(newPwd)) {
                            DecryptTransformation transformation = new DecryptTransformation();
                            DecryptLoadListener loadListener = new DecryptLoadListener(newPwd, context, msgAlarm.picUrl);
                            if (TextUtils.isEmpty(newPwd)) {
                                alarmPic.setImageResource(R.drawable.placeholder_dev_encrypt_small);
                            } else {
                                // Glide is used on this branch so that DecryptTransformation runs
                                // on the downloaded bitmap. DiskCacheStrategy.RESULT caches the
                                // transformed result rather than the raw download.
                                Glide.with(context)
                                        .load(msgAlarm.picUrl)
                                        .asBitmap()
                                        .transform(transformation)
                                        .placeholder(R.drawable.placeholder_dev_encrypt_small)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .error(R.drawable.placeholder_dev_encrypt_small)
                                        .listener(loadListener).into(alarmPic);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(msgAlarm.picUrl)) {
                        // fit() resizes the download to the ImageView's measured size. The
                        // shortUrl branches load without it.
                        Picasso.with(context).load(msgAlarm.picUrl)
                                .placeholder(R.drawable.placeholder_dev_ico_small)
                                .error(R.drawable.placeholder_dev_ico_small)
                                .fit()
                                .into(alarmPic);
                    }
                }
            }
        } else if (contentType == 274) {
            viewHolder.tvContent.setText(msgAlarm.title);
            viewHolder.tvFrom.setText(msgAlarm.contentHead);
            // Notice items must carry createTime, because it is trimmed directly.
            viewHolder.tvTime.setText(msgAlarm.createTime.trim());
            // Notices without picUrl show notice_default, which also serves as the placeholder
            // while a URL loads.
            if (!TextUtils.isEmpty(msgAlarm.picUrl)) {
                Picasso.with(context).load(msgAlarm.picUrl)
                        .placeholder(R.drawable.notice_default)
                        .fit()
                        .into(viewHolder.alarmPic);
            } else {
                Picasso.with(context).load(R.drawable.notice_default)
                        .into(viewHolder.alarmPic);
            }
        }
        // The listener is replaced before setChecked below because setChecked fires it whenever
        // the state changes. In the other order, the previous row's listener would run and add or
        // remove the old position.
        viewHolder.chkChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton chkChoose, boolean flag) {
                if (flag) {
                    if (checkedPositions == null) {
                        checkedPositions = new ArrayList<Integer>();
                    }
                    // indexOf prevents duplicates when a row that is already checked is checked
                    // again, for example by setChecked during rebinding.
                    if (checkedPositions.indexOf(position) == -1) {
                        checkedPositions.add(position);
                    }
                } else {
                    if (checkedPositions != null) {
                        // Removal uses the index from indexOf because remove(int) on a
                        // List<Integer> removes by index. With [2, 5], unchecking row 5 finds
                        // index 1 and leaves [2], whereas remove(5) would address index 5.
                        int index = checkedPositions.indexOf(position);
                        if (index != -1) {
                            checkedPositions.remove(index);
                        }
                    }
                }
                // Every state change, including those caused by rebinding, broadcasts
                // UPDATE_DELETE_NUM with CHECKED_MSG_NUM set to the current selection size, or 0
                // when the list is null.
                Intent intent = new Intent("UPDATE_DELETE_NUM");
                if (checkedPositions == null) {
                    intent.putExtra("CHECKED_MSG_NUM", 0);
                } else {
                    intent.putExtra("CHECKED_MSG_NUM", checkedPositions.size());
                }
                context.sendBroadcast(intent);
            }
        });
        // Restores the box from checkedPositions, so a recycled row shows this position's state
        // and not the previous one's.
        if (checkedPositions != null) {
            if (checkedPositions.indexOf(position) != -1) {
                viewHolder.chkChoose.setChecked(true);
            } else {
                viewHolder.chkChoose.setChecked(false);
            }
        } else {
            viewHolder.chkChoose.setChecked(false);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_alarm_pic) ImageView alarmPic;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_from) TextView tvFrom;
        @BindView(R.id.tv_alarm_from) TextView tvFromLabel;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.iv_alert_red) ImageView alertRedCircle;
        @BindView(R.id.rl_root) RelativeLayout rlRoot;
        @BindView(R.id.divider_alarm_msg) View dividerView;
        @BindView(R.id.chk_choose) CheckBox chkChoose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
