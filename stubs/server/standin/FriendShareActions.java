package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.AccountActions.one;

/**
 * Friends and shares: /mobile/friend/* (friendId is the friend's userId) and /mobile/share/*. A
 * share is kept as Store.cameraShares, one CameraShare per camera and friend under one shareId: the
 * friend's camera list then holds those cameras as shared to it, with the share's permission,
 * weekdays and time windows.
 */
public class FriendShareActions {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    /** One camera of shareCameraJson, as the app sends DX_CameraShareInfo. */
    static class SharedCamera {
        int cameraId;
        String permission;
        String timerPeriod;
        String timerStart1;
        String timerEnd1;
        String timerStart2;
        String timerEnd2;
        String timerStart3;
        String timerEnd3;
    }

    public static void register(StandInServer server) {
        Store store = server.store;

        server.onSession("friend/getFriendList", call -> {
            int after = call.param("currId") == null ? Integer.MIN_VALUE : Integer.parseInt(call.param("currId"));
            int pageSize = Integer.parseInt(call.param("pageSize"));
            List<Object> list = new ArrayList<>();
            for (Friend friend : friendsOf(store, call.account.userId)) {
                if (friend.friendId > after && list.size() < pageSize) {
                    list.add(friendInfo(store, friend.friendId, friend.memo));
                }
            }
            return Reply.ok(one("friendList", list));
        });
        server.onSession("friend/getFriend", call -> {
            Friend friend = friend(store, call.account.userId, call.param("friendId"));
            if (friend == null) {
                return noFriend();
            }
            List<Object> list = new ArrayList<>();
            list.add(friendInfo(store, friend.friendId, friend.memo));
            return Reply.ok(one("friendList", list));
        });
        server.onSession("friend/findUserForFriend", call -> {
            Account user = userByPhone(store, call.param("phoneNo"));
            if (user == null) {
                return Reply.fail(StandInServer.FAILED, "用户不存在");
            }
            if (user == call.account) {
                return Reply.fail(StandInServer.FAILED, "不能添加自己为好友");
            }
            Map<String, Object> info = one("isFriend", friend(store, call.account.userId, "" + user.userId) != null);
            info.put("userIcon", user.userIcon);
            info.put("userName", user.nickName);
            info.put("phoneNo", user.phoneNo);
            return Reply.ok(one("userInfo", info));
        });
        server.onSession("friend/addFriend", call -> {
            Account user = userByPhone(store, call.param("phoneNo"));
            if (user == null) {
                return Reply.fail(StandInServer.FAILED, "用户不存在");
            }
            if (user == call.account) {
                return Reply.fail(StandInServer.FAILED, "不能添加自己为好友");
            }
            if (friend(store, call.account.userId, "" + user.userId) != null) {
                return Reply.fail(StandInServer.FAILED, "已是好友");
            }
            Friend friend = new Friend();
            friend.userId = call.account.userId;
            friend.friendId = user.userId;
            friend.memo = call.param("memo") == null ? "" : call.param("memo");
            store.friends.add(friend);
            return Reply.ok();
        });
        server.onSession("friend/modFriend", call -> {
            Friend friend = friend(store, call.account.userId, call.param("friendId"));
            if (friend == null) {
                return noFriend();
            }
            friend.memo = call.param("memo") == null ? "" : call.param("memo");
            return Reply.ok();
        });
        server.onSession("friend/delFriend", call -> {
            Friend friend = friend(store, call.account.userId, call.param("friendId"));
            if (friend == null) {
                return noFriend();
            }
            store.friends.remove(friend);
            return Reply.ok();
        });

        server.onSession("share/getMyShare", call -> Reply.ok(one("shareList", page(store, call, true))));
        server.onSession("share/getShareToMe", call -> Reply.ok(one("shareList", page(store, call, false))));
        server.onSession("share/createShare", call -> {
            int shareId = 0;
            for (CameraShare share : store.cameraShares) {
                shareId = Math.max(shareId, share.shareId);
            }
            return saveShare(store, call, shareId + 1, new SimpleDateFormat(DATE).format(new Date()));
        });
        server.onSession("share/modShare", call -> {
            List<CameraShare> shares = myShare(store, call);
            if (shares.isEmpty()) {
                return noShare();
            }
            Reply reply = saveShare(store, call, shares.get(0).shareId, shares.get(0).shareDate);
            if (reply.status == StandInServer.OK) {
                store.cameraShares.removeAll(shares);
            }
            return reply;
        });
        server.onSession("share/deleteShare", call -> {
            List<CameraShare> shares = myShare(store, call);
            if (shares.isEmpty()) {
                return noShare();
            }
            store.cameraShares.removeAll(shares);
            return Reply.ok();
        });
        server.onSession("share/quitShare", call -> {
            List<CameraShare> shares = new ArrayList<>();
            for (CameraShare share : store.cameraShares) {
                if (String.valueOf(share.shareId).equals(call.param("shareId")) && share.toUserId == call.account.userId) {
                    shares.add(share);
                }
            }
            if (shares.isEmpty()) {
                return noShare();
            }
            store.cameraShares.removeAll(shares);
            return Reply.ok();
        });
    }

