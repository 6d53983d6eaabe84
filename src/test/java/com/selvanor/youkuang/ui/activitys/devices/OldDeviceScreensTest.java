/*
 * Builds each listed legacy activity directly, with the seeded lock as its intent, and checks that
 * it stays open with a layout set. All eleven get the same kind of intent, so a screen that reads
 * the "data" extra finds the lock.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.key.AddLockActivity;
import com.selvanor.youkuang.ui.activitys.key.MyLockActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The old device hub and key screens: declared activities that nothing opens any more, opened directly. */
@RunWith(RobolectricTestRunner.class)
public class OldDeviceScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        LockTests.logIn(server);
    }

    @Test
    public void eachOldScreenOpensItsLayout() {
        List<Class<? extends Activity>> screens = Arrays.asList(DeviceAct.class, DeviceManageAct.class, DeviceOpenAct.class,
                DeviceQrCodeShareAct.class, DeviceCarManageAct.class, DeviceChooseMyCommunityAct.class, DeviceBindExplainAct.class,
                DevicePassRecodExplainAct.class, DeviceSetWifi.class, MyLockActivity.class, AddLockActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // A new intent for each screen, so no screen sees extras that an earlier one added.
            Intent intent = LockTests.withLock(server);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The screen's simple name is the failure message, so a failure names the screen. A
            // child under android.R.id.content means a layout was set.
            assertTrue(screen.getSimpleName(), !activity.isFinishing() && content.getChildCount() > 0);
        }
    }
}
