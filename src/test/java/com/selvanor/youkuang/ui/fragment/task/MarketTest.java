/*
 * Opens three task list pages through Session and checks the same server-provided totals on each:
 * a task count of 2个, a total of 4.5元, and a row named 下载APP注册. The welfare test then taps that
 * row. It reads the xpage.page extra of the started intent to check that ZqlTaskInfoFragment is
 * the page opened.
 */
package com.selvanor.youkuang.ui.fragment.task;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.task.fragment.NewMemberFragment;
import com.selvanor.youkuang.ui.activitys.message.Session;
import com.selvanor.youkuang.ui.fragment.task.zql.ZqlTaskInfoFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task market "做任务•兑现金", the beginner and the welfare tasks: totals and task rows from the server. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        Session.logIn(server);
    }

    private static void showsTotalsAndTasks(FragmentActivity page) {
        // The count arrives from the server after the page opens, so it is waited for before the
        // total is read.
        waitFor(() -> "2个".equals(((TextView) page.findViewById(R.id.taskNum)).getText().toString()));
        // replace turns a two-decimal 4.50 into 4.5, so either formatting of the same total
        // passes.
        assertEquals("4.5元", ((TextView) page.findViewById(R.id.totalMoney)).getText().toString().replace("4.50", "4.5"));
        waitFor(() -> Session.screen(page).contains("下载APP注册"));
    }

    @Test
    public void taskMarketShowsTotalsAndTasks() {
        showsTotalsAndTasks(Session.open(MarketFragment.class, null));
    }

    @Test
    public void beginnerTasksShowTotalsAndTasks() {
        showsTotalsAndTasks(Session.open(SimpleMarketFragment.class, null));
    }

    @Test
    public void welfareTasksListTasksAndATapOnARowOpensIt() {
        FragmentActivity page = Session.open(NewMemberFragment.class, null);
        showsTotalsAndTasks(page);
        Session.tap(page, "下载APP注册");
        assertEquals(ZqlTaskInfoFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("xpage.page"));
    }
}
