/*
 * Turns a list of DX_CameraInfo records into list rows, each showing a cover image, the camera
 * name and its serial in parentheses. getView inflates a row once, keeps its ViewHolder in the
 * view tag and reuses it for recycled rows. It then picks the image through Picasso from the
 * encryption flag and the cover URL. Items are identified by position, and a null list is treated
 * as empty.
 */
package com.hikvision.mobile.realplay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/** 添加到实况适配器 */
public final class CameraAddRealplayAdapter extends BaseAdapter implements
    PinnedSectionListView.PinnedSectionListAdapter {

  /** 相机信息 */
  public List<DX_CameraInfo> cameraInfos = null;
  /** 上下文 */
  Context context = null;
  /** 布局 */
  LayoutInflater inflater = null;

  /** 构造方法 */
  public CameraAddRealplayAdapter(Context context, List<DX_CameraInfo> cameraInfos) {
    this.context = context;
    this.cameraInfos = cameraInfos;
    this.inflater = LayoutInflater.from(context);
  }

  @Override public int getCount() {
    // A null list counts as empty, so no rows are requested in that case.
    return cameraInfos == null ? 0 : cameraInfos.size();
  }

  @Override public Object getItem(int position) {
    return cameraInfos == null ? null : cameraInfos.get(position);
  }

  @Override public long getItemId(int position) {
    // Ids are positions, so they shift when the list changes.
    return position;
  }

  @SuppressWarnings("deprecation") @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder itemHolder;
    // A recycled row already carries its ViewHolder in its tag; only a fresh inflation creates and
    // stores one.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_add_camera_realplay, parent, false);
      itemHolder = new ViewHolder(convertView);
      convertView.setTag(itemHolder);
    } else {
      itemHolder = (ViewHolder) convertView.getTag();
    }

    //获取到当前数据
    DX_CameraInfo cameraInfo = cameraInfos.get(position);
    // isEncrypt 0 shows the cover from picUrl, or the small placeholder when picUrl is empty; any
    // other value shows the encrypted placeholder instead.
    if (cameraInfo.isEncrypt == 0) {// 是否加密
      if (!TextUtils.isEmpty(cameraInfo.picUrl)) {// 封面不为空
        Picasso.with(this.context)
            .load(cameraInfo.picUrl)
            .placeholder(R.drawable.placeholder_dev_ico_small)
            .into(itemHolder.ivCamera);
      } else {// 封面为空
        Picasso.with(this.context)
            .load(R.drawable.placeholder_dev_ico_small)
            .into(itemHolder.ivCamera);
      }
    } else {// 已加密
      Picasso.with(this.context).load(R.drawable.placeholder_dev_encrypt_small).into(itemHolder.ivCamera);
    }
    // 相机名称
    itemHolder.tvCameraName.setText(cameraInfo.cameraName);
    // 序列号
    itemHolder.tvCameraSerial.setText("(" + cameraInfo.deviceSerial + ")");
    return convertView;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    return 0;
  }

  /** ViewHolder */
  static class ViewHolder {
    @BindView(R.id.ivCamera) ImageView ivCamera;
    @BindView(R.id.tvCameraName) TextView tvCameraName;
    @BindView(R.id.tvCameraSerial) TextView tvCameraSerial;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
