/*
 * A click handler for a share menu: clicks on the two share views call the matching callback of
 * the given listener, and every click dismisses the popup. The popup and text views are public
 * fields that this class never assigns. The code that builds the menu must set popupWindow for
 * dismiss to have any effect.
 */
package hik.business.ga.hikan.common.widget.share;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.business.ga.hikan.common.AppResource;

/**
 * 分享弹出菜单
 */
public final class SharePopupMenu implements View.OnClickListener {
    /**
     * Context
     */
    public Context context;

    /**
     * 好友分享文字
     */
    public TextView weixinFriendText;

    /**
     * 微信分享文字
     */
    public TextView friendsHubText;

    /**
     * 取消文字
     */
    public TextView cancelText;

    /**
     * 分享弹出框
     */
    public PopupWindow popupWindow;

    /**
     * 分享事件监听，由外面设置
     */
    private ShareActionListener listener = null;

    /**
     * 分享点击事件监听接口
     */
    public interface ShareActionListener {
        /** 好友分享事件 */
        void onWeixinFriendClick();

        /** 微信分享事件 */
        void onFriendsHubClick();
    }

    /**
     * 分享弹出菜单的构造函数
     * @param context     context
     * @param listener 分享事件监听
     */
    public SharePopupMenu(Context context, ShareActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    final void dismiss() {
        // Does nothing while popupWindow is null or already hidden, so it can be called
        // repeatedly.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // Any other view id, such as a cancel view, only dismisses. The listener must be non-null
        // when a share view is clicked.
        if (viewId == AppResource.Id.tvWeixinFriend) {
            listener.onWeixinFriendClick();
        } else if (viewId == AppResource.Id.tvFriendsHub) {
        	listener.onFriendsHubClick();
        }
        dismiss();
    }

    /**
     * A click listener that only dismisses the menu it was built with, for views that should just
     * close it.
     */
    public static final class DismissClickListener implements android.view.View.OnClickListener
    {

        @Override
        public final void onClick(View view)
        {
            val$menu.dismiss();
        }

        final SharePopupMenu val$menu;

        public DismissClickListener(SharePopupMenu sharepopupmenu)
        {
            val$menu = sharepopupmenu;
        }
    }
}
