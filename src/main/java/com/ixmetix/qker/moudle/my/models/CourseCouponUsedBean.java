/*
 * Holds a rows list of CourseCouponUsed records, each a plain set of ten fields with direct
 * getters and setters and no checks. rows is null until setRows stores a list.
 */
package com.ixmetix.qker.moudle.my.models;

import java.util.ArrayList;

public final class CourseCouponUsedBean {

    public ArrayList<CourseCouponUsedBean.CourseCouponUsed> rows;

    public final ArrayList<CourseCouponUsedBean.CourseCouponUsed> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<CourseCouponUsedBean.CourseCouponUsed> rows) {
        this.rows = rows;
    }

    /**
     * Not static, so each instance holds a reference to an enclosing CourseCouponUsedBean and can
     * only be created through one, as outer.new CourseCouponUsed().
     */
    public final class CourseCouponUsed {

        /**
         * consumeTime is a raw long with no unit conversion and reads 0 until set.
         */
        public long consumeTime;
        public int courseType;
        public String cover;
        public int id;
        /**
         * objectId, objectType and objectName describe one object together, but nothing here keeps
         * them consistent.
         */
        public int objectId;
        public String objectName;
        public int objectType;
        /**
         * quantity is an int with no range check, so 0 or a negative count is stored as given.
         */
        public int quantity;
        /**
         * cover and teacherAvatar are strings that are null until set.
         */
        public String teacherAvatar;
        /**
         * userId is a plain int and defaults to 0, which cannot be told apart from an unset value.
         */
        public int userId;

        public final long getConsumeTime() {
            return this.consumeTime;
        }

        public final void setConsumeTime(long consumeTime) {
            this.consumeTime = consumeTime;
        }

        public final int getCourseType() {
            return this.courseType;
        }

        public final void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public final String getCover() {
            return this.cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final int getId() {
            return this.id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final int getObjectId() {
            return this.objectId;
        }

        public final void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public final String getObjectName() {
            return this.objectName;
        }

        public final void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public final int getObjectType() {
            return this.objectType;
        }

        public final void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public final int getQuantity() {
            return this.quantity;
        }

        public final void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public final String getTeacherAvatar() {
            return this.teacherAvatar;
        }

        public final void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public final int getUserId() {
            return this.userId;
        }

        public final void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
