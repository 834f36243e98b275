package com.ixmetix.qker.views.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetix.qker.models.MyGSYVideoModel;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Plays the parts of an audio/PPT lesson one after another; the slide and the "n/m" position
 * shown beside the player follow the part that plays.
 */
public class MListGSYVideoPlayer extends ListGSYVideoPlayer {

    private ImageView posterView;
    private TextView positionView;
    /**
     * Held so the slide loads through Glide.with(activity), tied to that activity.
     */
    private Activity activity;

    public MListGSYVideoPlayer(Context context) {
        super(context);
    }

    /** Used for the fullscreen copy of the player. */
    public MListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The slide image and position text to keep in step with the part that plays. */
    public void attachViews(ImageView poster, TextView position, Activity activity) {
        this.posterView = poster;
        this.positionView = position;
        this.activity = activity;
    }

    /** Plays when stopped, pauses when playing, plays on when paused. */
    public void togglePlay() {
        clickStartIcon();
    }

    @Override
    public boolean playNext() {
        // The views change only when super moved on. After the last part it returns false and they
        // stay as they are.
        boolean next = super.playNext();
        if (next) {
            showPart();
        }
        return next;
    }

    /** Plays the part before this one; false at the first. */
    public boolean playPrevious() {
        // At the first part nothing changes and playback goes on.
        if (mPlayPosition <= 0) {
            return false;
        }
        // The position goes back before the model is read, so the earlier part is loaded.
        mPlayPosition--;
        GSYVideoModel model = mUriList.get(mPlayPosition);
        // Cleared so the earlier part starts from its beginning, not from a kept seek position.
        mSeekOnStart = 0;
        setUp(model.getUrl(), mCache, model.getTitle());
        startPlayLogic();
        showPart();
        return true;
    }

    private void showPart() {
        if (positionView != null) {
            // Example: the part at index 2 of 5 shows "3/5".
            positionView.setText((mPlayPosition + 1) + "/" + mUriList.size());
        }
        GSYVideoModel model = mUriList.get(mPlayPosition);
        // Only MyGSYVideoModel parts carry a slide. For other models the last slide stays shown.
        if (posterView != null && activity != null && model instanceof MyGSYVideoModel) {
            Glide.with(activity).load(((MyGSYVideoModel) model).getPoster()).into(posterView);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // The fullscreen copy gets the same slide and position views, so they keep following the
        // playing part in fullscreen.
        if (from instanceof MListGSYVideoPlayer && to instanceof MListGSYVideoPlayer) {
            ((MListGSYVideoPlayer) to).attachViews(((MListGSYVideoPlayer) from).posterView,
                    ((MListGSYVideoPlayer) from).positionView, ((MListGSYVideoPlayer) from).activity);
        }
    }
}
