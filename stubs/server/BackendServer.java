// Stand-in for the app's backend: serves ApiUrls paths (OkGo and Retrofit) on loopback from an in-memory Store.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend the app's ApiUrls.BASE_URL (System property {@code app.server}) points at.
 * <p>
 * Paths are the ApiUrls names without "?" (e.g. /login, /userinfo) and the Retrofit paths of
 * mvp.net.MainApi (e.g. /pay/recharge/option/list). Params come from the query string and from a
 * form, multipart or JSON body. The caller's session is the "sessionid" (or "sid") param, the
 * "sessionid" header or cookie. Most OkGo calls of the app name none: such a request is taken as
 * coming from the device's session, the newest one a login handed out, since this stand-in serves
 * one device on loopback.
 * <p>
 * Answers: OkGo calls get {"retval":"ok","reterr":"","retinfo":...} or {"retval":"E_...","reterr":...};
 * login and register failures get the numbered envelope {"code":n,"msg":...} the login screens
 * read; Retrofit calls get the bare bean, and on failure HTTP 400 with {"code","message"}.
 */
public class BackendServer {

    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    /** One answer. */
    public static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object retinfo) {
            JsonObject o = new JsonObject();
            o.addProperty("retval", "ok");
            o.addProperty("reterr", "");
            o.add("retinfo", json(retinfo));
            return new Reply(200, o);
        }

        /** Success with no payload: callbacks that read a BaseEntity get the envelope itself. */
        public static Reply done() {
            return err("ok", "");
        }

        public static Reply err(String retval, String reterr) {
            JsonObject o = new JsonObject();
            o.addProperty("retval", retval);
            o.addProperty("reterr", reterr);
            return new Reply(200, o);
        }

        public static Reply code(int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            o.add("data", JsonNull.INSTANCE);
            return new Reply(200, o);
        }

        public static Reply raw(Object body) {
            return new Reply(200, json(body));
        }

        public static Reply httpError(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            return new Reply(400, o);
        }
    }

    /** Thrown by a route to answer at once (e.g. no session). */
    static final class Answer extends RuntimeException {
        final Reply reply;

        Answer(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** One request as the routes see it. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params;
        public final Store.User user;
        final boolean retrofit;
        /** The request came as a POST (its params in the body, not in the address). */
        public final boolean posted;

        Req(String path, Map<String, String> params, Store.User user, boolean retrofit, boolean posted) {
            this.path = path;
            this.params = params;
            this.user = user;
            this.retrofit = retrofit;
            this.posted = posted;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The caller, or an E_SESSION answer (HTTP 400 code 401 for Retrofit calls). */
        public Store.User me() {
            if (user == null) {
                throw new Answer(retrofit ? Reply.httpError(401, "session expired") : Reply.err("E_SESSION", "session expired"));
            }
            return user;
        }

        public String myName() {
            return user == null ? null : user.name;
        }

        /** A failure in the envelope the caller reads. */
        public Answer fail(String retval, String message) {
            return new Answer(retrofit ? Reply.httpError(400, message) : Reply.err(retval, message));
        }
    }

    public interface Route {
        Reply handle(Req r);
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    PkRoutes.Config pkConfig;
    private HttpServer http;
    private String url;

    BackendServer() {
        AccountRoutes.register(this);
        SocialRoutes.register(this);
        LiveRoutes.register(this);
        ExtraRoutes.register(this);
        SoloRoutes.register(this);
        PkRoutes.register(this);
        RoomRoutes.register(this);
        ProfileRoutes.register(this);
        ContentRoutes.register(this);
        SocketRoutes.register(this);
    }

    void route(Route route, String... paths) {
        for (String p : paths) {
            routes.put(p, route);
        }
    }

    Store store() {
        return store;
    }

    /** The route serving a path, or null (lets a later register() wrap it). */
    Route routeOf(String path) {
        return routes.get(path);
    }

    /** Starts on 127.0.0.1:port (0 = any free port); url() is what {@code app.server} should be. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(16, r -> { // long polls of the real-time channel hold a thread each
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.store.url = s.url;
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in on " + s.url() + " (run the app with -Dapp.server=" + s.url() + ")");
        // the executor's threads are daemons: keep the process alive until killed
        Object forever = new Object();
        synchronized (forever) {
            try {
                forever.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    public String url() {
        return url;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers a user (password in clear; stored as the md5 the app sends) and returns a new session id.
     * It becomes the device's session only if there is none yet.
     */
    public String createUser(String phone, String password) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            if (u == null) {
                u = store.addUser(phone, Store.md5(password), null);
            }
            String device = store.lastSession;
            String sid = store.openSession(u);
            if (device != null) {
                store.lastSession = device;
            }
            return sid;
        }
    }

    /** The user name (user number) behind a session id, or null. */
    public String userOf(String sessionId) {
        synchronized (store) {
            return store.sessions.get(sessionId);
        }
    }

    /** The last SMS code sent to a phone (the stand-in's SMS gateway), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            String code = null;
            for (Store.Sms s : store.sms.values()) {
                if (s.phone.equals(Store.barePhone(phone))) {
                    code = s.code;
                }
            }
            return code;
        }
    }

    /** Payments of this user's account answer paid (and credit coins) from now on; by default they answer unpaid. */
    public void setAccountPaid(String userName, boolean paid) {
        synchronized (store) {
            Store.User u = store.users.get(userName);
            if (u != null) {
                u.paid = paid;
            }
        }
    }

    /** The release the update check offers; versionCode above the app's 220 makes it an update. */
    public void setRelease(int versionCode, String versionName, String log) {
        synchronized (store) {
            store.release = new String[]{String.valueOf(versionCode), versionName, log};
        }
    }

    /** The date the sign-in counts from, as a device's clock would say (null: this machine's); lets a test pick the weekday. */
    public void setToday(java.time.LocalDate date) {
        synchronized (store) {
            store.today = date;
        }
    }

    /** The shortest live (s) the server's parameters keep, which the app reads at its start (0: every live is kept). */
    public void setVideoMinDuration(int seconds) {
        synchronized (store) {
            store.videoMinDuration = seconds;
        }
    }

    /** The PK round and punishment lengths (s) of PKs that start after this, as the server's settings hold them. */
    public void setPkSeconds(int match, int punish) {
        synchronized (store) {
            pkConfig.matchSeconds = match;
            pkConfig.punishSeconds = punish;
        }
    }

    /** Opens a live room for a user (as startlive does) and returns its vid. */
    public String startLive(String userName, String title) {
        synchronized (store) {
            return LiveRoutes.openRoom(store, store.users.get(userName), title).vid;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (!routes.containsKey(path) && path.matches(".*\\.(png|jpg|jpeg|webp|gif)$")) {
                servePicture(ex, path);
                return;
            }
            if (path.startsWith("/download/")) {
                serveRelease(ex, path);
                return;
            }
            if (path.startsWith("/live/") && path.endsWith(".flv")) {
                serveRecording(ex, path);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            parseBody(type, body, params);
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path.endsWith("/") ? path.substring(0, path.length() - 1) : path + "/");
            }
            synchronized (store) {
                Store.User user = sessionUser(ex, params);
                boolean retrofit = path.indexOf('/', 1) > 0;
                Req req = new Req(path, params, user, retrofit, "POST".equals(ex.getRequestMethod()));
                if (route == null) {
                    reply = retrofit ? Reply.httpError(404, "no such path: " + path) : Reply.err("E_NOT_FOUND", "no such path: " + path);
                } else {
                    try {
                        reply = route.handle(req);
                    } catch (Answer a) {
                        reply = a.reply;
                    }
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.err("E_SERVER", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The pictures the answers name (avatars, gift icons, guard images, covers) have no art here: each is a plain
     * 64x64 square of one colour taken from its path, so different pictures tell apart.
     */
    private static void servePicture(HttpExchange ex, String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    /** The package of the release that /checkupdate names (no build of the app here: a file that names that release). */
    private void serveRelease(HttpExchange ex, String path) throws IOException {
        byte[] apk;
        synchronized (store) {
            apk = path.equals("/download/app-" + store.release[1] + ".apk")
                    ? ("release " + store.release[1] + " (" + store.release[0] + ")\n").getBytes(StandardCharsets.UTF_8) : null;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(apk == null ? 404 : 200, apk == null ? -1 : apk.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (apk != null) {
                os.write(apk);
            }
        }
    }

    /** A room's recording at its play URL (live/<vid>.flv): no push reaches this stand-in, so it is an FLV without frames. */
    private void serveRecording(HttpExchange ex, String path) throws IOException {
        boolean known;
        synchronized (store) {
            known = store.rooms.containsKey(path.substring("/live/".length(), path.length() - ".flv".length()));
        }
        byte[] flv = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0}; // the header (audio and video), then the first tag size, 0
        ex.getResponseHeaders().set("Content-Type", "video/x-flv");
        ex.sendResponseHeaders(known ? 200 : 404, known ? flv.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            if (known) {
                os.write(flv);
            }
        }
    }

    private Store.User sessionUser(HttpExchange ex, Map<String, String> params) {
        String[] candidates = {params.get("sessionid"), params.get("sid"),
                ex.getRequestHeaders().getFirst("sessionid"), cookie(ex.getRequestHeaders().getFirst("Cookie"))};
        boolean named = false;
        for (String sid : candidates) {
            if (sid != null && !sid.isEmpty()) {
                named = true;
                String name = store.sessions.get(sid);
                if (name != null) {
                    return store.users.get(name);
                }
            }
        }
        if (!named && store.lastSession != null) {
            return store.users.get(store.sessions.get(store.lastSession));
        }
        return null;
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase("sessionid")) {
                return kv[1];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseBody(String type, byte[] body, Map<String, String> into) {
        if (body.length == 0) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("multipart/")) {
            int b = t.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (head < 0 || nameAt < 0 || nameAt > head) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                into.put(name, part.substring(0, head).contains("filename=\"") ? "<file>" : value);
            }
        } else if (text.trim().startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else {
            parseQuery(text, into);
        }
    }

    // ---- JSON helpers for the routes ----

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A page of items: start/count params pick the slice; returns {slice, next}. */
    static <T> List<T> page(List<T> all, Req r, int defaultCount) {
        int start = Math.max(0, r.getInt("start", 0));
        int count = r.getInt("count", defaultCount);
        if (count <= 0) {
            count = defaultCount;
        }
        if (start >= all.size()) {
            return all.subList(0, 0);
        }
        return all.subList(start, Math.min(all.size(), start + count));
    }

    static int next(Req r, int got) {
        return Math.max(0, r.getInt("start", 0)) + got;
    }
}
