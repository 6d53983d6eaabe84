/*
 * Robolectric tests of the face-fee screens and the pickers they lead to: the fee list, wallet
 * payment behind a pay password, the paid history, the pass-area chooser handed back to the face
 * editor, and the relation chooser. Each activity is built from an intent carrying the extras its
 * caller would send. Because the two activities in a pair are built separately, results pass
 * between them by hand with receiveResult. The checks read screen text, toasts, started intents
 * and the server's wallet balance.
 */
package com.selvanor.youkuang.ui.activitys.community;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceEditFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** Face fees paid from the wallet and their history; the pass area and the relation pickers. */
@RunWith(RobolectricTestRunner.class)
public class FaceCostTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Runs before each test method, so every screen opens as a logged-in user.
        Keys.logIn(server);
    }

    @Test
    public void aFaceFeePaidFromTheWalletIsInTheHistory() {
        Intent fees = new Intent(RuntimeEnvironment.getApplication(), FaceCostAct.class).putExtra("communityId", "20001");
        Activity choose = Robolectric.buildActivity(FaceCostAct.class, fees).setup().get();
        waitFor(() -> Keys.screen(choose).contains("￥30/365天")); // the community's fee and its days

        // Two member ids at the listed 30 each give the price 2 × 30 = 60.00.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCostPayAct.class)
                .putExtra("price", "60.00").putExtra("memberIds", "23002,23001");
        Activity pay = Robolectric.buildActivity(FaceCostPayAct.class, intent).setup().get();
        // Waits for the wallet balance to load before choosing the wallet.
        waitFor(() -> Keys.text(pay, R.id.tvWalletMoney).startsWith("余额："));
        Keys.click(pay, R.id.linWalletPay);
        Keys.click(pay, R.id.btnPay);
        PayTestUser.typePayPassword("111111"); // wrong: its order stays unpaid
        // The wrong password must be refused before the second attempt.
        waitFor(() -> "支付密码错误".equals(PayTestUser.lastToast()));
        // A second press on the same screen; only the right password pays.
        Keys.click(pay, R.id.btnPay);
        PayTestUser.typePayPassword("123456");
        String uid = server.state().demoUserId();
        // compareTo ignores scale, so a balance of 140 or 140.00 ends the wait and shows the
        // payment was taken.
        waitFor(() -> server.state().balance(uid).compareTo(new BigDecimal("140.00")) == 0);
        waitFor(pay::isFinishing);

        Activity history = Robolectric.buildActivity(FaceCostHistoryAct.class).setup().get();
        waitFor(() -> Keys.screen(history).contains("成功缴费60元")); // the sum paid for both members
        assertTrue(Keys.screen(history).contains("2个人脸,续期365天"));
        // split leaves one more piece than there are matches, so one occurrence gives 2 pieces and
        // 2 − 1 = 1.
        assertEquals(1, Keys.screen(history).split("成功缴费").length - 1); // the unpaid order is not listed
    }

    @Test
    public void choosingWeChatAfterTheWalletLeavesNoWayChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCostPayAct.class)
                .putExtra("price", "60.00").putExtra("memberIds", "23002,23001");
        Activity pay = Robolectric.buildActivity(FaceCostPayAct.class, intent).setup().get();
        waitFor(() -> Keys.text(pay, R.id.tvWalletMoney).startsWith("余额："));
        Keys.click(pay, R.id.linWalletPay);
        Keys.click(pay, R.id.linWeChatPay); // this screen has no WeChat payment
        // The wallet choice was cleared by the previous tap, so pay refuses with a prompt.
        Keys.click(pay, R.id.btnPay);
        assertEquals("请选择支付方式", PayTestUser.lastToast());
    }

    @Test
    public void payingBeforeAnyMemberIsListedDoesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCostAct.class)
                .putExtra("type", 0).putExtra("address", "幸福里小区1栋1单元101"); // no listData
        Activity choose = Robolectric.buildActivity(FaceCostAct.class, intent).setup().get();
        // Select-all and pay while the list is empty.
        Keys.click(choose, R.id.tvAll);
        Keys.click(choose, R.id.tvPay);
        // The page neither closes nor starts another screen.
        assertFalse(choose.isFinishing());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void thePassAreaChosenForANewMemberComesBack() {
        CommunityInfo.CommunityInfoBo community = new CommunityInfo.CommunityInfoBo();
        community.setId("20001");
        Bundle args = new Bundle();
        args.putSerializable("data", community);
        args.putSerializable("communityId", "20001");
        args.putBoolean("owner", true);
        FragmentActivity edit = Keys.open(DeviceFaceEditFragment.class, args);
        Keys.click(edit, R.id.tvPassArea);
        // The pass-area tap starts the room chooser; its intent is kept both to build that screen
        // and to match the result.
        Intent area = shadowOf(edit).getNextStartedActivity();
        assertEquals(DoorAuthorizationAreaActivity.class.getName(), area.getComponent().getClassName());

        Activity rooms = Robolectric.buildActivity(DoorAuthorizationAreaActivity.class, area).setup().get();
        waitFor(() -> Keys.screen(rooms).contains("1栋1单元101"));
        // Saving with the rooms as loaded sets the result and closes the chooser.
        Keys.click(rooms, R.id.btnSave);
        assertTrue(rooms.isFinishing());
        // Hands the chooser's result code and intent back to the editor as the system would.
        shadowOf(edit).receiveResult(area, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        waitFor(() -> Keys.screen(edit).contains("1栋1单元101"));
    }

    @Test
    public void aChosenRelationComesBackWithItsCode() {
        Activity choose = Robolectric.buildActivity(HeadTypeChooseActivity.class).setup().get();
        // Clicks the row at position 3.
        Keys.clickRow(choose, 3);
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("租客", result.getStringExtra("headTypeName"));
        // The default of 0 means a missing code cannot pass by accident.
        assertEquals(303, result.getIntExtra("headType", 0));
    }
}
