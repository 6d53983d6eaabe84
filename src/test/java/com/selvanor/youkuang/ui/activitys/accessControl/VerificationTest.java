/*
 * Robolectric tests that drive the identity-verification pages against the records held by
 * ServerRule. Each test logs in, opens a page through Keys, types and clicks, then checks both
 * what the screen shows and the server's records. Two tests share chooseHouse102, which walks the
 * search, building, unit and room pickers back to the verification page. The other tests open a
 * page directly with the arguments from house102. Page work finishes asynchronously, so each step
 * is followed by waitFor on a condition instead of an immediate check.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Verifying identity and joining a house: community search, owner check, change of owner, name change requests. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    /**
     * JUnit builds a new test instance, and so a new ServerRule, for each test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Runs before each test method, so every page opens after Keys.logIn has set up the
        // session against this test's server.
        Keys.logIn(server);
    }

    /**
     * findFragmentById returns the fragment most recently added to android.R.id.content, so after
     * a page is pushed this is the new page and not the one beneath it.
     */
    private static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the row of the top page's list whose text holds the name. */
    private static void pick(FragmentActivity activity, String name) {
        // The list is looked up on the top page on every call, because each pick replaces the page
        // and its RecyclerView.
        RecyclerView list = top(activity).requireView().findViewById(R.id.recyclerView);
        // Waits until the list's text contains the name at all, so a list that is still loading
        // does not send the scan below to the AssertionError.
        waitFor(() -> Keys.texts(list).contains(name));
        // Only laid-out child rows are scanned, and the first row whose text contains the name is
        // clicked; a name that is a substring of an earlier row's text picks that earlier row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Keys.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                // The condition already holds, so this only gives the click's queued work a turn
                // before the next pick reads the page.
                waitFor(() -> true);
                return;
            }
        }
        // Reached when no child row matches; the message carries the list's whole text to show
        // what was there.
        throw new AssertionError(name + " not in " + Keys.texts(list));
    }

    /** Searches 幸福里, walks the tree to house 102 and returns it to the verification page. */
    private static FragmentActivity chooseHouse102() {
        // Opened with no arguments, as the start of the walk.
        FragmentActivity activity = Keys.open(VerificationUserInfoFragment.class, null);
        Keys.click(activity, R.id.rel_select);
        // rel_select must push the community search page on top.
        assertTrue(top(activity) instanceof CommunitySearchFragment);
        EditText search = top(activity).requireView().findViewById(R.id.edit_communitySearch);
        // A partial name; the search has to narrow the results to a single row before any pick.
        search.setText("幸福");
        RecyclerView list = top(activity).requireView().findViewById(R.id.recyclerView);
        // A count of exactly 1 shows the query has filtered the list; pick then waits for the name
        // itself.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Each pick goes one level down: community, building, unit, then room, and the room choice
        // returns to the verification page.
        pick(activity, "幸福里小区");
        pick(activity, "1栋");
        pick(activity, "1单元");
        pick(activity, "102");
        waitFor(() -> top(activity) instanceof VerificationUserInfoFragment);
        return activity;
    }

    @Test
    public void theSearchedHouseComesBackToTheVerificationPage() {
        FragmentActivity activity = chooseHouse102();
        // The room text only has to end with building, unit and room, so any prefix the page puts
        // before them still passes.
        assertEquals("幸福里小区", Keys.text(activity, R.id.tv_select_c_name));
        assertTrue(Keys.text(activity, R.id.tv_select_c_room).endsWith("1栋1单元102"));
    }

    @Test
    public void aMemberJoinsAHouseWithTheOwnersMobile() {
        FragmentActivity activity = chooseHouse102();
        // Chooses to bind as a member instead of as the owner before submitting.
        Keys.click(activity, R.id.tv_bing_chengyuan);
        Keys.click(activity, R.id.but_verif);
        assertTrue(top(activity) instanceof VerificationFragment);
        // The owner's mobile is shown masked; the test waits for it to load before typing the
        // hidden digits.
        waitFor(() -> Keys.text(activity, R.id.tv_phone).equals("139****9000"));

        Keys.<EditText>view(activity, R.id.edit_middle_phone).setText("0013");
        // the verification page lies on the house page, which has a button of the same id
        top(activity).requireView().findViewById(R.id.but_verif).performClick();
        // On success this flow finishes the activity and asks for the result page; nextPage and
        // nextArgs read that request.
        waitFor(activity::isFinishing);
        assertEquals(VerificationResultFragment.class.getName(), Keys.nextPage(activity));
        assertTrue(Keys.nextArgs(activity).getBoolean("result"));
        // The server must now hold a member record that ties user 10001 to house 22002.
        assertTrue(server.state().records("ykjCommunityMember").stream().anyMatch(m ->
                "10001".equals(m.get("userId").getAsString()) && "22002".equals(m.get("houseIds").getAsString())));
    }

    @Test
    public void theOwnersMobileChangesAfterTheSmsCheck() {
        // Opened directly with house 102 and type 0, which skips the search walk.
        FragmentActivity activity = Keys.open(VerificationFragment.class, house102(0));
        waitFor(() -> Keys.text(activity, R.id.tv_phone).equals("139****9000"));
        // the four hidden digits of the owner's mobile; the code goes to that mobile
        Keys.<EditText>view(activity, R.id.edit_middle_phone).setText("0013");
        Keys.click(activity, R.id.getCode);
        // The code is read back from the server state once getCode has asked for it, so the test
        // needs no fixed code.
        waitFor(() -> server.state().lastSmsCode("13900139000") != null);
        Keys.<EditText>view(activity, R.id.edit_code).setText(server.state().lastSmsCode("13900139000"));
        Keys.click(activity, R.id.but_verif);

        // Here the result page is pushed inside the same activity, whereas the member flow
        // finishes and asks for a new page.
        waitFor(() -> top(activity) instanceof VerificationResultFragment);
        assertTrue(top(activity).requireArguments().getBoolean("result"));
        // Owner record 23003 now points at user 10001.
        JsonObject owner = server.state().record("ykjCommunityMember", "23003");
        assertEquals("10001", owner.get("userId").getAsString());
    }

    @Test
    public void aNameChangeRequestIsSentAndListed() {
        FragmentActivity activity = Keys.open(PropertyVerificationFragment.class, house102(0));
        Keys.<EditText>view(activity, R.id.edit_name).setText("李四新");
        Keys.click(activity, R.id.but_verif);
        // The request page finishes and asks for the result page.
        waitFor(activity::isFinishing);
        assertEquals(PropertyResultFragment.class.getName(), Keys.nextPage(activity));

        // The log opens in a separate activity, so its row comes from the server and not from the
        // first page.
        FragmentActivity log = Keys.open(PropertyVerificationLogFragment.class, null);
        RecyclerView list = Keys.view(log, R.id.recyclerView);
        waitFor(() -> Keys.texts(list).contains("变更姓名: 李四新"));
        String row = Keys.texts(list);
        // The row also has to carry the account mobile, the joined house name and the under-review
        // state.
        assertTrue(row, row.contains("变更电话: 13800138000") && row.contains("房屋信息: 幸福里小区1栋1单元102") && row.contains("审核中"));
    }

    /**
     * houseName uses dashes, while the screens show the joined form; both callers pass type 0.
     */
    private static Bundle house102(int type) {
        Bundle b = new Bundle();
        b.putString("communityId", "20001");
        b.putString("houseId", "22002");
        b.putString("communityName", "幸福里小区");
        b.putString("houseName", "1栋-1单元-102");
        b.putInt("type", type);
        return b;
    }
}
