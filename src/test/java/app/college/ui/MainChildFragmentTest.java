/*
 * Robolectric tests of the home fragment against a stub BackendServer. Each test opens
 * MainPageFragment, takes its first child fragment and waits until the new-course list has four
 * rows. The tests check the shown banner, grid and lists, the screens started by taps and their
 * extras, load-more paging and refresh, a signed-in refresh, an empty group answer and a recycled
 * price row.
 */
package app.college.ui;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.count;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.host;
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.main.activitys.ClassNewLikeActivity;
import com.ixmetix.qker.moudle.main.activitys.FreeSpecialAreaActivity;
import com.ixmetix.qker.moudle.main.activitys.LivePageActivity;
import com.ixmetix.qker.moudle.main.activitys.OnLineCollegeActivity;
import com.ixmetix.qker.moudle.main.fragments.HomeTestSupport;
import com.ixmetix.qker.moudle.main.fragments.MainPageFragment;
import com.ixmetix.qker.moudle.main.models.LikeBean;
import com.ixmetix.qker.moudle.main.models.MpGroupBean;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.course.list.CourseLikeAdapter;

import stubs.server.BackendServer;

/** The home page: banner, function grid and course lists, each leading to its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainChildFragmentTest {
    /**
     * Started per test by HomeTestSupport.server() and stopped in stopServer.
     */
    private BackendServer server;
    private MainPageFragment host;
    private View page;

    @Before
    public void openHome() throws Exception {
        server = HomeTestSupport.server();
        host = HomeTestSupport.host(MainPageFragment.FACTORY.newInstance());
        MainChildFragment home = (MainChildFragment) host.getFragments().get(0);
        // Four new-course rows mark the first answers as shown. Every test relies on that data
        // being in place.
        waitUntil(() -> home.getView() != null && count(home.requireView().findViewById(R.id.new_list)) == 4);
        page = home.requireView();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RecyclerView list(int id) {
        return page.findViewById(id);
    }

    /**
     * Takes the next started intent and checks its target class. Starts are taken one at a time,
     * so each tap below is followed by exactly one call.
     */
    private static Intent started(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheBannerGridAndListsAndOpensWhatIsTapped() throws Exception {
        Banner<?, ?> banner = page.findViewById(R.id.m_banner);
        assertEquals(3, banner.getRealCount());
        assertEquals(9, count(list(R.id.m_moudle_list)));
        assertEquals("营销学院", text(row(list(R.id.m_moudle_list), 3), R.id.txt_name));
        assertEquals("绩效面谈技巧", text(row(list(R.id.hot_list), 0), R.id.txt_title_));
        assertEquals(3, count(list(R.id.hot_list)));
        assertEquals(2, count(list(R.id.live_list)));
        assertEquals(4, count(list(R.id.guess_list)));
        assertEquals("Excel数据透视", text(row(list(R.id.new_list), 0), R.id.txt_title_));

        // Banner pages are rows of the ViewPager2's inner RecyclerView. The current page must be
        // laid out before it can be clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitUntil(() -> pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()) != null);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        assertEquals(101, started(ClassDetailActivity.class).getIntExtra("lid", 0));

        row(list(R.id.m_moudle_list), 2).performClick();
        // A default of -1 tells a missing extra apart from a real 0.
        assertEquals(2, started(OnLineCollegeActivity.class).getIntExtra("index", -1));
        row(list(R.id.m_moudle_list), 7).performClick();
        started(FreeSpecialAreaActivity.class);
        row(list(R.id.live_list), 1).findViewById(R.id.btn_bm).performClick();
        assertEquals(202, started(LivePageActivity.class).getIntExtra("index", 0));
        page.findViewById(R.id.txt_more).performClick();
        // txt_more passes index 0 and txt_guess_more passes 1 to the same screen.
        assertEquals(0, started(ClassNewLikeActivity.class).getIntExtra("index", -1));
        page.findViewById(R.id.txt_guess_more).performClick();
        assertEquals(1, started(ClassNewLikeActivity.class).getIntExtra("index", -1));

        page.findViewById(R.id.txt_live_more).performClick();
        // The live "more" link starts no screen. It moves the host's ViewPager to its third page,
        // index 2.
        assertEquals(2, ((ViewPager) host.requireView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void loadMoreAddsTheNextPageOfNewCoursesAndRefreshStartsOver() throws Exception {
        SwipeRecyclerView guess = page.findViewById(R.id.guess_list);
        // Load-more is triggered on guess_list, yet the rows land in new_list, which goes from 4
        // to 8. Row 3 is the old last course and row 4 the first added one.
        loadMore(guess);
        waitUntil(() -> count(list(R.id.new_list)) == 8);
        assertEquals("绩效面谈技巧", text(row(list(R.id.new_list), 3), R.id.txt_title_));
        assertEquals("薪酬体系设计", text(row(list(R.id.new_list), 4), R.id.txt_title_));

        loadMore(guess);
        // The second load-more brings nothing: guess_list reports no more and new_list stays at 8.
        waitUntil(() -> noMore(guess));
        assertEquals(8, count(list(R.id.new_list)));

        pullToRefresh(page.findViewById(R.id.main_refresh));
        // Refresh starts paging over: new_list is back to the first page's 4 rows and the spinner
        // has stopped.
        waitUntil(() -> count(list(R.id.new_list)) == 4);
        assertEquals(false, ((SwipeRefreshLayout) page.findViewById(R.id.main_refresh)).isRefreshing());
    }

    @Test
    public void aRefreshShowsTheNewAnswerAndAnAnswerWithoutNewCoursesEndsLoadMore() throws Exception {
        assertEquals("职场沟通表达", text(row(list(R.id.guess_list), 2), R.id.txt_title_));
        // Saving a token for a stub user makes the following refresh signed in, which changes the
        // third guess.
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(server.tokenFor("13800000001"));
        pullToRefresh(page.findViewById(R.id.main_refresh));   // signed in since: the guesses follow the user's tags
        waitUntil(() -> !((SwipeRefreshLayout) page.findViewById(R.id.main_refresh)).isRefreshing());
        assertEquals("结构化面试实战", text(row(list(R.id.guess_list), 2), R.id.txt_title_));

        MainChildFragment home = (MainChildFragment) host.getFragments().get(0);
        // An empty MpGroupBean ends load-more on guess_list and leaves the four new rows
        // untouched.
        home.showGroup(new MpGroupBean());
        assertTrue(noMore(page.findViewById(R.id.guess_list)));
        assertEquals(4, count(list(R.id.new_list)));
    }

    @Test
    public void aRecycledRowOfACourseWithoutAnOriginalPriceShowsNone() {
        // priced has an original price and plain has none. Binding both to one holder checks that
        // 199 does not stay on the recycled row.
        LikeBean priced = new LikeBean(), plain = new LikeBean();
        priced.setPrice(99.0);
        priced.setOriginalPrice(199.0);
        plain.setPrice(59.0);
        CourseLikeAdapter adapter = new CourseLikeAdapter(page.getContext(), new ArrayList<>(Arrays.asList(priced, plain)));
        CourseLikeAdapter.CourseLikeViewHolder holder = adapter.onCreateViewHolder(list(R.id.new_list), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // An empty text means the earlier binding's original price was cleared.
        assertEquals("", holder.getOriginalPriceView().getText().toString());
    }
}
