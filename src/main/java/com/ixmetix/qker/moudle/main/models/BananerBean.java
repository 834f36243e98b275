/*
 * Wraps a list of Banner records in rows. Each Banner is a flat set of public fields, mostly
 * strings with some int, long and boolean values, each with a plain getter and setter and no
 * logic. The outer object holds only the list reference.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class BananerBean {
    /**
     * An inner, non-static class: creating a Banner with new needs an enclosing BananerBean
     * (outer.new Banner()), and each Banner keeps a reference to that outer object.
     */
    public final class Banner {
    public int id;
        public String name;
        public String title;
        public String advType;
        /**
         * An int code kept next to a separate onlineStatusName string; nothing here keeps the two
         * in agreement.
         */
        public int onlineStatus;
        public String onlineStatusName;
        /**
         * Reads false until set.
         */
        public boolean outside;
        public String targetUrl;
        public String positionName;
        /**
         * Both code strings are stored exactly as given, with no lookup or validation.
         */
        public String positionCode;
        /**
         * Plain int, 0 until set.
         */
        public int positionIndex;
        public String promiseCode;
        public String imgUrl;
        /**
         * Stored as a long number while startDate and endDate are strings; nothing here converts
         * between them.
         */
        public long createTime;
        public int creator;
        /**
         * Kept as raw text with no parsing or range check, so an end date before the start date is
         * stored as is.
         */
        public String startDate;
        public String endDate;
        public String broadName;
        public String broadCode;
    
        /**
         * Returns the stored int, 0 until set; nothing checks it for uniqueness.
         */
        public final int getId() {
            return this.id;
        }
    
        public final void setId(int id) {
            this.id = id;
        }
    
        public final String getName() {
            return this.name;
        }
    
        public final void setName(String name) {
            this.name = name;
        }
    
        public final String getTitle() {
            return this.title;
        }
    
        public final void setTitle(String title) {
            this.title = title;
        }
    
        public final String getAdvType() {
            return this.advType;
        }
    
        public final void setAdvType(String advType) {
            this.advType = advType;
        }
    
        public final int getOnlineStatus() {
            return this.onlineStatus;
        }
    
        public final void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }
    
        public final String getOnlineStatusName() {
            return this.onlineStatusName;
        }
    
        public final void setOnlineStatusName(String onlineStatusName) {
            this.onlineStatusName = onlineStatusName;
        }
    
        public final boolean getOutside() {
            return this.outside;
        }
    
        public final void setOutside(boolean outside) {
            this.outside = outside;
        }
    
        public final String getTargetUrl() {
            return this.targetUrl;
        }
    
        public final void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    
        public final String getPositionName() {
            return this.positionName;
        }
    
        public final void setPositionName(String positionName) {
            this.positionName = positionName;
        }
    
        public final String getPositionCode() {
            return this.positionCode;
        }
    
        public final void setPositionCode(String positionCode) {
            this.positionCode = positionCode;
        }
    
        public final int getPositionIndex() {
            return this.positionIndex;
        }
    
        public final void setPositionIndex(int positionIndex) {
            this.positionIndex = positionIndex;
        }
    
        public final String getPromiseCode() {
            return this.promiseCode;
        }
    
        public final void setPromiseCode(String promiseCode) {
            this.promiseCode = promiseCode;
        }

    
        public final String getImgUrl() {
            return this.imgUrl;
        }
    
        public final void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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
    
        public final String getStartDate() {
            return this.startDate;
        }
    
        public final void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    
        public final String getEndDate() {
            return this.endDate;
        }
    
        public final void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    
        public final String getBroadName() {
            return this.broadName;
        }
    
        public final void setBroadName(String broadName) {
            this.broadName = broadName;
        }
    
        public final String getBroadCode() {
            return this.broadCode;
        }
    
        public final void setBroadCode(String broadCode) {
            this.broadCode = broadCode;
        }
    
    }
    /**
     * Null until set, so callers must check before iterating.
     */
    public ArrayList<Banner> rows;
    
    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public final ArrayList<Banner> getRows() {
        return this.rows;
    }
    
    /**
     * Replaces the reference; the list passed in is not copied.
     */
    public final void setRows(ArrayList<Banner> rows) {
        this.rows = rows;
    }
}
