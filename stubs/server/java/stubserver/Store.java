package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had here: the stored state. It starts from the
 * seed file (resource /stubserver/seed.json) and holds every change the requests make: records
 * per family (the part of the path after /api/ without the verb), config documents per path,
 * settings, tokens, SMS codes and uploaded files. The methods marked "for tests" let tests read
 * what a job changed; all access goes through the server's lock (synchronized on this store).
 */
public final class Store {

    /** Where the seed lies in the source tree, used when it is not on the class path. */
    private static final String SEED_FILE = "stubs/server/data/stubserver/seed.json";

    private final Map<String, List<JsonObject>> families = new LinkedHashMap<>();
    private final Map<String, String> familyNames = new LinkedHashMap<>();
    private final Map<String, JsonElement> documents = new LinkedHashMap<>();
    private final JsonObject settings;
    private final Map<String, Session> tokens = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new LinkedHashMap<>();
    private final List<String> smsLog = new ArrayList<>();
    private final Map<String, Long> secretKeys = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long clockOffset;
    private long nextId;

    record Session(String userId, long expiresAt) {
    }

    record Sms(String code, int type, long sentAt) {
    }

    /** An uploaded file, served back at /files/{name}. */
    public record Upload(String name, String contentType, byte[] bytes) {
    }

    private Store(JsonObject seed) {
        JsonObject s = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        settings = s;
        nextId = s.has("firstId") ? s.get("firstId").getAsLong() : 900000L;
        if (seed.has("families")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("families").entrySet()) {
                List<JsonObject> list = family(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) list.add(r.getAsJsonObject());
            }
        }
        if (seed.has("documents")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("documents").entrySet()) {
                documents.put(key(e.getKey()), e.getValue());
            }
        }
    }

    /** The state as the seed file describes it. */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path f = p.resolve(SEED_FILE);
            if (Files.isRegularFile(f)) {
                try {
                    return fromJson(Files.readString(f, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException("seed.json unreadable", e);
                }
            }
        }
        throw new IllegalStateException("seed.json not found (resource /stubserver/seed.json)");
    }

    public static Store fromJson(String json) {
        return new Store(JsonParser.parseString(json).getAsJsonObject());
    }

    static String key(String name) {
        return name.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- records

    /** The live list of a family's records (created empty on first use). */
    synchronized List<JsonObject> family(String name) {
        String k = key(name);
        familyNames.putIfAbsent(k, name);
        return families.computeIfAbsent(k, x -> new ArrayList<>());
    }

    /** For tests: copies of a family's records, newest first for records made by requests. */
    public synchronized List<JsonObject> records(String family) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : family(family)) out.add(o.deepCopy());
        return out;
    }

    /** For tests: a copy of one record, or null. */
    public synchronized JsonObject record(String family, String id) {
        JsonObject o = byId(family, id);
        return o == null ? null : o.deepCopy();
    }

    /** For tests: the names of all families that hold records. */
    public synchronized List<String> familyNames() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : families.entrySet()) {
            if (!e.getValue().isEmpty()) out.add(familyNames.get(e.getKey()));
        }
        return out;
    }

    synchronized JsonObject byId(String family, String id) {
        if (id == null) return null;
        for (JsonObject o : family(family)) {
            if (id.equals(Json.str(o, "id"))) return o;
        }
        return null;
    }

    /** Stores a new record in front of the family (lists show it first); gives it an id if none. */
    synchronized JsonObject insert(String family, JsonObject record) {
        if (Json.str(record, "id") == null) record.addProperty("id", newId());
        family(family).add(0, record);
        return record;
    }

    synchronized boolean remove(String family, String id) {
        return family(family).removeIf(o -> id != null && id.equals(Json.str(o, "id")));
    }

    /** A fresh numeric id (as text: the app's beans read ids as String, a few as int). */
    synchronized String newId() {
        return Long.toString(nextId++);
    }

    // ---------------------------------------------------------------- documents and settings

    synchronized JsonElement document(String route) {
        JsonElement d = documents.get(key(route));
        return d == null ? null : d.deepCopy();
    }

    /** For tests: replaces the config document answered for a path (e.g. a newer sysApp/query). */
    public synchronized void putDocument(String route, JsonElement document) {
        documents.put(key(route), document);
    }

    JsonObject settings() {
        return settings;
    }

    String setting(String name, String def) {
        return Json.str(settings, name, def);
    }

    long settingLong(String name, long def) {
        String s = Json.str(settings, name);
        return s == null ? def : new BigDecimal(s).longValue();
    }

    JsonArray settingArray(String name) {
        return settings.has(name) ? settings.getAsJsonArray(name) : new JsonArray();
    }

    // ---------------------------------------------------------------- clock

    /** The server's time: the real clock plus what tests moved it on by. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** For tests: moves the server's clock forward (token expiry, sign-in countdown, SMS age). */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    // ---------------------------------------------------------------- users

    /** For tests: the id of the seeded demo user. */
    public String demoUserId() {
        return setting("demoUserId", "10001");
    }

    /** For tests: a copy of a user record found by id or mobile, or null. */
    public synchronized JsonObject user(String idOrMobile) {
        JsonObject u = userRecord(idOrMobile);
        return u == null ? null : u.deepCopy();
    }

    synchronized JsonObject userRecord(String idOrMobile) {
        if (idOrMobile == null) return null;
        for (JsonObject u : family("user")) {
            if (idOrMobile.equals(Json.str(u, "id")) || idOrMobile.equals(Json.str(u, "mobile"))) return u;
        }
        return null;
    }

    /** For tests: the wallet balance (UserInfo.balance, paid from by wallet payments). */
    public synchronized BigDecimal balance(String userId) {
        return Json.dec(userRecord(userId), "balance");
    }

    /** For tests: the points (UserInfo.ykjIntegral, credited by sign-in and claims). */
    public synchronized BigDecimal points(String userId) {
        return Json.dec(userRecord(userId), "ykjIntegral");
    }

    /** For tests: any numeric balance field of a user (taskBalance, ykjEnergy...). */
    public synchronized BigDecimal amount(String userId, String field) {
        return Json.dec(userRecord(userId), field);
    }

    // ---------------------------------------------------------------- tokens

    /** Issues a token for a user, as token/create_token does; the answer is the TokenInfo. */
    public synchronized JsonObject createToken(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        long ttl = settingLong("tokenTtlMinutes", 120) * 60_000L;
        long expires = now() + ttl;
        tokens.put(t.toString(), new Session(userId, expires));
        return Json.obj("token", t.toString(), "userId", userId, "expireTime", expires,
                "expireTimeStr", Json.date(expires), "lessTimes", ttl / 1000);
    }

    /** For tests: a valid token for a user (the demo user when null). */
    public synchronized String login(String userId) {
        return Json.str(createToken(userId == null ? demoUserId() : userId), "token");
    }

    /** For tests: makes a token expired, so the next call with it answers code 100. */
    public synchronized void expireToken(String token) {
        Session s = tokens.get(token);
        if (s != null) tokens.put(token, new Session(s.userId(), now() - 1));
    }

    /** The user id behind a token, or null when the token is unknown; Fail 100 when expired. */
    synchronized String tokenUser(String token) {
        Session s = tokens.get(token);
        if (s == null) return null;
        if (s.expiresAt() <= now()) throw new Fail(Fail.TOKEN_INVALID, "登录已过期，请重新登录");
        return s.userId();
    }

    // ---------------------------------------------------------------- SMS

    synchronized String issueSecretKey() {
        StringBuilder k = new StringBuilder();
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 32; i++) k.append(abc.charAt(random.nextInt(abc.length())));
        secretKeys.put(k.toString(), now());
        return k.toString();
    }

    /** Keys handed out in the last 30 minutes, newest first. */
    synchronized List<String> liveSecretKeys() {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : secretKeys.entrySet()) {
            if (now() - e.getValue() < 30 * 60_000L) out.add(e.getKey());
        }
        Collections.reverse(out);
        return out;
    }

    /** Makes a 6-digit code for a mobile, keeps it and writes it to the server's log. */
    synchronized String sendSms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(mobile, new Sms(code, type, now()));
        String line = "[stub-server] 短信验证码 " + mobile + " (type " + type + "): " + code;
        smsLog.add(line);
        System.out.println(line);
        return code;
    }

    /** True when code is the last code sent to mobile in the last 10 minutes; used up if so. */
    synchronized boolean useSmsCode(String mobile, String code) {
        Sms s = mobile == null ? null : sms.get(mobile);
        if (s == null || code == null || !s.code().equals(code.trim())) return false;
        if (now() - s.sentAt() > 10 * 60_000L) return false;
        sms.remove(mobile);
        return true;
    }

    /** For tests: the last SMS code sent to a mobile and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) {
        Sms s = sms.get(mobile);
        return s == null ? null : s.code();
    }

    /** For tests: every SMS line the server logged. */
    public synchronized List<String> smsLog() {
        return new ArrayList<>(smsLog);
    }

    // ---------------------------------------------------------------- files

    /** Stores a file, served at /files/{name}; tests use it for files the app downloads. */
    public synchronized Upload putFile(String original, String contentType, byte[] bytes) {
        String ext = "";
        int dot = original == null ? -1 : original.lastIndexOf('.');
        if (dot >= 0 && original.length() - dot <= 6) ext = original.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        Upload u = new Upload(newId() + ext, contentType, bytes);
        files.put(u.name(), u);
        return u;
    }

    /** For tests: an uploaded file by its name (the last part of its URL), or null. */
    public synchronized Upload file(String name) {
        return files.get(name);
    }

    /** For tests: the number of files uploaded. */
    public synchronized int fileCount() {
        return files.size();
    }
}
