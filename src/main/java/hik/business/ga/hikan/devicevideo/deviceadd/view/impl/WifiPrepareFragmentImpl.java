/*
 * Shows a Wi-Fi setup preparation screen and turns the user's choice into a call on the host
 * activity. onCreateView binds the views and wires one click listener for four choices plus the
 * back area. It also colors the first "30" in the tip text red and switches to the QR code layout.
 * onClick routes each choice to onStartSetup or onAlreadyDone on the PrepareCallback set in
 * onAttach, so the host is attached before any click can arrive.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.deviceadd.error.impl.ErrorViewHolder;
import hik.business.ga.hikan.devicevideo.deviceadd.view.WifiPrepareView;

/**
 * WiFi配置准备界面视图层UI实现类
 */

public class WifiPrepareFragmentImpl extends Fragment implements View.OnClickListener, WifiPrepareView {

    private ErrorViewHolder presenter;
    /**
     * Source type read from the "FROM_TYPE" argument in onCreateView; it stays 0 until then.
     */
    private int fromType = 0;
    /**
     * Set in onAttach; onClick checks it for null before each call.
     */
    private PrepareCallback callback = null;

    RelativeLayout menuArea;// 菜单按钮区域
    RelativeLayout backArea;// 返回按钮区域
    RelativeLayout specialArea;// 特殊按钮区域
    RelativeLayout toolBar;// 标题栏ToolBar
    ImageView backIcon;// 后退按钮图标
    ImageView menuIcon;// 菜单按钮图标
    TextView titleText;// 标题栏标题
    TextView rightText;// 菜单文本
    TextView aboutTips;// 关于第一步的提示
    TextView qrNoText;
    TextView manualAlreadyText;
    Button manualFirstButton;
    Button qrAlreadyButton;
    LinearLayout qrCodeLayout;// 二维码模式布局
    LinearLayout manualLayout;// 手动模式布局


    public WifiPrepareFragmentImpl(){}
    /**
     * Stores fromWhere under "FROM_TYPE". onCreateView reads that key from getArguments(), so
     * instances must come from here and not the bare constructor, which leaves the arguments
     * bundle null.
     */
    public static Fragment newInstance(int fromWhere){

        Bundle bundle = new Bundle();
        bundle.putInt("FROM_TYPE", fromWhere);
        Fragment fragment = new WifiPrepareFragmentImpl();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Implemented by the host activity: onStartSetup answers the two underlined text links,
     * onAlreadyDone the two buttons.
     */
    public interface PrepareCallback{

        void onStartSetup();
        void onAlreadyDone();

    }

    @Override
    public void showQrCodeLayout() {

        // Only one of the two mode layouts is visible at a time; showing the QR layout hides the
        // manual one.
        qrCodeLayout.setVisibility(View.VISIBLE);
        manualLayout.setVisibility(View.GONE);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PrepareCallback, otherwise this cast throws
        // ClassCastException during attach.
        callback = (PrepareCallback)activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The two buttons lead to onAlreadyDone and the two text links to onStartSetup; any other
        // id falls through with no action.
        if (viewId == DeviceVideoResources.IdRes.btnManualFirst || viewId == DeviceVideoResources.IdRes.btnQrAlready){

            if (callback != null){
                callback.onAlreadyDone();
            }
        }else if (viewId == DeviceVideoResources.IdRes.tvManualAlready || viewId == DeviceVideoResources.IdRes.tvQrNo){

            if (callback != null){
                callback.onStartSetup();
            }

        }else if (viewId == DeviceVideoResources.IdRes.rlToolBarBackClickArea){
            // The toolbar back area behaves like the system back key, so the activity decides what
            // to pop.
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(DeviceVideoResources.LayoutRes.fragment_wifi_prepare,null);
        // getArguments() is non-null only when the fragment was built through newInstance.
        fromType = getArguments().getInt("FROM_TYPE");// 获取来源类型
        presenter = new ErrorViewHolder(this);
        // 初始化视图.
        backIcon = (ImageView)v.findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        backArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        titleText = (TextView)v.findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuIcon = (ImageView)v.findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        menuArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        rightText = (TextView)v.findViewById(DeviceVideoResources.IdRes.tvCustomToolBarRight);
        specialArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarSpecialClickArea);
        toolBar = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.customToolBar);
        aboutTips = (TextView)v.findViewById(DeviceVideoResources.IdRes.tvAboutTips);
        manualFirstButton = (Button) v.findViewById(DeviceVideoResources.IdRes.btnManualFirst);
        manualAlreadyText = (TextView) v.findViewById(DeviceVideoResources.IdRes.tvManualAlready);
        manualLayout = (LinearLayout) v.findViewById(DeviceVideoResources.IdRes.llManual);
        qrAlreadyButton = (Button) v.findViewById(DeviceVideoResources.IdRes.btnQrAlready);
        qrNoText = (TextView) v.findViewById(DeviceVideoResources.IdRes.tvQrNo);
        // Both mode layouts must be bound before showQrCodeLayout runs at the end of this method.
        qrCodeLayout = (LinearLayout) v.findViewById(DeviceVideoResources.IdRes.llQrCode);

        // 初始化监听器
        manualFirstButton.setOnClickListener(this);
        qrAlreadyButton.setOnClickListener(this);
        manualAlreadyText.setOnClickListener(this);
        qrNoText.setOnClickListener(this);
        backArea.setOnClickListener(this);

        // 初始化控件
        titleText.setText(DeviceVideoResources.StringRes.init);
        // The menu area is hidden and gets no listener, which is why onClick has no branch for it.
        menuArea.setVisibility(View.GONE);
        // setPaintFlags replaces every paint flag with just UNDERLINE_TEXT_FLAG, so anti-aliasing
        // has to be switched back on by the next line.
        manualAlreadyText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);// 添加下划线
        manualAlreadyText.getPaint().setAntiAlias(true);// 抗锯齿
        qrNoText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        qrNoText.getPaint().setAntiAlias(true);

        // 将about内容中的30改为红色
        String str = aboutTips.getText().toString();
        SpannableString spannableString = new SpannableString(str);
        // The tip text is expected to contain "30", and only its first occurrence is colored. For
        // example, if it starts at index 7, endIndex is 9 and the span covers indexes 7 and 8,
        // since the end is exclusive.
        int startIndex = str.indexOf("30");
        int endIndex = startIndex + 2;
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);// 颜色
        // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted right after the "30" would take the
        // red color too, while text inserted before it would not.
        spannableString.setSpan(fcs,startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        aboutTips.setText(spannableString);

        // 显示二维码模式布局
        presenter.view.showQrCodeLayout();
        return v;
    }
}
