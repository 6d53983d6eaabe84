/*
 * Robolectric tests of PayFaceFragment for member 23002 of community 20001, who has no face
 * service. Each test logs in first. payFace opens the page with the member's ids and phone and
 * waits until the pay button shows the first plan's price, which happens only after the plans
 * load. The Alipay test checks that the server stores an unpaid payOrder and leaves the member's
 * communityVipTag at 0. The activation test only checks the intent the page starts.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Opening the face service for 张小明 (member 23002), who has none: a plan, or a code. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        Keys.logIn(server);
    }

    /** As DeviceFaceEditFragment opens it for a member without the service. */
    private static FragmentActivity payFace() {
        Bundle args = new Bundle();
        args.putString("communityId", "20001");
        args.putString("memberId", "23002");
        args.putString("phone", "13700137000");
        FragmentActivity activity = Keys.open(PayFaceFragment.class, args);
        // The pay button gets its price text once the plans are loaded, with the first plan
        // chosen.
        waitFor(() -> Keys.text(activity, R.id.bt_face_pay).equals("99元/年 · 付费开通"));
        return activity;
    }

    @Test
    public void thePlansAreListedAndTheFirstIsChosen() {
        FragmentActivity activity = payFace();
        RecyclerView plans = Keys.view(activity, R.id.recycle_view);
        // The seed gives this community two plans.
        assertEquals(2, plans.getAdapter().getItemCount());
        assertTrue(Keys.texts(plans).contains("家庭套餐(3人)"));
    }

    @Test
    public void payingByAlipayLeavesTheOrderUnpaid() {
        FragmentActivity activity = payFace();
        // Both flows tick the agreement checkbox before their click.
        Keys.<CheckBox>view(activity, R.id.checkbox_pid).setChecked(true);
        Keys.click(activity, R.id.bt_face_pay);
        // Paying opens a sheet dialog that holds the Alipay option.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.pay_alipay).performClick();
        // The order is created by an asynchronous request, so wait until a payOrder record exists.
        waitFor(() -> !server.state().records("payOrder").isEmpty());
        List<JsonObject> orders = server.state().records("payOrder");
        assertEquals("25401", orders.get(0).get("productId").getAsString());
        // The order is for product 25401 and stays in state 0, since no payment finishes here.
        assertEquals(0, orders.get(0).get("state").getAsInt());
        // With the order unpaid, the member's communityVipTag stays 0.
        assertEquals(0, server.state().record("ykjCommunityMember", "23002").get("communityVipTag").getAsInt());
    }

    @Test
    public void aCodeIsUsedOnTheActivationPage() {
        FragmentActivity activity = payFace();
        Keys.<CheckBox>view(activity, R.id.checkbox_pid).setChecked(true);
        Keys.click(activity, R.id.rel_face_activation);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationCodeAct.class.getName(), next.getComponent().getClassName());
        // The activation page gets the member id as "userId" and the community id as "cId".
        assertEquals("23002", next.getStringExtra("userId"));
        assertEquals("20001", next.getStringExtra("cId"));
    }
}
