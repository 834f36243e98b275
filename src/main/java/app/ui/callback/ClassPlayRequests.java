/*
 * Declares what a lesson player asks for: progress reports, coupons, coupon exchange, group
 * purchase, orders and play resources.
 */
package app.ui.callback;

import android.content.Context;

/**
 * Requests of the lesson players' presenter (ClassPlayPrecent).
 */
public interface ClassPlayRequests {
    void upListenerProgress(Context context, int cid, long st, long et, float ots, float pbs, int pi, int mt);

    /**
     * Same signature as queryYHQ in ClassDetailRequests, as are the next three methods.
     */
    void queryYHQ(Context context, int itemId, String type);

    void exchangeJuan(Context context, String id);

    void launchGroupPurchase(String projectId);

    void createClassOrder(String payItemsJson, String ticketId, String sourceId);

    void getPlayResource(Context context, String id);
}
