/*
 * Robolectric tests of the launch activity, split by whether the isShowUserAc flag is already
 * stored. Without the flag, the privacy dialog leads either to the login screen or to closing the
 * app. With it, a logged-in launch renews the token, shows a splash countdown and moves on, or
 * ends on the login screen when renewal is refused. State passes between steps through
 * SharedPreferences, ACache, MMKV and the token and user caches. The checks read the next started
 * intent to see where the app went.
 */
package com.selvanor.youkuang.ui.activitys.init;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.model.bill.ChatBill;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.DemoLogin;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.login.LoginNewActivity;
import com.selvanor.youkuang.ui.activitys.message.IntegralInfoActivity;
import com.selvanor.youkuang.ui.activitys.message.MessageListActivity;
import com.xuexiang.xutil.data.ACache;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The launcher: privacy dialog on the first launch, token and splash ad on a logged-in launch. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The application context, used to read and write the user cache and to build intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String classOf(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Stores the flag that the privacy dialog sets on agreeing, so the launch skips the dialog.
     * commit writes it synchronously, before the activity reads it.
     */
    private static void agreedBefore() {
        SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putBoolean("isShowUserAc", true).commit();
    }

    @Test
    public void firstLaunchAgreeingToThePrivacyDialogOpensTheLogin() {
        Robolectric.buildActivity(InitActivity.class).setup();
        // The dialog is shown during setup, so right after setup it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.getWindow().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《隐私政策》和《用户协议》"));

        dialog.getWindow().findViewById(R.id.bt_agree).performClick();

        assertEquals(LoginNewActivity.class.getName(), classOf(nextStarted()));
        // Agreeing both stores the flag and opens the login screen.
        assertTrue(SPUtils.getSharedPreferences("youKuang.sharedPreferences").getBoolean("isShowUserAc", false));
    }

    @Test
    // a sandbox of its own, as a new process: the push SDK keeps its started state in statics
    @Config(instrumentedPackages = "com.selvanor.youkuang")
    public void afterAgreeingThePushSdkRunsOn() {
        Robolectric.buildActivity(InitActivity.class).setup();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_agree).performClick();

        // the push SDK binds its own services some seconds after its start; none is declared
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() >= 2, 30_000);
    }

    @Test
    public void firstLaunchDisagreeingClosesTheApp() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_cancel).performClick();

        assertTrue(activity.isFinishing());
        // Disagreeing starts nothing and leaves the flag unset.
        assertNull(nextStarted());
        assertFalse(SPUtils.getSharedPreferences("youKuang.sharedPreferences").getBoolean("isShowUserAc", false));
    }

    @Test
    public void loggedInLaunchRenewsTheTokenShowsTheAdThenTheMainScreen() {
        agreedBefore();
        DemoLogin.logIn(server, null);
        // The token from before launch is kept, to confirm later that the launch replaced it.
        String old = TokenManager.getInstance().getTokenInfo().getToken();
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();

        TextView skip = activity.findViewById(R.id.tv_timer);
        // The label reads 跳过, then one digit, then s. One condition waits both for the countdown
        // to start and for the renewed token.
        waitFor(() -> skip.getText().toString().matches("跳过 \\d s")
                && !old.equals(TokenManager.getInstance().getTokenInfo().getToken()));
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The splash container holds exactly one child, the ad view.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.mSplashContainer)).getChildCount());
        // Nothing is started while the ad counts down.
        assertNull(nextStarted());

        waitFor(activity::isFinishing); // the app's own 4 s countdown
        assertEquals(MainFragmentActivity.class.getName(), classOf(nextStarted()));
        // Exactly one activity follows the splash.
        assertNull(nextStarted());
    }

    @Test
    public void aRefusedTokenEndsOnTheLoginScreenAlone() throws InterruptedException {
        agreedBefore();
        UserInfo user = DemoLogin.logIn(server, null);
        user.setP("wrong"); // a password the server no longer takes
        new CacheManager().saveUserInfo(app, user);
        // The controller is kept, not just the instance, so the activity can be destroyed
        // afterward.
        ActivityController<InitActivity> launch = Robolectric.buildActivity(InitActivity.class).setup();

        waitFor(() -> launch.get().isFinishing());
        assertEquals("获取token失败", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), classOf(nextStarted()));
        // Destroying the activity and then pumping the looper for five seconds checks that no
        // leftover timer opens the main screen later.
        launch.destroy();
        long end = System.currentTimeMillis() + 5_000; // past the splash's countdown
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(nextStarted());
    }

    @Test
    public void aRefusedTokenOpensNoMainScreenWhenNoAdIsDue() {
        agreedBefore();
        // The initApp key is stored for 86400 s, one day, so this launch shows no ad and the
        // refused token is what finishes the activity.
        ACache.get().put("initApp", "YES", 86400); // agreed within the day: no ad
        UserInfo user = DemoLogin.logIn(server, null);
        user.setP("wrong");
        new CacheManager().saveUserInfo(app, user);
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();

        waitFor(activity::isFinishing);
        // The login screen opens, and the assert that follows checks that it is the only activity
        // started.
        assertEquals(LoginNewActivity.class.getName(), classOf(nextStarted()));
        assertNull(nextStarted());
    }

    @Test
    public void anOpenedPointsPushIsStoredAndTheMainScreenOpensItsPage() {
        agreedBefore();
        DemoLogin.logIn(server, null);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // A points push: type 40 with keyId 28201 inside extra.
        String body = "{\"extra\":{\"type\":\"40\",\"keyId\":\"28201\"}}";
        // Calling onMessage directly stands in for opening the notification. The raw body is
        // stored under MESSAGE_BODY for the main screen to read later.
        init.onMessage(new Intent().putExtra("body", body));
        assertEquals(body, MMKVUtils.getString("MESSAGE_BODY", ""));

        View skip = init.findViewById(R.id.tv_timer);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // Skipping ends the splash early. The intent it starts is used to build the main activity,
        // which reads the stored body.
        skip.performClick();
        Robolectric.buildActivity(MainFragmentActivity.class, nextStarted()).setup();

        // The stored body is cleared once it has been read, so it is handled only once.
        assertEquals("", MMKVUtils.getString("MESSAGE_BODY", ""));
        Intent page = nextStarted();
        // Other activities may start first, so the loop reads past them to the points page.
        while (page != null && !IntegralInfoActivity.class.getName().equals(classOf(page))) {
            page = nextStarted();
        }
        // The data extra passed to the points page carries the push's keyId.
        assertTrue(page.getStringExtra("data").contains("\"keyId\":\"28201\""));
    }

    @Test
    public void aClickedSystemMessageStartsTheAppOrOpensTheMessages() {
        // With no running task recorded, a click starts the launch activity.
        new ChatBill().clickSystemMessage(app);
        assertEquals(InitActivity.class.getName(), classOf(nextStarted()));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainFragmentActivity.class);
        // A task whose base activity is the main screen stands for an app that is already running.
        // The click then opens the message list, and the intent carries FLAG_ACTIVITY_NEW_TASK.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        new ChatBill().clickSystemMessage(app);
        Intent next = nextStarted();
        assertEquals(MessageListActivity.class.getName(), classOf(next));
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
