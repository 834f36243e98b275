/*
 * Runs the course share flow under Robolectric against a local backend stub. A course detail
 * screen's share sheet starts the template screen, and the test then builds that screen from the
 * started intent. Each test starts a fresh server and points ApiPaths.baseUrl at it so that the
 * activities' requests reach it, and the server is stopped after the test. The assertions check
 * that the folder list holds two templates with only the first checked, and that tapping the
 * second moves the check mark and swaps the rendered preview text.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.course.pay.ApiPaths;
import stubs.server.BackendServer;

/** The course share templates: a folder grid with the first checked, and the chosen template rendered. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailShareActivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // ApiPaths.baseUrl is a static field read by every activity, so it must be set before any
        // activity is built. It is not restored afterwards; the next test's @Before overwrites it.
        ApiPaths.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the visibility of the check mark in the folder row at position. A RecyclerView
     * creates no view holders until it is measured and laid out, so the list is first given a
     * fixed 1080x300 box. Without that, findViewHolderForAdapterPosition returns null and the
     * chained call throws.
     */
    private static int check(RecyclerView folders, int position) {
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1080, 300);
        return folders.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_check).getVisibility();
    }

    /** The course detail's share sheet opens the templates of its course. */
    private static Intent fromTheDetailShareSheet(int courseId) {
        // The detail screen receives the course id through the "lid" extra.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("lid", courseId);
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, detail).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list);
        // Measure specs of 0 mean UNSPECIFIED with size 0, which lets the sheet list size itself
        // before layout creates its rows.
        targets.measure(0, 0);
        targets.layout(0, 0, 1080, 300);
        // Position 1 of the share sheet is the entry that leads to the template screen.
        // Robolectric records the intent the detail activity tries to start instead of launching
        // it, and that recorded intent is returned.
        targets.findViewHolderForAdapterPosition(1).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFirstTemplateIsShownAndATapSwitchesTheTemplate() throws Exception {
        Intent intent = fromTheDetailShareSheet(101);
        assertEquals(ClassDetailShareActivity.class.getName(), intent.getComponent().getClassName());
        ClassDetailShareActivity activity = Robolectric.buildActivity(ClassDetailShareActivity.class, intent).setup().get();
        TextView preview = activity.findViewById(R.id.web_html);
        // The preview is filled after the server answers, so the test polls until the first
        // template's text appears.
        waitUntil(() -> preview.getText().toString().contains("结构化面试实战"));
        RecyclerView folders = activity.findViewById(R.id.type_list);
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, check(folders, 0));
        assertEquals(View.GONE, check(folders, 1));
        assertEquals("simple", text(folders.findViewHolderForAdapterPosition(0).itemView, R.id.txt_share_type));
        assertEquals("business", text(folders.findViewHolderForAdapterPosition(1).itemView, R.id.txt_share_type));

        // Tapping the second folder re-renders the preview with the other template and is expected
        // to move the check mark to that row.
        folders.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> preview.getText().toString().contains("张老师"));
        assertEquals(View.GONE, check(folders, 0));
        assertEquals(View.VISIBLE, check(folders, 1));
    }
}
