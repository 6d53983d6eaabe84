/*
 * Creates shared lock passwords on the share screen and checks two things: the intent for the next
 * screen and the password records the server stored. The first test keeps the defaults and expects
 * a visitor record (groupno 1) whose password equals the one handed to the result screen. The
 * second test picks another time span, the owner option and an end day three days ahead. It then
 * expects an eight-character admin password (groupno 2) that ends close to 23:00 on that day.
 * Idling the main looper between clicks lets each following click through the screen's debounce.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;


/** Sharing a lock password: a temporary one, or an admin one. */
@RunWith(RobolectricTestRunner.class)
public class DevicePwdShareTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        LockTests.logIn(server);
    }

    @Test
    public void aTemporaryPasswordIsMadeAndShown() {
        DevicePwdShareAct share = Robolectric.buildActivity(DevicePwdShareAct.class, LockTests.withLock(server)).setup().get();
        ((EditText) share.findViewById(R.id.etName)).setText("快递员");
        // 20 minutes is chosen when the screen opens
        share.findViewById(R.id.btnCreate).performClick();
        // A one-slot array lets the lambda passed to waitFor hand back the intent it found, since
        // a lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // nextScreen skips permission-request intents, so the wait ends only once a real screen
        // was started.
        waitFor(() -> (next[0] = LockTests.nextScreen(share)) != null);
        assertEquals(DevicePwdShareResultAct.class.getName(), next[0].getComponent().getClassName());

        // Scans every stored password and keeps the last one whose remark is the typed name. If
        // none matches, made stays null and the test fails on the next line.
        JsonObject made = null;
        for (JsonObject p : server.state().records("hardPassAuth")) {
            made = "快递员".equals(p.get("remark").getAsString()) ? p : made;
        }
        assertEquals(1, made.get("groupno").getAsInt()); // a visitor password
        // The extra goes through String.valueOf, so it matches whether the screen put the password
        // as a string or as a number.
        assertEquals(made.get("password").getAsString(), String.valueOf(next[0].getExtras().get("password")));
        DevicePwdShareResultAct result = Robolectric.buildActivity(DevicePwdShareResultAct.class, next[0]).setup().get();
        assertEquals(false, result.isFinishing());
    }

    @Test
    public void anAdminPasswordIsMadeUntilAChosenDay() {
        DevicePwdShareAct share = Robolectric.buildActivity(DevicePwdShareAct.class, LockTests.withLock(server)).setup().get();
        share.findViewById(R.id.tvTime3).performClick(); // another time: the owner may make an admin password
        idle();
        share.findViewById(R.id.tvOwner).performClick();
        idle();
        share.findViewById(R.id.lin_date).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // The date row opens a DatePickerDialog, which ShadowDialog reports as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Both Calendar and updateDate count months from zero, so the values pass straight
        // through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // until 23:00 that day
        idle();
        share.findViewById(R.id.btnCreate).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = LockTests.nextScreen(share)) != null);

        String password = String.valueOf(next[0].getExtras().get("password"));
        assertEquals(8, password.length());
        // The loop returns on the first record with this password, so reaching the throw below
        // means no such record was stored.
        for (JsonObject p : server.state().records("hardPassAuth")) {
            if (password.equals(p.get("password").getAsString())) {
                assertEquals(2, p.get("groupno").getAsInt());
                // The expected end is the chosen day at 23:00. Seconds and milliseconds keep the
                // test's current values, and the two-minute tolerance covers them as well as the
                // time spent between picking and checking.
                day.set(Calendar.HOUR_OF_DAY, 23);
                day.set(Calendar.MINUTE, 0);
                assertTrue(Math.abs(p.get("passendtime").getAsLong() - day.getTimeInMillis()) < 120_000);
                return;
            }
        }
        throw new AssertionError("no admin password stored");
    }

    /** Lets the next click through (the screen's clicks are debounced until the looper runs). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
