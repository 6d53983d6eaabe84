/*
 * Robolectric tests of the settings screen against ServerRule's server. The @Before step logs in
 * and builds a fully set-up SettingActivity. One test taps the update check and waits for the
 * up-to-date toast. The other follows the about and privacy rows through the intents each tap
 * starts, then builds the privacy page from that intent. It checks that the user-agreement row
 * passes its title, and that turning the privacy switch off is saved under privacy_switch.
 */
package com.selvanor.youkuang.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.ui.activitys.message.Session;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.selvanor.youkuang.ServerRule.waitFor;

/** Settings: the update check, about, and the privacy switch (logging out is in MyTabTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private SettingActivity settings;

    @Before
    public void open() {
        Session.logIn(server);
        // setup() takes the activity through create, start and resume, so its rows exist and can
        // be tapped.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void updateCheckAsksTheServerAndSaysCurrent() {
        Session.tap(settings, "检查更新");
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutAndPrivacySwitch() {
        Session.tap(settings, "关于我们");
        // getNextStartedActivity removes the intent it returns, so the call after the next tap
        // sees only the privacy page's intent.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Session.tap(settings, "隐私政策");
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The page is built from the started intent, so any extras the settings screen put there
        // reach it.
        PrivacyFragment privacy = Robolectric.buildActivity(PrivacyFragment.class, next).setup().get();
        Session.tap(privacy, "用户协议");
        assertEquals("用户协议", shadowOf(privacy).getNextStartedActivity().getStringExtra("title"));
        SuperTextView toggle = privacy.findViewById(R.id.super_switch_tv);
        // The row is a ViewGroup; only its Switch children get the click, not the row's other
        // views.
        for (int i = 0; i < toggle.getChildCount(); i++) {
            if (toggle.getChildAt(i) instanceof Switch) {
                toggle.getChildAt(i).performClick(); // the switch the row shows, on by default
            }
        }
        // Running the queued main-thread work lets the switch's change listener save its value
        // before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The default is true, so the assertion fails if the key was never written; passing proves
        // a false was stored.
        assertFalse(MMKVUtils.getBoolean("privacy_switch", true));
    }
}
