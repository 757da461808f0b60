package hik.business.ga.hikan.common.base;

import android.app.Application;

/**
 * 应用基类：保存登录后服务器下发的应用类型
 * <p>
 * 设备视频模块的界面通过 getApplication() 取得它；com.hikvision.mobile 里对应的界面在同样的位置读 appMode，
 * 所以三个取值方法返回的都是 appMode。
 */
public class BaseApplication extends Application {

    /**
     * 应用类型，登录或获取用户信息成功后写入 loginInfo.appType
     */
    public int appMode;

    public int getLoginState() {
        return appMode;
    }

    public int getAppType() {
        return appMode;
    }

    public int getUserType() {
        return appMode;
    }
}
