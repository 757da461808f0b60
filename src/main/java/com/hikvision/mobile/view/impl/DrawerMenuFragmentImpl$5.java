package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.AdapterView;

import com.hikvision.dxopensdk.model.DX_GroupInfo;

final class DrawerMenuFragmentImpl$5
implements AdapterView.OnItemClickListener
{
final DrawerMenuFragmentImpl fragment;

DrawerMenuFragmentImpl$5(DrawerMenuFragmentImpl fragment)
{
this.fragment = fragment;
}

/**
 * position indexes groupList directly, so the list must show groupList's items in the same order.
 */
public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
  String groupId;
  int intGroupId;
  String GroupName;
  int allDevCount;
  int onlineDevCount;
  if (null != fragment.groupList)
   {
	   groupId = ((DX_GroupInfo)fragment.groupList.get(position)).groupId;
       // groupId must parse as an int, or NumberFormatException is thrown.
       intGroupId = Integer.parseInt(groupId);
       GroupName = ((DX_GroupInfo)fragment.groupList.get(position)).groupName;
       allDevCount = ((DX_GroupInfo)fragment.groupList.get(position)).allDevCount;
       onlineDevCount = ((DX_GroupInfo)fragment.groupList.get(position)).onlineDevCount;
      if (null != fragment.presenter)
      {
        // Passes true as the fourth argument, where the level bar and the 全部 tab pass false.
        fragment.presenter.selectGroup(((DX_GroupInfo)fragment.groupList.get(position)).groupName, intGroupId, position, true, true);

      	if (DrawerMenuFragmentImpl.getAppMode() != 1) 
	        {//广播标题
	    	    fragment.broadcastGroupTitle(GroupName, allDevCount, onlineDevCount);
    	      }
        }
      // The listener is notified even when presenter is null.
      if (null != fragment.groupSelectListener) {
        fragment.groupSelectListener.onGroupSelected(intGroupId);
      }
    }

}
}
