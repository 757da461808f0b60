/*
 * Shows a notice page in a WebView. onCreate takes the address from the detail_url extra and, when
 * that is empty, from the detail address inside a JPushMsgContent extra. If neither gives an
 * address, nothing is loaded and the page stays blank. The back area finishes the activity.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.bean.JPushMsgContent;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 公告详情：在 WebView 中显示公告页面。页面地址来自消息列表（detail_url）或公告推送的详情地址。
 */
public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.webViewNotice)
    WebView webViewNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);

        tvCustomToolBarTitle.setText(R.string.notice_detail);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        Intent intent = getIntent();
        String url = intent.getStringExtra("detail_url");
        // A non-empty detail_url always wins; the notification extra is read only when it is
        // missing or empty.
        if (TextUtils.isEmpty(url)) {
            // 点击公告推送进入
            JPushMsgContent pushContent = intent.getParcelableExtra("intent_key_notification_content");
            // Both the content object and its msgContent are checked, since either may be absent
            // in the notification extra.
            if (pushContent != null && pushContent.msgContent != null) {
                url = pushContent.msgContent.detailUrl;
            }
        }
        // The same emptiness check guards the load, whichever source the address came from.
        if (!TextUtils.isEmpty(url)) {
            webViewNotice.loadUrl(url);
        }
    }

    /**
     * Back closes the screen directly, without going back through WebView history.
     */
    @OnClick(R.id.rlToolBarBackClickArea)
    public void onClick() {
        finish();
    }
}
