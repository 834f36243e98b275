/*
 * Tests the two lesson players: the video player and the parts-based media player. Each is started
 * with an intent built from the course details the stub server returns. Every test signs in one
 * fixed user through serverWithUser. The lifecycle tests play, pause and resume through the
 * activity, seek, then destroy the activity and read the track the server recorded, including the
 * position in seconds. A fresh video player is then expected to resume at that position. Other
 * tests cover the price popup, outline downloads into VideoDao, speed cycling, slide opening,
 * playlist switching, and lessons with missing data.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.main.activitys.PlayersTestSupport.serverData;
import static com.ixmetix.qker.moudle.main.activitys.PlayersTestSupport.serverWithUser;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.bigimgs.BigImgActivity;
import com.ixmetix.qker.moudle.main.fragments.ClassListFragment;
import com.ixmetix.qker.moudle.main.models.ClassDetailBean;
import com.ixmetix.qker.moudle.study.activitys.DownLoadingActivity;
import com.ixmetix.qker.views.video.LandLayoutVideo;
import com.ixmetix.qker.views.video.MListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.course.pay.ApiPaths;
import app.course.pay.CoursePayPopup;
import app.course.pay.ImageUtils;
import app.video.db.VideoDao;
import app.video.db.VideoItem;

import stubs.server.BackendServer;

/** The video and the audio/PPT lesson players: the lesson from the server, playback controls, and the learning track on leaving. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayersTest {
    private BackendServer server;

    @Before
    public void start() {
        server = serverWithUser("13800000002");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fetches the course details from the server before the activity exists and hands them to the
     * player as a serialized bean inside a nested Bundle. isBuy is always false here; a test that
     * needs it set overrides the extra afterwards.
     */
    private Intent lesson(Class<?> player, int lessonId, int courseId) throws Exception {
        ClassDetailBean detail = serverData(server, "v1/course/" + courseId + "/details", ClassDetailBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cModel", detail);
        // The "index" extra carries the lesson id, not a list position.
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("index", lessonId)
                .putExtra("price", detail.getPrice()).putExtra("orPrice", detail.getOriginalPrice())
                .putExtra("isBuy", false).putExtra("bd_model", bundle);
    }

    @Test
    public void videoPlayerPlaysTheLessonTracksItOnLeavingAndResumesThere() throws Exception {
        ActivityController<ClassPlayActivitys> controller =
                Robolectric.buildActivity(ClassPlayActivitys.class, lesson(ClassPlayActivitys.class, 1011, 101)).setup();
        ClassPlayActivitys activity = controller.get();
        LandLayoutVideo player = activity.findViewById(R.id.detail_player);
        // Playback starts after the lesson arrives, so the state is polled.
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("岗位画像", ((TextView) activity.findViewById(R.id.txt_cs_title)).getText().toString());
        assertEquals("结构化面试实战", ((TextView) activity.findViewById(R.id.txt_from)).getText().toString());
        assertTrue(player.getUrl().endsWith("lesson-1011.mp4"));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("课程列表", pager.getAdapter().getPageTitle(0));
        assertEquals("延伸学习", pager.getAdapter().getPageTitle(1));

        // Pausing the activity pauses the player and resuming restarts it. Both states are checked
        // straight after each call, since the lifecycle calls run on the test's main thread.
        controller.pause();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        controller.resume();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The seek position is in milliseconds. The tracked value below is in seconds, so 42000 ms
        // is recorded as "42.0".
        player.seekTo(42000);
        // Tearing the activity down is what sends the learning track. The wait below polls until
        // the server has recorded one.
        controller.pause().stop().destroy();
        waitUntil(() -> server.lastTrack() != null);
        Map<String, String> track = server.lastTrack();
        assertEquals("1011", track.get("cid"));
        assertEquals("42.0", track.get("pbs"));

        // A new player for the same lesson is expected to start at the tracked 42000 ms, so the
        // position must carry over between activities.
        ClassPlayActivitys again = Robolectric.buildActivity(ClassPlayActivitys.class,
                lesson(ClassPlayActivitys.class, 1011, 101)).setup().get();
        LandLayoutVideo replay = again.findViewById(R.id.detail_player);
        waitUntil(() -> replay.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(42000, replay.getCurrentPositionWhenPlaying());
    }

    @Test
    public void anExchangeTheServerRefusesShowsItsMessageAndKeepsThePrices() throws Exception {
        ClassPlayActivitys activity = Robolectric.buildActivity(ClassPlayActivitys.class,
                lesson(ClassPlayActivitys.class, 1011, 101)).setup().get();
        // The player bean is loaded from the server, and the price is tapped only once it exists.
        waitUntil(() -> activity.getPlayerBean() != null);
        ClassDetailActivityTest.tapPrice(activity, "USE_VOUCHER");   // 13800000002 has no vouchers
        // Confirming the exchange sends a request the server refuses. The test expects the
        // server's message as a toast and the price list to stay visible.
        CoursePayPopup.INSTANCE.getDialogOk().performClick();
        waitUntil(() -> "课程券不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_price).getVisibility());
    }

    @Test
    public void outlineDownloadQueuesTheLessonAndOpensTheDownloads() throws Exception {
        ClassPlayActivitys activity = Robolectric.buildActivity(ClassPlayActivitys.class,
                lesson(ClassPlayActivitys.class, 1011, 101)).setup().get();
        RecyclerView list = outlineOfCourse101(activity);

        row(list, 0).findViewById(R.id.txt_download).performClick();
        // The download starts the downloads screen for a result, but not synchronously with the
        // click, so the pending intent is polled.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DownLoadingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.intent.getIntExtra("lid", -1));
        // By this point the lesson is expected to be saved in the local video database under
        // course 101, with its id, file URL and title.
        VideoDao dao = new VideoDao(activity);
        assertTrue(dao.hasAlbum(101));
        VideoItem item = dao.getItemsByCategory(101).get(0);
        assertEquals(1011, item.getVideoId());
        assertTrue(item.getUrl().endsWith("lesson-1011.mp4"));
        assertEquals("岗位画像", item.getTitle());
    }

    @Test
    public void outlineDownloadOfALessonWithoutMediaShowsTheFailure() throws Exception {
        ClassPlayActivitys activity = Robolectric.buildActivity(ClassPlayActivitys.class,
                lesson(ClassPlayActivitys.class, 1011, 101)).setup().get();
        RecyclerView list = outlineOfCourse101(activity);
        // Walks the server's private seed data by reflection and sets the parts count to 0 on the
        // lesson with id 1011. The loop visits every course, so every lesson with that id is
        // changed.
        for (Object course : (List<?>) field(field(server, "seed"), "courses"))   // the server now answers lesson 1011 with no media
            for (Object lesson : (List<?>) field(course, "lessons"))
                if ((int) field(lesson, "id") == 1011) {
                    // parts is an int field, so setInt is used instead of going through the
                    // Object-returning field helper.
                    Field parts = lesson.getClass().getDeclaredField("parts");
                    parts.setAccessible(true);
                    parts.setInt(lesson, 0);
                }

        row(list, 0).findViewById(R.id.txt_download).performClick();
        waitUntil(() -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast no activity has been started, so the downloads screen never
        // opens.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    /** The lesson player's outline list, once its three lessons are shown. */
    private static RecyclerView outlineOfCourse101(ClassPlayActivitys activity) {
        // The pager attaches the outline fragment after setup, and its view may not exist yet, so
        // the wait covers both the fragment and its view.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClassListFragment && f.getView() != null));
        Fragment outline = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassListFragment).findFirst().get();
        RecyclerView list = outline.requireView().findViewById(R.id.class_list);
        // The adapter is set only when the outline data arrives; course 101 is expected to list
        // three lessons.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    /**
     * Reads a field declared on the owner's own class and opens private access to it. An inherited
     * field is not found by getDeclaredField, which throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void mediaPlayerStepsThroughPartsChangesSpeedAndOpensTheSlide() throws Exception {
        ActivityController<MedioPlayActivity> controller =
                Robolectric.buildActivity(MedioPlayActivity.class, lesson(MedioPlayActivity.class, 1031, 103)).setup();
        MedioPlayActivity activity = controller.get();
        TextView position = activity.findViewById(R.id.txt_position);
        // The position label shows the part number over the part count, counting from 1; part one
        // of three is expected first.
        waitUntil(() -> "1/3".equals(position.getText().toString()));
        assertEquals("面谈准备", ((TextView) activity.findViewById(R.id.txt_cs_title)).getText().toString());
        MListGSYVideoPlayer player = activity.findViewById(R.id.detail_player);

        // img_play is a text toggle. The first click starts playback and changes its label to the
        // pause text; the second click pauses and restores the play label.
        activity.findViewById(R.id.img_play).performClick();
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("暂停", ((TextView) activity.findViewById(R.id.img_play)).getText().toString());
        activity.findViewById(R.id.img_play).performClick();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertEquals("播放", ((TextView) activity.findViewById(R.id.img_play)).getText().toString());

        // Two forward steps from part index 0 reach index 2, shown as "3/3". One step back gives
        // index 1, shown as "2/3". The label is always the index plus one.
        activity.findViewById(R.id.img_next_play).performClick();
        activity.findViewById(R.id.img_next_play).performClick();
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(2, player.getPlayPosition());
        assertEquals("3/3", position.getText().toString());
        activity.findViewById(R.id.img_on_play).performClick();
        assertEquals(1, player.getPlayPosition());
        assertEquals("2/3", position.getText().toString());
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        TextView speed = activity.findViewById(R.id.txt_speed);
        // Each click moves to the next speed in a cycle. Starting from x1, the steps 1.5, 2, 0.5
        // and 1 wrap back to 1.5, and the player's speed matches the last label.
        for (String expected : Arrays.asList("x1.5", "x2", "x0.5", "x1", "x1.5")) {
            speed.performClick();
            assertEquals(expected, speed.getText().toString());
        }
        assertEquals(1.5f, player.getSpeed(), 0f);

        // Tapping the poster opens the slide list at the current part index 1, so entry 1 of the
        // image list is that part's slide.
        activity.findViewById(R.id.img_poster).performClick();
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImgActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(1, slide.getIntExtra("clickPosition", -1));
        assertTrue(slide.getStringArrayListExtra("imgData").get(1).endsWith("slide-1031-1.png"));

        controller.pause();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        controller.resume();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        // 7000 ms appears in the track as "7.0" seconds, and the track also carries the part index
        // 1 that the player is on.
        player.seekTo(7000);
        controller.pause().stop().destroy();
        waitUntil(() -> server.lastTrack() != null);
        assertEquals("1031", server.lastTrack().get("cid"));
        assertEquals("1", server.lastTrack().get("pi"));
        assertEquals("3", server.lastTrack().get("mt"));
        assertEquals("7.0", server.lastTrack().get("pbs"));
    }

    @Test
    public void playlistSwitchesToTheChosenLesson() throws Exception {
        MedioPlayActivity activity = Robolectric.buildActivity(MedioPlayActivity.class,
                lesson(MedioPlayActivity.class, 1031, 103)).setup().get();
        // The click is repeated inside the wait because the playlist dialog shows only once the
        // lesson data has arrived; an earlier click opens nothing.
        waitUntil(() -> {
            activity.findViewById(R.id.txt_play_list).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        RecyclerView lessons = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list);
        waitUntil(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);

        // Choosing row 1 starts a new player for lesson 1032 and finishes the current one instead
        // of switching in place.
        row(lessons, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedioPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1032, next.getIntExtra("index", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playersStandMissingPriceLabelsAndALessonThatNeverArrives() throws Exception {
        // With isBuy true and the price labels set to null, the price list is expected to be
        // hidden rather than cause a failure.
        Intent video = lesson(ClassPlayActivitys.class, 1011, 101).putExtra("isBuy", true);
        ((ClassDetailBean) video.getBundleExtra("bd_model").getSerializable("cModel")).setPriceLabels(null);
        ClassPlayActivitys activity = Robolectric.buildActivity(ClassPlayActivitys.class, video).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.list_price).getVisibility());

        String resources = ApiPaths.courseResources;
        // courseResources is a static path template, so it is restored in the finally block. Later
        // tests then get the real path even if an assertion here fails.
        ApiPaths.courseResources = "api/v1/course/{id}/none";   // the lesson never arrives
        try {
            ActivityController<MedioPlayActivity> media =
                    Robolectric.buildActivity(MedioPlayActivity.class, lesson(MedioPlayActivity.class, 1031, 103)).setup();
            // Without the lesson, the pay button is expected to create no order, so the server
            // keeps no trade number. Leaving the screen still sends a track for lesson 1031.
            ClassDetailActivityTest.tapPrice(media.get(), "DEFAULT");
            CoursePayPopup.INSTANCE.getPayText().performClick();
            assertNull(server.lastTradeNo());
            media.pause().stop().destroy();
            waitUntil(() -> server.lastTrack() != null && "1031".equals(server.lastTrack().get("cid")));
        } finally {
            ApiPaths.courseResources = resources;
        }
    }

    @Test
    public void aLessonFileIsNamedFromItsAddressWhenTheLookupFails() {
        // The expected name is the last path segment of the URL.
        assertEquals("lesson-1011.mp4", ImageUtils.Helpers.getFileNameFromUrl("http://127.0.0.1:1/files/lesson-1011.mp4"));
    }
}
