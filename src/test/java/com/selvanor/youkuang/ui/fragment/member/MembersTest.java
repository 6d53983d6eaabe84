/*
 * Walks the household member screens of one house, using Keys to log in, open pages and find
 * views. Each test starts from members(), which opens MemberListFragment for a fixed community and
 * waits until the seeded member 张小明 is listed, so rows can be clicked. A page that starts another
 * page is followed in two steps: its class is asserted with Keys.nextPage, then the started intent
 * is opened. Results are checked in the ykjCommunityMember records, the uploaded file count and
 * the toasts shown.
 */
package com.selvanor.youkuang.ui.fragment.member;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.ui.activitys.accessControl.FaceUpDateSuccessFragment;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;
import com.selvanor.youkuang.ui.activitys.devices.FaceAddAct;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceDetailFragment;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceEditFragment;

import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/** Household members of my house: list, add, face photo, detail per door, removal, access cards. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    /**
     * JUnit makes a new rule object for each test; the removal test reseeds through it with
     * Keys.restartWith.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        Keys.logIn(server);
    }

    /** The member page as the Key tab opens it (tv_device_person, or tvRoomCard for the cards). */
    private static FragmentActivity members(boolean cards) {
        // Only the id and name are filled in; the page receives the community as the serialized
        // data argument.
        CommunityInfo.CommunityInfoBo community = new CommunityInfo.CommunityInfoBo();
        community.setId("20001");
        community.setName("幸福里小区");
        Bundle args = new Bundle();
        args.putSerializable("data", community);
        // The flag is put only for the card view, so the plain member list sees the key absent.
        if (cards) {
            args.putBoolean("isEntranceGuardCard", true);
        }
        FragmentActivity activity = Keys.open(MemberListFragment.class, args);
        // Waiting for a known row means every caller starts with the list already filled from the
        // server.
        waitFor(() -> Keys.texts(Keys.view(activity, R.id.recyclerView)).contains("张小明"));
        return activity;
    }

    private static void clickMember(FragmentActivity activity, String name) {
        RecyclerView list = Keys.view(activity, R.id.recyclerView);
        // Only the rows currently laid out as children are searched, so a member not laid out is
        // not found and the AssertionError carries that name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Keys.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static Fragment top(FragmentActivity activity) {
        // The shown page is whichever fragment sits in android.R.id.content, which is how the card
        // list and card edit pages are told apart.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Returns the first member record with exactly this name, or null when none has it.
     */
    private JsonObject member(String name) {
        return server.state().records("ykjCommunityMember").stream()
                .filter(m -> name.equals(m.get("name").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void theOwnerSeesTheHouseholdAndTheRoomLeft() {
        FragmentActivity activity = members(false);
        String list = Keys.texts(Keys.view(activity, R.id.recyclerView));
        assertTrue(list, list.contains("演示用户") && list.contains("户主") && list.contains("亲属"));
        // The remaining count arrives from the server after the list loads, so it is waited for
        // rather than asserted at once.
        waitFor(() -> Keys.text(activity, R.id.tv_community_dec).equals("还可添加人数: 4位"));
    }

    @Test
    public void anAddedMemberIsStoredForTheHouse() {
        FragmentActivity activity = members(false);
        waitFor(() -> Keys.view(activity, R.id.bt_add_member).isShown());
        Keys.click(activity, R.id.bt_add_member);
        // The add button opens the same face edit page that editing a member uses.
        assertEquals(DeviceFaceEditFragment.class.getName(), Keys.nextPage(activity));

        FragmentActivity edit = Keys.open(shadowOf(activity).getNextStartedActivity());
        Keys.<SuperTextView>view(edit, R.id.etName).getCenterEditText().setText("王小二");
        Keys.<SuperTextView>view(edit, R.id.etPhone).getCenterEditText().setText("13712345678");
        Keys.click(edit, R.id.btnSave);
        waitFor(edit::isFinishing);
        // The new member is stored with houseIds 22001, although only community 20001 was passed
        // to the list page.
        assertEquals("22001", member("王小二").get("houseIds").getAsString());
    }

    @Test
    public void aFacePhotoIsUploadedAndSavedForTheMember() throws Exception {
        FragmentActivity activity = members(false);
        clickMember(activity, "演示用户");
        assertEquals(DeviceFaceEditFragment.class.getName(), Keys.nextPage(activity));
        FragmentActivity edit = Keys.open(shadowOf(activity).getNextStartedActivity());

        // the example dialog, then the camera page, which hands back the photo file
        Keys.click(edit, R.id.imgHead);
        Dialog example = ShadowDialog.getLatestDialog();
        example.findViewById(R.id.btn_save).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(FaceAddAct.class.getName(), camera.getComponent().getClassName());
        // An 8×8 all-black JPEG written to a temporary file gives the upload a real image file to
        // read.
        File photo = File.createTempFile("face", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The edit page reads type 1 and fileName from this result. The upload follows from it,
        // which is why exactly one file is counted afterwards.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("fileName", photo.getPath()));
        waitFor(() -> Keys.text(edit, R.id.tv_head_tip).equals("编辑"));
        assertEquals(1, server.state().fileCount());

        Keys.click(edit, R.id.btnSave);
        waitFor(edit::isFinishing);
        // After saving, the edit page finishes and starts FaceUpDateSuccessFragment.
        assertEquals(FaceUpDateSuccessFragment.class.getName(), Keys.nextPage(edit));
        // 23001 is the demo user's member record; after the save, its image points under /files/
        // and headState is 1.
        JsonObject me = server.state().record("ykjCommunityMember", "23001");
        assertTrue(me.get("image").getAsString().contains("/files/"));
        assertEquals(1, me.get("headState").getAsInt());
    }

    /**
     * Before the page opens, the seed is rewritten for the record with id 23002. Its empty image
     * becomes /files/face.jpg, headId becomes H23002 and headState goes from 0 to 1, with the
     * whitespace in groups 2 and 3 kept. The lazy [^}]*? keeps the match inside that one record.
     */
    @Test
    public void aMembersDetailShowsTheFaceOnEachDoorAndRemovesTheMember() throws Exception {
        // 张小明 with a registered face
        Keys.restartWith(server, seed -> seed.replaceFirst(
                "(\"id\": \"23002\",[^}]*?\"image\": )\"\",(\\s*)\"headId\": \"\",(\\s*)\"headState\": 0",
                "$1\"/files/face.jpg\",$2\"headId\": \"H23002\",$3\"headState\": 1"));
        FragmentActivity activity = members(false);
        clickMember(activity, "张小明");
        // A member with a registered face opens the detail page instead of the edit page the demo
        // user got.
        assertEquals(DeviceFaceDetailFragment.class.getName(), Keys.nextPage(activity));

        FragmentActivity detail = Keys.open(shadowOf(activity).getNextStartedActivity());
        RecyclerView doors = Keys.view(detail, R.id.listData);
        waitFor(() -> Keys.text(detail, R.id.tvListNum).equals("共2条"));
        // Each text on the door rows is followed by |, so this fixes both the order and the
        // contents of the two doors counted above.
        assertEquals("东大门|通行状态：正常|1栋1单元门|通行状态：正常|", Keys.texts(doors));

        Keys.withText(detail.getWindow().getDecorView(), "删除").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Keys.texts(confirm.getWindow().getDecorView()).contains("删除后该成员将无法人脸开门"));
        confirm.findViewById(R.id.submit_butt).performClick();
        // the member list behind reloads on the same event, so its own toasts may come later
        waitFor(() -> ShadowToast.showedToast("删除成功"));
        // The record is gone from the server state entirely, not just marked.
        assertNull(server.state().record("ykjCommunityMember", "23002"));
    }

    @Test
    public void anAccessCardIsListedAndACodeActivatesIt() {
        FragmentActivity activity = members(true);
        clickMember(activity, "演示用户");
        // With the card flag, tapping a member swaps the card list into the same activity instead
        // of starting a page, so top() is checked.
        assertTrue(top(activity) instanceof EntranceGuardCardListFragment);
        waitFor(() -> Keys.screen(activity).contains("卡号:IC00012345"));

        // The add button is found in the card list fragment's own view.
        top(activity).requireView().findViewById(R.id.bt_add).performClick();
        waitFor(() -> top(activity) instanceof EntranceGuardCardEditFragment);
        // After confirming with this code, product record 26001 has useState 1 and the card list
        // is back on top.
        Keys.<EditText>view(activity, R.id.activationCode).setText("YK2025A00001");
        Keys.click(activity, R.id.confirm);
        waitFor(() -> top(activity) instanceof EntranceGuardCardListFragment);
        assertEquals(1, server.state().record("ykjUserVipProduct", "26001").get("useState").getAsInt());
        assertTrue(ShadowToast.showedToast("操作成功"));
    }
}
