/*
 * Binds the nine views of an alarm message list row onto an AlarmMessageAdapter.ViewHolder and
 * later releases them. The constructor resolves each view from the source through the Butter Knife
 * Finder and writes it straight into the holder's fields, then keeps the holder here. unbind nulls
 * those same fields and drops the holder, so it can succeed only once per binding.
 */
package com.hikvision.mobile.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class AlarmMessageHolderUnbinder <T extends AlarmMessageAdapter.ViewHolder> implements Unbinder {
  protected T holder;

  public AlarmMessageHolderUnbinder(T holder, Finder finder, Object source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that error.
    holder.chkChoose = finder.findRequiredViewAsType(source, R.id.chkChoose, "field 'chkChoose'", CheckBox.class);
    holder.alarmPic = finder.findRequiredViewAsType(source, R.id.alarmPic, "field 'alarmPic'", ImageView.class);
    holder.alertRedCircle = finder.findRequiredViewAsType(source, R.id.alertRedCircle, "field 'alertRedCircle'", ImageView.class);
    holder.tvContent = finder.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    holder.tvFromLabel = finder.findRequiredViewAsType(source, R.id.tvFromLabel, "field 'tvFromLabel'", TextView.class);
    holder.tvFrom = finder.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    holder.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The layout id here is root, while the holder field it fills is rlRoot.
    holder.rlRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'rlRoot'", RelativeLayout.class);
    // dividerView is looked up without a type, so it stays a plain View.
    holder.dividerView = finder.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
  }

  public void unbind() {
    T holder = this.holder;
    // A second call finds holder already null and throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.chkChoose = null;
    holder.alarmPic = null;
    holder.alertRedCircle = null;
    holder.tvContent = null;
    holder.tvFromLabel = null;
    holder.tvFrom = null;
    holder.tvTime = null;
    holder.rlRoot = null;
    holder.dividerView = null;

    this.holder = null;
  }
}
