/*
 * Follows a reward task from TaskGridListFragment to its detail page and through submission,
 * reading results from Session's screen text and the server state. Session.follow opens the page
 * the list started, so the detail is reached the same way a tap reaches it. The submit test taps
 * 提交结果 and then 确定. It waits for both a rewardTaskOrder record and a hidden subTaskRl before
 * checking the order.
 */
package com.selvanor.youkuang.ui.fragment.task;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentActivity;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.task.fragment.TaskGridListFragment;
import com.selvanor.youkuang.ui.activitys.message.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The native reward-task module: the task list and one task's detail. */
@RunWith(RobolectricTestRunner.class)
public class RewardTaskTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void taskListOpensTheTaskDetail() {
        Session.logIn(server);
        FragmentActivity list = Session.open(TaskGridListFragment.class, null);
        waitFor(() -> Session.screen(list).contains("体验社区小程序"));
        assertTrue(Session.screen(list).contains("奖励1.5"));
        Session.tap(list, "体验社区小程序");
        FragmentActivity detail = Session.follow(list);
        waitFor(() -> Session.screen(detail).contains("打开小程序并截图"));
        assertTrue(Session.screen(detail), Session.screen(detail).contains("体验社区小程序"));
    }

    @Test
    public void submitFromTheDetailJoinsAndSendsToAudit() {
        Session.logIn(server);
        FragmentActivity list = Session.open(TaskGridListFragment.class, null);
        waitFor(() -> Session.screen(list).contains("体验社区小程序"));
        Session.tap(list, "体验社区小程序");
        FragmentActivity detail = Session.follow(list);
        waitFor(() -> Session.screen(detail).contains("打开小程序并截图"));
        Session.tap(detail, "提交结果");
        Session.tap(detail, "确定");
        // Both are waited on together: the order landing in the server state, and subTaskRl being
        // hidden once the page has taken the submission.
        waitFor(() -> !server.state().records("rewardTaskOrder").isEmpty()
                && !detail.findViewById(R.id.subTaskRl).isShown());
        JsonObject order = server.state().records("rewardTaskOrder").get(0);
        assertEquals("32201", order.get("taskId").getAsString());
        assertEquals(server.state().demoUserId(), order.get("userId").getAsString());
        // The order is stored for task 32201 and the demo user with state 20, and the task's first
        // step content is copied into taskStepList.
        assertEquals(20, order.get("state").getAsInt());
        assertEquals("打开小程序", order.getAsJsonArray("taskStepList").get(0).getAsJsonObject().get("content").getAsString());
    }
}
