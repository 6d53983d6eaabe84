package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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


/** Sharing a lock password. */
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
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = LockTests.nextScreen(share)) != null);
        assertEquals(DevicePwdShareResultAct.class.getName(), next[0].getComponent().getClassName());

        JsonObject made = null;
        for (JsonObject p : server.state().records("hardPassAuth")) {
            made = "快递员".equals(p.get("remark").getAsString()) ? p : made;
        }
        assertEquals(1, made.get("groupno").getAsInt()); // a visitor password
        assertEquals(made.get("password").getAsString(), String.valueOf(next[0].getExtras().get("password")));
        DevicePwdShareResultAct result = Robolectric.buildActivity(DevicePwdShareResultAct.class, next[0]).setup().get();
        assertEquals(false, result.isFinishing());
    }
}
