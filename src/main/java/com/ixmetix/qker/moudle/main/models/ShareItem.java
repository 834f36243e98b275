/*
 * Pairs an int img value with a name string; img holds a number, not an image path or URL.
 */
package com.ixmetix.qker.moudle.main.models;

public final class ShareItem {
    public int img;
    public String name;

    public final int getImg() {
        return img;
    }

    public final String getName() {
        return name;
    }

    public final void setImg(int img) {
        this.img = img;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
