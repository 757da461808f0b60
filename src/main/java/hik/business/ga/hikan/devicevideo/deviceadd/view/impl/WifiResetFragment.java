/*
 * Shows a device reset screen: its confirm button hands control to the host activity's
 * onStartSetup, and its toolbar back area acts as the back key.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

/**
 * WiFi重置设备界面视图层UI实现类
 */
public class WifiResetFragment extends Fragment implements View.OnClickListener {

    RelativeLayout menuArea;// 菜单按钮区域
    RelativeLayout backArea;// 返回按钮区域
    Button resetButton;
    TextView titleText;// 标题栏标题
    ImageView menuIcon;// 菜单按钮图标
    ImageView specialIcon;// 特殊按钮图标


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back area and the reset button get this listener in onCreateView, so these are
        // the only ids handled. The reset branch casts the host to AddDeviceActivity, so this
        // fragment works only inside that activity.
        if (viewId == DeviceVideoResources.IdRes.rlToolBarBackClickArea){
            getActivity().onBackPressed();
        }else if (viewId == DeviceVideoResources.IdRes.btnResetOK){

             ((AddDeviceActivity)getActivity()).onStartSetup();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No arguments are read, so unlike the other setup screens this fragment can be created
        // with its default constructor.
        View v = LayoutInflater.from(getActivity()).inflate(DeviceVideoResources.LayoutRes.fragment_wifi_reset,null);
        backArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        menuIcon = (ImageView)v.findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        menuArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        specialIcon = (ImageView)v.findViewById(DeviceVideoResources.IdRes.ivCustomToolBarSpecial);
        resetButton = (Button) v.findViewById(DeviceVideoResources.IdRes.btnResetOK);
        titleText = (TextView)v.findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);

        backArea.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // The menu area is hidden and gets no listener, matching the two branches in onClick.
        menuArea.setVisibility(View.GONE);
        titleText.setText(DeviceVideoResources.StringRes.restart_device);

        return v;
    }
}
