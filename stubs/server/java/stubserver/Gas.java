package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend, which cannot be had here: the gas-station search behind
 * TuanYouBill (refuelling itself is czb365's H5 page, which the app opens by URL).
 * <ul>
 * <li>tuanYou/query_list: the stations (tuanYou records) within distance km of the request's
 *     longitude/latitude, of the chosen brands (gasType, comma list) that sell oilNo, with that
 *     oil's prices and their distance in metres (as GasolineStationAdapter reads it), sorted by
 *     distance (orderType 1) or price (2);</li>
 * <li>tuanYou/query_where: the filter lists, a document in the seed;</li>
 * <li>tuanYou/get_secret_code(phone): the czb365 auth code, answered the way TuanYouCall reads
 *     it (GET, code 200, the code as a string under result);</li>
 * <li>tuanYou/get_open_id and get_gh_open_id: stable ids derived from the mobile.</li>
 * </ul>
 */
final class Gas {

    private Gas() {
    }

    static void register(StubServer s) {
        s.on("tuanYou/query_list", Gas::stations);
        s.on("tuanYou/get_secret_code", r -> {
            String phone = r.p("phone", "mobile");
            if (phone == null || !phone.matches("1\\d{10}")) throw Fail.of("请输入正确的手机号码");
            r.successCode = 200;
            return new JsonPrimitive(Json.md5("czb:" + phone + ":" + Json.day(r.store.now())).substring(0, 16));
        });
        s.on("tuanYou/get_open_id", r -> {
            r.user();
            return new JsonPrimitive("oTY" + Json.md5("open:" + Auth.mobile(r)).substring(0, 25));
        });
        s.on("tuanYou/get_gh_open_id", r -> {
            r.user();
            return new JsonPrimitive("oGH" + Json.md5("gh:" + Auth.mobile(r)).substring(0, 25));
        });
    }

    private static JsonElement stations(Request r) {
        r.user();
        BigDecimal maxKm = r.dec("distance");
        String oil = r.p("oilNo");
        String brands = r.p("gasType");
        Set<String> brandSet = brands == null ? null : Set.of(brands.split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : r.store.family("tuanYou")) {
            if (brandSet != null && !brandSet.contains(Json.str(st, "gasType"))) continue;
            JsonObject prices = st.getAsJsonObject("prices");
            String key = oil != null ? oil : prices.keySet().iterator().next();
            if (!prices.has(key)) continue;
            double km = km(r, st);
            if (maxKm != null && maxKm.signum() > 0 && km > maxKm.doubleValue()) continue;
            JsonObject v = st.deepCopy();
            v.remove("prices");
            v.addProperty("distance", String.valueOf(Math.round(km * 1000)));
            v.addProperty("priceYfq", Json.str(prices.getAsJsonObject(key), "yfq"));
            v.addProperty("priceGun", Json.str(prices.getAsJsonObject(key), "gun"));
            v.addProperty("km", km);
            rows.add(v);
        }
        Comparator<JsonObject> order = "2".equals(r.p("orderType"))
                ? Comparator.comparing(o -> Json.dec(o, "priceYfq"))
                : Comparator.comparing(o -> Json.dec(o, "km"));
        rows.sort(order);
        return Convention.page(rows, r);
    }

    /** Great-circle distance from the request's position (0 when it sent none). */
    private static double km(Request r, JsonObject st) {
        BigDecimal lng = r.dec("longitude");
        BigDecimal lat = r.dec("latitude");
        if (lng == null || lat == null) return 0;
        return km(lng.doubleValue(), lat.doubleValue(), Json.dec(st, "gasAddressLongitude").doubleValue(),
                Json.dec(st, "gasAddressLatitude").doubleValue());
    }

    static double km(double lng1, double lat1, double lng2, double lat2) {
        double la1 = Math.toRadians(lat1);
        double la2 = Math.toRadians(lat2);
        double dla = la2 - la1;
        double dlo = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
