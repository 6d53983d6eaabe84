package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the app's backend, which cannot be had here: sign-in, points and rewards.
 * <ul>
 * <li>appUserSign: the day's sign-in table comes from the seed settings (signTable: integral,
 *     energy, jumpType 1 mini program / 2 reward ad, jumpData); query_sign_panel shows the
 *     user's progress (nextTag 0 when the day is done, countdown in ms until the next slot after
 *     signIntervalMinutes); pre_sign opens a sign-in (signId); finish_sign checks
 *     sign = md5("sign:" + signId) and credits the slot's points and energy once.</li>
 * <li>commonCommissionTemp/receive: a pending reward (state 11; 10 received, 99 expired) is
 *     claimed once; its points, energy and commission go to the user.</li>
 * <li>video/video_clock_in: each call opens a watch period (viewKey, countdown in ms); the next
 *     call proves it with signKey = MD5(viewKey[0,8) + viewKey's last 8) once the period is over
 *     and earns videoEachIntegral points, up to videoDayTimes a day.</li>
 * <li>ykjTaskPanel/query_panel_data: the points wall's document, each button open (buttonOperState 0)
 *     unless its task is done for the day (the video item after videoDayTimes).</li>
 * <li>rewardZqlGroupTask counts and lists, rewardTaskOrder/user/query_total counts by state.</li>
 * <li>rewardTaskOrder/manage/*: the publisher of an order's task (publisherId) lists, reads and audits it.</li>
 * <li>rewardTaskInfo/online/query names the user's open order (taskOrderId); query_random_task.</li>
 * </ul>
 */
final class Reward {

    private Reward() {
    }

    static void register(StubServer s) {
        s.on("appUserSign/query_sign_panel", Reward::panel);
        s.on("appUserSign/pre_sign", Reward::preSign);
        s.on("appUserSign/finish_sign", Reward::finishSign);
        s.on("commonCommissionTemp/receive", Reward::receive);
        s.on("video/video_clock_in", Reward::videoClockIn);
        s.on("ykjTaskPanel/query_panel_data", r -> taskPanel(r, s.convention().apply(r)));
        s.on("rewardZqlGroupTask/find_count", Reward::zqlCount);
        s.on("rewardZqlGroupTask/find_vip_task_count", Reward::zqlCount);
        s.on("rewardZqlGroupTask/zql_task_list", Reward::zqlTaskList);
        s.on("rewardTaskOrder/user/query_total", Reward::taskOrderTotal);
        s.on("rewardTaskOrder/user/join_task", Reward::joinTask);
        s.on("rewardTaskOrder/user/cancel_task", Reward::cancelTask);
        s.on("rewardTaskOrder/user/join_submit_task", r -> submit(r, (JsonObject) joinTask(r)));
        s.on("rewardTaskOrder/user/submit_result", r -> submit(r, null));
        s.on("rewardTaskOrder/user/query_list", Reward::userOrders);
        s.on("rewardTaskOrder/manage/query", Reward::manageOrder);
        s.on("rewardTaskOrder/manage/query_list", Reward::manageOrders);
        s.on("rewardTaskOrder/manage/audit_result", Reward::auditResult);
        s.on("rewardTaskInfo/online/query", r -> withOpenOrder(r, (JsonObject) s.convention().apply(r)));
        s.on("rewardTaskInfo/online/query_random_task", Reward::randomTask);
    }

    // ---------------------------------------------------------------- reward-task orders

    /** The user's open order of the task (10 doing, 31 rejected and open to a new submit), or null. */
    private static JsonObject openOrder(Request r, String uid, String taskId) {
        for (JsonObject o : r.store.family("rewardTaskOrder")) {
            if (uid.equals(Json.str(o, "userId")) && taskId.equals(Json.str(o, "taskId"))
                    && (Json.integer(o, "state") == 10 || Json.integer(o, "state") == 31)) return o;
        }
        return null;
    }

    /** A copy of the task with taskOrderId: the signed-in user's open order of it, "" if none. */
    private static JsonElement withOpenOrder(Request r, JsonObject task) {
        JsonObject user = r.optionalUser();
        JsonObject open = user == null ? null : openOrder(r, Json.str(user, "id"), Json.str(task, "id"));
        JsonObject out = task.deepCopy();
        out.addProperty("taskOrderId", open == null ? "" : Json.str(open, "id"));
        return out;
    }

    /** Any task with places left that the user neither published nor holds open (groupType filters). */
    private static JsonElement randomTask(Request r) {
        String uid = r.userId();
        List<JsonObject> free = new ArrayList<>();
        for (JsonObject t : r.store.family("rewardTaskInfo")) {
            if (Json.integer(t, "remainNum") > 0 && !uid.equals(Json.str(t, "publisherId"))
                    && openOrder(r, uid, Json.str(t, "id")) == null && Convention.matches(t, r, false)) free.add(t);
        }
        if (free.isEmpty()) throw Fail.of("暂无可切换的任务");
        return withOpenOrder(r, free.get(new Random().nextInt(free.size())));
    }

    /**
     * One order per user and task while it is open (10 doing); states as query_total counts them.
     * Times are epoch ms as text, as the order beans parse them.
     */
    private static JsonElement joinTask(Request r) {
        String uid = r.userId();
        JsonObject task = r.store.byId("rewardTaskInfo", r.need("taskId", "任务不存在"));
        if (task == null) throw Fail.of("任务不存在");
        for (JsonObject o : r.store.family("rewardTaskOrder")) {
            if (uid.equals(Json.str(o, "userId")) && Json.str(task, "id").equals(Json.str(o, "taskId"))
                    && Json.integer(o, "state") == 10) throw Fail.of("您已报名该任务");
        }
        if (Json.integer(task, "remainNum") <= 0) throw Fail.of("任务名额已满");
        task.addProperty("remainNum", Json.integer(task, "remainNum") - 1);
        long now = r.store.now();
        JsonObject order = Json.obj("userId", uid, "taskId", Json.str(task, "id"),
                "taskTitle", Json.str(task, "taskTitle"), "projectName", Json.str(task, "projectName"),
                "eachCommission", Json.dec(task, "eachCommission").toPlainString(),
                "taskCommission", Json.dec(task, "eachCommission").toPlainString(),
                "groupType", r.i("groupType", 0), "state", 10, "joinTime", Long.toString(now),
                "finishEndTime", Long.toString(now + (long) (Json.dec(task, "finishInHours").doubleValue() * 3_600_000L)));
        return r.store.insert("rewardTaskOrder", order).deepCopy();
    }

    /** Stores the step results on the user's own open order (10, or 31 again) and sends it to audit (20). */
    private static JsonElement submit(Request r, JsonObject joined) {
        String id = joined != null ? Json.str(joined, "id") : r.need("id", "订单不存在");
        JsonObject order = r.store.byId("rewardTaskOrder", id);
        if (order == null || !r.userId().equals(Json.str(order, "userId"))) throw Fail.of("订单不存在");
        if (Json.integer(order, "state") != 10 && Json.integer(order, "state") != 31) throw Fail.of("当前状态不可提交");
        JsonElement steps = r.jsonParam("taskStepList");
        if (steps != null) order.add("taskStepList", steps);
        order.addProperty("state", 20);
        order.addProperty("finishTime", Long.toString(r.store.now()));
        return order.deepCopy();
    }

    /** Gives up the user's own open order (10 doing or 31 rejected → 99); its place returns to the task. */
    private static JsonElement cancelTask(Request r) {
        JsonObject order = r.store.byId("rewardTaskOrder", r.need("id", "订单不存在"));
        if (order == null || !r.userId().equals(Json.str(order, "userId"))) throw Fail.of("订单不存在");
        if (Json.integer(order, "state") != 10 && Json.integer(order, "state") != 31) throw Fail.of("当前状态不可放弃");
        order.addProperty("state", 99);
        order.addProperty("giveUpTime", Long.toString(r.store.now()));
        JsonObject task = r.store.byId("rewardTaskInfo", Json.str(order, "taskId"));
        if (task != null) task.addProperty("remainNum", Json.integer(task, "remainNum") + 1);
        return order.deepCopy();
    }

    /** The user's orders by the list filters (state, taskId), and by finishTime within startFinishTime..endFinishTime. */
    private static JsonElement userOrders(Request r) {
        String uid = r.userId();
        long from = millis(r.p("startFinishTime"), 1);
        long to = millis(r.p("endFinishTime"), Long.MAX_VALUE);
        boolean dated = r.p("startFinishTime", "endFinishTime") != null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.family("rewardTaskOrder")) {
            long finished = Json.lng(o, "finishTime");
            if (uid.equals(Json.str(o, "userId")) && Convention.matches(o, r, false)
                    && (!dated || finished >= from && finished <= to)) rows.add(o);
        }
        return Convention.page(rows, r);
    }

    /** A date bound as the app sends it ("2024-3-5 00:00:00"), in ms. */
    private static long millis(String text, long none) {
        if (text == null) return none;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw Fail.of("时间格式错误");
        }
    }

    private static String publisherId(Request r, JsonObject order) {
        return Json.str(r.store.byId("rewardTaskInfo", Json.str(order, "taskId")), "publisherId");
    }

    /** A copy of the order with its worker (joinUser), as the audit page reads it. */
    private static JsonObject withWorker(Request r, JsonObject order) {
        JsonObject worker = r.store.userRecord(Json.str(order, "userId"));
        JsonObject copy = order.deepCopy();
        copy.add("joinUser", Json.obj("name", Json.str(worker, "name"), "photo", Json.str(worker, "photo"),
                "serialNo", Json.str(worker, "serialNo")));
        return copy;
    }

    /** One order, for its task's publisher or its own worker (who reads why it was refused). */
    private static JsonElement manageOrder(Request r) {
        String uid = r.userId();
        JsonObject order = r.store.byId("rewardTaskOrder", r.need("id", "订单不存在"));
        if (order == null || !uid.equals(Json.str(order, "userId")) && !uid.equals(publisherId(r, order))) {
            throw Fail.of("订单不存在");
        }
        return withWorker(r, order);
    }

    /** The orders of the tasks the user published, by the list filters (taskId, state). */
    private static JsonElement manageOrders(Request r) {
        String uid = r.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.family("rewardTaskOrder")) {
            if (uid.equals(publisherId(r, o)) && Convention.matches(o, r, false)) rows.add(withWorker(r, o));
        }
        return Convention.page(rows, r);
    }

    /**
     * The task's publisher audits an order in audit (20): 30 pays its taskCommission to the
     * worker's taskBalance and counts the task's completeNum; 31 keeps the remark and images.
     */
    private static JsonElement auditResult(Request r) {
        JsonObject order = r.store.byId("rewardTaskOrder", r.need("id", "订单不存在"));
        if (order == null) throw Fail.of("订单不存在");
        if (!r.userId().equals(publisherId(r, order))) throw Fail.of("只有任务发布人可以审核");
        if (Json.integer(order, "state") != 20) throw Fail.of("当前状态不可审核");
        int state = r.i("state", 0);
        if (state == 30) {
            Json.add(r.store.userRecord(Json.str(order, "userId")), "taskBalance", Json.dec(order, "taskCommission"));
            JsonObject task = r.store.byId("rewardTaskInfo", Json.str(order, "taskId"));
            task.addProperty("completeNum", Json.integer(task, "completeNum") + 1);
        } else if (state == 31) {
            order.addProperty("auditUnpassContent", r.need("auditUnpassContent", "请填写驳回原因"));
            order.addProperty("auditUnpassImages", r.p("auditUnpassImages") == null ? "" : r.p("auditUnpassImages"));
        } else {
            throw Fail.of("审核结果不正确");
        }
        order.addProperty("state", state);
        order.addProperty("auditTime", Long.toString(r.store.now()));
        return order.deepCopy();
    }

    // ---------------------------------------------------------------- sign-in

    private static List<JsonObject> today(Request r, String family, String userId) {
        String day = Json.day(r.store.now());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.store.family(family)) {
            if (userId.equals(Json.str(o, "userId")) && day.equals(Json.str(o, "day"))) out.add(o);
        }
        return out;
    }

    private static int done(List<JsonObject> signs) {
        int n = 0;
        for (JsonObject o : signs) if (Json.integer(o, "state") == 1) n++;
        return n;
    }

    private static long countdown(Request r, List<JsonObject> signs, int size) {
        long last = 0;
        int done = 0;
        for (JsonObject o : signs) {
            if (Json.integer(o, "state") == 1) {
                done++;
                last = Math.max(last, Json.lng(o, "finishTime"));
            }
        }
        if (done == 0 || done >= size) return 0;
        long interval = r.store.settingLong("signIntervalMinutes", 60) * 60_000L;
        return Math.max(0, last + interval - r.store.now());
    }

    private static JsonElement panel(Request r) {
        String uid = r.userId();
        JsonArray table = r.store.settingArray("signTable");
        List<JsonObject> signs = today(r, "appUserSign", uid);
        int done = done(signs);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < table.size(); i++) {
            JsonObject slot = table.get(i).getAsJsonObject();
            rows.add(Json.obj("no", i + 1, "integral", Json.dec(slot, "integral"), "energy", Json.dec(slot, "energy"),
                    "isSign", i < done, "signTag", i < done ? 1 : 0));
        }
        String lastId = signs.isEmpty() ? "" : Json.str(signs.get(0), "id");
        return Json.obj("lastSignId", lastId, "countdown", countdown(r, signs, table.size()), "daySignedNum", done,
                "nextTag", done < table.size() ? 1 : 0, "signTable", rows);
    }

    private static JsonElement preSign(Request r) {
        String uid = r.userId();
        JsonArray table = r.store.settingArray("signTable");
        List<JsonObject> signs = today(r, "appUserSign", uid);
        int done = done(signs);
        if (done >= table.size()) throw Fail.of("今日签到已经完成，明天再来");
        if (countdown(r, signs, table.size()) > 0) throw Fail.of("还未到下次签到时间");
        JsonObject slot = table.get(done).getAsJsonObject();
        JsonObject sign = null;
        for (JsonObject o : signs) if (Json.integer(o, "state") == 0) sign = o;
        if (sign == null) {
            sign = Json.obj("userId", uid, "day", Json.day(r.store.now()), "no", done + 1,
                    "integral", Json.dec(slot, "integral"), "energy", Json.dec(slot, "energy"), "state", 0,
                    "groupTag", r.p("groupTag"), "signTime", Json.date(r.store.now()));
            r.store.insert("appUserSign", sign);
        }
        return Json.obj("signId", Json.str(sign, "id"), "jumpType", Json.integer(slot, "jumpType"),
                "jumpData", Json.str(slot, "jumpData", ""), "integral", Json.dec(sign, "integral"),
                "energy", Json.dec(sign, "energy"), "daySignNum", done, "signTime", Json.str(sign, "signTime"));
    }

    private static JsonElement finishSign(Request r) {
        JsonObject user = r.user();
        String signId = r.need("signId", "签到记录不存在");
        JsonObject sign = r.store.byId("appUserSign", signId);
        if (sign == null || !Json.str(user, "id").equals(Json.str(sign, "userId"))) throw Fail.of("签到记录不存在");
        if (!Json.md5Matches(r.p("sign"), "sign:" + signId)) throw Fail.of("签到校验失败");
        if (Json.integer(sign, "state") == 1) throw Fail.of("已签到，请勿重复提交");
        if (!Json.day(r.store.now()).equals(Json.str(sign, "day"))) throw Fail.of("签到已过期，请重新签到");
        sign.addProperty("state", 1);
        sign.addProperty("finishTime", r.store.now());
        credit(r, user, Json.dec(sign, "integral"), Json.dec(sign, "energy"), "签到奖励");
        return Json.obj("integral", Json.dec(sign, "integral"), "energy", Json.dec(sign, "energy"),
                "ykjIntegral", Json.dec(user, "ykjIntegral"), "ykjEnergy", Json.dec(user, "ykjEnergy"),
                "daySignedNum", done(today(r, "appUserSign", Json.str(user, "id"))));
    }

    /** Adds points and energy to the user and writes the points history (integralLog). */
    static void credit(Request r, JsonObject user, BigDecimal integral, BigDecimal energy, String what) {
        user.addProperty("ykjIntegral", Json.dec(user, "ykjIntegral").add(integral));
        user.addProperty("ykjEnergy", Json.dec(user, "ykjEnergy").add(energy));
        if (integral.signum() != 0) {
            r.store.insert("integralLog", Json.obj("userId", Json.str(user, "id"), "money", integral,
                    "typeName", what, "createDate", r.store.now()));
        }
    }

    // ---------------------------------------------------------------- rewards

    private static JsonElement receive(Request r) {
        JsonObject user = r.user();
        JsonObject temp = r.store.byId("commonCommissionTemp", r.need("id", "缺少参数id"));
        if (temp == null || !Json.str(user, "id").equals(Json.str(temp, "userId"))) throw Fail.of("奖励不存在");
        if (Json.integer(temp, "state") == 10) throw Fail.of("该奖励已领取");
        if (Json.integer(temp, "state") != 11) throw Fail.of("该奖励已过期");
        temp.addProperty("state", 10);
        temp.addProperty("receiveDate", r.store.now());
        credit(r, user, Json.dec(temp, "userRewardIntegral"), Json.dec(temp, "userRewardEnergy"),
                Json.str(temp, "commissionSourceName", "奖励领取"));
        BigDecimal money = Json.dec(temp, "userRewardCommission");
        if (money.signum() != 0) Json.add(user, "taskBalance", money);
        return null;
    }

    private static JsonElement videoClockIn(Request r) {
        JsonObject user = r.user();
        String uid = Json.str(user, "id");
        long period = r.store.settingLong("videoIntervalSeconds", 30) * 1000L;
        long times = r.store.settingLong("videoDayTimes", 10);
        BigDecimal each = new BigDecimal(r.store.setting("videoEachIntegral", "5"));
        List<JsonObject> sessions = today(r, "videoClockIn", uid);
        JsonObject open = null;
        for (JsonObject o : sessions) if (open == null && Json.integer(o, "state") == 0) open = o;
        BigDecimal income = BigDecimal.ZERO;
        String signKey = r.p("signKey");
        if (signKey != null) {
            String key = Json.str(open, "viewKey");
            if (key == null || !Json.md5Matches(signKey, key.substring(0, 8) + key.substring(key.length() - 8))) {
                throw Fail.of("视频奖励校验失败");
            }
            if (r.store.now() < Json.lng(open, "endMillis") - 1000) throw Fail.of("观看时长不足");
            open.addProperty("state", 1);
            income = each;
            credit(r, user, income, BigDecimal.ZERO, "视频奖励");
        } else if (open != null) {
            open.addProperty("state", 2);
        }
        boolean more = videosEarned(r, uid) < times;
        JsonObject answer = Json.obj("incomeIntegral", income, "integral", Json.dec(user, "ykjIntegral"),
                "incomeMoney", 0, "money", Json.dec(user, "taskBalance"), "nextTag", more ? 1 : 0,
                "countdown", more ? period : 0);
        if (more) {
            long now = r.store.now();
            String viewKey = Json.md5(uid + ":" + now + ":" + r.store.newId()).substring(0, 20);
            r.store.insert("videoClockIn", Json.obj("userId", uid, "day", Json.day(now), "viewKey", viewKey,
                    "source", r.p("source"), "state", 0, "startMillis", now, "endMillis", now + period));
            answer.addProperty("viewKey", viewKey);
            answer.addProperty("startTime", Json.date(now));
            answer.addProperty("endTime", Json.date(now + period));
        }
        return answer;
    }

    private static int videosEarned(Request r, String uid) {
        int earned = 0;
        for (JsonObject o : today(r, "videoClockIn", uid)) if (Json.integer(o, "state") == 1) earned++;
        return earned;
    }

    /**
     * The points wall (the panel document): each item's button is open (buttonOperState 0) unless
     * its task is done for the day, as the video item is once the day's videoDayTimes are earned.
     */
    private static JsonElement taskPanel(Request r, JsonElement panel) {
        JsonObject user = r.optionalUser();
        boolean videosDone = user != null
                && videosEarned(r, Json.str(user, "id")) >= r.store.settingLong("videoDayTimes", 10);
        for (JsonElement group : panel.getAsJsonObject().getAsJsonArray("groupList")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("itemList")) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("buttonOperState", videosDone && "gksp".equals(Json.str(item, "itemType")) ? 1 : 0);
            }
        }
        return panel;
    }

    // ---------------------------------------------------------------- tasks

    private static JsonElement zqlCount(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.family("rewardZqlGroupTask")) if (Convention.matches(o, r, false)) rows.add(o);
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : rows) {
            JsonObject t = o.has("taskInfoQueryVO") ? o.getAsJsonObject("taskInfoQueryVO") : o;
            amount = amount.add(Json.dec(t, "taskAmount"));
        }
        return Json.obj("taskCount", rows.size(), "taskAmount", Json.money(amount));
    }

    /** ZqlTaskListInfoBo: {hasNextPage, list: {dataCount, taskList}} over the zqlTask records. */
    private static JsonElement zqlTaskList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.store.family("zqlTask")) if (Convention.matches(o, r, false)) rows.add(o);
        JsonObject page = Convention.page(rows, r);
        return Json.obj("hasNextPage", page.get("hasNextPage"),
                "list", Json.obj("dataCount", rows.size(), "taskList", page.get("list")));
    }

    private static JsonElement taskOrderTotal(Request r) {
        String uid = r.userId();
        JsonObject total = new JsonObject();
        for (int st : new int[]{10, 20, 30, 31, 90, 99}) {
            int n = 0;
            BigDecimal money = BigDecimal.ZERO;
            for (JsonObject o : r.store.family("rewardTaskOrder")) {
                if (uid.equals(Json.str(o, "userId")) && Json.integer(o, "state") == st) {
                    n++;
                    money = money.add(Json.dec(o, "taskCommission"));
                }
            }
            total.addProperty("state_" + st + "_num", n);
            total.addProperty("state_" + st + "_money", Json.money(money).toPlainString());
        }
        return total;
    }
}
