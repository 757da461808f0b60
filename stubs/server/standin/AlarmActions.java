package standin;

import com.hikvision.mobile.bean.AlarmMessage;
import com.videogo.openapi.EZOpenSDK;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The alarm and notice actions: /mobile/alarm/* and /mobile/notice/*, on Store.alarmData. Each
 * alarm and notice picture is served at the path of its picUrl (a plain picture of one colour);
 * that of an encrypted alarm, other than a face alarm, is encrypted with its verify code.
 */
public class AlarmActions {

    public static void register(StandInServer server) {
        final AlarmData data = server.store.alarmData;
        for (AlarmData.Alarm alarm : data.alarms) {
            addPicture(server, alarm.picUrl);
            addPicture(server, alarm.shortUrl);
            // 加密设备的告警图片用其校验码加密; 人脸报警的校验码由手机比对, 图片不加密
            if (alarm.isEncrypt == 1 && alarm.alarmTypeCode != AlarmMessage.ALARM_TYPE_CODE_FACE && alarm.picUrl != null) {
                String path = URI.create(alarm.picUrl).getPath();
                server.files.put(path, EZOpenSDK.encryptData(server.files.get(path), alarm.validateCode));
            }
        }
        for (AlarmData.Notice notice : data.notices) {
            addPicture(server, notice.picUrl);
        }

        // alarmStatus: 0 未读, 1 已读, 其他为全部; currId: 只取 id 小于它的（下一页）; 时间为闭区间
        server.onSession("alarm/getAlarmList", call -> {
            int status = intParam(call, "alarmStatus", 2);
            Integer cameraId = intParam(call, "cameraId", null);
            Integer currId = intParam(call, "currId", null);
            int pageSize = intParam(call, "pageSize", 20);
            String start = call.param("startTime");
            String stop = call.param("stopTime");
            List<AlarmData.Alarm> page = new ArrayList<>();
            for (AlarmData.Alarm alarm : newestFirst(ownAlarms(data, call.account))) {
                if ((status == 0 || status == 1) && alarm.isChecked != status
                        || cameraId != null && alarm.cameraId != cameraId
                        || currId != null && Integer.parseInt(alarm.alarmId) >= currId
                        || start != null && alarm.alarmTime.compareTo(start) < 0
                        || stop != null && alarm.alarmTime.compareTo(stop) > 0) {
                    continue;
                }
                if (page.size() == pageSize) {
                    break;
                }
                page.add(alarm);
            }
            return Reply.ok(one("alarmList", page));
        });
        server.onSession("alarm/getAlarm", call -> {
            AlarmData.Alarm alarm = data.alarm(call.param("alarmId"));
            if (alarm == null || alarm.userId != call.account.userId) {
                return Reply.fail(StandInServer.FAILED, "告警不存在");
            }
            return Reply.ok(one("alarmList", Collections.singletonList(alarm)));
        });
        server.onSession("alarm/readAlarm", call -> {
            Set<String> ids = ids(call);
            if (ids.isEmpty()) {
                return Reply.fail(StandInServer.FAILED, "告警不存在");
            }
            for (AlarmData.Alarm alarm : ownAlarms(data, call.account)) {
                if (ids.contains(alarm.alarmId)) {
                    alarm.isChecked = 1;
                }
            }
            return Reply.ok();
        });
        server.onSession("alarm/readAll", call -> {
            for (AlarmData.Alarm alarm : ownAlarms(data, call.account)) {
                alarm.isChecked = 1;
            }
            return Reply.ok();
        });
        server.onSession("alarm/delAlarm", call -> {
            Set<String> ids = ids(call);
            if (ids.isEmpty()) {
                return Reply.fail(StandInServer.FAILED, "告警不存在");
            }
            data.alarms.removeIf(alarm -> alarm.userId == call.account.userId && ids.contains(alarm.alarmId));
            return Reply.ok();
        });
        // alarmId: 只数比它新的未读告警
        server.onSession("alarm/getUnReadAlarmCount", call -> {
            Integer after = intParam(call, "alarmId", null);
            int count = 0;
            for (AlarmData.Alarm alarm : ownAlarms(data, call.account)) {
                if (alarm.isChecked == 0 && (after == null || Integer.parseInt(alarm.alarmId) > after)) {
                    count++;
                }
            }
            return Reply.ok(one("count", count));
        });

        server.onSession("notice/getNoticeList", call -> {
            Integer currId = intParam(call, "currId", null);
            int pageSize = intParam(call, "pageSize", 20);
            List<AlarmData.Notice> notices = new ArrayList<>(data.notices);
            notices.sort(Comparator.comparingInt((AlarmData.Notice notice) -> Integer.parseInt(notice.noticeId)).reversed());
            List<AlarmData.Notice> page = new ArrayList<>();
            for (AlarmData.Notice notice : notices) {
                if (currId != null && Integer.parseInt(notice.noticeId) >= currId) {
                    continue;
                }
                if (page.size() == pageSize) {
                    break;
                }
                page.add(notice);
            }
            return Reply.ok(one("noticeList", page));
        });
        server.onRaw("notice/getNoticeDetail", call -> {
            AlarmData.Notice notice = data.notice(call.param("noticeId"));
            if (notice == null) {
                return "<html><body><p>公告不存在</p></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + notice.title + "</title></head><body><h3>"
                    + notice.title + "</h3><p>" + notice.createTime + "</p><p>" + notice.content + "</p></body></html>";
        });
    }

    private static List<AlarmData.Alarm> ownAlarms(AlarmData data, Account account) {
        List<AlarmData.Alarm> own = new ArrayList<>();
        for (AlarmData.Alarm alarm : data.alarms) {
            if (alarm.userId == account.userId) {
                own.add(alarm);
            }
        }
        return own;
    }

    private static List<AlarmData.Alarm> newestFirst(List<AlarmData.Alarm> alarms) {
        alarms.sort(Comparator.comparingInt((AlarmData.Alarm alarm) -> Integer.parseInt(alarm.alarmId)).reversed());
        return alarms;
    }

    /** alarmIdList, comma separated ("11,12,15"). */
    private static Set<String> ids(Call call) {
        Set<String> ids = new HashSet<>();
        String list = call.param("alarmIdList");
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static Integer intParam(Call call, String name, Integer absent) {
        String value = call.param(name);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return absent;
        }
        return Integer.valueOf(value);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        return params;
    }

    /** A 320x180 picture of one colour (taken from the path), served at the path of the url. */
    private static void addPicture(StandInServer server, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String path = URI.create(url).getPath();
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.files.put(path, out.toByteArray());
    }
}
