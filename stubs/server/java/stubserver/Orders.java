/*
 * Registers handlers on the stub server that keep orders, pay records, wallet balances,
 * withdrawals and activation codes as JSON records in the request's store and change those records
 * in place, so later requests see the effects. A pay order made by a pre_buy or pre_pay route is
 * only recorded with state 0. Business orders are marked paid only by the zero-price, points and
 * wallet routes, and each of these goes through paid, which sets orderState and state together.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which cannot be had here: orders, payments, the wallet,
 * withdrawals and activation codes.
 * <ul>
 * <li>Business orders (XMallOrder, XMallCouponsOrder, ykjServiceStationOfflineOrder,
 *     ykjAllianceApply, communityCostBills, communityFaceCostLog) carry orderState 0 unpaid,
 *     10 paid, 20 to pick up, 30 done, 99 closed (and state 0 unpaid, 1 paid, 2 closed); cancel,
 *     close, confirm_pickup, receipt and delete move them along.</li>
 * <li>*&#47;wxa/pre_buy, *&#47;alipay/pre_buy and *&#47;alipay/pre_pay answer an unpaid OnlinePayVO for an
 *     order (orderId) or a product (productId). WeChat and Alipay cannot call back here, so such
 *     an order stays unpaid: onlinePay/query_order answers state 0 for it. Orders that cost 0
 *     are paid by zeropay/confirm; points purchases and wallet payments are the app's own rules
 *     and are paid at once (balance or points go down, the pay password is checked).</li>
 * <li>Withdrawals take money from the balance named by balanceType (20 task, 30 promotion,
 *     100 partner task, 110 partner promotion, 120 distributor task) once WeChat (555 if not) or
 *     Alipay is bound.</li>
 * <li>Activation codes (ykjUserVipProduct records, cardNo) are used once and extend the member's
 *     face service (communityVipEndTime) by the card's vipDays.</li>
 * </ul>
 */
final class Orders {

    /** OnlinePayQueryOrderResVO.type per family, as OrderPayResultFragment tells them apart. */
    private static final Map<String, Integer> TYPES = Map.ofEntries(
            Map.entry("communitycostbills", 10), Map.entry("hardinfo", 20), Map.entry("xmallcouponsorder", 30),
            Map.entry("xmallorder", 40), Map.entry("ykjservicestationofflineorder", 42),
            Map.entry("ykjallianceapply", 50), Map.entry("ykjvipproduct", 61), Map.entry("communityfacecostlog", 62),
            Map.entry("ykjequityproduct", 70), Map.entry("gkviporder", 70), Map.entry("ykjpartner", 80),
            Map.entry("ykjlivingorder", 90));

    static final Set<String> ORDER_FAMILIES = Set.of("xmallorder", "xmallcouponsorder",
            "ykjservicestationofflineorder", "ykjallianceapply", "communitycostbills", "communityfacecostlog");

    private static final Map<String, String> BALANCES = Map.of("20", "taskBalance", "30", "promotionBalance",
            "100", "partnerTaskBalance", "110", "partnerPromotionBalance", "120", "distributorTaskBalance");

    private static final long DAY = 24L * 3600 * 1000;

    private Orders() {
    }

    static void register(StubServer s) {
        s.when(r -> r.verb.equalsIgnoreCase("pre_buy") || r.verb.equalsIgnoreCase("pre_pay"), Orders::preBuy);
        s.on("gkVipOrder/add", Orders::preBuy);
        s.on("onlinePay/query_order", Orders::queryOrder);
        s.when(r -> r.verbPath.equalsIgnoreCase("zeropay/confirm"), Orders::zeroPay);
        s.when(r -> ORDER_FAMILIES.contains(r.family.toLowerCase(Locale.ROOT))
                && Set.of("cancel", "close", "confirm_pickup", "receipt", "delete").contains(r.verb.toLowerCase(Locale.ROOT)),
                Orders::changeState);
        s.on("XMallOrder/check", r -> priceMall(r, r.user()).get("check"));
        s.on("XMallOrder/add", Orders::mallAdd);
        s.on("XMallOrder/query", Orders::mallQuery);
        s.on("XMallOrder/coupons_list", Orders::couponsForOrder);
        s.on("XMallUserCoupons/query_available_coupons_list", Orders::couponsForOrder);
        s.on("XMallCouponsOrder/add", Orders::couponOrderAdd);
        s.on("ykjServiceStationOfflineOrder/check_order", r -> priceShop(r, r.user()).get("check"));
        s.on("ykjServiceStationOfflineOrder/add_order", Orders::shopAdd);
        s.on("communityCostBills/add_order", Orders::propertyOrder);
        s.on("communityFaceCostLog/create_new_order", Orders::faceOrder);
        s.on("communityFaceCostLog/pay_order_bywallet", Orders::payFaceByWallet);
        s.on("communityFaceCostLog/query_new_list", Orders::faceHistory);
        s.on("hardInfo/familylock/upgrade_hard_bywallet", Orders::upgradeLockByWallet);
        s.on("sysUser/query_purse", Orders::purse);
        s.on("sysUser/query_total", Orders::purse);
        s.on("onlinePayOrder/create_order", r -> payRecord(r, false));
        s.on("onlinePayOrder/create_abc_order", r -> payRecord(r, true));
        s.on("onlinePayOrder/query", Orders::payRecordState);
        s.on("onlinePayOrder/pay_order_bywallet", Orders::payRecordByWallet);
        s.on("communityCostBills/pay_order_bywallet", Orders::payBillsByWallet);
        s.on("mallRecharge/recharge", Orders::mallRecharge);
        s.on("mallOrder/receipt", Orders::mallOrderReceipt);
        s.on("userBank/add_bank_card", r -> addBankCard(r, s.convention()));
        s.on("accountWithdraw/add_withdraw", Orders::bankWithdraw);
        s.on("ykjWithdrawOrder/add_withdraw", Orders::withdraw);
        s.on("taskWithdraw/user_withdraw", Orders::withdraw);
        s.on("ykjVipRechargeCard/recharge_for_member", Orders::activate);
        s.on("vipRechargeCard/recharge_for_member", Orders::activate);
        s.on("vipRechargeCard/recharge", Orders::activate);
        s.on("ykjVipRechargeCard/get_cdkey_by_batch", Orders::cdKeyByBatch);
        s.on("appUserCoupon/total", r -> Json.obj("totalCount", coupons(r, r.user(), null).size()));
        s.on("XMallShoppingCart/list_count", Orders::cartCount);
    }

