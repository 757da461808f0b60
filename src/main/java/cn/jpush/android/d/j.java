/*
 * Handles two kinds of packets from a push connection: message packets and control packets. Each
 * public entry point first acknowledges the packet through a PushProtocol native call, then parses
 * the packet's text and dispatches on a numeric type code. The outcome is a user message delivered
 * by ordered broadcast or notification, an event posted to the caller's Handler, or settings
 * applied from a JSON payload. A static bounded queue of recently accepted messages is shared by
 * all calls and filters duplicates. The static table b supplies intent actions, extra keys, JSON
 * keys and log text by fixed index.
 */
package cn.jpush.android.d;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.e.n;
import cn.jpush.android.e.o;
import cn.jpush.android.e.p;
import cn.jpush.android.service.PushProtocol;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class j
{
    /**
     * Filled once in the static initializer and read only by fixed index, so every position has
     * one role. Inserting or reordering entries would change which key, action or log text each
     * call site gets.
     */
    private static final String[] b;
    /**
     * Duplicate filter holding at most 200 recently accepted message entries, oldest first. It is
     * static, so it persists across packets and connections for the life of the class.
     */
    private static Queue<cn.jpush.android.c.e_2> a;

    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        // Sized to match the encoded array. The key for each character depends only on its
        // position mod 5; for example, position 7 gives 7 % 5 = 2 and so key 77, and position 10
        // gives 0 and so key 45.
        String[] strings = new String[71];
        // Each entry is XOR-decoded with a five-value rotating key; the first character is always read.
        for (int index = 0; index < strings.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 45;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 77;
                        break;
                    case 3:
                        key = 72;
                        break;
                    default:
                        key = 79;
                        break;
                }
                chars[position] = (char) (key ^ chars[position]);
                position++;
            } while (position < chars.length);
            // Interning makes equal strings share one instance.
            strings[index] = new String(chars).intern();
        }
        b = strings;
        // Created after the string table, so the queue exists before any dispatch method can run.
        a = new ConcurrentLinkedQueue<>();
    }

    /**
     * Parses text as JSON. If that fails, the text is passed through a_2.e with a second argument
     * and parsed again. It returns null when both attempts fail, or when any other exception
     * occurs. A caller that uses the result without a null check then throws inside its own try
     * block.
     */
    private static JSONObject a(final String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        }
        catch (JSONException ex) {
            try {
                final String decoded = cn.jpush.android.a_2.e(jsonString, "");
                jsonObject = new JSONObject(decoded);
            }
            catch (Exception ex2) {
                // Prints the exception from the first parse attempt, not the one from the
                // fallback.
                ex.printStackTrace();
                jsonObject = null;
            }
            new StringBuilder(b[59]).append(jsonObject);
            cn.jpush.android.e.b_2.a();
        }
        catch (Exception ex3) {}
        return jsonObject;
    }

    /**
     * Processes one message packet. The packet must be of type i: field a is the message type, b
     * is the message id and c is the text content. The acknowledgement is sent before any parsing,
     * and its result is only logged, so processing continues even when the acknowledgement fails.
     */
    public static void a(final Context context, final Handler handler, final long connection, final cn.jpush.a.a.a.g packet) {
        final cn.jpush.a.a.a.i response = (cn.jpush.a.a.a.i) packet;
        final int responseType = response.a;
        final long responseId = response.b;
        final long headerValue = response.c().d;
        // The type is narrowed to a byte for the acknowledgement. A type above 127 therefore
        // reaches the native call as a negative value, while the switch below still sees the full
        // int.
        if (PushProtocol.MsgResponse(connection, 0, cn.jpush.android.a_2.y(), (byte) responseType, responseId, headerValue, cn.jpush.android.a_2.l())
                != 0) {
            cn.jpush.android.e.b_2.b();
        }
        else {
            new StringBuilder(j.b[24]).append(responseId);
            cn.jpush.android.e.b_2.b();
        }
        final long messageId = response.b;
        final int messageType = response.a;
        final String content = response.c;
        new StringBuilder(j.b[42]).append(messageType).append(j.b[45]).append(messageId);
        cn.jpush.android.e.b_2.b();
        new StringBuilder(j.b[28]).append(content);
        cn.jpush.android.e.b_2.a();
        // The content is read line by line only to split off the two header lines. The body is
        // then cut out of the original string by character offset.
        final LineNumberReader lineNumberReader = new LineNumberReader(new StringReader(content));
        String packageName;
        String header;
        String message;
        // The content is two header lines followed by the message body.
        try {
            packageName = lineNumberReader.readLine();
            // readLine returns null for empty content, so an empty packet stops here before any
            // dispatch.
            if (packageName == null) {
                cn.jpush.android.e.b_2.e();
                return;
            }
            header = lineNumberReader.readLine();
            if (header == null) {
                cn.jpush.android.e.b_2.e();
                return;
            }
            // The 2 accounts for the two newline characters. For example, package "abc" (3 chars)
            // and header "xy" (2 chars) give 7, so the body starts at index 7.
            final int headerLength = packageName.length() + header.length() + 2;
            // The body must be at least two characters long. For "abc\nxy\nZ", the length 8 is not
            // greater than 7 + 1, so the one-character body becomes "".
            if (content.length() > headerLength + 1) {
                message = content.substring(headerLength);
            }
            else {
                cn.jpush.android.e.b_2.b();
                message = "";
            }
        }
        catch (IOException ex) {
            cn.jpush.android.e.b_2.h();
            return;
        }
        new StringBuilder(j.b[20]).append(packageName).append(j.b[33]).append(header).append(j.b[26]).append(message);
        cn.jpush.android.e.b_2.a();
        // Types 0 and 2 carry user messages; all other types are control events that mostly
        // delegate elsewhere.
        switch (messageType) {
            case 0:
            case 2:
                try {
                    new StringBuilder(j.b[37]).append(messageId);
                    cn.jpush.android.e.b_2.b();
                    // When a_2.f reports true for this context, the message is logged and dropped,
                    // with no parsing, duplicate check or delivery.
                    if (cn.jpush.android.service.a_2.f(context)) {
                        cn.jpush.android.e.b_2.c();
                        break;
                    }
                    // Start point for the elapsed-time log written at the end of this branch.
                    final o timingRecord = new o(j.b[18], j.b[23]);
                    // Both header lines must be non-empty, and the body must be non-empty;
                    // otherwise the message is logged and not delivered.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(header)) {
                        if (!TextUtils.isEmpty(message)) {
                            new StringBuilder(j.b[30]).append(messageId);
                            cn.jpush.android.e.b_2.b();
                            // Builds the message object from body, package, header and id. A null
                            // result ends processing silently, and nothing is added to the
                            // duplicate queue.
                            final cn.jpush.android.c.b_2 pushMessage = i.a(context, message, packageName, header, String.valueOf(messageId));
                            if (pushMessage != null) {
                                // Whether the entry counts as already seen depends on the equality
                                // defined by e_2.
                                final cn.jpush.android.c.e_2 entry = new cn.jpush.android.c.e_2(pushMessage, pushMessage);
                                // Recently seen messages are skipped so duplicates are not delivered twice.
                                if (j.a.contains(entry)) {
                                    new StringBuilder(j.b[31]).append(entry);
                                    cn.jpush.android.e.b_2.e();
                                }
                                else {
                                    // Evicting before offering keeps the queue at 200 entries at
                                    // most. The 201st distinct message pushes out the oldest one,
                                    // which could then be accepted again.
                                    if (j.a.size() >= 200) {
                                        j.a.poll();
                                    }
                                    j.a.offer(entry);
                                    // Bit 1 requests an ordered broadcast and bit 2 requests a
                                    // notification. A header equal to b[34] is handed to i.a and
                                    // leaves the flags at 0. Otherwise e true gives 1, or 3 (both
                                    // bits) when b is 4, and e false gives 2.
                                    int dispatchFlags = 0;
                                    if (header.equalsIgnoreCase(j.b[34])) {
                                        i.a(context, pushMessage);
                                    }
                                    else if (pushMessage.e) {
                                        dispatchFlags = 1;
                                        if (pushMessage.b == 4) {
                                            dispatchFlags = 3;
                                        }
                                    }
                                    else {
                                        dispatchFlags = 2;
                                    }
                                    final String messageIdString = String.valueOf(messageId);
                                    new StringBuilder(j.b[27]).append(dispatchFlags);
                                    cn.jpush.android.e.b_2.b();
                                    if ((dispatchFlags & 1) != 0) {
                                        cn.jpush.android.e.b_2.b();
                                        final Intent intent = new Intent(j.b[43]);
                                        intent.putExtra(j.b[44], header);
                                        intent.putExtra(j.b[40], packageName);
                                        intent.putExtra(j.b[32], message);
                                        intent.putExtra(j.b[29], messageIdString);
                                        intent.putExtra(j.b[41], pushMessage.g);
                                        // The category and the package-derived permission limit
                                        // delivery to receivers of the target package that hold
                                        // that permission. Ordered delivery lets those receivers
                                        // run one after another.
                                        intent.addCategory(packageName);
                                        context.sendOrderedBroadcast(intent, packageName + j.b[46]);
                                    }
                                    if ((dispatchFlags & 2) != 0) {
                                        cn.jpush.android.e.b_2.b();
                                        // The notification is posted unless n.a holds for both i_3
                                        // and l.
                                        if (!n.a(pushMessage.i_3) || !n.a(pushMessage.l)) {
                                            p.c(context, pushMessage);
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            cn.jpush.android.e.b_2.e();
                        }
                    }
                    else {
                        cn.jpush.android.e.b_2.d();
                    }
                    // When the e_2.a flag is set, logs the milliseconds since the record's start,
                    // then restarts the clock unless the record's b flag is set.
                    if (cn.jpush.android.e_2.a) {
                        new StringBuilder(o.d[1]).append(timingRecord.a).append(o.d[2]).append(System.currentTimeMillis() - timingRecord.c)
                                .append(o.d[0]);
                        cn.jpush.android.e.b_2.b();
                        if (!timingRecord.b) {
                            timingRecord.c = System.currentTimeMillis();
                        }
                    }
                    break;
                }
                catch (Exception ex) {
                    cn.jpush.android.e.b_2.h();
                    break;
                }
            // These types are acknowledged above and otherwise ignored.
            case 3:
            case 6:
            case 21:
            case 22:
                break;
            case 4:
                k.a(context);
                break;
            case 5:
                // Type 5 only posts an empty 1002 message to the handler.
                a(handler);
                break;
            case 9:
                k.b(context);
                break;
            case 20: {
                // The id is 0 when the body is not JSON or lacks b[25]. The handler message
                // carries that id with field f from the packet header, and it is sent before the
                // body is parsed again below.
                final Long parsedId = b(message);
                Message.obtain(handler, 1009, new cn.jpush.a.a.a.l(parsedId.longValue(), response.c().f)).sendToTarget();
                cn.jpush.android.e.b_2.b();
                try {
                    final JSONObject jsonObject = new JSONObject(message);
                    // When b[22] is absent, the value from api.k.i is used; a missing b[25] yields
                    // 0.
                    final int optInt = jsonObject.optInt(j.b[22], cn.jpush.android.api.k.i);
                    final long optLong = jsonObject.optLong(j.b[25]);
                    final Intent intent = new Intent();
                    intent.addCategory(cn.jpush.android.e_2.c);
                    intent.setAction(j.b[38]);
                    intent.putExtra(j.b[36], optInt);
                    intent.putExtra(j.b[21], optLong);
                    context.sendBroadcast(intent);
                    break;
                }
                catch (Exception ex) {
                    new StringBuilder(j.b[39]).append(message);
                    cn.jpush.android.e.b_2.d();
                    break;
                }
            }
            case 44:
                cn.jpush.android.e.j.a(context);
                break;
            // Unknown types are acknowledged and only logged.
            default: {
                new StringBuilder(j.b[35]).append(messageType);
                cn.jpush.android.e.b_2.b();
                break;
            }
        }
    }

    /**
     * Applies settings from the nested object under b[16]. Each array entry maps a key to a code
     * with e_2.a, prefixes the value with b[14] when the prefix is missing, and stores it only
     * when the code is not -1. Three string settings are stored only when non-empty according to
     * n.a. If the enabled flag is set, either a_2.d or e_2.a is triggered, depending on p.c's
     * result and a_2.o's value.
     */
    private static void a(final Context context, final JSONObject jsonObject) {
        cn.jpush.android.e.b_2.b();
        try {
            // getJSONObject throws when b[16] is missing, so no settings are applied at all and
            // the exception is logged below.
            final JSONObject config = jsonObject.getJSONObject(b[16]);
            new StringBuilder(b[8]).append(config);
            cn.jpush.android.e.b_2.b();
            final boolean enabled = config.optBoolean(b[6], false);
            final String firstSetting = config.optString(b[13], "");
            final String secondSetting = config.optString(b[4], "");
            final String thirdSetting = config.optString(b[3], "");
            final JSONArray entries = config.optJSONArray(b[5]);
            if (entries != null) {
                for (int index = 0; index < entries.length(); index++) {
                    // An array element that is not an object throws here and aborts the remaining
                    // entries and the three settings that follow.
                    final JSONObject entry = entries.getJSONObject(index);
                    if (entry != null) {
                        final String key = entry.optString(b[12], "");
                        String value = entry.optString(b[19], "");
                        if (!n.a(key) && !n.a(value)) {
                            final int code = cn.jpush.android.e.e_2.a(key);
                            if (!value.startsWith(b[14])) {
                                value = new StringBuilder(b[14]).append(value).toString();
                            }
                            if (!value.endsWith("")) {
                                value = value + "";
                            }
                            if (code != -1) {
                                cn.jpush.android.a_2.a(context, code, value);
                            }
                            new StringBuilder(b[15]).append(key).append(b[0]).append(value).append(b[11]).append(code);
                            cn.jpush.android.e.b_2.a();
                        }
                    }
                }
            }
            if (!n.a(firstSetting)) {
                cn.jpush.android.a_2.f(context, firstSetting);
            }
            if (!n.a(secondSetting)) {
                cn.jpush.android.a_2.g(context, secondSetting);
            }
            if (!n.a(thirdSetting)) {
                cn.jpush.android.a_2.h(context, thirdSetting);
            }
            new StringBuilder(b[10]).append(firstSetting).append(b[2]).append(secondSetting).append(b[7]).append(thirdSetting).append(b[9])
                    .append(enabled);
            cn.jpush.android.e.b_2.b();
            // The d flag is set only when the uppercased p.c value starts with b[1] and n.a holds
            // for a_2.o; every other enabled case goes through e_2.a instead.
            if (enabled) {
                if (p.c(context).toUpperCase().startsWith(b[1]) && n.a(cn.jpush.android.a_2.o(context))) {
                    cn.jpush.android.a_2.d(context, true);
                }
                else {
                    cn.jpush.android.e.e_2.a(context);
                }
            }
        }
        catch (Exception ex) {
            cn.jpush.android.e.b_2.g(b[18], b[17]);
        }
    }

    /**
     * Posts an empty 1002 message to the handler. Both the message path (type 5) and the control
     * path (code 5 when not disabled) use it.
     */
    private static void a(final Handler handler) {
        cn.jpush.android.e.b_2.a();
        Message.obtain(handler, 1002).sendToTarget();
    }

    /**
     * Returns the long under b[25], or 0 when the key is missing or the text is not JSON; the
     * parse failure is also logged.
     */
    private static long b(final String s) {
        long optLong;
        try {
            optLong = new JSONObject(s).optLong(b[25]);
        }
        catch (JSONException ex) {
            new StringBuilder(b[69]).append(s);
            cn.jpush.android.e.b_2.b();
            cn.jpush.android.e.b_2.f(b[18], b[70]);
            optLong = 0L;
        }
        return optLong;
    }

    /**
     * Processes one control packet of type b_2: field a is the id and b is the text payload.
     * Unlike the message path, the payload is processed only when the acknowledgement call returns
     * 0.
     */
    public static void b(final Context context, final Handler handler, final long connection, final cn.jpush.a.a.a.g packet) {
        cn.jpush.android.e.b_2.a();
        final cn.jpush.a.a.a.b_2 response = (cn.jpush.a.a.a.b_2) packet;
        final long messageId = response.a;
        final int result = PushProtocol.CtrlResponse(connection, 0, cn.jpush.android.a_2.y(), messageId, cn.jpush.android.a_2.n(),
                cn.jpush.android.a_2.l());
        new StringBuilder(j.b[49]).append(result);
        cn.jpush.android.e.b_2.a();
        if (result != 0) {
            cn.jpush.android.e.b_2.d(j.b[18], new StringBuilder(j.b[47]).append(messageId).toString());
        }
        else {
            new StringBuilder(j.b[24]).append(messageId);
            cn.jpush.android.e.b_2.b();
        }
        if (result == 0) {
            final String content = response.b;
            new StringBuilder(j.b[50]).append(content);
            cn.jpush.android.e.b_2.b();
            if (n.a(content)) {
                cn.jpush.android.e.b_2.d();
            }
            else {
                try {
                    // Uses the parser with the decoding fallback. A null result makes optInt
                    // throw, and the outer catch logs it.
                    final JSONObject jsonObject = a(content);
                    final int optInt = jsonObject.optInt(j.b[52]);
                    new StringBuilder(j.b[51]).append(optInt);
                    cn.jpush.android.e.b_2.b();
                    // The code comes from b[52]; when that key is missing it is 0, which reaches
                    // the default branch and is logged.
                    switch (optInt) {
                        case 4:
                            k.a(context);
                            break;
                        case 5:
                            try {
                                final JSONObject config = jsonObject.getJSONObject(j.b[16]);
                                new StringBuilder(j.b[8]).append(config);
                                cn.jpush.android.e.b_2.b();
                                // When b[58] is true, only a_2.b(false) is applied. Otherwise
                                // a_2.b and a_2.c are set to true, the long under b[56] (0 when
                                // absent) is stored, and an empty 1002 message is posted.
                                if (config.optBoolean(j.b[58])) {
                                    cn.jpush.android.e.b_2.b(j.b[18], j.b[55]);
                                    cn.jpush.android.a_2.b(context, false);
                                    break;
                                }
                                cn.jpush.android.e.b_2.b(j.b[18], j.b[57]);
                                cn.jpush.android.a_2.b(context, true);
                                cn.jpush.android.a_2.c(context, true);
                                cn.jpush.android.a_2.a(context, config.optLong(j.b[56], 0L));
                                a(handler);
                                break;
                            }
                            catch (JSONException ex) {
                                cn.jpush.android.e.b_2.f(j.b[18], j.b[54]);
                                break;
                            }
                        case 6:
                        case 21:
                        case 22:
                            break;
                        case 9:
                            k.b(context);
                            break;
                        case 44:
                            cn.jpush.android.e.j.a(context);
                            break;
                        // Stores the long under b[53], or 0 when absent, through a_2.b.
                        case 45:
                            cn.jpush.android.e.b_2.b();
                            try {
                                final JSONObject config = jsonObject.getJSONObject(j.b[16]);
                                new StringBuilder(j.b[8]).append(config);
                                cn.jpush.android.e.b_2.b();
                                cn.jpush.android.a_2.b(context, config.optLong(j.b[53], 0L));
                                break;
                            }
                            catch (JSONException ex) {
                                cn.jpush.android.e.b_2.f(j.b[18], j.b[54]);
                                break;
                            }
                        // Acts on a service type read from the config. Type 1 starts the service
                        // named by the package and class strings in the config; types 2 and 10,
                        // and any unknown type, are only logged.
                        case 50:
                            cn.jpush.android.e.b_2.b();
                            try {
                                final JSONObject config = jsonObject.getJSONObject(j.b[16]);
                                new StringBuilder(j.b[8]).append(config);
                                cn.jpush.android.e.b_2.b();
                                final int serviceType = config.optInt(j.b[62]);
                                new StringBuilder(j.b[63]).append(serviceType);
                                cn.jpush.android.e.b_2.a();
                                switch (serviceType) {
                                    case 1: {
                                        final String targetPackage = config.optString(j.b[65]);
                                        final String targetClass = config.optString(j.b[61]);
                                        final Intent intent = new Intent();
                                        intent.setClassName(targetPackage, targetClass);
                                        // startService returns null when no matching service
                                        // exists, which is logged as a failure; a
                                        // SecurityException is handled by its own catch below.
                                        final ComponentName startService = context.startService(intent);
                                        if (startService == null) {
                                            cn.jpush.android.e.b_2.d(j.b[18],
                                                    new StringBuilder(j.b[64]).append(intent).append(j.b[66])
                                                            .append(startService).toString());
                                            break;
                                        }
                                        cn.jpush.android.e.b_2.b(j.b[18],
                                                new StringBuilder(j.b[68]).append(intent).append(j.b[66])
                                                        .append(startService).toString());
                                        break;
                                    }
                                    case 2:
                                        cn.jpush.android.e.b_2.b();
                                        break;
                                    case 10:
                                        cn.jpush.android.e.b_2.b();
                                        break;
                                    default: {
                                        new StringBuilder(j.b[60]).append(serviceType);
                                        cn.jpush.android.e.b_2.b();
                                        break;
                                    }
                                }
                                break;
                            }
                            catch (SecurityException ex) {
                                cn.jpush.android.e.b_2.d(j.b[18], j.b[67]);
                                ex.printStackTrace();
                                break;
                            }
                            catch (JSONException ex) {
                                cn.jpush.android.e.b_2.g(j.b[18], j.b[54]);
                                break;
                            }
                            catch (Exception ex) {
                                cn.jpush.android.e.b_2.g(j.b[18], j.b[17]);
                                break;
                            }
                        // Code 51 applies the settings payload through the config method above.
                        case 51:
                            a(context, jsonObject);
                            break;
                        default: {
                            new StringBuilder(j.b[48]).append(optInt);
                            cn.jpush.android.e.b_2.d();
                            break;
                        }
                    }
                }
                catch (Exception ex) {
                    cn.jpush.android.e.b_2.g(j.b[18], j.b[17]);
                }
            }
        }
    }
}
