/*
 * Carries a list of records in rows. Each record is a LatelyClass holding course, serial,
 * slide-position, timing and user fields behind plain getters and setters. Nothing here computes
 * or checks values; the classes only move data between whatever fills them and whatever reads
 * them.
 */
package com.ixmetix.qker.moudle.study.models;

import java.util.ArrayList;

public final class LatelyBean {
    /**
     * Null until set; getRows returns it as is, so callers must handle a null list.
     */
    public ArrayList<LatelyClass> rows;

    public final ArrayList<LatelyClass> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<LatelyClass> rows) {
        this.rows = rows;
    }

    /**
     * LatelyClass is a non-static inner class, so each instance is tied to an enclosing LatelyBean
     * and can't be created with a plain new LatelyClass() outside one.
     */
    public final class LatelyClass {
        public String avatar;
        public int coursesId;
        public int coursesType;
        /**
         * createTime is held as a String while updateTime is a long; nothing here converts between
         * them.
         */
        public String createTime;
        /**
         * duration and pptTotal are boxed and may be null, unlike the primitive seconds and
         * pptIndex, which default to 0.0 and 0. Unboxing them without a null check throws a
         * NullPointerException.
         */
        public Double duration;
        public boolean finished;
        public int id;
        public String name;
        public String poster;
        public int pptIndex;
        public Integer pptTotal;
        public double seconds;
        public int serialId;
        public String serialName;
        public String subjectType;
        public String title;
        public long updateTime;
        public int userId;
        public int version;

        /**
         * The accessors read and write the fields directly, with no validation, so any value
         * passes through unchanged, including null for the object-typed fields.
         */
        public final String getAvatar() {
            return this.avatar;
        }

        public final int getCoursesId() {
            return this.coursesId;
        }

        public final int getCoursesType() {
            return this.coursesType;
        }

        public final String getCreateTime() {
            return this.createTime;
        }

        public final Double getDuration() {
            return this.duration;
        }

        public final boolean getFinished() {
            return this.finished;
        }

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPoster() {
            return this.poster;
        }

        public final int getPptIndex() {
            return this.pptIndex;
        }

        public final Integer getPptTotal() {
            return this.pptTotal;
        }

        public final double getSeconds() {
            return this.seconds;
        }

        public final int getSerialId() {
            return this.serialId;
        }

        public final String getSerialName() {
            return this.serialName;
        }

        public final String getSubjectType() {
            return this.subjectType;
        }

        public final String getTitle() {
            return this.title;
        }

        public final long getUpdateTime() {
            return this.updateTime;
        }

        public final int getUserId() {
            return this.userId;
        }

        public final int getVersion() {
            return this.version;
        }

        public final void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public final void setCoursesId(int coursesId) {
            this.coursesId = coursesId;
        }

        public final void setCoursesType(int coursesType) {
            this.coursesType = coursesType;
        }

        public final void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public final void setDuration(Double duration) {
            this.duration = duration;
        }

        public final void setFinished(boolean finished) {
            this.finished = finished;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setPoster(String poster) {
            this.poster = poster;
        }

        public final void setPptIndex(int pptIndex) {
            this.pptIndex = pptIndex;
        }

        public final void setPptTotal(Integer pptTotal) {
            this.pptTotal = pptTotal;
        }

        public final void setSeconds(double seconds) {
            this.seconds = seconds;
        }

        public final void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public final void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public final void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public final void setUserId(int userId) {
            this.userId = userId;
        }

        public final void setVersion(int version) {
            this.version = version;
        }
    }
}
