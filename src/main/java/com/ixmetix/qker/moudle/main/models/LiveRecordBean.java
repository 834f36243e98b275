/*
 * Wraps one list of LiveBean rows, returned by reference and null until set.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class LiveRecordBean {

    public ArrayList<LiveBean> rows;


    public final ArrayList<LiveBean> getRows() {
        return rows;
    }

    public final void setRows(ArrayList<LiveBean> rows) {
        this.rows = rows;
    }
}
