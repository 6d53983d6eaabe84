/*
 * Runs the app end to end inside one JVM. main starts the stub server on a free port and publishes
 * its URL, the server object and the login flag through system properties. It then runs a
 * Robolectric test class chosen by CPU architecture. That test optionally logs in first, then
 * launches InitActivity and follows every activity the app starts until none appears for a while.
 * It prints the visible texts, the open dialogs and the last toast, and on x86 also renders the
 * screen to a PNG. The exit status tells whether the test passed.
 */
package com.selvanor.youkuang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.init.InitActivity;
import com.selvanor.youkuang.ui.activitys.login.LoginActivity;
import com.selvanor.youkuang.ui.activitys.login.LoginNewActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The start command: starts the stand-in server, launches the launcher activity (InitActivity)
 * through the real Application under Robolectric, prints what the screen shows and, on x86_64,
 * writes it to target/start.png.
 * <p>
 * {@code --logged-in}: first agrees to the privacy dialog and logs in as the seeded demo user
 * (13800138000) through the SMS login screen that the login entry opens, then starts the app
 * again, which opens the main screen.
 */
public class Start {

    /**
     * Carries the --logged-in flag from main into the test. A system property is used because
     * Robolectric loads the test class again in its own class loader, which would not see main's
     * static state.
     */
    private static final String LOGGED_IN = "youkuang.start.loggedIn";
    /** The running server; read by reflection in the test, whose class loader is Robolectric's. */
    private static final String SERVER = "youkuang.start.server";
    /**
     * Used both to fill in the login form and to look up the code the server sent.
     */
    private static final String DEMO_MOBILE = "13800138000";

    public static void main(String[] args) throws Exception {
        // Port 0 lets the server pick a free port.
        StubServer server = StubServer.start(0);
        // Points the app at the server through the same property that ServerRule uses.
        System.setProperty("youkuang.server", server.baseUrl());
        // put is used because setProperty accepts only strings and this value is the server object
        // itself.
        System.getProperties().put(SERVER, server);
        // Stores "true" or "false", which Boolean.getBoolean reads back in the test.
        System.setProperty(LOGGED_IN, String.valueOf(Arrays.asList(args).contains("--logged-in")));
        Result result;
        try {
            // The test runs in this JVM, and the finally block stops the server even if JUnit
            // throws.
            result = JUnitCore.runClasses(isX86() ? RunNative.class : RunLegacy.class);
        } finally {
            server.stop();
        }
        // runClasses prints nothing itself, so the failures are printed as stack traces here.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static boolean isX86() {
        String arch = System.getProperty("os.arch", "");
        // Some JVMs report x86_64 as "amd64", so both names count.
        return arch.equals("x86_64") || arch.equals("amd64");
    }

    /** With native graphics: the screen is also drawn to target/start.png. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class RunNative extends Run {
    }

    /** Hosts without native graphics (Arm): text only. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class RunLegacy extends Run {
    }

    /**
     * Abstract, so JUnit runs only the two annotated subclasses that share this test. Their
     * qualifiers give a 360x640 dp screen at xhdpi, which is 720x1280 pixels.
     */
    public abstract static class Run {

        @Test
        public void start() throws Exception {
            // Logging in first leaves the login stored in this process, so the later launch of
            // InitActivity goes on to the main screen.
            if (Boolean.getBoolean(LOGGED_IN)) {
                logIn();
            }
            // setup takes the activity through create, start, resume and visible. The activities
            // it starts are only recorded, and settle builds them.
            Activity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
            activity = settle(activity);
            print(activity);
            if (isX86()) {
                draw(activity, new File("target/start.png"));
            }
        }

        /** Agrees in the privacy dialog, then logs in by SMS code on the login entry's SMS login. */
        private void logIn() throws Exception {
            // A fresh launcher activity is expected to show the privacy dialog as the latest
            // dialog.
            Robolectric.buildActivity(InitActivity.class).setup();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                throw new AssertionError("the privacy dialog is not shown");
            }
            // The button lives in the dialog's window, so it is looked up there rather than in the
            // activity.
            dialog.getWindow().findViewById(R.id.bt_agree).performClick();
            idle();
            // the login entry that agreeing opens, and its SMS login
            Intent intent = nextStartedActivity();
            // Robolectric does not start activities itself. It records their intents on the
            // application's shadow, and each one is checked and built by hand.
            if (intent == null || intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(LoginNewActivity.class.getName())) {
                throw new AssertionError("agreeing did not open the login entry: " + intent);
            }
            // The activity is built with the recorded intent so that any extras carry over.
            Activity entry = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
            entry.findViewById(R.id.btn_sms_login).performClick();
            intent = nextStartedActivity();
            if (intent == null || intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                throw new AssertionError("the login entry did not open the SMS login: " + intent);
            }
            Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            idle();
            EditText mobile = login.findViewById(R.id.etUserName);
            mobile.setText(DEMO_MOBILE);
            // Asks the server to send a code, which arrives over the network. waitFor keeps the
            // main looper running until the server has recorded the code.
            login.findViewById(R.id.getCode).performClick();
            waitFor(() -> smsCode() != null, "the SMS code");
            ((EditText) login.findViewById(R.id.etPassword)).setText(smsCode());
            ((CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(true);
            // Login finishes on a network thread. peek leaves the intent queued, so the condition
            // holds only once the very next recorded start is the main screen.
            login.findViewById(R.id.btn_login).performClick();
            waitFor(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(MainFragmentActivity.class.getName());
            }, "the main screen after login");
            // Consumes the main-screen intent so the second launch begins from an empty queue. The
            // main screen itself is reached by that second launch.
            nextStartedActivity();
            // Printed so the output shows that the login step completed before the screen dump.
            System.out.println("logged in as " + DEMO_MOBILE);
        }

