/*
 * Holds one group of live sessions as a three-level tree of plain data. A LiveGroupBean owns a
 * list of LiveListGroupModel modules, each module owns a list of LiveListChildModel entries, and
 * each entry may point to one LiveAvMaterialModel. Every class only stores its public fields and
 * hands them back through getters and setters, with no checks and no copying, so callers share the
 * same list and object references held here. The three nested classes are non-static inner
 * classes, so each instance carries a hidden reference to an enclosing LiveGroupBean and must be
 * built through one, for example group.new LiveListGroupModel().
 */
package com.ixmetix.qker.moudle.main.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so a whole group, with its modules, entries and materials, can be
 * written as one object graph. Each nested class must stay Serializable as well, because writing a
 * group whose module list holds a non-serializable element fails with NotSerializableException.
 */
public final class LiveGroupBean implements Serializable {

    public int id;
    public String name;
    public String profile;
    public String poster;
    /**
     * Plain int that defaults to 0 when never set, so an unset count reads the same as a real
     * count of zero.
     */
    public int viewCount;
    public boolean visible;
    public boolean enable;
    public long createTime;
    /**
     * Has no initializer, so it stays null until setModules runs. getModules() then returns null,
     * and callers must check it before iterating.
     */
    public ArrayList<LiveListGroupModel> modules;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getProfile() {
        return profile;
    }

