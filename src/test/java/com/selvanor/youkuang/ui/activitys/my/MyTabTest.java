/*
 * Checks the My tab with the demo user logged in: the profile, points, friend count and member box
 * after a refresh, and the friend row opening a web page with the token. The QR code page must
 * show an image and its download text. The business QR dialog must show its 40x40 image and write
 * it to the gallery with a toast. Logging out in Settings must clear the cached user and the token
 * and close the tab once the settings result is delivered. The tab is opened through the XPage
 * container in each test's setup.
 */
package com.selvanor.youkuang.ui.activitys.my;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.fragment.NewMyFragment;
import com.selvanor.youkuang.ui.activitys.message.Session;
import com.selvanor.youkuang.ui.activitys.setting.SettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** The My tab: profile, counts and member status; the promo QR; saving the business QR; logging out through Settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MyTabTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The XPage container holding the My tab, opened anew for each test after the login.
     */
    private FragmentActivity tab;

    @Before
    public void open() {
        Session.logIn(server);
        tab = Session.open(NewMyFragment.class, null);
    }

    /**
     * Reads the text of a TextView on the tab by its id.
     */
    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsProfilePointsTeamAndMemberStatus() {
        // the first answers may come before the rows are bound; pulling to refresh asks again
        waitFor(() -> tab.findViewById(R.id.tv_jifen) != null);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // The points only need to start with 1200, so any suffix after the number still matches.
        waitFor(() -> text(R.id.tv_jifen).startsWith("1200"));
        assertEquals("演示用户", text(R.id.tvUserName));
        // The invitation code is shown with an "ID:" prefix.
        assertEquals("ID:YK10001", text(R.id.tv_user_invitation_code));
        // The friend count may be filled in after the other rows, so it is waited for separately.
        waitFor(() -> text(R.id.tv_friend_num).equals("1"));
        assertEquals(android.view.View.VISIBLE, tab.findViewById(R.id.memberExpireBox).getVisibility());
        Session.tap(tab, "直推好友");
        // The friend row opens the web page through the container; its URL is in the args bundle.
        String url = shadowOf(tab).getNextStartedActivity().getBundleExtra("xpage.args").getString("base.webview.key_url");
        assertTrue(url, url.contains("/#/extra/myFriend?token="));
    }

    @Test
    public void myQrCodeShowsTheInviteCode() {
        Session.tap(tab, "我的二维码");
        // follow builds whatever activity the tap started and fails if none was started.
        FragmentActivity qr = Session.follow(tab);
        // A drawable on the QR image view shows a code was drawn.
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_my_qrcode)).getDrawable());
        assertTrue(Session.screen(qr).contains("扫一扫立即下载"));
    }

    @Test
    public void theBusinessQrDialogShowsItsImageAndSavesIt() {
        // The business QR entry may be bound later, so the click waits for its view first.
        waitFor(() -> tab.findViewById(R.id.tv_shangwu) != null);
        tab.findViewById(R.id.tv_shangwu).performClick();
        // The QR dialog is the one shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // the placeholder PNG's own size (a drawable that is no image decodes to null, or to
        // Robolectric's 100x100 stand-in without native graphics)
        assertEquals(40, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // the gallery is Android's part: here it takes what is written to the first new image
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(tab.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        // Saving writes the bitmap through the content resolver, into the stream registered above.
        dialog.findViewById(R.id.btn_save).performClick();
        // Idles the main looper so the save has run and its toast been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Some bytes reached the registered stream, so the image was written to the gallery.
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void logOutInSettingsEndsTheSession() {
        Session.tap(tab, "设置");
        // Settings is started for a result; its intent is kept so the result can be handed back
        // under the same request.
        Intent intent = shadowOf(tab).getNextStartedActivityForResult().intent;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Logging out asks first; the confirmation is the alert dialog shown last.
        settings.findViewById(R.id.btn_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the logout steps queued by the confirmation have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Hands the settings screen's result code and intent back to the tab, as the system would
        // when Settings finishes.
        shadowOf(tab).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // With the cached user and the token cleared, the session has ended.
        assertNull(new CacheManager().getUserInfo(RuntimeEnvironment.getApplication()));
        assertNull(TokenManager.getInstance().getTokenInfo().getToken());
        // The tab must close itself on receiving the logout result.
        assertTrue(tab.isFinishing());
    }
}
