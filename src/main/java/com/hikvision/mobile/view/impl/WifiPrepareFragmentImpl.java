/*
 * Hosts the first Wi-Fi setup screen, which has a QR-code panel and a manual panel, each with a
 * link to switch modes and a button to go on. On attach the host activity is cast to
 * WifiPrepareListener, and each click on a link or button is relayed to it as onSwitchMode or
 * onNextStep. The toolbar back area goes straight to the activity's back handling. onCreateView
 * binds the views with ButterKnife, reads the FROM_TYPE argument, styles the links and tips text,
 * and ends by calling showQrCodeLayout through the presenter.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.presenter.PlaybackViewHolder;
import com.hikvision.mobile.view.ActionView;
import com.hikvision.security.mobile.lanzhouts.R;

public class WifiPrepareFragmentImpl extends Fragment implements ActionView {

    /**
     * Taken from the FROM_TYPE argument in onCreateView; it stays 0 until then.
     */
    private int             fromType               = 0;
    /**
     * Set in onAttach; the click handler checks it for null before each callback.
     */
    private WifiPrepareListener listener               = null;
    private PlaybackViewHolder presenter;
    /**
     * Callbacks the host activity receives: onSwitchMode from the two underlined text links,
     * onNextStep from the two buttons.
     */
    public interface WifiPrepareListener {

        void onNextStep();

        void onSwitchMode();
    }

    /**
     * Stores fromType in the arguments bundle under FROM_TYPE, so the value is still there when
     * the framework recreates the fragment from its arguments.
     */
    public static Fragment newInstance(int fromType) {

        Bundle args = new Bundle();
        args.putInt("FROM_TYPE", fromType);
        Fragment imp = new WifiPrepareFragmentImpl();
        imp.setArguments(args);
        return imp;
    }
    @BindView(R.id.btnManualFirst)
    Button       btnManualFirst;
    @BindView(R.id.tvManualAlready)
    TextView     tvManualAlready;
    @BindView(R.id.llManual)
    LinearLayout llManual;
    @BindView(R.id.btnQrAlready)
    Button       btnQrAlready;
    @BindView(R.id.tvQrNo)
    TextView     tvQrNo;
    @BindView(R.id.llQrCode)
    LinearLayout llQrCode;
    @BindView(R.id.iv_custom_tool_bar_menu)
    ImageView    ivCustomToolBarMenu;
    @BindView(R.id.rl_toolBar_backClickArea)
    RelativeLayout       rlToolBarBackClickArea;
    @BindView(R.id.rl_toolBar_menuClickArea)
    RelativeLayout       rlToolBarMenuClickArea;
    @BindView(R.id.rl_toolBar_specialClickArea)
    RelativeLayout       rlToolBarSpecialClickArea;
    @BindView(R.id.ll_customToolBar)
    RelativeLayout          llCustomToolBar;
    @BindView(R.id.tv_custom_tool_bar_title)
    TextView     tvCustomToolBarTitle;
    @BindView(R.id.tv_custom_tool_bar_right)
    TextView     tvCustomToolBarRight;
    @BindView(R.id.iv_custom_tool_bar_back)
    ImageView    ivCustomToolBarBack;
    @BindView(R.id.tvAboutTips)
    TextView     tvAboutTips;
    /**
     * GONE, unlike INVISIBLE, also frees the manual panel's space, so the QR panel takes the
     * layout alone.
     */
    @Override
    public void showQrCodeLayout() {
        llQrCode.setVisibility(View.VISIBLE);
        llManual.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement WifiPrepareListener; any other activity makes this cast
        // throw ClassCastException.
        listener = (WifiPrepareListener) activity;
    }

    @OnClick({
            R.id.btnManualFirst,
            R.id.btnQrAlready,
            R.id.tvManualAlready,
            R.id.tvQrNo,
            R.id.rl_toolBar_backClickArea
    })
    public void onClick(View v) {

        // The two links switch between QR and manual mode, the two buttons move to the next step,
        // and the toolbar back area behaves like the system back key.
        switch (v.getId()) {
            case R.id.tvManualAlready:
            case R.id.tvQrNo:
                if (listener != null) {
                    listener.onSwitchMode();
                }
                break;
            case R.id.btnManualFirst:
            case R.id.btnQrAlready:
                if (listener != null) {
                    listener.onNextStep();
                }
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_prepare, null);
        ButterKnife.bind(this, view);

        fromType = getArguments().getInt("FROM_TYPE");
        // A new presenter is built on each view creation and given this fragment.
        presenter = new PlaybackViewHolder( this);
        // initial toolbar UI
        tvCustomToolBarTitle.setText(R.string.init);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        // underline
        tvManualAlready.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setPaintFlags replaces the whole flag set, which drops anti-aliasing, so it is switched
        // back on after each underline.
        tvManualAlready.getPaint().setAntiAlias(true);
        tvQrNo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQrNo.getPaint().setAntiAlias(true);

        // change spec part of the color
        String txt1=tvAboutTips.getText().toString();
        SpannableString str=new SpannableString(txt1);
        int wIndex=txt1.indexOf("30");
        // Colours the two characters of the first "30" in the tips text red; for a text "wait 30
        // s", indexOf gives 5 and the span covers 5 to 7. EXCLUSIVE_INCLUSIVE means text inserted
        // right after the span would also take the colour.
        str.setSpan(new ForegroundColorSpan(Color.RED), wIndex, wIndex + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAboutTips.setText(str);
        // Runs showQrCodeLayout through the presenter's view field. The presenter was built with
        // this fragment, so this shows the QR layout.
        presenter.view.showQrCodeLayout();
        return view;
    }
}
