// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener): what the shared player manager tells the view bound to it.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    /** Playback was stopped (another view took the player, or all videos were released). */
    void onCompletion();

    /** Leave the fullscreen window. */
    void onBackFullscreen();
}
