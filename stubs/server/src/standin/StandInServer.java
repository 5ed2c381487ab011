/*
 * Stand-in for the app's own backend server, which cannot be had (stubs/server). A small working
 * replacement on the JDK's com.sun.net.httpserver and Gson that serves the endpoints the app's
 * LTNetworkClient calls, computing every reply from the request and the state seeded from
 * seed.json. Paths are served at the root; replies are JSON objects; errors are non-2xx
 * {code, message}; calls that carry X-Allenor-Session-Token need a token from login.
 * Run alone: java -cp <classes>:<gson.jar> standin.StandInServer [port]  (default 8080).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    static final String TOKEN = "X-Allenor-Session-Token";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failed request: the HTTP status and the {code, message} body. */
    static class ApiError extends RuntimeException {
        final int status; final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    interface Handler { Object handle(Req r); }

    private static class Route {
        final String method; final Pattern path; final boolean auth; final Handler h;
        Route(String method, String path, boolean auth, Handler h) {
            this.method = method; this.auth = auth; this.h = h;
            this.path = Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)"));
        }
    }

    /** One request: path groups, decoded query, JSON body and the logged-in account. */
    static class Req {
        final String method; final List<String> groups = new ArrayList<>();
        final Map<String, String> query = new HashMap<>(); JsonElement body; State.Account user;
        Req(String method) { this.method = method; }
        String p(int i) { return groups.get(i - 1); }
        String q(String k) { return query.get(k); }
        int qi(String k, int def) {
            String v = query.get(k);
            if (v == null || v.isEmpty()) return def;
            try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw bad("参数" + k + "格式错误"); }
        }
        long ql(String k) {
            String v = query.get(k);
            if (v == null || v.isEmpty()) throw bad("缺少参数" + k);
            try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) { throw bad("参数" + k + "格式错误"); }
        }
        JsonObject obj() {
            if (body == null || !body.isJsonObject()) throw bad("请求数据格式错误");
            return body.getAsJsonObject();
        }
        /** A string member of the body, or null when absent. */
        String s(String k) {
            JsonElement e = obj().get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        /** An int member of the body, or def when absent. */
        int i(String k, int def) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) return def;
            try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw bad("参数" + k + "格式错误"); }
        }
        String need(String k) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) throw bad("缺少" + k);
            return v;
        }
    }

    static ApiError bad(String message) { return new ApiError(400, "BAD_REQUEST", message); }
    static ApiError notFound(String message) { return new ApiError(404, "NOT_FOUND", message); }

    /** A JSON object from key/value pairs; null values are left out by Gson. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> ok(String message) { return o("code", "OK", "message", message); }

    /** A page of items: {totalPage, key: [...]}; page is 1-based. */
    static Map<String, Object> page(List<?> all, int page, int size, String key) {
        if (page < 1 || size < 1) throw bad("分页参数错误");
        size = Math.min(size, 100);
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return o("totalPage", (all.size() + size - 1) / size, key, new ArrayList<>(all.subList(from, to)));
    }

    final State st;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private String url;
    /** What /mobile-url/test answers (the hidden server switch): this server, unless set to another one. */
    public String mobileUrl;
    /** The version the version check answers: the seed's, unless set to another one. */
    public volatile int version;
    /** While set, every call is answered 200 with an empty body, which the app receives as null. */
    public volatile boolean emptyReplies;

    StandInServer(State st) {
        this.st = st;
        version = st.version.version;
        UserApi.routes(this);
        MonitorApi.routes(this);
        AlarmApi.routes(this);
        TankApi.routes(this);
        OfflineApi.routes(this);
    }

    void route(String method, String path, boolean auth, Handler h) { routes.add(new Route(method, path, auth, h)); }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed from stubs/server/seed.json. */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer(State.load());
        System.setProperty("sun.net.httpserver.nodelay", "true");
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        s.pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.url = s.mobileUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        return s;
    }

    public String url() { return url; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last dynamic code generated for this mobile (no SMS goes out), or null. */
    public String lastCode(String mobile) { synchronized (st) { return st.lastCodes.get(mobile); } }

    /** The login name the device is bound to for push, or null. */
    public String pushUser(String device) { synchronized (st) { String[] b = st.pushBinds.get(device); return b == null ? null : b[0]; } }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        if (emptyReplies) { ex.sendResponseHeaders(200, -1); ex.close(); return; }
        int status = 200; Object reply;
        try {
            reply = dispatch(ex);
        } catch (ApiError e) {
            status = e.status; reply = o("code", e.code, "message", e.getMessage());
        } catch (IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException
                | com.google.gson.JsonParseException e) {
            status = 400; reply = o("code", "BAD_REQUEST", "message", "请求数据格式错误");   // a body of the wrong shape
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500; reply = o("code", "SERVER_ERROR", "message", "服务器内部错误");
        }
        byte[] out;
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT));
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(rawPath);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.groups.add(decode(m.group(i).replace("+", "%2B")));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null)
                for (String kv : rawQuery.split("&")) {
                    if (kv.isEmpty()) continue;
                    int eq = kv.indexOf('=');
                    r.query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
                }
            String text = read(ex.getRequestBody());
            if (!text.trim().isEmpty()) {
                try { r.body = JsonParser.parseString(text); } catch (RuntimeException e) { throw bad("请求数据格式错误"); }
            }
            synchronized (st) {
                if (rt.auth) {
                    String token = ex.getRequestHeaders().getFirst(TOKEN);
                    r.user = token == null ? null : st.sessions.get(token);
                    if (r.user == null) throw new ApiError(401, "UNAUTHORIZED", "登录已失效，请重新登录");
                }
                return rt.h.handle(r);
            }
        }
        if (pathKnown) throw new ApiError(405, "METHOD_NOT_ALLOWED", "不支持的请求方式");
        throw notFound("接口不存在");
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { throw bad("参数编码错误"); }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192]; int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
