/*
 * Keeps one process-wide UserSession, created when the nested class is initialized and returned by
 * getInstance. Its two fields are public and mutable, so callers write and read them directly and
 * see null until the first assignment.
 */
package hik.business.ga.hikan.common.account;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_LoginInfo;

/**
 * 当前登录账号的持有者
 */
public final class AccountHolder {

    private AccountHolder() {
    }

    /**
     * 登录会话：登录或获取用户信息成功后写入，整个应用共用一份
     */
    public static final class UserSession {

        private static final UserSession INSTANCE = new UserSession();

        /**
         * 用户信息及权限
         */
        public DX_AccountInfo accountInfo;

        /**
         * 登录信息（sessionId、accessToken、应用类型等）
         */
        public DX_LoginInfo loginInfo;

        private UserSession() {
        }

        public static UserSession getInstance() {
            return INSTANCE;
        }
    }
}
