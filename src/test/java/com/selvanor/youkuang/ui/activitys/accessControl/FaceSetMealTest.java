/*
 * Robolectric tests of FaceSetMealFragment opened with only a community id under "cId". plansOf
 * waits until the pay button shows "259", taken as the sign that the plans have loaded. The first
 * test asks for community 20002, outside the user's communities. The second restarts the server so
 * no combo has comboTag 0, then switches tabs and tries to pay.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The face plans of a community given by its id alone: the family plan is chosen first. */
@RunWith(RobolectricTestRunner.class)
public class FaceSetMealTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static FragmentActivity plansOf(String communityId) {
        Bundle args = new Bundle();
        args.putString("cId", communityId);
        FragmentActivity activity = Keys.open(FaceSetMealFragment.class, args);
        // The price shows in the pay button only once the plan answer has been applied.
        waitFor(() -> Keys.text(activity, R.id.bt_face_pay).contains("259"));
        return activity;
    }

    @Test
    public void aCommunityOutsideTheUsersListsItsPlansWithoutItsName() {
        Keys.logIn(server);
        FragmentActivity activity = plansOf("20002");
        assertTrue(Keys.screen(activity).contains("家庭套餐(3人)"));
    }

    @Test
    public void aTabWithoutPlansBuysNothing() throws Exception {
        // replace, not replaceFirst, changes every comboTag 0 to 2, and restartWith logs in on the
        // new server.
        Keys.restartWith(server, seed -> seed.replace("\"comboTag\": 0,", "\"comboTag\": 2,"));
        FragmentActivity activity = plansOf("20001");
        Keys.click(activity, R.id.rel_one_setmeal);
        // The other tab has no family plan, so it disappears from the screen.
        waitFor(() -> !Keys.screen(activity).contains("家庭套餐(3人)"));
        Keys.click(activity, R.id.bt_face_pay);
        // With no plan chosen, paying shows this toast instead of starting a purchase.
        assertEquals("查询信息失败", ShadowToast.getTextOfLatestToast());
    }
}
