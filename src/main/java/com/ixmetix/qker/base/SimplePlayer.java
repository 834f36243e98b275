/*
 * Full-screen video player activity built on GSYVideoPlayer. initData takes the URL from the
 * "source1" extra and the title from "title", then setupPlayer configures the R.id.video_player
 * view and starts playback. The OrientationUtils created in setupPlayer links the fullscreen
 * button to screen rotation. onBackPressed leaves landscape before letting the activity close.
 * Pause, resume and destroy are forwarded to the player, and its resources are released on
 * destroy.
 */
package com.ixmetix.qker.base;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.ixmetix.qker.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;

public final class SimplePlayer extends BaseActivity {
    /**
     * Default address, overwritten in initData by the "source1" extra before setupPlayer reads it.
     */
    public String videoUrl ="http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
    /**
     * Null until setupPlayer runs; the fullscreen click handler and onBackPressed check it before
     * use.
     */
    public OrientationUtils orientationUtils;
    public HashMap viewCache;

    public final OrientationUtils getOrientationUtils() {
        return this.orientationUtils;
    }

    // 缓存 findViewById 的结果
    public View findCachedViewById(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Same lazy cache as MainActivity's getCachedView: a miss calls findViewById and stores
        // the result, and a stored null counts as a miss again on the next call.
        Object o = this.viewCache.get(id);
        if (o == null){
            View view = this.findViewById(id);
            this.viewCache.put(id, view);
            o = view;
        }
        return (View)o;
    }
    /**
     * The title is shown at 12sp with the back button visible, and a centre-cropped default image
     * is set as the thumbnail.
     */
    public final void setupPlayer(String title) {
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).setUp(videoUrl, true, title);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.icon_bananer_default);
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).setThumbImageView(imageView);

        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).getTitleTextView().setVisibility(View.VISIBLE);
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).getTitleTextView().setTextSize(12.0F);
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).getBackButton().setVisibility(View.VISIBLE);                     // 左箭头
        // Created after the player is configured; the fullscreen button below calls its
        // resolveByClick to switch the screen orientation.
        this.orientationUtils = new OrientationUtils(this, (StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player));                       // 屏幕方向 跟随手机 实例
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (SimplePlayer.this.getOrientationUtils() != null) {
                    SimplePlayer.this.getOrientationUtils().resolveByClick();
                }
            }
        });
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).setIsTouchWiget(true);
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Routed through onBackPressed, so the back arrow also leaves landscape first.
                SimplePlayer.this.onBackPressed();
            }
        });
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (this.orientationUtils != null && this.orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, clicking the fullscreen button rotates the screen back instead of
            // closing. Only a back press outside landscape clears the player callbacks and
            // finishes the activity.
            ImageView fullscreenButton = ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).getFullscreenButton();
            if (fullscreenButton != null) {
                fullscreenButton.performClick();
            }
        } else {
            ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).setVideoAllCallBack(null);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super. onDestroy();
        // Releases every GSY player, then the orientation listener if setupPlayer created one.
        GSYVideoManager.releaseAllVideos();
        if (this.orientationUtils != null) {
            this.orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((StandardGSYVideoPlayer)this.findCachedViewById(R.id.video_player)).onVideoResume();

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    public void initData() {
        // Runs from BaseActivity.onCreate after setContentView, so the player view already exists.
        // A missing "source1" extra leaves videoUrl null.
        String source1 = this.getIntent().getStringExtra("source1");
        videoUrl = source1;
        String title = this.getIntent().getStringExtra("title");
        this.setupPlayer(title);
    }
}
