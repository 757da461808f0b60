package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

final class RemoveFriendActivity$2
    implements AdapterView.OnItemClickListener
{
    final RemoveFriendActivity activity;

    RemoveFriendActivity$2(RemoveFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 点击的列表项中的复选框
        CheckBox cbSendTo = (CheckBox)((RelativeLayout)parent.getChildAt(position - parent.getFirstVisiblePosition()))
                .getChildAt(0);
        cbSendTo.setChecked(!cbSendTo.isChecked());
    }
}
