/*
 * Robolectric tests of the reward-task detail page and the my-orders list against the stub server.
 * joinTask32202 opens the detail of task 32202 with only its id set, passes the newcomer tip,
 * waits for the loaded steps and takes the task, and the page is left showing give-up. The tests
 * then submit, share or give up, and check both the page and the server's records. remainNum reads
 * the task's remaining count from server state, so taking and giving up can be checked as a drop
 * and a return. eachImageStepShowsItsOwnImages restarts the server from an edited seed before
 * logging in.
 */
package com.selvanor.youkuang.task;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;
import com.selvanor.youkuang.task.info.TaskInfoFragment;
import com.selvanor.youkuang.task.work.WorkFragment;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;
import com.selvanor.youkuang.ui.activitys.message.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The user's taken reward tasks: the task detail (join, give up, image step, submit) and 我的接单. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {
    @Rule
    public ServerRule server = new ServerRule();

    private int remainNum() {
        // Read from the server record rather than the page, so it shows what the join and give-up
        // requests actually changed.
        return server.state().record("rewardTaskInfo", "32202").get("remainNum").getAsInt();
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog, which is the confirmation that
        // give-up opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the detail of task 32202 as the order list does and takes the task (报名). */
    private static FragmentActivity joinTask32202() {
        // Only the id is set; the page loads the rest from the server, which is why the waits
        // below look for step text.
        QuerTaskInfo task = new QuerTaskInfo();
        task.setId("32202");
        Bundle args = new Bundle();
        args.putSerializable("taskInfo", task);
        FragmentActivity detail = Session.open(TaskInfoFragment.class, args);
        // The tip dialog is shown when the page opens and must be passed through its button before
        // the page is used.
        Session.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "开始做任务"); // the newcomer tip
        // The join button is only shown once the detail answer has been applied, so wait for it
        // together with the step text.
        waitFor(() -> Session.screen(detail).contains("下载社区APP注册") && detail.findViewById(R.id.applyTask).isShown());
        detail.findViewById(R.id.applyTask).performClick();
        // Give-up showing is the sign that the join request succeeded.
        waitFor(() -> detail.findViewById(R.id.giveUp).isShown());
        return detail;
    }

    @Test
    public void takenTaskIsSubmittedWithTheUploadedImageOfItsImageStep() throws Exception {
        Session.logIn(server);
        FragmentActivity detail = joinTask32202();
        RecyclerView steps = detail.findViewById(R.id.recyclerView);
        steps.scrollToPosition(2); // the image step, under the task and its first step
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so wait after
        // scrolling.
        waitFor(() -> steps.findViewHolderForAdapterPosition(2) != null);
        steps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_task_add).performClick();
        // The add-image tap starts a picker for a result, and its intent is kept so the result can
        // be answered to it.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("registered", ".jpg");
        // A real 8x8 JPEG on disk, so the page has an actual image file to show and upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        // The picker's paths come back under "select_result", the key the page reads.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The image box showing means the page accepted the picked image.
        waitFor(() -> steps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_task_imageBox).isShown());
        detail.findViewById(R.id.subAuto).performClick();
        waitFor(() -> Session.screen(detail).contains("待审核"));
        // After submitting, the page hides both the submit and give-up buttons.
        assertTrue(!detail.findViewById(R.id.subAuto).isShown() && !detail.findViewById(R.id.giveUp).isShown());
        // The first rewardTaskOrder record is taken as the order this test just made; its state is
        // 20 after submitting.
        JsonObject order = server.state().records("rewardTaskOrder").get(0);
        assertEquals("32202", order.get("taskId").getAsString());
        assertEquals(20, order.get("state").getAsInt());
        // Step index 1 of the order's step list carries the image step's result, a URL under the
        // stub server's /files/ path, so the image was uploaded before the submit.
        String url = order.getAsJsonArray("taskStepList").get(1).getAsJsonObject().get("result").getAsString();
        assertTrue(url, url.startsWith(server.server.baseUrl() + "/files/"));
        // Exactly one stored file shows the image was uploaded once.
        assertEquals(1, server.state().fileCount());
    }

    @Test
    public void theShareIconOffersTheTaskToWeChat() {
        Session.logIn(server);
        FragmentActivity detail = joinTask32202();
        detail.findViewById(R.id.iv_task_share).performClick();
        // The share icon opens a dialog whose WeChat option is shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).isShown());
    }

    /** The adapter item count of the image strip in the step row at the position. */
    private static int stripImages(RecyclerView steps, int position) {
        // Scroll first, because the row's holder is null until the row is laid out.
        steps.scrollToPosition(position);
        waitFor(() -> steps.findViewHolderForAdapterPosition(position) != null);
        RecyclerView strip = steps.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageRecyclerView);
        // The adapter count includes images the strip has not laid out, so it counts every image
        // of the step.
        return strip.getAdapter().getItemCount();
    }

    @Test
    public void eachImageStepShowsItsOwnImages() throws Exception {
        // replaceFirst swaps the first type-5 step with the matching describe and empty result for
        // two type-9 steps whose results name two and one images. restartWith throws if the
        // pattern matches nothing, so a changed seed fails the test at once.
        Keys.restartWith(server, seed -> seed.replaceFirst("\"type\": 5,\\s*\"content\": \"\",\\s*\"describe\": \"上传注册成功的截图\",\\s*\"result\": \"\",",
                "\"type\": 9, \"content\": \"\", \"describe\": \"两张截图\", \"result\": \"a.jpg,b.jpg\", \"slideImagePath\": []},"
                        + " {\"type\": 9, \"content\": \"\", \"describe\": \"一张截图\", \"result\": \"c.jpg\","));
        Session.logIn(server);
        QuerTaskInfo task = new QuerTaskInfo();
        task.setId("32202");
        Bundle args = new Bundle();
        args.putSerializable("taskInfo", task);
        FragmentActivity detail = Session.open(TaskInfoFragment.class, args);
        Session.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "开始做任务");
        waitFor(() -> Session.screen(detail).contains("下载社区APP注册"));
        RecyclerView steps = detail.findViewById(R.id.recyclerView);
        // Checking position 2 again after 3 shows the strips keep their own images when rows are
        // rebound.
        assertEquals(2, stripImages(steps, 2));
        assertEquals(1, stripImages(steps, 3));
        assertEquals(2, stripImages(steps, 2));
    }

    @Test
    public void takenTaskIsGivenUpFromTheDetail() {
        Session.logIn(server);
        FragmentActivity detail = joinTask32202();
        // Taking the task leaves 29 remaining; giving it up brings the count back to 30.
        assertEquals(29, remainNum());
        detail.findViewById(R.id.giveUp).performClick();
        confirm();
        // A given-up order is stored with state 99, and the join button shows again once the page
        // has taken the answer.
        waitFor(() -> server.state().records("rewardTaskOrder").get(0).get("state").getAsInt() == 99
                && detail.findViewById(R.id.applyTask).isShown());
        assertTrue(!detail.findViewById(R.id.giveUp).isShown() && !detail.findViewById(R.id.subAuto).isShown());
        assertEquals(30, remainNum());
    }

    @Test
    public void myOrdersShowTheRejectedOrderWhoseReasonOpensItsAuditAndGivesItUp() {
        Session.logIn(server);
        FragmentActivity work = Session.open(WorkFragment.class, null);
        RecyclerView entries = work.findViewById(R.id.recyclerView);
        waitFor(() -> entries.getChildCount() > 0);
        // The first entry of the work page opens my orders, as the trailing note says.
        entries.getChildAt(0).performClick(); // 我的接单
        waitFor(() -> Session.screen(work).contains("体验社区小程序"));
        assertTrue(Session.screen(work), Session.screen(work).contains("不合格"));
        work.findViewById(R.id.reason).performClick();
        waitFor(() -> shadowOf(work).peekNextStartedActivity() != null);
        FragmentActivity audit = Session.follow(work);
        assertTrue(Session.screen(audit), Session.screen(audit).contains("备注:截图未显示小程序首页"));
        audit.findViewById(R.id.giveUp).performClick();
        confirm();
        waitFor(() -> server.state().record("rewardTaskOrder", "32311").get("state").getAsInt() == 99
                && !audit.findViewById(R.id.lin2).isShown());
        // Giving up order 32311 returns one place to its task 32201, leaving 51.
        assertEquals(51, server.state().record("rewardTaskInfo", "32201").get("remainNum").getAsInt());
    }
}
