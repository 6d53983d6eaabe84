package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had here: small helpers for the stored JSON
 * records. Fields whose name starts with "_" are the server's own (passwords, links) and never
 * leave it.
 */
final class Json {

    private Json() {
    }

    static String str(JsonObject o, String field) {
        if (o == null) return null;
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return text(e.getAsJsonPrimitive());
        return e.toString();
    }

    static String str(JsonObject o, String field, String def) {
        String s = str(o, field);
        return s == null ? def : s;
    }

    /** The text of a primitive; integral numbers without ".0", so "5" matches 5 and 5.0. */
    static String text(JsonPrimitive p) {
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
        }
        return p.getAsString();
    }

    static BigDecimal dec(JsonObject o, String field) {
        String s = str(o, field);
        if (s == null || s.isEmpty()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static long lng(JsonObject o, String field) {
        return dec(o, field).longValue();
    }

    static int integer(JsonObject o, String field) {
        return dec(o, field).intValue();
    }

    static boolean bool(JsonObject o, String field) {
        String s = str(o, field);
        return "true".equals(s) || "1".equals(s);
    }

    /** Money with two decimals, as the app shows it ("12.50"). */
    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static void add(JsonObject o, String field, BigDecimal delta) {
        o.addProperty(field, money(dec(o, field).add(delta)));
    }

    /** A copy for answers: the server's own "_" fields left out, at every depth. */
    static JsonElement visible(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(visible(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) c.add(en.getKey(), visible(en.getValue()));
            }
            return c;
        }
        return e;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, null);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5")
                    .digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the client's hash is the 32- or 16-character MD5 of text, in either case. */
    static boolean md5Matches(String clientHash, String text) {
        if (clientHash == null) return false;
        String full = md5(text);
        return clientHash.equalsIgnoreCase(full) || clientHash.equalsIgnoreCase(full.substring(8, 24));
    }
}
