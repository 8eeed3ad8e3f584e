/*
 * Stand-in for the app's backend: the endpoints of api/*.kt, one handler each, working
 * on State. Paths are relative to /api/p/ or /api/t/; the handler's return value becomes "datas"
 * (a Page also fills "pager"), a Biz becomes status "fail" with its message as "errmsg".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import server.State.Account;
import server.State.Album;
import server.State.Coop;
import server.State.Photo;
import server.State.SubAlbum;
import server.State.User;

final class Api {
    interface Handler {
        Object on(Call c);
    }

    static final class Endpoint {
        final boolean open;
        final Handler handler;

        Endpoint(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    /** A business failure: status "fail" with this errmsg. */
    static final class Biz extends RuntimeException {
        Biz(String message) {
            super(message);
        }
    }

    static final class Page {
        final List<?> items;
        final int index, size, total;

        Page(List<?> items, int index, int size, int total) {
            this.items = items;
            this.index = index;
            this.size = size;
            this.total = total;
        }
    }

    /** One request: its fields, and the session its token belongs to (user = the owner in team mode). */
    static final class Call {
        final JsonObject p;
        final String token;
        /** Sent under /api/t/: only a sub-account's token is good there, only a personal one under /api/p/. */
        boolean team;
        State.Token tok;
        User user;
        Account account;

        Call(JsonObject p, String token) {
            this.p = p;
            this.token = token;
        }

        boolean has(String k) {
            return p.has(k) && !p.get(k).isJsonNull();
        }

        String s(String k) {
            if (!has(k)) return "";
            JsonElement e = p.get(k);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long l(String k) {
            try {
                return (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k) {
            return (int) l(k);
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonArray arr(String k) {
            return has(k) && p.get(k).isJsonArray() ? p.get(k).getAsJsonArray() : new JsonArray();
        }

        /** Ids from a JSON array of numbers or of objects with "id", or from "1,2,3". */
        List<Integer> ids(String k) {
            List<Integer> out = new ArrayList<>();
            if (has(k) && p.get(k).isJsonArray()) {
                for (JsonElement e : p.get(k).getAsJsonArray()) {
                    JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
                    if (v != null && v.isJsonPrimitive()) out.add((int) v.getAsDouble());
                }
            } else {
                for (String part : s(k).replaceAll("[\\[\\]\\s]", "").split(","))
                    if (!part.isEmpty()) out.add((int) Double.parseDouble(part));
            }
            return out;
        }
    }

    /** TeamPermissionTable's entries, in its order. */
    private static final String[] PERMISSIONS = {"DEFAULT", "WORK_LIVE_IMAGE_SET_COVER", "WORK_LIVE_IMAGE_MOVE",
            "WORK_LIVE_IMAGE_MODIFY_VISIBLE", "WORK_LIVE_IMAGE_MODIFY_REMARKS", "WORK_LIVE_IMAGE_MAKEUP",
            "WORK_LIVE_IMAGE_REPLACE", "WORK_LIVE_IMAGE_DELETE", "WORK_LIVE_IMAGE_UPLOAD", "WORK_LIVE_ADD_SUB_ALBUM",
            "WORK_LIVE_MODIFY_VIDEO", "WORK_LIVE_MODIFY_MAKEUP", "WORK_LIVE_MODIFY_WATERMARK",
            "WORK_LIVE_MODIFY_COOPERATION", "WORK_LIVE_MODIFY_SPLASH", "WORK_LIVE_MODIFY_PROPS", "WORK_LIVE_MODIFY_INFO",
            "WORK_LIVE_MODIFY_ACCOUNTS", "WORK_LIVE_MODIFY_CATEGORY", "WORK_LIVE_MODIFY_PWD",
            "WORK_LIVE_MODIFY_SUB_ALBUM", "WORK_LIVE_DELETE", "WORK_LIVE_ADD", "WORK_LIVE_MODULE"};

    /** Per VIP level: storage MB, image traffic MB, video traffic MB, free standard albums, AI retouches. */
    private static final long[][] QUOTA = {
            {0, 1024, 1024, 0, 0, 0},
            {50, 10240, 10240, 1024, 0, 100},
            {100, 51200, 51200, 5120, 0, 500},
            {200, 204800, 204800, 20480, 100, 2000},
            {300, 512000, 512000, 51200, 300, 5000},
    };
    private static final long MB = 1024 * 1024;
    /** Standard albums: the validity clock starts past 50 photos and runs 15 days (the app's notice); paid ones: first photo, a year. */
    private static final int STANDARD_THRESHOLD = 50, STANDARD_DAYS = 15, PAID_DAYS = 365;
    private static final int STANDARD_CAPACITY = 3000, PAID_CAPACITY = 100000;

    /** LiveSettingDetails' stored fields with their defaults (their types decide how a saved value is read). */
    private static final JsonObject DEFAULTS = new JsonObject();
    /** What work/live/base/modify may change. */
    private static final String[] MODIFIABLE = {"title", "live_address", "live_description", "live_start_time",
            "live_end_time", "work_category_id", "create_time", "read_count_multiple", "is_order_open", "is_contact_open",
            "enable_cover_carousels", "user_set_category", "is_participate_visible_only", "is_open_pwd", "pwd",
            "is_image_default_visible", "downloadable_type", "photo_price"};
    private static final String[] COOP_FIELDS = {"logo_url", "name", "phone", "wechat", "weibo", "address", "description"};

    static {
        Object[] d = {"title", "", "create_time", 0L, "user_set_category", 0, "live_start_time", 0L, "live_end_time", 0L,
                "live_address", "", "live_description", "", "work_category_id", 0, "is_order_open", 0, "is_contact_open", 0,
                "enable_cover_carousels", 0, "read_count_multiple", 1, "cover_url", "", "cover_url_src", "",
                "live_watermark_type", 0, "is_image_default_visible", 1, "is_show_splash", 0, "splash_url", "",
                "splash_duration", 3, "is_open_pwd", 0, "pwd", "", "is_participate_visible_only", 0, "image_order", 0,
                "is_pfop", 0, "live_pay_type", 0, "downloadable_type", 0, "photo_price", 0.0, "photo_purchase_income", 0.0,
                "video_type", 0, "video_url", "", "video_ply_url", "", "live_logo_url", "", "read_count", 0, "comment_count", 0};
        for (int i = 0; i < d.length; i += 2)
            DEFAULTS.add((String) d[i], d[i + 1] instanceof String ? new JsonPrimitive((String) d[i + 1])
                    : new JsonPrimitive((Number) d[i + 1]));
    }

    final Map<String, Endpoint> endpoints = new HashMap<>();
    private final BackendServer srv;
    private final State st;

    Api(BackendServer srv) {
        this.srv = srv;
        this.st = srv.state;
        accountEndpoints();
        albumEndpoints();
        photoEndpoints();
    }

    private void open(String path, Handler h) {
        endpoints.put(path, new Endpoint(true, h));
    }

    private void on(String path, Handler h) {
        endpoints.put(path, new Endpoint(false, h));
    }

    /** Finds the token's session; false when a login is needed and the token is missing or stale. */
    boolean authorize(Call c, Endpoint e) {
        long now = now();
        for (User u : new ArrayList<>(st.users)) if (u.cancelAt > 0 && now > u.cancelAt + 3 * State.DAY) removeUser(u);
        for (State.Token t : st.tokens) {
            if (t.token.equals(c.token) && t.team == c.team) {
                c.tok = t;
                c.user = st.user(t.userId);
                c.account = st.account(t.accountId);
            }
        }
        return e.open || (c.user != null && c.account != null && c.account.enabled == 1);
    }

    // ---- accounts, team, dashboard, payment ----

    private void accountEndpoints() {
        open("sms/register/app/v3", c -> {
            String phone = phone(c);
            if (!BackendServer.signatureValid(phone, c.s("verify_key"), c.s("verify_content")))
                throw new Biz("请求校验失败，请重试");
            if (st.user(phone) != null) throw new Biz("该手机号已注册");
            return sms(phone, "register");
        });
        open("user/register/v3/next", c -> {
            if (st.user(phone(c)) != null) throw new Biz("该手机号已注册");
            checkCode(c, "register", false);
            return null;
        });
        open("user/register/v3/finish", c -> {
            String phone = phone(c);
            if (st.user(phone) != null) throw new Biz("该手机号已注册");
            if (c.s("pwd").isEmpty()) throw new Biz("请输入密码");
            checkCode(c, "register", true);
            User u = new User();
            u.id = st.id();
            u.phone = phone;
            u.areaCode = c.s("area_code");
            u.pwd = c.s("pwd");
            u.createdAt = now();
            st.users.add(u);
            st.mainAccount(u);
            return null;
        });
        open("sms/reset/password/v3", c -> {
            if (st.user(phone(c)) == null) throw new Biz("该手机号未注册");
            return sms(phone(c), "reset");
        });
        open("user/reset/password/v2", c -> {
            User u = st.user(phone(c));
            if (u == null) throw new Biz("该手机号未注册");
            if (c.s("pwd").isEmpty()) throw new Biz("请输入密码");
            checkCode(c, "reset", true);
            u.pwd = c.s("pwd");
            st.tokens.removeIf(t -> t.userId == u.id);
            return null;
        });
        open("liveapp/login", c -> {
            User u = st.user(phone(c));
            if (u == null || !u.pwd.equals(c.s("pwd")) || !sameArea(u, c)) throw new Biz("手机号或密码错误");
            return Map.of("token", token(u, st.mainAccount(u), false));
        });
        open("login", c -> {
            User owner = st.user(phone(c));
            Account a = owner == null ? null : st.accounts.stream().filter(x -> x.ownerId == owner.id && x.main == 0
                    && x.userName.equals(c.s("user_name"))).findFirst().orElse(null);
            if (a == null || !a.pwd.equals(c.s("pwd")) || !sameArea(owner, c)) throw new Biz("账号或密码错误");
            if (a.enabled != 1) throw new Biz("该账号已被停用");
            return Map.of("token", token(owner, a, true));
        });
        on("user/details", c -> userInfo(c.user));
        on("user/modify", c -> {
            if (c.has("user_name") && c.s("user_name").isBlank()) throw new Biz("请输入昵称");
            // A team sub-account changes its own name and avatar, not the owner's.
            if (c.account.main == 0) {
                if (c.has("user_name")) c.account.nickName = c.s("user_name").trim();
                if (c.has("avatar_url")) c.account.avatarUrl = c.s("avatar_url");
                return null;
            }
            if (c.has("user_name")) c.user.userName = c.s("user_name").trim();
            if (c.has("avatar_url")) c.user.avatarUrl = c.s("avatar_url");
            return null;
        });
        on("user/getCancelRules", c -> cancelRules(c.user));
        on("user/createUserCancelLog", c -> {
            if (c.account.main == 0) throw new Biz("子账号不能注销账号");
            Map<String, Object> rules = cancelRules(c.user);
            if (rules.get("no_withdrawal") != Boolean.TRUE) throw new Biz("账号内财产未结清");
            if (rules.get("no_progress_order") != Boolean.TRUE) throw new Biz("账号内交易未结清");
            if (rules.get("no_platform_power") != Boolean.TRUE) throw new Biz("其他平台权限未解除");
            if (c.user.cancelAt == 0) c.user.cancelAt = now();
            return null;
        });
        open("user/getNowAndroidVersionName", c -> st.version.bb);
        on("work/getLiveWorkLogList", c -> c.user.freeLog.stream().map(e -> {
            Album a = st.album(e.get("work_id").getAsInt());
            int overload = a == null ? 4 : overload(a)[0];
            return m("work_id", e.get("work_id").getAsInt(), "overload_num", overload,
                    "title", a == null ? e.get("title").getAsString() : str(a, "title"),
                    "text", a == null ? "相册已删除" : "使用1次免费创建次数",
                    "image_text", "已上传" + (a == null ? 0 : photosOf(a).size()) + "张",
                    "createdAt", iso(e.get("createdAt").getAsLong()));
        }).collect(Collectors.toList()));
        on("work/getLiveFreeTimes", c -> m("amount", freeAlbums(c.user), "hd_amount", pendingPaid(c.user, 0),
                "cq_amount", pendingPaid(c.user, 1)));
        on("user/homepage/getTeamMembers", c -> st.members.stream()
                .filter(x -> x.ownerId == c.user.id && ("true".equals(c.s("doNotFilter")) || x.works.size() > 0))
                .collect(Collectors.toList()));
        on("user/order/storage/expired/v2", c -> storage(c.user));

        on("getPermissions", c -> {
            State.Role role = st.role(c.account.roleId);
            Map<String, Object> table = new LinkedHashMap<>();
            for (String k : PERMISSIONS) {
                boolean own = c.account.main == 1 || (role != null && role.own.contains(k));
                boolean others = c.account.main == 1 || (role != null && role.others.contains(k));
                table.put(k, m("code", k, "auth_code", own ? 1 : 0, "neighbor_auth_code", others ? 1 : 0));
            }
            return table;
        });
        on("team/getAccountDetail", c -> m("nick_name", nick(c.account), "tb_team_role", roleInfo(c.account)));
        on("team/getTeamAccountsForLive", c -> st.accounts.stream()
                .filter(a -> a.ownerId == c.user.id && a.enabled == 1)
                .filter(a -> nick(a).contains(c.s("keywords")) || a.userName.contains(c.s("keywords")))
                .sorted(Comparator.comparingInt((Account a) -> -a.main).thenComparingInt(a -> a.id))
                .map(a -> m("id", a.id, "user_name", a.userName, "nick_name", nick(a), "avatar_url", avatar(a),
                        "is_enable", a.enabled, "team_role_id", a.roleId, "user_id", a.ownerId, "is_main", a.main,
                        "tb_team_role", a.main == 1 ? null : roleInfo(a), "is_me", a.id == c.account.id))
                .collect(Collectors.toList()));

        on("liveapp/getDashboardIndex", c -> m("covers", st.covers.stream().map(x -> m("url",
                srv.baseUrl() + "/files/banner/" + x.get("image").getAsString(), "jump_url",
                x.get("jump_url").getAsString())).collect(Collectors.toList())));
        open("liveApp/launch/data", c -> {
            String client = c.s("version");
            boolean update = compareVersions(client, st.version.bb) < 0;
            return m("bb", m("bb", st.version.bb, "title", st.version.title, "update_info", st.version.updateInfo,
                    "is_update", update, "is_force_update", update && compareVersions(client, st.version.minimum) < 0,
                    "url", srv.baseUrl() + "/files/apk/uploader-" + st.version.bb + ".apk"), "help_url", st.helpUrl);
        });

        on("user/traffic/image/createOrderPayment/v2", c -> pay(c, "image"));
        on("user/traffic/video/createOrderPayment/v2", c -> pay(c, "video"));
        on("user/storage/createOrderPayment/v2", c -> pay(c, "storage"));
        on("vip/createPaymentUpForApp", c -> pay(c, "vip"));
    }

    private Object sms(String phone, String purpose) {
        st.codes.removeIf(k -> k.phone.equals(phone) && k.purpose.equals(purpose));
        State.SmsCode k = new State.SmsCode();
        k.phone = phone;
        k.purpose = purpose;
        k.code = String.format("%06d", BackendServer.randomInt(1_000_000));
        k.sentAt = now();
        st.codes.add(k);
        srv.sendSms(phone, k.code);
        return null;
    }

    /** A code is good for 10 minutes; registration/reset uses it up. */
    private void checkCode(Call c, String purpose, boolean useUp) {
        String phone = phone(c);
        State.SmsCode k = st.codes.stream().filter(x -> x.phone.equals(phone) && x.purpose.equals(purpose))
                .findFirst().orElse(null);
        if (k == null || !k.code.equals(c.s("code").trim())) throw new Biz("验证码错误");
        if (now() - k.sentAt > 10 * 60_000) throw new Biz("验证码已过期，请重新获取");
        if (useUp) st.codes.remove(k);
    }

    private static String phone(Call c) {
        String phone = c.s("phone").trim();
        if (phone.isEmpty()) throw new Biz("请输入手机号");
        return phone;
    }

    private static boolean sameArea(User u, Call c) {
        return c.s("area_code").isEmpty() || u.areaCode == null || u.areaCode.equals(c.s("area_code"));
    }

    private String token(User u, Account a, boolean team) {
        State.Token t = new State.Token();
        t.token = BackendServer.random(20);
        t.userId = u.id;
        t.accountId = a.id;
        t.team = team;
        t.createdAt = now();
        st.tokens.add(t);
        return t.token;
    }

    private Map<String, Object> userInfo(User u) {
        int level = level(u);
        return m("id", u.id, "user_name", u.userName, "avatar_url", u.avatarUrl, "is_vip", level > 0 ? 1 : 0,
                "vip_level", level, "vip_end_date", level > 0 && u.vipEnd > 0 ? date(u.vipEnd) : null,
                "tb_user_homepage_appends", m("wx_user_name", u.wxUserName), "wx_principal_name", u.wxPrincipalName,
                "can_add_free_live", u.trialTimes, "can_modify_free_live", u.modifyTimes);
    }

    private Map<String, Object> cancelRules(User u) {
        double income = st.albums.stream().filter(a -> a.ownerId == u.id)
                .mapToDouble(a -> a.f.has("photo_purchase_income") ? a.f.get("photo_purchase_income").getAsDouble() : 0).sum();
        boolean ordering = st.orders.stream().anyMatch(o -> o.userId == u.id && !o.paid && now() - o.createdAt < 30 * 60_000);
        boolean subAccounts = st.accounts.stream().anyMatch(a -> a.ownerId == u.id && a.main == 0 && a.enabled == 1);
        return m("no_withdrawal", income <= 0, "no_progress_order", !ordering, "no_platform_power", !subAccounts);
    }

    /** The VIP level in force: none once its end date has passed. */
    static int level(User u) {
        return u.vipEnd == 0 || u.vipEnd > now() ? u.vipLevel : 0;
    }

    private static long quota(User u, int column) {
        long[] row = QUOTA[0];
        for (long[] r : QUOTA) if (r[0] <= level(u)) row = r;
        return row[column];
    }

    private int freeAlbums(User u) {
        return (int) Math.max(0, quota(u, 4) - u.standardCreated);
    }

    private int makeupRoom(User u) {
        return (int) Math.max(0, quota(u, 5) - u.makeupUsed);
    }

    private long pendingPaid(User u, int liveType) {
        return st.albums.stream().filter(a -> a.ownerId == u.id && a.liveType != null && a.liveType == liveType
                && overload(a)[0] == 1).count();
    }

    private boolean lapsed(User u) {
        return u.vipLevel > 0 && u.vipEnd != 0 && u.vipEnd < now();
    }

    private long usedStorage(User u) {
        long used = 0;
        for (Album a : st.albums) {
            if (a.ownerId != u.id) continue;
            for (Photo p : photosOf(a)) used += p.fileSize;
            for (JsonObject v : a.videos) used += v.has("size") ? v.get("size").getAsLong() : 0;
        }
        return used;
    }

    private Map<String, Object> storage(User u) {
        int expired = lapsed(u) ? 1 : 0;
        return m("is_storage_expired", expired, "is_image_traffic_expired", expired, "is_video_traffic_expired", expired,
                "can_use_storage", toMb(quota(u, 1) * MB - usedStorage(u)),
                "can_use_image_traffic", toMb(quota(u, 2) * MB - u.imageTraffic),
                "can_use_video_traffic", toMb(quota(u, 3) * MB - u.videoTraffic),
                "video_expire_day", expired == 1 ? (int) ((now() - u.vipEnd) / State.DAY) : 0);
    }

    private boolean storageLimited(User u) {
        return lapsed(u) || quota(u, 1) * MB - usedStorage(u) <= 0;
    }

    private static double toMb(long bytes) {
        return Math.round(bytes * 100.0 / MB) / 100.0;
    }

    private String nick(Account a) {
        User u = st.user(a.ownerId);
        return a.main == 1 && u != null ? u.userName : a.nickName;
    }

    private String avatar(Account a) {
        User u = st.user(a.ownerId);
        return a.main == 1 && u != null ? u.avatarUrl : a.avatarUrl;
    }

    private Map<String, Object> roleInfo(Account a) {
        State.Role r = st.role(a.roleId);
        if (r == null) return m("id", 0, "name", a.main == 1 ? "主账号" : "成员", "description", "", "color", "AAAAAA");
        return m("id", r.id, "name", r.name, "description", r.description, "color", r.color);
    }

    /** Payment stand-in: makes an unpaid order and the parameters a pay app would take; nothing here pays it. */
    private Object pay(Call c, String kind) {
        int payType = kind.equals("vip") ? ("wx".equals(c.s("channel")) ? 1 : "alipay".equals(c.s("channel")) ? 2 : 0)
                : c.i("pay_type");
        if (payType != 1 && payType != 2) throw new Biz("不支持的支付方式");
        if (kind.equals("vip") ? c.i("valid_month") <= 0 : c.i("order_id") <= 0) throw new Biz("订单信息错误");
        State.Order o = st.orders.stream().filter(x -> !kind.equals("vip") && x.userId == c.user.id
                && x.kind.equals(kind) && x.orderId == c.i("order_id")).findFirst().orElse(null);
        if (o != null && o.paid) throw new Biz("订单已支付");
        if (o == null) {
            o = new State.Order();
            o.id = st.id();
            o.userId = c.user.id;
            o.kind = kind;
            o.orderId = kind.equals("vip") ? o.id : c.i("order_id");
            o.validMonth = c.i("valid_month");
            o.createdAt = now();
            st.orders.add(o);
        }
        o.payType = payType;
        String nonce = BackendServer.random(8), time = String.valueOf(now() / 1000);
        if (payType == 1) {
            Map<String, Object> wx = m("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_MCH_ID",
                    "prepayid", "wx" + BackendServer.random(12), "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time);
            wx.put("sign", BackendServer.md5(wx.toString() + "&key=stand-in").toUpperCase());
            wx.put("status", 0);
            return m("pay_type", 1, "wx_params", wx);
        }
        String content = "{\"out_trade_no\":\"" + kind + "_" + o.orderId + "\",\"subject\":\"" + kind + "\"}";
        String query = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode(content, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + time + "&version=1.0";
        return m("pay_type", 2, "alipay_params", query + "&sign=" + BackendServer.md5(query + nonce));
    }

    // ---- albums, categories, cooperators, sub-albums, videos ----

    private void albumEndpoints() {
        on("work/p/getWorkLiveList", c -> albumList(c, false));
        on("work/p/getWorkLivePartList", c -> albumList(c, true));
        on("work/p/modify/top", c -> {
            Album a = album(c, c.i("id"));
            a.top = c.i("is_top") == 1 ? 1 : 0;
            a.topAt = now();
            return null;
        });
        on("user/work/remove", c -> {
            removeAlbum(album(c, c.i("id")));
            return null;
        });
        on("work/getLiveWorkDetailsForApp", c -> details(album(c, c.i("work_id"))));
        on("work/createLiveWorkForApp", this::createAlbum);
        on("work/live/base/modify", c -> {
            Album a = album(c, c.i("work_id"));
            if (c.has("title") && c.s("title").isBlank()) throw new Biz("名称不能为空");
            if (c.i("work_category_id") != 0) category(c, c.i("work_category_id"));
            set(a, c, MODIFIABLE);
            if (c.has("team_account_ids")) a.accountIds = participants(c, a.creatorAccountId, c.ids("team_account_ids"));
            if (c.has("member_list")) a.memberIds = c.ids("member_list").stream().filter(id -> st.members.stream()
                    .anyMatch(x -> x.id == id && x.ownerId == c.user.id)).collect(Collectors.toList());
            return null;
        });
        on("work/modifyCover", c -> {
            return set(album(c, c.i("work_id")), c, "cover_url", "cover_url_src");
        });
        on("work/saveLiveSettings", c -> {
            Album a = album(c, c.i("work_id"));
            if (c.i("live_watermark_type") != 0 && a.watermarks.size() == 0) throw new Biz("您还未上传水印");
            return set(a, c, "live_watermark_type", "image_order");
        });
        on("work/modifyLiveSplash", c -> {
            Album a = album(c, c.i("work_id"));
            // -1 = until closed, 0 = tap to skip (LiveSettingDetails.splash_duration), else 1-10 seconds.
            if (c.i("splash_duration") < -1 || c.i("splash_duration") > 10) throw new Biz("显示时间设置范围1-10秒");
            return set(a, c, "is_show_splash", "splash_url", "splash_duration");
        });
        on("user/scan/createLiveWork", c -> {
            Album a = album(c, c.i("work_id"));
            if (c.i("user_id") != c.user.id) throw new Biz("账号不匹配");
            if (c.s("auth_token").isBlank()) throw new Biz("二维码无效");
            JsonObject link = new JsonObject();
            link.addProperty("auth_token", c.s("auth_token"));
            link.addProperty("work_id", a.id);
            link.addProperty("user_id", c.user.id);
            st.scans.add(link);
            return null;
        });
        on("work/getWorkWatermarkConfig", c -> album(c, c.i("work_id")).watermarks);
        on("work/drawWatermarkOnImages", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : c.arr("watermarkImages")) {
                JsonObject w = e.getAsJsonObject(), content = w.has("content") ? w.getAsJsonObject("content") : new JsonObject();
                StringBuilder q = new StringBuilder("wm=" + enc(w.has("url") ? w.get("url").getAsString() : ""));
                for (String k : new String[]{"position", "opacity", "scale", "marginWidth", "marginHeight"})
                    if (content.has(k)) q.append('&').append(k).append('=').append(enc(content.get(k).getAsString()));
                out.add(m("url", srv.baseUrl() + "/files/sample.png?" + q, "ratio", "3:2"));
            }
            return out;
        });

        on("work/getWorkCategoryList", c -> st.categories.stream().filter(k -> k.ownerId == c.user.id)
                .sorted(Comparator.comparingInt((State.Category k) -> k.sequence).thenComparingInt(k -> k.id))
                .map(k -> m("id", k.id, "name", k.name, "cover_url", k.coverUrl, "sequence", k.sequence, "work_count",
                        st.albums.stream().filter(a -> a.ownerId == c.user.id && a.f.has("work_category_id")
                                && a.f.get("work_category_id").getAsInt() == k.id).count()))
                .collect(Collectors.toList()));
        on("work/addWorkCategory", c -> {
            if (c.s("name").isBlank()) throw new Biz("请输入分类名称");
            if (st.categories.stream().filter(k -> k.ownerId == c.user.id).count() >= 30) throw new Biz("分类数量已达上限");
            State.Category k = new State.Category();
            k.id = st.id();
            k.ownerId = c.user.id;
            k.sequence = k.id;
            k.name = c.s("name").trim();
            k.coverUrl = c.s("cover_url");
            st.categories.add(k);
            return null;
        });
        on("work/modifyWorkCategory", c -> {
            State.Category k = category(c, c.i("id"));
            if (c.s("name").isBlank()) throw new Biz("请输入分类名称");
            k.name = c.s("name").trim();
            k.coverUrl = c.s("cover_url");
            return null;
        });
        on("work/deleteWorkCategory", c -> {
            State.Category k = category(c, c.i("id"));
            st.categories.remove(k);
            for (Album a : st.albums)
                if (a.f.has("work_category_id") && a.f.get("work_category_id").getAsInt() == k.id) a.f.addProperty("work_category_id", 0);
            return null;
        });

        on("work/getUserLiveCooperatorList", c -> coops(c.user.id, 0));
        on("work/getLiveCooperationList", c -> coops(c.user.id, album(c, c.i("work_id")).id));
        on("work/addLiveCooperation", c -> {
            Album a = album(c, c.i("work_id"));
            if (c.s("logo_url").isBlank()) throw new Biz("请选择合作商LOGO");
            fill(newCoop(c.user.id, a.id), c);
            if (c.i("is_user_live") == 1) fill(newCoop(c.user.id, 0), c);
            return null;
        });
        on("work/modifyUserLiveCooperator", c -> fill(coop(c, c.i("id"), false), c));
        on("work/modifyLiveCooperation", c -> fill(coop(c, c.i("id"), true), c));
        on("work/modifyLiveCooperationSequence", c -> {
            for (JsonElement e : c.arr("ids")) {
                JsonObject o = e.getAsJsonObject();
                coop(c, o.get("id").getAsInt(), true).sequence = o.get("sequence").getAsInt();
            }
            return null;
        });
        on("work/deleteUserLiveCooperator", c -> remove(st.coops, coop(c, c.i("cooperator_id"), false)));
        on("work/deleteLiveCooperation", c -> remove(st.coops, coop(c, c.i("cooperation_id"), true)));
        on("work/addLiveCooperations", c -> {
            Album a = album(c, c.i("work_id"));
            for (int id : c.ids("cooperator_ids")) {
                Coop from = coop(c, id, false), to = newCoop(c.user.id, a.id);
                for (String k : COOP_FIELDS) field(to, k, field(from, k));
            }
            return null;
        });

        on("work/getLiveSubAlbumList", c -> subAlbums(album(c, c.i("work_id")), false));
        on("work/getLiveSubAlbumCount", c -> subAlbums(album(c, c.i("work_id")), true));
        on("work/addLiveSubAlbum", c -> {
            Album a = album(c, c.i("work_id"));
            String name = c.s("name").trim();
            if (name.isEmpty()) throw new Biz("输入子相册名称");
            if (st.subAlbums.stream().anyMatch(s -> s.workId == a.id && s.name.equals(name))) throw new Biz("子相册名称已存在");
            SubAlbum s = new SubAlbum();
            s.id = st.id();
            s.workId = a.id;
            s.name = name;
            s.sequence = (int) st.subAlbums.stream().filter(x -> x.workId == a.id).count();
            st.subAlbums.add(s);
            return null;
        });
        on("work/deleteLiveSubAlbum", c -> {
            SubAlbum s = subAlbum(c, c.i("sub_album_id"));
            st.subAlbums.remove(s);
            for (Photo p : st.photos) if (p.subAlbumId == s.id) p.subAlbumId = 0;
            return null;
        });
        on("work/modifyLiveSubAlbumSequence", c -> {
            for (JsonElement e : c.arr("ids")) {
                JsonObject o = e.getAsJsonObject();
                subAlbum(c, o.get("id").getAsInt()).sequence = o.get("sequence").getAsInt();
            }
            return null;
        });

        on("work/getLiveWorkDetails", c -> {
            List<Object> videos = album(c, c.i("id")).videos.stream().map(this::video).collect(Collectors.toList());
            return m("live_videos", videos, "video_type", videos.isEmpty() ? 0
                    : ((Map<?, ?>) videos.get(0)).get("video_type"));
        });
        on("user/work/modify/v3ForApp", this::saveVideos);
    }

    private List<Object> albumList(Call c, boolean joined) {
        return st.albums.stream().filter(a -> a.ownerId == c.user.id && (!joined || a.accountIds.contains(c.account.id)))
                .sorted(Comparator.comparingInt((Album a) -> -a.top).thenComparingLong(a -> a.top == 1 ? -a.topAt : 0)
                        .thenComparingLong(a -> -a.createdAt).thenComparingInt(a -> -a.id))
                .map(a -> {
                    int[] o = overload(a);
                    Account creator = st.account(a.creatorAccountId);
                    return m("id", a.id, "createdAt", iso(a.createdAt), "paid", a.liveType != null, "title", str(a, "title"),
                            "cover_url", cover(a), "image_count", photosOf(a).size(),
                            "read_count", num(a, "read_count"), "comment_count", num(a, "comment_count"),
                            "is_infinite_capacity", a.liveType != null ? 1 : 0, "overload_num", o[0], "overload_day", o[1],
                            "is_top", a.top, "creator_info", m("name", creator == null ? "" : nick(creator),
                                    "avatar_url", creator == null ? "" : avatar(creator)), "live_pay_log", payLog(a));
                }).collect(Collectors.toList());
    }

    /** Standard albums (the only kind the app creates) need VIP 200 or 300 and a free creation left;
     * without VIP, a trial creation left (can_add_free_live) makes the trial album the app offers. */
    private Object createAlbum(Call c) {
        User u = c.user;
        int level = level(u);
        boolean trial = level == 0 && u.trialTimes > 0;
        if (level == 0 && !trial) throw new Biz("请先开通VIP");
        if (level > 0 && level < 200) throw new Biz("当前会员等级不能创建标清相册，请升级VIP");
        if (!trial && freeAlbums(u) <= 0) throw new Biz("免费次数已用完~");
        if (storageLimited(u)) throw new Biz("存储空间不足");
        if (quota(u, 2) * MB - u.imageTraffic <= 0) throw new Biz("图片流量不足");
        String title = c.s("title").trim();
        if (title.isEmpty()) throw new Biz("名称不能为空");
        if (c.i("work_category_id") != 0) category(c, c.i("work_category_id"));
        Album a = new Album();
        a.id = st.id();
        a.ownerId = u.id;
        a.creatorAccountId = c.account.id;
        a.uuid = UUID.randomUUID().toString();
        a.createdAt = now();
        a.f.addProperty("title", title);
        a.f.addProperty("create_time", a.createdAt);
        // Albums made here are free ones (免费直播), which PermissionViewModel opens at VIP level 0 too.
        a.f.addProperty("live_pay_type", 1);
        String[][] keys = {{"address", "live_address"}, {"description", "live_description"},
                {"start_time", "live_start_time"}, {"end_time", "live_end_time"},
                {"work_category_id", "work_category_id"}, {"user_set_category", "user_set_category"}};
        for (String[] k : keys) if (c.has(k[0])) c.p.add(k[1], c.p.get(k[0]));
        set(a, c, "live_address", "live_description", "live_start_time", "live_end_time", "work_category_id",
                "user_set_category");
        a.accountIds = participants(c, a.creatorAccountId, c.ids("account_ids"));
        st.albums.add(a);
        if (trial) {
            u.trialTimes--;
            return null;
        }
        u.standardCreated++;
        JsonObject log = new JsonObject();
        log.addProperty("work_id", a.id);
        log.addProperty("title", title);
        log.addProperty("createdAt", a.createdAt);
        u.freeLog.add(log);
        return null;
    }

    /** The owner's accounts among ids, with the album's creator always first. */
    private List<Integer> participants(Call c, int creator, List<Integer> ids) {
        List<Integer> out = new ArrayList<>(List.of(creator));
        for (int id : ids) {
            Account a = st.account(id);
            if (a != null && a.ownerId == c.user.id && !out.contains(id)) out.add(id);
        }
        return out;
    }

    private JsonObject details(Album a) {
        JsonObject d = DEFAULTS.deepCopy();
        a.f.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        int[] o = overload(a);
        State.Category k = st.categories.stream().filter(x -> x.id == d.get("work_category_id").getAsInt())
                .findFirst().orElse(null);
        Map<String, Object> extra = m("id", a.id, "uuid", a.uuid, "cover_url", cover(a), "work_category_name", k == null ? "" : k.name,
                "is_infinite_capacity", a.liveType != null ? 1 : 0, "is_top", a.top, "overload_num", o[0],
                "owner_team_account_id", a.creatorAccountId, "default_splash_url", srv.baseUrl() + "/files/splash.png",
                "live_qrcode_url", srv.baseUrl() + "/files/qrcode/" + a.id + ".png",
                "tb_live_work_select_discount_items", List.of(),
                "accounts", a.accountIds.stream().map(st::account).filter(x -> x != null).map(x -> m("id", x.id,
                        "avatar_url", avatar(x), "nick_name", nick(x), "color", roleInfo(x).get("color")))
                        .collect(Collectors.toList()),
                "member_list", st.members.stream().filter(x -> a.memberIds.contains(x.id)).collect(Collectors.toList()),
                "cooperators", coops(a.ownerId, a.id), "live_pay_log", payLog(a));
        BackendServer.GSON.toJsonTree(extra).getAsJsonObject().entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        return d;
    }

    /** The album's chosen cover, else the default cover every album starts with. */
    private String cover(Album a) {
        String chosen = str(a, "cover_url");
        return chosen.isEmpty() ? srv.baseUrl() + "/files/cover.png" : chosen;
    }

    private static Map<String, Object> payLog(Album a) {
        return a.liveType == null ? null : m("live_type", a.liveType);
    }

    /** {overload_num, overload_day}: 1 not started, 2 running with days left, 3 expired. */
    private int[] overload(Album a) {
        int days = a.liveType == null ? STANDARD_DAYS : PAID_DAYS;
        if (a.timerStart == 0) return new int[]{1, days};
        long left = days - (now() - a.timerStart) / State.DAY;
        return left > 0 ? new int[]{2, (int) left} : new int[]{3, 0};
    }

    /** Copies the named fields present in the request into the album, each read as its default's type. */
    private static Object set(Album a, Call c, String... keys) {
        for (String k : keys) {
            if (!c.has(k)) continue;
            JsonPrimitive def = DEFAULTS.getAsJsonPrimitive(k);
            if (def.isString()) a.f.addProperty(k, c.s(k));
            else if (def.getAsNumber() instanceof Double) a.f.addProperty(k, c.d(k));
            else a.f.addProperty(k, c.l(k));
        }
        return null;
    }

    private void removeAlbum(Album a) {
        st.albums.remove(a);
        st.photos.removeIf(p -> p.workId == a.id);
        st.subAlbums.removeIf(s -> s.workId == a.id);
        st.coops.removeIf(k -> k.workId == a.id);
    }

    private void removeUser(User u) {
        new ArrayList<>(st.albums).stream().filter(a -> a.ownerId == u.id).forEach(this::removeAlbum);
        st.users.remove(u);
        st.tokens.removeIf(t -> t.userId == u.id);
        st.accounts.removeIf(a -> a.ownerId == u.id);
        st.roles.removeIf(r -> r.ownerId == u.id);
        st.categories.removeIf(k -> k.ownerId == u.id);
        st.coops.removeIf(k -> k.ownerId == u.id);
        st.members.removeIf(x -> x.ownerId == u.id);
    }

    private Album album(Call c, int id) {
        Album a = st.album(id);
        if (a == null || a.ownerId != c.user.id) throw new Biz("相册不存在");
        return a;
    }

    private State.Category category(Call c, int id) {
        return st.categories.stream().filter(k -> k.id == id && k.ownerId == c.user.id).findFirst()
                .orElseThrow(() -> new Biz("分类不存在"));
    }

    private SubAlbum subAlbum(Call c, int id) {
        SubAlbum s = st.subAlbums.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Biz("子相册不存在"));
        album(c, s.workId);
        return s;
    }

    private List<Object> subAlbums(Album a, boolean withAll) {
        List<Photo> photos = photosOf(a);
        List<Object> out = st.subAlbums.stream().filter(s -> s.workId == a.id)
                .sorted(Comparator.comparingInt((SubAlbum s) -> s.sequence).thenComparingInt(s -> s.id))
                .map(s -> m("id", s.id, "name", s.name, "sequence", s.sequence, "image_count",
                        photos.stream().filter(p -> p.subAlbumId == s.id).count()))
                .collect(Collectors.toList());
        if (withAll && !out.isEmpty()) out.add(0, m("id", 0, "name", "全部", "sequence", 0, "image_count", photos.size()));
        return out;
    }

    private Coop newCoop(int ownerId, int workId) {
        Coop k = new Coop();
        k.id = st.id();
        k.ownerId = ownerId;
        k.workId = workId;
        k.sequence = k.id;
        st.coops.add(k);
        return k;
    }

    private Coop coop(Call c, int id, boolean ofAlbum) {
        return st.coops.stream().filter(k -> k.id == id && k.ownerId == c.user.id && (k.workId > 0) == ofAlbum)
                .findFirst().orElseThrow(() -> new Biz("合作商不存在"));
    }

    private static Object fill(Coop k, Call c) {
        if (c.s("name").isBlank()) throw new Biz("请输入合作商名称");
        for (String f : COOP_FIELDS) if (c.has(f)) field(k, f, c.s(f));
        return null;
    }

    private List<Object> coops(int ownerId, int workId) {
        return st.coops.stream().filter(k -> k.ownerId == ownerId && k.workId == workId)
                .sorted(Comparator.comparingInt((Coop k) -> k.sequence).thenComparingInt(k -> k.id))
                .map(k -> {
                    Map<String, Object> o = m("id", k.id);
                    for (String f : COOP_FIELDS) o.put(f, field(k, f));
                    return o;
                }).collect(Collectors.toList());
    }

    private static String field(Coop k, String name) {
        try {
            return (String) Coop.class.getField(name).get(k);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void field(Coop k, String name, String value) {
        try {
            Coop.class.getField(name).set(k, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Video.StoredItem; an uploaded video (type 1) is "transcoding" (is_pfop 1) for a moment after saving. */
    private Map<String, Object> video(JsonObject v) {
        int type = v.get("video_type").getAsInt();
        boolean transcoding = type == 1 && now() < v.get("savedAt").getAsLong() + st.processMillis;
        String url = v.get("url").getAsString();
        return m("id", v.get("id").getAsLong(), "url", url, "video_type", type,
                "cover_url", v.has("cover_url") ? v.get("cover_url").getAsString() : null, "is_pfop", transcoding ? 1 : 0,
                "desc", v.get("desc"), "video_play_url", transcoding ? null : url);
    }

    /** Videos are a paid-album service; uploaded ones must be in the video bucket and count against storage. */
    private Object saveVideos(Call c) {
        Album a = album(c, c.i("id"));
        JsonArray list = c.arr("video_list");
        if (list.size() > 0 && a.liveType == null) throw new Biz("该功能为付费直播服务，请升级后使用。");
        if (list.size() > 5) throw new Biz("最多上传5个视频");
        List<JsonObject> saved = new ArrayList<>();
        long added = 0;
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            String url = in.has("url") && !in.get("url").isJsonNull() ? in.get("url").getAsString() : "";
            int type = in.has("video_type") && !in.get("video_type").isJsonNull() ? in.get("video_type").getAsInt() : 1;
            JsonObject old = a.videos.stream().filter(v -> v.get("url").getAsString().equals(url)
                    && v.get("video_type").getAsInt() == type && saved.stream().noneMatch(s -> s == v)).findFirst().orElse(null);
            JsonObject v = old != null ? old : new JsonObject();
            if (old == null) {
                if (type == 1) {
                    byte[] bytes = url.startsWith(BackendServer.BUCKETS[3][1] + "/") ? srv.objectOfUrl(url) : null;
                    if (bytes == null) throw new Biz("视频文件不存在");
                    v.addProperty("size", bytes.length);
                    added += bytes.length;
                } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    throw new Biz("视频链接格式错误");
                }
                v.addProperty("id", st.id());
                v.addProperty("url", url);
                v.addProperty("video_type", type);
                v.addProperty("savedAt", now());
            }
            if (in.has("cover_url") && !in.get("cover_url").isJsonNull()) v.add("cover_url", in.get("cover_url"));
            else v.remove("cover_url");
            if (in.has("desc")) v.add("desc", in.get("desc"));
            saved.add(v);
        }
        if (added > 0 && (storageLimited(c.user) || quota(c.user, 1) * MB - usedStorage(c.user) < added))
            throw new Biz("存储空间不足");
        c.user.videoTraffic += added;
        a.videos = saved;
        return null;
    }

    // ---- photos and uploads (the Qiniu token endpoints are not served: UploadTool.provider is TENCENT) ----

    private void photoEndpoints() {
        on("tencent/cos/getImageUptoken", c -> {
            for (int i = 0; i < 3; i++)
                if (BackendServer.BUCKETS[i][0].equals(c.s("bucket"))) return srv.issueCredentials(c.s("bucket"), c.user.id);
            throw new Biz("存储桶不存在");
        });
        on("tencent/cos/getUptoken", c -> srv.issueCredentials(BackendServer.BUCKETS[3][0], c.user.id));
        on("qiniu/file/upload", c -> {
            for (String url : c.s("urls").split(","))
                if (srv.objectOfUrl(url.trim()) == null) throw new Biz("文件不存在");
            return null;
        });
        on("work/uploadLiveImageV2ForApp", this::upload);
        on("work/getImageAndMakeupCount", c -> m("can_use_image_count", imageRoom(album(c, c.i("work_id"))),
                "can_use_makeup_count", makeupRoom(c.user)));
        on("work/getLiveImageListForApp", c -> {
            Album a = album(c, c.i("work_id"));
            int size = Math.max(1, c.i("page_size")), index = Math.max(1, c.i("page_num")), sub = c.i("sub_album_id");
            List<Photo> all = photosOf(a).stream().filter(p -> sub <= 0 || p.subAlbumId == sub)
                    .sorted(order(num(a, "image_order"))).collect(Collectors.toList());
            int from = Math.min((index - 1) * size, all.size()), to = Math.min(from + size, all.size());
            return new Page(all.subList(from, to).stream().map(p -> photoInfo(a, p)).collect(Collectors.toList()),
                    index, size, all.size());
        });
        on("work/getImageDetails", c -> {
            Album a = album(c, c.i("work_id"));
            photosOf(a); // brings a finished AI retouch in
            Photo p = photo(c, c.i("id"));
            if (p.workId != a.id) throw new Biz("图片不存在");
            return photoInfo(a, p);
        });
        on("work/modifyLiveImageShowType", c -> {
            Photo p = photo(c, c.i("image_id"));
            if (c.has("is_visible")) p.visible = c.i("is_visible") == 1 ? 1 : 0;
            if (c.has("show_type")) {
                if (c.i("show_type") == 2 && p.makeup != 2) throw new Biz("该图片还没有修图");
                p.showType = c.i("show_type");
            }
            return null;
        });
        on("work/modifyLiveImageShowBatch", c -> {
            for (int id : c.ids("image_ids")) photo(c, id).visible = c.i("is_visible") == 1 ? 1 : 0;
            return null;
        });
        on("work/modifyLiveImage", c -> {
            Photo p = photo(c, c.i("image_id"));
            p.top = c.i("is_top") == 1 ? 1 : 0;
            p.topAt = now();
            return null;
        });
        on("work/deleteLiveImage", c -> remove(st.photos, photo(c, c.i("id"))));
        on("work/deleteLiveImages", c -> {
            Album a = album(c, c.i("work_id"));
            for (int id : c.ids("image_ids")) if (photo(c, id).workId == a.id) st.photos.remove(photo(c, id));
            return null;
        });
        on("work/moveLiveImagesToSubAlbum", c -> {
            Album a = album(c, c.i("work_id"));
            int target = c.i("sub_album_id");
            if (target != 0 && subAlbum(c, target).workId != a.id) throw new Biz("子相册不存在");
            for (int id : c.ids("image_ids")) if (photo(c, id).workId == a.id) photo(c, id).subAlbumId = target;
            return null;
        });
        on("work/makeupLiveImages", c -> {
            Album a = album(c, c.i("work_id"));
            for (int id : c.ids("image_ids")) {
                Photo p = photo(c, id);
                if (p.workId != a.id || p.makeup == 1) continue;
                if (makeupRoom(c.user) <= 0) throw new Biz("修图次数不足");
                startMakeup(c.user, p);
            }
            return null;
        });
        on("work/makeupLiveImageCount", c -> photosOf(album(c, c.i("work_id"))).stream().filter(p -> p.makeup == 1).count());
    }

    /** work/uploadLiveImageV2ForApp: records a photo already put in the live-image bucket. */
    private Object upload(Call c) {
        Album a = album(c, c.i("work_id"));
        User u = c.user;
        if (imageRoom(a) <= 0) throw new Biz(overload(a)[0] == 3 ? "相册已过期，无法上传" : "上传次数不足");
        String url = c.s("url");
        byte[] bytes = url.startsWith(BackendServer.BUCKETS[0][1] + "/") ? srv.objectOfUrl(url) : null;
        if (bytes == null) throw new Biz("图片文件不存在");
        if (storageLimited(u)) throw new Biz("存储空间不足");
        if (a.liveType == null && quota(u, 2) * MB - u.imageTraffic <= 0) throw new Biz("图片流量不足");
        Photo p = new Photo();
        p.id = st.id();
        p.workId = a.id;
        p.url = p.originalUrl = url;
        p.fileName = c.s("file_name");
        p.fileSize = c.l("file_size") > 0 ? c.l("file_size") : bytes.length;
        p.width = c.i("width");
        p.height = c.i("height");
        p.photoTime = c.s("photo_time");
        p.uploaderName = c.s("uploader_name");
        p.visible = num(a, "is_image_default_visible") == 1 ? 1 : 0;
        int sub = c.i("sub_album_id");
        p.subAlbumId = st.subAlbums.stream().anyMatch(s -> s.id == sub && s.workId == a.id) ? sub : 0;
        p.uploadedAt = now();
        if (c.i("is_makeup") == 1 && makeupRoom(u) > 0) startMakeup(u, p);
        st.photos.add(p);
        u.imageTraffic += p.fileSize;
        int threshold = a.liveType == null ? STANDARD_THRESHOLD : 0;
        if (a.timerStart == 0 && photosOf(a).size() > threshold) a.timerStart = now();
        return null;
    }

    private void startMakeup(User u, Photo p) {
        p.makeup = 1;
        p.makeupAt = now();
        u.makeupUsed++;
    }

    /** The AI retouch stand-in: after processMillis the photo gets its retouched copy ("_ai" beside the original). */
    private List<Photo> photosOf(Album a) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : st.photos) {
            if (p.workId != a.id) continue;
            if (p.makeup == 1 && now() >= p.makeupAt + st.processMillis) {
                byte[] bytes = srv.objectOfUrl(p.originalUrl);
                String retouched = p.originalUrl.replaceFirst("(\\.[^./]*)?$", "_ai$1");
                try {
                    if (bytes != null) {
                        String key = retouched.substring(BackendServer.BUCKETS[0][1].length() + 1);
                        srv.putObject(BackendServer.BUCKETS[0][0] + BackendServer.APP_ID_SUFFIX, key, bytes);
                        p.url = retouched;
                    }
                } catch (java.io.IOException e) {
                    continue;
                }
                p.makeup = 2;
                p.showType = 2;
            }
            out.add(p);
        }
        return out;
    }

    private Photo photo(Call c, int id) {
        Photo p = st.photo(id);
        if (p == null) throw new Biz("图片不存在");
        album(c, p.workId);
        return p;
    }

    private int imageRoom(Album a) {
        if (overload(a)[0] == 3) return 0;
        return Math.max(0, (a.liveType == null ? STANDARD_CAPACITY : PAID_CAPACITY) - photosOf(a).size());
    }

    /** Pinned first; then image_order: 0 shot time newest first, 1 upload newest first, 2 shot oldest first, 3 upload oldest first. */
    private static Comparator<Photo> order(int imageOrder) {
        Comparator<Photo> byShot = Comparator.comparing((Photo p) -> p.photoTime == null ? "" : p.photoTime)
                .thenComparingLong(p -> p.uploadedAt).thenComparingInt(p -> p.id);
        Comparator<Photo> byUpload = Comparator.comparingLong((Photo p) -> p.uploadedAt).thenComparingInt(p -> p.id);
        Comparator<Photo> chosen = imageOrder == 0 ? byShot.reversed() : imageOrder == 2 ? byShot
                : imageOrder == 3 ? byUpload : byUpload.reversed();
        return Comparator.comparingInt((Photo p) -> -p.top).thenComparingLong(p -> p.top == 1 ? -p.topAt : 0).thenComparing(chosen);
    }

    private Map<String, Object> photoInfo(Album a, Photo p) {
        return m("id", p.id, "work_id", p.workId, "url", p.url, "original_url", p.originalUrl, "file_name", p.fileName,
                "file_size", p.fileSize, "show_type", p.showType, "is_visible", p.visible, "is_makeup", p.makeup,
                "sub_album_id", p.subAlbumId, "is_top", p.top,
                "is_work_cover", !p.originalUrl.isEmpty() && p.originalUrl.equals(str(a, "cover_url_src")) ? 1 : 0);
    }

    // ---- small helpers ----

    private static <T> Object remove(List<T> list, T item) {
        list.remove(item);
        return null;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static String str(Album a, String k) {
        return a.f.has(k) ? a.f.get(k).getAsString() : DEFAULTS.get(k).getAsString();
    }

    private static int num(Album a, String k) {
        return a.f.has(k) ? a.f.get(k).getAsInt() : DEFAULTS.get(k).getAsInt();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? intOr0(x[i]) : 0, i < y.length ? intOr0(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int intOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
