package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in backend's state. The non-transient fields come from seed.json; the rest is built
 * up while the server runs. Later areas add their own lists here and in seed.json.
 */
public class Store {
    public static final Path SEED = Paths.get("stubs", "server", "standin", "seed.json");

    public String appKey;
    public Map<String, Object> commonMobConfig = new LinkedHashMap<>();
    public Map<String, Object> appInfo = new LinkedHashMap<>();
    /** Fields of every loginInfo: apiGatewayUrl, artemisAppKey, artemisAppSecret, mobLogUrl, lifeTime. */
    public Map<String, Object> loginConfig = new LinkedHashMap<>();
    public List<Account> accounts = new ArrayList<>();
    /** 设备（通道），含报警盒子及其探测器 */
    public List<Camera> cameras = new ArrayList<>();
    /** The API gateway's cameras (isOriginHik cameras of the app, by deviceSerial). */
    public List<GatewayCamera> gatewayCameras = new ArrayList<>();
    /** The splash advert (UserCenterActions): advertPage, the picture's address; advertURL, its link. */
    public Map<String, Object> advert = new LinkedHashMap<>();
    /** The body of each web page by its action name: helperPage, serviceTerms, shareFriends. */
    public Map<String, String> pages = new LinkedHashMap<>();

    /** Device groups, and the cameras shared to other accounts. */
    public List<Group> groups = new ArrayList<>();
    public List<CameraShare> cameraShares = new ArrayList<>();
    /** Each account's friends (FriendShareActions). */
    public List<Friend> friends = new ArrayList<>();
    /** 已注册到平台、尚未被添加的设备（DeviceAddActions） */
    public List<DeviceAddActions.Device> devices = new ArrayList<>();

    /** Live sessions by sessionId. */
    public transient Map<String, Session> sessions = new HashMap<>();
    /** The last SMS code sent for each purpose key, e.g. "register:13800000009". */
    public transient Map<String, String> smsCodes = new HashMap<>();
    /** Purpose keys whose SMS code was checked, e.g. a phone cleared to register. */
    public transient Set<String> verified = new HashSet<>();
    public transient List<String> feedbacks = new ArrayList<>();
    /** The last id given to a live share. */
    public transient int lastShareId;
    /** Alarms and notices (AlarmActions), from alarms.json beside seed.json. */
    public transient AlarmData alarmData = AlarmData.seeded();
    /** Live channels and work orders (LiveWorkOrderActions), from live-workorder.json beside seed.json. */
    public transient LiveWorkOrderData liveWorkOrderData = LiveWorkOrderData.seeded();
    /** The PTZ command each gateway camera is moving by; a stopped camera has none. */
    public transient Map<String, String> ptzMoves = new HashMap<>();
    /** Usage records the app's analytics posted to the login's mobLogUrl (LoginActions), as JSON objects. */
    public transient List<Map<String, Object>> trackRecords = new ArrayList<>();

    private transient final SecureRandom random = new SecureRandom();

    public static class Session {
        public String sessionId;
        public String accessToken;
        public int userId;
    }

    /** A fresh store from seed.json (read from the project directory). */
    public static Store seeded() {
        Path seed = Paths.get(System.getProperty("basedir", ".")).resolve(SEED);
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            for (Account account : store.accounts) {
                if (account.passwordMd5 == null) {
                    account.passwordMd5 = Account.md5(account.password);
                }
            }
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed.toAbsolutePath(), e);
        }
    }

    /** The account with this user name or phone number. */
    public Account account(String nameOrPhone) {
        for (Account account : accounts) {
            if (account.userName.equals(nameOrPhone) || account.phoneNo.equals(nameOrPhone)) {
                return account;
            }
        }
        return null;
    }

    public GatewayCamera gatewayCamera(String cameraIndexCode) {
        for (GatewayCamera camera : gatewayCameras) {
            if (camera.cameraIndexCode.equals(cameraIndexCode)) {
                return camera;
            }
        }
        return null;
    }

    public Account accountOfSession(String sessionId) {
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null) {
            return null;
        }
        for (Account account : accounts) {
            if (account.userId == session.userId) {
                return account;
            }
        }
        return null;
    }

    public Session openSession(Account account) {
        Session session = new Session();
        session.sessionId = UUID.randomUUID().toString().replace("-", "");
        session.accessToken = "at." + UUID.randomUUID().toString().replace("-", "");
        session.userId = account.userId;
        sessions.put(session.sessionId, session);
        return session;
    }

    public void closeSessions(int userId) {
        sessions.values().removeIf(session -> session.userId == userId);
    }

    /** Makes a new 6-digit code for the purpose, prints it as the SMS to the phone and keeps it. */
    public synchronized String sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose, code);
        System.out.println("[stand-in] SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** True when the code is the one last sent for the purpose; a matched code is used up. */
    public synchronized boolean checkSms(String purpose, String code) {
        if (code == null || !code.equals(smsCodes.get(purpose))) {
            return false;
        }
        smsCodes.remove(purpose);
        return true;
    }

    /** The code last sent for the purpose, as a user would read it from the SMS. */
    public synchronized String smsCode(String purpose) {
        return smsCodes.get(purpose);
    }

    public Account accountById(int userId) {
        for (Account account : accounts) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    /** A camera as one account sees it: its own (share null) or one shared to it. */
    public static class SeenCamera {
        public final Camera camera;
        public final CameraShare share;

        SeenCamera(Camera camera, CameraShare share) {
            this.camera = camera;
            this.share = share;
        }

        public Map<String, Object> info(Store store) {
            return camera.info(store, share);
        }
    }

    public Camera camera(int cameraId) {
        for (Camera camera : cameras) {
            if (camera.cameraId == cameraId) {
                return camera;
            }
        }
        return null;
    }

    public List<CameraShare> sharesOf(int cameraId) {
        List<CameraShare> shares = new ArrayList<>();
        for (CameraShare share : cameraShares) {
            if (share.cameraId == cameraId) {
                shares.add(share);
            }
        }
        return shares;
    }

    /** The account's own cameras and those shared to it, by cameraId. */
    public List<SeenCamera> camerasOf(int userId) {
        List<SeenCamera> seen = new ArrayList<>();
        for (Camera camera : cameras) {
            if (camera.userId == userId) {
                seen.add(new SeenCamera(camera, null));
            }
        }
        for (CameraShare share : cameraShares) {
            Camera camera = camera(share.cameraId);
            if (share.toUserId == userId && camera != null) {
                seen.add(new SeenCamera(camera, share));
            }
        }
        seen.sort(Comparator.comparingInt(s -> s.camera.cameraId));
        return seen;
    }

    /** The camera as the account sees it, or null when it is neither its own nor shared to it. */
    public SeenCamera cameraOf(int userId, int cameraId) {
        for (SeenCamera seen : camerasOf(userId)) {
            if (seen.camera.cameraId == cameraId) {
                return seen;
            }
        }
        return null;
    }

    /** The account's groups under the parent (0: the top level). */
    public List<Group> groupsOf(int userId, int parentId) {
        List<Group> found = new ArrayList<>();
        for (Group group : groups) {
            if (group.userId == userId && group.parentId == parentId) {
                found.add(group);
            }
        }
        return found;
    }

    /** The group's id and the ids of all groups below it. */
    public Set<Integer> groupTree(int groupId) {
        Set<Integer> tree = new HashSet<>();
        tree.add(groupId);
        for (boolean grown = true; grown; ) {
            grown = false;
            for (Group group : groups) {
                if (tree.contains(group.parentId) && tree.add(group.groupId)) {
                    grown = true;
                }
            }
        }
        return tree;
    }
}
