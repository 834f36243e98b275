/*
 * Drives a live series through three screens under Robolectric, against a BackendServer started
 * for each test with a signed-in user. The series page loads its header, its outline tab lists
 * rows that expand on click, and clicking a session records an intent for LivePageActivity. Each
 * next screen is built from the intent the previous one recorded, because Robolectric records
 * started activities instead of launching them. The replay screen then shows the session's
 * details, plays its video through a pause and resume, and links back to the series.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.main.activitys.PlayersTestSupport.serverWithUser;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.college.ui.LiveGroupListFragment;
import com.ixmetix.qker.R;
import com.ixmetix.qker.views.video.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;

/** A live series: its outline leads to a live session, and a replay session to its replay player. */
@RunWith(RobolectricTestRunner.class)
public class LiveSeriesTest {
    /**
     * Created in start and stopped in stop, so each test gets its own server, and the token saved
     * for the user belongs to that server.
     */
    private BackendServer server;

    @Before
    public void start() {
        // serverWithUser also points ApiPaths.baseUrl at the server and saves the user's token, so
        // it must run before any activity is built.
        server = serverWithUser("13800000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads a TextView by id. A view of another type gives a ClassCastException, and an id missing
     * from the layout gives a NullPointerException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void outlineLeadsToTheLiveAndItsReplay() throws Exception {
        // The series id goes in as the String extra "SERIAL_LIVE". The same value must come back
        // when the replay screen links to the series at the end.
        Intent series = new Intent(RuntimeEnvironment.getApplication(), LiveListPageActivity.class).putExtra("SERIAL_LIVE", "301");
        LiveListPageActivity page = Robolectric.buildActivity(LiveListPageActivity.class, series).setup().get();
        // The header is filled only after the server answers, so the test polls instead of
        // asserting right after setup.
        waitUntil(() -> "HR进阶直播季".equals(text(page, R.id.txt_cs_title)));
        assertEquals("1410人学过", text(page, R.id.txt_cs_people));
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals("直播列表", pager.getAdapter().getPageTitle(1));
        // Passing false switches to page 1 at once, without a scroll animation the looper would
        // have to run.
        pager.setCurrentItem(1, false);
        // Waits for the fragment's view as well as the fragment, because the list is looked up
        // through requireView, which throws while the view is null.
        waitUntil(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveGroupListFragment && f.getView() != null));
        Fragment outline = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveGroupListFragment).findFirst().get();
        RecyclerView list = outline.requireView().findViewById(R.id.class_list);
        // The list holds 4 rows before any click. Clicking row 3 grows it to 6, so that row opens
        // two more rows, and row 5 is the last of them.
        assertEquals(4, list.getAdapter().getItemCount());

        row(list, 3).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        row(list, 5).performClick();
        // getNextStartedActivity removes the intent it returns, so each recorded start can be read
        // only once.
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(LivePageActivity.class.getName(), live.getComponent().getClassName());
        // Session 204 is the one whose video URL must end in live-204.mp4 on the replay screen.
        assertEquals(204, live.getIntExtra("index", -1));
        assertEquals(1, live.getIntExtra("playback", -1));
        assertEquals(1, live.getIntExtra("groupIndex", -1));
        assertEquals(1, live.getIntExtra("childIndex", -1));

        LivePageActivity session = Robolectric.buildActivity(LivePageActivity.class, live).setup().get();
        waitUntil(() -> "查看回放".equals(text(session, R.id.txt_live_money)));
        session.findViewById(R.id.txt_live_money).performClick();
        Intent replayIntent = shadowOf(session).getNextStartedActivity();
        assertEquals(LiveListVideoActivity.class.getName(), replayIntent.getComponent().getClassName());

        // The controller is kept, not just the activity, so the test can drive pause and resume
        // later.
        ActivityController<LiveListVideoActivity> replayController = Robolectric.buildActivity(LiveListVideoActivity.class, replayIntent).setup();
        LiveListVideoActivity replay = replayController.get();
        assertEquals("管理者的一天", text(replay, R.id.txt_cs_title));
        assertEquals("HR进阶直播季", text(replay, R.id.txt_from));
        assertEquals("吴老师 | 66次学习 | 时长:45分0秒", text(replay, R.id.txt_cs_people));
        LandLayoutVideo player = replay.findViewById(R.id.detail_player);
        // Playback starts asynchronously, so the test polls the player state before checking the
        // URL.
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertTrue(player.getUrl().endsWith("live-204.mp4"));
        // The lifecycle calls change the player state directly, which is why each state is
        // asserted right after its call without waiting.
        replayController.pause();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        replayController.resume();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());

        // The series label leads back to the series page with the same id "301" that opened it.
        replay.findViewById(R.id.txt_from).performClick();
        assertEquals("301", shadowOf(replay).getNextStartedActivity().getStringExtra("SERIAL_LIVE"));
    }
}
