/*
 * Carries an int groupBuyingOrderId and a needToPay flag as public fields with plain accessors,
 * and they default to 0 and false when never set.
 */
package com.ixmetix.qker.moudle.main.models;

public final class LanunchGroupBean {
    public int groupBuyingOrderId;
    public boolean needToPay;

    public final int getGroupBuyingOrderId() {
        return this.groupBuyingOrderId;
    }

    public final boolean getNeedToPay() {
        return this.needToPay;
    }

    public final void setGroupBuyingOrderId(int groupBuyingOrderId) {
        this.groupBuyingOrderId = groupBuyingOrderId;
    }

    public final void setNeedToPay(boolean needToPay) {
        this.needToPay = needToPay;
    }
}
