/*
 * Edits the demo user's profile through MyInformationActivity and checks what reaches the server.
 * A saved nickname must arrive trimmed and close the screen, while a blank one must be refused
 * with a toast, leaving the screen open and the stored name unchanged. A picked avatar file,
 * delivered as the picker's result, must be uploaded and stored as the user's photo. Each test
 * logs in and then builds the screen, so the screen starts from the cached user.
 */
package com.selvanor.youkuang.ui.activitys.my;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.message.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Editing the nickname and the avatar (MyInformationActivity, opened from the My tab). */
@RunWith(RobolectricTestRunner.class)
public class MyInformationTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Built anew in each test's setup, after the login.
     */
    private MyInformationActivity screen;

    @Before
    public void open() {
        Session.logIn(server);
        screen = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
    }

    /**
     * Reads a field of the demo user's record on the server as a string; JsonObject.get gives null
     * for a missing field, so an absent field ends in a NullPointerException.
     */
    private String stored(String field) {
        return server.state().user(server.state().demoUserId()).get(field).getAsString();
    }

    @Test
    public void savedNicknameReachesTheServer() {
        ((TextView) screen.findViewById(R.id.tv_name)).setText("  小王 ");
        screen.findViewById(R.id.btn_save).performClick();
        // The screen finishes once the save has gone through, so waiting for that comes before
        // reading the server's record.
        waitFor(() -> screen.isFinishing());
        assertEquals("小王", stored("name"));
    }

    @Test
    public void pickedAvatarIsUploadedAndStored() throws Exception {
        // Both permissions are granted first, so tapping the avatar row opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.tap(screen, "头像");
        // The avatar row starts the picker for a result; its intent is needed to hand the result
        // back.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("head", ".jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        // The picked path is returned under "select_result", as a list holding one path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The upload ends with a stored photo address containing "/files/"; the has check keeps
        // stored from failing while the field is still absent.
        waitFor(() -> server.state().user(server.state().demoUserId()).has("photo") && stored("photo").contains("/files/"));
    }

    @Test
    public void emptyNicknameIsRefusedAndNothingSent() {
        String before = stored("name");
        ((TextView) screen.findViewById(R.id.tv_name)).setText("   ");
        screen.findViewById(R.id.btn_save).performClick();
        // Idles the main looper so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        // The name on the server is still the one read before the save, so nothing was sent.
        assertEquals(before, stored("name"));
    }
}