    // ---------------------------------------------------------------- paying online

    /**
     * An unpaid pay order for a business order (orderId) or a product (productId, or the only
     * product of the family's product list when none is named).
     */
    static JsonElement preBuy(Request r) {
        JsonObject user = r.user();
        String family = r.family;
        JsonObject pay = new JsonObject();
        BigDecimal money;
        String desc;
        String orderId = r.p("orderId");
        if (orderId != null && ORDER_FAMILIES.contains(family.toLowerCase(Locale.ROOT))) {
            JsonObject order = ownOrder(r, family, orderId, user);
            if (Json.integer(order, "orderState") != 0) throw Fail.of("订单状态已变更，无法支付");
            money = Json.dec(order, "payMoney");
            desc = Json.str(order, "orderDesc", Json.str(order, "productName", "订单支付"));
            pay.addProperty("bizId", orderId);
        } else {
            JsonObject product = product(r);
            int count = Math.max(1, r.i("buyCount", 1));
            money = price(product).multiply(BigDecimal.valueOf(count));
            desc = Json.str(product, "name", "商品购买");
            pay.addProperty("productId", Json.str(product, "id"));
        }
        pay.addProperty("id", r.store.newId());
        pay.addProperty("userId", Json.str(user, "id"));
        pay.addProperty("bizFamily", family);
        pay.addProperty("type", TYPES.getOrDefault(family.toLowerCase(Locale.ROOT), 0));
        pay.addProperty("money", Json.money(money));
        pay.addProperty("state", 0);
        pay.addProperty("payWay", r.verbPath.toLowerCase(Locale.ROOT).startsWith("alipay") ? "alipay" : "wxa");
        pay.addProperty("orderDesc", desc);
        pay.addProperty("createtime", Json.date(r.store.now()));
        for (String k : new String[]{"targetUserMobile", "communityId", "rechargeAccount", "rechargeMobile",
                "rechargeTarget", "activateModel", "couponId"}) {
            if (r.p(k) != null) pay.addProperty(k, r.p(k));
        }
        r.store.insert("payOrder", pay);
        String shownId = Json.str(pay, "bizId", Json.str(pay, "id"));
        String base = r.baseUrl;
        return Json.obj("orderId", shownId, "onlineOrderId", Json.str(pay, "id"),
                "payMoney", Json.money(money).toPlainString(), "totalMoney", Json.money(money).toPlainString(),
                "orderDesc", desc, "platformSource", family.startsWith("XMall") ? 110 : 100,
                "alipay_appid", r.store.setting("alipayAppId", "2021000000000000"),
                "alipay_seller_id", r.store.setting("alipaySellerId", "2088000000000000"),
                "alipay_callback_url", base + "/pay/alipay/notify",
                "wx_callback_url", base + "/pay/wx/notify",
                "wx_mchid", r.store.setting("wxMchId", "1600000000"),
                "wx_mchkey", r.store.setting("wxMchKey", "stub-server-wx-key"));
    }

    /**
     * WeChat Pay's unified order (pay/unifiedorder, XML as WeChatPayMain posts it), a billing
     * stand-in: the order is kept (wxPayOrder) and answered with a prepay id made from its fields.
     * WeChat Pay cannot call back here, so nothing is paid.
     */
    static String unifiedOrder(Store store, String xml) {
        Map<String, String> order = new TreeMap<>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</\\1>", Pattern.DOTALL).matcher(xml.replaceAll("</?xml>", ""));
        while (m.find()) order.put(m.group(1), m.group(2));
        // WeChat Pay also checks the request's sign against the merchant key and refuses a bad
        // one, and it requires notify_url. This stub only requires the listed fields to be
        // non-empty, so any sign passes and notify_url may be missing.
        for (String k : new String[]{"appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee", "trade_type"}) {
            if (order.getOrDefault(k, "").isEmpty()) return xml(Map.of("return_code", "FAIL", "return_msg", "缺少参数" + k));
        }
        // WeChat Pay adds a sign field to its answer. This answer carries none.
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("return_code", "SUCCESS");
        answer.put("return_msg", "OK");
        answer.put("appid", order.get("appid"));
        answer.put("mch_id", order.get("mch_id"));
        answer.put("nonce_str", Json.md5(order.get("nonce_str") + store.now()));
        if (!order.get("total_fee").matches("[1-9]\\d{0,9}")) {
            answer.put("result_code", "FAIL");
            answer.put("err_code", "PARAM_ERROR");
            answer.put("err_code_des", "total_fee 金额错误");
            return xml(answer);
        }
        // WeChat Pay issues the prepay id itself. Here it is an MD5 of the order's appid, mch_id,
        // out_trade_no, total_fee and nonce_str, so the same fields give the same id.
        String prepayId = "wx" + Json.md5(order.get("appid") + order.get("mch_id") + order.get("out_trade_no")
                + order.get("total_fee") + order.get("nonce_str")).substring(0, 30);
        store.insert("wxPayOrder", Json.obj("prepayId", prepayId, "outTradeNo", order.get("out_trade_no"),
                "totalFee", Long.parseLong(order.get("total_fee")), "mchId", order.get("mch_id"), "body", order.get("body"),
                "notifyUrl", order.getOrDefault("notify_url", ""), "state", 0, "createDate", store.now()));
        answer.put("result_code", "SUCCESS");
        answer.put("prepay_id", prepayId);
        answer.put("trade_type", order.get("trade_type"));
        return xml(answer);
    }

