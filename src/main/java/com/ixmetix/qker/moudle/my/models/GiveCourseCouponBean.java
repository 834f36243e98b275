/*
 * Holds a rows list of GiveCc records, each a set of twelve fields with direct getters and setters
 * and no checks. rows is null until setRows stores a list, which is kept without copying.
 */
package com.ixmetix.qker.moudle.my.models;

import java.util.ArrayList;

public final class GiveCourseCouponBean {

    public ArrayList<GiveCourseCouponBean.GiveCc> rows;

    public final ArrayList<GiveCourseCouponBean.GiveCc> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<GiveCourseCouponBean.GiveCc> rows) {
        this.rows = rows;
    }

    /**
     * Not static, so each GiveCc carries a reference to a GiveCourseCouponBean and needs one to be
     * created.
     */
    public final class GiveCc {
        public String avatar;
        /**
         * count reads 0 until set and is not range-checked.
         */
        public int count;
        /**
         * expire is a boolean flag stored next to the int state; the class enforces no link
         * between the two.
         */
        public boolean expire;
        public String givingName;
        /**
         * givingTime is a boxed Long, so unlike the primitive fields it can be null. Unboxing a
         * null result of getGivingTime into a long throws NullPointerException.
         */
        public Long givingTime;
        public int id;
        public int owner;
        /**
         * receiveId is an int here but a String in CourseCouponBean.
         */
        public int receiveId;
        public String receiveName;
        /**
         * receiveTime is text while givingTime is a number, so the two cannot be compared without
         * parsing.
         */
        public String receiveTime;
        public int state;
        /**
         * voucherId is a String and is null until set.
         */
        public String voucherId;

        public final String getAvatar() {
            return this.avatar;
        }

        public final void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public final int getCount() {
            return this.count;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final boolean getExpire() {
            return this.expire;
        }

        public final void setExpire(boolean expire) {
            this.expire = expire;
        }

        public final String getGivingName() {
            return this.givingName;
        }

        public final void setGivingName(String givingName) {
            this.givingName = givingName;
        }

        public final Long getGivingTime() {
            return this.givingTime;
        }

        public final void setGivingTime(Long givingTime) {
            this.givingTime = givingTime;
        }

        public final int getId() {
            return this.id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final int getOwner() {
            return this.owner;
        }

        public final void setOwner(int owner) {
            this.owner = owner;
        }

        public final int getReceiveId() {
            return this.receiveId;
        }

        public final void setReceiveId(int receiveId) {
            this.receiveId = receiveId;
        }

        public final String getReceiveName() {
            return this.receiveName;
        }

        public final void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public final String getReceiveTime() {
            return this.receiveTime;
        }

        public final void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public final int getState() {
            return this.state;
        }

        public final void setState(int state) {
            this.state = state;
        }

        public final String getVoucherId() {
            return this.voucherId;
        }

        public final void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }
    }
}
