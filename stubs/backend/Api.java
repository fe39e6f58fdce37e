// The replacement backend's API methods (part of the stand-in for the app's own backend): see the class comment.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The replacement backend's API methods over its in-memory state (part of the stand-in described in
 * {@link Backend}): accounts, friends, saved applicant contacts, devices, activities with their
 * applications, sharings, fleets, tracks and uploaded files. Every reply is computed from what earlier
 * requests stored; errors are {@code {"error":n,"description":text}}.
 */
public class Api {
    /** A refused request: its code and description go back to the client. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    /** Told when a fleet method changes a fleet: the relay pushes the notice to the members. */
    public interface FleetListener {
        void onFleetChanged(String method, JSONObject fleet, JSONObject request, int userId, List<Integer> ids);
    }

    private static final String[] USER_KEYS = {"userID", "userName", "nickName", "sex", "location", "portrait", "signature", "dollars", "phoneNumber"};
    private static final String[] PERSON_KEYS = {"realName", "nickName", "citizenID", "phoneNumber"};
    private static final String[] CAR_KEYS = {"availableSeats", "plateNumber", "carType"};

    private final String base;
    private final Random random = new Random();
    private int nextId = 1;
    private final Map<Integer, JSONObject> users = new HashMap<>(), activities = new HashMap<>(), sharings = new HashMap<>(),
            fleets = new HashMap<>(), devices = new HashMap<>(), tracks = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    /** Saved applicant contacts, per user. */
    private final Map<Integer, List<JSONObject>> contacts = new HashMap<>();
    /** Activity id → applicant id → {memo, friends, cars}. */
    private final Map<Integer, Map<Integer, JSONObject>> applications = new HashMap<>();
    /** "a"/"s" + activity or sharing id → the users who like it. */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    public FleetListener fleetListener;

    Api(String base) {
        this.base = base;
    }

    /** A method's work, giving its reply. */
    private interface Work {
        JSONObject reply() throws JSONException;
    }

    /** Answers one API request; the reply echoes its clientSn. */
    public synchronized JSONObject call(String method, JSONObject in) {
        return answer(in, () -> dispatch(method, in));
    }

    private static JSONObject answer(JSONObject in, Work work) {
        JSONObject out;
        try {
            out = work.reply();
            out.put("error", 0);
        } catch (Failure f) {
            out = new JSONObject();
            put(out, "error", f.code);
            put(out, "description", f.getMessage());
        } catch (JSONException e) {
            out = new JSONObject();
            put(out, "error", 8);
            put(out, "description", "bad request: " + e.getMessage());
        }
        if (in.has("clientSn")) {
            put(out, "clientSn", in.opt("clientSn"));
        }
        return out;
    }

    /** The bytes of a file handed out (looked up by the last path segment), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path.substring(path.lastIndexOf('/') + 1));
    }

    /** A multipart upload: the JSON part and the file; the reply carries the stored file's URL. */
    public synchronized JSONObject upload(String method, JSONObject in, String fileName, byte[] data) {
        return answer(in, () -> store(method, in, fileName, data));
    }

    private JSONObject store(String method, JSONObject in, String fileName, byte[] data) throws JSONException {
        JSONObject out = new JSONObject();
        JSONObject me = caller(in);
        if (fileName == null || data == null) {
            throw new Failure(8, "no file");
        }
        String prefix = "uploadHttpFile".equals(method) ? in.optString("md5sum") : "" + id();
        String name = prefix + "." + fileName.substring(fileName.lastIndexOf('/') + 1);
        files.put(name, data);
        // a URL holds no space (a track file is named by its start time, "yyyy-MM-dd HH:mm:ss")
        String url = base + "/upload/" + me.getInt("userID") + "/" + name.replace(" ", "%20");
        switch (method) {
        case "uploadHttpFile":
            out.put("url", url);
            break;
        case "postMyPortrait":
            me.put("portrait", url);
            out.put("image", url);
            break;
        case "postMyDevicePortrait":
            owned(devices, in.optInt("deviceID"), "ownerUserID", me).put("portrait", url);
            out.put("image", url);
            break;
        case "postActivityImage":
            JSONObject images = owned(activities, in.optInt("activityId"), "authorId", me).getJSONObject("images");
            if ("image".equals(in.optString("type"))) {
                images.getJSONArray("list").put(url);
            } else {
                images.put("cover", url);
            }
            out.put("activityId", in.optInt("activityId")).put("image", url);
            break;
        default:
            throw new Failure(7, "unknown method " + method);
        }
        return out;
    }

