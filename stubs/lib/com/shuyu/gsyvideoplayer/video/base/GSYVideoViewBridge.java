// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base): the shared player manager as the video views see it.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public interface GSYVideoViewBridge {

    /** The media player of the current video, null before one is prepared. */
    IPlayerManager getPlayer();

    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    /** A new media player for the source, replacing the current one. */
    void prepare(String url, float speed);

    void releaseMediaPlayer();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    void setSpeedPlaying(float speed, boolean soundTouch);
}
