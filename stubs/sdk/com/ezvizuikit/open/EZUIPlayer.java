// Stand-in for the video SDK's UI kit (com.ezvizuikit.open): a player view for a play URL. It
// decodes nothing: once a URL is set it reports itself ready, and a() / b() start and stop it,
// reporting to the callback the app set (the callback and the start/stop methods keep the short
// names the app calls).
package com.ezvizuikit.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Calendar;

public class EZUIPlayer extends FrameLayout {

    /** 播放器回调: a() 播放成功, a(Calendar) 播放时间, b() 准备好可以播放 */
    public interface a_2 {
        void a();

        void a(Calendar playTime);

        void b();
    }

    /** 状态: 未准备, 已准备, 已停止, 播放中 */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a_2 callBack;
    private View loadingView;
    private String url;
    private int status = STATUS_INIT;

    public EZUIPlayer(Context context) {
        super(context);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EZUIPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingView(View view) {
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        if (view != null) {
            view.setVisibility(status == STATUS_PLAY ? View.GONE : View.VISIBLE);
            addView(view);
        }
    }

    public void setCallBack(a_2 callBack) {
        this.callBack = callBack;
    }

    /** 设置播放地址; 地址不空且已设置 appKey 和 token 时报告准备好 */
    public void setUrl(String url) {
        this.url = url;
        status = STATUS_INIT;
        if (url != null && url.length() > 0 && EZUIKit.isReady()) {
            status = STATUS_READY;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.b();
                    }
                }
            });
        }
    }

    public int getStatus() {
        return status;
    }

    /** 开始播放 */
    public void a() {
        if (status == STATUS_INIT || status == STATUS_PLAY) {
            return;
        }
        status = STATUS_PLAY;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        final Calendar playTime = Calendar.getInstance();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.a();
                    callBack.a(playTime);
                }
            }
        });
    }

    /** 停止播放 */
    public void b() {
        if (status == STATUS_PLAY) {
            status = STATUS_STOP;
        }
    }

    /** 设置画面大小 */
    public void a(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }
}
