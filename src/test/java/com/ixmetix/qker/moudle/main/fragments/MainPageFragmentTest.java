/*
 * Tests the home tab host, MainPageFragment, placed in a plain FragmentActivity against a
 * BackendServer started for each test. When the app is current, a banner dialog (UpdateDialog)
 * appears after a delay, and its image, the search bar and the interest entry each start their own
 * screen. A version the server marks as forced shows an alert that cannot be cancelled, only opens
 * the store, and keeps the banner away. An optional update can be dismissed. Further tests open
 * the hot, live and offline pages, read their lists, and page, refresh and scroll the hot list.
 */
package com.ixmetix.qker.moudle.main.fragments;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.count;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.host;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.loadMore;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.nextStarted;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.noMore;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.main.activitys.SerchActivity;
import com.ixmetix.qker.moudle.tags.activitys.TagInterestActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.college.ui.UnderLineClassFragment;
import app.course.pay.ImageUtils;
import app.common.core.widget.UpdateDialog;
import stubs.server.BackendServer;

/** The home tab host: its pages, the version check with its dialogs, the search and interest entries. */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // Also points ApiPaths.baseUrl at the new server.
        server = HomeTestSupport.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Moves the looper's clock forward and runs the tasks that fall due, unlike idle(), which runs
     * only tasks already due. Delayed posts such as the banner need this.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void withoutAnUpdateTheModalBannerShowsAfterASecondAndTheEntriesOpenTheirScreens() throws Exception {
        // host adds the fragment to android.R.id.content of a fresh FragmentActivity and commits
        // at once.
        MainPageFragment page = host(MainPageFragment.FACTORY.newInstance());
        TabLayout tabs = page.requireView().findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("线下课", tabs.getTabAt(3).getText().toString());

        // Each poll moves the clock 100 ms. Plain idle never advances the clock, so the delayed
        // banner would never show.
        waitUntil(() -> {
            idleFor(100);
            return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With no update there is no alert dialog; the banner is the only dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.img_banner).performClick();   // opens what the ad points at
        Intent ad = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), ad.getComponent().getClassName());
        // The banner points at course 103.
        assertEquals(103, ad.getIntExtra("lid", 0));

        page.requireView().findViewById(R.id.view_serch).performClick();
        assertEquals(SerchActivity.class.getName(), nextStarted().getComponent().getClassName());
        page.requireView().findViewById(R.id.txt_interest).performClick();
        assertEquals(TagInterestActivity.class.getName(), nextStarted().getComponent().getClassName());

        // selectTab moves the ViewPager as well, checked through getCurrentItem.
        page.selectTab(3);
        assertEquals(3, ((ViewPager) page.requireView().findViewById(R.id.viewpager)).getCurrentItem());
        // getFragments follows the tab order, so index 3 is the offline page.
        UnderLineClassFragment offline = (UnderLineClassFragment) page.getFragments().get(3);
        waitUntil(() -> offline.getView() != null);
        assertEquals(3, count(offline.requireView().findViewById(R.id.r_list)));
        // The offline page holds two lists, with 3 and 2 data rows.
        assertEquals(2, count(offline.requireView().findViewById(R.id.hd_list)));
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndItsOnlyButtonOpensTheStore() throws Exception {
        // The server now offers version 1.1 and marks it as forced.
        server.setAppVersion("1.1", true);
        host(MainPageFragment.FACTORY.newInstance());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // Only the negative button is visible in a forced update, so the user cannot skip it.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals("更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posts, so the store intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("a.app.qq.com", store.getData().getHost());
        // Two seconds later the banner dialog has still not appeared, so a forced update holds it
        // back.
        idleFor(2000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void anOptionalUpdateCanBeCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed version to 1.9, and the assertion after it checks that the app's
        // helper reads this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        assertEquals("1.9", ImageUtils.Helpers.getVersionName(app));
        // 1.10 must count as newer than 1.9, so the versions are compared by number, not as
        // strings, where "1.10" sorts before "1.9".
        server.setAppVersion("1.10", false);
        host(MainPageFragment.FACTORY.newInstance());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).isCancelable());

        // The neutral button closes the dialog without starting any screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void theHotTabPagesThroughTheMostViewedCourses() throws Exception {
        MainPageFragment page = host(MainPageFragment.FACTORY.newInstance());
        page.selectTab(1);
        HotRecommendFragment hot = (HotRecommendFragment) page.getFragments().get(1);
        waitUntil(() -> hot.getView() != null);
        SwipeRecyclerView list = hot.requireView().findViewById(R.id.hot_list);
        // The first page of the hot list holds 8 courses.
        waitUntil(() -> count(list) == 8);
        assertEquals("Excel数据透视", text(row(list, 0), R.id.txt_title_));
        assertEquals("2讲/免费", text(row(list, 0), R.id.txt_money));

        // The next page is empty: the list is told that no data remains, and the count stays at 8.
        loadMore(list);
        waitUntil(() -> noMore(list));
        assertEquals(8, count(list));

        // A 400 px tall list is shorter than its rows, so the scroll below really moves it while
        // the refresh is loading.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        hot.onRefresh();              // pulled to refresh, and scrolled while the first page loads
        list.scrollBy(0, 1500);
        // The refresh has to finish with the same 8 rows despite the scroll.
        waitUntil(() -> count(list) == 8);

        row(list, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 of the hot list is course 103.
        assertEquals(103, detail.getIntExtra("lid", 0));
    }

    @Test
    public void theLiveTabListsTheRunningLives() throws Exception {
        MainPageFragment page = host(MainPageFragment.FACTORY.newInstance());
        // Taken from the host without selecting its tab, so the test waits until the page has a
        // view.
        LiveFragment live = (LiveFragment) page.getFragments().get(2);
        waitUntil(() -> live.getView() != null);
        SwipeRecyclerView list = live.requireView().findViewById(R.id.live_list);
        // The server has one running live.
        waitUntil(() -> count(list) == 1);
        View first = row(list, 0);
        assertEquals("2024招聘趋势", text(first, R.id.txt_title));
        assertEquals("已报名88人", text(first, R.id.txt_num));
        assertEquals("直播中", text(first, R.id.txt_label));
    }
}