    private static String xml(Map<String, String> fields) {
        StringBuilder b = new StringBuilder("<xml>");
        fields.forEach((k, v) -> b.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return b.append("</xml>").toString();
    }

    private static JsonObject product(Request r) {
        String pid = r.p("productId");
        String base = r.family.replaceAll("(?i)order$", "");
        for (String f : new String[]{r.family, base + "Product", r.family + "Product"}) {
            List<JsonObject> list = r.store.family(f);
            if (pid != null) {
                JsonObject p = r.store.byId(f, pid);
                if (p != null) return p;
            } else if (!list.isEmpty() && (list.get(0).has("salePrice") || list.get(0).has("price"))) {
                return list.get(0);
            }
        }
        throw Fail.of("商品不存在或已下架");
    }

    private static BigDecimal price(JsonObject product) {
        return Json.dec(product, product.has("salePrice") ? "salePrice" : "price");
    }

    /** The state of a pay order or of a business order, as OnlinePayQueryOrderResVO. */
    private static JsonElement queryOrder(Request r) {
        JsonObject user = r.user();
        String id = r.need("id", "缺少订单号");
        JsonObject pay = r.store.byId("payOrder", id);
        if (pay == null) {
            for (JsonObject p : r.store.family("payOrder")) {
                if (id.equals(Json.str(p, "bizId"))) {
                    pay = p;
                    break;
                }
            }
        }
        JsonObject biz = null;
        for (String f : ORDER_FAMILIES) {
            JsonObject o = r.store.byId(f, pay == null ? id : Json.str(pay, "bizId"));
            if (o != null) biz = o;
        }
        if (pay == null && biz == null) throw Fail.of("订单不存在");
        JsonObject owner = pay != null ? pay : biz;
        if (!Json.str(user, "id").equals(Json.str(owner, "userId"))) throw Fail.of("订单不存在");
        boolean paid = (biz != null && Json.integer(biz, "state") == 1) || (pay != null && Json.integer(pay, "state") == 1);
        int state = paid ? 1 : (biz != null && Json.integer(biz, "state") == 2 ? 2 : 0);
        return Json.obj("id", id, "state", state,
                "money", Json.money(Json.dec(owner, pay != null ? "money" : "payMoney")).toPlainString(),
                "createtime", pay != null ? Json.str(pay, "createtime") : Json.date(Json.lng(biz, "createDate")),
                "type", pay != null ? Json.integer(pay, "type") : TYPES.getOrDefault(familyOf(r, biz), 0));
    }

    private static String familyOf(Request r, JsonObject order) {
        for (String f : ORDER_FAMILIES) if (r.store.family(f).contains(order)) return f;
        return "";
    }

    private static JsonObject ownOrder(Request r, String family, String id, JsonObject user) {
        JsonObject o = r.store.byId(family, id);
        if (o == null || !Json.str(user, "id").equals(Json.str(o, "userId"))) throw Fail.of("订单不存在");
        return o;
    }

    /** Marks a business order paid and applies what was bought. */
    static void paid(Request r, String family, JsonObject order, String payType) {
        order.addProperty("orderState", family.equalsIgnoreCase("XMallCouponsOrder") ? 30 : 10);
        order.addProperty("state", 1);
        order.addProperty("payType", payType);
        order.addProperty("payDate", r.store.now());
        if (family.equalsIgnoreCase("XMallCouponsOrder")) {
            JsonObject product = r.store.byId("XMallCouponsProduct", Json.str(order, "productId"));
            JsonObject user = r.store.userRecord(Json.str(order, "userId"));
            for (int i = 0; i < Math.max(1, Json.integer(order, "productCount")); i++) grantCoupon(r, user, product);
        }
    }

    private static JsonElement zeroPay(Request r) {
        JsonObject user = r.user();
        JsonObject order = ownOrder(r, r.family, r.need("orderId", "缺少订单号"), user);
        if (Json.integer(order, "orderState") != 0) throw Fail.of("订单状态已变更");
        if (Json.dec(order, "payMoney").signum() > 0) throw Fail.of("该订单需要支付");
        paid(r, r.family, order, "0");
        return null;
    }

    /** cancel and close (unpaid or paid, back to the wallet if paid from it), confirm_pickup, receipt, delete. */
    private static JsonElement changeState(Request r) {
        JsonObject user = r.user();
        String verb = r.verb.toLowerCase(Locale.ROOT);
        JsonObject order;
        String serial = r.p("serialNo");
        if (verb.equals("confirm_pickup") && serial != null) {
            order = bySerial(r, serial, user);
        } else {
            order = ownOrder(r, r.family, r.p("id", "orderId"), user);
        }
        int st = Json.integer(order, "orderState");
        switch (verb) {
            case "cancel":
            case "close":
                if (st == 30 || st == 99) throw Fail.of("订单当前状态不能取消");
                if (st >= 10 && "wallet".equals(Json.str(order, "payType"))) {
                    Json.add(user, "balance", Json.dec(order, "payMoney"));
                    balanceLog(r, user, Json.dec(order, "payMoney"), "订单退款");
                }
                String coupon = Json.str(order, "couponsId");
                JsonObject c = coupon == null ? null : r.store.byId("XMallUserCoupons", coupon);
                if (c != null) c.addProperty("state", 0);
                order.addProperty("orderState", 99);
                order.addProperty("state", 2);
                order.addProperty("cancelDate", r.store.now());
                return shown(r, order);
            case "confirm_pickup":
            case "receipt":
                if (st != 10 && st != 20) throw Fail.of("订单当前状态不能确认");
                order.addProperty("orderState", 30);
                order.addProperty("receiveDate", r.store.now());
                return shown(r, order);
            default:
                if (st != 99 && st != 30) throw Fail.of("订单当前状态不能删除");
                r.store.remove(r.family, Json.str(order, "id"));
                return shown(r, order);
        }
    }

    /**
     * A mall order by id (the buyer's own) or by serialNo (from its QR code: the buyer, or a
     * merchant, i.e. the operator of a service station, who hands the goods over).
     */
    private static JsonElement mallQuery(Request r) {
        JsonObject user = r.user();
        String serial = r.p("serialNo");
        return serial != null ? bySerial(r, serial, user) : ownOrder(r, "XMallOrder", r.p("id", "orderId"), user);
    }

    private static JsonObject bySerial(Request r, String serial, JsonObject user) {
        for (JsonObject o : r.store.family(r.family)) {
            if (!serial.equals(Json.str(o, "serialNo"))) continue;
            boolean merchant = false;
            for (JsonObject st : r.store.family("ykjServiceStation")) {
                if (Json.str(user, "id").equals(Json.str(st, "operatorUserId"))) merchant = true;
            }
            if (merchant || Json.str(user, "id").equals(Json.str(o, "userId"))) return o;
        }
        throw Fail.of("订单不存在");
    }

    /** The mall's order screens read the changed order (MallOrderInfoBo); the others expect Void. */
    private static JsonElement shown(Request r, JsonObject order) {
        return r.family.equalsIgnoreCase("XMallOrder") ? order : null;
    }

    // ---------------------------------------------------------------- mall and shop orders

    /** Prices productData [{productId, productSpeciesId, productCount}] of XMallProduct. */
    private static Map<String, JsonElement> priceMall(Request r, JsonObject user) {
        JsonElement data = r.jsonParam("productData");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().isEmpty()) throw Fail.of("请选择商品");
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        int count = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = r.store.byId("XMallProduct", Json.str(item, "productId"));
            if (product == null) throw Fail.of("商品不存在或已下架");
            JsonObject species = null;
            String sid = Json.str(item, "productSpeciesId");
            if (product.has("speciesList")) {
                for (JsonElement s : product.getAsJsonArray("speciesList")) {
                    if (species == null || Json.str(s.getAsJsonObject(), "id").equals(sid)) species = s.getAsJsonObject();
                    if (Json.str(species, "id").equals(sid)) break;
                }
            }
            JsonObject priced = species != null ? species : product;
            int n = Math.max(1, Json.integer(item, "productCount"));
            BigDecimal line = price(priced).multiply(BigDecimal.valueOf(n));
            money = money.add(line);
            count += n;
            if ("1".equals(r.p("deliveryType"))) fee = fee.add(Json.dec(product, "deliveryFee"));
            details.add(Json.obj("id", r.store.newId(), "productId", Json.str(product, "id"),
                    "productName", Json.str(product, "name"), "productCoverImage", Json.str(priced, "coverImage", Json.str(product, "coverImage")),
                    "productSpeciesId", Json.str(priced, "id"), "productSpeciesName", Json.str(priced, "name"),
                    "productSalePrice", Json.money(price(priced)).toPlainString(), "productOldPrice", Json.str(priced, "oldPrice"),
                    "productMoney", Json.money(line).toPlainString(), "productCount", n, "productDeliveryFee", "0.00",
                    "productGiveCoins", "0", "productMaxUseCoins", "0", "vipDays", 0));
        }
        return priced(r, user, money, fee, count, details, r.p("couponsId", "couponId"));
    }

    /** Prices productData [{productId, productCount}] of ykjServiceStationProduct. */
    private static Map<String, JsonElement> priceShop(Request r, JsonObject user) {
        JsonElement data = r.jsonParam("productData");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().isEmpty()) throw Fail.of("请选择商品");
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal integral = BigDecimal.ZERO;
        int count = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = r.store.byId("ykjServiceStationProduct", Json.str(item, "productId"));
            if (product == null) throw Fail.of("商品不存在或已下架");
            int n = Math.max(1, Json.integer(item, "productCount"));
            money = money.add(price(product).multiply(BigDecimal.valueOf(n)));
            integral = integral.add(Json.dec(product, "returnUseIntegral").multiply(BigDecimal.valueOf(n)));
            count += n;
            details.add(Json.obj("productId", Json.str(product, "id"), "productName", Json.str(product, "name"),
                    "productCount", n, "productSalePrice", Json.money(price(product)).toPlainString()));
        }
        Map<String, JsonElement> m = priced(r, user, money, BigDecimal.ZERO, count, details, r.p("couponId", "couponsId"));
        m.get("check").getAsJsonObject().addProperty("userRewardIntegral", integral.stripTrailingZeros().toPlainString());
        return m;
    }

    private static Map<String, JsonElement> priced(Request r, JsonObject user, BigDecimal money, BigDecimal fee,
                                                   int count, JsonArray details, String couponId) {
        BigDecimal off = BigDecimal.ZERO;
        if (couponId != null) {
            JsonObject c = r.store.byId("XMallUserCoupons", couponId);
            if (c == null || !Json.str(user, "id").equals(Json.str(c, "userId")) || Json.integer(c, "state") != 0) {
                throw Fail.of("优惠券不可用");
            }
            if (money.compareTo(Json.dec(c, "productUseLimitPrice")) < 0) throw Fail.of("未满足优惠券使用条件");
            off = Json.dec(c, "productOldPrice").min(money);
        }
        BigDecimal pay = money.add(fee).subtract(off).max(BigDecimal.ZERO);
        JsonObject check = Json.obj("payMoney", Json.money(pay).toPlainString(), "preferentialMoney", Json.money(off).toPlainString(),
                "productMoney", Json.money(money).toPlainString(), "totalMoney", Json.money(money.add(fee)).toPlainString(),
                "productDeliveryFee", Json.money(fee).toPlainString(), "productGiveCoins", "0", "coinsConvertMoney", "0.00",
                "shoppingBalance", "0.00", "setOtiCoins", "0", "userUseCoins", "0", "deliveryMinAmount", "0.00");
        return Map.of("check", check, "details", details, "count", new com.google.gson.JsonPrimitive(count),
                "coupon", new com.google.gson.JsonPrimitive(couponId == null ? "" : couponId));
    }

    private static JsonObject newOrder(Request r, JsonObject user, Map<String, JsonElement> priced, String family) {
        JsonObject check = priced.get("check").getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("id", r.store.newId());
        o.addProperty("serialNo", "YK" + Json.str(o, "id") + (r.store.now() % 10000));
        o.addProperty("userId", Json.str(user, "id"));
        o.addProperty("mallUserId", Json.str(user, "id"));
        o.addProperty("orderState", 0);
        o.addProperty("state", 0);
        o.addProperty("productCount", priced.get("count").getAsInt());
        for (String k : new String[]{"payMoney", "preferentialMoney", "productMoney", "productDeliveryFee"}) o.add(k, check.get(k));
        o.add("detailList", priced.get("details"));
        o.add("couponConvertMoney", check.get("preferentialMoney"));
        String coupon = priced.get("coupon").getAsString();
        if (!coupon.isEmpty()) {
            o.addProperty("couponsId", coupon);
            r.store.byId("XMallUserCoupons", coupon).addProperty("state", 1);
        }
        o.addProperty("createDate", r.store.now());
        r.store.insert(family, o);
        return o;
    }

    private static JsonElement mallAdd(Request r) {
        JsonObject user = r.user();
        Map<String, JsonElement> priced = priceMall(r, user);
        JsonObject o = newOrder(r, user, priced, "XMallOrder");
        for (String k : new String[]{"deliveryType", "officeAddressId", "ownerOfficeAddressId", "contactName",
                "contactPhone", "addressId", "orderRemark", "systemType", "channel"}) {
            if (r.p(k) != null) o.addProperty(k, r.p(k));
        }
        JsonObject office = r.store.byId("XMallOfficeAddress", r.p("officeAddressId"));
        if (office != null) {
            o.addProperty("officeAddressName", Json.str(office, "name"));
            o.addProperty("officeAddressAddress", Json.str(office, "address"));
        }
        return Json.obj("orderId", Json.str(o, "id"), "payMoney", Json.str(o, "payMoney"), "payCoins", "0", "prepayId", "");
    }

    private static JsonElement shopAdd(Request r) {
        JsonObject user = r.user();
        Map<String, JsonElement> priced = priceShop(r, user);
        JsonObject o = newOrder(r, user, priced, "ykjServiceStationOfflineOrder");
        if (r.p("serviceStationId") != null) o.addProperty("serviceStationId", r.p("serviceStationId"));
        return Json.obj("orderId", Json.str(o, "id"), "payMoney", Json.str(o, "payMoney"), "payCoins", "0", "prepayId", "");
    }

    /** The user's unused coupons for an order (limit against the order's money, if given). */
    private static JsonElement couponsForOrder(Request r) {
        JsonObject user = r.optionalUser();
        JsonArray list = new JsonArray();
        if (user == null) return Json.obj("list", list, "hasNextPage", false, "totalCount", 0);
        BigDecimal money = null;
        try {
            if (r.p("productData") != null) {
                money = (r.p("serviceStationId") != null ? priceShop(r, user) : priceMall(r, user))
                        .get("check").getAsJsonObject().get("productMoney").getAsBigDecimal();
            }
        } catch (Fail ignored) {
            money = null;
        }
        for (JsonObject c : coupons(r, user, r.p("serviceStationId"))) {
            JsonObject v = c.deepCopy();
            BigDecimal need = money == null ? BigDecimal.ZERO : Json.dec(c, "productUseLimitPrice").subtract(money).max(BigDecimal.ZERO);
            v.addProperty("stillNeedMoney", Json.money(need).toPlainString());
            list.add(v);
        }
        return Json.obj("list", list, "hasNextPage", false, "totalCount", list.size());
    }

    /** The number of goods in the user's cart (the cart itself is an H5 page). */
    private static JsonElement cartCount(Request r) {
        String uid = r.userId();
        int n = 0;
        for (JsonObject c : r.store.family("XMallShoppingCart")) {
            if (uid.equals(Json.str(c, "userId"))) n += Math.max(1, Json.integer(c, "productCount"));
        }
        return Json.obj("count", n);
    }

    private static List<JsonObject> coupons(Request r, JsonObject user, String station) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.family("XMallUserCoupons")) {
            if (!Json.str(user, "id").equals(Json.str(c, "userId")) || Json.integer(c, "state") != 0) continue;
            if (station != null && c.has("serviceStationId") && !station.equals(Json.str(c, "serviceStationId"))) continue;
            out.add(c);
        }
        return out;
    }

    private static void grantCoupon(Request r, JsonObject user, JsonObject product) {
        long now = r.store.now();
        JsonObject c = Json.obj("userId", Json.str(user, "id"), "state", 0, "productId", Json.str(product, "id"),
                "productName", Json.str(product, "name"), "productCoverImage", Json.str(product, "coverImage", ""),
                "productOldPrice", Json.str(product, "oldPrice", "0"), "productSalePrice", Json.str(product, "salePrice", "0"),
                "productUseLimitPrice", Json.str(product, "useLimitPrice", "0"), "couponsType", Json.integer(product, "couponsType"),
                "couponsTypeRelations", Json.str(product, "couponsTypeRelations", ""),
                "couponsUseStartDate", Json.str(product, "couponsUseStartDate", Long.toString(now)),
                "couponsUseEndDate", Json.str(product, "couponsUseEndDate", Long.toString(now + 30 * DAY)),
                "warmPrompt", Json.str(product, "warmPrompt", ""), "useModel", 1, "productCount", 1,
                "createDate", now);
        if (product.has("serviceStationId")) c.addProperty("serviceStationId", Json.str(product, "serviceStationId"));
        r.store.insert("XMallUserCoupons", c);
    }

    /** A cash coupon bought with points (gainModel 1, paid at once) or money (2, an unpaid order). */
    private static JsonElement couponOrderAdd(Request r) {
        JsonObject user = r.user();
        JsonObject product = r.store.byId("XMallCouponsProduct", r.need("productId", "请选择商品"));
        if (product == null) throw Fail.of("商品不存在或已下架");
        int n = Math.max(1, r.i("buyCount", 1));
        if (product.has("remainCount") && Json.integer(product, "remainCount") < n) throw Fail.of("库存不足");
        JsonObject o = Json.obj("userId", Json.str(user, "id"), "productId", Json.str(product, "id"),
                "productName", Json.str(product, "name"), "productCount", n, "gainModel", r.p("gainModel"),
                "orderState", 0, "state", 0, "createDate", r.store.now());
        if ("1".equals(r.p("gainModel"))) {
            BigDecimal need = Json.dec(product, "ykjIntegral").multiply(BigDecimal.valueOf(n));
            if (Json.dec(user, "ykjIntegral").compareTo(need) < 0) throw Fail.of("积分不足");
            user.addProperty("ykjIntegral", Json.dec(user, "ykjIntegral").subtract(need));
            o.addProperty("payIntegral", need);
            o.addProperty("payMoney", "0.00");
            r.store.insert("XMallCouponsOrder", o);
            paid(r, "XMallCouponsOrder", o, "integral");
            sold(product, n);
            return null;
        }
        o.addProperty("payMoney", Json.money(price(product).multiply(BigDecimal.valueOf(n))).toPlainString());
        r.store.insert("XMallCouponsOrder", o);
        sold(product, n);
        return Json.obj("orderId", Json.str(o, "id"), "payMoney", Json.str(o, "payMoney"));
    }

    private static void sold(JsonObject product, int n) {
        if (product.has("remainCount")) product.addProperty("remainCount", Json.integer(product, "remainCount") - n);
        product.addProperty("soldCount", Json.integer(product, "soldCount") + n);
    }

    // ---------------------------------------------------------------- community fees and the wallet

    /** A property bill the user pays in advance (or a copy of a stated cost): CostBillsBo. */
    private static JsonElement propertyOrder(Request r) {
        JsonObject user = r.user();
        JsonObject house = r.store.byId("communityHouse", r.need("houseId", "请选择房屋"));
        if (house == null) throw Fail.of("房屋不存在");
        if (!Community.isMemberOfHouse(r, user, Json.str(house, "id"))) throw Fail.of("您不是该房屋的成员");
        BigDecimal money = r.dec("costMoney");
        if (money == null || money.signum() <= 0) throw Fail.of("请输入缴费金额");
        JsonObject bill = Json.obj("userId", Json.str(user, "id"), "communityId", Json.str(house, "communityId"),
                "houseId", Json.str(house, "id"), "structureName", Json.str(house, "positionName"),
                "costType", r.p("costType") == null ? "物业费" : r.p("costType"), "costMoney", Json.money(money),
                "payMoney", Json.money(money), "costRemark", "预缴物业费", "orderState", 0, "state", 0,
                "createDate", r.store.now());
        r.store.insert("communityCostBills", bill);
        return Json.obj("id", Json.str(bill, "id"), "costMoney", Json.money(money));
    }

    /** A face-service fee order for members (memberIds), priced by the community's combo. */
    private static JsonElement faceOrder(Request r) {
        JsonObject user = r.user();
        String ids = r.need("memberIds", "请选择成员");
        JsonObject combo = r.p("id") != null ? r.store.byId("communityFaceCostCombo", r.p("id")) : null;
        List<String> members = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject m = r.store.byId("ykjCommunityMember", id.trim());
            if (m == null) throw Fail.of("成员不存在");
            if (combo == null) {
                for (JsonObject c : r.store.family("communityFaceCostCombo")) {
                    if (Json.str(m, "communityId", "").equals(Json.str(c, "communityId"))) combo = c;
                }
            }
            members.add(id.trim());
        }
        if (combo == null) throw Fail.of("该小区暂无收费套餐");
        BigDecimal money = Json.dec(combo, "cost").multiply(BigDecimal.valueOf(members.size()));
        JsonObject o = Json.obj("userId", Json.str(user, "id"), "memberIds", String.join(",", members),
                "comboId", Json.str(combo, "id"), "days", Json.integer(combo, "days"), "cost", Json.money(money),
                "userNum", members.size(), "money", Json.money(money), "payMoney", Json.money(money),
                "orderState", 0, "state", 0, "createDate", r.store.now());
        r.store.insert("communityFaceCostLog", o);
        return Json.obj("id", Json.str(o, "id"), "money", Json.money(money), "list", new JsonArray());
    }

    private static JsonElement payFaceByWallet(Request r) {
        JsonObject user = r.user();
        JsonObject o = ownOrder(r, "communityFaceCostLog", r.need("id", "缺少订单号"), user);
        if (Json.integer(o, "orderState") != 0) throw Fail.of("订单状态已变更");
        payFromWallet(r, user, Json.dec(o, "payMoney"), "人脸服务费");
        paid(r, "communityFaceCostLog", o, "wallet");
        long days = Json.lng(o, "days");
        for (String id : Json.str(o, "memberIds").split(",")) {
            JsonObject m = r.store.byId("ykjCommunityMember", id);
            if (m != null) m.addProperty("faceEndTime", Math.max(r.store.now(), Json.lng(m, "faceEndTime")) + days * DAY);
        }
        return null;
    }

    /** The face-fee history: the user's paid face-fee orders (the app shows each row as 成功缴费). */
    private static JsonElement faceHistory(Request r) {
        JsonObject user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.family("communityFaceCostLog")) {
            if (Json.str(user, "id").equals(Json.str(o, "userId")) && Json.integer(o, "state") == 1) rows.add(o);
        }
        return Convention.page(rows, r);
    }

    /** An upgrade lifts the lock's use limit (useLimit 1, as the device page reads it). */
    private static JsonElement upgradeLockByWallet(Request r) {
        JsonObject user = r.user();
        JsonObject lock = r.store.byId("hardInfo", r.need("id", "请选择设备"));
        if (lock == null || !Json.str(user, "id").equals(Json.str(lock, "userId"))) throw Fail.of("设备不存在");
        if (Json.integer(lock, "useLimit") == 1) throw Fail.of("该设备已升级");
        payFromWallet(r, user, Json.dec(lock, "upgradePrice"), "设备升级");
        lock.addProperty("useLimit", 1);
        lock.addProperty("supportPass", 1);
        return null;
    }

    /** Checks the pay password and the balance, then takes the money and logs it. */
    static void payFromWallet(Request r, JsonObject user, BigDecimal money, String what) {
        Auth.payPassOk(user, r);
        if (Json.dec(user, "balance").compareTo(money) < 0) throw Fail.of("余额不足");
        Json.add(user, "balance", money.negate());
        balanceLog(r, user, money.negate(), what);
    }

    static void balanceLog(Request r, JsonObject user, BigDecimal money, String typeName) {
        r.store.insert("balanceLog", Json.obj("userId", Json.str(user, "id"), "money", Json.money(money),
                "typeName", typeName, "createDate", r.store.now()));
    }

    // ---------------------------------------------------------------- OrderBill's pay records

    /**
     * onlinePayOrder/create_order (and the ABC bank variant): a pay record for a business
     * (bizContent {"key": id}); paid online, so it stays unpaid here (OrderInfo state 0).
     */
    private static JsonElement payRecord(Request r, boolean abc) {
        JsonObject user = r.user();
        BigDecimal money = r.dec("money");
        if (money == null || money.signum() <= 0) throw Fail.of("支付金额错误");
        JsonElement biz = r.jsonParam("bizContent");
        String key = biz != null && biz.isJsonObject() ? Json.str(biz.getAsJsonObject(), "key") : null;
        JsonObject rec = Json.obj("userId", Json.str(user, "id"), "type", r.i("type", 0), "money", money,
                "bizContent", r.p("bizContent"), "bizKey", key, "state", 0, "payWay", abc ? "abc" : "online",
                "createDate", r.store.now());
        r.store.insert("onlinePayOrder", rec);
        JsonObject info = Json.obj("id", Json.str(rec, "id"), "state", 0);
        if (abc) info.addProperty("abcToken", "ABC" + Json.md5(Json.str(rec, "id")).substring(0, 20).toUpperCase(Locale.ROOT));
        return info;
    }

    private static JsonElement payRecordState(Request r) {
        JsonObject user = r.user();
        JsonObject rec = r.store.byId("onlinePayOrder", r.need("id", "缺少订单号"));
        if (rec == null || !Json.str(user, "id").equals(Json.str(rec, "userId"))) throw Fail.of("订单不存在");
        return Json.obj("id", Json.str(rec, "id"), "state", Json.integer(rec, "state"));
    }

    /** Pays a pay record (or a business order) from the wallet: OrderInfo state 1. */
    private static JsonElement payRecordByWallet(Request r) {
        JsonObject user = r.user();
        String id = r.need("orderId", "缺少订单号");
        JsonObject rec = r.store.byId("onlinePayOrder", id);
        if (rec != null) {
            if (!Json.str(user, "id").equals(Json.str(rec, "userId"))) throw Fail.of("订单不存在");
            if (Json.integer(rec, "state") != 0) throw Fail.of("订单已支付");
            payFromWallet(r, user, Json.dec(rec, "money"), "订单支付");
            rec.addProperty("state", 1);
            rec.addProperty("payWay", "wallet");
            return Json.obj("id", id, "state", 1);
        }
        for (String f : ORDER_FAMILIES) {
            JsonObject o = r.store.byId(f, id);
            if (o == null) continue;
            if (!Json.str(user, "id").equals(Json.str(o, "userId"))) throw Fail.of("订单不存在");
            if (Json.integer(o, "orderState") != 0) throw Fail.of("订单已支付");
            payFromWallet(r, user, Json.dec(o, "payMoney"), "订单支付");
            paid(r, f, o, "wallet");
            return Json.obj("id", id, "state", 1);
        }
        throw Fail.of("订单不存在");
    }

    /** Property bills (id: one or more bill ids) paid from the wallet. */
    private static JsonElement payBillsByWallet(Request r) {
        JsonObject user = r.user();
        java.util.Set<String> houses = Community.myHouseIds(r, user, null);
        List<JsonObject> bills = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : r.need("id", "请选择账单").split(",")) {
            JsonObject b = r.store.byId("communityCostBills", id.trim());
            if (b == null || !(houses.contains(Json.str(b, "houseId")) || Json.str(user, "id").equals(Json.str(b, "userId")))) {
                throw Fail.of("账单不存在");
            }
            if (Json.integer(b, "state") != 0) throw Fail.of("账单已缴费");
            bills.add(b);
            total = total.add(Json.dec(b, "costMoney"));
        }
        payFromWallet(r, user, total, "物业缴费");
        for (JsonObject b : bills) paid(r, "communityCostBills", b, "wallet");
        return Json.obj("id", r.p("id"), "state", 1);
    }

    /** The old mall order (OrderBill): state 2 shipped becomes 3 received. */
    private static JsonElement mallOrderReceipt(Request r) {
        JsonObject user = r.user();
        JsonObject o = r.store.byId("mallOrder", r.need("id", "缺少订单号"));
        if (o == null || !Json.str(user, "id").equals(Json.str(o, "userId"))) throw Fail.of("订单不存在");
        if (Json.integer(o, "state") != 2) throw Fail.of("订单当前状态不能确认收货");
        o.addProperty("state", 3);
        if (o.has("map")) o.getAsJsonObject("map").addProperty("state", 3);
        return null;
    }

    /** A recharge card code credits the mall deduction balance (dkBalance) once. */
    private static JsonElement mallRecharge(Request r) {
        JsonObject user = r.user();
        String code = r.need("cardCode", "请输入充值卡号");
        JsonObject card = null;
        for (JsonObject c : r.store.family("mallRechargeCard")) if (code.trim().equalsIgnoreCase(Json.str(c, "cardCode"))) card = c;
        if (card == null) throw Fail.of("充值卡无效");
        if (Json.integer(card, "useState") != 0) throw Fail.of("充值卡已被使用");
        card.addProperty("useState", 1);
        Json.add(user, "dkBalance", Json.dec(card, "money"));
        r.store.insert("mallRecharge", Json.obj("userId", Json.str(user, "id"), "money", Json.integer(card, "money"),
                "typeName", "充值卡充值", "createDate", r.store.now()));
        return null;
    }

    /** WalletInfo: balance, pay password set, incomes from the balance log. */
    private static JsonElement purse(Request r) {
        JsonObject user = r.user();
        BigDecimal all = BigDecimal.ZERO;
        BigDecimal day = BigDecimal.ZERO;
        String today = Json.day(r.store.now());
        JsonArray list = new JsonArray();
        for (JsonObject l : r.store.family("balanceLog")) {
            if (!Json.str(user, "id").equals(Json.str(l, "userId"))) continue;
            list.add(l);
            BigDecimal m = Json.dec(l, "money");
            if (m.signum() > 0) {
                all = all.add(m);
                if (Json.day(Json.lng(l, "createDate")).equals(today)) day = day.add(m);
            }
        }
        return Json.obj("balance", Json.dec(user, "balance"), "allIncome", Json.money(all), "dayIncome", Json.money(day),
                "hasPayPass", Json.str(user, "_payPassword") != null, "list", list);
    }

    // ---------------------------------------------------------------- withdrawals

    /** A bank card of the user, with its bank's name (bankId names a bank record) as the card list shows it. */
    private static JsonElement addBankCard(Request r, Convention convention) {
        JsonObject bank = r.store.byId("bank", r.need("bankId", "请选择所属银行"));
        if (bank == null) throw Fail.of("请选择所属银行");
        JsonObject card = convention.fields(r, r.user());
        card.addProperty("name", Json.str(bank, "name"));
        card.addProperty("bankName", Json.str(bank, "bankName", Json.str(bank, "name")));
        r.store.insert("userBank", card);
        return null;
    }

    private static JsonElement bankWithdraw(Request r) {
        JsonObject user = r.user();
        JsonObject card = r.store.byId("userBank", r.need("cardId", "请选择银行卡"));
        if (card == null || !Json.str(user, "id").equals(Json.str(card, "userId"))) throw Fail.of("银行卡不存在");
        BigDecimal money = r.dec("money");
        if (money == null || money.signum() <= 0) throw Fail.of("请输入提现金额");
        if (Json.dec(user, "balance").compareTo(money) < 0) throw Fail.of("余额不足");
        Json.add(user, "balance", money.negate());
        balanceLog(r, user, money.negate(), "提现");
        r.store.insert("accountWithdraw", Json.obj("userId", Json.str(user, "id"), "cardId", Json.str(card, "id"),
                "money", Json.money(money), "remarks", r.p("remarks"), "state", 0, "createDate", r.store.now()));
        return null;
    }

    /** A withdrawal of a product's amount (ykjWithdrawOrder) or a typed amount (taskWithdraw). */
    private static JsonElement withdraw(Request r) {
        JsonObject user = r.user();
        String field = BALANCES.get(r.need("balanceType", "请选择提现钱包"));
        if (field == null) throw Fail.of("不支持的钱包类型");
        BigDecimal money;
        String productId = r.p("productId");
        if (productId != null) {
            JsonObject product = r.store.byId("ykjWithdrawProduct", productId);
            if (product == null) throw Fail.of("提现金额不可用");
            money = Json.dec(product, "withdrawMoney");
        } else {
            money = r.dec("money");
            if (money == null || money.signum() <= 0) throw Fail.of("请输入提现金额");
        }
        int drawType = r.i("drawType", 1);
        if (drawType == 1 && Json.integer(user, "wxBindTag") != 1) throw new Fail(Fail.WX_NOT_BOUND, "请先绑定微信");
        if (drawType == 2 && Json.integer(user, "alipayBindTag") != 1) throw Fail.of("请先绑定支付宝");
        if (Json.dec(user, field).compareTo(money) < 0) throw Fail.of("余额不足");
        Json.add(user, field, money.negate());
        r.store.insert("ykjWithdrawOrder", Json.obj("userId", Json.str(user, "id"), "balanceType", r.p("balanceType"),
                "balanceField", field, "productId", productId, "money", Json.money(money), "drawType", drawType,
                "state", 0, "stateName", "审核中", "createDate", r.store.now()));
        return null;
    }

    // ---------------------------------------------------------------- activation codes

    /**
     * recharge_for_member(memberId, cdKey) and recharge(cdKey, targetUserMobile): a code is used
     * once and adds its vipDays to the member's (and its user's) face service.
     */
    private static JsonElement activate(Request r) {
        JsonObject user = r.user();
        String key = r.need("cdKey", "请输入兑换码");
        JsonObject card = null;
        for (JsonObject c : r.store.family("ykjUserVipProduct")) if (key.trim().equalsIgnoreCase(Json.str(c, "cardNo"))) card = c;
        if (card == null) throw Fail.of("兑换码无效");
        if (Json.integer(card, "useState") != 0) throw Fail.of("兑换码已被使用");
        long days = Json.lng(card, "vipDays");
        JsonObject member = null;
        JsonObject target;
        if (r.p("memberId") != null) {
            member = r.store.byId("ykjCommunityMember", r.p("memberId"));
            if (member == null) throw Fail.of("成员不存在");
            if (!Community.canManage(r, user, member)) throw Fail.of("无权为该成员激活");
            if (card.has("communityId") && !Json.str(card, "communityId").equals(Json.str(member, "communityId"))) {
                throw Fail.of("该兑换码不适用于此小区");
            }
            target = r.store.userRecord(Json.str(member, "userId"));
        } else {
            target = r.p("targetUserMobile") != null ? r.store.userRecord(r.p("targetUserMobile")) : user;
            if (target == null) throw Fail.of("用户不存在");
        }
        long now = r.store.now();
        if (member != null) extend(member, now, days);
        if (target != null) extend(target, now, days);
        card.addProperty("useState", 1);
        card.addProperty("useDate", now);
        card.addProperty("useUserName", Json.str(member != null ? member : target, "name", ""));
        card.addProperty("useUserMobile", Json.str(member != null ? member : target, "mobile", ""));
        return null;
    }

    private static void extend(JsonObject holder, long now, long days) {
        long end = Math.max(now, Json.lng(holder, "communityVipEndTime")) + days * DAY;
        holder.addProperty("communityVipTag", 1);
        holder.addProperty("communityVipEndTime", end);
    }

    private static JsonElement cdKeyByBatch(Request r) {
        JsonObject user = r.user();
        String batch = r.need("batch", "缺少批次号");
        for (JsonObject c : r.store.family("ykjUserVipProduct")) {
            if (batch.equals(Json.str(c, "batch")) && Json.integer(c, "useState") == 0
                    && Json.str(user, "id").equals(Json.str(c, "userId"))) {
                return Json.obj("cdKey", Json.str(c, "cardNo"), "vipDays", Json.str(c, "vipDays"));
            }
        }
        throw Fail.of("暂无可用兑换码");
    }
}
