/*
 * Tests the coupon screen, CouponActiviy, for a signed-in user against a BackendServer started for
 * each test. Its ViewPager has two tabs, usable and unusable, each a list of coupons. tabList
 * waits for the pager and for a tab's list to hold a given number of rows, and texts reads one
 * field from every row. Opened plain, the screen lists the user's coupons. Opened with toIntent
 * and a course id, it becomes a picker that moves coupons between the tabs and returns the chosen
 * one as the activity result.
 */
package com.ixmetix.qker.moudle.my.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.course.pay.ApiPaths;
import app.main.adapter.StringTabAdapter;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.fragments.CouponListFragment;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.BackendServer;

/** My coupons by state, and the picker that hands a chosen coupon back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class CouponActiviyTest {
    /**
     * Created in startServer and stopped in stopServer, one per test.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        // The token must be saved before the activity is built, since the coupon requests are made
        // for the signed-in user.
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(server.tokenFor("13800000001"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The list of tab {@code tab} once it shows {@code rows} rows. */
    public static SwipeRecyclerView tabList(Activity activity, int tab, int rows) throws InterruptedException {
        // Waits for the pager and then for the tab's list to hold exactly rows data rows.
        // requireView throws if that tab's page has no view yet.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);   // the picker builds its tabs once the server has answered
        StringTabAdapter tabs = (StringTabAdapter) pager.getAdapter();
        return shown(tabs.getItem(tab).requireView().findViewById(R.id.notice_list), rows);
    }

    /** The list once its adapter holds {@code rows} rows (a load-more footer is not counted). */
    public static SwipeRecyclerView shown(SwipeRecyclerView list, int rows) throws InterruptedException {
        // getOriginAdapter leaves out the footer the SwipeRecyclerView adds for loading more, so
        // rows is the number of coupons.
        waitUntil(() -> list.getOriginAdapter() != null && list.getOriginAdapter().getItemCount() == rows);
        return list;
    }

    public static List<String> texts(SwipeRecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Each row is laid out through row(), which measures the list at 6000 px tall, so rows far
        // below that are not laid out and come back null.
        for (int i = 0; i < list.getOriginAdapter().getItemCount(); i++) texts.add(text(row(list, i), id));
        return texts;
    }

    @Test
    public void myCouponsAreListedUsableAndUnusableWithTheirAmounts() throws Exception {
        Activity activity = Robolectric.buildActivity(CouponActiviy.class).setup().get();
        // Without picker extras, three coupons are usable and one is not.
        SwipeRecyclerView usable = tabList(activity, 0, 3), unusable = tabList(activity, 1, 1);

        assertEquals(Arrays.asList("满50减10", "课程85折", "会员卡立减20"), texts(usable, R.id.txt_name));
        // A discount coupon shows its rate, 8.5 with the unit 折, while amount coupons show an
        // amount in 元.
        assertEquals(Arrays.asList("10.0", "8.5", "20.0"), texts(usable, R.id.txt_money));
        assertEquals(Arrays.asList("元", "折", "元"), texts(usable, R.id.txt_yuan));
        assertEquals(Arrays.asList("满50减10", "折扣", "直减"), texts(usable, R.id.txt_tj));
        assertEquals("过期券减5", text(row(unusable, 0), R.id.txt_name));
        // Unusable coupons are drawn at half opacity, compared exactly with a delta of 0.
        assertEquals(0.5f, row(unusable, 0).findViewById(R.id.lout_background).getAlpha(), 0f);
    }

    @Test
    public void aCouponPickedForACourseComesBackToTheCaller() throws Exception {
        // In picker mode for course 101, the membership-card coupon moves from the usable tab to
        // the unavailable one.
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), CouponActiviy.class)
                .putExtra("toIntent", 1).putExtra("xlk_id", 101);
        Activity activity = Robolectric.buildActivity(CouponActiviy.class, picker).setup().get();
        SwipeRecyclerView available = tabList(activity, 0, 2), unavailable = tabList(activity, 1, 1);
        assertEquals(Arrays.asList("满50减10", "课程85折"), texts(available, R.id.txt_name));
        assertEquals("会员卡立减20", text(row(unavailable, 0), R.id.txt_name));

        row(unavailable, 0).performClick();
        // Clicking an unavailable coupon neither closes the picker nor returns a result.
        assertFalse(activity.isFinishing());

        row(available, 1).performClick();
        assertTrue(activity.isFinishing());
        // The second available coupon returns result code 1, ticketId "2" as a String, type 1 and
        // discount 85.0, even though the list showed it as 8.5.
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2", result.getStringExtra("ticketId"));
        assertEquals(1, result.getIntExtra("ticketType", -1));
        assertEquals(85.0, result.getDoubleExtra("discount", 0), 0);
    }

    @Test
    public void myCouponsPulledToRefreshCanBeScrolledWhileTheyReload() throws Exception {
        Activity activity = Robolectric.buildActivity(CouponActiviy.class).setup().get();
        SwipeRecyclerView usable = tabList(activity, 0, 3);
        CouponListFragment fragment = (CouponListFragment) ((StringTabAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(0);

        // A 60 px tall list is shorter than one screen of rows, so the scroll below moves it while
        // the data reloads.
        usable.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        usable.layout(0, 0, 1080, 60);
        // Refreshes and then scrolls during the reload. shown must still see all three coupons
        // afterwards.
        fragment.onRefresh();         // pulled to refresh, and scrolled while the first page loads
        usable.scrollBy(0, 1500);
        shown(usable, 3);
    }
}
