package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server, bound to
 * 127.0.0.1 only, that answers every API path the app calls with the envelope the app parses:
 * {code, message, serverTime, data} (the payload also under "result" for the Bill stack's
 * ApiResponse). The app sends every request here with its path and query kept, so requests are
 * routed on the path alone: the part after "/api/" (see Request). Special rules (Auth, Reward,
 * Orders, Community, Gas, Mall) answer the endpoints that need their own logic; every other path goes to
 * the Convention over stored records. Nothing is canned: each answer is computed from the
 * request and the stored state (Store), which starts from the seed file.
 *
 * <pre>
 *   StubServer server = StubServer.start(0);   // a free port
 *   server.baseUrl();                          // "http://127.0.0.1:PORT"
 *   server.state().lastSmsCode("13800138000");
 *   server.stop();
 * </pre>
 * Run alone: {@code java -cp gson.jar:classes:data stubserver.StubServer [port]} (default 8080).
 */
public final class StubServer {

    /** A rule computes the data of an answer or throws Fail. */
    @FunctionalInterface
    interface Rule {
        JsonElement apply(Request r);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Rule> rules = new HashMap<>();
    private final List<Map.Entry<Predicate<Request>, Rule>> patterns = new ArrayList<>();
    private final Convention convention;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        this.convention = new Convention(store);
        Auth.register(this);
        Reward.register(this);
        Orders.register(this);
        Community.register(this);
        Gas.register(this);
        Mall.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with the seeded state; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Store.fromSeed());
    }

    /** Starts a server on 127.0.0.1 over a given state. */
    public static StubServer start(int port, Store store) throws IOException {
        return new StubServer(port, store);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The stored state, for tests to read what a request changed. */
    public Store state() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stand-in server: " + s.baseUrl());
        System.out.println("Demo user: 13800138000 / 123456 (id " + s.state().demoUserId() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ---------------------------------------------------------------- routing

    /** A rule for one route, keyed "family/verbPath" (case does not matter). */
    void on(String route, Rule rule) {
        rules.put(Store.key(route), rule);
    }

    /** A rule for every request the test accepts (verb names shared by many families). */
    void when(Predicate<Request> test, Rule rule) {
        patterns.add(Map.entry(test, rule));
    }

    Convention convention() {
        return convention;
    }

    JsonElement answer(Request r) {
        Rule rule = rules.get(Store.key(r.family + "/" + r.verbPath));
        if (rule == null) rule = rules.get(Store.key(r.route));
        if (rule == null) {
            for (Map.Entry<Predicate<Request>, Rule> p : patterns) {
                if (p.getKey().test(r)) {
                    rule = p.getValue();
                    break;
                }
            }
        }
        return rule != null ? rule.apply(r) : convention.apply(r);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/files/") && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.endsWith("/file-release/upload")) {
                api(ex, "file-release/upload", this::upload);
            } else if (path.contains("/api/")) {
                String route = path.substring(path.indexOf("/api/") + 5).replaceAll("^/+|/+$", "");
                api(ex, route, this::answer);
            } else if (path.toLowerCase(Locale.ROOT).endsWith("/action/manage.ashx")) {
                legacy(ex);
            } else if (path.endsWith("/pay/unifiedorder")) {
                wechatPay(ex);
            } else {
                send(ex, 404, envelope(404, "未知路径: " + path, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route, Rule rule) throws IOException {
        JsonObject answer;
        synchronized (store) {
            try {
                Request r = Request.read(ex, route, store, baseUrl());
                JsonElement data = rule.apply(r);
                answer = envelope(r.successCode, "操作成功", data == null ? null : Json.visible(data));
            } catch (Fail f) {
                answer = envelope(f.code, f.getMessage(), null);
            }
        }
        send(ex, 200, answer);
    }

    private JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("serverTime", store.now());
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.add("result", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** POST /file-release/upload, multipart part "file": stored, answered with its URL here. */
    private JsonElement upload(Request r) {
        Request.Part part = r.files.get("file");
        if (part == null && !r.files.isEmpty()) part = r.files.values().iterator().next();
        if (part == null || part.bytes().length == 0) throw Fail.of("请选择要上传的文件");
        Store.Upload u = store.putFile(part.fileName(), part.contentType(), part.bytes());
        String url = r.baseUrl + "/files/" + u.name();
        JsonArray paths = new JsonArray();
        paths.add(url);
        return Json.obj("path", paths, "allFullPath", url, "name", u.name());
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload u;
        synchronized (store) {
            u = store.file(name);
        }
        if (u == null) {
            send(ex, 404, envelope(404, "文件不存在", null));
            return;
        }
        String type = u.contentType();
        if (type == null || type.isEmpty()) type = java.net.URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, u.bytes().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(u.bytes());
        }
    }

    /** WeChat Pay's unified order: XML in, XML out (Orders.unifiedOrder). */
    private void wechatPay(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] bytes;
        synchronized (store) {
            bytes = Orders.unifiedOrder(store, body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The legacy page list (model/call/AgentWaitActCalls): fn=GetPList answers its own envelope
     * {state, message, value:[{Id, ComPanyName, ProNewsId, ProNewsTitle, Mobile}]}.
     */
    private void legacy(HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        synchronized (store) {
            Request r = Request.read(ex, "legacy", store, baseUrl());
            String fn = r.p("fn");
            boolean known = "GetPList".equalsIgnoreCase(fn);
            o.addProperty("state", known);
            o.addProperty("message", known ? "" : "未知操作: " + fn);
            JsonArray value = new JsonArray();
            if (known) store.family("legacyPList").forEach(x -> value.add(Json.visible(x)));
            o.add("value", value);
        }
        send(ex, 200, o);
    }
}
