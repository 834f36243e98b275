// Stand-in for GSYVideoPlayer's ExoPlayer backend (tv.danmaku.ijk.media.exo2): a plain player that keeps source, position, speed and seek setting, and decodes nothing.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {

    private String url;
    private boolean playing;
    private long position;
    private float speed = 1f;
    private SeekParameters seekParameters;

    @Override
    public void initVideoPlayer(String url) {
        this.url = url;
        position = 0;
        playing = false;
    }

    /** How seeks snap to sync frames. */
    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }

    @Override
    public void start() {
        playing = url != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        position = 0;
    }

    @Override
    public void release() {
        stop();
        url = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        position = Math.max(0, time);
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        // This always returns 0, and the position changes only through seekTo. GSYVideoPlayer's
        // ExoPlayer manager reports the media's real duration and how far playback has got.
        return 0;
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        this.speed = speed;
    }
}
