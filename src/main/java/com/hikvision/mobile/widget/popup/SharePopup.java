/*
 * Shows a bottom share menu in a PopupWindow with two share targets and a cancel entry, and
 * reports the chosen target to a ShareCallback. showPopup builds a new view and PopupWindow on
 * every call and stores the window in the public popupWindow field, so dismissPopup and onClick
 * act on the latest one. Every tap routed to onClick, cancel included, ends in dismissPopup, after
 * the callback for the share entries. The callback is called without a null check, so a non-null
 * listener is needed before a share entry is tapped.
 */
package com.hikvision.mobile.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

public final class SharePopup implements View.OnClickListener {
    /** Context. */
    private Context context = null;

    /** PopupWindow. */
    public PopupWindow popupWindow = null;

    /** ShareCallback. */
    public interface ShareCallback {
        /**
         * 分享到微信朋友
         */
        void onShareToWeixinFriend();

        /**
         * 分享到朋友圈
         */
        void onShareToFriendsHub();

    }

    /** ShareCallback. */
    private ShareCallback listener = null;

    /**
     * TextView for share to wei xin friend.
     */
    private TextView weixinFriendText = null;
    /**
     * TextView for share to friends hub.
     */
    private TextView friendsHubText = null;
    /**
     * TextView for cancel.
     */
    private TextView cancelText = null;

    /**
     * constructor.
     * 
     * @param context
     *            context
     * @param listener
     *            listener
     */
    public SharePopup(Context context, ShareCallback listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * method: showPopup:显示底部的分享弹出窗口.
     */
    public final void showPopup() {

        // Inflating with a null parent gives a fresh view on each call, so nothing from an earlier
        // popup is reused.
        View menuView = LayoutInflater.from(context).inflate(
                R.layout.popup_window_camera_weixin_share, null);
        // The last argument makes the window focusable, so it takes key input such as back while
        // it is open.
        popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches can dismiss the popup on platform
        // levels where PopupWindow needs one for that; being transparent, it leaves the layout's
        // own background visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 0x00000000
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);

        cancelText = (TextView) menuView.findViewById(R.id.tvCancel);
        // This listener is replaced below, when the same view gets this class as its listener, so
        // cancel taps end up in onClick instead.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        // 设置popwindow按钮的点击监听事件
        weixinFriendText = (TextView) menuView.findViewById(R.id.tvWeixinFriend);
        weixinFriendText.setOnClickListener(this);
        friendsHubText = (TextView) menuView.findViewById(R.id.tvFriendsHub);
        friendsHubText.setOnClickListener(this);
        cancelText = (TextView) menuView.findViewById(R.id.tvCancel);
        // With this assignment, cancel taps reach onClick, match no share id, and fall through to
        // dismissPopup.
        cancelText.setOnClickListener(this);

        // 显示在底部
        if ((popupWindow != null && !popupWindow.isShowing())) {
            // menuView only provides the window token; the popup is shown at the bottom with zero
            // offsets.
            popupWindow.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * method: dismissPopup:关闭窗口.
     */
    final void dismissPopup() {
        // The guard makes the call do nothing when the popup was never shown or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * method: onClick:处理分享按钮的点击.
     *
     * @param view
     *            view
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvWeixinFriend:
                listener.onShareToWeixinFriend();
                break;
            case R.id.tvFriendsHub:
                listener.onShareToFriendsHub();
                break;
            default:
                break;
        }
        // This runs for every id, so a tap on a share entry closes the menu right after its
        // callback, and cancel closes it without a callback.
        dismissPopup();
    }
}
