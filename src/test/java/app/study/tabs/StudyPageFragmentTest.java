/*
 * Tests the study tab against the local BackendServer. setUp points ApiPaths.baseUrl at it and
 * stores a token issued for one phone. track posts progress reports so the server has learning
 * records, and open hosts StudyPageFragment and runs the looper. Because loads finish on other
 * threads, waitFor keeps idling the main looper until the lists or the failure count reach what a
 * test expects. The download tab reads the local VideoDao store instead of the server, and some
 * tests switch baseUrl to NO_SERVER to make requests fail.
 */
package app.study.tabs;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.loadMore;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.ixmetix.qker.moudle.study.activitys.DownLoadingActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import app.course.pay.ApiPaths;
import app.video.db.VideoDao;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.BackendServer;

/** The study tab: my courses, unfinished and finished records from the server, and the local download groups. */
@RunWith(RobolectricTestRunner.class)
public class StudyPageFragmentTest {
    private BackendServer server;
    private String token;
    private FragmentActivity host;

    @Before
    public void setUp() {
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        // The server issues the token for this phone, and storing it makes the app's own requests
        // carry it.
        token = server.tokenFor("13800000001");
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A lesson's learning progress as the players report it. */
    private void track(int lesson, double seconds, double learned, int slide, int slides) throws IOException {
        // Sends the lesson id in cid, seconds and learned in ots and pbs, and the slide index and
        // count in pi and mt; st and et are fixed.
        FormBody form = new FormBody.Builder().add("cid", "" + lesson).add("ots", "" + seconds).add("pbs", "" + learned)
                .add("pi", "" + slide).add("mt", "" + slides).add("st", "0").add("et", "60000").build();
        // The report is posted with OkHttp directly, outside the app, using the same API-Token
        // header the app sends.
        Request request = new Request.Builder().url(server.baseUrl() + ApiPaths.courseTrack).header("API-Token", token).post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any reply without errorCode 200 fails the test here, before the page is opened.
            assertTrue(response.body().string().contains("\"errorCode\":200"));
        }
    }

    private StudyPageFragment open(int index) {
        // The host is kept in a field so tests can read which activity it started.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudyPageFragment page = StudyPageFragment.Companion.newInstance(index);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        return page;
    }

