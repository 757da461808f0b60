package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.TextView;

import hik.business.ga.hikan.common.config.ConfigHolder;

/**
 * Click on one level-bar entry. Its index in llLevelBar is also the key into AppConfig.getGroup,
 * so the bar and the stored groups must stay in the same order.
 */
public final class DrawerMenuFragmentImpl$1
implements View.OnClickListener
{
final DrawerMenuFragmentImpl fragment;
final TextView textView;

public DrawerMenuFragmentImpl$1(DrawerMenuFragmentImpl fragment, TextView textView)
{
this.fragment = fragment;
this.textView = textView;
}

public final void onClick(View view)
{
	int localTag = fragment.llLevelBar.indexOfChild(textView);
	int childCount = fragment.llLevelBar.getChildCount();
	fragment.presenter.showDeviceList(childCount, localTag);
	String groupId = ConfigHolder.AppConfig.getInstance().getGroup(localTag).groupId;
	String groupName = ConfigHolder.AppConfig.getInstance().getGroup(localTag).groupName;
	int allDevCount = ConfigHolder.AppConfig.getInstance().getGroup(localTag).allDevCount;
	int onlineDevCount = ConfigHolder.AppConfig.getInstance().getGroup(localTag).onlineDevCount;
	// groupId must parse as an int, or NumberFormatException is thrown.
	fragment.presenter.selectGroup(textView.getText().toString(), Integer.parseInt(groupId), localTag, false, true);
	// In app mode 1 no title broadcast is sent.
	if(DrawerMenuFragmentImpl.getAppMode() != 1){
            fragment.broadcastGroupTitle(groupName, allDevCount, onlineDevCount);
       }
	if (null != fragment.groupSelectListener) {
		fragment.groupSelectListener.onGroupSelected(Integer.parseInt(groupId));
      }
}
}
