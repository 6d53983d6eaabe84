/*
 * Robolectric tests of a lock's user list against ServerRule. Users are counted straight from the
 * server's hardInfoUser records for lock 24001, so each change made through the screen is checked
 * on the server and then on the list. LockTests.logIn runs before each test, and LockTests also
 * supplies the list lookup and the lock intent.
 */
package com.selvanor.youkuang.ui.activitys.key;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.devices.DeviceManageAct;
import com.selvanor.youkuang.ui.activitys.devices.LockTests;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lock's users: listed, added and deleted by its owner. */
@RunWith(RobolectricTestRunner.class)
public class LockListTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        LockTests.logIn(server);
    }

    /**
     * Counts the records whose hardId is 24001. The first test expects 3 after adding a user and 2
     * after deleting it.
     */
    private static int users(ServerRule server) {
        int n = 0;
        for (JsonObject u : server.state().records("hardInfoUser")) {
            n += "24001".equals(u.get("hardId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theOwnerAddsAndDeletesAManager() {
        Intent intent = new Intent().putExtra("hardEquiId", "LK0000000001").putExtra("title", "家门智能锁")
                .putExtra("id", "24001").putExtra("isOwner", true); // as the lock home passes them
        LockListActivity activity = Robolectric.buildActivity(LockListActivity.class, intent).setup().get();
        // Waits until the adapter holds at least the two existing users below the header rows.
        waitFor(() -> LockTests.list(activity).getAdapter().getCount() >= LockTests.list(activity).getHeaderViewsCount() + 2);

        activity.findViewById(R.id.btn_add).performClick();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900139000");
        add.findViewById(R.id.tvOwner).performClick(); // 设为管理员
        add.findViewById(R.id.btn_add).performClick();
        // The wait is on the server record first, then on the list showing the third row.
        waitFor(() -> users(server) == 3);
        ListView list = LockTests.list(activity);
        waitFor(() -> list.getAdapter().getCount() >= list.getHeaderViewsCount() + 3);

        // Only rows that are laid out are children of the ListView, so the new row must be on
        // screen for its delete control to be found.
        for (int i = 0; i < list.getChildCount(); i++) { // the row of the user just added
            TextView phone = list.getChildAt(i).findViewById(R.id.tv_phone);
            if (phone != null && "13900139000".equals(phone.getText().toString())) {
                TextView delete = list.getChildAt(i).findViewById(R.id.tv_delete);
                // A manager's row labels its delete action 删除管理员, which confirms the manager
                // toggle took effect.
                assertEquals("删除管理员", delete.getText().toString());
                delete.performClick();
            }
        }
        // Deleting asks for confirmation, and submit_butt confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_butt).performClick();
        waitFor(() -> users(server) == 2);
        // No remaining record has the added phone number.
        for (JsonObject u : server.state().records("hardInfoUser")) {
            assertEquals(false, "13900139000".equals(u.get("mobile").getAsString()));
        }
    }

    @Test
    public void theOwnerOpensTheUsersFromTheLocksManagement() {
        DeviceManageAct manage = Robolectric.buildActivity(DeviceManageAct.class, LockTests.withLock(server)).setup().get();
        // The person management entry must pass the lock id and the owner flag on to the user
        // list.
        manage.findViewById(R.id.linPersonManage).performClick();
        Intent users = shadowOf(manage).getNextStartedActivity();
        assertEquals(LockListActivity.class.getName(), users.getComponent().getClassName());
        assertEquals("24001", users.getStringExtra("id"));
        assertEquals(true, users.getBooleanExtra("isOwner", false));
    }
}