    static void settle() {
        // Advances the main looper clock by 20 ms and runs the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitFor(BooleanSupplier condition) {
        // Up to 250 rounds of settle plus a real 20 ms sleep, about five seconds, because network
        // replies arrive in real time on other threads.
        for (int i = 0; i < 250; i++) {
            settle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail("condition not met in time");
    }

    private static RecyclerView list(StudyPageFragment page, int tab, int id) {
        return page.fragments.get(tab).requireView().findViewById(id);
    }

    /** Rows of the list's own adapter (the load-more footer left out). */
    private static int rows(RecyclerView list) {
        // Reads the wrapped adapter itself, so the footer is not counted; no adapter yet counts as
        // zero rows.
        RecyclerView.Adapter<?> adapter = ((SwipeRecyclerView) list).getOriginAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads attached children by index, so every row must be laid out as a child for this to
        // see it.
        for (int i = 0; i < rows(list); i++) texts.add(text(list.getChildAt(i), id));
        return texts;
    }

    /** Requests go to a port where no server answers: they fail as without a network. */
    private static final String NO_SERVER = "http://127.0.0.1:1/api/";

    private static int failures() {
        // Counts every log line under the app's tag; the tests treat each one as a failed request,
        // one per list.
        return ShadowLog.getLogsForTag(AppConfig.logTag).size();
    }

    private static RecyclerView studyList(StudyPageFragment page, int tab) {
        // The my-courses page uses list_class, while the two record pages use class_list.
        return list(page, tab, tab == 0 ? R.id.list_class : R.id.class_list);
    }

    @Test
    public void afterAFailedFirstLoadARefreshShowsTheRowsAndStopsTheSpinner() throws Exception {
        // Lesson 1011 is reported fully learned and 1031 only partly, which yields one finished
        // and one unfinished record.
        track(1011, 600, 600, 0, 1);
        track(1031, 300, 100, 1, 3);
        // The first load goes nowhere, so all three server-backed lists fail before any rows
        // exist.
        ApiPaths.baseUrl = NO_SERVER;
        StudyPageFragment page = open(0);
        waitFor(() -> failures() >= 3);
        // The real server is restored only after the three failures, so the refreshes below
        // succeed.
        ApiPaths.baseUrl = server.baseUrl();
        // Three courses on tab 0, one unfinished record on tab 1, one finished record on tab 2.
        int[] expected = {3, 1, 1};
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView list = studyList(page, tab);
            // Tab 0 refreshes through swipe_my_class, and the record tabs through swipe_downlist.
            SwipeRefreshLayout swipe = page.fragments.get(tab).requireView().findViewById(tab == 0 ? R.id.swipe_my_class : R.id.swipe_downlist);
            pullToRefresh(swipe);
            int rows = expected[tab];
            // The local rows shares the helper's name, but Java keeps variables and methods apart,
            // so rows(list) still calls the helper.
            waitFor(() -> rows(list) == rows);
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        track(1011, 600, 600, 0, 1);
        track(1031, 300, 100, 1, 3);
        StudyPageFragment page = open(0);
        // All three lists must hold their first page before the next-page requests are sent.
        waitFor(() -> rows(studyList(page, 0)) == 3 && rows(studyList(page, 1)) == 1 && rows(studyList(page, 2)) == 1);
        ApiPaths.baseUrl = NO_SERVER;
        // Each list asks for its next page while the address has no server, so all three requests
        // fail.
        for (int tab = 0; tab < 3; tab++) loadMore((SwipeRecyclerView) studyList(page, tab));
        waitFor(() -> failures() >= 3);
        for (int tab = 0; tab < 3; tab++) {
            Fragment list = page.fragments.get(tab);
            // Reads each child page's private field "page" by reflection; it must still be 1 after
            // the failed request.
            java.lang.reflect.Field next = list.getClass().getDeclaredField("page");
            next.setAccessible(true);
            assertEquals(list.getClass().getSimpleName(), 1, next.getInt(list));
        }
    }

    @Test
    public void theDownloadTabOnTheBackStackHearsNoBroadcastAndListensOnceWhenBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DownloadListFragment.Companion.newInstance(null)).commitNow();
        // Replacing the list and adding the change to the back stack takes the list off screen
        // while it stays in the fragment manager.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        settle();
        // Sent while the list is on the back stack.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("downLoad"));
        settle();
        // Popping brings the list back, which is where it listens again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        settle();
        // Exactly one registered receiver with the "downLoad" action must remain after coming
        // back, not two.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("downLoad")).count());
    }

    @Test
    public void pagesListMyCoursesAndTheRecordsNotFinishedAndFinished() throws IOException {
        track(1011, 600, 600, 0, 1);
        track(1031, 300, 100, 1, 3);
        StudyPageFragment page = open(0);
        TabLayout tabs = page.requireView().findViewById(R.id.tablayout);
        // Tab 3 is the download tab, which reads local data rather than the server.
        assertEquals(4, tabs.getTabCount());
        assertEquals("下载管理", tabs.getTabAt(3).getText().toString());
        RecyclerView mine = list(page, 0, R.id.list_class), recent = list(page, 1, R.id.class_list), studied = list(page, 2, R.id.class_list);
        waitFor(() -> rows(mine) == 3 && rows(recent) == 1 && rows(studied) == 1);
        // One more settle so the rows are laid out as children before they are read.
        settle();
        // Compared as sets, so the order in which the courses arrive does not matter.
        assertEquals(new HashSet<>(Arrays.asList("绩效面谈技巧", "结构化面试实战", "薪酬体系设计")), new HashSet<>(column(mine, R.id.txt_title_)));

        View unfinished = recent.getChildAt(0);
        assertEquals("绩效面谈技巧", text(unfinished, R.id.txt_title_));
        assertEquals("面谈准备", text(unfinished, R.id.txt_describe));
        assertEquals("PPT", text(unfinished, R.id.txt_name_));
        assertEquals("已学33%", text(unfinished, R.id.txt_study_));
        // Only the label and leading digits are checked, since the time shown depends on when
        // track ran.
        assertTrue(text(unfinished, R.id.txt_study_time).startsWith("上次学习：20"));
        View finished = studied.getChildAt(0);
        assertEquals("结构化面试实战", text(finished, R.id.txt_title_));
        assertEquals("视频", text(finished, R.id.txt_name_));
        assertEquals("已学完", text(finished, R.id.txt_study_));

        unfinished.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is the album id 103 that lesson 1031 belongs to, not the lesson id.
        assertEquals(103, detail.getIntExtra("lid", 0));
    }

    @Test
    public void downloadTabGroupsTheStoredAlbumsOpensThemAndReloads() {
        VideoDao dao = new VideoDao(RuntimeEnvironment.getApplication());
        // Album 103 is stored in state 0 with two lessons, and album 101 in state 1 with one
        // lesson.
        dao.insertAlbum(103, "绩效面谈技巧", "", "张老师", "", 0);
        dao.insertItem(103, "lesson-1031.mp3", "", 1031, 0, "面谈准备", "10M", "");
        dao.insertItem(103, "lesson-1032.mp3", "", 1032, 0, "面谈现场", "10M", "");
        dao.insertAlbum(101, "结构化面试实战", "", "李老师", "", 1);
        dao.insertItem(101, "lesson-1011.mp4", "", 1011, 1, "岗位画像", "5.0 kB", "");
        StudyPageFragment page = open(1);
        // Opening with index 1 selects tab position 3, the download tab.
        assertEquals(3, ((TabLayout) page.requireView().findViewById(R.id.tablayout)).getSelectedTabPosition());
        RecyclerView groups = list(page, 3, R.id.class_list);
        // The list alternates group header and album row: the state-0 header, its album, the
        // state-1 header, its album.
        assertEquals(Arrays.asList("正在下载", "绩效面谈技巧", "已下载", "结构化面试实战"), Arrays.asList(
                text(groups.getChildAt(0), R.id.txt_title), text(groups.getChildAt(1), R.id.txt_title_),
                text(groups.getChildAt(2), R.id.txt_title), text(groups.getChildAt(3), R.id.txt_title_)));
        // The state-0 header counts the two lessons of album 103, while the state-1 header hides
        // its count.
        assertEquals("2", text(groups.getChildAt(0), R.id.txt_load_num));
        assertEquals(View.GONE, groups.getChildAt(2).findViewById(R.id.txt_load_num).getVisibility());
        assertEquals("张老师", text(groups.getChildAt(1), R.id.txt_name_));
        assertEquals("正在下载...", text(groups.getChildAt(1), R.id.txt_status));
        assertEquals("已下载...", text(groups.getChildAt(3), R.id.txt_status));

        groups.getChildAt(1).performClick();
        // The album opens the queue screen for a result, because the list reloads in
        // onActivityResult.
        Intent queue = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(DownLoadingActivity.class.getName(), queue.getComponent().getClassName());
        assertEquals(103, queue.getIntExtra("lid", 0));

        // The queue screen finished one lesson and dropped the other after an error: it answers 41.
        dao.deleteItem("1032");
        // Mirrors the queue screen's work: lesson 1032 removed, lesson 1031 and album 103 moved to
        // state 1.
        dao.updateItemDown(1, 1031);
        dao.updateAlbumDown(1, 103);
        // Request code 20 with result 41 is delivered straight to the download page.
        page.fragments.get(3).onActivityResult(20, 41, null);
        settle();
        // With nothing left in state 0, the first header is now the finished group.
        assertEquals(Arrays.asList("已下载"), Arrays.asList(text(groups.getChildAt(0), R.id.txt_title)));
        // Minus the header: 3 adapter rows − 1 = 2 albums, 103 and 101, both finished.
        assertEquals(2, rows(groups) - 1);

        // A lesson queued from a course outline: the "downLoad" broadcast reloads the groups.
        dao.insertAlbum(105, "项目管理入门", "", "周老师", "", 0);
        dao.insertItem(105, "lesson-1051.mp4", "", 1051, 0, "项目启动", "10M", "");
        // Album 105 is added behind the page's back, so only the broadcast makes it appear.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("downLoad"));
        settle();
        assertEquals("正在下载", text(groups.getChildAt(0), R.id.txt_title));
        // The header counts the single state-0 lesson 1051.
        assertEquals("1", text(groups.getChildAt(0), R.id.txt_load_num));
        // Five rows: state-0 header, album 105, state-1 header, and albums 103 and 101.
        assertEquals(5, rows(groups));
    }
}
