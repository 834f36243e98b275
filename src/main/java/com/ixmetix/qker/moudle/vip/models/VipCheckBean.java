/*
 * Plain data holder for one membership card option: identity and display fields, prices, validity,
 * counters and audit fields, each with a getter and a setter. Unset fields keep Java defaults:
 * null strings, zero numbers and false flags.
 */
package com.ixmetix.qker.moudle.vip.models;

public final class VipCheckBean {
    public String cardType;
    public String code;
    /**
     * createTime and updateTime are longs; their unit is not set by this class.
     */
    public long createTime;
    /**
     * creator and updator are ints, while ipaId is a String.
     */
    public int creator;
    public int id;
    public String ipaId;
    /**
     * isChecks is exposed as isChecks() and setChecks(), while the other booleans use get-prefixed
     * getters such as getRecommend and getVisible.
     */
    public boolean isChecks;
    public String name;
    public int numberOfTimes;
    /**
     * originalPrice and price are separate doubles, set independently of each other.
     */
    public double originalPrice;
    public double price;
    public String profile;
    public boolean recommend;
    /**
     * rightsAndInterests and profile are single Strings, not lists.
     */
    public String rightsAndInterests;
    public int seq;
    public String thumbnail;
    public long updateTime;
    public int updator;
    /**
     * validDays and numberOfTimes are plain ints with no range checks, so a default of 0 cannot be
     * told apart from an explicit 0.
     */
    public int validDays;
    public boolean visible;

    public final String getCardType() {
        return this.cardType;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final int getCreator() {
        return this.creator;
    }

    public final void setCreator(int creator) {
        this.creator = creator;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getIpaId() {
        return this.ipaId;
    }

    public final void setIpaId(String ipaId) {
        this.ipaId = ipaId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getNumberOfTimes() {
        return this.numberOfTimes;
    }

    public final void setNumberOfTimes(int numberOfTimes) {
        this.numberOfTimes = numberOfTimes;
    }

    public final double getOriginalPrice() {
        return this.originalPrice;
    }

    public final void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final String getProfile() {
        return this.profile;
    }

    public final void setProfile(String profile) {
        this.profile = profile;
    }

    public final boolean getRecommend() {
        return this.recommend;
    }

    public final void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public final String getRightsAndInterests() {
        return this.rightsAndInterests;
    }

    public final void setRightsAndInterests(String rightsAndInterests) {
        this.rightsAndInterests = rightsAndInterests;
    }

    public final int getSeq() {
        return this.seq;
    }

    public final void setSeq(int seq) {
        this.seq = seq;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final int getUpdator() {
        return this.updator;
    }

    public final void setUpdator(int updator) {
        this.updator = updator;
    }

    public final int getValidDays() {
        return this.validDays;
    }

    public final void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Same name as the field; Java keeps fields and methods in separate namespaces, so both the
     * isChecks() method and the isChecks field compile.
     */
    public final boolean isChecks() {
        return this.isChecks;
    }

    public final void setChecks(boolean isChecks) {
        this.isChecks = isChecks;
    }
}
