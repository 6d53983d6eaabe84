/*
 * Robolectric tests of the activation-code screen for one community member. A helper builds the
 * screen from an intent like the one the member list sends and waits until the member's code
 * shows. Each test then redeems a code, opens the used-code records or submits a blank code, and
 * checks the toasts, the next page and the server's records.
 */
package com.selvanor.youkuang.ui.activitys.activation;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceEditFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Activation codes for 张小明 (member 23002), opened as the member list's "开通服务" opens them. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Runs before each test method, so the screen loads as a logged-in user.
        Keys.logIn(server);
    }

    private static FragmentActivity activation() {
        // The community goes in as a serializable extra next to its id, the member id and the
        // mobile.
        CommunityInfo.CommunityInfoBo community = new CommunityInfo.CommunityInfoBo();
        community.setId("20001");
        community.setName("幸福里小区");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationCodeAct.class)
                .putExtra("data", community).putExtra("cId", "20001").putExtra("userId", "23002").putExtra("phone", "13700137000");
        // setup() runs create, start and resume, so the screen starts loading at once.
        FragmentActivity activity = Robolectric.buildActivity(ActivationCodeAct.class, intent).setup().get();
        // Every test starts from a screen that already shows the member's own code.
        waitFor(() -> Keys.screen(activity).contains("兑换码: YK2025A00002"));
        return activity;
    }

    @Test
    public void aTypedCodeOpensTheFaceServiceForTheMember() {
        FragmentActivity activity = activation();
        Keys.<EditText>view(activity, R.id.activationCode).setText("YK2025A00002");
        Keys.click(activity, R.id.confirm);
        // Redemption is complete once product record 26002 is marked used, with useState 1.
        waitFor(() -> server.state().record("ykjUserVipProduct", "26002").get("useState").getAsInt() == 1);
        // the page waits three seconds, then opens the member's face page
        waitFor(() -> {
            // Each poll moves the main looper on by one second, so the three-second delay runs out
            // after a few polls instead of in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });
        assertTrue(ShadowToast.showedToast("激活成功"));
        assertEquals(DeviceFaceEditFragment.class.getName(), Keys.nextPage(activity));
        // Redeeming set the member's VIP tag to 1.
        assertEquals(1, server.state().record("ykjCommunityMember", "23002").get("communityVipTag").getAsInt());
    }

    @Test
    public void theRecordsListTheUsedCodes() {
        FragmentActivity activity = activation();
        Keys.click(activity, R.id.tv_record);
        // The records view lists an earlier used code, not the member's current one.
        waitFor(() -> Keys.screen(activity).contains("兑换码: YK2024A00009"));
        assertTrue(Keys.screen(activity).contains("使用小区: 幸福里小区"));
    }

    @Test
    public void anEmptyCodeAsksForOneAndSendsNothing() {
        FragmentActivity activity = activation();
        // Whitespace only, which the page treats as empty.
        Keys.<EditText>view(activity, R.id.activationCode).setText("   ");
        Keys.click(activity, R.id.confirm);
        // Checked with no waitFor, because the refusal happens inside the click.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // The tag stays 0, which shows that no redemption took place.
        assertEquals(0, server.state().record("ykjCommunityMember", "23002").get("communityVipTag").getAsInt());
    }
}
