/*
 * Drives the my-devices screens under Robolectric and checks the results against the ServerRule's
 * records, after LockTests signs in the demo user before each test. The first test lists the
 * seeded lock, opens it, and follows the intent the click started into the info screen. The other
 * two open the edit and info screens directly, with the lock in the "data" extra, and check lock
 * 24001's server record after the action. The tests wait on conditions rather than fixed delays,
 * because the screens fill from server replies that come after the click.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.HardAuthKey;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My devices: the list, a device's info, editing it and unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMyTest {
    /**
     * JUnit builds a new test instance, and so a new ServerRule, for each test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // The screens need the token and the cached user that LockTests.logIn saves, so this runs
        // before every test.
        LockTests.logIn(server);
    }

    @Test
    public void myDevicesListTheLockAndOpenItsInfo() {
        DeviceMyAct activity = Robolectric.buildActivity(DeviceMyAct.class).setup().get();
        activity.fragment.reStartList(true); // a pull on the list queries the server
        // The adapter count includes header views, so a data row exists only once the count is
        // above the header count. With one header, for example, the count has to reach 2.
        waitFor(() -> LockTests.list(activity).getAdapter().getCount() > LockTests.list(activity).getHeaderViewsCount());
        ListView list = LockTests.list(activity);
        // The first data row comes right after the headers, so its adapter position equals the
        // header count.
        int row = list.getHeaderViewsCount();
        HardAuthKey.HardInfoFamilyQueryVo lock = (HardAuthKey.HardInfoFamilyQueryVo) list.getAdapter().getItem(row);
        assertEquals("家门智能锁", lock.getName());
        list.performItemClick(list.getChildAt(row), row, row);
        // Under Robolectric the click only records the started intent, so the info screen is built
        // from that intent by hand below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceInfoAct.class.getName(), next.getComponent().getClassName());

        DeviceInfoAct info = Robolectric.buildActivity(DeviceInfoAct.class, next).setup().get();
        // The update button becoming visible is taken as the sign that the device detail has
        // loaded; only then is the sync state read.
        waitFor(() -> info.btnUpdate.getVisibility() == android.view.View.VISIBLE);
        assertEquals("已同步", info.tvSyncState.getText().toString());
    }

    @Test
    public void editRenamesTheLock() {
        DeviceEditAct activity = Robolectric.buildActivity(DeviceEditAct.class, LockTests.withLock(server)).setup().get();
        EditText name = activity.findViewById(R.id.etName);
        // Waits until the name loaded for lock 24001 shows, so the new name is typed after that
        // fill and not before it.
        waitFor(() -> "家门智能锁".equals(name.getText().toString()));
        name.setText("大门锁");
        activity.findViewById(R.id.btnEdit).performClick();
        // The screen finishing is the sign that the save went through; only then is the stored
        // record read.
        waitFor(activity::isFinishing);
        assertEquals("大门锁", server.state().record("hardInfo", "24001").get("name").getAsString());
    }

    @Test
    public void unbindRemovesTheLock() {
        DeviceInfoAct activity = Robolectric.buildActivity(DeviceInfoAct.class, LockTests.withLock(server)).setup().get();
        // The right-hand title icon asks for confirmation in an AlertDialog, and its positive
        // button confirms the unbind.
        activity.findViewById(R.id.img_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // A null record means the server no longer holds lock 24001.
        assertNull(server.state().record("hardInfo", "24001"));
    }
}
