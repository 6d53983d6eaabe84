/*
 * Robolectric test of the old points history screen against the ServerRule server. Each test first
 * logs in through PayTestUser, then builds the activity and waits for rows to load. The check
 * reads the first data row from the adapter behind the pull-to-refresh list and compares its label
 * and amount.
 */
package com.selvanor.youkuang.ui.activitys.integral;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old points history (积分明细). */
@RunWith(RobolectricTestRunner.class)
public class PointsHistoryTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PayTestUser.logIn(server);
    }

    @Test
    public void thePointsHistoryListsWhatWasEarned() {
        MyIntegralHisAct act = Robolectric.buildActivity(MyIntegralHisAct.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) act.findViewById(R.id.ref_list_view)).getRefreshableView();
        // Header and footer views are subtracted so that only data rows count; the wait ends once
        // one has arrived.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        // Index getHeaderViewsCount() is the first data row. The row is built from the adapter
        // rather than taken from the screen, so it does not depend on what has been laid out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("签到奖励", ((TextView) row.findViewById(R.id.tvState)).getText().toString());
        // The amount is shown with a plus sign and a space, so 70 earned reads "+ 70".
        assertEquals("+ 70", ((TextView) row.findViewById(R.id.tvNum)).getText().toString());
    }
}
