// Stand-in for the app's web API (the hosts common/IURL names): a small HTTP server on 127.0.0.1
// that keeps its state in memory, seeded from seed.json beside it. The endpoints are in Endpoints.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {
    /** The system properties common/IURL (and Constant, AuthorityDetailsActivity) read their hosts from. */
    public static final String[] HOST_PROPERTIES = {"xiakexing.host.api2", "xiakexing.host.api1",
            "xiakexing.host.tools", "xiakexing.host.site", "xiakexing.host.pay", "xiakexing.host.urltool", "xiakexing.host.staticmap",
            "xiakexing.host.demo"};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ApiServer instance;

    private final HttpServer http;
    private final File filesDir;
    private final Endpoints endpoints = new Endpoints(this);

    // ---- state (plain access for tests) ----
    public List<User> users;
    /** auth_token -> member_id */
    public Map<String, String> sessions;
    /** mobile -> SMS code */
    public Map<String, String> smsCodes;
    public List<Report> reports;
    public List<Post> posts;
    public List<Comment> comments;
    public List<Message> messages;
    public List<TokenRecord> tokens;
    public List<Feedback> feedbacks;
    public List<Tip> tanchuang;
    /** member_id -> ids of notices he has read */
    public Map<String, Set<String>> noticeReads;
    /** seed-only data: cities, ads, notices, popups, tips, violation types, highways, quiz, version, pages */
    public JsonObject seed;
    public int nextId;

    public static class User {
        public String member_id, member_mobile, password, member_nickname, member_avatar = "", member_location = "",
                member_plate = "", member_state = "1", member_images = "", member_black = "0";
        /** real-name check: 0 none, 1 passed, 2 rejected, 3 under review */
        public int shiming;
        public String name, card, sex = "0", pay_type = "", pay_account = "0", address = "null", images = "";
        public boolean mobile_checked = true;
        public String yqm = "", mobile_type = "", qiandao_day = "";
    }

    public static class Report {
        public String inform_id, member_id, city, inform_addtime, inform_plate, type_id, type_name,
                inform_local_coord, road, detail, type, illtime, videos, jinji, pindao, road_type_id;
        /** "1" first review, "4" awaiting final, "5" final passed, "3"/"6" rejected */
        public String inform_first_state = "1";
        public List<String> inform_images = new ArrayList<>();
        public int hongbao;
        public boolean gaosu;
    }

    public static class Post {
        public String offer_id, member_id, offer_title, offer_content, offer_class_id, city_name, offer_video = "",
                offer_publish_time, pindao = "0";
        public String offer_top = "0", offer_verify = "1";
        public int offer_click, share;
        public List<String> offer_imgs = new ArrayList<>();
        public Set<String> likes = new HashSet<>();
        public Set<String> reads = new HashSet<>();
    }

    public static class Comment {
        public String comment_id, post_id, member_id, comment_message, comment_time;
    }

    public static class Message {
        public String message_id, member_id, message_title, message_body, message_type = "1", message_time,
                message_state = "0", send_id = "0";
        public int message_inform;
    }

    public static class TokenRecord {
        public String id, member_id, title, time;
        public int num;
    }

    public static class Feedback {
        public String id, member_id, city_id, fb_content, fankui = "", type = "1";
        public boolean read;
    }

    /** pop-up hint about a report (qita/tanchuang) */
    public static class Tip {
        public String id, member_id, nrong, haopai;
        public boolean read;
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        filesDir = Files.createTempDirectory("xiakexing-files").toFile();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the one server of this JVM (again: returns it) and points the app's hosts at it. */
    public static synchronized ApiServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            ApiServer s = new ApiServer();
            // started from a daemon thread, so its dispatcher thread is a daemon and lets the JVM end
            Thread starter = new Thread(s.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            String host = "127.0.0.1:" + s.port();
            for (String p : HOST_PROPERTIES) {
                System.setProperty(p, host);
            }
            if (System.getProperty("xiakexing.oss.dir") == null) {
                System.setProperty("xiakexing.oss.dir", Files.createTempDirectory("xiakexing-oss").toString());
            }
            s.reset();
            instance = s;
            System.out.println("[server] listening on http://" + host + "/");
            return s;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static ApiServer get() {
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** Back to the seed state. */
    public synchronized void reset() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        users = list("users", new TypeToken<List<User>>() { });
        reports = list("reports", new TypeToken<List<Report>>() { });
        posts = list("posts", new TypeToken<List<Post>>() { });
        comments = list("comments", new TypeToken<List<Comment>>() { });
        messages = list("messages", new TypeToken<List<Message>>() { });
        tokens = list("tokens", new TypeToken<List<TokenRecord>>() { });
        feedbacks = list("feedbacks", new TypeToken<List<Feedback>>() { });
        tanchuang = list("tanchuang", new TypeToken<List<Tip>>() { });
        sessions = new HashMap<>();
        smsCodes = new HashMap<>();
        noticeReads = new HashMap<>();
        nextId = 1000;
        makeFiles(seed);
    }

    private <T> List<T> list(String key, TypeToken<List<T>> type) {
        JsonElement e = seed.get(key);
        List<T> l = e == null ? null : GSON.fromJson(e, type.getType());
        return l == null ? new ArrayList<>() : l;
    }

    /** Makes each file the seed names ("files/x.png", "files/x.apk") in the folder served at /files/. */
    private void makeFiles(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                makeFiles(en.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                makeFiles(c);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            String name = e.getAsString().substring(6);
            File f = new File(filesDir, name);
            if (f.exists()) {
                return;
            }
            try {
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                if (ext.equals("apk")) {
                    Files.write(f.toPath(), ("xiakexing update " + name).getBytes(StandardCharsets.UTF_8));
                } else {
                    // a plain one-colour picture, its colour taken from the name
                    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
                    for (int y = 0; y < 64; y++) {
                        for (int x = 0; x < 64; x++) {
                            img.setRGB(x, y, rgb);
                        }
                    }
                    ImageIO.write(img, ext.equals("jpg") ? "jpeg" : ext, f);
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /** Full address of a stored name: seed files, OSS object keys, or already a URL. */
    public String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) {
            return key == null ? "" : key;
        }
        return base() + (key.startsWith("files/") ? "/" : "/oss/") + key;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public User user(String memberId) {
        for (User u : users) {
            if (u.member_id.equals(memberId)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.member_mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The seed city whose adcode or name is given, or null. */
    public JsonObject city(String city) {
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("adcode").getAsString().equals(city) || c.get("city_name").getAsString().equals(city)) {
                return c;
            }
        }
        return null;
    }

    public JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key);
    }

    /** Makes and remembers an SMS code for the mobile, and logs it. */
    public synchronized String makeSmsCode(String mobile) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[server] SMS code for " + mobile + ": " + code);
        return code;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/v3/staticmap")) {
                path = "/files/staticmap.png"; // the map picture of a point (Constant.getLocationURL)
            }
            if (path.startsWith("/files/") || path.startsWith("/oss/")) {
                File root = path.startsWith("/files/") ? filesDir : new File(System.getProperty("xiakexing.oss.dir"));
                String rel = URLDecoder.decode(path.substring(path.indexOf('/', 1) + 1), "UTF-8");
                File f = new File(root, rel);
                if (rel.contains("..") || !f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(rel), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (ct == null || ct.startsWith("application/x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), p);
            }
            String name = path;
            for (String prefix : new String[]{"/index.php/mobile/", "/mobile/", "/"}) {
                if (name.startsWith(prefix)) {
                    name = name.substring(prefix.length());
                    break;
                }
            }
            Object reply;
            synchronized (this) {
                reply = endpoints.call(name, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