        /**
         * Reflection is needed because the server object came from main's class loader. Its class
         * differs from the sandbox copy of StubServer, so a cast would fail.
         */
        private static String smsCode() {
            try {
                Object server = System.getProperties().get(SERVER);
                Object state = server.getClass().getMethod("state").invoke(server);
                // Returns null until a code has been sent to that number, which ends the wait in
                // logIn.
                return (String) state.getClass().getMethod("lastSmsCode", String.class).invoke(state, DEMO_MOBILE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Runs the main looper until the screen settles: follows the activities the app starts, and
         * stops when nothing new was started for two seconds (network answers come meanwhile).
         */
        private Activity settle(Activity activity) throws Exception {
            // Caps the run at 30 s and ends after 2 s with no new start. For example, starts at 0
            // s and 1.5 s end the loop at about 3.5 s.
            long end = System.currentTimeMillis() + 30_000;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2_000) {
                idle();
                Intent next = nextStartedActivity();
                // Only this app's own activities are followed. Intents to other packages, such as
                // a browser, are consumed and dropped.
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    // The previous activity is not finished. It is simply no longer the one
                    // returned.
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                    quietSince = System.currentTimeMillis();
                }
                // The sleep gives the network threads time to deliver their answers between idles.
                Thread.sleep(20);
            }
            // One last idle so that anything posted during the final sleep is applied before
            // printing.
            idle();
            return activity;
        }

        private static Intent nextStartedActivity() {
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * Allows 20 s. The time-out message includes the last toast, which usually explains why a
         * login step stalled.
         */
        private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
            long end = System.currentTimeMillis() + 20_000;
            while (!condition.getAsBoolean()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
                }
                idle();
                Thread.sleep(10);
            }
            idle();
        }

        /** The dialogs still showing over the given activity. */
        private static List<Dialog> shownDialogs(Activity activity) {
            // ShadowDialog keeps every dialog that was ever shown, so only the ones still showing
            // and owned by this activity are kept.
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
                    dialogs.add(dialog);
                }
            }
            return dialogs;
        }

        private static Activity activityOf(Context context) {
            // Unwraps the chain of context wrappers, such as a dialog's themed context, until an
            // activity appears. The result is null if none does.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        private static void print(Activity activity) {
            System.out.println("screen: " + activity.getClass().getName());
            // The indent stays fixed, so nested views print flat rather than as a tree.
            printTexts(activity.getWindow().getDecorView(), "  ");
            for (Dialog dialog : shownDialogs(activity)) {
                System.out.println("dialog:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        private static void printTexts(View view, String indent) {
            // isShown also checks the ancestors, so a hidden subtree is skipped along with every
            // text inside it.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    // Indents every line of a multi-line text, not only the first.
                    System.out.println(indent + text.toString().trim().replace("\n", "\n" + indent));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i), indent);
                }
            }
        }

        /** The activity's window, and each shown dialog dimmed and centred over it. */
        private static void draw(Activity activity, File file) throws Exception {
            View decor = activity.getWindow().getDecorView();
            // These are the display pixels, 720x1280 under the configured qualifiers.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // The window is forced to fill the screen, while dialogs below use AT_MOST so they
            // keep their content size.
            layOut(decor, width, height, View.MeasureSpec.EXACTLY);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background is painted white first, because the decor may leave areas
            // transparent.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            for (Dialog dialog : shownDialogs(activity)) {
                View dialogDecor = dialog.getWindow().getDecorView();
                layOut(dialogDecor, width, height, View.MeasureSpec.AT_MOST);
                // The dim is translucent black drawn over everything so far. It is applied once
                // per dialog, so two dialogs dim the activity twice.
                canvas.drawColor(0x99000000);
                int save = canvas.save();
                // Centres the dialog. For example, a 600-pixel-wide dialog on a 720-pixel screen
                // is shifted 60 pixels right.
                canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restoreToCount(save);
            }
            // Creates target/ if it is missing, so the stream can open the file.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file.getPath());
        }

        private static void layOut(View view, int width, int height, int mode) {
            // A view already laid out during setup keeps that layout. Only views with no size yet,
            // usually dialog windows, are measured and laid out here.
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                return;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }
}
