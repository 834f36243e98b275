package com.ixmetix.qker.models;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

/**
 * One part of an audio/PPT lesson: its sound file and the slide shown while it plays.
 */
public class MyGSYVideoModel extends GSYVideoModel {

    private String poster;

    public MyGSYVideoModel(String url, String title, String poster) {
        super(url, title);
        // The slide's image address, which MListGSYVideoPlayer loads when this part plays.
        this.poster = poster;
    }

    public String getPoster() {
        return poster;
    }
}
