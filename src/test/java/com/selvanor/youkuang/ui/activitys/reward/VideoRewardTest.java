/*
 * A Robolectric test of the short-video reward against ServerRule's server. Opening the video page
 * makes one videoClockIn record. The test then moves both the server's clock and the main looper
 * past one 30-second period, so the page reports that period. It expects the user's points to rise
 * by 5, the reward toast to appear, and exactly two videoClockIn records in all.
 */
package com.selvanor.youkuang.ui.activitys.reward;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.message.Session;
import com.selvanor.youkuang.ui.activitys.ylvideo.KSVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Short-video rewards: a watched period, proven with its signKey, earns the period's points. */
@RunWith(RobolectricTestRunner.class)
public class VideoRewardTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void watchingAPeriodEarnsVideoPoints() {
        Session.logIn(server);
        String uid = server.state().demoUserId();
        long before = server.state().points(uid).longValue();
        Session.open(KSVideoActivity.class, null);
        waitFor(() -> server.state().records("videoClockIn").size() == 1);
        // The two clocks are separate: the server's clock moves 30 000 ms here, and the looper's
        // clock moves on the next line.
        server.state().advanceClock(30_000);
        // Idling 31 s, one second past the period, lets any 30-second timer posted on the main
        // thread fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> server.state().points(uid).longValue() == before + 5);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("恭喜您获得视频奖励5"));
        // Two records: the one made on opening and the one for the watched period.
        assertEquals(2, server.state().records("videoClockIn").size());
    }
}
