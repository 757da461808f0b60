package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The start and login area: the code check of the password reset, and the usage records the app's
 * analytics posts to the login's mobLogUrl.
 */
public class LoginActions {

    public static void register(StandInServer server) {
        Store store = server.store;

        // 找回密码第二步：只核对验证码，重置密码时还要用它，所以不作废
        server.on("user/checkValidateCode", call -> {
            String code = call.param("validateCode");
            return code != null && code.equals(store.smsCode("reset:" + call.param("phoneNo")))
                    ? Reply.ok() : Reply.fail(StandInServer.FAILED, "验证码错误");
        });

        // 使用统计上报：表单字段 data 为记录的 JSON 数组
        server.onRaw("track/saveData", call -> {
            List<Map<String, Object>> records = new Gson().fromJson(call.param("data"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            store.trackRecords.addAll(records);
            return "{\"status\":200}";
        });
    }
}
