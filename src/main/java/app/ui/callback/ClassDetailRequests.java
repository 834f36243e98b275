/*
 * Declares the calls a course detail screen makes: loading the detail, coupons, access checks,
 * coupon exchange, group buys and their status, orders, collecting, posters and the class list.
 */
package app.ui.callback;

import android.content.Context;

import com.ixmetix.qker.views.LoadingBarView;

/**
 * The requests a course detail presenter answers through ClassDetailView.
 */
public interface ClassDetailRequests {
    /**
     * The only request here that is handed a LoadingBarView.
     */
    void queryClassDetail(Context context, String id, LoadingBarView mLoadingBar);

    void queryYHQ(Context context, int id, String type);

    void checkAccess(Context context, String id);

    void exchangeJuan(Context context, String id);

    void queryPinTuan(int position, Context context, int id, String itemType, int pageNum, int size);

    void queryPinTuanStatus(Context context, String tradeNo);

    void launchGroupPurchase(String projectId);

    void join_LanunchGp(String tradeNo);

    void createClassOrder(String payItemsJson, String ticketId, String sourceId);

    void collect(int id);

    void makePosterPinTuan(Context context, String tradeNo);

    void queryClassList(String id);
}
