/*
 * Tests the course list screens reached from the home page, each built with Robolectric against a
 * backend from HomeTestSupport.server(). Each test waits for rows to arrive, then reads row texts
 * through the shared helpers count, row and text to check titles, prices, tabs and the end of
 * paging. failedLoadsLeaveTheListUsable points ApiPaths.baseUrl at an address with no listener to
 * force a failed load-more and a failed refresh. It restores the address after each, and checks
 * that the list still loads afterwards and that the spinner stops. The live area test also taps a
 * banner page and expects the upgrade screen to start.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.count;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.loadMore;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.nextStarted;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.noMore;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.pullToRefresh;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.fragments.HomeTestSupport;
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.course.pay.ApiPaths;

import stubs.server.BackendServer;

/** The course lists the home page leads to: new and guessed courses, the free, VIP and live areas. */
@RunWith(RobolectricTestRunner.class)
public class CourseAreasTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = HomeTestSupport.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the course title of a list row. The list must already hold a row at position.
     */
    private static String title(RecyclerView list, int position) {
        return text(row(list, position), R.id.txt_title_);
    }

    @Test
    public void theNewCoursesListPagesNewestFirstAndTheGuessListHasItsTitle() throws Exception {
        // The "index" extra picks which list the screen shows: 0 is expected to give the
        // newest-courses title and 1 the guessed-courses title.
        ClassNewLikeActivity news = Robolectric.buildActivity(ClassNewLikeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassNewLikeActivity.class).putExtra("index", 0)).setup().get();
        SwipeRecyclerView list = news.findViewById(R.id.rlist);
        // Eight rows is the whole first page. The following load-more is expected to end in the
        // no-more state with still eight rows, so this list has a single page.
        waitUntil(() -> count(list) == 8);
        assertEquals("最新课程", ((TextView) news.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Excel数据透视", title(list, 0));
        assertEquals("项目管理入门", title(list, 7));
        loadMore(list);
        waitUntil(() -> noMore(list));
        assertEquals(8, count(list));
        // The back button finishes the activity, so isFinishing is true right after the click.
        news.findViewById(R.id.img_back).performClick();
        assertTrue(news.isFinishing());

        ClassNewLikeActivity guess = Robolectric.buildActivity(ClassNewLikeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassNewLikeActivity.class).putExtra("index", 1)).setup().get();
        SwipeRecyclerView guessed = guess.findViewById(R.id.rlist);
        waitUntil(() -> count(guessed) == 8);
        assertEquals("猜你喜欢", ((TextView) guess.findViewById(R.id.txt_title)).getText().toString());
    }

    /** A load-more and a refresh that fail (no answer) leave the list usable: the next scroll to the end loads, the spinner stops. */
    private void failedLoadsLeaveTheListUsable(SwipeRefreshLayout refresh, SwipeRecyclerView list) throws Exception {
        // The real address is saved so it can be restored after each forced failure. Because
        // ApiPaths.baseUrl is static, leaving the bad address in place would break every later
        // request in the run.
        String baseUrl = ApiPaths.baseUrl;
        // The toast count taken before the failure lets the wait detect a new toast rather than
        // one left over from earlier.
        int toasts = ShadowToast.shownToastCount();
        // Port 1 on the loopback address normally has no listener, so the request fails quickly.
        ApiPaths.baseUrl = "http://127.0.0.1:1/api/";
        scrollToEnd(list);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        ApiPaths.baseUrl = baseUrl;
        // With the address restored, the same scroll retries the page. Because the list has a
        // single page, the retry ends in the no-more state.
        scrollToEnd(list);
        waitUntil(() -> noMore(list));

        // The refresh fails the same way; the only check is that the spinner stops. The address is
        // restored afterwards.
        ApiPaths.baseUrl = "http://127.0.0.1:1/api/";
        pullToRefresh(refresh);
        waitUntil(() -> !refresh.isRefreshing());
        ApiPaths.baseUrl = baseUrl;
    }

    /** The user drags the list to its end, where the load-more footer shows. */
    private static void scrollToEnd(SwipeRecyclerView list) {
        // A box 6000 pixels high is taller than all the rows, so the last row and the load-more
        // footer are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // A drag state followed by a one-pixel scroll calls the list's scroll callbacks directly.
        // This is how its end-of-list check runs without a real touch gesture.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 1);
    }

    @Test
    public void failedLoadsOfTheNewFreeAndVipListsCanBeTriedAgain() throws Exception {
        // Without an "index" extra the screen still loads eight rows, the same count as the
        // new-course list in the first test.
        ClassNewLikeActivity news = Robolectric.buildActivity(ClassNewLikeActivity.class).setup().get();
        SwipeRecyclerView newList = news.findViewById(R.id.rlist);
        waitUntil(() -> count(newList) == 8);
        failedLoadsLeaveTheListUsable(news.findViewById(R.id.swipe_layout), newList);

        FreeSpecialAreaActivity free = Robolectric.buildActivity(FreeSpecialAreaActivity.class).setup().get();
        SwipeRecyclerView freeList = free.findViewById(R.id.sc_list);
        waitUntil(() -> count(freeList) == 2);
        failedLoadsLeaveTheListUsable(free.findViewById(R.id.swipeRefresh), freeList);

        // fragments.get(1) is the paid tab. Its view exists only once the pager has created it,
        // hence the null check inside the wait.
        Fragment paidTab = Robolectric.buildActivity(VipSpecialAreaActivity.class).setup().get().fragments.get(1);
        waitUntil(() -> paidTab.getView() != null && count(paidTab.requireView().findViewById(R.id.hot_list)) == 6);
        failedLoadsLeaveTheListUsable(paidTab.requireView().findViewById(R.id.swipe_Refresh), paidTab.requireView().findViewById(R.id.hot_list));
    }

    @Test
    public void theFreeAreaListsTheFreeCourses() throws Exception {
        FreeSpecialAreaActivity free = Robolectric.buildActivity(FreeSpecialAreaActivity.class).setup().get();
        SwipeRecyclerView list = free.findViewById(R.id.sc_list);
        waitUntil(() -> count(list) == 2);
        assertEquals("免费专区", ((TextView) free.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("绩效面谈技巧", title(list, 0));
        // For free courses the price field shows the lesson count with a free label, and the
        // second price view is hidden.
        assertEquals("2讲/免费", text(row(list, 0), R.id.txt_money));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_money_s).getVisibility());
    }

    @Test
    public void theVipAreaHasAFreeAndAPaidTab() throws Exception {
        VipSpecialAreaActivity vip = Robolectric.buildActivity(VipSpecialAreaActivity.class).setup().get();
        TabLayout tabs = vip.findViewById(R.id.tablayout);
        assertEquals("免费", tabs.getTabAt(0).getText().toString());
        assertEquals("付费", tabs.getTabAt(1).getText().toString());
        // fragments holds the tab fragments in tab order: index 0 is free and index 1 is paid.
        Fragment freeTab = vip.fragments.get(0), paidTab = vip.fragments.get(1);
        waitUntil(() -> freeTab.getView() != null && paidTab.getView() != null);
        SwipeRecyclerView free = freeTab.requireView().findViewById(R.id.hot_list);
        SwipeRecyclerView paid = paidTab.requireView().findViewById(R.id.hot_list);
        waitUntil(() -> count(free) == 2 && count(paid) == 6);
        assertEquals("职场沟通表达", title(free, 0));
        assertEquals("结构化面试实战", title(paid, 0));
        // Paid rows join the lesson count and the price with a slash, for example 3 lessons at
        // 99.0.
        assertEquals("3讲/￥99.0", text(row(paid, 0), R.id.txt_money));

        // Selecting tab 1 moves the ViewPager to page 1, which shows that the tabs and the pager
        // are linked.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) vip.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theLiveAreaShowsItsBannerLivesAndRecordedCourses() throws Exception {
        LiveSpecialAreaActivity live = Robolectric.buildActivity(LiveSpecialAreaActivity.class).setup().get();
        // There are three lists: current sessions, replays and recorded courses. All three must
        // fill before any row is read.
        RecyclerView now = live.findViewById(R.id.liveing_list), replays = live.findViewById(R.id.live_list);
        SwipeRecyclerView courses = live.findViewById(R.id.lived_list);
        waitUntil(() -> count(now) == 1 && count(replays) == 1 && count(courses) == 2);
        assertEquals("年终调薪怎么做", text(row(now, 0), R.id.txt_title));
        assertEquals("预告", text(row(now, 0), R.id.txt_label));
        assertEquals("2024招聘趋势", text(row(replays, 0), R.id.txt_title));
        assertEquals("项目管理入门", title(courses, 0));

        Banner<?, ?> banner = live.findViewById(R.id.m_banner);
        assertEquals(2, banner.getRealCount());
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView at child 0. A page's
        // view holder may appear only after a layout pass, hence the wait before the click.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitUntil(() -> pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()) != null);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        assertEquals(UpgradeVipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theEnterprisePageIsAStaticPage() {
        EnterpriseprocurementActivity page = Robolectric.buildActivity(EnterpriseprocurementActivity.class).setup().get();
        // Walks from the content frame to the inflated root and then to its first child group,
        // whose first child is the title text.
        ViewGroup body = (ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("企业采购", ((TextView) body.getChildAt(0)).getText().toString());
        assertTrue(body.isShown());
    }
}
