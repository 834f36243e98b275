/*
 * Holds one record of counts, strings, prices, flags and two lists of nested JobTags as mutable
 * public state. Each field also has a getter and setter that only read or assign it, so callers
 * may use either route and will see the same value. The tags hang off the two lists, and because
 * JobTags is an inner class, each tag is tied to a LikeBean instance. Nothing here checks or links
 * fields, so any consistency between them is up to whoever fills the bean.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class LikeBean {
    public int classCount;
    public String classHour;
    public String classType;
    public String coursesLabel;
    public int coursesType;
    public String cover;
    /**
     * The time fields are kept as the raw strings assigned, with no parsing, so comparing or
     * sorting by them needs the caller to read the format.
     */
    public String createTime;
    public String creator;
    public int duration;
    /**
     * free and vipFree are independent flags, and nothing here makes one imply the other or ties
     * either one to the price fields.
     */
    public boolean free;
    public int id;
    /**
     * Both tag lists are null until set, and their getters return the held lists themselves, so
     * adding to or removing from the result changes this bean.
     */
    public ArrayList<JobTags> jobLevelTags;
    public ArrayList<JobTags> jobTags;
    public int level;
    public String name;
    public int orderCount;
    /**
     * The prices are boxed Double, so either can be null, and assigning getPrice() or
     * getOriginalPrice() to a double while it is null throws NullPointerException on unboxing.
     */
    public Double originalPrice;
    public Double price;
    public String publishTime;
    public String secondClassType;
    /**
     * status, level and coursesType are bare ints with no range checks, so their setters accept
     * any value, including negatives, and they read 0 when never set.
     */
    public int status;
    public int student;
    public String subjectType;
    public String teacher;
    public String teacherAvatar;
    public String title;
    public String updateTime;
    public int viewCount;
    public boolean vipFree;

    public final int getClassCount() {
        return this.classCount;
    }

    public final String getClassHour() {
        return this.classHour;
    }

    public final String getClassType() {
        return this.classType;
    }

    public final String getCoursesLabel() {
        return this.coursesLabel;
    }

    public final int getCoursesType() {
        return this.coursesType;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getCreator() {
        return this.creator;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final boolean getFree() {
        return this.free;
    }

    public final int getId() {
        return this.id;
    }

    public final ArrayList<JobTags> getJobLevelTags() {
        return this.jobLevelTags;
    }

    public final ArrayList<JobTags> getJobTags() {
        return this.jobTags;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrderCount() {
        return this.orderCount;
    }

    public final Double getOriginalPrice() {
        return this.originalPrice;
    }

    public final Double getPrice() {
        return this.price;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getSecondClassType() {
        return this.secondClassType;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getStudent() {
        return this.student;
    }

    public final String getSubjectType() {
        return this.subjectType;
    }

    public final String getTeacher() {
        return this.teacher;
    }

    public final String getTeacherAvatar() {
        return this.teacherAvatar;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final int getViewCount() {
        return this.viewCount;
    }

    public final boolean getVipFree() {
        return this.vipFree;
    }

    public final void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public final void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    public final void setClassType(String classType) {
        this.classType = classType;
    }

    public final void setCoursesLabel(String coursesLabel) {
        this.coursesLabel = coursesLabel;
    }

    public final void setCoursesType(int coursesType) {
        this.coursesType = coursesType;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setCreator(String creator) {
        this.creator = creator;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setFree(boolean free) {
        this.free = free;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the list reference outright and accepts null, so the previous list is neither
     * merged nor cleared, and a caller still holding it keeps the old contents.
     */
    public final void setJobLevelTags(ArrayList<JobTags> jobLevelTags) {
        this.jobLevelTags = jobLevelTags;
    }

    public final void setJobTags(ArrayList<JobTags> jobTags) {
        this.jobTags = jobTags;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public final void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Accepts null as well as any numeric value, so a later getPrice() may return null even after
     * a value was once stored.
     */
    public final void setPrice(Double price) {
        this.price = price;
    }

    public final void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public final void setSecondClassType(String secondClassType) {
        this.secondClassType = secondClassType;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setStudent(int student) {
        this.student = student;
    }

    public final void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    /**
     * JobTags is a non-static inner class, so outside LikeBean's instance code it must be created
     * through an existing bean, as in bean.new JobTags(), and each tag keeps a hidden reference to
     * that LikeBean.
     */
    public final class JobTags {
        public String code;
        public String codeName;
        public String description;
        /**
         * id and order default to 0 and the strings default to null when unset, so a 0 here cannot
         * be told apart from a missing value.
         */
        public int id;
        public String key;
        /**
         * Nothing here sorts the tag lists by order, so the lists keep whatever sequence they were
         * filled in, and any ordering has to be done by the reader.
         */
        public int order;
        public String type;
        public String typeName;

        public final String getCode() {
            return this.code;
        }

        public final String getCodeName() {
            return this.codeName;
        }

        public final String getDescription() {
            return this.description;
        }

        public final int getId() {
            return this.id;
        }

        public final String getKey() {
            return this.key;
        }

        public final int getOrder() {
            return this.order;
        }

        public final String getType() {
            return this.type;
        }

        public final String getTypeName() {
            return this.typeName;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final void setCodeName(String codeName) {
            this.codeName = codeName;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setOrder(int order) {
            this.order = order;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
