/*
 * Starts SimplePlayer with a file path in the "source1" extra and a title in "title", and checks
 * that the video view took both and began playing. It then enters fullscreen and presses back
 * twice. The first press must only return to portrait while the activity stays alive. Only the
 * second press finishes it.
 */
package com.ixmetix.qker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.ixmetix.qker.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain player of downloaded lessons: plays the given file under its title; back leaves fullscreen first. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    @Test
    public void playsTheFileAndBackLeavesFullscreenFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("source1", "/data/qk/101/lesson-1011.mp4").putExtra("title", "岗位画像");
        SimplePlayer activity = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        // Idling the main looper runs the work the player posted during setup, so the URL, title
        // and playing state are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals("/data/qk/101/lesson-1011.mp4", player.getUrl());
        assertEquals("岗位画像", player.getTitleTextView().getText().toString());
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());

        // The player's own fullscreen button is what requests landscape. The checks read the
        // activity's requested orientation, not an actual rotation.
        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
