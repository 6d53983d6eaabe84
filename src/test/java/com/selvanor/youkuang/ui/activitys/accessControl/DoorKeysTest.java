/*
 * Robolectric tests of the Key tab's door features against the stub server, each run as the demo
 * user logged in by Keys.logIn before the test. keyTab opens NewHomeKeyFragment with type "myOpen"
 * and waits until the current-door label has its prefix, which marks the community data as loaded.
 * Navigation is checked by reading the started intents (the page in "xpage.page", its arguments in
 * "xpage.args"). The tests then open those intents themselves and feed results back with
 * receiveResult, since Robolectric does not start the next activity on its own.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.ui.activitys.devices.DeviceChooseAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareResultAct;
import com.selvanor.youkuang.ui.activitys.home.fragment.NewHomeKeyFragment;
import com.selvanor.youkuang.ui.fragment.devices.MyCommunityFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Key tab's door part: my community and its doors, switching, opening and sharing a door. */
@RunWith(RobolectricTestRunner.class)
public class DoorKeysTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Saves a token and the cached user, so every page below loads as the demo user.
        Keys.logIn(server);
    }

    private FragmentActivity keyTab() {
        Bundle args = new Bundle();
        args.putString("type", "myOpen");
        FragmentActivity activity = Keys.open(NewHomeKeyFragment.class, args);
        // The door label gets its prefix only after a door is chosen from the loaded community.
        waitFor(() -> Keys.text(activity, R.id.tv_door_name).startsWith("当前："));
        return activity;
    }

    @Test
    public void myCommunityAndItsDoorsShowOnTheKeyTab() {
        FragmentActivity activity = keyTab();
        assertEquals("幸福里小区", Keys.text(activity, R.id.tv_name_community));
        assertEquals("当前：东大门", Keys.text(activity, R.id.tv_door_name));
        // two doors and the sort tile
        assertEquals(3, Keys.<RecyclerView>view(activity, R.id.recyclerView).getAdapter().getItemCount());
        // The VIP text comes from a separate request, so it is waited for apart from the door
        // label.
        waitFor(() -> Keys.text(activity, R.id.tv_vip_result).equals("您已开通当前小区人脸识别门禁服务"));
    }

    @Test
    public void aCommunityPickedInMyCommunitiesComesBackToTheKeyTab() {
        FragmentActivity activity = keyTab();
        Keys.click(activity, R.id.tv_choice_community);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // My communities is an xpage page, so the started intent names it in "xpage.page".
        assertEquals(MyCommunityFragment.class.getName(), pick.getStringExtra("xpage.page"));

        FragmentActivity picker = Keys.open(pick);
        RecyclerView list = Keys.view(picker, R.id.recyclerView);
        // The list fills asynchronously; the seed gives the user a single community.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row sets the picker's result and finishes it.
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent back to the key tab as if the picker had
        // returned.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The pick is stored in MMKV under "communityId" (read with an empty default) before the
        // tab shows it.
        waitFor(() -> "20001".equals(MMKVUtils.getString("communityId", "")));
        assertEquals("幸福里小区", Keys.text(activity, R.id.tv_name_community));
    }

    @Test
    public void oneTapOpensTheChosenDoor() {
        FragmentActivity activity = keyTab();
        Keys.click(activity, R.id.iv_door);
        // The door icon opens OpenDoorFragment with the current door's equiNo in its arguments.
        assertEquals(OpenDoorFragment.class.getName(), Keys.nextPage(activity));
        assertEquals("8600000001", Keys.nextArgs(activity).getString("equiNo"));

        FragmentActivity door = Keys.open(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> Keys.text(door, R.id.tv_opendoor_tip).equals("开门成功，欢迎回家"));
        // Opening the door adds an openDoorLog record that names the door.
        assertTrue(server.state().records("openDoorLog").toString().contains("东大门"));
    }

    @Test
    public void anOfflineDoorShowsATemporaryPassword() throws Exception {
        // the east gate offline
        Keys.restartWith(server, seed -> seed.replaceFirst("\"online\": 1", "\"online\": 0"));

        // The door page is opened directly with the offline door's equiNo.
        FragmentActivity door = Keys.open(OpenDoorFragment.class, bundle("equiNo", "8600000001"));
        waitFor(() -> Keys.view(door, R.id.lin_dev_password).isShown());
        assertEquals("设备离线，请稍后再试", Keys.text(door, R.id.tv_opendoor_info));
        String password = String.valueOf(server.state().records("hardPassAuth").stream()
                .filter(p -> "8600000001".equals(p.get("hardEquId").getAsString())).findFirst().get().get("password"));
        // The page splits the door's stored password after three characters with two spaces and
        // ends it with '#': "12345678" shows as "123  45678#".
        assertEquals(password.substring(0, 3) + "  " + password.substring(3) + "#", Keys.text(door, R.id.tv_device_password));
    }

    @Test
    public void sharingADoorKeyMakesAVisitorPassword() {
        FragmentActivity activity = keyTab();
        Keys.click(activity, R.id.tv_device_share);
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceChooseAct.class.getName(), choose.getComponent().getClassName());
        // DeviceChooseAct is a plain activity, so its class is read from the component and it is
        // started with a type extra of 10.
        assertEquals(10, choose.getIntExtra("type", 0));

        // Built straight from the intent, since it is not opened through BaseActivity.
        FragmentActivity chooser = Robolectric.buildActivity(DeviceChooseAct.class, choose).setup().get();
        waitFor(() -> Keys.screen(chooser).contains("东大门"));
        Keys.clickRow(chooser, 0);
        // Waits until the chooser has started an activity with an explicit component.
        waitFor(() -> shadowOf(chooser).peekNextStartedActivity().getComponent() != null);
        Intent result = shadowOf(chooser).getNextStartedActivity();
        assertEquals(DevicePwdShareResultAct.class.getName(), result.getComponent().getClassName());
        String password = String.valueOf(result.getSerializableExtra("password"));
        // The password passed to the result page is one the server stored in hardPassAuth.
        assertTrue(server.state().records("hardPassAuth").toString().contains(password));
        // the door's detail is found, so the password is shown
        Activity shown = Robolectric.buildActivity(DevicePwdShareResultAct.class, result).setup().get();
        waitFor(() -> Keys.text(shown, R.id.tvPassword1).equals("开门密码：" + password));
    }

    /**
     * A Bundle holding one string entry, used here to pass a door's equiNo.
     */
    static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }
}
