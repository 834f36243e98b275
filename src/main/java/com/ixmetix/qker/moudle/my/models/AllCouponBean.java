/*
 * Wraps one list, rows, of YHJbean.Available entries. It is null until setRows stores a list,
 * which is kept without copying.
 */
package com.ixmetix.qker.moudle.my.models;

import com.ixmetix.qker.moudle.main.models.YHJbean;

import java.util.ArrayList;

public final class AllCouponBean {

    public ArrayList<YHJbean.Available> rows;

    public final ArrayList<YHJbean.Available> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<YHJbean.Available> rows) {
        this.rows = rows;
    }
}
