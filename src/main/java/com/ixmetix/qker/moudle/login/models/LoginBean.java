/*
 * Plain holder for the signed-in account's profile and session values, with one public field and a
 * plain getter and setter per property and no other logic. Nothing is checked or derived: setters
 * store what they are given and getters return it unchanged. Until set, String fields and
 * expireTime read as null and number and boolean fields read as 0 or false.
 */
package com.ixmetix.qker.moudle.login.models;

public final class LoginBean {
    public String position;
    /**
     * Primitive int, so an unset uid reads as 0 and can't be told apart from a real 0.
     */
    public int uid;
    /**
     * The only double here, so fractional values are kept.
     */
    public double learnTime;
    public int subscribe;
    public boolean vip;
    public String industryName;
    public String profile;
    public String companyName;
    public String province;
    public String role;
    public String email;
    public String nickname;
    public String scaleName;
    /**
     * Boxed Long, the only nullable number in the class; unboxing it into a long while it is null
     * throws NullPointerException.
     */
    public Long expireTime;
    /**
     * Stored exactly as given; no expiry or format check is made here.
     */
    public String accessToken;
    public int loginTimes;
    public boolean amd;
    public String headImg;
    public String unionId;
    /**
     * Null until set; no format check is applied.
     */
    public String phone;
    public String personalName;
    
    public final String getPhone() {
        return this.phone;
    }
    
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    
    public final String getRole() {
        return this.role;
    }
    
    public final void setRole(String role) {
        this.role = role;
    }
    
    public final String getPersonalName() {
        return this.personalName;
    }
    
    public final void setPersonalName(String personalName) {
        this.personalName = personalName;
    }
    
    public final String getNickname() {
        return this.nickname;
    }
    
    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public final String getEmail() {
        return this.email;
    }
    
    public final void setEmail(String email) {
        this.email = email;
    }
    
    /**
     * Boolean properties in this class use a get prefix rather than is, and getVip follows the
     * same pattern.
     */
    public final boolean getAmd() {
        return this.amd;
    }
    
    public final void setAmd(boolean amd) {
        this.amd = amd;
    }
    
    public final String getPosition() {
        return this.position;
    }
    
    public final void setPosition(String position) {
        this.position = position;
    }
    
    public final String getProvince() {
        return this.province;
    }
    
    public final void setProvince(String province) {
        this.province = province;
    }
    
    public final String getIndustryName() {
        return this.industryName;
    }
    
    public final void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
    
    public final String getScaleName() {
        return this.scaleName;
    }
    
    public final void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }
    
    public final String getCompanyName() {
        return this.companyName;
    }
    
    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    
    /**
     * May return null, so callers that compare it with a long must check for null first.
     */
    public final Long getExpireTime() {
        return this.expireTime;
    }
    
    public final void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }
    
    /**
     * A count kept as a plain int; nothing in this class increments it.
     */
    public final int getLoginTimes() {
        return this.loginTimes;
    }
    
    public final void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }
    
    public final boolean getVip() {
        return this.vip;
    }
    
    public final void setVip(boolean vip) {
        this.vip = vip;
    }
    
    public final int getUid() {
        return this.uid;
    }
    
    public final void setUid(int uid) {
        this.uid = uid;
    }
    
    public final String getUnionId() {
        return this.unionId;
    }
    
    public final void setUnionId(String unionId) {
        this.unionId = unionId;
    }
    
    public final String getHeadImg() {
        return this.headImg;
    }
    
    public final void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    
    public final int getSubscribe() {
        return this.subscribe;
    }
    
    public final void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
    
    public final double getLearnTime() {
        return this.learnTime;
    }
    
    public final void setLearnTime(double learnTime) {
        this.learnTime = learnTime;
    }
    
    /**
     * Returns the token exactly as last set, or null if it was never set.
     */
    public final String getAccessToken() {
        return this.accessToken;
    }
    
    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    public final String getProfile() {
        return this.profile;
    }
    
    public final void setProfile(String profile) {
        this.profile = profile;
    }
}
