/*
 * Tests the online college screen against a BackendServer started for each test, with
 * ApiPaths.baseUrl pointed at it. openFirstCollege saves a user's token, opens the screen on
 * college 0, and waits for that college's CollegeListFragment to hold courses. The tests then
 * compare course names in order while they change the order tab, the search box shared with the
 * activity, and the type tabs. Other tests cover a page whose view is rebuilt, typing before any
 * college loads, and the notice bar. A subscribed user subscribes at once, while an unsubscribed
 * user gets a popup that saves a code image.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.count;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.LikeBean;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.college.ui.CollegeListFragment;
import app.course.pay.ApiPaths;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import q.rorbin.verticaltablayout.VerticalTabLayout;
import stubs.server.BackendServer;

/** The online college screen against the stand-in backend: tabs per college, its course list and the notice. */
@RunWith(RobolectricTestRunner.class)
public class OnLineCollegeActivityTest {
    /**
     * The Robolectric application, shared by the token store and the intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Set by openFirstCollege. The notice test sends the same token on its own request to the
     * server.
     */
    private String token;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // baseUrl is static and read by the app's requests, so it has to be set before any
        // activity is built.
        ApiPaths.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CollegeListFragment openFirstCollege(String phone) throws Exception {
        // The token is saved before the activity is built, so the requests the activity makes at
        // startup carry it.
        token = server.tokenFor(phone);
        new AccountPreferences(app).saveToken(token);
        Intent intent = new Intent(app, OnLineCollegeActivity.class).putExtra("index", 0);
        OnLineCollegeActivity activity = Robolectric.buildActivity(OnLineCollegeActivity.class, intent).setup().get();
        // The college pages are added only after the college list arrives, so the fragment tag
        // appears later than setup.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_0") != null);
        CollegeListFragment page = (CollegeListFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_0");
        // Returns only once the first college's courses have arrived. Calling this twice builds a
        // second activity, and the first one stays alive.
        waitUntil(() -> page.getLikeList() != null && page.getLikeList().size() > 0);
        return page;
    }

    private static List<String> names(CollegeListFragment page) {
        List<String> names = new ArrayList<>();
        for (LikeBean like : page.getLikeList()) names.add(like.getName());
        return names;
    }

    private static void waitForNames(CollegeListFragment page, String... expected) throws InterruptedException {
        // List.equals compares in order, so these waits check sorting as well as content.
        waitUntil(() -> names(page).equals(Arrays.asList(expected)));
    }

    @Test
    public void listsTheCollegeCoursesByTypeOrderAndSearch() throws Exception {
        CollegeListFragment page = openFirstCollege("13800000001");
        TabLayout colleges = page.requireActivity().findViewById(R.id.tablayout);
        // One tab per college, as the server lists them.
        assertEquals(5, colleges.getTabCount());
        assertEquals("人力资源学院", colleges.getTabAt(0).getText().toString());
        // The default order when the page opens.
        waitForNames(page, "绩效面谈技巧", "薪酬体系设计", "结构化面试实战");
        assertEquals(3, page.likeAdapter.getItemCount());

        ((TabLayout) page.requireView().findViewById(R.id.tablayout_nh)).getTabAt(1).select();
        // Selecting the second order tab reorders the same three courses: the second and third
        // swap places.
        waitForNames(page, "绩效面谈技巧", "结构化面试实战", "薪酬体系设计");

        SearchView search = page.requireActivity().findViewById(R.id.main_serch);
        // With submit false the search filters as the user types, without being submitted.
        search.setQuery("薪酬", false);
        waitForNames(page, "薪酬体系设计");
        CollegeListFragment reopened = openFirstCollege("13800000001");   // back, then the college again: no search
        // The reopened page lists all three courses in the default order, even though the first
        // screen's search box still holds its keyword.
        waitForNames(reopened, "绩效面谈技巧", "薪酬体系设计", "结构化面试实战");
        search.setQuery("", false);
        // Clearing the box on the first screen restores all three courses, still in the order
        // chosen by the second order tab.
        waitForNames(page, "绩效面谈技巧", "结构化面试实战", "薪酬体系设计");

        VerticalTabLayout types = page.requireView().findViewById(R.id.tab);
        assertEquals("招聘管理", types.getTabAt(1).getTitleView().getText().toString());
        // The second type entry narrows the list to the one course of that type.
        types.getTabAt(1).performClick();
        waitForNames(page, "结构化面试实战");
    }

    @Test
    public void aPageWhoseViewIsMadeAgainStillShowsItsSearch() throws Exception {
        CollegeListFragment page = openFirstCollege("13800000001");
        page.requireFragmentManager().beginTransaction().detach(page).commitNow();   // paged far away and back
        page.requireFragmentManager().beginTransaction().attach(page).commitNow();
        // After it is attached again the page has made a new view, and the test waits for the
        // course list to be back at three.
        waitUntil(() -> page.getLikeList().size() == 3);

        ((SearchView) page.requireActivity().findViewById(R.id.main_serch)).setQuery("薪酬", false);
        // The list is looked up on the new view. A reference taken before the detach would point
        // at the old one.
        SwipeRecyclerView list = page.requireView().findViewById(R.id.r_list);
        // count leaves out the header and footer rows the SwipeRecyclerView adds, so 1 means one
        // matching course.
        waitUntil(() -> count(list) == 1);
    }

    @Test
    public void typingBeforeTheCollegesArriveDoesNotStopTheScreen() {
        ApiPaths.baseUrl = "http://127.0.0.1:1/api/";   // no answer: the college tabs never come
        // Built without the "index" extra, and it never gets a college list, so no college page
        // exists when the user types.
        OnLineCollegeActivity activity = Robolectric.buildActivity(OnLineCollegeActivity.class,
                new Intent(app, OnLineCollegeActivity.class)).setup().get();
        SearchView search = activity.findViewById(R.id.main_serch);
        search.setQuery("薪酬", false);
        search.setQuery("", true);
        // The search key is kept in a companion-level static, so a submitted empty query has to
        // reset it to an empty string.
        assertEquals("", OnLineCollegeActivity.Companion.getSearchKey());
    }

    @Test
    public void aSubscribedUserSubscribesToTheCollegeNotice() throws Exception {
        CollegeListFragment page = openFirstCollege("13800000001");
        View bar = page.requireView().findViewById(R.id.rout_notice_);
        // The notice bar appears only after the server has answered, so the test polls its
        // visibility.
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);

        page.requireView().findViewById(R.id.txt_notice_submit).performClick();
        waitUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals("订阅成功！", ShadowToast.getTextOfLatestToast());
        // Checks on the server side: a direct request for the notice course, sent with the same
        // token, must now report subscribe as true.
        Request notice = new Request.Builder().url(server.baseUrl() + ApiPaths.replaceCode(ApiPaths.courseByCode, "NOTICE_HR"))
                .header("API-Token", token).build();
        assertTrue(new OkHttpClient().newCall(notice).execute().body().string().contains("\"subscribe\":true"));
    }

    @Test
    public void anUnsubscribedUserGetsTheQrPopupAndSavesTheCode() throws Exception {
        // A second user who is not subscribed: the same click shows a popup instead, and the bar
        // stays visible.
        CollegeListFragment page = openFirstCollege("13800000002");
        View bar = page.requireView().findViewById(R.id.rout_notice_);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);

        page.requireView().findViewById(R.id.txt_notice_submit).performClick();
        waitUntil(() -> page.popupWindow != null && page.popupWindow.isShowing());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The save button stores the code image under the qk directory of external storage and
        // closes the popup.
        page.saveButton.performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.popupWindow.isShowing());
        // listFiles returns null if the directory was never created, which would fail with a
        // NullPointerException instead of an assertion.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "qk").listFiles();
        assertEquals(1, saved.length);
    }
}
