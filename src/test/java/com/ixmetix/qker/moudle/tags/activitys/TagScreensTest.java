/*
 * Runs the interest, job and job-level tag screens under Robolectric against a BackendServer
 * started for each test, with PHONE's token saved before any screen is built. Each test waits for
 * the chip groups to fill, checks that Next with nothing picked shows a toast and starts nothing,
 * then taps chips by index, checks which screen Next starts, and polls the server until the label
 * codes stored for PHONE match.
 */
package com.ixmetix.qker.moudle.tags.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.ixmetix.qker.MainActivity;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.course.pay.ApiPaths;
import stubs.server.BackendServer;

/** The three tag onboarding screens against the stand-in backend: tags listed, the choice stored, skip. */
@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
    /**
     * Server-side account key: the same value is used to mint the token and to read back the
     * stored labels.
     */
    private static final String PHONE = "13800000002";
    private BackendServer server;

    @Before
    public void startServer() {
        // A new server per test; ApiPaths.baseUrl is a static, so it is repointed each time.
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        // The token is saved before any activity is built in a test.
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(server.tokenFor(PHONE));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Chips are filled asynchronously, so this polls until the group has at least one child, then
     * returns the texts in child order, the same order tap indexes into.
     */
    private static List<String> chips(Activity activity, int group) throws InterruptedException {
        ChipGroup chips = activity.findViewById(group);
        waitUntil(() -> chips.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * chip is a zero-based child index: tap(activity, R.id.group_hs, 1) clicks the second chip
     * listed.
     */
    private static void tap(Activity activity, int group, int chip) {
        ((ChipGroup) activity.findViewById(group)).getChildAt(chip).performClick();
    }

    /**
     * Must run before any chip is tapped; a null next-started intent shows Next started nothing.
     */
    private static void refusedWithoutSelection(Activity activity) {
        activity.findViewById(R.id.txt_next).performClick();
        assertEquals("请选择至少一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Polls because the save is asynchronous; the server's list is compared as an ordered list, so
     * order and duplicates matter.
     */
    private void waitForLabels(String type, String... expected) throws InterruptedException {
        waitUntil(() -> server.labels(PHONE, type).equals(Arrays.asList(expected)));
    }

    @Test
    public void interestTagsAreListedAndTheChoiceIsStored() throws Exception {
        TagInterestActivity activity = Robolectric.buildActivity(TagInterestActivity.class).setup().get();
        assertEquals(Arrays.asList("人力资源管理", "薪酬福利", "培训发展"), chips(activity, R.id.group_hs));
        assertEquals(Arrays.asList("团队管理", "领导力", "营销管理"), chips(activity, R.id.group_manager));
        assertEquals(Arrays.asList("办公软件", "演讲表达", "互联网"), chips(activity, R.id.group_workplace));
        refusedWithoutSelection(activity);

        // The second chip of the first group and the third of the last are saved as the codes FIN
        // and IT, in that order.
        tap(activity, R.id.group_hs, 1);
        tap(activity, R.id.group_workplace, 2);
        activity.findViewById(R.id.txt_next).performClick();
        assertEquals(StationTagActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitForLabels("interest", "FIN", "IT");
    }

    @Test
    public void jobTagsAreListedStoredAndSkipGoesToTheMainScreen() throws Exception {
        StationTagActivity activity = Robolectric.buildActivity(StationTagActivity.class).setup().get();
        assertEquals(Arrays.asList("HRBP", "招聘专员", "培训师", "销售"), chips(activity, R.id.group_station));
        refusedWithoutSelection(activity);

        tap(activity, R.id.group_station, 2);
        activity.findViewById(R.id.txt_next).performClick();
        assertEquals(StatioRankTagActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the queued intent, so the check after the jump click
        // sees only the jump's intent.
        waitForLabels("job_tag", "TRAIN");

        activity.findViewById(R.id.txt_jump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jobLevelsAreListedStoredAndFinishAtTheMainScreen() throws Exception {
        StatioRankTagActivity activity = Robolectric.buildActivity(StatioRankTagActivity.class).setup().get();
        assertEquals("选择您的岗位职级", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Arrays.asList("专员", "主管", "经理", "总监"), chips(activity, R.id.group_station));
        refusedWithoutSelection(activity);

        tap(activity, R.id.group_station, 2);
        activity.findViewById(R.id.txt_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        waitForLabels("job_level", "MANAGER");

        // The up button finishes this screen instead of starting another.
        activity.findViewById(R.id.txt_up).performClick();
        assertTrue(activity.isFinishing());
    }
}
