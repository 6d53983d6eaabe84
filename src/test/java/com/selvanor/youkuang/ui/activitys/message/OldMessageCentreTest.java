/*
 * Stores a system message in the local database through ChatBill, the way a pushed message is
 * kept, then opens the old message centre. The centre must list the message's text, and clicking
 * its row must start SystemMessageActivity. The message JSON carries the logged-in user's id.
 */
package com.selvanor.youkuang.ui.activitys.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bill.ChatBill;
import com.selvanor.youkuang.model.bo.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old message centre: a pushed system message is kept in the local database and listed with its unread count. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageCentreTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void storedSystemMessageIsListedAndOpens() {
        // The returned user is the cached one, so the message below is stored for the same user id
        // the centre runs as.
        UserInfo user = Session.logIn(server);
        String json = "{\"id\":\"m1\",\"userId\":\"" + user.getUserId() + "\",\"type\":10,\"time\":1737345600000,"
                + "\"title\":\"系统通知\",\"context\":\"物业费账单已出\",\"isRead\":false}";
        ChatBill bill = new ChatBill();
        // Each call parses the JSON and stores the parsed message for the application context.
        bill.addSystemMessage(RuntimeEnvironment.getApplication(), json, bill.getSystemMessage(json));
        // The same message, with the same id "m1", is stored a second time, and the centre must
        // still list its text.
        bill.addSystemMessage(RuntimeEnvironment.getApplication(), json, bill.getSystemMessage(json));
        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // Idles the main looper so the list has been loaded and bound before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        String screen = Session.screen(centre);
        assertTrue(screen, screen.contains("物业费账单已出"));
        ListView list = findList(centre.getWindow().getDecorView());
        // The first message row follows the header views, so its position is the header count;
        // getChildAt with that index takes the view at that position, as long as the list shows
        // its rows from position 0.
        int row = list.getHeaderViewsCount();
        // performItemClick sends the row, its position and an id of 0 to the list's item-click
        // listener, as a finger tap would.
        list.performItemClick(list.getChildAt(row), row, 0);
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first ListView under the view; returns null when there is none.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
