package com.ixmetix.qker.views.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Lesson video player that turns to landscape for its fullscreen window.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    /** Used for the fullscreen copy of the player. */
    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        // Used when the player is declared in a layout.
        super(context, attrs);
    }

    /** Starts the source set up by the option builder. */
    public void startPlay() {
        startPlayLogic();
    }
}
