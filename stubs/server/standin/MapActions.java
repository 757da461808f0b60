package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import static standin.AccountActions.one;

/**
 * The map of cameras (/mobile/camera/*), on the cameras of the session's account: getMapDictionary
 * answers the placed ones as lines "longitude,latitude,cameraId", gzip-packed and carried in the
 * string mapInfo one char per byte (ISO-8859-1), as the map screen unpacks it;
 * saveDeviceMapConfigForMob places a camera (latitude_x is the longitude, latitude_y the latitude);
 * saveHorizonsOfDeviceConfigForMob keeps its visible area (direction, angle, radius).
 */
public class MapActions {

    public static void register(StandInServer server) {
        Store store = server.store;

        server.onSession("camera/getMapDictionary", call -> {
            StringBuilder lines = new StringBuilder();
            for (Camera camera : store.cameras) {
                if (camera.userId == call.account.userId && camera.longitude != null && camera.latitude != null) {
                    lines.append(camera.longitude).append(',').append(camera.latitude).append(',')
                            .append(camera.cameraId).append('\n');
                }
            }
            return Reply.ok(one("mapInfo", gzip(lines.toString())));
        });
        server.onSession("camera/saveDeviceMapConfigForMob", call -> {
            Camera camera = camera(store, call);
            if (camera == null) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
            try {
                double longitude = Double.parseDouble(call.param("deviceMapBo.latitude_x"));
                double latitude = Double.parseDouble(call.param("deviceMapBo.latitude_y"));
                camera.longitude = longitude;
                camera.latitude = latitude;
            } catch (NumberFormatException | NullPointerException e) {
                return Reply.fail(StandInServer.FAILED, "位置无效");
            }
            return Reply.ok();
        });
        server.onSession("camera/saveHorizonsOfDeviceConfigForMob", call -> {
            Camera camera = camera(store, call);
            if (camera == null) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
            camera.direction = call.param("deviceMapBo.direction");
            camera.angle = call.param("deviceMapBo.angle");
            camera.radius = call.param("deviceMapBo.radius");
            return Reply.ok();
        });
    }

    private static Camera camera(Store store, Call call) {
        for (Camera camera : store.cameras) {
            if (camera.userId == call.account.userId
                    && String.valueOf(camera.cameraId).equals(call.param("deviceMapBo.cameraId"))) {
                return camera;
            }
        }
        return null;
    }

    /** The text gzip-packed, its bytes as the chars 0-255 of a string. */
    static String gzip(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
