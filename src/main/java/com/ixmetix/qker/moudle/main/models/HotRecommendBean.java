/*
 * Wraps a list of LikeBean rows, and getRows returns the held list itself rather than a copy.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class HotRecommendBean {
    public ArrayList<LikeBean> rows;

    public final ArrayList<LikeBean> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<LikeBean> rows) {
        this.rows = rows;
    }
}
