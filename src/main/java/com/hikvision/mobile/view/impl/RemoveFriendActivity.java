/*
 * Lets the user pick friends to remove from a list handed over by the previous screen, then
 * returns the picks as the activity result. onCreate reads the friend list from the intent extras,
 * builds a FriendRemoveListAdatper over that same list, and sets up a list with pulling disabled
 * whose row clicks toggle the row's checkbox. The right toolbar button maps the adapter's
 * checkedPositions back into friendInfoList and finishes with RESULT_OK; the left one finishes
 * without setting a result.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.adapter.FriendRemoveListAdatper;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

public class RemoveFriendActivity extends AppCompatActivity {

  @BindView(R.id.tvCustomToolBarLeft)
  TextView tvCustomToolBarLeft;

  @BindView(R.id.tvCustomToolBarRight)
  TextView tvCustomToolBarRight;

  @BindView(R.id.tvCustomToolBarTitle)
  TextView tvCustomToolBarTitle;

  @BindView(R.id.rl_tool_bar_back_clickarea)
  RelativeLayout rlToolBarBackClickArea;

  @BindView(R.id.rl_tool_bar_menu_clickarea)
  RelativeLayout rlToolBarMenuClickArea;

  @BindView(R.id.prlvFriend)
  PullToRefreshPinnedSectionListView prlvFriend;

  /**
   * 点击"取消"按钮时，直接finish()
   * 点击"删除好友"按钮时，遍历{@link FriendRemoveListAdatper#checkedPositions}，以得到选中的好友列表
   * 并作为结果返回给{@link ShareSettingActivity}
   */
  @OnClick({R.id.tvCustomToolBarLeft, R.id.tvCustomToolBarRight})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvCustomToolBarLeft:
        finish();
        break;
      case R.id.tvCustomToolBarRight:
        // Positions come from the adapter and index friendInfoList, which works because the
        // adapter was built over that same list; e.g. checked positions [0, 2] yield friends 0 and
        // 2, in that order.
        List<Integer> checkedPositions = friendListAdapter.checkedPositions;
        ArrayList<DX_FriendInfo> checkedFriendInfoList = null;
        // A null or empty selection shows a toast and returns, leaving the screen open.
        if (checkedPositions == null || checkedPositions.size() == 0) {
          ToastUtil.show(this, R.string.choose_friend_to_remove);
          return;
        } else {
          // 保存选中的好友列表
          checkedFriendInfoList = new ArrayList<>();
          for (int position : checkedPositions) {
            checkedFriendInfoList.add(friendInfoList.get(position));
          }
        }
        Bundle bundle = new Bundle();
        // The caller reads the chosen friends from the result data under this key; the explicit
        // ShareSettingActivity target plays no part in delivering a result.
        bundle.putParcelableArrayList("intent_key_checked_friend_info_list", checkedFriendInfoList);
        Intent intent = new Intent(this, ShareSettingActivity.class);
        intent.putExtras(bundle);
        RemoveFriendActivity.this.setResult(RESULT_OK, intent);
        finish();
        break;
    }
  }

  /**
   * Created in onCreate; onClick reads its checkedPositions, so it must exist before any toolbar
   * click.
   */
  FriendRemoveListAdatper friendListAdapter = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_remove_friend);
    ButterKnife.bind(this);

    // 获取"分享预览"界面传递的数据
    Bundle bundle = getIntent().getExtras();
    // Expects the extras to carry the friend list under this key; for an intent without extras
    // getExtras returns null and this call throws.
    friendInfoList = bundle.getParcelableArrayList("intent_key_checked_friend_from_share_view_data");

    // 移除好友列表页面中会使用到的数据
    friendListAdapter = new FriendRemoveListAdatper(this, friendInfoList);

    tvCustomToolBarLeft.setVisibility(View.VISIBLE);
    tvCustomToolBarLeft.setText(R.string.cancel);
    tvCustomToolBarRight.setVisibility(View.VISIBLE);
    tvCustomToolBarRight.setText(R.string.remove_friend);
    tvCustomToolBarTitle.setText(R.string.remove_friend_title);

    rlToolBarBackClickArea.setVisibility(View.GONE);
    rlToolBarMenuClickArea.setVisibility(View.GONE);

    prlvFriend.setLoadingLayoutCreator(new FriendListLoadingLayoutCreator(this));
    // 禁止"下拉"和"拉起"
    prlvFriend.setMode(PullToRefreshDefs.PullToRefreshMode.DISABLED);
    prlvFriend.setOnItemClickListener(new FriendItemClickListener(this));

    // getRefreshableView returns the inner list, which is cast to ListView so the adapter and a
    // one-pixel grey divider can be set on it.
    ListView lv = (ListView) prlvFriend.getRefreshableView();
    lv.setAdapter(friendListAdapter);
    lv.setDivider(new ColorDrawable(getResources().getColor(R.color.assist_gray)));
    lv.setDividerHeight(1);
    // 0xffffffff is opaque white in ARGB.
    lv.setBackgroundColor(0xffffffff);
    friendListAdapter.notifyDataSetChanged();
  }

  /**
   * Filled from the intent in onCreate; its order defines the positions the adapter reports.
   */
  List<DX_FriendInfo> friendInfoList = null;

  private static final class FriendListLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator
  {
    final RemoveFriendActivity activity;

    FriendListLoadingLayoutCreator(RemoveFriendActivity activity)
    {
      super();
      this.activity = activity;
    }

    @Override
    public final LoadingLayout createLoadingLayout(Context context, boolean isHeader)
    {
      // Header and footer layouts are still supplied, even though pulling is disabled in onCreate.
      if(isHeader)
        return new PullToRefreshHeader(context);
      else
        return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.NORMAL);
    }
  }

  private static final class FriendItemClickListener
    implements AdapterView.OnItemClickListener
  {
    final RemoveFriendActivity activity;

    FriendItemClickListener(RemoveFriendActivity activity)
    {
      this.activity = activity;
    }

    /**
     * getChildAt counts only the visible rows, so the adapter position is shifted by the first
     * visible one: position 12 with row 10 first visible gives child 2. Each row is cast to a
     * RelativeLayout whose first child is taken as the checkbox.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // 点击的列表项中的复选框
      CheckBox cbSendTo = (CheckBox)((RelativeLayout)parent.getChildAt(position - parent.getFirstVisiblePosition()))
          .getChildAt(0);
      cbSendTo.setChecked(!cbSendTo.isChecked());
    }
  }
}
