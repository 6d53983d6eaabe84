/*
 * One Robolectric test in which the room list for community 20001 opens a room's call settings.
 * Saving a mobile there must write callPhone on that room's communityHouse record.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.RoomBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The number a room call is forwarded to. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMyRoomTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Runs before the test, so the room list loads as a logged-in user.
        LockTests.logIn(server);
    }

    @Test
    public void aRoomsCallPhoneIsSaved() {
        DeviceMyRoomAct rooms = Robolectric.buildActivity(DeviceMyRoomAct.class, new Intent().putExtra("communityId", "20001")).setup().get();
        // Waits until the list exists and has at least one row beyond its header views.
        waitFor(() -> LockTests.list(rooms) != null && LockTests.list(rooms).getAdapter().getCount() > LockTests.list(rooms).getHeaderViewsCount());
        ListView list = LockTests.list(rooms);
        // The first room follows the header views, so its position equals the header count; with
        // one header it is 1.
        int row = list.getHeaderViewsCount();
        // The first room must be house 22001, the record checked at the end.
        assertEquals("22001", ((RoomBean.CommunityHouseQueryVO) list.getAdapter().getItem(row)).getId());
        // Clicking that row starts the call settings screen; its intent is kept to build it.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = LockTests.nextScreen(rooms);

        DeviceCallManageAct call = Robolectric.buildActivity(DeviceCallManageAct.class, next).setup().get();
        ((EditText) call.findViewById(R.id.etMobile)).setText("13912345678");
        call.findViewById(R.id.btnSave).performClick();
        // The save has finished once the screen closes.
        waitFor(call::isFinishing);
        // The typed mobile is stored as callPhone on house 22001.
        assertEquals("13912345678", server.state().record("communityHouse", "22001").get("callPhone").getAsString());
    }
}