    /**
     * Checks the call's friends, cameras and description and keeps one CameraShare per camera and
     * friend under shareId; nothing is kept when one of them is wrong.
     */
    private static Reply saveShare(Store store, Call call, int shareId, String shareDate) {
        String description = call.param("description");
        List<SharedCamera> cameras = new Gson().fromJson(call.param("shareCameraJson"),
                new TypeToken<List<SharedCamera>>() { }.getType());
        String friendIds = call.param("friendIdList");
        if (description == null || description.isEmpty() || cameras == null || cameras.isEmpty()
                || friendIds == null || friendIds.isEmpty()) {
            return Reply.fail(StandInServer.FAILED, "分享名称、设备和好友不能为空");
        }
        List<Integer> friends = new ArrayList<>();
        for (String id : friendIds.split(",")) {
            if (friend(store, call.account.userId, id.trim()) == null) {
                return noFriend();
            }
            friends.add(Integer.valueOf(id.trim()));
        }
        for (SharedCamera camera : cameras) {
            if (store.camera(camera.cameraId) == null || store.camera(camera.cameraId).userId != call.account.userId) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
        }
        for (SharedCamera camera : cameras) {
            for (int friendId : friends) {
                CameraShare share = new CameraShare();
                share.shareId = shareId;
                share.cameraId = camera.cameraId;
                share.toUserId = friendId;
                share.description = description;
                share.shareDate = shareDate;
                share.privilege.permission = camera.permission;
                share.privilege.timerPeriod = camera.timerPeriod;
                addWindow(share, camera.timerStart1, camera.timerEnd1);
                addWindow(share, camera.timerStart2, camera.timerEnd2);
                addWindow(share, camera.timerStart3, camera.timerEnd3);
                store.cameraShares.add(share);
            }
        }
        return Reply.ok();
    }

    private static void addWindow(CameraShare share, String start, String end) {
        if (start != null && !start.isEmpty() && end != null && !end.isEmpty()) {
            Camera.TimeWindow window = new Camera.TimeWindow();
            window.timerStart = start;
            window.timerEnd = end;
            share.privilege.timerZone.add(window);
        }
    }

