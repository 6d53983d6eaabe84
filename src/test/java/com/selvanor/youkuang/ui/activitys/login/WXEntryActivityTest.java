/*
 * Builds the intent that WeChat delivers after a successful login and checks that WXEntryActivity
 * turns it into one EventBus MessageEventVo carrying the auth code, then finishes. fromWeChat is
 * also used by LoginTest to continue its WeChat login.
 */
package com.selvanor.youkuang.ui.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.rennedor.liankazhaihui.wxapi.WXEntryActivity;
import com.selvanor.youkuang.event.MessageEventVo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The WeChat login answer, delivered to the app's WXEntryActivity as WeChat sends it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public static class Events {
        final List<MessageEventVo> received = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEventVo event) {
            received.add(event);
        }
    }

    private final Events events = new Events();

    /**
     * The default EventBus is static and outlives each test, so the subscriber is removed before
     * the next test starts.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    /** The intent WeChat sends to WXEntryActivity with a login's auth code. */
    static Intent fromWeChat(String code) {
        Application app = RuntimeEnvironment.getApplication();
        // An OK auth response carrying the given code, written into a Bundle in the SDK's own
        // format.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The SDK's own channel builds the intent (content, checksum) as WeChat does.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        // send returns true once the intent is started; the shadow application records it, and the
        // next line takes it.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anAuthCodeBecomesTheLoginEvent() {
        Intent fromWeChat = fromWeChat("071AbCdE");
        // Registered only after fromWeChat, so the subscriber receives events from the activity
        // alone.
        EventBus.getDefault().register(events);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();

        // Exactly one event, of type 8, carrying the code that went in.
        assertEquals(1, events.received.size());
        assertEquals(8, events.received.get(0).getEventType());
        assertEquals("071AbCdE", events.received.get(0).getMessage());
        assertTrue(activity.isFinishing());
    }
}