    public final String getPoster() {
        return poster;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final boolean getVisible() {
        return visible;
    }

    public final boolean getEnable() {
        return enable;
    }

    public final long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing modules through the result
     * changes this bean directly.
     */
    public final ArrayList<LiveListGroupModel> getModules() {
        return modules;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProfile(String profile) {
        this.profile = profile;
    }

    public final void setPoster(String poster) {
        this.poster = poster;
    }

    public final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Keeps the given reference as it is. A null argument clears the modules, and later edits to
     * the caller's list show up here.
     */
    public final void setModules(ArrayList<LiveListGroupModel> modules) {
        this.modules = modules;
    }

    /**
     * One module inside the group: a named bucket of child entries with its own sort and serialId
     * numbers. Each instance is bound to the LiveGroupBean it was created from.
     */
    public final class LiveListGroupModel implements Serializable {
        public int id;
        public String name;
        /**
         * Null until setChildren runs; getChildren() returns this same list, so changes made
         * through it change the module.
         */
        public ArrayList<LiveListChildModel> children;
        /**
         * Defaults to 0, like serialId. Nothing in this class orders children or modules by it, so
         * any ordering is left to the caller.
         */
        public int sort;
        /**
         * Defaults to false until setExpand(true) is called.
         */
        public boolean isExpand;
        public int serialId;

        public final long getCreateTime() {
            return createTime;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Declared after the accessors that use it. Field order has no effect in Java, so
         * getCreateTime() above still reads this field.
         */
        public long createTime;

        /**
         * Uses an is prefix rather than get; it is the only accessor in this file named that way,
         * and its setter is setExpand, not setIsExpand.
         */
        public final boolean isExpand() {
            return isExpand;
        }

        public final void setExpand(boolean expand) {
            isExpand = expand;
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final ArrayList<LiveListChildModel> getChildren() {
            return children;
        }

        public final int getSort() {
            return sort;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setChildren(ArrayList<LiveListChildModel> children) {
            this.children = children;
        }

        public final void setSort(int sort) {
            this.sort = sort;
        }

        public final int getSerialId() {
            return serialId;
        }

        public final void setSerialId(int serialId) {
            this.serialId = serialId;
        }
    }

    /**
     * One entry inside a module, holding display text, lecturer details, timing, pricing and an
     * optional media material. The prices mix types: originalPrice is a primitive double that
     * defaults to 0.0, while presentPrice and vipPrice are boxed Double values that stay null when
     * never set.
     */
    public final class LiveListChildModel implements Serializable {
        public int fakeData;
        public int id;
        public int type;
        public int status;
        public String introduction;
        public String name;
        public boolean join;
        public String profile;
        public String label;
        public String roomName;
        public String roomId;
        public double originalPrice;
        public boolean free;
        public boolean visible;
        public boolean form;
        public boolean liveVip;
        public boolean notify;
        public String lecturer;
        public String lecturerAvatar;
        public long startTime;
        /**
         * Stored separately from whichever module's children list holds this entry, and nothing
         * here keeps the two in step.
         */
        public int moduleId;
        /**
         * Held as a String, while LiveAvMaterialModel.liveId is an int. Comparing the two needs a
         * conversion such as Integer.parseInt, which throws NumberFormatException on text that is
         * not numeric.
         */
        public String liveId;
        public int replayId;
        public int viewCount;
        public String liveUrl;
        public int notifyTime;
        public int studentNum;
        public int lecturerId;
        public boolean enable;
        /**
         * Boxed so it can be null. Unboxing the getter result, as in double p =
         * entry.getPresentPrice(), throws NullPointerException when the price was never set.
         */
        public Double presentPrice;
        /**
         * Follows the same null rule as presentPrice.
         */
        public Double vipPrice;
        public int serialId;
        public int sort;
        /**
         * Null when the entry has no attached material; check it before reading the material's
         * fields.
         */
        public LiveAvMaterialModel liveAvMaterial;

        public final int getFakeData() {
            return fakeData;
        }

        public final void setFakeData(int fakeData) {
            this.fakeData = fakeData;
        }

        public final int getId() {
            return id;
        }

        public final int getType() {
            return type;
        }

        public final int getStatus() {
            return status;
        }

        public final String getIntroduction() {
            return introduction;
        }

        public final String getName() {
            return name;
        }

        public final boolean getJoin() {
            return join;
        }

        public final String getProfile() {
            return profile;
        }

        public final String getLabel() {
            return label;
        }

        public final String getRoomName() {
            return roomName;
        }

        public final String getRoomId() {
            return roomId;
        }

        /**
         * Never null: returns 0.0 when unset, so a zero here cannot be told apart from a missing
         * price.
         */
        public final double getOriginalPrice() {
            return originalPrice;
        }

        public final boolean getFree() {
            return free;
        }

        public final boolean getVisible() {
            return visible;
        }

        public final boolean getForm() {
            return form;
        }

        public final boolean getLiveVip() {
            return liveVip;
        }

        public final boolean getNotify() {
            return notify;
        }

        public final String getLecturer() {
            return lecturer;
        }

        public final String getLecturerAvatar() {
            return lecturerAvatar;
        }

        public final long getStartTime() {
            return startTime;
        }

        public final int getModuleId() {
            return moduleId;
        }

        public final String getLiveId() {
            return liveId;
        }

        public final int getReplayId() {
            return replayId;
        }

        public final int getViewCount() {
            return viewCount;
        }

        public final String getLiveUrl() {
            return liveUrl;
        }

        public final int getNotifyTime() {
            return notifyTime;
        }

        public final int getStudentNum() {
            return studentNum;
        }

        public final int getLecturerId() {
            return lecturerId;
        }

        public final boolean getEnable() {
            return enable;
        }

        /**
         * May return null; see the rule on the field.
         */
        public final Double getPresentPrice() {
            return presentPrice;
        }

        public final Double getVipPrice() {
            return vipPrice;
        }

        /**
         * Returns null when no material was set, so a chained call such as
         * getLiveAvMaterial().getUrl() throws in that case.
         */
        public final LiveAvMaterialModel getLiveAvMaterial() {
            return liveAvMaterial;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setStatus(int status) {
            this.status = status;
        }

        public final void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setJoin(boolean join) {
            this.join = join;
        }

        public final void setProfile(String profile) {
            this.profile = profile;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public final void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public final void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public final void setFree(boolean free) {
            this.free = free;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
        }

        public final void setForm(boolean form) {
            this.form = form;
        }

        public final void setLiveVip(boolean liveVip) {
            this.liveVip = liveVip;
        }

        public final void setNotify(boolean notify) {
            this.notify = notify;
        }

        public final void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public final void setLecturerAvatar(String lecturerAvatar) {
            this.lecturerAvatar = lecturerAvatar;
        }

        public final void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public final void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public final void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public final void setReplayId(int replayId) {
            this.replayId = replayId;
        }

        public final void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public final void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public final void setNotifyTime(int notifyTime) {
            this.notifyTime = notifyTime;
        }

        public final void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public final void setLecturerId(int lecturerId) {
            this.lecturerId = lecturerId;
        }

        public final void setEnable(boolean enable) {
            this.enable = enable;
        }

        public final void setPresentPrice(Double presentPrice) {
            this.presentPrice = presentPrice;
        }

        public final void setVipPrice(Double vipPrice) {
            this.vipPrice = vipPrice;
        }

        /**
         * Stores the reference as it is, so later changes to the passed material show up through
         * this entry.
         */
        public final void setLiveAvMaterial(LiveAvMaterialModel liveAvMaterial) {
            this.liveAvMaterial = liveAvMaterial;
        }

        public final int getSerialId() {
            return serialId;
        }

        public final void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public final int getSort() {
            return sort;
        }

        public final void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Describes one media file attached to an entry. Its originalSeconds and size are boxed
     * Integer and Long and may be null, while liveId, id and createTime are primitives that read
     * as 0 when absent.
     */
    public final class LiveAvMaterialModel implements Serializable {

        public int liveId;
        public int id;
        public String originalFileName;
        /**
         * Null when no duration was supplied; unboxing it, for example to add it to an int total,
         * throws NullPointerException.
         */
        public Integer originalSeconds;
        public String materialType;
        public Long size;
        public long createTime;
        public String fileId;
        public String url;

        public final int getLiveId() {
            return liveId;
        }

        public final int getId() {
            return id;
        }

        public final String getOriginalFileName() {
            return originalFileName;
        }

        /**
         * Can return null, so test it before calling intValue() or using it in arithmetic.
         */
        public final Integer getOriginalSeconds() {
            return originalSeconds;
        }

        public final String getMaterialType() {
            return materialType;
        }

        /**
         * Can return null in the same way as getOriginalSeconds().
         */
        public final Long getSize() {
            return size;
        }

        public final long getCreateTime() {
            return createTime;
        }

        public final String getFileId() {
            return fileId;
        }

        public final String getUrl() {
            return url;
        }

        public final void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public final void setOriginalSeconds(Integer originalSeconds) {
            this.originalSeconds = originalSeconds;
        }

        public final void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public final void setSize(Long size) {
            this.size = size;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }

}
