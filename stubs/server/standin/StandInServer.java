package standin;

import com.google.gson.Gson;
import com.hikvision.dxinnersdk.DesKeyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own backend. An HTTP server on 127.0.0.1:{@link #PORT} (the port the
 * settings in res/values/settings.xml name) that serves POST /mobile/&lt;area&gt;/&lt;action&gt;.action.
 * Each action is one entry in a handler map keyed by "area/action"; state lives in {@link Store},
 * seeded from seed.json beside this file. Replies are the envelope {status, description, params},
 * AES-encrypted and base64-encoded with the key, IV and mode of DesKeyUtil, as DX_JsonCallBack
 * decrypts them; a raw action's text goes out as it is. An action without a handler is answered
 * with HTTP 404.
 */
public class StandInServer {
    public static final int PORT = 18731;

    public static final int OK = 200;
    /** 业务失败：密码、验证码错误，账号不存在等 */
    public static final int FAILED = 201;
    /** 会话无效或已退出 */
    public static final int SESSION_INVALID = 206;

    /** One action: gets the call, returns the reply before encryption. */
    public interface Action {
        Reply handle(Call call);
    }

    /** An action whose reply is sent as it is, unencrypted: HTML pages, or a body the app cannot decode. */
    public interface RawAction {
        String handle(Call call);
    }

    public final Store store;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, RawAction> rawActions = new HashMap<>();
    /** Binary files (pictures) served as they are, by request path, e.g. "/pic/alarm/1.jpg". */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        AccountActions.register(this);
        CameraActions.register(this);
        DeviceListActions.register(this);
        DeviceSetActions.register(this);
        AlarmActions.register(this);
        GatewayActions.register(this);
        LiveWorkOrderActions.register(this);
        UserCenterActions.register(this);
        DeviceAddActions.register(this);
        FriendShareActions.register(this);
        MapActions.register(this);
        LoginActions.register(this);
    }

    /** Adds an action that needs no session. */
    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Adds an action answered with plain text. */
    public void onRaw(String action, RawAction handler) {
        rawActions.put(action, handler);
    }

    /** Adds an action that needs a live session: without one the reply is status 206. */
    public void onSession(String action, Action handler) {
        actions.put(action, call -> {
            call.account = store.accountOfSession(call.param("sessionId"));
            if (call.account == null) {
                return Reply.fail(SESSION_INVALID, "登录已失效，请重新登录");
            }
            return handler.handle(call);
        });
    }

    /** Binds 127.0.0.1:PORT, waiting up to a minute while another run holds the port. */
    public StandInServer start() throws IOException, InterruptedException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT);
        for (int attempt = 0; ; attempt++) {
            try {
                http = HttpServer.create(address, 0);
                break;
            } catch (BindException e) {
                if (attempt >= 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] file = files.get(path);
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            Action action = null;
            RawAction rawAction = null;
            Call call = null;
            String name = null;
            if (path.startsWith("/mobile/") && path.endsWith(".action")) {
                name = path.substring("/mobile/".length(), path.length() - ".action".length());
            } else if (path.startsWith("/api/") || path.startsWith("/h5/")) {
                // 开放平台接口与 h5 页面：以路径（不含开头的 /）为名，用 onRaw 登记
                name = path.substring(1);
            }
            if (name != null) {
                action = actions.get(name);
                rawAction = rawActions.get(name);
                call = new Call(name, store);
                readParams(exchange.getRequestURI().getRawQuery(), call.params);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(exchange.getRequestBody());
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    readParams(new String(body, StandardCharsets.UTF_8), call.params);
                } else if (type != null && type.startsWith("multipart/form-data")) {
                    readParts(type, body, call);
                }
            } else if (path.startsWith("/artemis/")) {
                // the API gateway: GET, parameters in the query, plain JSON replies
                name = path.substring(1);
                rawAction = rawActions.get(name);
                call = new Call(name, store);
                readParams(exchange.getRequestURI().getRawQuery(), call.params);
            }
            if (action == null && rawAction == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String text;
            synchronized (store) {
                text = rawAction != null ? rawAction.handle(call) : encrypt(gson.toJson(action.handle(call)));
            }
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** A multipart/form-data body: text parts go to the params, file parts to the files. */
    private static void readParts(String type, byte[] body, Call call) {
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0];
        boundary = "--" + boundary.replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so a file part's bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name.group(1), bytes);
                call.fileParts.computeIfAbsent(name.group(1), key -> new ArrayList<>()).add(bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void readParams(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                // a multipart query string is sent unencoded: keep the raw text
                into.put(key, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(DesKeyUtil.getCipherMode());
        cipher.init(mode, new SecretKeySpec(DesKeyUtil.getAesKey().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(DesKeyUtil.getAesIV().getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** base64(AES(text)), as the app encrypts passwords and the backend its replies. */
    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a base64(AES(text)) value, or null when it is not one. */
    public static String decrypt(String value) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(value);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the server alone until the process ends. */
    public static void main(String[] args) throws Exception {
        new StandInServer(Store.seeded()).start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    }
}
