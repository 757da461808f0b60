/*
 * Shows the restart-device step, with a toolbar titled for it and one confirm button. onCreateView
 * inflates and binds the layout with ButterKnife, then hides the toolbar menu area. The confirm
 * button calls onNextStep directly on the host, cast to AddDeviceActivity, and the back area runs
 * the activity's back handling.
 */
package com.hikvision.mobile.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.security.mobile.lanzhouts.R;

public class WifiResetFragment extends Fragment {


    @BindView(R.id.iv_custom_tool_bar_menu)
    ImageView    ivCustomToolBarMenu;
    @BindView(R.id.rl_toolBar_backClickArea)
    RelativeLayout       rlToolBarBackClickArea;
    @BindView(R.id.rl_toolBar_menuClickArea)
    RelativeLayout       rlToolBarMenuClickArea;
    @BindView(R.id.iv_custom_tool_bar_special)
    ImageView    ivCustomToolBarSpecial;
    @BindView(R.id.tv_custom_tool_bar_title)
    TextView     tvCustomToolBarTitle;
    @BindView(R.id.btnResetOK)
    Button       btnResetOK;

    @OnClick({
            R.id.btnResetOK,
            R.id.rl_toolBar_backClickArea
    })
    public void onClick(View v) {
        switch (v.getId()) {

            // No listener interface is used here: the host is cast to AddDeviceActivity, so in any
            // other activity this click throws ClassCastException.
            case R.id.btnResetOK:
                ((AddDeviceActivity)getActivity()).onNextStep();
                break;
            case R.id.rl_toolBar_backClickArea:
                getActivity().onBackPressed();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters have no container to
        // resolve against.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_reset, null);
        ButterKnife.bind(this, view);

        // Only the menu area is hidden; the back area stays visible and clickable.
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.restart_device);

        return view;
    }
}
