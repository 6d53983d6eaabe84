/*
 * One Robolectric test opens the face list for a door. It checks that the community's faces load
 * and that adding is offered. Tapping the first face must open the detail screen, which opens
 * without closing itself.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.HardAuthKey;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The faces of a door's community, as the device chooser opens them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFaceManageTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Runs before the test, so the face list loads as a logged-in user.
        LockTests.logIn(server);
    }

    @Test
    public void theCommunitysFacesAreListedAndOpened() {
        // Only the id and group are set on the door; the group id picks the community.
        HardAuthKey.HardInfoFamilyQueryVo door = new HardAuthKey.HardInfoFamilyQueryVo();
        door.setId("24101");
        door.setGroupId("20001"); // a door's group is its community
        DeviceFaceManageAct faces = Robolectric.buildActivity(DeviceFaceManageAct.class, new Intent().putExtra("data", door)).setup().get();
        // list is read straight from the activity and stays null until the faces have loaded.
        waitFor(() -> faces.list != null);
        List<String> names = new ArrayList<>();
        for (Face.FaceBo face : faces.list) {
            names.add(face.getName());
        }
        assertTrue(names.toString(), names.contains("张小明"));
        assertEquals("添加", faces.tvRight.getText().toString()); // the demo user owns a house there

        // Clicks grid position 0 as a tap would, which fires the item listener.
        faces.gridView.performItemClick(faces.gridView.getChildAt(0), 0, 0);
        Intent next = LockTests.nextScreen(faces);
        assertEquals(DeviceFaceDetailAct.class.getName(), next.getComponent().getClassName());
        DeviceFaceDetailAct detail = Robolectric.buildActivity(DeviceFaceDetailAct.class, next).setup().get();
        // The detail screen accepts the intent without finishing itself.
        assertEquals(false, detail.isFinishing());
    }
}
