// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.player): the media player behind the video views.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    /** Takes the source to play. */
    void initVideoPlayer(String url);

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    /** 0 while unknown. */
    long getDuration();

    void setSpeedPlaying(float speed, boolean soundTouch);
}
