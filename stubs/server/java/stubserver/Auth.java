package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the app's backend, which cannot be had here: the rules for tokens, SMS codes,
 * login and registration, passwords and the current user.
 * <ul>
 * <li>token/create_token(userId, password): password is UserInfo.p (or the login password);
 *     answers a fresh TokenInfo. Unknown user or wrong password: code 102.</li>
 * <li>sysSms/query_sys_secretkey: a 32-character key; sysSms/send_validate_sms(mobile, type, time,
 *     smsSign) checks smsSign = MD5(mobile + key[14,24) + "ZS" + key[7,23) + time) against the
 *     keys handed out, then makes a 6-digit code, keeps it and writes it to the log.</li>
 * <li>user/login* (login_by_sms and any other login verb): by mobile + SMS code (a new user is
 *     made on first login) or by mobile + password; answers the UserInfo with id, p, mobile and
 *     wxBindTag=1. user/*regist*: registration by SMS code; find/reset password; pay password.</li>
 * <li>user/query_user (any service): the token's user; user/update*: profile fields;
 *     WeChat and Alipay binding through a simulated OAuth (no real SDK can answer here).</li>
 * </ul>
 */
final class Auth {

    private static final Set<String> PROFILE = Set.of("name", "photo", "nickName", "umengId", "umengToken",
            "lng", "lat", "cityName", "areaName", "email", "realName", "sex", "birthday");

    private Auth() {
    }

    static void register(StubServer s) {
        s.on("token/create_token", Auth::createToken);
        s.on("sysSms/query_sys_secretkey", r -> Json.obj("secretKey", r.store.issueSecretKey()));
        s.on("sysSms/send_validate_sms", Auth::sendSms);
        s.on("user/query_user", r -> view(r.user()));
        s.on("user/wx/regist_by_weixin", Auth::registerByWeixin);
        s.on("user/wx/bind_by_weixin", Auth::bindWeixin);
        s.on("user/alipay/bind_by_alipay", Auth::bindAlipay);
        s.on("wxApi/sns/oauth2/access_token", Auth::wxAccessToken);
        s.on("wxApi/sns/userinfo", Auth::wxUserInfo);
        s.on("onlinePay/alipay_querysign", Auth::alipaySign);
        s.on("mallUser/taobao_auth", Auth::taobaoAuth);
        s.on("mallUser/create_token", Auth::mallToken);
        s.on("mallUser/query", Auth::mallUser);
        s.on("mallUser/query_ykj_user", Auth::mallUser);
        s.on("appUserHome/query_child_user_total", Auth::childTotal);
        s.when(r -> isUser(r) && r.verb.toLowerCase(Locale.ROOT).startsWith("login"), Auth::login);
        s.when(r -> isUser(r) && r.verb.toLowerCase(Locale.ROOT).contains("regist"), Auth::register);
        s.when(r -> isUser(r) && r.verb.toLowerCase(Locale.ROOT).matches(".*pay_?pass.*"), Auth::payPassword);
        s.when(r -> isUser(r) && r.verb.toLowerCase(Locale.ROOT).matches(".*(find|reset|forget)_?pass.*"),
                Auth::findPassword);
        s.when(r -> isUser(r) && r.verb.toLowerCase(Locale.ROOT).startsWith("update"), Auth::updateUser);
    }

    private static boolean isUser(Request r) {
        String f = r.family.toLowerCase(Locale.ROOT);
        return f.equals("user") || f.equals("sysuser") || f.equals("appuser");
    }

