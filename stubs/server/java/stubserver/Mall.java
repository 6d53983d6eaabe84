package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend, which cannot be had here: the rebate mall's 宅惠卡 exchange and
 * the local (Meituan) deals.
 * <ul>
 * <li>goodsCoupon/check_equity(gId, source): what the goods' cash coupon costs from the 宅惠卡
 *     (its coupon discount plus ykjVipCommission, as the detail pages show it), the user's
 *     equityBalance, and equityDeductTag 1 once the user has exchanged it;
 *     goodsCoupon/securities_equity exchanges it once (a card is needed and the balance must
 *     exceed the cost) and answers the goods' link;</li>
 * <li>meiTuan/query_mt_all_city(cityName): the city ("重庆" or "重庆市"), or a refusal for a city
 *     without deals; meiTuan/query_mt_regions(cityId): that city's districts and regions;</li>
 * <li>meiTuan/query_mt_categories(categoriesId): the sub-categories of a category;</li>
 * <li>meiTuan/query_mt_product: the deals of cityId, categoriesId, categoriesSecId, regionId,
 *     shopId and keyWords, priced in fen within [lower, upper] when filterType is 1, within radii
 *     metres of longitude/latitude when sent (shopInfo.distance in metres), sorted by distance
 *     (sortType 1) or by the largest saving (10), paged by page+size.</li>
 * </ul>
 */
final class Mall {

    private Mall() {
    }

    static void register(StubServer s) {
        s.on("goodsCoupon/check_equity", Mall::checkEquity);
        s.on("goodsCoupon/securities_equity", Mall::exchangeEquity);
        s.on("meiTuan/query_mt_all_city", Mall::city);
        s.on("meiTuan/query_mt_regions", r -> {
            JsonObject city = r.store.byId("meiTuanCity", r.need("cityId", "请选择城市"));
            if (city == null) throw Fail.of("该城市暂未开通本地生活");
            return Json.obj("districtInfos", city.get("districtInfos"), "hotRegionInfos", city.get("hotRegionInfos"),
                    "districtToRegionMaps", city.get("districtToRegionMaps"));
        });
        s.on("meiTuan/query_mt_categories", r -> {
            String parent = r.p("categoriesId");
            List<JsonObject> rows = new ArrayList<>(r.store.family("meiTuanCategory"));
            rows.removeIf(c -> parent == null ? c.has("parentId") : !parent.equals(Json.str(c, "parentId")));
            return Convention.page(rows, r);
        });
        s.on("meiTuan/query_mt_product", r -> deals(s, r));
    }

    // ---------------------------------------------------------------- 宅惠卡

    private static JsonObject goods(Request r) {
        String gId = r.need("gId", "请选择商品");
        for (String f : new String[]{"goods", "XMallJtpGroupProduct"}) {
            for (JsonObject g : r.store.family(f)) if (gId.equals(Json.str(g, "gId"))) return g;
        }
        throw Fail.of("商品不存在或已下架");
    }

    /** The goods' cash coupon plus the card holder's commission, as GoodsDetailAct adds them up. */
    private static BigDecimal equityCost(JsonObject goods) {
        BigDecimal coupon = BigDecimal.ZERO;
        JsonArray coupons = goods.has("goodsCouponList") ? goods.getAsJsonArray("goodsCouponList") : new JsonArray();
        if (!coupons.isEmpty()) coupon = Json.dec(coupons.get(0).getAsJsonObject(), "discount").max(BigDecimal.ZERO);
        return coupon.add(Json.dec(goods, "ykjVipCommission"));
    }

    private static JsonObject exchanged(Request r, JsonObject user, JsonObject goods) {
        for (JsonObject e : r.store.family("goodsEquityLog")) {
            if (Json.str(user, "id").equals(Json.str(e, "userId")) && Json.str(goods, "gId").equals(Json.str(e, "gId"))) return e;
        }
        return null;
    }

    private static JsonElement checkEquity(Request r) {
        JsonObject user = r.user();
        JsonObject goods = goods(r);
        return Json.obj("equityDeductTag", exchanged(r, user, goods) != null ? "1" : "0",
                "goodsNeedEquityMoney", Json.money(equityCost(goods)).toPlainString(),
                "userEquityBalance", Json.money(Json.dec(user, "equityBalance")).toPlainString());
    }

    private static JsonElement exchangeEquity(Request r) {
        JsonObject user = r.user();
        JsonObject goods = goods(r);
        if (exchanged(r, user, goods) == null) {
            BigDecimal cost = equityCost(goods);
            if (Json.integer(user, "equityState") != 1) throw Fail.of("您未开通宅惠卡，兑换失败");
            if (Json.dec(user, "equityBalance").compareTo(cost) <= 0) throw Fail.of("宅惠卡余额不足，兑换失败");
            Json.add(user, "equityBalance", cost.negate());
            r.store.insert("goodsEquityLog", Json.obj("userId", Json.str(user, "id"), "gId", Json.str(goods, "gId"),
                    "source", r.p("source"), "money", Json.money(cost), "createDate", r.store.now()));
        }
        String url = Json.str(goods, "url", "");
        return Json.obj("url", url.isEmpty() ? "https://coupon.example/go?gId=" + Json.str(goods, "gId") : url);
    }

    // ---------------------------------------------------------------- local deals

    private static JsonElement city(Request r) {
        String name = r.need("cityName", "请选择城市").trim();
        for (JsonObject c : r.store.family("meiTuanCity")) {
            if (name.equals(Json.str(c, "name")) || name.equals(Json.str(c, "cityName"))) {
                return Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"), "cityName", Json.str(c, "cityName"));
            }
        }
        throw Fail.of("该城市暂未开通本地生活");
    }

    private static JsonElement deals(StubServer s, Request r) {
        List<JsonObject> rows = s.convention().select(r.store.family("meiTuanProduct"), r, null, false);
        BigDecimal lng = r.dec("longitude");
        BigDecimal lat = r.dec("latitude");
        int radii = r.i("radii", 0);
        boolean priced = r.i("filterType", 0) == 1;
        int lower = r.i("lower", 0);
        int upper = r.i("upper", Integer.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            int price = Json.integer(d.getAsJsonObject("dealBaseInfo"), "realPrice");
            if (priced && (price < lower || price > upper)) continue;
            JsonObject v = d.deepCopy();
            if (lng != null && lat != null) {
                long m = Math.round(1000 * Gas.km(lng.doubleValue(), lat.doubleValue(), Json.dec(d, "longitude").doubleValue(),
                        Json.dec(d, "latitude").doubleValue()));
                if (radii > 0 && m > radii) continue;
                v.getAsJsonObject("shopInfo").addProperty("distance", m);
            }
            out.add(v);
        }
        Comparator<JsonObject> order = r.i("sortType", 1) == 10
                ? Comparator.comparing(Mall::saving).reversed()
                : Comparator.comparing(d -> Json.lng(d.getAsJsonObject("shopInfo"), "distance"));
        out.sort(order);
        return Convention.page(out, r);
    }

    private static int saving(JsonObject deal) {
        JsonObject d = deal.getAsJsonObject("dealBaseInfo");
        return Json.integer(d, "marketPrice") - Json.integer(d, "realPrice");
    }
}