    private JSONObject dispatch(String method, JSONObject in) throws JSONException {
        JSONObject out = new JSONObject();
        switch (method) {
        // accounts
        case "verifyPhoneNumber": {
            String phone = in.getString("user");
            if (!phone.matches("\\d{11}")) {
                throw new Failure(8, "手机号码格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            return out.put("user", phone).put("checkCode", code);
        }
        case "registerUser":
        case "resetPasswd": {
            String phone = in.getString("user");
            if (!in.optString("checkCode").equals(codes.get(phone))) {
                throw new Failure(3, "验证码错误");
            }
            JSONObject user = users.get(accounts.get(phone));
            if ("registerUser".equals(method)) {
                if (user != null) {
                    throw new Failure(4, "该手机号已注册");
                }
                user = newUser(phone).put("userName", phone).put("phoneNumber", phone);
            } else if (user == null) {
                throw new Failure(5, "该手机号未注册");
            }
            codes.remove(phone);
            user.put("passwd", in.getString("passwd"));
            return login(user);
        }
        case "userLogin": {
            JSONObject user = users.get(accounts.get(in.getString("user")));
            if (user == null || !user.optString("passwd").equals(in.optString("passwd"))) {
                throw new Failure(2, "用户名或密码错误");
            }
            return login(user);
        }
        case "userLogout":
            caller(in);
            tokens.remove(in.getString("token"));
            return out;
        case "userLoginExt": {
            String account = in.getString("type") + ":" + in.getString("user");
            JSONObject user = users.get(accounts.get(account));
            if (user == null) {
                user = newUser(account).put("userName", in.getString("user"))
                        .put("nickName", in.optString("nickName")).put("portrait", in.optString("url"));
            }
            return login(user);
        }
        // profile, friends, saved contacts
        case "setMyProfile": {
            JSONObject me = caller(in);
            JSONArray list = in.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                String name = list.getJSONObject(i).getString("name");
                Object value = list.getJSONObject(i).get("value");
                me.put(name, "dollars".equals(name) ? (Object) list.getJSONObject(i).getInt("value") : value);
            }
            return out;
        }
        case "getMyProfile":
            return out.put("profileData", userJson(caller(in)));
        case "getMyFriendList":
            return out.put("friends", usersJson(friendsOf(caller(in).getInt("userID"))));
        case "addFriends":
        case "deleteFriends": {
            Set<Integer> mine = friendsOf(caller(in).getInt("userID"));
            for (int id : ids(in.getJSONArray("friends"))) {
                find(users, id);
                if ("addFriends".equals(method)) {
                    mine.add(id);
                } else {
                    mine.remove(id);
                }
            }
            return out;
        }
        case "searchUser": {
            caller(in);
            String search = in.getString("search");
            List<Integer> found = new ArrayList<>();
            for (JSONObject user : users.values()) {
                for (String key : new String[] {"userID", "phoneNumber", "userName", "nickName"}) {
                    if (user.has(key) && !search.isEmpty() && user.get(key).toString().contains(search)) {
                        found.add(user.getInt("userID"));
                        break;
                    }
                }
            }
            return out.put("users", usersJson(found));
        }
        case "getUserInfo":
            caller(in);
            return out.put("profileData", userJson(find(users, in.optInt("friendUserID"))));
        case "getSubscriptionsFriends":
            return out.put("friends", new JSONArray(contactsOf(caller(in))));
        case "setSubscriptionsFriends": {
            List<JSONObject> saved = contactsOf(caller(in));
            apply(in.getJSONArray("friends"), saved, PERSON_KEYS);
            return out.put("friends", new JSONArray(saved));
        }
        // devices
        case "getMyDeviceList":
            return out.put("devices", devicesOf(caller(in)));
        case "addDevice": {
            JSONObject me = caller(in);
            JSONArray list = in.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                JSONObject device = copy(list.getJSONObject(i), new JSONObject(), "deviceSN", "deviceType", "manufactureCode")
                        .put("deviceID", id()).put("ownerUserID", me.getInt("userID"))
                        .put("gpsConnectionStatus", "offline").put("internetConnectionStatus", "offline");
                devices.put(device.getInt("deviceID"), device);
            }
            return out.put("devices", devicesOf(me));
        }
        case "deleteDevice": {
            JSONObject me = caller(in);
            JSONArray list = in.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                devices.remove(owned(devices, list.getJSONObject(i).optInt("ID"), "ownerUserID", me).getInt("deviceID"));
            }
            return out;
        }
        case "getMyDeviceInfo": {
            JSONObject device = owned(devices, in.optInt("deviceID"), "ownerUserID", caller(in));
            JSONObject location = copy(device, new JSONObject().put("lattitude", 0).put("longitude", 0), "lattitude", "longitude");
            return out.put("deviceInfo", new JSONObject(device.toString()).put("lastLocation", location));
        }
        case "setMyDeviceInfo": {
            JSONObject device = owned(devices, in.optInt("deviceID"), "ownerUserID", caller(in));
            JSONArray list = in.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                device.put(list.getJSONObject(i).getString("name"), list.getJSONObject(i).get("value"));
            }
            return out;
        }
        // activities
        case "getActivityList":
            return out.put("activities", activityList(caller(in), in));
        case "publishActivity":
        case "updateActivity": {
            JSONObject me = caller(in);
            JSONObject activity = "publishActivity".equals(method)
                    ? new JSONObject().put("id", id()).put("authorId", me.getInt("userID"))
                            .put("images", new JSONObject().put("list", new JSONArray()))
                    : owned(activities, in.optInt("activityId"), "authorId", me);
            JSONObject content = in.getJSONObject("content");
            copy(content, activity, "title", "price", "time", "location", "payMethod");
            copy(in, activity, "payMethod");
            activities.put(activity.getInt("id"), activity);
            return out.put("activityId", activity.getInt("id"));
        }
        case "attachActivityDetail": {
            JSONObject activity = owned(activities, in.optInt("activityId"), "authorId", caller(in));
            JSONObject detail = in.getJSONObject("detail");
            String url = detail.optString("conetent");
            if ("text".equals(detail.optString("type"))) {
                String page = "activity" + activity.getInt("id") + ".html";
                files.put(page, ("<html><body>" + url + "</body></html>").getBytes(StandardCharsets.UTF_8));
                url = base + "/materials/" + page;
            }
            activity.put("detail", url);
            return out.put("activityId", activity.getInt("id")).put("detail", url);
        }
        case "deleteActivity": {
            JSONObject activity = owned(activities, in.optInt("activityId"), "authorId", caller(in));
            activities.remove(activity.getInt("id"));
            return out.put("activityId", activity.getInt("id"));
        }
        case "likeActivity": {
            JSONObject me = caller(in);
            int id = find(activities, in.optInt("activityId")).getInt("id");
            likesOf("a" + id).add(me.getInt("userID"));
            return out.put("activityId", id);
        }
        case "getSubscriptions":
        case "joinActivity": {
            JSONObject me = caller(in);
            int id = find(activities, in.optInt("activityId")).getInt("id");
            Map<Integer, JSONObject> applied = applications.computeIfAbsent(id, k -> new HashMap<>());
            if ("joinActivity".equals(method)) {
                join(me, applied, in);
            }
            JSONObject mine = applied.get(me.getInt("userID"));
            out.put("activityId", id);
            if (mine != null) {
                copy(mine, out, "memo", "friends", "cars");
            }
            JSONArray others = new JSONArray();
            for (Map.Entry<Integer, JSONObject> e : applied.entrySet()) {
                if (e.getKey() != me.getInt("userID")) {
                    others.put(copy(e.getValue(), new JSONObject().put("userId", "" + e.getKey()), "friends", "cars"));
                }
            }
            out.put("others", others);
            if ("joinActivity".equals(method)) {
                out.put("savedFriends", new JSONArray(contactsOf(me)));
            }
            return out;
        }
        // fleets
        case "assembleFleet": {
            JSONObject me = caller(in);
            List<Integer> members = new ArrayList<>(new LinkedHashSet<>(ids(in.getJSONArray("members"))));
            members.remove((Integer) me.getInt("userID"));
            members.add(0, me.getInt("userID"));
            for (int id : members) {
                find(users, id);
            }
            JSONObject fleet = new JSONObject().put("fleetId", id()).put("fleetCaptainUserId", me.getInt("userID"))
                    .put("fleetName", in.optString("fleetName")).put("members", new JSONArray(members));
            fleets.put(fleet.getInt("fleetId"), fleet);
            notify(method, fleet, in, me, members);
            return out.put("fleetId", "" + fleet.getInt("fleetId"));
        }
        case "disbandFleet": {
            JSONObject me = caller(in);
            JSONObject fleet = owned(fleets, in.optInt("fleetId"), "fleetCaptainUserId", me);
            fleets.remove(fleet.getInt("fleetId"));
            notify(method, fleet, in, me, ids(fleet.getJSONArray("members")));
            return out.put("fleetId", "" + fleet.getInt("fleetId"));
        }
        case "inviteUsersIntoFleet":
        case "joinFleet":
        case "quitFleet":
        case "removeUsersFromFleet": {
            JSONObject me = caller(in);
            JSONObject fleet = find(fleets, in.optInt("fleetId"));
            List<Integer> members = ids(fleet.getJSONArray("members"));
            int myId = me.getInt("userID");
            if (!members.contains(myId)) {
                throw new Failure(6, "不是车队成员");
            }
            List<Integer> changed = new ArrayList<>();
            if ("inviteUsersIntoFleet".equals(method)) {
                for (int id : ids(in.getJSONArray("candidates"))) {
                    if (!members.contains(find(users, id).getInt("userID"))) {
                        members.add(id);
                        changed.add(id);
                    }
                }
            } else if ("joinFleet".equals(method)) {
                changed.add(myId);
            } else if ("quitFleet".equals(method)) {
                if (myId == fleet.getInt("fleetCaptainUserId")) {
                    throw new Failure(6, "队长不能退出车队");
                }
                members.remove((Integer) myId);
                changed.add(myId);
            } else {
                owned(fleets, fleet.getInt("fleetId"), "fleetCaptainUserId", me);
                for (int id : ids(in.getJSONArray("members"))) {
                    if (id != myId && members.remove((Integer) id)) {
                        changed.add(id);
                    }
                }
            }
            fleet.put("members", new JSONArray(members));
            notify(method, fleet, in, me, changed);
            return "joinFleet".equals(method) ? out.put("fleetId", "" + fleet.getInt("fleetId")) : out;
        }
        case "getMyFleetList": {
            int myId = caller(in).getInt("userID");
            JSONArray list = new JSONArray();
            for (JSONObject fleet : fleets.values()) {
                if (ids(fleet.getJSONArray("members")).contains(myId)) {
                    list.put(fleet);
                }
            }
            return out.put("fleets", list);
        }
        case "getMyFleetInfo":
            caller(in);
            return out.put("fleet", find(fleets, in.optInt("fleetId")));
        // sharings
        case "getSharingList": {
            JSONObject me = caller(in);
            JSONArray list = new JSONArray();
            for (JSONObject sharing : page(sharings.values(), in.getJSONObject("range"))) {
                int id = sharing.getInt("id");
                list.put(copy(sharing, new JSONObject(), "id", "title", "images", "tags", "when", "where")
                        .put("author", userJson(find(users, sharing.getInt("authorId"))))
                        .put("like", likesOf("s" + id).size()).put("comment", sharing.getJSONArray("comments").length())
                        .put("liked", "" + likesOf("s" + id).contains(me.getInt("userID"))));
            }
            return out.put("sharings", list);
        }
        case "publishSharing": {
            JSONObject me = caller(in);
            JSONObject draft = in.getJSONObject("sharing");
            JSONObject sharing = copy(draft, new JSONObject(), "title", "where", "tags")
                    .put("id", id()).put("authorId", me.getInt("userID")).put("when", now()).put("comments", new JSONArray())
                    .put("images", new JSONObject().put("cover", draft.opt("cover")).put("list", draft.optJSONArray("images")));
            sharings.put(sharing.getInt("id"), sharing);
            return out.put("sharingId", "" + sharing.getInt("id"));
        }
        case "deleteSharing": {
            JSONObject sharing = owned(sharings, in.optInt("sharingId"), "authorId", caller(in));
            sharings.remove(sharing.getInt("id"));
            return out.put("sharingId", "" + sharing.getInt("id"));
        }
        case "likeSharing":
        case "unlikeSharing": {
            JSONObject me = caller(in);
            Set<Integer> likers = likesOf("s" + find(sharings, in.optInt("sharingId")).getInt("id"));
            if ("likeSharing".equals(method)) {
                likers.add(me.getInt("userID"));
            } else {
                likers.remove(me.getInt("userID"));
            }
            return out;
        }
        case "getSharingLikeUserList": {
            caller(in);
            JSONObject sharing = find(sharings, in.optInt("sharingId"));
            return out.put("sharingId", "" + sharing.getInt("id")).put("users", usersJson(likesOf("s" + sharing.getInt("id"))));
        }
        case "commentSharing": {
            JSONObject me = caller(in);
            JSONObject sharing = find(sharings, in.optInt("sharingId"));
            String time = now();
            JSONObject comment = new JSONObject().put("commentId", "" + id()).put("userID", "" + me.getInt("userID"))
                    .put("content", in.getJSONObject("comment").optString("content")).put("createTime", time).put("updateTime", time);
            sharing.getJSONArray("comments").put(comment);
            return out.put("sharingId", "" + sharing.getInt("id")).put("commentId", comment.getString("commentId"));
        }
        case "uncommentSharing": {
            JSONObject me = caller(in);
            JSONObject sharing = find(sharings, in.optInt("sharingId"));
            JSONArray comments = sharing.getJSONArray("comments");
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                if (comment.getString("commentId").equals(in.optString("commentId"))) {
                    if (comment.getInt("userID") != me.getInt("userID") && sharing.getInt("authorId") != me.getInt("userID")) {
                        throw new Failure(6, "无权删除该评论");
                    }
                    comments.remove(i);
                    return out.put("sharingId", "" + sharing.getInt("id")).put("commentId", comment.getString("commentId"));
                }
            }
            throw new Failure(5, "评论不存在");
        }
        case "getSharingComments": {
            caller(in);
            JSONObject sharing = find(sharings, in.optInt("sharingId"));
            Set<Integer> authors = new LinkedHashSet<>();
            JSONArray comments = sharing.getJSONArray("comments");
            for (int i = 0; i < comments.length(); i++) {
                authors.add(comments.getJSONObject(i).getInt("userID"));
            }
            return out.put("sharingId", "" + sharing.getInt("id")).put("users", usersJson(authors)).put("comments", comments);
        }
        // tracks
        case "addTrack": {
            JSONObject me = caller(in);
            JSONObject track = copy(in.getJSONObject("trackInfo"), new JSONObject(), "title", "distance", "method", "terrain", "trackUrl", "thumbnailUrl")
                    .put("trackID", id()).put("userId", me.getInt("userID")).put("timeCreated", now());
            tracks.put(track.getInt("trackID"), track);
            return out.put("trackId", "" + track.getInt("trackID"));
        }
        case "deleteTrack": {
            JSONObject track = owned(tracks, in.optInt("trackId"), "userId", caller(in));
            tracks.remove(track.getInt("trackID"));
            return out.put("trackId", "" + track.getInt("trackID"));
        }
        case "getUserTrackList": {
            caller(in);
            JSONArray ids = new JSONArray();
            for (JSONObject track : tracks.values()) {
                if (track.getInt("userId") == in.optInt("userId")) {
                    ids.put("" + track.getInt("trackID"));
                }
            }
            return out.put("trackId", ids);
        }
        case "getTrackInfo": {
            caller(in);
            JSONArray list = new JSONArray();
            for (int id : ids(in.getJSONArray("trackId"))) {
                list.put(find(tracks, id));
            }
            return out.put("trackInfo", list);
        }
        default:
            throw new Failure(7, "unknown method " + method);
        }
    }

    /** Applies a join request (memo, added/changed/dropped persons and cars) to the caller's application. */
    private void join(JSONObject me, Map<Integer, JSONObject> applied, JSONObject in) throws JSONException {
        int myId = me.getInt("userID");
        JSONObject mine = applied.computeIfAbsent(myId, k -> new JSONObject());
        List<JSONObject> persons = list(mine.optJSONArray("friends")), cars = list(mine.optJSONArray("cars"));
        JSONArray changes = in.optJSONArray("friends");
        for (int i = 0; changes != null && i < changes.length(); i++) {
            JSONObject change = changes.getJSONObject(i);
            // the applicant's own entry is the first one added, with id 0
            if (persons.isEmpty() && "add".equals(change.optString("action"))) {
                persons.add(copy(change, new JSONObject().put("id", 0), PERSON_KEYS));
            } else {
                apply(new JSONArray().put(change), persons, PERSON_KEYS);
            }
        }
        apply(in.optJSONArray("cars"), cars, CAR_KEYS);
        mine.put("memo", in.optString("memo")).put("friends", new JSONArray(persons)).put("cars", new JSONArray(cars));
        if (!persons.isEmpty()) {
            persons.get(0).put("memo", in.optString("memo"));
        }
        // applicants other than oneself are kept as saved contacts for later applications
        List<JSONObject> saved = contactsOf(me);
        for (JSONObject person : persons) {
            JSONObject contact = find(saved, person.getInt("id"));
            if (contact != null) {
                copy(person, contact, PERSON_KEYS);
            } else if (person.getInt("id") != 0) {
                saved.add(copy(person, new JSONObject(), "id", "realName", "nickName", "citizenID", "phoneNumber"));
            }
        }
        if (persons.isEmpty()) {
            applied.remove(myId);
        }
        int heads = 0, seats = 0, carCount = 0;
        for (JSONObject application : applied.values()) {
            heads += application.getJSONArray("friends").length();
            carCount += application.getJSONArray("cars").length();
            for (int i = 0; i < application.getJSONArray("cars").length(); i++) {
                seats += application.getJSONArray("cars").getJSONObject(i).optInt("availableSeats");
            }
        }
        activities.get(in.getInt("activityId")).put("capacity", new JSONObject().put("cars", carCount).put("heads", heads).put("seats", seats));
    }

    /** Applies add/update/delete changes to a list of entries that carry ids; added ones get new ids. */
    private void apply(JSONArray changes, List<JSONObject> entries, String[] keys) throws JSONException {
        for (int i = 0; changes != null && i < changes.length(); i++) {
            JSONObject change = changes.getJSONObject(i);
            JSONObject entry = find(entries, change.optInt("id", -1));
            if ("delete".equals(change.optString("action"))) {
                entries.remove(entry);
            } else if (entry != null) {
                copy(change, entry, keys);
            } else {
                int id = change.optInt("id", -1);
                entries.add(copy(change, new JSONObject().put("id", id > 0 && "update".equals(change.optString("action")) ? id : id()), keys));
            }
        }
    }

    private JSONArray activityList(JSONObject me, JSONObject in) throws JSONException {
        int myId = me.getInt("userID");
        String scope = in.optString("filterGroupType");
        String city = in.optJSONObject("location") == null ? "all" : in.getJSONObject("location").optString("src", "all");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject activity : activities.values()) {
            int id = activity.getInt("id");
            String src = activity.optJSONObject("location") == null ? "" : activity.getJSONObject("location").optString("src");
            boolean inScope = "publishedByMe".equals(scope) ? activity.getInt("authorId") == myId
                    : "subscribedBy".equals(scope) ? applications.containsKey(id) && applications.get(id).containsKey(myId)
                    : !"likedBy".equals(scope) || likesOf("a" + id).contains(myId);
            if (inScope && ("all".equals(city) || city.isEmpty() || src.contains(city.replace("%", "")))) {
                matching.add(activity);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject activity : page(matching, in.getJSONObject("range"))) {
            int id = activity.getInt("id");
            JSONObject item = copy(activity, new JSONObject(), "id", "title", "price", "payMethod", "location", "images", "detail", "time")
                    .put("author", userJson(find(users, activity.getInt("authorId"))))
                    .put("capacity", activity.has("capacity") ? activity.get("capacity") : new JSONObject().put("cars", 0).put("heads", 0).put("seats", 0))
                    .put("like", likesOf("a" + id).size()).put("liked", likesOf("a" + id).contains(myId));
            if (!item.has("location")) {
                item.put("location", new JSONObject());
            }
            list.put(item);
        }
        return list;
    }

    /** Entries by id around a reference: "older" gives ids up to it, newest first; "newer" ids from it on. */
    private static List<JSONObject> page(Collection<JSONObject> items, JSONObject range) throws JSONException {
        String ref = range.optString("referenceId", "head");
        boolean newer = "newer".equals(range.optString("direction"));
        long refId = "head".equals(ref) ? Long.MAX_VALUE : "tail".equals(ref) ? Long.MIN_VALUE : Long.parseLong(ref);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            long id = item.optInt("id");
            if (newer ? id >= refId : id <= refId) {
                list.add(item);
            }
        }
        list.sort((a, b) -> newer ? a.optInt("id") - b.optInt("id") : b.optInt("id") - a.optInt("id"));
        String size = range.optString("size", "all");
        if (size.matches("\\d+") && list.size() > Integer.parseInt(size)) {
            list = new ArrayList<>(list.subList(0, Integer.parseInt(size)));
        }
        if (newer) {
            Collections.reverse(list);
        }
        return list;
    }

    private void notify(String method, JSONObject fleet, JSONObject in, JSONObject me, List<Integer> ids) {
        if (fleetListener != null) {
            fleetListener.onFleetChanged(method, fleet, in, me.optInt("userID"), ids);
        }
    }

    /** The members of a fleet, none when it does not exist. */
    public synchronized List<Integer> fleetMembers(int fleetId) {
        try {
            return fleets.containsKey(fleetId) ? ids(fleets.get(fleetId).getJSONArray("members")) : new ArrayList<>();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a request acts for: its token's user, or the user whose id the token holds. */
    private JSONObject caller(JSONObject in) {
        String token = in.optString("token");
        Integer id = tokens.get(token);
        if (id == null && token.matches("\\d{1,9}")) {
            id = Integer.valueOf(token);
        }
        JSONObject user = id == null ? null : users.get(id);
        if (user == null) {
            throw new Failure(1, "请先登录");
        }
        return user;
    }

    /** A member of a table that must exist and belong to the caller (by the given owner key). */
    private static JSONObject owned(Map<Integer, JSONObject> table, int id, String ownerKey, JSONObject me) {
        JSONObject entry = find(table, id);
        if (entry.optInt(ownerKey) != me.optInt("userID")) {
            throw new Failure(6, "无权操作");
        }
        return entry;
    }

    private static JSONObject find(Map<Integer, JSONObject> table, int id) {
        JSONObject entry = table.get(id);
        if (entry == null) {
            throw new Failure(5, "不存在: " + id);
        }
        return entry;
    }

    private static JSONObject find(List<JSONObject> entries, int id) {
        for (JSONObject entry : entries) {
            if (entry.optInt("id", -1) == id) {
                return entry;
            }
        }
        return null;
    }

    private JSONObject newUser(String account) throws JSONException {
        JSONObject user = new JSONObject().put("userID", id()).put("user", account);
        users.put(user.getInt("userID"), user);
        accounts.put(account, user.getInt("userID"));
        return user;
    }

    private JSONObject login(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getInt("userID"));
        return copy(user, new JSONObject().put("token", token), "user", "userID", "userName", "nickName", "portrait", "sex", "location", "signature");
    }

    private JSONObject userJson(JSONObject user) throws JSONException {
        int id = user.getInt("userID");
        int fans = 0;
        for (Set<Integer> set : friends.values()) {
            fans += set.contains(id) ? 1 : 0;
        }
        return copy(user, new JSONObject(), USER_KEYS).put("fans", fans).put("follows", friendsOf(id).size());
    }

    private JSONArray usersJson(Collection<Integer> ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int id : ids) {
            if (users.containsKey(id)) {
                list.put(userJson(users.get(id)));
            }
        }
        return list;
    }

    private JSONArray devicesOf(JSONObject me) {
        JSONArray list = new JSONArray();
        for (JSONObject device : devices.values()) {
            if (device.optInt("ownerUserID") == me.optInt("userID")) {
                list.put(device);
            }
        }
        return list;
    }

    private Set<Integer> friendsOf(int id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private List<JSONObject> contactsOf(JSONObject me) {
        return contacts.computeIfAbsent(me.optInt("userID"), k -> new ArrayList<>());
    }

    private Set<Integer> likesOf(String key) {
        return likes.computeIfAbsent(key, k -> new HashSet<>());
    }

    private int id() {
        return nextId++;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<Integer> ids(JSONArray array) throws JSONException {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(Integer.parseInt(array.get(i).toString().trim()));
        }
        return ids;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            if (from.has(key) && !from.isNull(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
