/*
 * Takes one door password of the seeded lock from the manage list into its detail screen and
 * drives the detail's actions: pausing it, giving it a new end date and time, and recycling then
 * deleting it. Every test starts from openFirstPassword, which expects record 24202 as the first
 * data row. After each action the test checks that record in the server's hardPassAuth table. The
 * expected state is 2 after pausing and 1 after recycling, and after deletion no record is left.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.DevicePwdHistoryInfo;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Door passwords of a lock: the list, a new end, pausing, recycling and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class DevicePwdTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        LockTests.logIn(server);
    }

    /** The password list of the seeded lock, and the detail screen its first row opens. */
    private DevicePwdManageDetailAct openFirstPassword() {
        DevicePwdManageAct manage = Robolectric.buildActivity(DevicePwdManageAct.class, LockTests.withLock(server)).setup().get();
        // Waits until at least one data row exists past the list's header views.
        waitFor(() -> LockTests.list(manage).getAdapter().getCount() > LockTests.list(manage).getHeaderViewsCount());
        ListView list = LockTests.list(manage);
        int row = list.getHeaderViewsCount();
        // Stops early if the first listed password is not the seeded one, since every test goes on
        // to check record 24202.
        assertEquals("24202", ((DevicePwdHistoryInfo.DevicePwdHistoryInfoBo) list.getAdapter().getItem(row)).getId());
        list.performItemClick(list.getChildAt(row), row, row);
        // The row click only records an intent; the detail activity is then built by hand from the
        // first intent that has a component.
        Intent next = LockTests.nextScreen(manage);
        return Robolectric.buildActivity(DevicePwdManageDetailAct.class, next).setup().get();
    }

    private static View screen(DevicePwdManageDetailAct detail) {
        // Searching from the decor view covers every view in the window, not only the content
        // area.
        return detail.getWindow().getDecorView();
    }

    @Test
    public void aListedPasswordIsPaused() {
        DevicePwdManageDetailAct detail = openFirstPassword();
        // The detail shows the seeded password as two groups of four digits.
        assertEquals("2468 1357", detail.tvPassword.getText().toString());
        Keys.withText(screen(detail), "禁用密码").performClick();
        // Pausing sets the record's state to 2, and the wait ends once the server holds that
        // value.
        waitFor(() -> server.state().record("hardPassAuth", "24202").get("state").getAsInt() == 2);
    }

    @Test
    public void aListedPasswordGetsANewEnd() {
        DevicePwdManageDetailAct detail = openFirstPassword();
        detail.relayAddTime.performClick();
        Calendar day = Calendar.getInstance();
        // The new end date is ten days from today.
        day.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the time becomes 23:00
        shadowOf(Looper.getMainLooper()).idle(); // the next click is let through
        // The time row is checked to be visible after the date is picked and before it is clicked.
        assertTrue(detail.linPassTime.isShown());
        detail.linPassTime.performClick(); // the row 续期时间 opens the time picker
        Dialog times = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the time dialog is set to 22, which the screen then shows as
        // 22:00.
        Keys.first(times.getWindow().getDecorView(), NumberPicker.class).setValue(22); // 22:00
        Keys.withText(times.getWindow().getDecorView(), "确定").performClick();
        assertEquals("22:00", detail.tvTime.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Keys.withText(screen(detail), "保存").performClick();
        waitFor(detail::isFinishing);
        assertEquals("密码期限调整成功", ShadowToast.getTextOfLatestToast());
        // The expected end is the picked day at 22:00. Seconds and milliseconds keep the test's
        // current values, which the one-minute tolerance absorbs.
        day.set(Calendar.HOUR_OF_DAY, 22);
        day.set(Calendar.MINUTE, 0);
        long end = server.state().record("hardPassAuth", "24202").get("passendtime").getAsLong();
        assertTrue(Math.abs(end - day.getTimeInMillis()) < 60_000);
    }

    @Test
    public void aRecycledPasswordIsDeleted() {
        DevicePwdManageDetailAct detail = openFirstPassword();
        Keys.withText(screen(detail), "回收密码").performClick();
        // The confirmation dialog's submit button carries out the recycle.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_butt).performClick();
        waitFor(() -> "密码已回收".equals(ShadowToast.getTextOfLatestToast()));
        // Recycling keeps the record and sets its state to 1.
        assertEquals(1, server.state().record("hardPassAuth", "24202").get("state").getAsInt());

        // Reopening the list reloads the password; once recycled, the detail hides its pause
        // button.
        detail = openFirstPassword(); // listed again, now recycled
        assertFalse(detail.bt_pause.isShown());
        // The right-hand icon asks before deleting. After confirming, the detail closes and the
        // record is gone.
        detail.img_right.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_butt).performClick();
        waitFor(detail::isFinishing);
        assertNull(server.state().record("hardPassAuth", "24202"));
    }
}
