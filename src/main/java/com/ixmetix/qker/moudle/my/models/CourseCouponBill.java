/*
 * Wraps a rows list of CourseCouponBean; rows is null until setRows stores a list, which is kept
 * without copying.
 */
package com.ixmetix.qker.moudle.my.models;

import java.util.ArrayList;

public final class CourseCouponBill {

    public ArrayList<CourseCouponBean> rows;

    public final ArrayList<CourseCouponBean> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<CourseCouponBean> rows) {
        this.rows = rows;
    }
}