    /**
     * A page of shares as DX_ShareInfo, newest first, below the call's currId: those the account
     * made (mine) or those made to it.
     */
    private static List<Object> page(Store store, Call call, boolean mine) {
        int below = call.param("currId") == null ? Integer.MAX_VALUE : Integer.parseInt(call.param("currId"));
        int pageSize = Integer.parseInt(call.param("pageSize"));
        int me = call.account.userId;
        TreeMap<Integer, List<CameraShare>> byId = new TreeMap<>();
        for (CameraShare share : store.cameraShares) {
            Camera camera = store.camera(share.cameraId);
            if (camera != null && share.shareId < below && (mine ? camera.userId == me : share.toUserId == me)) {
                byId.computeIfAbsent(share.shareId, id -> new ArrayList<>()).add(share);
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<CameraShare> shares : byId.descendingMap().values()) {
            if (list.size() == pageSize) {
                break;
            }
            CameraShare first = shares.get(0);
            Map<String, Object> info = one("shareId", first.shareId);
            info.put("shareDate", millis(first.shareDate));
            info.put("description", first.description);
            List<Object> cameraList = new ArrayList<>();
            List<Object> friendList = new ArrayList<>();
            List<Integer> seenCameras = new ArrayList<>();
            List<Integer> seenFriends = new ArrayList<>();
            for (CameraShare share : shares) {
                Camera camera = store.camera(share.cameraId);
                if (!seenCameras.contains(share.cameraId)) {
                    seenCameras.add(share.cameraId);
                    cameraList.add(cameraInfo(camera, share));
                }
                // 我的分享列出分享给的好友；分享给我的列出分享人
                int friendId = mine ? share.toUserId : camera.userId;
                if (!seenFriends.contains(friendId)) {
                    seenFriends.add(friendId);
                    Friend friend = friend(store, me, "" + friendId);
                    friendList.add(friendInfo(store, friendId, friend == null ? "" : friend.memo));
                }
            }
            info.put("cameraList", cameraList);
            info.put("friendList", friendList);
            list.add(info);
        }
        return list;
    }

    /** The camera of a share as DX_CameraShareResultInfo. */
    private static Map<String, Object> cameraInfo(Camera camera, CameraShare share) {
        Map<String, Object> info = one("cameraId", camera.cameraId);
        info.put("cameraName", camera.cameraName);
        info.put("deviceSerial", camera.deviceSerial);
        info.put("chanNum", camera.chanNum);
        info.put("picUrl", camera.picUrl);
        info.put("permission", share.privilege.permission);
        info.put("timerPeriod", share.privilege.timerPeriod);
        List<Camera.TimeWindow> windows = share.privilege.timerZone;
        for (int i = 0; i < windows.size() && i < 3; i++) {
            info.put("timerStart" + (i + 1), windows.get(i).timerStart);
            info.put("timerEnd" + (i + 1), windows.get(i).timerEnd);
        }
        return info;
    }

    /** A user as DX_FriendInfo. */
    private static Map<String, Object> friendInfo(Store store, int userId, String memo) {
        Account user = store.accountById(userId);
        Map<String, Object> info = one("friendId", userId);
        info.put("friendName", user == null ? "" : user.nickName);
        info.put("friendIcon", user == null ? "" : user.userIcon);
        info.put("phoneNo", user == null ? "" : user.phoneNo);
        info.put("memo", memo);
        return info;
    }

    /** The account's friends in friendId order (the paging order). */
    private static List<Friend> friendsOf(Store store, int userId) {
        List<Friend> friends = new ArrayList<>();
        for (Friend friend : store.friends) {
            if (friend.userId == userId) {
                friends.add(friend);
            }
        }
        friends.sort((a, b) -> Integer.compare(a.friendId, b.friendId));
        return friends;
    }

    private static Friend friend(Store store, int userId, String friendId) {
        for (Friend friend : store.friends) {
            if (friend.userId == userId && String.valueOf(friend.friendId).equals(friendId)) {
                return friend;
            }
        }
        return null;
    }

    private static Account userByPhone(Store store, String phone) {
        for (Account account : store.accounts) {
            if (account.phoneNo.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    /** The entries of the call's share among the account's own cameras. */
    private static List<CameraShare> myShare(Store store, Call call) {
        List<CameraShare> shares = new ArrayList<>();
        for (CameraShare share : store.cameraShares) {
            Camera camera = store.camera(share.cameraId);
            if (String.valueOf(share.shareId).equals(call.param("shareId")) && camera != null
                    && camera.userId == call.account.userId) {
                shares.add(share);
            }
        }
        return shares;
    }

    /** yyyy-MM-dd HH:mm:ss as the epoch milliseconds the share list shows. */
    private static String millis(String date) {
        try {
            return String.valueOf(new SimpleDateFormat(DATE).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    private static Reply noFriend() {
        return Reply.fail(StandInServer.FAILED, "好友不存在");
    }

    private static Reply noShare() {
        return Reply.fail(StandInServer.FAILED, "分享不存在");
    }
}
