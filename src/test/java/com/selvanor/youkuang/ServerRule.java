package com.selvanor.youkuang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.message.PushAgent;
import com.xuexiang.xhttp2.XHttpSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;
import stubserver.Store;

/** Starts the stand-in server on a free port and points the app at it (setting youkuang.server). */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("youkuang.server", server.baseUrl());
    }

    @Override
    protected void after() {
        // Runs what clicks left queued (ButterKnife re-enables its clicks from the main looper),
        // before Robolectric drops the queue for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Each test's Application adds its interceptors to XHttp's one client, which outlives the
        // test (a process starts the Application once): the next test starts from a bare client.
        // Likewise the local broadcasts, whose receivers (e.g. a payment's) belong to this test.
        try {
            Field client = XHttpSDK.class.getDeclaredField("sClient");
            client.setAccessible(true);
            client.set(null, new OkHttpClient());
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // and the EventBus, whose subscribers (e.g. a WeChat code's) are this test's screens
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // and the push SDK's agent, which holds this test's Application
            Field push = PushAgent.class.getDeclaredField("singleton");
            push.setAccessible(true);
            push.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        System.clearProperty("youkuang.server");
        server.stop();
    }

    public Store state() {
        return server.state();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10_000);
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
