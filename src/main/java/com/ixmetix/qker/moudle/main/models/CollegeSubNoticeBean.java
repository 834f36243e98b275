/*
 * Holds one entry's code, id, logo, name, count and two flags as mutable state. Each field is
 * public and also has a get/set pair that reads or assigns it directly, so both routes see the
 * same value and no setter checks its input.
 */
package com.ixmetix.qker.moudle.main.models;

public final class CollegeSubNoticeBean {
    public String code;
    public int id;
    public String logo;
    public String name;
    public int num;
    /**
     * The flags default to false, num and id to 0, and the strings to null, so a value that was
     * never set looks the same as a real false, zero or null.
     */
    public boolean subscribe;
    public boolean visible;

    public final String getCode() {
        return this.code;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNum() {
        return this.num;
    }

    public final boolean getSubscribe() {
        return this.subscribe;
    }

    public final boolean getVisible() {
        return this.visible;
    }


    public final void setCode(String code) {
        this.code = code;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
