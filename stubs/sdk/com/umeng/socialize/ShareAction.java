// Stand-in for the share SDK (com.umeng.socialize.ShareAction). There is no share app here:
// share() reports onStart and then onResult for a page with an address (onError without one) to
// the listener the app set, on the main looper; each share is kept in SHARED. open() shows the
// board of the display list as a plain list dialog and shares to the target picked.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** 已分享的内容 (平台, 网页) */
    public static final List<Object[]> SHARED = Collections.synchronizedList(new ArrayList<Object[]>());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMWeb page = web;
        final UMShareListener callback = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(target);
                }
                if (target == null || page == null || page.getUrl() == null || page.getUrl().length() == 0) {
                    if (callback != null) {
                        callback.onError(target, new IllegalArgumentException("没有可分享的网页"));
                    }
                    return;
                }
                SHARED.add(new Object[]{target, page});
                if (callback != null) {
                    callback.onResult(target);
                }
            }
        });
    }

    /** 分享面板; 取消时报告 onCancel */
    public void open() {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].getLabel();
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(displayList[which]);
                        share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(null);
                        }
                    }
                })
                .show();
    }
}
