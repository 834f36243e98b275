/*
 * Bundles four independent lists, three of LikeBean and one of LiveBean. Each list is null until
 * its setter runs and is returned by reference, so a section that was never filled leaves its
 * getter returning null rather than an empty list. Callers must null-check each one on its own.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class MpGroupBean {
    public ArrayList<LikeBean> recommendModule;
    public ArrayList<LikeBean> newModule;
    public ArrayList<LikeBean> likeModule;
    /**
     * The only list here typed LiveBean rather than LikeBean.
     */
    public ArrayList<LiveBean> liveModule;

    public final ArrayList<LikeBean> getRecommendModule() {
        return recommendModule;
    }

    public final ArrayList<LikeBean> getNewModule() {
        return newModule;
    }

    public final ArrayList<LikeBean> getLikeModule() {
        return likeModule;
    }

    public final ArrayList<LiveBean> getLiveModule() {
        return liveModule;
    }

    public final void setRecommendModule(ArrayList<LikeBean> recommendModule) {
        this.recommendModule = recommendModule;
    }

    public final void setNewModule(ArrayList<LikeBean> newModule) {
        this.newModule = newModule;
    }

    public final void setLikeModule(ArrayList<LikeBean> likeModule) {
        this.likeModule = likeModule;
    }

    public final void setLiveModule(ArrayList<LiveBean> liveModule) {
        this.liveModule = liveModule;
    }

}
