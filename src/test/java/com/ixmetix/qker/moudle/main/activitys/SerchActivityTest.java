/*
 * Tests the course search screen against a BackendServer from HomeTestSupport. A keyword typed
 * into the SearchView fills both the result list and the count label. Two keywords sent close
 * together must leave only the second keyword's answer, a keyword with no match hides the count,
 * and an empty query lists every course. Clicking a result records an intent for the course detail
 * screen, and cancel finishes the activity.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.count;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.nextStarted;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.fragments.HomeTestSupport;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

/** Searching courses: results as the user types, their count, an empty answer, and a result's detail. */
@RunWith(RobolectricTestRunner.class)
public class SerchActivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // Also points ApiPaths.baseUrl at the new server, so each test starts with its own server.
        server = HomeTestSupport.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void findsCoursesAsTheUserTypesAndOpensOne() throws Exception {
        // No intent extras: the screen opens with an empty search.
        SerchActivity activity = Robolectric.buildActivity(SerchActivity.class).setup().get();
        SearchView search = activity.findViewById(R.id.main_serch);
        SwipeRecyclerView list = activity.findViewById(R.id.s_list);
        TextView found = activity.findViewById(R.id.txt_class_num);

        search.setQuery("管理", false);
        // Both the label and the list must match, because the label is updated separately from the
        // list rows.
        waitUntil(() -> "共2个课程".equals(found.getText().toString()) && count(list) == 2);
        assertEquals("从带人到带团队", text(row(list, 0), R.id.txt_title_));
        assertEquals("高效团队管理", text(row(list, 0), R.id.txt_describe));

        search.setQuery("薪", false);     // typed quickly: the second keyword's answer replaces the first's
        search.setQuery("薪酬", false);
        // After the first answer lands, the loop below idles the looper 20 times with 25 ms
        // sleeps, about half a second. A late answer for "薪" would arrive in that time and
        // overwrite the list, so the list must still hold one course afterwards.
        waitUntil(() -> count(list) >= 1);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, count(list));
        assertEquals("共1个课程", found.getText().toString());

        // Submitted with true. With no match, the count label is hidden and the list is emptied.
        search.setQuery("没有这门课", true);
        waitUntil(() -> found.getVisibility() == View.GONE && count(list) == 0);

        search.setQuery("", false);
        // An empty query lists all 8 courses the server holds.
        waitUntil(() -> "共8个课程".equals(found.getText().toString()));

        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 of the full list is course 101.
        assertEquals(101, detail.getIntExtra("lid", 0));

        // Cancel only closes the search; no other screen is started.
        activity.findViewById(R.id.txt_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
