/*
 * Holds one record of flags, ids, lecturer fields, price values, room and timing data, and an
 * optional nested LamClass material, all as mutable state. Each field is public and has a getter
 * and setter that only read or assign it, with no checks within a field or across fields. The
 * prices come in mixed forms: originalPrice is a primitive double, while presentPrice and vipPrice
 * are strings, so any arithmetic across them needs parsing first. LamClass is an inner class, so
 * each material instance belongs to some LiveBean.
 */
package com.ixmetix.qker.moudle.main.models;

public final class LiveBean {
    public boolean enable;
    public int fakeData;
    public boolean form;
    public boolean free;
    public int id;
    public String introduction;
    public boolean join;
    public String label;
    public String lecturer;
    public String lecturerAvatar;
    public int lecturerId;
    /**
     * liveAvMaterial stays null until set, so callers of getLiveAvMaterial() must null-check it
     * before reading its fields.
     */
    public LamClass liveAvMaterial;
    /**
     * liveId here is a String, while LamClass.liveId is an int, so matching the two needs a
     * conversion, and a non-numeric string cannot match at all.
     */
    public String liveId;
    public String liveUrl;
    public boolean liveVip;
    public int moduleId;
    public String name;
    /**
     * notify is a plain flag and notifyTime a separate int, and nothing here keeps them
     * consistent, so notifyTime may hold a value while notify is false.
     */
    public boolean notify;
    public int notifyTime;
    /**
     * originalPrice is primitive, so it defaults to 0.0 and can never be null, unlike presentPrice
     * and vipPrice, which are null when unset; a missing original price therefore looks like a
     * price of 0.0.
     */
    public double originalPrice;
    public String presentPrice;
    public String profile;
    public int replayId;
    public String roomId;
    public String roomName;
    /**
     * serialId and sort are plain ints, and no code here orders by them, so they only matter to
     * whoever reads them.
     */
    public int serialId;
    public int sort;
    /**
     * startTime is a long while notifyTime is an int, and the code applies no unit or conversion
     * to either, so callers must agree on what each one holds.
     */
    public long startTime;
    public int status;
    public int studentNum;
    public int type;
    public int viewCount;
    public String vipPrice;
    /**
     * visible and enable are independent flags that both default to false, so a bean whose flags
     * were never set reads as neither enabled nor visible.
     */
    public boolean visible;


    public final boolean getEnable() {
        return this.enable;
    }

    public final int getFakeData() {
        return this.fakeData;
    }

    public final boolean getForm() {
        return this.form;
    }

    public final boolean getFree() {
        return this.free;
    }

    public final int getId() {
        return this.id;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final boolean getJoin() {
        return this.join;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLecturer() {
        return this.lecturer;
    }

    public final String getLecturerAvatar() {
        return this.lecturerAvatar;
    }

    public final int getLecturerId() {
        return this.lecturerId;
    }

    public final LamClass getLiveAvMaterial() {
        return this.liveAvMaterial;
    }

    public final String getLiveId() {
        return this.liveId;
    }

    public final String getLiveUrl() {
        return this.liveUrl;
    }

    public final boolean getLiveVip() {
        return this.liveVip;
    }

    public final int getModuleId() {
        return this.moduleId;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getNotify() {
        return this.notify;
    }

    public final int getNotifyTime() {
        return this.notifyTime;
    }

    public final double getOriginalPrice() {
        return this.originalPrice;
    }

    public final String getPresentPrice() {
        return this.presentPrice;
    }

    public final String getProfile() {
        return this.profile;
    }

    public final int getReplayId() {
        return this.replayId;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final int getSerialId() {
        return this.serialId;
    }

    public final int getSort() {
        return this.sort;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getStudentNum() {
        return this.studentNum;
    }

    public final int getType() {
        return this.type;
    }

    public final int getViewCount() {
        return this.viewCount;
    }

    public final String getVipPrice() {
        return this.vipPrice;
    }

    public final boolean getVisible() {
        return this.visible;
    }


    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setFakeData(int fakeData) {
        this.fakeData = fakeData;
    }

    public final void setForm(boolean form) {
        this.form = form;
    }

    public final void setFree(boolean free) {
        this.free = free;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public final void setJoin(boolean join) {
        this.join = join;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public final void setLecturerAvatar(String lecturerAvatar) {
        this.lecturerAvatar = lecturerAvatar;
    }

    public final void setLecturerId(int lecturerId) {
        this.lecturerId = lecturerId;
    }

    /**
     * Stores the reference as given; the LamClass keeps its own hidden tie to whichever LiveBean
     * created it, which need not be this one.
     */
    public final void setLiveAvMaterial(LamClass liveAvMaterial) {
        this.liveAvMaterial = liveAvMaterial;
    }

    public final void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public final void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public final void setLiveVip(boolean liveVip) {
        this.liveVip = liveVip;
    }

    public final void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNotify(boolean notify) {
        this.notify = notify;
    }

    public final void setNotifyTime(int notifyTime) {
        this.notifyTime = notifyTime;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values, since nothing checks it.
     */
    public final void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * presentPrice and vipPrice take any string, including empty or non-numeric text, because no
     * parsing happens here.
     */
    public final void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public final void setProfile(String profile) {
        this.profile = profile;
    }

    public final void setReplayId(int replayId) {
        this.replayId = replayId;
    }

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public final void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * LamClass is non-static, so outside LiveBean's instance code it is created as live.new
     * LamClass(), and each instance holds a hidden reference to that LiveBean.
     */
    public final class LamClass {
        public String createTime;
        public String fileId;
        public int id;
        /**
         * This liveId is an int, so a material whose liveId was never set reads 0 rather than
         * null.
         */
        public int liveId;
        public String materialType;
        public String originalFileName;
        public int originalSeconds;
        /**
         * size is a long and originalSeconds an int, no unit or scaling is applied to either here,
         * and both read 0 when unset.
         */
        public long size;
        /**
         * url, fileId and the other strings are stored as given with no format checks, and they
         * stay null until set.
         */
        public String url;


        public final String getCreateTime() {
            return this.createTime;
        }

        public final String getFileId() {
            return this.fileId;
        }

        public final int getId() {
            return this.id;
        }

        public final int getLiveId() {
            return this.liveId;
        }

        public final String getMaterialType() {
            return this.materialType;
        }

        public final String getOriginalFileName() {
            return this.originalFileName;
        }

        public final int getOriginalSeconds() {
            return this.originalSeconds;
        }

        public final long getSize() {
            return this.size;
        }

        public final String getUrl() {
            return this.url;
        }


        public final void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public final void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public final void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public final void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public final void setOriginalSeconds(int originalSeconds) {
            this.originalSeconds = originalSeconds;
        }

        public final void setSize(long size) {
            this.size = size;
        }

        /**
         * Accepts null or any text, so getUrl() may return null or an empty string even after a
         * set.
         */
        public final void setUrl(String url) {
            this.url = url;
        }
    }
}
