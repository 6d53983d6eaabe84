package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which cannot be had here: the one convention most paths follow.
 * A path's family (the part after /api/ without the verb) keeps a list of JSON records; the verb
 * says what to do with them:
 * <ul>
 * <li>a config document stored for the path (seed "documents") is answered as it is, with
 *     {user.FIELD}, {param.NAME}, {token} and {baseUrl} filled in from the request; a document
 *     "path@OFFICE" replaces top-level fields for requests with appOfficeId=OFFICE;</li>
 * <li>list verbs (no verb, list, queryList, query_list, query_*_list, list_*...) answer
 *     {list, hasNextPage, totalCount, startNext}, paged by start+limit, pageIndex+pageSize or
 *     page+size, and filtered by every parameter that names a field of the records (keyword,
 *     searchVal and searchKey search name and title); three catalogues answer a bare array;</li>
 * <li>get verbs (query, desc, get_*, find_*) answer the first record that matches (by id and the
 *     other fields); under user/ and sysUser/ that is the signed-in user;</li>
 * <li>add/create store a new record made of the parameters (and the JSON body), update, modify,
 *     set_*, edit and read change one by id, delete, remove, cleanup and unbind remove by id or
 *     ids; these answer data null, as the app's Void callbacks expect;</li>
 * <li>collection toggles a favourite, collection_is tells whether it is one.</li>
 * </ul>
 * Records that carry a userId belong to that user: reading them needs a token and shows only the
 * user's own; every write needs a token. Reading other families works without one, as the app
 * reads its catalogues signed out.
 */
final class Convention {

    enum Kind { LIST, GET, ADD, UPDATE, DELETE, COLLECT, COLLECT_IS, OTHER }

    /** Parameters that never filter: the app's common fields, paging, sorting and location. */
    static final Set<String> NOT_FILTERS = Set.of("appVersion", "appId", "appOfficeId", "cityName",
            "areaName", "lng", "lat", "longitude", "latitude", "mapCenterLng", "mapCenterLat", "start",
            "limit", "pageIndex", "pageSize", "page", "size", "sign", "timeStamp", "time", "token", "id",
            "ids", "orderType", "sortOrder", "sortType", "js_Refresh", "appType", "appDevice", "radii",
            "isIndex", "querySource", "wxAppId", "alipayAppId");

    private static final Set<String> SEARCH = Set.of("keyword", "keyWords", "searchVal", "searchKey");

    /** Catalogues the app parses as a bare List (HomeLayoutConfigBill, GoodsBill). */
    private static final Set<String> ARRAY_LISTS = Set.of("xmallindexconfig/list", "goodscategory/list",
            "goodstheme/list");

    /** Paths whose records live in another family (third-party proxies named by verb), and how. */
    private static final Map<String, Map.Entry<String, Kind>> ROUTE_FAMILY = Map.of(
            "meituan/query_mt_product", Map.entry("meiTuanProduct", Kind.LIST),
            "meituan/query_mt_categories", Map.entry("meiTuanCategory", Kind.LIST),
            "meituan/query_mt_all_city", Map.entry("meiTuanCity", Kind.GET));

