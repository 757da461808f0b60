package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A user account of the stand-in backend, as seed.json holds it. */
public class Account {
    public int userId;
    public String userName;
    public String phoneNo;
    /** The plain password (seed data only); the server checks {@link #passwordMd5}. */
    public String password;
    /** MD5 hex of the password: the form the app sends, AES-encrypted. */
    public String passwordMd5;
    public String nickName;
    public String userIcon = "";
    /** 0 企业, 1 个人, 2 行业 */
    public int appType;
    /** 0: first login, the app asks for a new password; 1: password changed */
    public int pwdStatus = 1;
    public int pushMsg = 1;
    public int pushRing = 1;
    public String liveModuleConfig = "0";
    public List<String> opPrivilege = new ArrayList<>();

    public boolean passwordIs(String md5) {
        return md5 != null && md5.equalsIgnoreCase(passwordMd5);
    }

    /** The userInfo object of the login and getUserInfo replies. */
    public Map<String, Object> userInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", userId);
        info.put("userName", userName);
        info.put("nickName", nickName);
        info.put("phoneNo", phoneNo);
        info.put("userIcon", userIcon);
        info.put("pushMsg", pushMsg);
        info.put("pushRing", pushRing);
        info.put("pwdStatus", pwdStatus);
        info.put("opPrivilege", opPrivilege);
        return info;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
