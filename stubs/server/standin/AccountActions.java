package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The account and system actions: /mobile/user/* and /mobile/system/*. */
public class AccountActions {

    public static void register(StandInServer server) {
        Store store = server.store;

        server.on("system/getAppKey", call -> Reply.ok(one("appKey", store.appKey)));
        server.on("system/commonMobConfig", call -> Reply.ok(one("commonMobConfig", store.commonMobConfig)));
        server.on("system/getVersionInfo", call -> Reply.ok(one("appInfo", store.appInfo)));
        server.onSession("system/feedback", call -> {
            store.feedbacks.add(call.account.userName + ": " + call.param("feedback"));
            return Reply.ok();
        });
        server.onSession("system/keepLife", call -> Reply.ok());

        server.on("user/login", call -> {
            Account account = store.account(call.param("username"));
            if (account == null || !account.passwordIs(call.decryptedParam("password"))) {
                return Reply.fail(StandInServer.FAILED, "用户名或密码错误");
            }
            String code = call.param("validateCode");
            if (code != null && !store.checkSms("login:" + account.userId, code)) {
                return Reply.fail(StandInServer.FAILED, "验证码错误");
            }
            return Reply.ok(loginReply(store, account, store.openSession(account)));
        });
        server.onSession("user/getUserInfo", call ->
                Reply.ok(loginReply(store, call.account, store.sessions.get(call.param("sessionId")))));
        server.onSession("user/logout", call -> {
            store.sessions.remove(call.param("sessionId"));
            return Reply.ok();
        });
        server.on("user/getIsUserExist", call -> store.account(call.param("username")) != null
                ? Reply.ok() : Reply.fail(StandInServer.FAILED, "用户不存在"));
        server.on("user/getLoginSms", call -> {
            Account account = store.account(call.param("username"));
            if (account == null) {
                return Reply.fail(StandInServer.FAILED, "用户不存在");
            }
            store.sendSms("login:" + account.userId, account.phoneNo);
            return Reply.ok();
        });

        server.on("user/getRegisterSms", call -> {
            String phone = call.param("phoneNo");
            if (store.account(phone) != null) {
                return Reply.fail(StandInServer.FAILED, "该手机号已注册");
            }
            store.sendSms("register:" + phone, phone);
            return Reply.ok();
        });
        server.on("user/checkRegisterSms", call -> checked(store, "register:" + call.param("phoneNo"), call.param("validateCode")));
        server.on("user/register", call -> {
            String phone = call.param("phoneNo");
            if (store.account(phone) != null) {
                return Reply.fail(StandInServer.FAILED, "该手机号已注册");
            }
            if (!store.verified.remove("register:" + phone)) {
                return Reply.fail(StandInServer.FAILED, "请先验证手机号");
            }
            Account account = new Account();
            for (Account other : store.accounts) {
                account.userId = Math.max(account.userId, other.userId);
            }
            account.userId++;
            account.userName = phone;
            account.phoneNo = phone;
            account.nickName = phone;
            account.appType = 1;
            account.passwordMd5 = call.decryptedParam("password");
            account.opPrivilege = new ArrayList<>();
            store.accounts.add(account);
            return Reply.ok();
        });

        server.on("user/getResetPassCode", call -> {
            String phone = call.param("phoneNo");
            if (store.account(phone) == null) {
                return Reply.fail(StandInServer.FAILED, "用户不存在");
            }
            store.sendSms("reset:" + phone, phone);
            return Reply.ok();
        });
        server.on("user/resetPassword", call -> {
            Account account = store.account(call.param("phoneNo"));
            if (account == null || !store.checkSms("reset:" + call.param("phoneNo"), call.param("validateCode"))) {
                return Reply.fail(StandInServer.FAILED, "验证码错误");
            }
            account.passwordMd5 = call.decryptedParam("password");
            return Reply.ok();
        });
        server.onSession("user/checkPassword", call -> call.account.passwordIs(call.decryptedParam("password"))
                ? Reply.ok() : Reply.fail(StandInServer.FAILED, "密码错误"));
        server.onSession("user/modPassword", call -> {
            call.account.passwordMd5 = call.decryptedParam("password");
            call.account.pwdStatus = 1;
            return Reply.ok();
        });
        server.onSession("user/modUserInfo", call -> {
            Account account = call.account;
            if (call.param("nickName") != null) {
                account.nickName = call.param("nickName");
            }
            if (call.param("pushMsg") != null) {
                account.pushMsg = Integer.parseInt(call.param("pushMsg"));
            }
            if (call.param("pushRing") != null) {
                account.pushRing = Integer.parseInt(call.param("pushRing"));
            }
            return Reply.ok();
        });

        server.onSession("user/getModPhoneCode", call -> {
            store.sendSms("modPhone:" + call.account.userId, call.account.phoneNo);
            return Reply.ok();
        });
        server.onSession("user/checkModPhoneCode", call ->
                checked(store, "modPhone:" + call.account.userId, call.param("validateCode")));
        server.onSession("user/modPhone", call -> {
            String phone = call.param("phoneNo");
            Account holder = store.account(phone);
            if (holder != null && holder != call.account) {
                return Reply.fail(StandInServer.FAILED, "该手机号已注册");
            }
            if (!store.verified.remove("modPhone:" + call.account.userId)) {
                return Reply.fail(StandInServer.FAILED, "请先验证原手机号");
            }
            call.account.phoneNo = phone;
            return Reply.ok();
        });
        server.onSession("user/deleteSingleUser", call -> {
            store.accounts.remove(call.account);
            store.closeSessions(call.account.userId);
            return Reply.ok();
        });
    }

    /** Checks an SMS code; a right one marks the purpose verified. */
    private static Reply checked(Store store, String purpose, String code) {
        if (!store.checkSms(purpose, code)) {
            return Reply.fail(StandInServer.FAILED, "验证码错误");
        }
        store.verified.add(purpose);
        return Reply.ok();
    }

    private static Map<String, Object> loginReply(Store store, Account account, Store.Session session) {
        Map<String, Object> loginInfo = new LinkedHashMap<>(store.loginConfig);
        loginInfo.put("sessionId", session.sessionId);
        loginInfo.put("accessToken", session.accessToken);
        loginInfo.put("appType", account.appType);
        loginInfo.put("liveModuleConfig", account.liveModuleConfig);
        Map<String, Object> reply = one("loginInfo", loginInfo);
        reply.put("userInfo", account.userInfo());
        return reply;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
