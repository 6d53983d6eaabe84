/*
 * Robolectric tests of adding a lock, logged in through LockTests with a saved location. They
 * cover the devices page opening the add screen, a typed number passing through the bind and
 * authorisation-code screens, a scanned number passing through the bind screen, and the sync
 * explanation screen. Each screen is built from the intent the previous one started, so the chain
 * follows what the app opens next. The hardInfo records are searched to confirm that a lock was
 * bound.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a lock: typed or scanned number, the authorisation code when the lock asks for one, then syncing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        LockTests.logIn(server);
        new AMapLocationCache().saveLocatInfo(RuntimeEnvironment.getApplication(), new LocationInfo()); // a location is known
    }

    /**
     * Linear search of the server's hardInfo records by lock number; returns null when no record
     * matches.
     */
    private static JsonObject bound(ServerRule server, String number) {
        for (JsonObject lock : server.state().records("hardInfo")) {
            if (number.equals(lock.get("hardEquiId").getAsString())) {
                return lock;
            }
        }
        return null;
    }

    @Test
    public void theDevicesPageOpensTheAddScreen() {
        UserInfo user = new CacheManager().getUserInfo(RuntimeEnvironment.getApplication());
        user.setOnline(true); // as 我的 leaves it once it has read the user
        // Saved back so the devices page reads the online user.
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        DeviceAct devices = Robolectric.buildActivity(DeviceAct.class).setup().get();
        // Waits until the add icon exists in the view tree before clicking it.
        waitFor(() -> devices.findViewById(R.id.img_add) != null);
        devices.findViewById(R.id.img_add).performClick();
        assertEquals(DeviceAddAct.class.getName(), LockTests.nextScreen(devices).getComponent().getClassName());
    }

    @Test
    public void aTypedNumberIsBoundWithItsAuthorisationCode() {
        DeviceAddAct add = Robolectric.buildActivity(DeviceAddAct.class).setup().get();
        // The input button starts the bind screen; its intent is reused to build that screen.
        add.findViewById(R.id.btnInput).performClick();
        Intent toBind = shadowOf(add).getNextStartedActivity();
        DeviceAddBindAct bind = Robolectric.buildActivity(DeviceAddBindAct.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.etNum)).setText("LK0000000002");
        ((EditText) bind.findViewById(R.id.etName)).setText("卧室锁");
        bind.findViewById(R.id.btnSure).performClick();
        // A one-slot array lets the lambda store the intent it finds, since a lambda cannot assign
        // a local variable.
        Intent[] toCode = new Intent[1];
        // Polls until the bind screen starts something; for this number it must be the
        // authorisation-code screen.
        waitFor(() -> (toCode[0] = LockTests.nextScreen(bind)) != null);
        assertEquals(DeviceSyncNumAct.class.getName(), toCode[0].getComponent().getClassName());

        DeviceSyncNumAct sync = Robolectric.buildActivity(DeviceSyncNumAct.class, toCode[0]).setup().get();
        ((EditText) sync.findViewById(R.id.etSyncNum)).setText("123456");
        sync.findViewById(R.id.btnCommit).performClick();
        waitFor(sync::isFinishing);
        // After the code the flow goes on to the Wi-Fi explanation.
        assertEquals(DeviceWifiExplainAct.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        // The lock is bound under the name typed on the bind screen.
        assertEquals("卧室锁", bound(server, "LK0000000002").get("name").getAsString());
    }

    @Test
    public void aScannedNumberIsBound() {
        DeviceAddAct add = Robolectric.buildActivity(DeviceAddAct.class).setup().get();
        add.findViewById(R.id.btnQrCode).performClick();
        // The QR button starts a scanner; its result is delivered by hand, with the number under
        // Intents.Scan.RESULT.
        Intent scan = LockTests.nextScreen(add);
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "ZL00000000000003"));
        Intent toBind = shadowOf(add).getNextStartedActivity();
        // The scanned number is passed on in the data extra, so no number is typed.
        assertEquals("ZL00000000000003", toBind.getStringExtra("data"));

        DeviceAddBindAct bind = Robolectric.buildActivity(DeviceAddBindAct.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.etName)).setText("书房锁");
        bind.findViewById(R.id.btnSure).performClick();
        // This number needs no authorisation code: the bind screen finishes and goes straight to
        // the Wi-Fi explanation.
        waitFor(bind::isFinishing);
        assertEquals(DeviceWifiExplainAct.class.getName(), LockTests.nextScreen(bind).getComponent().getClassName());
        assertTrue(bound(server, "ZL00000000000003") != null);
    }

    @Test
    public void aBoundLockIsFoundAuthorisedWhenSynced() {
        // withLock gives an intent for a lock already on the server.
        Intent intent = LockTests.withLock(server).putExtra("state", 1); // as the Wi-Fi screen opens it
        DevicePwdExPlainAct sync = Robolectric.buildActivity(DevicePwdExPlainAct.class, intent).setup().get();
        sync.findViewById(R.id.btnAlready).performClick();
        waitFor(sync::isFinishing);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // The screen closes with result code 9002 for its caller.
        assertEquals(9002, shadowOf(sync).getResultCode());
    }
}
