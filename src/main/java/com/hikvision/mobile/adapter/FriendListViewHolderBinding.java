/*
 * Binds a FriendListAdapter.ViewHolder's rounded avatar, name text and selection checkbox from
 * source in the ButterKnife style. unbind() nulls all three fields and the target, so calling it
 * twice throws IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FriendListViewHolderBinding<T extends FriendListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public FriendListViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivUserHead = finder.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
        // The tvUserName field is bound to the view with ID tvUserNickNameDetail. The field name
        // and the ID differ, so renaming either must keep this pairing.
        target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserNickNameDetail, "field 'tvUserName'", TextView.class);
        target.chkChoice = finder.findRequiredViewAsType(source, R.id.chkChoice, "field 'chkChoice'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUserHead = null;
        target.tvUserName = null;
        target.chkChoice = null;

        this.target = null;
    }
}
