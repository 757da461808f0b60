package com.hikvision.mobile.view.impl;

import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import hik.business.ga.hikan.common.config.ConfigHolder;

final class DrawerMenuFragmentImpl$4
implements PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>
{
final DrawerMenuFragmentImpl fragment;

DrawerMenuFragmentImpl$4(DrawerMenuFragmentImpl fragment)
{
this.fragment = fragment;
}

public final void onRefresh(boolean needMore)
{
if (null != fragment.presenter) {
    // currentGroupId must be numeric. -1 reloads the 全部 view and passes needMore on. Any other id
    // reloads that group's list.
    int curGroupId = Integer.parseInt(ConfigHolder.AppConfig.getInstance().groupId);
    if (curGroupId == -1) {
      fragment.presenter.selectGroup("\u5168\u90e8", curGroupId, -1, false, needMore);
    } else {
      fragment.presenter.loadGroupList(curGroupId);
    }
  }
}
}
