/*
 * Runs the lesson download and downloaded screens under Robolectric, with okdownload fetching
 * files from a BackendServer started per test. setUp registers okdownload's provider, gives the
 * data folder free space, deletes leftover lesson files, and records album 103 with lessons 1031
 * and 1032 in VideoDao; screens opened with lid 103 find them there. Tests poll with waitFor,
 * which alternates main-looper frames with real sleeps so download threads can progress. They
 * check the screens' rows together with the dao's down flags and the files on disk. Broken lessons
 * get a URL expected to fail.
 */
package com.ixmetix.qker.moudle.study.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.base.SimplePlayer;
import com.ixmetix.qker.moudle.main.fragments.HomeTestSupport;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.AppDirs;
import app.course.pay.ApiPaths;
import app.download.adapter.ControllerDownloadAdapter;
import app.download.queue.DownloadTaskManager;
import app.video.db.VideoDao;
import stubs.server.BackendServer;

/** The download screens on okdownload against the stand-in server: a queue run to completion, stop/start, delete, a failed lesson dropped. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    private BackendServer server;
    private VideoDao dao;
    private String files;

    @Before
    public void setUp() {
        // The app's manifest declares okdownload's provider; Robolectric creates it when asked.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // okdownload reserves each file's length first; Robolectric's file system reports no free space unless told.
        ShadowStatFs.registerStats(new File(AppDirs.dataDir), 1024, 1024, 1024);
        // The download folder is fixed when AppDirs loads, so earlier tests' files are cleared.
        for (int id = 1031; id <= 1033; id++) file(id).delete();
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        // Files are served next to the API: the /api/ segment of the base URL is replaced by
        // /files/.
        files = server.baseUrl().replace("/api/", "/files/");
        dao = new VideoDao(RuntimeEnvironment.getApplication());
        dao.insertAlbum(103, "绩效面谈技巧", "", "张老师", files + "cover-103.png", 0);
        lesson(1031, "面谈准备", files + "lesson-1031.mp3");
        lesson(1032, "面谈现场", files + "lesson-1032.mp3");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void lesson(int id, String title, String url) {
        // Each lesson's file name is lesson-<id>.mp3, the same name file(id) resolves in
        // AppDirs.dataDir, so tests can check what landed on disk.
        dao.insertItem(103, "lesson-" + id + ".mp3", url, id, 0, title, "10M", files + "lesson-" + id + ".png");
    }

    /** Runs the main looper a frame ahead, so lists lay out their rows. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds of a 20 ms frame plus a 20 ms sleep, about 12 seconds, before
        // failing. The sleep gives okdownload's threads real time, which idling the looper alone
        // does not.
        for (int i = 0; i < 300; i++) {
            settle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail("condition not met in time");
    }

    private static File file(int id) {
        return new File(AppDirs.dataDir, "lesson-" + id + ".mp3");
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.d_list);
        // The row must already be laid out, so callers settle or wait before asking for a
        // position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user swipes the row open and taps its 删除 item. */
    private static void swipeDelete(View view) {
        // Walks the row's view tree depth-first and clicks the first child of each SwipeMenuView
        // that has children, taken as the delete item.
        if (view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0) ((ViewGroup) view).getChildAt(0).performClick();
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) swipeDelete(((ViewGroup) view).getChildAt(i));
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.d_list)).getAdapter().getItemCount();
    }

    private static Intent downloads() {
        // Both download screens pick the album from this lid extra.
        return new Intent().putExtra("lid", 103);
    }

    @Test
    public void queueDownloadsToCompletionMovesTheAlbumAndPlaysTheFile() {
        DownLoadingActivity activity = Robolectric.buildActivity(DownLoadingActivity.class, downloads()).setup().get();
        // The queue starts by itself on setup. The album's down flag becomes 1 once all lessons
        // are done, no item stays at flag 0, and each file holds at least 4096 bytes.
        waitFor(() -> dao.getAlbumsByDown(1).size() == 1);
        assertEquals(0, dao.countItemsByDown("0"));
        assertTrue(file(1031).length() >= 4096 && file(1032).length() >= 4096);
        waitFor(() -> text(row(activity, 0), R.id.txt_speed).equals("下载完成"));
        assertEquals("面谈准备", text(row(activity, 0), R.id.txt_title));
        // The size column shows the dao's stored size text, not the bytes on disk.
        assertEquals(dao.getItemsByCategory(103).get(0).getFileSize(), text(row(activity, 0), R.id.txt_size));

        row(activity, 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // Playing a finished lesson passes its local file path, not the URL.
        assertEquals(file(1031).getPath(), play.getStringExtra("source1"));
        assertEquals("面谈准备", play.getStringExtra("title"));

        activity.findViewById(R.id.img_back).performClick();
        assertEquals(21, shadowOf(activity).getResultCode());
    }

    @Test
    public void stopAllKeepsTheQueueStillUntilARowOrStartAllRunsIt() throws InterruptedException {
        // The activity is resumed but not yet visible when stop-all is tapped, so the queue is
        // paused before any row can start a task. Ten 20 ms rounds then confirm no file appears
        // and row 1 offers to download.
        ActivityController<DownLoadingActivity> controller = Robolectric.buildActivity(DownLoadingActivity.class, downloads()).create().start().resume();
        DownLoadingActivity activity = controller.get();
        TextView startAll = activity.findViewById(R.id.txt_start);
        assertEquals("全部暂停", startAll.getText().toString());
        startAll.performClick();
        assertEquals("全部开始", startAll.getText().toString());
        controller.visible();
        for (int i = 0; i < 10; i++) { settle(); Thread.sleep(20); }
        assertFalse(file(1031).exists() || file(1032).exists());
        assertEquals("下载", text(row(activity, 1), R.id.img_tp));

        // Tapping row 1 starts only lesson 1032. Once it is flagged done, 1031 still has no file
        // and the album keeps flag 0, because not all its lessons are done.
        row(activity, 1).performClick();
        assertEquals("暂停", text(row(activity, 1), R.id.img_tp));
        waitFor(() -> dao.hasDownloadedItems(103, 1));
        assertFalse(file(1031).exists());
        assertEquals(1, dao.getAlbumsByDown(0).size());

        startAll.performClick();
        assertEquals("全部暂停", startAll.getText().toString());
        // In a loaded run the album was once flagged before 1031's file was whole: wait for both.
        waitFor(() -> dao.getAlbumsByDown(1).size() == 1 && file(1031).length() >= 4096);
    }

    @Test
    public void aFailedLessonIsDroppedAndTheListIsToldToReload() {
        // Lesson 1033's URL fails, so the screen drops it: the dao keeps the two good lessons, the
        // album is flagged done, and the list shows two rows. Back then leaves result code 41.
        lesson(1033, "坏链接", "http://127.0.0.1:1/lesson-1033.mp3");
        DownLoadingActivity activity = Robolectric.buildActivity(DownLoadingActivity.class, downloads()).setup().get();
        waitFor(() -> dao.getItemsByCategory(103).size() == 2 && dao.getAlbumsByDown(1).size() == 1);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.d_list)).getAdapter().getItemCount());
        activity.onBackPressed();
        assertEquals(41, shadowOf(activity).getResultCode());
    }

    @Test
    public void downloadedLessonsAreListedPlayedAndDeleted() throws IOException {
        // Both lessons and the album are flagged downloaded and 100-byte files are written, so the
        // downloaded screen lists them without any download.
        dao.updateItemDown(1, 1031);
        dao.updateItemDown(1, 1032);
        dao.updateAlbumDown(1, 103);
        new File(AppDirs.dataDir).mkdirs();
        for (int id : new int[] {1031, 1032}) try (FileOutputStream out = new FileOutputStream(file(id))) { out.write(new byte[100]); }
        DownLoadedActivity activity = Robolectric.buildActivity(DownLoadedActivity.class, downloads()).setup().get();
        assertEquals("已下载", text(activity.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_start).getVisibility());
        assertEquals("面谈现场", text(row(activity, 1), R.id.txt_title));
        assertEquals("下载完成", text(row(activity, 1), R.id.txt_speed));
        row(activity, 1).performClick();
        assertEquals("面谈现场", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        // txt_gli switches to edit mode and shows the delete bar. Checking row 0 and deleting
        // removes 1031's file and its dao item but leaves 1032.
        activity.findViewById(R.id.txt_gli).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linout_gli).getVisibility());
        row(activity, 0).findViewById(R.id.chckbox).performClick();
        activity.findViewById(R.id.txt_delete).performClick();
        settle();
        assertFalse(file(1031).exists());
        assertTrue(file(1032).exists());
        assertEquals(1, dao.getItemsByCategory(103).size());

        // Select-all flips its label to cancel-all. Deleting then removes the last lesson, which
        // also clears the album's downloaded flag.
        activity.findViewById(R.id.txt_check_all).performClick();
        assertEquals("取消全选", text(activity.getWindow().getDecorView(), R.id.txt_check_all));
        activity.findViewById(R.id.txt_delete).performClick();
        assertFalse(file(1032).exists());
        assertEquals(0, dao.getAlbumsByDown(1).size());
        activity.findViewById(R.id.img_back).performClick();
        assertEquals(21, shadowOf(activity).getResultCode());
    }

    @Test
    public void startAllMarksEveryLessonDoneAlsoWhenItsRowIsNotShown() {
        // Ten rows do not fit the screen: the lower ones download through the queue's own listener.
        tenLessonsStartedWithTheScreenShown(files + "lesson-1040.mp3");
        // Done only when no lesson is left at flag 0 and the album itself is flagged.
        waitFor(() -> dao.countItemsByDown("0") == 0 && dao.getAlbumsByDown(1).size() == 1);
    }

    @Test
    public void aTapOnAFailedLessonStillFlaggedDownloadingRetriesItAndKeepsTheFlag() {
        ActivityController<DownLoadingActivity> controller = tenLessonsStartedWithTheScreenShown("http://127.0.0.1:1/lesson-1040.mp3");
        SwipeRecyclerView list = controller.get().findViewById(R.id.d_list);
        // Position 9 is the tenth task, lesson 1040, which got the broken URL.
        DownloadTask broken = ((ControllerDownloadAdapter) list.getOriginAdapter()).controller.getTask(9);
        // The last lesson fails below the screen, with no row to show it: it stays flagged downloading.
        waitFor(() -> "ERROR".equals(DownloadTaskManager.INSTANCE.getStatus(broken)));
        // Scrolled into view and tapped before its row's own new start reports back.
        HomeTestSupport.row(list, 9).performClick();
        // The tap must start it again and leave it marked downloading, rather than letting the
        // earlier error's state win.
        assertTrue(DownloadTaskManager.INSTANCE.isDownloading(broken));
    }

    /** Lessons 1033 to 1040 (1040 from url1040) join the album; the queue is paused, shown and started again. */
    private ActivityController<DownLoadingActivity> tenLessonsStartedWithTheScreenShown(String url1040) {
        // Each extra lesson's file is deleted first, because the folder outlives single tests.
        for (int id = 1033; id <= 1040; id++) {
            file(id).delete();
            lesson(id, "第" + id + "课", id == 1040 ? url1040 : files + "lesson-" + id + ".mp3");
        }
        ActivityController<DownLoadingActivity> controller = Robolectric.buildActivity(DownLoadingActivity.class, downloads()).create().start().resume();
        TextView startAll = controller.get().findViewById(R.id.txt_start);
        // The first tap pauses the queue before the screen is visible. After one frame, the second
        // tap starts everything with rows laid out, so only the top rows are on screen.
        startAll.performClick();
        controller.visible();
        settle();
        startAll.performClick();
        return controller;
    }

    @Test
    public void aLessonFailingAfterADeleteDropsItsOwnRow() {
        // With 1033 broken and the queue paused, row 0 (1031) is deleted in edit mode, leaving
        // 1032 at row 0 and 1033 at row 1.
        lesson(1033, "坏链接", "http://127.0.0.1:1/lesson-1033.mp3");
        ActivityController<DownLoadingActivity> controller = Robolectric.buildActivity(DownLoadingActivity.class, downloads()).create().start().resume();
        DownLoadingActivity activity = controller.get();
        activity.findViewById(R.id.txt_start).performClick();
        controller.visible();
        activity.findViewById(R.id.txt_gli).performClick();
        settle();
        row(activity, 0).findViewById(R.id.chckbox).performClick();
        activity.findViewById(R.id.txt_delete).performClick();
        settle();
        // Tapping row 1 starts the broken lesson. Its failure must remove its own row and not
        // 1032's, leaving a single row titled 面谈现场.
        row(activity, 1).performClick();
        waitFor(() -> rows(activity) == 1);
        assertEquals("面谈现场", text(row(activity, 0), R.id.txt_title));
    }

    @Test
    public void aLessonWhoseFileStaysKeepsItsRowAndTheNextDeleteHitsTheRightOne() throws IOException {
        dao.updateItemDown(1, 1031);
        dao.updateItemDown(1, 1032);
        dao.updateAlbumDown(1, 103);
        // A folder with content in the lesson file's place cannot be deleted.
        File stuck = new File(file(1031), "part");
        stuck.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(stuck); FileOutputStream other = new FileOutputStream(file(1032))) { out.write(1); other.write(1); }
        try {
            DownLoadedActivity activity = Robolectric.buildActivity(DownLoadedActivity.class, downloads()).setup().get();
            // The first swipe-delete cannot remove 1031's path, so its row stays and the count is
            // still 2.
            swipeDelete(row(activity, 0));
            settle();
            assertEquals(2, rows(activity));
            // The second swipe on row 1 must delete 1032, which shows the positions still match
            // the data after the failed delete.
            swipeDelete(row(activity, 1));
            settle();
            assertEquals(1, rows(activity));
            assertFalse(file(1032).exists());
            assertEquals("面谈准备", text(row(activity, 0), R.id.txt_title));
        } finally {
            // The inner file goes first, because File.delete only removes an empty directory.
            stuck.delete();
            file(1031).delete();
        }
    }
}
