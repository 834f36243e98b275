/*
 * Pairs an int img with a name string as public fields, and the accessors read and assign them
 * with no checks.
 */
package com.ixmetix.qker.moudle.main.models;

public final class FunctionBean {
    public int img;
    public String name;

    public final int getImg() {
        return img;
    }

    public final String getName() {
        return name;
    }

    public final void setImg( int img) {
        this.img = img;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
