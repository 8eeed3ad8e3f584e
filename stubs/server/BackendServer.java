/*
 * Stand-in for the app's backend, which can't be had here: a small working server on the
 * JDK's own HTTP server, bound to 127.0.0.1. It serves the endpoints of api/*.kt under /api/p/ and
 * /api/t/ (Api.java) in the envelope RequestTool reads, the Tencent COS object store under /cos/ (which
 * also stands for the CDN: every CDN URL in its answers points at it, and one it gets back is read as the CDN URL),
 * and the files its answers point at under /files/ (update apk, banners, splash, default cover, album QR codes,
 * watermark samples). The SMS gateway and the payment services around it are plain stand-ins: codes
 * go to stdout (and lastSmsCode), orders stay unpaid.
 *
 * Start alone: java -cp target/classes:<deps> server.BackendServer [port=8089] [dataDir=target/backend-data]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class BackendServer {
    /** UploadTool.Bucket: COS token key and the CDN domain its URLs use. */
    static final String[][] BUCKETS = {
            {"pbliveimage", "https://txliveimg.cdn.example"},
            {"pbworkimage", "https://txworkimg.cdn.example"},
            {"pbbizimage", "https://txbizimg.cdn.example"},
            {"pbvideo", "https://txvideo.cdn.example"},
    };
    static final String APP_ID_SUFFIX = "-YOUR_COS_APP_ID";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path dataDir;
    final State state;
    final Api api;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        if (dataDir != null) Files.createDirectories(dataDir);
        state = State.load(stateFile());
        api = new Api(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/api/", this::serveApi);
        http.createContext("/cos/", this::serveCos);
        http.createContext("/files/", this::serveFile);
        http.start();
    }

    public static BackendServer start(int port, Path dataDirOrNull) throws IOException {
        return new BackendServer(port, dataDirOrNull);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Paths.get(args.length > 1 ? args[1] : "target/backend-data");
        BackendServer s = start(port, dir);
        System.out.println("Backend stand-in at " + s.baseUrl() + " (data: " + dir.toAbsolutePath() + ")");
        System.out.println("App settings: -Duploader.base_url=" + s.baseUrl() + "/api/p/ -Duploader.base_team_url="
                + s.baseUrl() + "/api/t/ -Duploader.cos.endpoint=" + s.baseUrl() + "/cos");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The state; a test may change it by its own code while holding its lock. */
    public State state() {
        return state;
    }

    /** The last SMS code "sent" to this phone number, or null. */
    public String lastSmsCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The SMS gateway stand-in: the message goes to the log. */
    void sendSms(String phone, String code) {
        sentCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
    }

    /** The SMS request's client signature (PBUtils.verifyContent): MD5(phone + verify_key), lowercase hex. */
    static boolean signatureValid(String phone, String key, String content) {
        return !key.isEmpty() && md5(phone + key).equals(content);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    private Path stateFile() {
        return dataDir == null ? null : dataDir.resolve("state.json");
    }

    // ---- /api/p/..., /api/t/... ----

    private void serveApi(HttpExchange ex) throws IOException {
        try (ex) {
            try {
                answerApi(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "application/json", "{\"status\":\"fail\",\"errmsg\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void answerApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rest = path.startsWith("/api/p/") || path.startsWith("/api/t/") ? path.substring(7) : null;
        Api.Endpoint endpoint = rest == null ? null : api.endpoints.get(rest);
        if (endpoint == null || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject params = mapStrings(params(ex), this::cdnUrl).getAsJsonObject();
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (state) {
            Api.Call call = new Api.Call(params, ex.getRequestHeaders().getFirst("X-auth-token"));
            call.team = path.startsWith("/api/t/");
            if (!api.authorize(call, endpoint)) {
                send(ex, 401, "application/json", "{\"status\":\"fail\",\"errmsg\":\"当前账号失效，请重新登录\"}"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object data = endpoint.handler.on(call);
                reply.put("status", "success");
                if (data instanceof Api.Page) {
                    Api.Page page = (Api.Page) data;
                    reply.put("datas", page.items);
                    reply.put("pager", Map.of("pageIndexDef", page.index, "pageSizeDef", page.size,
                            "totalCount", page.total));
                } else {
                    reply.put("datas", data);
                }
            } catch (Api.Biz e) {
                reply.put("status", "fail");
                reply.put("errmsg", e.getMessage());
            }
            state.save(stateFile());
        }
        String json = GSON.toJson(mapStrings(GSON.toJsonTree(reply), this::served));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Form fields or a JSON body, as one object (form values stay strings). */
    private static JsonObject params(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) return JsonParser.parseString(body).getAsJsonObject();
        JsonObject o = new JsonObject();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            o.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return o;
    }

    /** This JSON with f applied to each of its strings (the CDN URLs out and back). */
    private static JsonElement mapStrings(JsonElement e, UnaryOperator<String> f) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(f.apply(e.getAsString()));
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(mapStrings(x, f));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), mapStrings(x.getValue(), f));
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---- Tencent COS object store: /cos/{bucket}/{key} ----

    /** Temporary credentials for one bucket (Upload.CosToken), valid for 30 minutes. */
    Map<String, Object> issueCredentials(String tokenKey, int userId) {
        long now = System.currentTimeMillis() / 1000;
        state.creds.removeIf(c -> c.expire < now);
        State.Cred c = new State.Cred();
        c.secretId = "AKID" + random(12);
        c.secretKey = random(16);
        c.sessionToken = random(24);
        c.tokenKey = tokenKey;
        c.userId = userId;
        c.start = now;
        c.expire = now + 1800;
        state.creds.add(c);
        return Map.of("startTime", c.start, "expiredTime", c.expire, "credentials",
                Map.of("tmpSecretId", c.secretId, "tmpSecretKey", c.secretKey, "sessionToken", c.sessionToken));
    }

    /** Why the store refuses this upload, or null when the credentials allow it. */
    private String refusal(String bucket, String key, String secretId, String sessionToken) {
        synchronized (state) {
            for (State.Cred c : state.creds) {
                if (!c.secretId.equals(secretId)) continue;
                if (!c.sessionToken.equals(sessionToken)) return "临时密钥无效";
                if (c.expire <= System.currentTimeMillis() / 1000) return "临时密钥已过期";
                if (!bucket.equals(c.tokenKey + APP_ID_SUFFIX)) return "临时密钥不能写入该存储桶";
                if (!key.startsWith(c.userId + "/")) return "临时密钥不能写入该路径";
                return null;
            }
        }
        return "临时密钥不存在";
    }

    private void serveCos(HttpExchange ex) throws IOException {
        try (ex) {
            String rest = ex.getRequestURI().getPath().substring("/cos/".length());
            int slash = rest.indexOf('/');
            if (slash <= 0 || slash == rest.length() - 1) {
                send(ex, 400, "application/xml", cosError("InvalidURI", "路径错误"));
                return;
            }
            String bucket = rest.substring(0, slash), key = rest.substring(slash + 1);
            if ("PUT".equals(ex.getRequestMethod())) {
                byte[] body;
                try (InputStream in = ex.getRequestBody()) {
                    body = in.readAllBytes();
                }
                // Real COS reads the secret id from a signed Authorization header and checks that
                // signature against the secret key. This stub reads the id from its own
                // x-cos-secret-id header and the token from x-cos-security-token, and never checks
                // a signature, so the secret key plays no part in accepting an upload.
                String why = refusal(bucket, key, String.valueOf(ex.getRequestHeaders().getFirst("x-cos-secret-id")),
                        String.valueOf(ex.getRequestHeaders().getFirst("x-cos-security-token")));
                if (why != null) {
                    send(ex, 403, "application/xml", cosError("AccessDenied", why));
                    return;
                }
                putObject(bucket, key, body);
                // Real COS gives a simple upload's ETag as the MD5 of the object's bytes. This
                // stub hashes the bucket, the key and the body length instead, so two different
                // bodies of equal length under one key get the same ETag.
                ex.getResponseHeaders().set("ETag", "\"" + md5(bucket + key + body.length) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
            } else if ("GET".equals(ex.getRequestMethod())) {
                byte[] body = object(bucket, key);
                // The CDN's image styles after the key (e.g. "-rectw400") serve the image as it is.
                if (body == null && key.matches(".*-rect\\w+")) body = object(bucket, key.replaceFirst("-rect\\w+$", ""));
                if (body == null) send(ex, 404, "application/xml", cosError("NoSuchKey", "对象不存在"));
                else send(ex, 200, contentType(key), body);
            } else {
                // Real COS also answers HEAD, DELETE and other object requests, but here every
                // method except PUT and GET gets 405.
                send(ex, 405, "application/xml", cosError("MethodNotAllowed", "不支持的请求"));
            }
        }
    }

    private static byte[] cosError(String code, String message) {
        return ("<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private Path objectFile(String bucket, String key) {
        Path base = dataDir.resolve("cos").resolve(bucket).normalize();
        Path file = base.resolve(key).normalize();
        return file.startsWith(base) ? file : null;
    }

    void putObject(String bucket, String key, byte[] body) throws IOException {
        objects.put(bucket + "/" + key, body);
        Path file = dataDir == null ? null : objectFile(bucket, key);
        if (file != null) {
            Files.createDirectories(file.getParent());
            Files.write(file, body);
        }
    }

    byte[] object(String bucket, String key) throws IOException {
        byte[] b = objects.get(bucket + "/" + key);
        if (b != null || dataDir == null) return b;
        Path file = objectFile(bucket, key);
        return file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** The stored bytes behind a CDN URL of UploadTool.Bucket, or null. */
    byte[] objectOfUrl(String url) {
        for (String[] b : BUCKETS) {
            if (url != null && url.startsWith(b[1] + "/")) {
                try {
                    return object(b[0] + APP_ID_SUFFIX, url.substring(b[1].length() + 1));
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Where this store serves a CDN URL of UploadTool.Bucket (the CDN's hosts can't be reached here); other URLs as they are. */
    String served(String url) {
        for (String[] b : BUCKETS)
            if (url != null && url.startsWith(b[1] + "/")) return baseUrl() + "/cos/" + b[0] + APP_ID_SUFFIX + url.substring(b[1].length());
        return url;
    }

    /** The CDN URL behind an address served() gave. */
    String cdnUrl(String url) {
        for (String[] b : BUCKETS) {
            String at = baseUrl() + "/cos/" + b[0] + APP_ID_SUFFIX + "/";
            if (url.startsWith(at)) return b[1] + "/" + url.substring(at.length());
        }
        return url;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---- /files/: what the answers link to ----

    private void serveFile(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            String query = ex.getRequestURI().getQuery();
            byte[] body = null;
            if (name.startsWith("apk/")) body = apk(name.substring(4));
            else if (name.startsWith("banner/")) body = png(750, 300, new Color(0x70D0CF), null);
            else if (name.equals("splash.png")) body = png(1125, 2180, new Color(0x333333), null);
            else if (name.startsWith("cover.png")) body = png(750, 420, new Color(0xDCDCDC), null);
            else if (name.startsWith("qrcode/")) body = qrCode(name.substring(7).replace(".png", ""));
            else if (name.equals("sample.png")) body = png(600, 400, Color.LIGHT_GRAY, query == null ? "" : query);
            if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, contentType(name), body);
        }
    }

    /** The update package: a zip holding the version it stands for. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(name.replace(".apk", "").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The album's share QR code: its public page, as LinkUtils.getLiveUrl gives it. */
    private static byte[] qrCode(String workId) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode("https://customer.photoshare.example/plaza/work/" + workId,
                    BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return encode(img);
        } catch (Exception e) {
            return null;
        }
    }

    /** A plain image; for watermark samples (query position, scale, opacity) a box marks where the watermark sits. */
    private static byte[] png(int w, int h, Color color, String watermark) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        if (watermark != null) {
            Map<String, String> q = new LinkedHashMap<>();
            for (String kv : watermark.split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) q.put(p[0], URLDecoder.decode(p[1], StandardCharsets.UTF_8));
            }
            String pos = q.getOrDefault("position", "").toLowerCase();
            int bw = w * Math.max(5, Math.min(100, intOf(q.get("scale"), 20))) / 100, bh = bw / 2;
            int x = pos.contains("left") ? 0 : pos.contains("right") ? w - bw : (w - bw) / 2;
            int y = pos.contains("top") ? 0 : pos.contains("bottom") ? h - bh : (h - bh) / 2;
            g.setColor(new Color(255, 255, 255, 255 * Math.max(0, Math.min(100, intOf(q.get("opacity"), 100))) / 100));
            g.fillRect(x, y, bw, bh);
        }
        g.dispose();
        return encode(img);
    }

    private static int intOf(String s, int def) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
