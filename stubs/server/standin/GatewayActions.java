package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The API gateway's video paths, GET /artemis/api/video/v1/{preview,playback,ptz}: plain JSON
 * {code, msg, data}, code "0" on success, as the app's JsonUtil reads it. Stream addresses point at
 * this server's own loopback address; nothing is served there, the stream client stand-in only
 * carries them.
 */
public class GatewayActions {
    static final String OK = "0";
    static final String NO_CAMERA = "0x02401003";
    static final String OFFLINE = "0x02401007";
    static final String BAD_PARAM = "0x02401000";
    static final String NO_PTZ = "0x02401015";

    private static final List<String> PTZ_COMMANDS = Arrays.asList(
            "up", "down", "left", "right", "zoom_in", "zoom_out", "focus_near", "focus_far");
    private static final Gson GSON = new Gson();

    public static void register(StandInServer server) {
        Store store = server.store;

        server.onRaw("artemis/api/video/v1/preview", call -> {
            GatewayCamera camera = store.gatewayCamera(call.param("cameraIndexCode"));
            String error = check(camera);
            if (error != null) {
                return reply(error, null);
            }
            String subStream = call.param("subStream") == null ? "0" : call.param("subStream");
            return reply(OK, one("url", base() + "/live/" + camera.cameraIndexCode + "?subStream=" + subStream));
        });

        server.onRaw("artemis/api/video/v1/playback", call -> {
            GatewayCamera camera = store.gatewayCamera(call.param("cameraIndexCode"));
            if (camera == null) {
                return reply(NO_CAMERA, null);
            }
            long begin;
            long end;
            try {
                begin = Long.parseLong(call.param("beginTime"));
                end = Long.parseLong(call.param("endTime"));
            } catch (NumberFormatException e) {
                return reply(BAD_PARAM, null);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            String position = call.param("recordPos");
            if (position == null || camera.recordPositions.contains(position)) {
                // Playback recordings are built from the camera's daily windows, cut off at the
                // current time, instead of being looked up in stored footage; a recordPos the
                // camera does not list gives an empty list, not an error.
                list = recordings(camera, begin, Math.min(end, System.currentTimeMillis() / 1000L));
            }
            return reply(OK, one("list", list));
        });

        server.onRaw("artemis/api/video/v1/ptz", call -> {
            GatewayCamera camera = store.gatewayCamera(call.param("cameraIndexCode"));
            String error = check(camera);
            if (error != null) {
                return reply(error, null);
            }
            String action = call.param("action");
            String command = call.param("command");
            if (!camera.ptz) {
                return reply(NO_PTZ, null);
            }
            if (!PTZ_COMMANDS.contains(command) || !("0".equals(action) || "1".equals(action))) {
                return reply(BAD_PARAM, null);
            }
            // "0" starts moving in the direction, "1" stops it
            if ("0".equals(action)) {
                // Starting a move only records the command in store.ptzMoves under the camera's
                // code, and a later start replaces it; no camera is actually turned or zoomed.
                store.ptzMoves.put(camera.cameraIndexCode, command);
            } else {
                store.ptzMoves.remove(camera.cameraIndexCode);
            }
            return reply(OK, null);
        });
    }

    private static String check(GatewayCamera camera) {
        if (camera == null) {
            return NO_CAMERA;
        }
        return camera.online ? null : OFFLINE;
    }

    /** One recording per daily window of each day the range touches, cut to the range (seconds). */
    static List<Map<String, Object>> recordings(GatewayCamera camera, long begin, long end) {
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(begin * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (day.getTimeInMillis() / 1000L <= end) {
            long midnight = day.getTimeInMillis() / 1000L;
            for (String window : camera.recordWindows) {
                String[] times = window.split("-");
                long from = Math.max(begin, midnight + minutes(times[0]) * 60L);
                long to = Math.min(end, midnight + minutes(times[1]) * 60L);
                if (from < to) {
                    Map<String, Object> recording = new LinkedHashMap<>();
                    recording.put("beginTime", from);
                    recording.put("endTime", to);
                    recording.put("playbackUrl", base() + "/playback/" + camera.cameraIndexCode
                            + "?beginTime=" + from + "&endTime=" + to);
                    list.add(recording);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String base() {
        return "rtsp://127.0.0.1:" + StandInServer.PORT + "/artemis";
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static String reply(String code, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", OK.equals(code) ? "success" : "failed");
        reply.put("data", data);
        return GSON.toJson(reply);
    }
}
