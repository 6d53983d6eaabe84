/*
 * Robolectric tests that drive the main activity against the local server held by ServerRule. Each
 * test seeds server documents, files or login state, builds the activity, then either polls with
 * waitFor or idles the main looper until asynchronous replies arrive. The helpers read the
 * application's queue of started activity intents. That queue is shared by the whole test and is
 * consumed as it is read, so tests empty it before the action whose intent they check. The cases
 * are tab switching, the update dialog and APK download, version comparison, QR payload routing,
 * and the two ways a session ends in logout.
 */
package com.selvanor.youkuang.ui.activitys.home;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeMallFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.MessageFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.NewHomeKeyFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.NewMyFragment;
import com.selvanor.youkuang.ui.activitys.login.LoginNewActivity;
import com.selvanor.youkuang.ui.activitys.mall.localMall.order.ActivityOrderInfo;
import com.selvanor.youkuang.ui.activitys.setting.SettingActivity;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.selvanor.youkuang.ui.servers.DownLoadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;

/** The main screen: tabs, update check, QR scan, logout. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    /**
     * A new ServerRule for each test; its state() is where tests store the documents, files and
     * tokens that the app's requests read, and where they later inspect them.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Logs in through DemoLogin before the activity exists, so onCreate already finds the session.
     * setup() takes the activity through create, start, resume and visible before the instance is
     * returned. Most tests pass null; the no-community test passes "10003".
     */
    private MainFragmentActivity launch(String userId) {
        DemoLogin.logIn(server, userId);
        return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
    }

    /**
     * Pops one intent from the application-wide queue of started activities, so every call
     * consumes it; returns null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives null both for a null intent and for one without a component, such as an implicit
     * intent, so callers can compare the result with a class name without guarding.
     */
    private static String classOf(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Drains the started activities; true if one of them was the given class. */
    private static boolean started(Class<?> cls) {
        // Every intent read here is consumed, including those before a match; after a false result
        // the queue is empty.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (cls.getName().equals(classOf(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first fragment in the manager's list that is not hidden, so it relies on every
     * tab page but the current one being hidden; with none visible it returns null and the
     * instanceof checks fail.
     */
    private static Fragment shown(MainFragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theFiveTabsAndTheKeysTabForACommunityMember() {
        MainFragmentActivity main = launch(null);
        View keys = main.findViewById(R.id.tab_key);
        // The keys tab becomes visible asynchronously for the default user, so the test waits for
        // it before clicking through the tabs.
        waitFor(() -> keys.getVisibility() == View.VISIBLE);
        assertTrue(shown(main) instanceof HomeFragment);

        // Parallel arrays: clicking tabs[i] must leave pages[i] shown. The last entry goes back to
        // the home tab, which checks that returning works after the other four tabs.
        int[] tabs = {R.id.tab_member, R.id.main_sign, R.id.mainTab2, R.id.tab_key, R.id.mainTab0};
        Class<?>[] pages = {HomeMallFragment.class, MessageFragment.class, NewMyFragment.class, NewHomeKeyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The click only posts the fragment switch; idling the main looper runs it, and
            // without this the previous page would still be the shown one.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The page's simple name is the failure message, so a failure names the tab that went
            // wrong.
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)));
        }
    }

    @Test
    public void aPushTokenUploadThatCannotConnectKeepsTheUserSignedIn() throws InterruptedException {
        // Login goes to the working server before the property is repointed, so only the requests
        // the activity makes afterward fail to connect.
        DemoLogin.logIn(server, null);
        System.setProperty("youkuang.server", "http://127.0.0.1:1"); // nothing listens there
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // No callback marks the end of a failed upload, so the main looper is pumped for a fixed
        // three seconds, with 20 ms sleeps so background callbacks can post back.
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A connection failure must not be handled like a refused token: the activity stays open
        // and no login screen is started.
        assertFalse(main.isFinishing());
        assertFalse(started(LoginNewActivity.class));
    }

    @Test
    public void theKeysTabStaysHiddenForAUserWithoutCommunity() {
        // User 10003 is logged in instead of the default user used by the other tests.
        MainFragmentActivity main = launch("10003");
        // the answers of the Bill stack (the community query among them) have all arrived
        OkHttpClient bills = ReflectionHelpers.getStaticField(AsyncHttpPostFormData.class, "client");
        waitFor(() -> bills.dispatcher().runningCallsCount() == 0);
        assertEquals(View.GONE, main.findViewById(R.id.tab_key_h).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAndDownloadsTheApk() throws Exception {
        // Any bytes serve, because the file is only compared byte for byte and never installed.
        byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
        // putFile returns the stored file's name, which goes into downUrl after the {baseUrl}
        // placeholder.
        String name = server.state().putFile("app.apk", "application/vnd.android.package-archive", apk).name();
        // The document answers sysApp/query. The test relies on version 1.1.1 counting as newer
        // than the installed version name, so that the dialog appears and shows this content.
        server.state().putDocument("sysApp/query", JsonParser.parseString("{\"version\":\"1.1.1\",\"vCode\":111,"
                + "\"downUrl\":\"{baseUrl}/files/" + name + "\",\"updateType\":1,\"content\":\"修复了若干问题\",\"isShowAd\":\"0\"}"));
        // the system binds the download service: here the real service's binder
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        // Robolectric starts no real service on bind. Mapping the DownLoadService component to the
        // binder of this controller's instance makes any bindService for it connect to that same
        // object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class), service.get().onBind(null));

        // the device's external storage is where the app keeps its downloads
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(IConstant.FILE_PATH).getParent());
        // Launched only after the documents, binder and storage are in place, since the update
        // check runs as the activity starts.
        launch(null);
        // The dialog appears only after the query reply, so poll until a latest dialog exists and
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_versionContent)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Other services may have been started first, so read the started-services queue until
        // DownLoadService or null; a null then fails the assert below.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (download != null && !DownLoadService.class.getName().equals(classOf(download))) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(DownLoadService.class.getName(), classOf(download));
        // Robolectric only records startService, so the recorded intent is delivered by hand to
        // the already created service, running onStartCommand with startId 1.
        service.withIntent(download).startCommand(0, 1);
        // The dialog closes once the download runs. After that the install intent, ACTION_VIEW
        // with the APK MIME type, must show up among the started activities.
        waitFor(() -> !dialog.isShowing());
        waitFor(() -> {
            Intent next = nextStarted();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                    && "application/vnd.android.package-archive".equals(next.getType());
        });
        // The download is saved under IConstant.FILE_PATH with a fixed file name and must equal
        // the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(IConstant.FILE_PATH, "com.rennedor.liankazhaihui.apk")));
    }

    @Test
    public void aDownloadThatFailedWhileBoundCanBeStartedAgain() throws Exception {
        byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
        String name = server.state().putFile("app.apk", "application/vnd.android.package-archive", apk).name();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(IConstant.FILE_PATH).getParent());
        // a bound client keeps the service alive after its stopSelf
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        // The binder onBind returns is discarded; the call is made so that the service counts as
        // bound.
        service.get().onBind(null);
        // No file named missing.apk was ever stored, so this first download fails and raises the
        // failure toast.
        service.withIntent(new Intent().putExtra("apkUrl", "https://server.example/files/missing.apk")).startCommand(0, 1);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The second start, with startId 2, reaches the same instance and uses the stored file's
        // real name, so this time it succeeds.
        service.withIntent(new Intent().putExtra("apkUrl", "https://server.example/files/" + name)).startCommand(0, 2);
        waitFor(() -> {
            Intent next = nextStarted();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(IConstant.FILE_PATH, "com.rennedor.liankazhaihui.apk")));
    }

    @Test
    public void aVersionWithATwoDigitPartIsNewerThanOneWithOneDigit() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The installed versionName is set to 1.9. The check that follows only passes if version
        // parts compare as numbers: 10 > 9, so 1.10 is newer, while a string compare would rank
        // "1.10" below "1.9".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.9";
        // Only the dialog is checked, so no file named app.apk has to exist.
        server.state().putDocument("sysApp/query", JsonParser.parseString("{\"version\":\"1.10\",\"vCode\":200,"
                + "\"downUrl\":\"{baseUrl}/files/app.apk\",\"updateType\":1,\"content\":\"1.10 来了\",\"isShowAd\":\"0\"}"));
        launch(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1.10 来了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_versionContent)).getText().toString());
    }

    /**
     * Builds a scanned QR payload: a fixed prefix, then the JSON {"type":t,"val":v} in Base64 with
     * no padding and no line breaks. For type 11 and val 29401 the JSON is
     * {"type":11,"val":"29401"}. val is inserted unescaped, so it must contain no quote.
     */
    private static String payload(int type, String val) {
        String json = "{\"type\":" + type + ",\"val\":\"" + val + "\"}";
        return "selvanor" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** Scans from the "my" tab's scan icon; the scanner answers with the payload. */
    private static void scan(MainFragmentActivity main, String contents) {
        // The my tab must already be showing so that this icon exists. The icon starts the scanner
        // for a result, and the test answers that request itself with RESULT_OK and SCAN_RESULT.
        main.findViewById(R.id.iv_saoma_black).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    @Test
    public void eachScannedQrPayloadOpensItsPage() {
        MainFragmentActivity main = launch(null);
        main.findViewById(R.id.mainTab2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Switching tabs may start an activity; that intent is discarded so that the checks below
        // see only the scans' results.
        nextStarted();
        // Each pair is a scanned text and a piece its web URL must contain. Types 11, 12 and 13
        // carry a service station id, 21 a coupon id, and a plain https link is opened unchanged.
        String[][] cases = {
                {payload(11, "29401"), "/#/extra/goodsScanPayment?serviceStationId=29401&token="},
                {payload(12, "29401"), "/#/extra/goodsPayment?serviceStationId=29401&token="},
                {payload(13, "29401"), "/#/extra/productListPayment?serviceStationId=29401&token="},
                {payload(21, "29351"), "/#/extra/exclCouponWriteOff?id=29351&token="},
                {"https://shop.example/goods/1", "https://shop.example/goods/1"},
        };
        for (String[] c : cases) {
            // Empties the queue, so the next intent read is the one the scan started.
            while (nextStarted() != null) { }
            scan(main, c[0]);
            Intent web = nextStarted();
            assertEquals(XuiWebViewActivity.class.getName(), classOf(web));
            // contains, not equals: the URL has a base before the route and the token value after
            // token=.
            assertTrue(web.getStringExtra("base.webview.key_url"), web.getStringExtra("base.webview.key_url").contains(c[1]));
        }
        // Type 15 goes to the native order page instead of the web view, with val passed on as
        // serialNo.
        scan(main, payload(15, "SN2025001"));
        Intent order = nextStarted();
        assertEquals(ActivityOrderInfo.class.getName(), classOf(order));
        assertEquals("SN2025001", order.getStringExtra("serialNo"));
    }

    @Test
    public void anUnknownQrCodeIsRefused() {
        MainFragmentActivity main = launch(null);
        main.findViewById(R.id.mainTab2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        while (nextStarted() != null) { }
        // A scanned text in none of the forms accepted above.
        scan(main, "WIFI:S:home;;");
        // The toast may be posted, so the looper is idled before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("无效二维码"));
        assertFalse(started(XuiWebViewActivity.class));
    }

    @Test
    public void aFailedPushTokenUpdateLogsOut() {
        DemoLogin.logIn(server, null);
        // the password changed elsewhere: the token expired and cannot be renewed
        UserInfo stale = new CacheManager().getUserInfo(RuntimeEnvironment.getApplication());
        // setP replaces the cached password with one the server refuses, and the cache has to be
        // saved again for the change to take effect.
        stale.setP("stale");
        new CacheManager().saveUserInfo(RuntimeEnvironment.getApplication(), stale);
        // With the current token also expired on the server, the push-token upload is refused and
        // renewing with the cached credentials fails too.
        server.state().expireToken(TokenManager.getInstance().getTokenInfo().getToken());

        // Built directly rather than through launch, because launch would log in again and
        // overwrite the prepared state.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        waitFor(main::isFinishing);

        // Logout clears both the cached user and the token, and it starts the login screen.
        assertNull(new CacheManager().getUserInfo(RuntimeEnvironment.getApplication()));
        assertNull(TokenManager.getInstance().getTokenInfo().getToken());
        assertTrue(started(LoginNewActivity.class));
    }

    @Test
    public void exitInTheSettingsOfTheMyTabLogsOut() {
        MainFragmentActivity main = launch(null);
        main.findViewById(R.id.mainTab2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_newseting_black).performClick();
        // Settings is started for a result, so the main activity only learns about the exit
        // through the result handed back below.
        Intent settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), classOf(settingsIntent));

        // Robolectric does not start the activity by itself, so the test builds SettingActivity
        // from the recorded intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Drains anything settings started, so that the intent read at the end is the one the main
        // activity starts.
        while (nextStarted() != null) { }
        // Returns the settings' result code and data to the main activity, as the system would
        // when settings finishes.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        assertTrue(main.isFinishing());
        assertNull(TokenManager.getInstance().getTokenInfo().getToken());
        assertNull(new CacheManager().getUserInfo(RuntimeEnvironment.getApplication()));
        assertEquals(LoginNewActivity.class.getName(), classOf(nextStarted()));
    }
}
