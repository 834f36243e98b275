/*
 * Plain holder for one course coupon summary record of fourteen fields, with direct getters and
 * setters and no checks. CourseCouponBill carries lists of these in its rows.
 */
package com.ixmetix.qker.moudle.my.models;

public final class CourseCouponBean {

    /**
     * The count fields are ints that read 0 until set. Nothing checks that they add up; for
     * example, usedTotal and expireCount are not kept within countTotal.
     */
    public int countTotal;
    public int expireCount;
    public int giveCount;
    public int givingCount;
    /**
     * givingName, headImg, receiveName and the id strings are null until set.
     */
    public String givingName;
    public String headImg;
    /**
     * onceGivingCount and onceReceiveCount are stored beside givingCount and receiveCount, with no
     * relation enforced between the pairs.
     */
    public int onceGivingCount;
    public int onceReceiveCount;
    public int receiveCount;
    /**
     * receiveId is a String here, while GiveCourseCouponBean.GiveCc keeps its receiveId as an int,
     * so values cannot be compared directly across the two.
     */
    public String receiveId;
    public String receiveName;
    /**
     * receiveTime is kept as text, with no parsing or format check.
     */
    public String receiveTime;
    public int usedTotal;
    /**
     * voucherId is a String here, as it is in GiveCc.
     */
    public String voucherId;

    public final int getCountTotal() {
        return this.countTotal;
    }

    public final void setCountTotal(int countTotal) {
        this.countTotal = countTotal;
    }

    public final int getExpireCount() {
        return this.expireCount;
    }

    public final void setExpireCount(int expireCount) {
        this.expireCount = expireCount;
    }

    public final int getGiveCount() {
        return this.giveCount;
    }

    public final void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }

    public final int getGivingCount() {
        return this.givingCount;
    }

    public final void setGivingCount(int givingCount) {
        this.givingCount = givingCount;
    }

    public final String getGivingName() {
        return this.givingName;
    }

    public final void setGivingName(String givingName) {
        this.givingName = givingName;
    }

    public final String getHeadImg() {
        return this.headImg;
    }

    public final void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public final int getOnceGivingCount() {
        return this.onceGivingCount;
    }

    public final void setOnceGivingCount(int onceGivingCount) {
        this.onceGivingCount = onceGivingCount;
    }

    public final int getOnceReceiveCount() {
        return this.onceReceiveCount;
    }

    public final void setOnceReceiveCount(int onceReceiveCount) {
        this.onceReceiveCount = onceReceiveCount;
    }

    public final int getReceiveCount() {
        return this.receiveCount;
    }

    public final void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public final String getReceiveId() {
        return this.receiveId;
    }

    public final void setReceiveId(String receiveId) {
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

    public final int getUsedTotal() {
        return this.usedTotal;
    }

    public final void setUsedTotal(int usedTotal) {
        this.usedTotal = usedTotal;
    }

    public final String getVoucherId() {
        return this.voucherId;
    }

    public final void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
