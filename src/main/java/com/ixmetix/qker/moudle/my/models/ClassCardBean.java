/*
 * Plain holder for one class card record: eleven fields, each with a getter and setter that read
 * or write it directly, with no checks or derived values.
 */
package com.ixmetix.qker.moudle.my.models;

public final class ClassCardBean {

    /**
     * cardId, courseVoucherId and id are separate ints; nothing here ties them together.
     */
    public int cardId;
    /**
     * cardName and voucherName are null until set, so readers should allow for that.
     */
    public String cardName;
    public int courseVoucherId;
    /**
     * createTime and expireTime are raw longs with no unit conversion. Both read 0 until set, and
     * nothing checks that expiry comes after creation.
     */
    public long createTime;
    public long expireTime;
    public int id;
    public int owner;
    /**
     * state is a raw int and used is a separate boolean; the class keeps no rule between them.
     */
    public int state;
    public boolean used;
    /**
     * version is stored as given and never incremented here.
     */
    public int version;
    public String voucherName;

    public final int getCardId() {
        return this.cardId;
    }

    public final void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public final String getCardName() {
        return this.cardName;
    }

    public final void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public final int getCourseVoucherId() {
        return this.courseVoucherId;
    }

    public final void setCourseVoucherId(int courseVoucherId) {
        this.courseVoucherId = courseVoucherId;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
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

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final boolean getUsed() {
        return this.used;
    }

    public final void setUsed(boolean used) {
        this.used = used;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final String getVoucherName() {
        return this.voucherName;
    }

    public final void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }
}
