package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request to an action: its form and query parameters, and the session's account if any. */
public class Call {
    public final String action;
    public final Store store;
    public final Map<String, String> params = new HashMap<>();
    /** The file parts of a multipart request, by part name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Every file part of a multipart request by part name, several under one name in their order. */
    public final Map<String, List<byte[]>> fileParts = new HashMap<>();
    /** Set for actions added with onSession. */
    public Account account;

    public Call(String action, Store store) {
        this.action = action;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter the app sends AES-encrypted (passwords), decrypted. */
    public String decryptedParam(String name) {
        String value = params.get(name);
        return value == null ? null : StandInServer.decrypt(value);
    }
}
