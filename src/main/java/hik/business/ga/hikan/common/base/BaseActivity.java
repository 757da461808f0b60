/*
 * Base screen that reads the signed-in user's id from the shared session and the user type from
 * the application object.
 */
package hik.business.ga.hikan.common.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import hik.business.ga.hikan.common.account.AccountHolder;

/**
 * 设备视频模块界面的基类
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context = this;

    /**
     * 当前登录用户的 id
     */
    public int getUserId() {
        // Throws NullPointerException if accountInfo has not been assigned yet.
        return AccountHolder.UserSession.getInstance().accountInfo.userId;
    }

    public int getUserType() {
        return ((BaseApplication) getApplication()).getUserType();
    }
}
