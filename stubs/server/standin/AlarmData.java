package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The alarms of each account and the notices to everyone, seeded from alarms.json. */
public class AlarmData {
    public static final Path SEED = Paths.get("stubs", "server", "standin", "alarms.json");

    public List<Alarm> alarms = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();

    /** An alarm as the app reads it (DX_AlarmInfo), with its owner and camera. */
    public static class Alarm {
        public String alarmId;
        public int userId;
        public int cameraId;
        public String deviceSerial;
        public String deviceName;
        public int channelNo;
        public String alarmTime;
        public int alarmTypeCode;
        public String alarmTypeName;
        public String picUrl;
        public String shortUrl;
        public String validateCode;
        public int isEncrypt;
        /** 0 未读, 1 已读 */
        public int isChecked;
    }

    /** A notice as the app reads it (DX_NoticeInfo), with the text of its page. */
    public static class Notice {
        public String noticeId;
        public String title;
        public String createTime;
        public String contentHead;
        public String content;
        public String picUrl;
        public String detailUrl;
    }

    public static AlarmData seeded() {
        Path seed = Paths.get(System.getProperty("basedir", ".")).resolve(SEED);
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, AlarmData.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed.toAbsolutePath(), e);
        }
    }

    public Alarm alarm(String alarmId) {
        for (Alarm alarm : alarms) {
            if (alarm.alarmId.equals(alarmId)) {
                return alarm;
            }
        }
        return null;
    }

    public Notice notice(String noticeId) {
        for (Notice notice : notices) {
            if (notice.noticeId.equals(noticeId)) {
                return notice;
            }
        }
        return null;
    }
}
