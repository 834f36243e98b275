/*
 * Holds a list of Seach records, each a flat set of fields for one result with a title, cover,
 * teacher details, type codes and pricing. Rows are null until set and are returned by reference.
 * Seach is a non-static inner class, so each record needs an enclosing SeachBean to be created. No
 * field is checked or derived; every getter returns exactly what the matching setter last stored.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class SeachBean {
    public ArrayList<Seach> rows;

    public final ArrayList<Seach> getRows() {
        return rows;
    }

    public final void setRows(ArrayList<Seach> rows) {
        this.rows = rows;
    }

    /**
     * Field defaults apply when a value was never set: 0 for ints, false for booleans, 0.0 for
     * price and null for Strings and for the boxed originalPrice.
     */
    public final class Seach{
       public int id;
       public String cover;
       public String title;
       public String description;
       public long createTime;
       public boolean free;
       public String subjectType;
       public String secondClassType;
       public int viewCount;
       public boolean visible;
       /**
        * One of two separate type fields; ctype below is a String, and nothing here keeps the two
        * consistent.
        */
       public int coursesType;
       /**
        * Boxed and nullable, while price below is a primitive that defaults to 0.0. A result can
        * therefore carry a price of 0.0 and a null originalPrice at the same time.
        */
       public Double originalPrice;
       public double price;
       public String ctype;
       public String teacherName;
       /**
        * Read through getNode(), not isNode(), following the get prefix used for every boolean in
        * this class.
        */
       public boolean node;
       public String name;
       public String teacherProfile;
       public String teacherAvatar;

        public final String getTeacherAvatar() {
            return teacherAvatar;
        }

        public final void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public final String getTeacherProfile() {
            return teacherProfile;
        }

        public final void setTeacherProfile(String teacherProfile) {
            this.teacherProfile = teacherProfile;
        }

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final boolean getNode() {
            return node;
        }

        public final void setNode(boolean node) {
            this.node = node;
        }

        public final String getTeacherName() {
            return teacherName;
        }

        public final void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public final int getId() {
            return id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final String getCover() {
            return cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final long getCreateTime() {
            return createTime;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final boolean getFree() {
            return free;
        }

        public final void setFree(boolean free) {
            this.free = free;
        }

        public final String getSubjectType() {
            return subjectType;
        }

        public final void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public final String getSecondClassType() {
            return secondClassType;
        }

        public final void setSecondClassType(String secondClassType) {
            this.secondClassType = secondClassType;
        }

        public final int getViewCount() {
            return viewCount;
        }

        public final void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public final boolean getVisible() {
            return visible;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
        }

        public final int getCoursesType() {
            return coursesType;
        }

        public final void setCoursesType(int coursesType) {
            this.coursesType = coursesType;
        }

        /**
         * May return null; unboxing it into a double throws NullPointerException when no value was
         * set.
         */
        public final Double getOriginalPrice() {
            return originalPrice;
        }

        public final void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        /**
         * Never null; returns 0.0 when unset, the same value as a real zero price.
         */
        public final double getPrice() {
            return price;
        }

        public final void setPrice(double price) {
            this.price = price;
        }

        public final String getCtype() {
            return ctype;
        }

        public final void setCtype(String ctype) {
            this.ctype = ctype;
        }

        /**
         * Reads jobTags, which is declared below the accessors. Field order has no effect in Java.
         */
        public final String getJobTags() {
            return jobTags;
        }

        public final void setJobTags(String jobTags) {
            this.jobTags = jobTags;
        }

        public final String getJobLevelTags() {
            return jobLevelTags;
        }

        public final void setJobLevelTags(String jobLevelTags) {
            this.jobLevelTags = jobLevelTags;
        }

        /**
         * Both tag fields are single Strings rather than lists; any splitting into separate tags
         * is left to callers.
         */
        public String jobTags;
       public String jobLevelTags;

   }


}
