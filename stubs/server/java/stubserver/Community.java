package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend, which cannot be had here: communities, houses, household
 * members, doors, smart-lock passwords.
 * <ul>
 * <li>Membership lives in ykjCommunityMember records (the SA communityMember paths read the same
 *     records): communityId, houseIds, userId (the app user, if any), subType 1 = 户主 (the
 *     house's owner), 2 family, 3 tenant; communityVipTag/communityVipEndTime = face service.
 *     A user sees the communities, houses, doors and members of the houses they belong to.</li>
 * <li>Household join (join_member) needs the owner's mobile (houseHolderMobile) to match;
 *     changing the owner's mobile (change_house_holder) needs the SMS code sent to the new mobile
 *     by send_house_holder_sms. Only an owner adds, edits or removes other members of a house,
 *     up to the community's faceMaxNum; nobody removes an owner.</li>
 * <li>Doors (communityDoor records) open for members of their community; temporary and manager
 *     passwords (hardPassAuth) are numeric, end after the given minutes, and can be paused
 *     (state 2), recycled (1) and then cleaned up.</li>
 * <li>Smart locks (hardInfo) are bound from the unbound stock (hardInfoStock) by their code
 *     (hardSign) and authorisation code (syncNum); their owner manages the lock's users
 *     (hardInfoUser).</li>
 * </ul>
 */
final class Community {

    private static final String MEMBERS = "ykjCommunityMember";

    private Community() {
    }

    static void register(StubServer s) {
        s.on("communityInfo/query_my_list", Community::myCommunities);
        s.on("communityInfo/query", Community::community);
        s.on("communityHouse/query_my_list", Community::myHouses);
        s.on("communityHouse/modify_call_phone", Community::callPhone);
        s.on("communityStructure/query_structure_by_parent", Community::children);
        s.on("communityStructure/query_list_byparent", Community::children);
        s.on("communityStructure/query_all_hard_list", Community::doors);
        s.on("communityPostion/query_all_hard_list", Community::doors);
        s.on("communityCostBills/query_list", Community::bills);
        s.on("wave/open_door_by_equino", Community::openDoor);
        s.on("wave/open_door", Community::openDoor);
        s.on("wave/create_door_password", r -> password(r, 1));
        s.on("hardPassAuth/create_door_password", r -> password(r, 1));
        s.on("hardPassAuth/create_manage_password", r -> password(r, 2));
        s.on("hardPassAuth/modify_door_password", Community::modifyPassword);
        s.on("hardPassAuth/pause_door_password", r -> passwordState(r, "1".equals(r.p("operType")) ? 2 : 0));
        s.on("hardPassAuth/recycle_door_password", r -> passwordState(r, 1));
        s.on("hardPassAuth/cleanup_door_password", Community::cleanupPassword);
        s.on("hardInfo/familylock/add_hard", Community::bindLock);
        s.on("hardInfoUser/query_list", Community::lockUsers);
        s.on("hardInfoUser/add_user", Community::addLockUser);
        s.on("hardInfoUser/delete_user", Community::deleteLockUser);
        s.on("hardInfo/query_all_list", Community::allKeys);
        s.on("hardInfo/familylock/query", Community::keyDetail);
        s.on("communityMemberUserChangeApply/add_member_change_apply", Community::nameChangeApply);
        s.on("onlineOpenAdv/load_adv_config", Community::advConfig);
        s.on("onlineOpenAdv/view_jls_completed", Community::advCompleted);
        for (String f : new String[]{"ykjCommunityMember", "communityMember"}) {
            // the KW paths answer Map {id}; the SA communityMember ones are Void in CommunityBill
            boolean kw = f.startsWith("ykj");
            s.on(f + "/query_main_member", Community::mainMember);
            s.on(f + "/query_list", Community::members);
            s.on(f + "/query", Community::member);
            s.on(f + "/add_member", r -> kw ? addMember(r) : voidOf(addMember(r)));
            s.on(f + "/update_member", r -> kw ? updateMember(r) : voidOf(updateMember(r)));
            s.on(f + "/remove_member", Community::removeMember);
            s.on(f + "/query_house_holder", Community::houseHolder);
            s.on(f + "/send_house_holder_sms", Community::houseHolderSms);
            s.on(f + "/change_house_holder", Community::changeHouseHolder);
            s.on(f + "/join_member", Community::join);
            s.on(f + "/query_head_register_list", Community::membersByHead);
            s.on(f + "/query_head_device_register_list", Community::headDevices);
            s.on(f + "/query_ic_list", Community::cards);
        }
    }

    private static JsonElement voidOf(JsonElement ignored) {
        return null;
    }

    // ---------------------------------------------------------------- membership

    static Set<String> houseIds(JsonObject member) {
        Set<String> out = new LinkedHashSet<>();
        for (String h : Json.str(member, "houseIds", "").split(",")) if (!h.isBlank()) out.add(h.trim());
        return out;
    }

    /** The user's own member records (in one community when communityId is given). */
    static List<JsonObject> mine(Request r, JsonObject user, String communityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.store.family(MEMBERS)) {
            if (!Json.str(user, "id").equals(Json.str(m, "userId"))) continue;
            if (communityId != null && !communityId.equals(Json.str(m, "communityId"))) continue;
            out.add(m);
        }
        return out;
    }

    static Set<String> myHouseIds(Request r, JsonObject user, String communityId) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject m : mine(r, user, communityId)) out.addAll(houseIds(m));
        return out;
    }

    static boolean isMemberOfHouse(Request r, JsonObject user, String houseId) {
        return myHouseIds(r, user, null).contains(houseId);
    }

    static boolean isOwnerOf(Request r, JsonObject user, String houseId) {
        for (JsonObject m : mine(r, user, null)) {
            if (Json.integer(m, "subType") == 1 && houseIds(m).contains(houseId)) return true;
        }
        return false;
    }

    /** The member is the user, or the user owns one of the member's houses. */
    static boolean canManage(Request r, JsonObject user, JsonObject member) {
        if (Json.str(user, "id").equals(Json.str(member, "userId"))) return true;
        for (String h : houseIds(member)) if (isOwnerOf(r, user, h)) return true;
        return false;
    }

    private static JsonObject ownerOf(Request r, String houseId) {
        for (JsonObject m : r.store.family(MEMBERS)) {
            if (Json.integer(m, "subType") == 1 && houseIds(m).contains(houseId)) return m;
        }
        return null;
    }

    /** A member as MemberVO / Face.FaceBo: houses, owner flag and memberUser filled in. */
    static JsonObject view(Request r, JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonArray houses = new JsonArray();
        for (String h : houseIds(m)) {
            JsonObject house = r.store.byId("communityHouse", h);
            if (house != null) {
                houses.add(Json.obj("id", h, "officeId", Json.str(house, "communityId"),
                        "positionName", Json.str(house, "positionName"), "name", Json.str(house, "name"),
                        "fullNames", Json.str(house, "fullNames"), "logoImage", "", "needMore", 0, "mobilePasslogShow", 1));
            }
        }
        v.add("houseList", houses);
        v.addProperty("owner", Json.integer(m, "subType") == 1);
        int head = Json.integer(m, "headState");
        v.addProperty("stateName", head == 1 ? "已注册" : head == 2 ? "注册失败" : "未注册");
        v.addProperty("failReason", Json.str(m, "headFailReason", ""));
        v.addProperty("photoPath", Json.str(m, "image", ""));
        JsonObject u = r.store.userRecord(Json.str(m, "userId"));
        v.add("memberUser", Json.obj("id", u != null ? Json.str(u, "id") : Json.str(m, "id"),
                "name", Json.str(u != null ? u : m, "name"), "mobile", Json.str(u != null ? u : m, "mobile"),
                "photo", u != null ? Json.str(u, "photo", "") : Json.str(m, "image", ""),
                "identityTag", u != null ? Json.integer(u, "identityTag") : 1,
                "goldVipTag", u != null ? Json.integer(u, "goldVipTag") : 0,
                "goldVipEndTime", u != null && Json.lng(u, "goldVipEndTime") > 0 ? Json.str(u, "goldVipEndTime") : "",
                "silverCardTag", 0, "silverCardNo", "",
                "communityVipTag", Json.integer(m, "communityVipTag"),
                "communityVipEndTime", Json.lng(m, "communityVipEndTime") > 0 ? Json.str(m, "communityVipEndTime") : ""));
        return v;
    }

    private static JsonObject ownMember(Request r, JsonObject user, String id) {
        JsonObject m = r.store.byId(MEMBERS, id);
        if (m == null) throw Fail.of("成员不存在");
        if (!canManage(r, user, m)) throw Fail.of("只有户主才能管理该成员");
        return m;
    }

    // ---------------------------------------------------------------- communities and houses

    private static JsonObject communityView(Request r, JsonObject c, JsonObject user) {
        JsonObject v = c.deepCopy();
        boolean owner = false;
        for (JsonObject m : mine(r, user, Json.str(c, "id"))) if (Json.integer(m, "subType") == 1) owner = true;
        v.addProperty("owner", owner);
        return v;
    }

    private static JsonElement myCommunities(Request r) {
        JsonObject user = r.user();
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject m : mine(r, user, null)) ids.add(Json.str(m, "communityId"));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = r.store.byId("communityInfo", id);
            if (c != null) rows.add(communityView(r, c, user));
        }
        return Convention.page(rows, r);
    }

    private static JsonElement community(Request r) {
        JsonObject c = r.store.byId("communityInfo", r.need("id", "缺少小区id"));
        if (c == null) throw Fail.of("小区不存在");
        JsonObject user = r.optionalUser();
        return user == null ? c : communityView(r, c, user);
    }

    private static JsonElement myHouses(Request r) {
        JsonObject user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (String h : myHouseIds(r, user, r.p("communityId"))) {
            JsonObject house = r.store.byId("communityHouse", h);
            if (house == null) continue;
            JsonObject v = house.deepCopy();
            JsonObject c = r.store.byId("communityInfo", Json.str(house, "communityId"));
            v.addProperty("communityName", Json.str(c, "name", ""));
            v.addProperty("owner", isOwnerOf(r, user, h));
            rows.add(v);
        }
        return Convention.page(rows, r);
    }

    private static JsonElement callPhone(Request r) {
        JsonObject user = r.user();
        String id = r.need("id", "请选择房屋");
        JsonObject house = r.store.byId("communityHouse", id);
        if (house == null || !isMemberOfHouse(r, user, id)) throw Fail.of("您不是该房屋的成员");
        String phone = r.need("phone", "请输入手机号码");
        if (!phone.matches("[0-9-]{5,20}")) throw Fail.of("请输入正确的电话号码");
        house.addProperty("callPhone", phone);
        return null;
    }

    /** The buildings, units or houses under a structure node (houses are the leaves). */
    private static JsonElement children(Request r) {
        String parent = r.p("structrueId", "structureId", "parentId");
        String community = r.p("communityId");
        // the app starts the tree at the community itself (structrueId = the community's id)
        if (community == null && parent != null && r.store.byId("communityInfo", parent) != null) community = parent;
        List<JsonObject> rows = new ArrayList<>();
        for (String f : new String[]{"communityStructure", "communityHouse"}) {
            for (JsonObject o : r.store.family(f)) {
                String p = Json.str(o, "parentId", "0");
                boolean top = parent == null || parent.equals("0") || parent.equals(community);
                if (community != null && !community.equals(Json.str(o, "communityId"))) continue;
                if (top ? !p.equals("0") : !p.equals(parent)) continue;
                JsonObject v = o.deepCopy();
                v.addProperty("lastTag", f.equals("communityHouse") ? 1 : 0);
                rows.add(v);
            }
        }
        return Convention.page(rows, r);
    }

    /** The doors of a community, for its members (HardInfoList and HardWare read the same records). */
    private static JsonElement doors(Request r) {
        JsonObject user = r.user();
        String community = r.need("communityId", "缺少小区id");
        List<JsonObject> rows = new ArrayList<>();
        if (!mine(r, user, community).isEmpty()) {
            for (JsonObject d : r.store.family("communityDoor")) {
                if (community.equals(Json.str(d, "communityId"))) rows.add(d);
            }
        }
        return Convention.page(rows, r);
    }

    /** Property bills of the user's houses (and the ones the user made), by state. */
    private static JsonElement bills(Request r) {
        JsonObject user = r.user();
        Set<String> houses = myHouseIds(r, user, null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : r.store.family("communityCostBills")) {
            boolean mine = houses.contains(Json.str(b, "houseId")) || Json.str(user, "id").equals(Json.str(b, "userId"));
            if (mine && Convention.matches(b, r, false)) rows.add(b);
        }
        return Convention.page(rows, r);
    }

    // ---------------------------------------------------------------- doors and passwords

    /** A door of one of the user's communities, or a lock of the user, by its number. */
    private static JsonObject device(Request r, JsonObject user, String number) {
        if (number == null) throw Fail.of("请选择设备");
        for (JsonObject d : r.store.family("communityDoor")) {
            if (number.equals(Json.str(d, "hardequiid")) || number.equals(Json.str(d, "id"))) {
                if (mine(r, user, Json.str(d, "communityId")).isEmpty()) throw Fail.of("您没有该门禁的开门权限");
                return d;
            }
        }
        for (JsonObject l : r.store.family("hardInfo")) {
            if (number.equals(Json.str(l, "hardEquiId")) || number.equals(Json.str(l, "id"))) {
                if (!Json.str(user, "id").equals(Json.str(l, "userId"))) throw Fail.of("您没有该设备的权限");
                return l;
            }
        }
        throw Fail.of("设备不存在");
    }

    /**
     * Every key of the user (HardAuthKey, sorted by KeyCache on type): the user's own locks, then
     * the doors of the user's communities as public devices (13 online, 10 offline) grouped by
     * community id.
     */
    private static JsonElement allKeys(Request r) {
        return Convention.page(keys(r, r.user()), r);
    }

    private static List<JsonObject> keys(Request r, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : r.store.family("hardInfo")) {
            if (Json.str(user, "id").equals(Json.str(l, "userId"))) rows.add(l);
        }
        Set<String> communities = new LinkedHashSet<>();
        for (JsonObject m : mine(r, user, null)) communities.add(Json.str(m, "communityId"));
        for (JsonObject d : r.store.family("communityDoor")) {
            if (!communities.contains(Json.str(d, "communityId"))) continue;
            boolean offline = d.has("online") && Json.integer(d, "online") == 0;
            rows.add(Json.obj("id", Json.str(d, "id"), "type", offline ? 10 : 13, "hardEquiId", Json.str(d, "hardequiid"),
                    "name", Json.str(d, "name"), "groupId", Json.str(d, "communityId"), "groupName", Json.str(d, "communityName"),
                    "address", Json.str(d, "structureName"), "activateState", 1, "supportPass", Json.integer(d, "supportPointPass"),
                    "owner", false, "manager", false));
        }
        return rows;
    }

    /** One key's detail (HardInfoFamilyQueryVo): a lock of the user, or a door as query_all_list hands it out. */
    private static JsonElement keyDetail(Request r) {
        String id = r.need("id", "缺少参数id");
        for (JsonObject k : keys(r, r.user())) if (id.equals(Json.str(k, "id"))) return k;
        throw Fail.of("数据不存在");
    }

    private static JsonElement openDoor(Request r) {
        JsonObject user = r.user();
        JsonObject d = device(r, user, r.p("equiNo", "code", "hardEquId"));
        if (Json.integer(d, "online") == 0 && d.has("online")) throw Fail.of("设备离线，请稍后再试");
        r.store.insert("openDoorLog", Json.obj("userId", Json.str(user, "id"), "deviceId", Json.str(d, "id"),
                "name", Json.str(d, "name"), "createDate", r.store.now()));
        return null;
    }

    /** A numeric password for a device, valid for minutes (type 1 visitor, 2 manager). */
    private static JsonElement password(Request r, int type) {
        JsonObject user = r.user();
        String number = r.p("hardEquId", "hardEquiId", "equiNo");
        JsonObject d = device(r, user, number);
        if (type == 2 && !Json.bool(d, "manager") && !Json.bool(d, "owner")) throw Fail.of("只有管理员才能生成管理密码");
        long minutes = r.p("minutes") != null ? r.i("minutes", 30) : r.store.settingLong("doorPasswordMinutes", 30);
        if (minutes <= 0) throw Fail.of("请选择有效时长");
        long now = r.store.now();
        long end = now + minutes * 60_000L;
        int digits = type == 2 ? 8 : 6;
        String seed = Json.md5(Json.str(user, "id") + number + now + r.store.newId()).replaceAll("[^0-9]", "") + "13579246";
        long password = Long.parseLong(seed.substring(0, digits).replaceFirst("^0", "1"));
        JsonObject rec = Json.obj("userId", Json.str(user, "id"), "hardEquId", Json.str(d, "hardequiid", Json.str(d, "hardEquiId")),
                "deviceName", Json.str(d, "name"), "password", password, "passendtime", end, "authendtime", end,
                "remark", r.p("remark") == null ? "" : r.p("remark"), "type", type, "state", 0,
                "needSync", "0", "groupno", type, "createDate", now);
        r.store.insert("hardPassAuth", rec);
        return Json.obj("id", Json.str(rec, "id"), "password", password, "passendtime", end);
    }

    private static JsonObject ownPassword(Request r, JsonObject user) {
        JsonObject p = r.store.byId("hardPassAuth", r.need("id", "缺少参数id"));
        if (p == null || !Json.str(user, "id").equals(Json.str(p, "userId"))) throw Fail.of("密码不存在");
        return p;
    }

    private static JsonElement modifyPassword(Request r) {
        JsonObject p = ownPassword(r, r.user());
        if (Json.integer(p, "state") == 1) throw Fail.of("密码已回收，不能修改");
        // The app sends how far the end moves (new end minus the current one, less than 0 to shorten it).
        long end = Json.lng(p, "passendtime") + r.i("minutes", 0) * 60_000L;
        if (end <= r.store.now()) throw Fail.of("请选择有效时长");
        p.addProperty("passendtime", end);
        p.addProperty("authendtime", end);
        if (r.p("remark") != null) p.addProperty("remark", r.p("remark"));
        return null;
    }

    private static JsonElement passwordState(Request r, int state) {
        JsonObject p = ownPassword(r, r.user());
        if (Json.integer(p, "state") == 1) throw Fail.of("密码已回收");
        p.addProperty("state", state);
        if (state == 1) {
            p.addProperty("passendtime", r.store.now());
        }
        return null;
    }

    private static JsonElement cleanupPassword(Request r) {
        JsonObject p = ownPassword(r, r.user());
        if (Json.integer(p, "state") != 1 && Json.lng(p, "passendtime") > r.store.now()) throw Fail.of("请先回收该密码");
        r.store.remove("hardPassAuth", Json.str(p, "id"));
        return null;
    }

    // ---------------------------------------------------------------- smart locks

    /** Binds a lock of the stock to the user: hardSign names it, syncNum is its authorisation code. */
    private static JsonElement bindLock(Request r) {
        JsonObject user = r.user();
        String sign = r.need("hardSign", "请输入设备编号");
        JsonObject stock = null;
        for (JsonObject s : r.store.family("hardInfoStock")) if (sign.equals(Json.str(s, "hardSign"))) stock = s;
        if (stock == null) throw Fail.of("设备不存在");
        String syncNum = r.p("syncNum") == null ? "" : r.p("syncNum");
        // The first try comes without a code: 888 makes the app ask for the one shown on the lock.
        if (syncNum.isEmpty() && !Json.str(stock, "syncNum", "").isEmpty()) throw new Fail(Fail.SYNC_NUM_NEEDED, "请输入授权码");
        if (!Json.str(stock, "syncNum", "").equals(syncNum)) throw Fail.of("授权码错误");
        for (JsonObject l : r.store.family("hardInfo")) {
            if (Json.str(stock, "hardEquiId").equals(Json.str(l, "hardEquiId"))) throw Fail.of("该设备已被绑定");
        }
        long now = r.store.now();
        JsonObject lock = Json.obj("userId", Json.str(user, "id"), "type", Json.integer(stock, "type"),
                "hardEquiId", Json.str(stock, "hardEquiId"), "hardPwd", "", "name", r.p("name") == null ? Json.str(stock, "name") : r.p("name"),
                "welcome", "欢迎回家", "productImage", Json.str(stock, "productImage", ""), "activateState", 1, "owner", true,
                "manager", true, "authList", new JsonArray(), "address", "", "needSync", 0, "createDate", now,
                "lastActiveDate", now, "supportPass", 1, "upgradePrice", Json.dec(stock, "upgradePrice"), "useLimit", 0,
                "localmg", 0);
        r.store.insert("hardInfo", lock);
        r.store.insert("hardInfoUser", Json.obj("hardId", Json.str(lock, "id"), "mobile", Json.str(user, "mobile"),
                "owner", true, "manager", true, "createDate", now));
        return lock;
    }

    private static JsonObject ownLock(Request r, JsonObject user, String id) {
        JsonObject lock = r.store.byId("hardInfo", id);
        if (lock == null || !Json.str(user, "id").equals(Json.str(lock, "userId"))) throw Fail.of("设备不存在");
        return lock;
    }

    private static JsonElement lockUsers(Request r) {
        JsonObject lock = ownLock(r, r.user(), r.need("hardId", "请选择设备"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : r.store.family("hardInfoUser")) if (Json.str(lock, "id").equals(Json.str(u, "hardId"))) rows.add(u);
        return Convention.page(rows, r);
    }

    private static JsonElement addLockUser(Request r) {
        JsonObject lock = ownLock(r, r.user(), r.need("hardId", "请选择设备"));
        String mobile = r.need("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) throw Fail.of("请输入正确的手机号码");
        for (JsonObject u : r.store.family("hardInfoUser")) {
            if (Json.str(lock, "id").equals(Json.str(u, "hardId")) && mobile.equals(Json.str(u, "mobile"))) throw Fail.of("该用户已添加");
        }
        // "设为管理员" sends owner=1: a manager; the lock's owner stays the user who bound it
        boolean manager = "1".equals(r.p("owner")) || "true".equals(r.p("owner"));
        r.store.insert("hardInfoUser", Json.obj("hardId", Json.str(lock, "id"), "mobile", mobile, "owner", false,
                "manager", manager, "createDate", r.store.now()));
        return null;
    }

    private static JsonElement deleteLockUser(Request r) {
        JsonObject user = r.user();
        JsonObject u = r.store.byId("hardInfoUser", r.need("id", "缺少参数id"));
        if (u == null) throw Fail.of("用户不存在");
        ownLock(r, user, Json.str(u, "hardId"));
        if (Json.str(user, "mobile").equals(Json.str(u, "mobile"))) throw Fail.of("不能删除自己");
        r.store.remove("hardInfoUser", Json.str(u, "id"));
        return null;
    }

    /** The ad that unlocks a door: a key per user, completed once after watching. */
    private static JsonElement advConfig(Request r) {
        JsonObject user = r.user();
        JsonObject key = Json.obj("userId", Json.str(user, "id"), "state", 0, "createDate", r.store.now());
        r.store.insert("onlineOpenAdv", key);
        return Json.obj("keyId", Json.str(key, "id"), "advSource", r.store.setting("doorAdvSource", "1"),
                "advPid", r.store.setting("doorAdvPid", "YOUR_REWARD_AD_ID"));
    }

    private static JsonElement advCompleted(Request r) {
        JsonObject user = r.user();
        JsonObject key = r.store.byId("onlineOpenAdv", r.need("keyId", "广告信息不存在"));
        if (key == null || !Json.str(user, "id").equals(Json.str(key, "userId"))) throw Fail.of("广告信息不存在");
        if (Json.integer(key, "state") != 0) throw Fail.of("该广告奖励已领取");
        key.addProperty("state", 1);
        key.addProperty("communityId", r.p("communityId"));
        return Json.obj("showMsg", "观看完成，开门权限已开通", "keyId", Json.str(key, "id"));
    }

    // ---------------------------------------------------------------- members

    private static JsonElement mainMember(Request r) {
        JsonObject user = r.user();
        JsonObject best = null;
        for (JsonObject m : mine(r, user, r.p("communityId"))) {
            if (best == null || Json.integer(m, "subType") == 1) best = m;
        }
        if (best == null) throw Fail.of("您还不是该小区的成员");
        return view(r, best);
    }

    /** The members of the houses the user belongs to (in a community). */
    private static JsonElement members(Request r) {
        JsonObject user = r.user();
        Set<String> houses = myHouseIds(r, user, r.p("communityId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.store.family(MEMBERS)) {
            boolean shares = false;
            for (String h : houseIds(m)) if (houses.contains(h)) shares = true;
            if (!shares) continue;
            if (r.p("houseId") != null && !houseIds(m).contains(r.p("houseId"))) continue;
            if (r.p("subType") != null && !r.p("subType").equals(Json.str(m, "subType"))) continue;
            rows.add(view(r, m));
        }
        return Convention.page(rows, r);
    }

    private static JsonElement member(Request r) {
        JsonObject user = r.user();
        String id = r.p("id", "memberId");
        JsonObject m = id == null ? null : r.store.byId(MEMBERS, id);
        if (m == null) throw Fail.of("成员不存在");
        boolean visible = canManage(r, user, m);
        for (String h : houseIds(m)) if (isMemberOfHouse(r, user, h)) visible = true;
        if (!visible) throw Fail.of("成员不存在");
        return view(r, m);
    }

    private static JsonElement addMember(Request r) {
        JsonObject user = r.user();
        String community = r.need("communityId", "缺少小区id");
        Set<String> houses = new LinkedHashSet<>();
        for (String h : r.need("houseIds", "请选择房间").split(",")) if (!h.isBlank()) houses.add(h.trim());
        JsonObject c = r.store.byId("communityInfo", community);
        for (String h : houses) {
            JsonObject house = r.store.byId("communityHouse", h);
            if (house == null || !community.equals(Json.str(house, "communityId"))) throw Fail.of("房屋不存在");
            if (!isOwnerOf(r, user, h)) throw Fail.of("只有户主才能添加成员");
            int count = 0;
            for (JsonObject m : r.store.family(MEMBERS)) if (houseIds(m).contains(h)) count++;
            if (c != null && c.has("faceMaxNum") && count >= Json.integer(c, "faceMaxNum")) throw Fail.of("该房屋成员已达上限");
        }
        String name = r.need("name", "请输入姓名");
        String mobile = r.p("mobile");
        if (mobile != null && !mobile.matches("1\\d{10}")) throw Fail.of("请输入正确的手机号码");
        int subType = r.i("subType", 2);
        if (subType == 1) throw Fail.of("每套房屋只能有一位户主");
        JsonObject linked = mobile == null ? null : r.store.userRecord(mobile);
        JsonObject m = Json.obj("communityId", community, "userId", linked == null ? "" : Json.str(linked, "id"),
                "name", name, "mobile", mobile == null ? "" : mobile, "subType", subType, "source", r.i("source", 1),
                "registSource", 1, "houseIds", String.join(",", houses), "image", r.p("image") == null ? "" : r.p("image"),
                "headId", "", "headState", 0, "expireTime", r.p("expireTime") == null ? 0 : Long.parseLong(r.p("expireTime").replaceAll("\\D", "0")),
                "faceEndTime", 0, "communityVipTag", 0, "communityVipEndTime", 0, "createDate", r.store.now());
        registerHead(r, m);
        r.store.insert(MEMBERS, m);
        return Json.obj("id", Json.str(m, "id"));
    }

    private static void registerHead(Request r, JsonObject m) {
        if (!Json.str(m, "image", "").isEmpty()) {
            m.addProperty("headId", "H" + Json.str(m, "id", r.store.newId()) + (r.store.now() % 100000));
            m.addProperty("headState", 1);
        }
    }

    private static JsonElement updateMember(Request r) {
        JsonObject user = r.user();
        JsonObject m = ownMember(r, user, r.need("id", "缺少成员id"));
        if (r.p("name") != null) m.addProperty("name", r.p("name"));
        if (r.p("mobile") != null) {
            if (!r.p("mobile").matches("1\\d{10}")) throw Fail.of("请输入正确的手机号码");
            m.addProperty("mobile", r.p("mobile"));
        }
        if (r.p("subType") != null && Json.integer(m, "subType") != 1) {
            if (r.i("subType", 2) == 1) throw Fail.of("每套房屋只能有一位户主");
            m.addProperty("subType", r.i("subType", 2));
        }
        if (r.p("expireTime") != null && Json.integer(m, "subType") != 1) {
            m.addProperty("expireTime", Long.parseLong(r.p("expireTime").replaceAll("\\D", "0")));
        }
        if (r.p("image") != null) {
            m.addProperty("image", r.p("image"));
            registerHead(r, m);
        }
        return Json.obj("id", Json.str(m, "id"));
    }

    private static JsonElement removeMember(Request r) {
        JsonObject user = r.user();
        JsonObject m = ownMember(r, user, r.need("id", "缺少成员id"));
        if (Json.integer(m, "subType") == 1) throw Fail.of("户主不能删除");
        r.store.remove(MEMBERS, Json.str(m, "id"));
        return null;
    }

    private static JsonElement membersByHead(Request r) {
        JsonObject user = r.user();
        Set<String> heads = new LinkedHashSet<>();
        for (String h : r.need("headIds", "缺少参数headIds").split(",")) heads.add(h.trim());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.store.family(MEMBERS)) {
            if (heads.contains(Json.str(m, "headId")) && canManage(r, user, m)) rows.add(view(r, m));
        }
        return Convention.page(rows, r);
    }

    /** The member's face on each door of the community: registered once the photo is there. */
    private static JsonElement headDevices(Request r) {
        JsonObject user = r.user();
        String head = r.need("headId", "该成员尚未上传人脸");
        JsonObject member = null;
        for (JsonObject m : r.store.family(MEMBERS)) if (head.equals(Json.str(m, "headId"))) member = m;
        if (member == null || !canManage(r, user, member)) throw Fail.of("成员不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : r.store.family("communityDoor")) {
            if (!Json.str(member, "communityId").equals(Json.str(d, "communityId"))) continue;
            int state = Json.integer(member, "headState");
            rows.add(Json.obj("id", Json.str(d, "id"), "name", Json.str(d, "name"), "headId", head,
                    "headState", state, "stateName", state == 1 ? "已注册" : "未注册",
                    "headFailReason", state == 1 ? "" : "人脸未注册", "failReason", state == 1 ? "" : "人脸未注册"));
        }
        return Convention.page(rows, r);
    }

    private static JsonElement cards(Request r) {
        JsonObject user = r.user();
        JsonObject m = ownMember(r, user, r.need("memberId", "缺少成员id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.store.family("icCard")) if (Json.str(m, "id").equals(Json.str(c, "memberId"))) rows.add(c);
        return Convention.page(rows, r);
    }

    // ---------------------------------------------------------------- owner checks and joining

    /** The house's owner, masked: HouseHolderMemberVO {id, shouName, showMobile}. */
    private static JsonElement houseHolder(Request r) {
        r.user();
        JsonObject owner = ownerOf(r, r.need("houseId", "请选择房屋"));
        if (owner == null) throw Fail.of("该房屋暂无户主信息，请联系物业");
        String name = Json.str(owner, "name", "");
        String mobile = Json.str(owner, "mobile", "");
        return Json.obj("id", Json.str(owner, "id"),
                "shouName", name.isEmpty() ? "" : name.charAt(0) + "*".repeat(Math.max(1, name.length() - 1)),
                "showMobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
    }

    private static JsonElement houseHolderSms(Request r) {
        r.user();
        JsonObject owner = r.store.byId(MEMBERS, r.need("memberId", "请先选择房屋"));
        if (owner == null || Json.integer(owner, "subType") != 1) throw Fail.of("户主信息不存在");
        String mobile = ownerCheckMobile(owner, r.need("houseHolderMobile", "请输入手机号码"));
        r.store.sendSms(mobile, 5);
        return null;
    }

    /**
     * The app shows the owner's mobile masked (139****9000) and asks for the four hidden digits;
     * the whole mobile is accepted too.
     */
    private static boolean knowsOwnerMobile(JsonObject owner, String typed) {
        String mobile = Json.str(owner, "mobile", "");
        if (typed == null || mobile.length() != 11) return false;
        return typed.equals(mobile) || typed.length() == 4 && typed.equals(mobile.substring(3, 7));
    }

    /** The mobile the check code goes to: the owner's stored one for its hidden digits, or a new one. */
    private static String ownerCheckMobile(JsonObject owner, String typed) {
        if (typed.length() == 4) {
            if (!knowsOwnerMobile(owner, typed)) throw Fail.of("户主手机号码不正确");
            return Json.str(owner, "mobile");
        }
        if (!typed.matches("1\\d{10}")) throw Fail.of("请输入正确的手机号码");
        return typed;
    }

    /** The owner proves the new mobile by its SMS code; the owner record becomes the user's. */
    private static JsonElement changeHouseHolder(Request r) {
        JsonObject user = r.user();
        JsonObject owner = r.store.byId(MEMBERS, r.need("memberId", "请先选择房屋"));
        if (owner == null || Json.integer(owner, "subType") != 1) throw Fail.of("户主信息不存在");
        String typed = r.need("houseHolderMobile", "请输入手机号码");
        String mobile = ownerCheckMobile(owner, typed);
        if (!r.store.useSmsCode(mobile, Auth.smsCode(r))) throw Fail.of("验证码错误");
        // a new mobile replaces the stored one; after the middle-digit check the record becomes the user's
        owner.addProperty("mobile", typed.length() == 11 ? typed : Json.str(user, "mobile"));
        owner.addProperty("userId", Json.str(user, "id"));
        return null;
    }

    /** A request to change the member name on a house, listed (state 0 pending) with the user's mobile and the house. */
    private static JsonElement nameChangeApply(Request r) {
        JsonObject user = r.user();
        JsonObject house = r.store.byId("communityHouse", r.need("structureId", "请选择房屋"));
        if (house == null) throw Fail.of("房屋不存在");
        String name = r.need("userName", "姓名不能为空");
        r.store.insert("communityMemberUserChangeApply", Json.obj("userId", Json.str(user, "id"), "structureId", Json.str(house, "id"),
                "userName", name, "mobile", Json.str(user, "mobile"), "structureFullNames", Json.str(house, "fullNames"),
                "state", 0, "createDate", r.store.now()));
        return null;
    }

    /** Joining a house as family (2) or tenant (3): the owner's mobile must be known to the user. */
    private static JsonElement join(Request r) {
        JsonObject user = r.user();
        String houseId = r.need("houseId", "请选择房屋");
        JsonObject house = r.store.byId("communityHouse", houseId);
        if (house == null) throw Fail.of("房屋不存在");
        JsonObject owner = ownerOf(r, houseId);
        if (owner == null) throw Fail.of("该房屋暂无户主信息，请联系物业");
        if (!knowsOwnerMobile(owner, r.p("houseHolderMobile"))) throw Fail.of("户主手机号码不正确");
        if (isMemberOfHouse(r, user, houseId)) throw Fail.of("您已是该房屋的成员");
        int subType = r.i("subType", 2);
        if (subType == 1) subType = 2;
        JsonObject m = Json.obj("communityId", Json.str(house, "communityId"), "userId", Json.str(user, "id"),
                "name", Json.str(user, "name"), "mobile", Json.str(user, "mobile"), "subType", subType, "source", 1,
                "registSource", 2, "houseIds", houseId, "image", "", "headId", "", "headState", 0, "expireTime", 0,
                "faceEndTime", 0, "communityVipTag", Json.integer(user, "communityVipTag"),
                "communityVipEndTime", Json.lng(user, "communityVipEndTime"), "createDate", r.store.now());
        r.store.insert(MEMBERS, m);
        return Json.obj("id", Json.str(m, "id"), "communityId", Json.str(house, "communityId"));
    }
}