    /**
     * The rebate mall's platform lists (GoodsBill): goods/list answers JD goods (the app's JD
     * malls and its JD search read it), goods/list_tb Taobao goods and goods/list_pdd Pinduoduo
     * goods, by the record's sourceType as the app's adapters read it (1 JD, 2 Taobao/Tmall,
     * 3 Pinduoduo).
     */
    private static final Map<String, String> PLATFORM_LISTS = Map.of("goods/list", "1", "goods/list_tb", "2",
            "goods/list_pdd", "3");

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(user\\.\\w+|param\\.\\w+|token|baseUrl)}");

    private final Store store;

    Convention(Store store) {
        this.store = store;
    }

    static Kind kind(String verb) {
        String v = verb.toLowerCase(Locale.ROOT);
        if (v.isEmpty() || v.contains("list")) return Kind.LIST;
        if (v.equals("collection")) return Kind.COLLECT;
        if (v.equals("collection_is")) return Kind.COLLECT_IS;
        if (v.startsWith("query") || v.startsWith("desc") || v.startsWith("get") || v.startsWith("find")
                || v.startsWith("detail")) return Kind.GET;
        if (v.startsWith("add") || v.startsWith("create") || v.startsWith("save")) return Kind.ADD;
        if (v.startsWith("update") || v.startsWith("modify") || v.startsWith("set") || v.startsWith("edit")
                || v.startsWith("read")) return Kind.UPDATE;
        if (v.startsWith("delete") || v.startsWith("remove") || v.startsWith("cleanup") || v.startsWith("unbind")
                || v.startsWith("del")) return Kind.DELETE;
        return Kind.OTHER;
    }

    JsonElement apply(Request r) {
        String routeKey = Store.key(r.family + "/" + r.verbPath);
        JsonElement doc = store.document(routeKey);
        if (doc == null) doc = store.document(r.route);
        // an app office's own settings (document "path@appOfficeId") replace the top-level fields
        JsonElement office = r.p("appOfficeId") == null ? null : store.document(routeKey + "@" + r.p("appOfficeId"));
        if (doc != null && office != null && doc.isJsonObject() && office.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : office.getAsJsonObject().entrySet()) doc.getAsJsonObject().add(e.getKey(), e.getValue());
        }
        if (doc != null) return fill(doc, r);

        Map.Entry<String, Kind> moved = ROUTE_FAMILY.get(routeKey);
        String family = moved != null ? moved.getKey() : r.family;
        Kind kind = moved != null ? moved.getValue() : kind(r.verb);
        List<JsonObject> records = store.family(family);
        boolean owned = records.stream().anyMatch(o -> o.has("userId"));
        boolean writes = kind == Kind.ADD || kind == Kind.UPDATE || kind == Kind.DELETE
                || kind == Kind.COLLECT || kind == Kind.COLLECT_IS;
        JsonObject user = writes || owned ? r.user() : r.optionalUser();

        switch (kind) {
            case LIST: {
                List<JsonObject> rows = select(records, r, user, false);
                String platform = PLATFORM_LISTS.get(routeKey);
                if (platform != null) rows.removeIf(o -> !platform.equals(Json.str(o, "sourceType")));
                // goods/list_tb_ids: the goods whose gId is one of ids (a comma list)
                if (routeKey.equals("goods/list_tb_ids") && r.p("ids") != null) {
                    List<String> ids = List.of(r.p("ids").split("\\s*,\\s*"));
                    rows.removeIf(o -> !ids.contains(Json.str(o, "gId")));
                }
                // meituan/query_mt_product with filterType 1: the deals whose real price (fen) lies in [lower, upper]
                if (routeKey.equals("meituan/query_mt_product") && "1".equals(r.p("filterType"))) {
                    long lower = Long.parseLong(r.p("lower")), upper = Long.parseLong(r.p("upper"));
                    rows.removeIf(o -> {
                        long price = o.getAsJsonObject("dealBaseInfo").get("realPrice").getAsLong();
                        return price < lower || price > upper;
                    });
                }
                if (ARRAY_LISTS.contains(routeKey)) {
                    JsonArray a = new JsonArray();
                    rows.forEach(a::add);
                    return a;
                }
                return page(rows, r);
            }
            case GET: {
                if (family.equalsIgnoreCase("user") || family.equalsIgnoreCase("sysUser")) return Auth.view(r.user());
                List<JsonObject> rows = select(records, r, user, true);
                if (!rows.isEmpty()) return rows.get(0);
                if (r.p("id") != null) throw Fail.of("数据不存在");
                return new JsonObject();
            }
            case ADD:
                store.insert(family, fields(r, user));
                return null;
            case UPDATE:
                update(family, r, user);
                return null;
            case DELETE:
                delete(family, r, user);
                return null;
            case COLLECT:
                return collect(family, r, user);
            case COLLECT_IS:
                return collected(family, r, user);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- reading

    /** The records that belong to the user (if owned) and match every filter parameter. */
    List<JsonObject> select(List<JsonObject> records, Request r, JsonObject user, boolean byId) {
        String uid = Json.str(user, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records) {
            if (rec.has("userId") && uid != null && !uid.equals(Json.str(rec, "userId"))) continue;
            if (matches(rec, r, byId)) out.add(rec);
        }
        return out;
    }

    static boolean matches(JsonObject rec, Request r, boolean byId) {
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            String k = p.getKey();
            String v = p.getValue();
            if (v == null || v.isEmpty() || "null".equals(v)) continue;
            if (SEARCH.contains(k)) {
                String hay = Json.str(rec, "name", "") + " " + Json.str(rec, "title", "") + " "
                        + Json.str(rec, "taskTitle", "");
                if (!hay.contains(v)) return false;
                continue;
            }
            if (NOT_FILTERS.contains(k) && !(byId && k.equals("id"))) continue;
            if (!rec.has(k) || rec.get(k).isJsonNull()) continue;
            if (!fieldMatches(rec.get(k), v)) return false;
        }
        return true;
    }

    /** Equal as text; an array field or a comma list field matches when it holds the value. */
    static boolean fieldMatches(JsonElement field, String value) {
        for (String want : value.split(",")) {
            want = want.trim();
            if (field.isJsonArray()) {
                for (JsonElement x : field.getAsJsonArray()) {
                    if (x.isJsonPrimitive() && Json.text(x.getAsJsonPrimitive()).equals(want)) return true;
                }
            } else if (field.isJsonPrimitive()) {
                String have = Json.text(field.getAsJsonPrimitive());
                if (have.equals(want) || sameNumber(have, want)) return true;
                for (String part : have.split(",")) if (part.trim().equals(want)) return true;
            }
        }
        return false;
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A page of rows: {list, hasNextPage, totalCount, startNext}. */
    static JsonObject page(List<JsonObject> rows, Request r) {
        int total = rows.size();
        int offset;
        int limit;
        if (r.p("start") != null) {
            offset = r.i("start", 0);
            limit = r.i("limit", r.i("pageSize", total));
        } else if (r.p("pageIndex") != null) {
            limit = r.i("pageSize", r.i("limit", 10));
            int pi = r.i("pageIndex", 0);
            offset = pi >= 1 && pi < limit ? (pi - 1) * limit : pi;
        } else if (r.p("page") != null) {
            limit = r.i("size", r.i("pageSize", r.i("limit", 10)));
            offset = (Math.max(1, r.i("page", 1)) - 1) * limit;
        } else {
            offset = 0;
            limit = r.i("limit", total);
        }
        offset = Math.max(0, Math.min(offset, total));
        int end = limit <= 0 ? total : Math.min(total, offset + limit);
        JsonArray list = new JsonArray();
        for (int i = offset; i < end; i++) list.add(rows.get(i));
        return Json.obj("list", list, "hasNextPage", end < total, "totalCount", total, "startNext", end);
    }

    // ---------------------------------------------------------------- writing

    /** A new record from the request: every non-common parameter, the JSON body, owner, date. */
    JsonObject fields(Request r, JsonObject user) {
        JsonObject rec = new JsonObject();
        r.params.forEach((k, v) -> {
            if (!NOT_FILTERS.contains(k) || k.equals("id")) rec.addProperty(k, v);
        });
        if (r.json != null && r.json.isJsonObject()) {
            r.json.getAsJsonObject().entrySet().forEach(e -> rec.add(e.getKey(), e.getValue().deepCopy()));
        }
        rec.remove("id");
        if (user != null) rec.addProperty("userId", Json.str(user, "id"));
        rec.addProperty("createDate", store.now());
        return rec;
    }

    /** The user's record with the request's id, or a refusal. */
    JsonObject own(String family, String id, JsonObject user) {
        JsonObject rec = store.byId(family, id);
        if (rec == null) throw Fail.of("数据不存在");
        if (rec.has("userId") && !Json.str(rec, "userId").equals(Json.str(user, "id"))) throw Fail.of("无权操作该数据");
        return rec;
    }

    private void update(String family, Request r, JsonObject user) {
        JsonObject rec = own(family, r.need("id", "缺少参数id"), user);
        String verb = r.verb.toLowerCase(Locale.ROOT);
        if (verb.startsWith("read")) {
            rec.addProperty("read", 1);
            return;
        }
        Matcher m = Pattern.compile("set_(\\w+)_default").matcher(verb);
        if (m.matches()) {
            for (JsonObject o : select(store.family(family), Request.of("", Map.of(), store), user, false)) {
                o.addProperty("isDefault", o == rec ? 1 : 0);
            }
            return;
        }
        JsonObject changes = fields(r, null);
        changes.remove("createDate");
        changes.entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
        rec.addProperty("updateDate", store.now());
    }

    private void delete(String family, Request r, JsonObject user) {
        String ids = r.p("ids", "id");
        if (ids == null) throw Fail.of("缺少参数id");
        for (String id : ids.split(",")) own(family, id.trim(), user);
        for (String id : ids.split(",")) store.remove(family, id.trim());
    }

    /** Toggles the user's favourite of a record named by its other fields (gId and source). */
    private JsonElement collect(String family, Request r, JsonObject user) {
        List<JsonObject> mine = select(store.family(family), r, user, false);
        JsonObject state = new JsonObject();
        r.params.forEach((k, v) -> {
            if (!NOT_FILTERS.contains(k)) state.addProperty(k, v);
        });
        if (!mine.isEmpty()) {
            mine.forEach(o -> store.remove(family, Json.str(o, "id")));
            state.addProperty("isCollected", 0);
            return state;
        }
        JsonObject rec = fields(r, user);
        String gId = r.p("gId", "goodsId");
        if (gId != null) {
            for (JsonObject g : store.family("goods")) {
                if (gId.equals(Json.str(g, "gId"))) g.entrySet().forEach(e -> {
                    if (!rec.has(e.getKey()) && !e.getKey().equals("id")) rec.add(e.getKey(), e.getValue().deepCopy());
                });
            }
        }
        rec.addProperty("isCollected", 1);
        store.insert(family, rec);
        state.addProperty("isCollected", 1);
        return state;
    }

    private JsonElement collected(String family, Request r, JsonObject user) {
        JsonObject state = new JsonObject();
        r.params.forEach((k, v) -> {
            if (!NOT_FILTERS.contains(k)) state.addProperty(k, v);
        });
        state.addProperty("isCollected", select(store.family(family), r, user, false).isEmpty() ? 0 : 1);
        return state;
    }

    // ---------------------------------------------------------------- documents

    /** A document with its placeholders filled in from the request. */
    JsonElement fill(JsonElement doc, Request r) {
        if (doc.isJsonObject()) {
            JsonObject o = new JsonObject();
            doc.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), fill(e.getValue(), r)));
            return o;
        }
        if (doc.isJsonArray()) {
            JsonArray a = new JsonArray();
            doc.getAsJsonArray().forEach(x -> a.add(fill(x, r)));
            return a;
        }
        if (doc.isJsonPrimitive() && doc.getAsJsonPrimitive().isString()) {
            String s = doc.getAsString();
            Matcher m = PLACEHOLDER.matcher(s);
            if (!m.find()) return doc;
            StringBuilder b = new StringBuilder();
            m.reset();
            while (m.find()) {
                String name = m.group(1);
                String value;
                if (name.startsWith("user.")) value = Json.str(r.user(), name.substring(5), "");
                else if (name.startsWith("param.")) value = r.params.getOrDefault(name.substring(6), "");
                else if (name.equals("token")) value = r.tokens.isEmpty() ? "" : r.tokens.get(0);
                else value = r.baseUrl;
                m.appendReplacement(b, Matcher.quoteReplacement(value));
            }
            m.appendTail(b);
            return new JsonPrimitive(b.toString());
        }
        return doc;
    }
}
