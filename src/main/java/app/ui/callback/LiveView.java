package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.LiveBean;
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean;

/**
 * Callbacks for the live screen; empty state, refresh state and status message are set separately.
 */
public interface LiveView {
    void setEmptyState(boolean isEmpty);

    void setRefreshing(boolean isRefreshing);

    void showLive(LiveBean data);

    void showOrderDetail(OrderDetailBean data);

    /**
     * showRetry decides whether the status offers a retry.
     */
    void showStatus(String message, boolean showRetry);

    void showTitle(String title);

    void hideLoading();

    void showEmpty();
}
