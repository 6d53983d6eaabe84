package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend, which cannot be had here: one request, read alike whether it
 * came as a query string, a form (application/x-www-form-urlencoded), a JSON body or multipart.
 * All fields end up in params (top-level JSON values as text, nested ones as JSON text); the token
 * may come in the body and, after the app's token refresh, again in the query, so every value
 * seen is kept and the first one the store knows wins.
 *
 * The path is routed on the part after "/api/": route "ykjCommunityMember/join_member" has family
 * "ykjCommunityMember" and verb "join_member"; "rewardTaskOrder/user/join_task" has verbPath
 * "user/join_task". A leading namespace segment (community/, mall/, message/, proxy/, api/,
 * equip/) is not part of the family: "community/communityHouseCost/query_my_cost_list" belongs to
 * family "communityHouseCost".
 */
final class Request {

    private static final Set<String> NAMESPACES = Set.of("community", "mall", "message", "proxy", "api", "equip");

    final String method;
    final String route;
    final String family;
    final String verbPath;
    final String verb;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    final List<String> tokens = new ArrayList<>();
    JsonElement json;
    /** The host the app addressed (X-Forwarded-Host, as ServerSetting sends it), or "". */
    String host = "";
    /** The code of a successful answer: 0, except for the one path that answers 200 (tuanYou). */
    int successCode;
    final Store store;
    final String baseUrl;
    private JsonObject user;
    private boolean userResolved;

    record Part(String name, String fileName, String contentType, byte[] bytes) {
    }

    private Request(String method, String route, Store store, String baseUrl) {
        this.method = method;
        this.route = route;
        this.store = store;
        this.baseUrl = baseUrl;
        String[] seg = route.isEmpty() ? new String[]{""} : route.split("/");
        int from = seg.length >= 3 && NAMESPACES.contains(seg[0]) ? 1 : 0;
        family = seg[from];
        StringBuilder v = new StringBuilder();
        for (int i = from + 1; i < seg.length; i++) v.append(v.length() > 0 ? "/" : "").append(seg[i]);
        verbPath = v.toString();
        verb = seg.length > from + 1 ? seg[seg.length - 1] : "";
    }

    /** Reads an exchange; route is the part of the path after "/api/" (slashes collapsed). */
    static Request read(HttpExchange ex, String route, Store store, String baseUrl) throws IOException {
        Request r = new Request(ex.getRequestMethod(), route, store, baseUrl);
        r.addQuery(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        if (host != null) r.host = host;
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                r.addMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (type.contains("json") || looksLikeJson(body)) {
                r.addJson(new String(body, StandardCharsets.UTF_8));
            } else {
                r.addQuery(new String(body, StandardCharsets.UTF_8));
            }
        }
        return r;
    }

    /** A request made inside the server (for tests of the rules without HTTP). */
    static Request of(String route, Map<String, String> params, Store store) {
        Request r = new Request("POST", route, store, "http://127.0.0.1");
        params.forEach(r::put);
        return r;
    }

    private static boolean looksLikeJson(byte[] body) {
        for (byte b : body) {
            if (b == ' ' || b == '\n' || b == '\r' || b == '\t') continue;
            return b == '{' || b == '[';
        }
        return false;
    }

    private void put(String k, String v) {
        if ("token".equals(k)) {
            if (v != null && !v.isEmpty()) tokens.add(v);
            return;
        }
        params.put(k, v);
    }

    private void addQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void addJson(String text) {
        try {
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw Fail.of("请求数据格式错误");
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                put(e.getKey(), v.isJsonPrimitive() ? Json.text(v.getAsJsonPrimitive()) : v.toString());
            }
        }
    }

    private void addMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (fileName != null) files.put(name, new Part(name, fileName, partType, data));
                else put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- parameters

    String p(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    /** The first of several names that is present (the app spells some fields two ways). */
    String p(String... names) {
        for (String n : names) {
            String v = p(n);
            if (v != null) return v;
        }
        return null;
    }

    String need(String name, String message) {
        String v = p(name);
        if (v == null) throw Fail.of(message);
        return v;
    }

    int i(String name, int def) {
        String v = p(name);
        if (v == null) return def;
        try {
            return new BigDecimal(v.trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    BigDecimal dec(String name) {
        String v = p(name);
        if (v == null) return null;
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw Fail.of("金额格式错误");
        }
    }

    /** A field holding JSON (a JSON body's nested value, or a form field with JSON text). */
    JsonElement jsonParam(String name) {
        String v = p(name);
        if (v == null) return null;
        try {
            return JsonParser.parseString(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- the user

    /**
     * The signed-in user, or an answer the app's interceptor understands: 101 when no token came,
     * 100 when the token is unknown or expired, 102 when it names a user that no longer exists.
     */
    JsonObject user() {
        JsonObject u = optionalUser();
        if (u != null) return u;
        if (tokens.isEmpty()) throw new Fail(Fail.TOKEN_MISSING, "请先登录");
        for (String t : tokens) {
            String id = store.tokenUser(t); // throws 100 for an expired token
            if (id != null) throw new Fail(Fail.AUTH_ERROR, "非法用户登录！");
        }
        throw new Fail(Fail.TOKEN_INVALID, "登录已过期，请重新登录");
    }

    /**
     * The signed-in user when a valid token came, else null: paths the app calls signed out
     * (login, SMS, token/create_token, catalogues) ignore a stale token instead of refusing.
     */
    JsonObject optionalUser() {
        if (userResolved) return user;
        userResolved = true;
        for (String t : tokens) {
            try {
                String id = store.tokenUser(t);
                if (id != null && store.userRecord(id) != null) {
                    user = store.userRecord(id);
                    break;
                }
            } catch (Fail expired) {
                // an expired token counts as none here
            }
        }
        return user;
    }

    String userId() {
        return Json.str(user(), "id");
    }
}