    /** The user as the app sees it: no "_" fields, hasPayPass and userId filled in. */
    static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.addProperty("userId", Json.str(user, "id"));
        v.addProperty("hasPayPass", Json.str(user, "_payPassword") != null);
        return v;
    }

    // ---------------------------------------------------------------- token

    private static JsonElement createToken(Request r) {
        String userId = r.p("userId");
        JsonObject user = r.store.userRecord(userId);
        if (user == null) throw new Fail(Fail.AUTH_ERROR, "用户不存在");
        String password = r.p("password");
        if (password == null) throw new Fail(Fail.AUTH_ERROR, "用户名或密码错误");
        if (!password.equals(Json.str(user, "p")) && !passwordOk(Json.str(user, "_password"), password, r)) {
            throw new Fail(Fail.AUTH_ERROR, "用户名或密码错误");
        }
        return r.store.createToken(userId);
    }

    /** Plain, MD5 (either case) or MD5(UPPER(MD5(p)) + time) with a time the request sent. */
    static boolean passwordOk(String stored, String sent, Request r) {
        if (stored == null || sent == null) return false;
        if (sent.equals(stored) || sent.equalsIgnoreCase(Json.md5(stored))) return true;
        String hashed = stored.matches("[0-9a-fA-F]{32}") ? stored : Json.md5(stored);
        if (sent.equalsIgnoreCase(hashed)) return true;
        for (String t : new String[]{r.p("signTime"), r.p("time"), r.p("timeStamp"), "0", ""}) {
            if (t != null && sent.equalsIgnoreCase(Json.md5(hashed.toUpperCase(Locale.ROOT) + t))) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- SMS

    private static JsonElement sendSms(Request r) {
        String mobile = mobile(r);
        String time = r.need("time", "缺少参数time");
        String sign = r.need("smsSign", "短信签名错误");
        boolean ok = false;
        for (String key : r.store.liveSecretKeys()) {
            if (key.length() < 24) continue;
            String text = mobile + key.substring(14, 24) + "ZS" + key.substring(7, 23) + time;
            if (Json.md5Matches(sign, text)) ok = true;
        }
        if (!ok) throw Fail.of("短信签名错误");
        r.store.sendSms(mobile, r.i("type", 0));
        return null;
    }

    static String mobile(Request r) {
        String m = r.p("mobile", "phone", "loginId", "userName", "account", "userMobile");
        if (m == null || !m.trim().matches("1\\d{10}")) throw Fail.of("请输入正确的手机号码");
        return m.trim();
    }

    static String smsCode(Request r) {
        return r.p("smsCode", "code", "phoneCode", "validateCode", "verifyCode", "checkCode");
    }

    static void checkSms(Request r, String mobile) {
        String code = smsCode(r);
        if (code == null) throw Fail.of("请输入验证码");
        if (!r.store.useSmsCode(mobile, code)) throw Fail.of("验证码错误");
    }

    // ---------------------------------------------------------------- login and registration

    private static JsonElement login(Request r) {
        String mobile = mobile(r);
        JsonObject user = r.store.userRecord(mobile);
        if (smsCode(r) != null) {
            checkSms(r, mobile);
            if (user == null) user = newUser(r, mobile, null);
        } else {
            String password = r.p("password", "pwd", "passWord");
            if (password == null) throw Fail.of("请输入密码");
            if (user == null || !passwordOk(Json.str(user, "_password"), password, r)) throw Fail.of("账号或密码错误");
        }
        String openId = r.p("openId");
        if (openId != null) {
            user.addProperty("_wxOpenId", openId);
            user.addProperty("wxBindTag", 1);
        }
        place(user, r);
        return view(user);
    }

    private static JsonElement register(Request r) {
        String mobile = mobile(r);
        checkSms(r, mobile);
        if (r.store.userRecord(mobile) != null) throw Fail.of("该手机号已注册");
        String password = r.p("password", "pwd", "passWord");
        if (password == null) throw Fail.of("请输入密码");
        JsonObject user = newUser(r, mobile, password);
        place(user, r);
        return null;
    }

    private static JsonElement registerByWeixin(Request r) {
        String mobile = mobile(r);
        checkSms(r, mobile);
        String openId = r.need("openId", "微信授权失败");
        JsonObject user = r.store.userRecord(mobile);
        if (user == null) user = newUser(r, mobile, null);
        user.addProperty("_wxOpenId", openId);
        user.addProperty("wxBindTag", 1);
        if (r.p("name") != null) user.addProperty("wxName", r.p("name"));
        if (r.p("photo") != null) user.addProperty("wxPhoto", r.p("photo"));
        place(user, r);
        return view(user);
    }

    /** A new user: balances at zero, a token password p, an invite serial, WeChat marked bound. */
    static JsonObject newUser(Request r, String mobile, String password) {
        JsonObject u = new JsonObject();
        String id = r.store.newId();
        u.addProperty("id", id);
        u.addProperty("name", "用户" + mobile.substring(7));
        u.addProperty("mobile", mobile);
        u.addProperty("loginId", mobile);
        u.addProperty("phone", mobile);
        u.addProperty("photo", "");
        u.addProperty("p", Json.md5(mobile + id + r.store.now()).substring(0, 16));
        u.addProperty("mallUserId", id);
        u.addProperty("serialNo", "YK" + id);
        u.addProperty("identityTag", 1);
        u.addProperty("wxBindTag", 1);
        u.addProperty("alipayBindTag", 0);
        for (String f : new String[]{"balance", "taskBalance", "promotionBalance", "partnerTaskBalance",
                "partnerPromotionBalance", "distributorTaskBalance", "equityBalance", "ykjIntegral", "ykjEnergy"}) {
            u.addProperty(f, new BigDecimal("0.00"));
        }
        u.addProperty("communityVipTag", 0);
        u.addProperty("goldVipTag", 0);
        String invite = r.p("inviteCode", "invite_code", "serialNo");
        if (invite != null) {
            for (JsonObject p : r.store.family("user")) {
                if (invite.equals(Json.str(p, "serialNo"))) u.addProperty("parentUserId", Json.str(p, "id"));
            }
        }
        if (password != null) u.addProperty("_password", password);
        u.addProperty("createDate", r.store.now());
        r.store.family("user").add(u);
        return u;
    }

    private static void place(JsonObject user, Request r) {
        for (String f : new String[]{"lng", "lat", "cityName", "areaName"}) {
            if (r.p(f) != null) user.addProperty(f, r.p(f));
        }
    }

    private static JsonElement findPassword(Request r) {
        String mobile = mobile(r);
        checkSms(r, mobile);
        JsonObject user = r.store.userRecord(mobile);
        if (user == null) throw Fail.of("该手机号未注册");
        String password = r.p("password", "newPassword", "pwd", "passWord");
        if (password == null) throw Fail.of("请输入新密码");
        user.addProperty("_password", password);
        return null;
    }

    /**
     * Setting the pay password (set*, for the signed-in user) or finding it again (find*, with an
     * SMS code sent to the user's mobile). The password is kept as sent; wallet payments check it
     * with {@link #payPassOk}.
     */
    private static JsonElement payPassword(Request r) {
        JsonObject user;
        if (r.verb.toLowerCase(Locale.ROOT).contains("find") || smsCode(r) != null) {
            JsonObject signedIn = r.optionalUser();
            String mobile = r.p("mobile", "phone") != null ? mobile(r) : Json.str(signedIn, "mobile");
            if (mobile == null) throw Fail.of("请输入正确的手机号码");
            checkSms(r, mobile);
            user = r.store.userRecord(mobile);
            if (user == null) throw Fail.of("该手机号未注册");
        } else {
            user = r.user();
        }
        String pass = r.p("payPass", "payPassword", "password", "pass", "newPayPass");
        if (pass == null) throw Fail.of("请输入支付密码");
        user.addProperty("_payPassword", pass);
        return null;
    }

    /** The user's pay password check; refuses with the text the payment screens show. */
    static void payPassOk(JsonObject user, Request r) {
        String stored = Json.str(user, "_payPassword");
        if (stored == null) throw Fail.of("请先设置支付密码");
        String sent = r.p("payPass", "payPassword", "password", "pass");
        if (!passwordOk(stored, sent, r)) throw Fail.of("支付密码错误");
    }

    // ---------------------------------------------------------------- the current user

    private static JsonElement updateUser(Request r) {
        if (smsCode(r) != null && r.p("password", "newPassword") != null) return findPassword(r);
        if (r.p("payPass", "payPassword") != null) return payPassword(r);
        JsonObject user = r.user();
        r.params.forEach((k, v) -> {
            if (PROFILE.contains(k) && v != null && !v.isEmpty()) user.addProperty(k.equals("nickName") ? "name" : k, v);
        });
        return null;
    }

    private static JsonElement bindWeixin(Request r) {
        JsonObject user = r.user();
        String openId = r.need("openId", "微信授权失败");
        for (JsonObject other : r.store.family("user")) {
            if (other != user && openId.equals(Json.str(other, "_wxOpenId"))) throw Fail.of("该微信已绑定其他账号");
        }
        user.addProperty("_wxOpenId", openId);
        user.addProperty("wxBindTag", 1);
        if (r.p("name") != null) user.addProperty("wxName", r.p("name"));
        if (r.p("photo") != null) user.addProperty("wxPhoto", r.p("photo"));
        return null;
    }

    private static JsonElement bindAlipay(Request r) {
        JsonObject user = r.user();
        String code = r.need("auth_code", "支付宝授权失败");
        user.addProperty("_alipayUserId", "2088" + Json.md5(code).substring(0, 12));
        user.addProperty("alipayBindTag", 1);
        user.addProperty("alipayName", "支付宝用户" + Json.str(user, "mobile", "").replaceAll(".*(\\d{4})$", "$1"));
        user.addProperty("alipayPhoto", "");
        return view(user);
    }

    /** WeChat OAuth cannot be reached; the code is turned into a token and openid derived from it. */
    private static JsonElement wxAccessToken(Request r) {
        String code = r.need("wx_code", "微信授权失败");
        String h = Json.md5("wx:" + code);
        return Json.obj("access_token", "wxat" + h, "openid", "o" + h.substring(0, 27), "expires_in", 7200,
                "refresh_token", "wxrt" + h.substring(8), "scope", "snsapi_userinfo");
    }

    private static JsonElement wxUserInfo(Request r) {
        String openId = r.need("wx_openid", "微信授权失败");
        String token = r.need("wx_access_token", "微信授权失败");
        if (!token.startsWith("wxat")) throw Fail.of("微信授权已失效");
        return Json.obj("openid", openId, "nickname", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)),
                "headimgurl", "", "sex", 0, "unionid", "u" + openId.substring(1));
    }

    /** The Alipay app-pay or auth string signed; the real RSA2 key is not here, so a digest stands in. */
    private static JsonElement alipaySign(Request r) {
        String content = r.need("content", "缺少待签名内容");
        String sign = java.util.Base64.getEncoder().encodeToString(
                Json.md5(content).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return Json.obj("sign", sign);
    }

    private static JsonElement taobaoAuth(Request r) {
        JsonObject user = r.user();
        String session = r.need("sessionKey", "淘宝授权失败");
        user.addProperty("taobaoRelation", 1);
        user.addProperty("taobaoRelationId", "TB" + Json.md5(session).substring(0, 10));
        return Json.obj("taobaoRelation", "1", "taobaoRelationId", Json.str(user, "taobaoRelationId"),
                "relationId", Json.str(user, "taobaoRelationId"));
    }

    /** The mall account is the user's own (mallUserId): its token is a user token (MallUserTokenBean). */
    private static JsonElement mallToken(Request r) {
        JsonObject user = r.user();
        if (!Json.str(user, "mallUserId", "").equals(r.p("userId"))) throw new Fail(Fail.AUTH_ERROR, "商城账号不存在");
        return r.store.createToken(Json.str(user, "id"));
    }

    private static JsonElement mallUser(Request r) {
        JsonObject user = r.user();
        return Json.obj("userId", Json.str(user, "id"), "dkBalance", Json.money(Json.dec(user, "dkBalance")).toPlainString(),
                "taobaoRelation", Json.integer(user, "taobaoRelation"), "taobaoRelationId", Json.str(user, "taobaoRelationId", ""));
    }

    /** The team: users whose parent is the user (direct) and their children (indirect). */
    private static JsonElement childTotal(Request r) {
        String id = r.userId();
        int direct = 0;
        int indirect = 0;
        for (JsonObject u : r.store.family("user")) {
            if (id.equals(Json.str(u, "parentUserId"))) {
                direct++;
                String childId = Json.str(u, "id");
                for (JsonObject g : r.store.family("user")) if (childId.equals(Json.str(g, "parentUserId"))) indirect++;
            }
        }
        return Json.obj("totalNum", direct + indirect, "directChildNum", direct, "indirectChildNum", indirect);
    }
}
