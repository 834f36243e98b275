/*
 * Stores one entry with a numeric id, a key, a name, a code, a style code and an int order. It has
 * no behaviour beyond getters and setters. Nothing sorts by order here, so callers must sort a
 * list themselves if they rely on it.
 */
package com.ixmetix.qker.moudle.main.models;

public final class SecondClassTypeBean {

    public int id;
    public String key;
    public String name;
    public String code;
    public String styleCode;
    /**
     * Defaults to 0, so entries that never had an order set all tie at 0.
     */
    public int order;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getStyleCode() {
        return styleCode;
    }

    public final void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }
}
