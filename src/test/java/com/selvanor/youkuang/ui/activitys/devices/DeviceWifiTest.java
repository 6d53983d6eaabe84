/*
 * Runs the lock's Wi-Fi setup from the explain screen through the setting, network list and result
 * screens, giving each screen the intent the previous one started. openSetting confirms the lock
 * is in setting mode, presses next and enables GPS in the shadow LocationManager before it builds
 * the setting screen. The first test fakes one scan result, picks it in the list and hands the
 * list's result back to the setting screen. It then sends a password and expects success. The
 * second test leaves the password empty and expects a refusal toast and no dialog.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The lock's Wi-Fi: explain, choose a network, send its name and password through the ESP-Touch task. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWifiTest {
    @Rule
    public ServerRule server = new ServerRule();

    private DeviceWifiSetAct openSetting() {
        DeviceWifiExplainAct explain = Robolectric.buildActivity(DeviceWifiExplainAct.class, LockTests.withLock(server)).setup().get();
        Keys.withText(explain.getWindow().getDecorView(), "门锁已进入设置模式").performClick();
        explain.findViewById(R.id.btnNext).performClick();
        Intent next = LockTests.nextScreen(explain);
        // Set before setup(), so the setting screen finds the GPS provider enabled from its first
        // start.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(DeviceWifiSetAct.class, next).setup().get();
    }

    @Test
    public void aChosenNetworkIsSentToTheLock() {
        DeviceWifiSetAct set = openSetting();
        assertNull(ShadowToast.getTextOfLatestToast()); // the Wi-Fi state may be read
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The scan returns a single WPA2 network at 2437 MHz with a level of -40 dBm.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("家里WiFi", "00:11:22:33:44:55", "[WPA2]", -40, 2437)));
        set.findViewById(R.id.linWifiName).performClick();
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = LockTests.nextScreen(set)) != null); // the scan's results arrive
        Intent toList = found[0];

        DeviceWifiListAct list = Robolectric.buildActivity(DeviceWifiListAct.class, toList).setup().get();
        ListView networks = list.findViewById(R.id.listView);
        // Picking the only row, at position 0, sets the list screen's result.
        networks.performItemClick(networks.getChildAt(0), 0, 0);
        // The list answers with result code 9003, which the setting screen has to receive to show
        // the name.
        assertEquals(9003, shadowOf(list).getResultCode());
        // Robolectric does not deliver results between activities by itself, so receiveResult
        // hands the list's result intent to the setting screen as if the list had returned.
        shadowOf(set).receiveResult(toList, 9003, shadowOf(list).getResultIntent());
        assertEquals("家里WiFi", ((TextView) set.findViewById(R.id.tvWifiName)).getText().toString());

        ((EditText) set.findViewById(R.id.etPassword)).setText("12345678");
        set.findViewById(R.id.btnCommit).performClick();
        // The confirmation dialog's button starts the result screen, carrying the typed password.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        Intent toResult = LockTests.nextScreen(set);
        assertEquals("12345678", toResult.getStringExtra("apPassword"));

        DeviceWifiResultAct result = Robolectric.buildActivity(DeviceWifiResultAct.class, toResult).setup().get();
        // The result screen finishes by itself when configuring ends, with a success toast and
        // RESULT_OK.
        waitFor(result::isFinishing);
        assertEquals("配置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        DeviceWifiSetAct set = openSetting();
        ((TextView) set.findViewById(R.id.tvWifiName)).setText("家里WiFi");
        // The name was written straight into the text view, skipping the scan, so the empty
        // password is the only missing field.
        set.findViewById(R.id.btnCommit).performClick();
        assertEquals("请完善wifi信息", ShadowToast.getTextOfLatestToast());
        // A failed check opens no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard is static: let it open again for the next test
    }
}
