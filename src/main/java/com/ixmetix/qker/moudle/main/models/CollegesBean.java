package com.ixmetix.qker.moudle.main.models;

/**
 * One college from GET courseCollege: its code (the class type of its courses) and its name (the
 * tab title).
 */
public final class CollegesBean {

    /**
     * Filled from the response; either field stays null if the server leaves it out.
     */
    public String code;
    public String name;

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }
}
