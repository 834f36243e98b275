/*
 * Flat record of one list entry with many public fields, mostly ints, strings and booleans plus
 * two tag lists, each with a plain getter and setter and no logic. It implements Serializable, so
 * a whole object can be written with Java serialization, for example into an Intent extra or a
 * Bundle, and read back with the same field values.
 */
package com.ixmetix.qker.moudle.main.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class's structure; adding,
 * removing or retyping a field changes it, and copies serialized earlier can then no longer be
 * read back.
 */
public final class ClassCListBean implements Serializable{
    public String name;
    /**
     * Plain int, 0 until set, so an unset id can't be told apart from an id of 0.
     */
    public int id;
    public String cover;
    public String poster;
    /**
     * An int type code, while classType and subjectType are strings; the three fields are
     * independent.
     */
    public int coursesType;
    public String coursesLabel;
    public int duration;
    public int position;
    /**
     * A long number, while completeTime and expireDate are kept as strings; nothing converts
     * between them.
     */
    public long createTime;
    /**
     * pptTotal and pptIndex are independent ints, and no bound between them is checked here.
     */
    public int pptTotal;
    public int status;
    public int vnum;
    /**
     * This and the other boolean flags read false until set.
     */
    public boolean vipFree;
    public String url;
    public String classType;
    public boolean finished;
    public String completeTime;
    public int pptIndex;
    public String audioProfile;
    public String audioTitle;
    /**
     * An int kept next to a separate containerType string; nothing here ties the two together.
     */
    public int container;
    public String containerType;
    public String path;
    
    /**
     * For serialization to succeed, each element must itself be Serializable, or writing the
     * object throws NotSerializableException; the same applies to jobLevelTags.
     */
    public ArrayList<LikeBean.JobTags> jobTags;
    public int creator;
    public String title;
    
    /**
     * identity, order and seq are separate ints stored as given; no sorting or ordering is applied
     * here.
     */
    public int identity;
    public String display;
    public int order;
    public String officialName;
    public String creatorName;
    public String expireDate;
    public int seq;
    public String subjectType;
    public boolean visible;

    
    /**
     * Same element type as jobTags but a separate list; the two are never copied or kept in step.
     */
    public ArrayList<LikeBean.JobTags> jobLevelTags;
    public int learnLimit;
    
    /**
     * An int rather than a boolean; its accessors are isDown() and setDown(int).
     */
    public int isDown;
    public boolean completion;
    public boolean free;
    public boolean node;
    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    public Integer days;
    
    
    public final String getDisplay() {
        return this.display;
    }
    
    public final void setDisplay(String display) {
        this.display = display;
    }
    
    public final int getIdentity() {
        return this.identity;
    }
    
    public final void setIdentity(int identity) {
        this.identity = identity;
    }
    
    public final int getOrder() {
        return this.order;
    }
    
    public final void setOrder(int order) {
        this.order = order;
    }
    
    public final String getOfficialName() {
        return this.officialName;
    }
    
    public final void setOfficialName(String officialName) {
        this.officialName = officialName;
    }
    
    public final String getCreatorName() {
        return this.creatorName;
    }
    
