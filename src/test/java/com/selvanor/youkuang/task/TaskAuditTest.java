/*
 * Robolectric tests that drive the task-order audit page and the promotion-data page against the
 * stub server held by ServerRule, and check both the visible texts and the records the server
 * keeps. Each test logs the publisher in through Session. auditPage then fetches the order's
 * detail with a real manage/query request and opens TaskAuditDetailFragment with that answer.
 * logInWorker replaces the saved token with one for user 10002, so later requests run as the
 * worker. list finds a tab page by its "type" argument among the child fragments of each hosting
 * fragment, so the tabs must be attached before it is called.
 */
package com.selvanor.youkuang.task;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TaskOrderDetailVO;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.task.audit.TaskAuditDetailFragment;
import com.selvanor.youkuang.task.order.NewTaskOrderTabFragment;
import com.selvanor.youkuang.task.order.TaskOrderTabFragment;
import com.selvanor.youkuang.ui.activitys.message.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

/** The publisher audits a task order (rewardTaskOrder/manage/...); the worker's promotion data pages. */
@RunWith(RobolectricTestRunner.class)
public class TaskAuditTest {
    /**
     * A new rule per test gives each test its own server state, so the record changes asserted
     * below stay inside one test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void thePublisherPassesAnOrderAndTheWorkerIsPaid() {
        Session.logIn(server);
        FragmentActivity page = auditPage("32301");
        String screen = Session.screen(page);
        // The whole screen string is the assertion message, so a failure prints every shown text
        // joined by '|'.
        assertTrue(screen, screen.contains("李四(YK10002)|任务创建时间:") && screen.contains("任务提交时间:"));
        // Reject and pass shown with no report button is what the page shows when opened with type
        // 1 by the publisher.
        assertTrue(screen, screen.contains("驳回") && screen.contains("通过") && !screen.contains("举报"));

        // Passing asks for confirmation in an AlertDialog, and only its positive button sends the
        // audit.
        page.findViewById(R.id.adopt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page finishes only after the audit answer arrives, so the server-state checks below
        // come after the request.
        waitFor(page::isFinishing);
        // After passing, the order's stored state is 30, the worker's taskBalance compares equal
        // to 1 and the task's completeNum is 2.
        assertEquals(30, server.state().record("rewardTaskOrder", "32301").get("state").getAsInt());
        assertEquals(0, BigDecimal.ONE.compareTo(server.state().amount("10002", "taskBalance")));
        assertEquals(2, server.state().record("rewardTaskInfo", "32203").get("completeNum").getAsInt());
    }

    @Test
    public void aRefusalKeepsTheRemarkThatTheWorkerReads() {
        Session.logIn(server);
        FragmentActivity page = auditPage("32301");
        // The refusal dialog holds a remark field, and its text is what the server stores as
        // auditUnpassContent.
        page.findViewById(R.id.refuse).performClick();
        AlertDialog refuse = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) refuse.findViewById(R.id.content)).setText("截图不清晰");
        refuse.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        JsonObject order = server.state().record("rewardTaskOrder", "32301");
        assertEquals(31, order.get("state").getAsInt());
        assertEquals("截图不清晰", order.get("auditUnpassContent").getAsString());

        // the worker's 不合格 tab: the reason opens the same page, with the remark and no audit
        logInWorker();
        Bundle args = new Bundle();
        // pageIndex picks the tab the order tabs open on; the lookups below use the list whose
        // type is 31, the state just stored for the refused order.
        args.putInt("pageIndex", 3);
        FragmentActivity orders = Session.open(TaskOrderTabFragment.class, args);
        // The list fills from an asynchronous request, so wait until the state-31 list shows the
        // order's state text.
        waitFor(() -> Session.texts(list(orders, 31)).contains("不合格"));
        list(orders, 31).findViewById(R.id.reason).performClick();
        // peekNextStartedActivity leaves the started intent in place for Session.follow to open.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        FragmentActivity reason = Session.follow(orders);
        String screen = Session.screen(reason);
        // Opened by the worker, the same page shows the stored remark and an appeal button but no
        // pass button.
        assertTrue(screen, screen.contains("备注:截图不清晰") && screen.contains("申诉") && !screen.contains("通过"));
    }

    @Test
    public void thePromotionDataPageListsTheOrdersOfEachTab() {
        Session.logIn(server);
        // The publisher's login runs first; the worker's token then replaces the saved one.
        logInWorker();
        Bundle args = new Bundle();
        args.putString("taskId", "32203");
        // taskId limits every tab to orders of task 32203.
        FragmentActivity data = Session.open(NewTaskOrderTabFragment.class, args);
        // Each tab loads on its own, so wait until the all, 20 and 30 lists all show their orders.
        waitFor(() -> Session.texts(list(data, 0)).contains("已完成") && Session.texts(list(data, 20)).contains("待审核")
                && Session.texts(list(data, 30)).contains("已完成"));
        String all = Session.texts(list(data, 0));
        // texts joins each shown TextView with '|', so the "||" is a shown TextView with empty
        // text between the title and the type.
        assertTrue(all, all.contains("关注社区公众号||公众号推广|+1.0元|待审核|提交时间:"));
        // Each state tab lists only orders of its own state, and the state-31 tab holds none of
        // this task's orders.
        assertFalse(Session.texts(list(data, 20)).contains("已完成"));
        assertFalse(Session.texts(list(data, 30)).contains("待审核"));
        assertFalse(Session.texts(list(data, 31)).contains("关注社区公众号"));
    }

    /** The audit page opened with manage/query's answer, as TaskOrderListFragment's reason button opens it. */
    private static FragmentActivity auditPage(String orderId) {
        // A one-element array lets the anonymous callback hand its answer to the waitFor lambda,
        // since captured locals must be effectively final.
        TaskOrderDetailVO[] order = new TaskOrderDetailVO[1];
        Map<String, Object> param = new TreeMap<>();
        param.put("id", orderId);
        // accessToken(true) sends the saved token, so someone must be logged in before auditPage
        // is called.
        CustomPostRequest.<TaskOrderDetailVO>post("https://server.example:9443/service-reward-task-api//api/rewardTaskOrder/manage/query")
                .accessToken(true).params(param).execute(new NoTipCallBack<TaskOrderDetailVO>() {
                    @Override
                    public void onSuccess(TaskOrderDetailVO response) {
                        order[0] = response;
                    }
                });
        // Blocks until onSuccess has stored the order detail.
        waitFor(() -> order[0] != null);
        Bundle args = new Bundle();
        args.putSerializable("data", order[0]);
        // type 1 opens the page in the publisher's audit mode that the first test's assertions
        // describe.
        args.putInt("type", 1);
        return Session.open(TaskAuditDetailFragment.class, args);
    }

    /** The worker of order 32301 (user 10002) signed in. */
    private void logInWorker() {
        // TokenInfo is filled by Gson from a one-field JSON object carrying the token the server
        // issued for user 10002.
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + server.state().login("10002") + "\"}", TokenInfo.class));
    }

    /** The view of the tab page that lists the orders of one state (0: all). */
    private static View list(FragmentActivity activity, int state) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                // The default -1 keeps fragments without a "type" argument from matching,
                // including a lookup for state 0.
                if (page.getArguments() != null && page.getArguments().getInt("type", -1) == state) return page.requireView();
            }
        }
        // Fails the calling test when no attached tab lists the asked state.
        throw new AssertionError("no list for state " + state);
    }
}
