/*
 * Describes one purchasable item with its id, type, name, picture URL, unit price and quantity.
 */
package com.ixmetix.qker.moudle.vip.models;

public final class PayItemBean {

    /**
     * Boxed Integer, so it can be null when no id was set, unlike the primitive price and num.
     */
    public Integer itemId;
    public String itemType;
    public String name;
    public String picUrl;
    public double price;

    /**
     * Quantity starts at 1 rather than 0; setNum accepts any int without checks.
     */
    public int num = 1;

    public final Integer getItemId() {
        return this.itemId;
    }

    public final void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }
}