    public final void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }
    
    public final String getExpireDate() {
        return this.expireDate;
    }
    
    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
    
    public final int getSeq() {
        return this.seq;
    }
    
    public final void setSeq(int seq) {
        this.seq = seq;
    }
    
    public final String getSubjectType() {
        return this.subjectType;
    }
    
    public final void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
    
    public final boolean getVisible() {
        return this.visible;
    }
    
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    /**
     * Returns the stored list itself, or null if it was never set, so changes made through it
     * affect this object.
     */
    public final ArrayList<LikeBean.JobTags> getJobLevelTags() {
        return this.jobLevelTags;
    }
    
    /**
     * Keeps the reference passed in without copying it.
     */
    public final void setJobLevelTags(ArrayList<LikeBean.JobTags> jobLevelTags) {
        this.jobLevelTags = jobLevelTags;
    }
    
    public final int getLearnLimit() {
        return this.learnLimit;
    }
    
    public final void setLearnLimit(int learnLimit) {
        this.learnLimit = learnLimit;
    }
    
    
    public final boolean getCompletion() {
        return this.completion;
    }
    
    public final void setCompletion(boolean completion) {
        this.completion = completion;
    }
    
    public final boolean getFree() {
        return this.free;
    }
    
    public final void setFree(boolean free) {
        this.free = free;
    }
    
    public final boolean getNode() {
        return this.node;
    }
    
    public final void setNode(boolean node) {
        this.node = node;
    }
    
    /**
     * May return null, so check it before unboxing.
     */
    public final Integer getDays() {
        return this.days;
    }
    
    public final void setDays(Integer days) {
        this.days = days;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final int getId() {
        return this.id;
    }
    
    public final void setId(int id) {
        this.id = id;
    }
    
    public final String getCover() {
        return this.cover;
    }
    
    public final void setCover(String cover) {
        this.cover = cover;
    }
    
    public final String getPoster() {
        return this.poster;
    }
    
    public final void setPoster(String poster) {
        this.poster = poster;
    }
    
    public final int getCoursesType() {
        return this.coursesType;
    }
    
    public final void setCoursesType(int coursesType) {
        this.coursesType = coursesType;
    }
    
    public final String getCoursesLabel() {
        return this.coursesLabel;
    }
    
    public final void setCoursesLabel(String coursesLabel) {
        this.coursesLabel = coursesLabel;
    }
    
    public final int getDuration() {
        return this.duration;
    }
    
    public final void setDuration(int duration) {
        this.duration = duration;
    }
    
    public final int getPosition() {
        return this.position;
    }
    
    public final void setPosition(int position) {
        this.position = position;
    }
    
    public final long getCreateTime() {
        return this.createTime;
    }
    
    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public final int getPptTotal() {
        return this.pptTotal;
    }
    
    public final void setPptTotal(int pptTotal) {
        this.pptTotal = pptTotal;
    }
    
    public final int getStatus() {
        return this.status;
    }
    
    public final void setStatus(int status) {
        this.status = status;
    }
    
    public final int getVnum() {
        return this.vnum;
    }
    
    public final void setVnum(int vnum) {
        this.vnum = vnum;
    }
    
    public final boolean getVipFree() {
        return this.vipFree;
    }
    
    public final void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    public final String getClassType() {
        return this.classType;
    }
    
    public final void setClassType(String classType) {
        this.classType = classType;
    }
    
    public final boolean getFinished() {
        return this.finished;
    }
    
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }
    
    /**
     * Returns the raw string; no date parsing happens here.
     */
    public final String getCompleteTime() {
        return this.completeTime;
    }
    
    public final void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
    
    public final int getPptIndex() {
        return this.pptIndex;
    }
    
    public final void setPptIndex(int pptIndex) {
        this.pptIndex = pptIndex;
    }
    
    public final String getAudioProfile() {
        return this.audioProfile;
    }
    
    public final void setAudioProfile(String audioProfile) {
        this.audioProfile = audioProfile;
    }
    
    public final String getAudioTitle() {
        return this.audioTitle;
    }
    
    public final void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }
    
    public final int getContainer() {
        return this.container;
    }
    
    public final void setContainer(int container) {
        this.container = container;
    }
    
    public final String getContainerType() {
        return this.containerType;
    }
    
    public final void setContainerType(String containerType) {
        this.containerType = containerType;
    }
    
    public final String getPath() {
        return this.path;
    }
    
    public final void setPath(String path) {
        this.path = path;
    }
    
    public final ArrayList<LikeBean.JobTags> getJobTags() {
        return this.jobTags;
    }
    
    public final void setJobTags(ArrayList<LikeBean.JobTags> jobTags) {
        this.jobTags = jobTags;
    }
    
    public final int getCreator() {
        return this.creator;
    }
    
    public final void setCreator(int creator) {
        this.creator = creator;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Despite the is prefix, returns the stored int unchanged, which is 0 until set.
     */
    public final int isDown() {
        return this.isDown;
    }
    
    /**
     * Pairs with isDown(); stores the int as given with no range check.
     */
    public final void setDown(int isDown) {
        this.isDown = isDown;
    }
}
