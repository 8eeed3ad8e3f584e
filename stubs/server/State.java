/*
 * Stand-in for the app's backend: everything the stand-in server knows, kept in memory
 * and written as one JSON file to the data folder when one is given. Fields are public so that a
 * test in the same JVM can change them by its own code (e.g. raise a user's VIP level or mark an
 * order paid); hold the lock (synchronized on this object) while doing so.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class State {
    static final long DAY = 24L * 3600 * 1000;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public int nextId = 1000;
    public List<User> users = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Role> roles = new ArrayList<>();
    public List<Token> tokens = new ArrayList<>();
    public List<SmsCode> codes = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Photo> photos = new ArrayList<>();
    public List<SubAlbum> subAlbums = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Coop> coops = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Cred> creds = new ArrayList<>();
    public List<JsonObject> scans = new ArrayList<>();
    public Version version = new Version();
    public String helpUrl = "https://faq.photoshare.example/help/";
    /** Dashboard banners: image name under /files/banner/ and where a tap leads. */
    public List<JsonObject> covers = new ArrayList<>();
    /** How long an AI retouch or a video transcoding takes. */
    public long processMillis = 3000;

    public static class User {
        public int id;
        public String phone, areaCode, pwd, userName = "", avatarUrl = "";
        /** VIP level (0, 50, 100, 200, 300) and its end in epoch ms; 0 = no end date. */
        public int vipLevel;
        public long vipEnd;
        public int trialTimes = 1, modifyTimes = 1;
        public String wxUserName = "", wxPrincipalName;
        public long createdAt, cancelAt;
        public int standardCreated, makeupUsed;
        public long imageTraffic, videoTraffic;
        public List<JsonObject> freeLog = new ArrayList<>();
    }

    /** A team account; every user has one main account (main = 1) created with the user. */
    public static class Account {
        public int id, ownerId, roleId, main, enabled = 1;
        public String userName, pwd, nickName = "", avatarUrl = "";
    }

    /** A team role; own/others name the TeamPermissionTable entries granted on the account's own albums / on others'. */
    public static class Role {
        public int id, ownerId;
        public String name, description = "", color = "AAAAAA";
        public List<String> own = new ArrayList<>(), others = new ArrayList<>();
    }

    public static class Token {
        public String token;
        public int userId, accountId;
        public boolean team;
        public long createdAt;
    }

    public static class SmsCode {
        public String phone, purpose, code;
        public long sentAt;
    }

    public static class Album {
        public int id, ownerId, creatorAccountId, top;
        public String uuid;
        public long createdAt, topAt, timerStart;
        /** null = standard album; 0 = paid HD, 1 = paid SD (LivePayLog.live_type). */
        public Integer liveType;
        /** The scalar fields of LiveSettingDetails as saved by the modify calls. */
        public JsonObject f = new JsonObject();
        public List<Integer> accountIds = new ArrayList<>(), memberIds = new ArrayList<>();
        public List<JsonObject> videos = new ArrayList<>();
        /** Watermarks uploaded on the web (WatermarkInfo list). */
        public JsonArray watermarks = new JsonArray();
    }

    public static class Photo {
        public int id, workId, width, height, showType, visible, makeup, subAlbumId, top;
        public String url, originalUrl, fileName, photoTime, uploaderName;
        public long fileSize, uploadedAt, topAt, makeupAt;
    }

    public static class SubAlbum {
        public int id, workId, sequence;
        public String name;
    }

    public static class Category {
        public int id, ownerId, sequence;
        public String name, coverUrl;
    }

    /** A cooperator: saved by a user (workId 0) or attached to an album (workId > 0). */
    public static class Coop {
        public int id, ownerId, workId, sequence;
        public String logo_url = "", name = "", phone = "", wechat = "", weibo = "", address = "", description = "";
    }

    /** A team member shown on the user's homepage (User.Teammate); made in the companion app. */
    public static class Member {
        public int id, ownerId;
        public String name, job = "", avatar_url = "", description = "";
        public JsonArray works = new JsonArray();
    }

    public static class Order {
        public int id, userId, orderId, payType, validMonth;
        public String kind;
        public boolean paid;
        public long createdAt;
    }

    public static class Cred {
        public String secretId, secretKey, sessionToken, tokenKey;
        public int userId;
        public long start, expire;
    }

    public static class Version {
        public String bb = "1.2.3", minimum = "1.0.0", title = "发现新版本", updateInfo = "修复已知问题";
    }

    int id() {
        return nextId++;
    }

    /** Small seed of what the app cannot create itself: a team owner with one sub-account and its
     * role (for team login), two homepage team members, the version info and two banners. */
    static State seed() {
        State s = new State();
        User owner = new User();
        owner.id = s.id();
        owner.phone = "13800000000";
        owner.areaCode = "+86";
        owner.pwd = BackendServer.md5("123456");
        owner.userName = "星河团队";
        owner.avatarUrl = "";
        s.users.add(owner);
        s.mainAccount(owner);
        Role role = new Role();
        role.id = s.id();
        role.ownerId = owner.id;
        role.name = "摄影师";
        role.color = "70D0CF";
        role.own = new ArrayList<>(List.of("WORK_LIVE_IMAGE_SET_COVER", "WORK_LIVE_IMAGE_MOVE",
                "WORK_LIVE_IMAGE_MODIFY_VISIBLE", "WORK_LIVE_IMAGE_MAKEUP", "WORK_LIVE_IMAGE_DELETE",
                "WORK_LIVE_IMAGE_UPLOAD", "WORK_LIVE_ADD_SUB_ALBUM", "WORK_LIVE_MODIFY_INFO",
                "WORK_LIVE_MODIFY_SUB_ALBUM", "WORK_LIVE_ADD", "WORK_LIVE_MODULE"));
        role.others = new ArrayList<>(List.of("WORK_LIVE_IMAGE_UPLOAD", "WORK_LIVE_MODULE"));
        s.roles.add(role);
        Account sub = new Account();
        sub.id = s.id();
        sub.ownerId = owner.id;
        sub.roleId = role.id;
        sub.userName = "photo01";
        sub.pwd = BackendServer.md5("123456");
        sub.nickName = "摄影师小王";
        s.accounts.add(sub);
        for (String[] m : new String[][]{{"王摄影", "摄影师"}, {"李修图", "修图师"}}) {
            Member member = new Member();
            member.id = s.id();
            member.ownerId = owner.id;
            member.name = m[0];
            member.job = m[1];
            s.members.add(member);
        }
        s.covers.add(cover("1.png", "https://customer.photoshare.example/post/?article_id=253"));
        s.covers.add(cover("2.png", "open://selmetia"));
        return s;
    }

    private static JsonObject cover(String image, String jump) {
        JsonObject o = new JsonObject();
        o.addProperty("image", image);
        o.addProperty("jump_url", jump);
        return o;
    }

    Account mainAccount(User u) {
        for (Account a : accounts) if (a.ownerId == u.id && a.main == 1) return a;
        Account a = new Account();
        a.id = id();
        a.ownerId = u.id;
        a.main = 1;
        a.userName = u.phone;
        accounts.add(a);
        return a;
    }

    public User user(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public Album album(int id) {
        for (Album a : albums) if (a.id == id) return a;
        return null;
    }

    Account account(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    Role role(int id) {
        for (Role r : roles) if (r.id == id) return r;
        return null;
    }

    Photo photo(int id) {
        for (Photo p : photos) if (p.id == id) return p;
        return null;
    }

    static State load(Path file) throws IOException {
        if (file == null || !Files.exists(file)) return seed();
        return GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), State.class);
    }

    void save(Path file) throws IOException {
        if (file == null) return;
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        Files.writeString(tmp, GSON.toJson(this), StandardCharsets.UTF_8);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
