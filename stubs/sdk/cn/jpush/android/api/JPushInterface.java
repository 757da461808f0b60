// Stand-in for the push SDK's entry point (cn.jpush.android.api.JPushInterface): init, resume, stop
// and set alias, and the notification-opened action, the message-received action and the extras key.
// There is no push service here: it keeps the state and the alias, and reports the alias result
// (0 = success) to the callback on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    /** 通知被点击 */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** 收到自定义消息 */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** 附加字段 (JSON) 的键 */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;
    private static boolean stopped;
    private static String alias;

    /** 初始化 */
    public static synchronized void init(Context context) {
        initialized = true;
    }

    /** 恢复推送 */
    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    /** 停止推送 */
    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    /** 设置别名, 结果回调给 callback */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }
}
