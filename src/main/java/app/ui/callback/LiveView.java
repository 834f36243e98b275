/*
 * Lists what a live screen is told: empty state, form check and join results, live data, order
 * details, the share poster outcome and a room URL to open.
 */
package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.LiveBean;
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean;

/**
 * Callbacks for the live screen.
 */
public interface LiveView {
    void setEmptyState(boolean isEmpty);

    void onFormChecked(boolean filled);

    void showLive(LiveBean data);

    void showOrderDetail(OrderDetailBean data);

    void showSharePoster(String url, boolean success);

    void openLiveRoom(String url);

    void onFormJoined();

    void showEmpty();
}
