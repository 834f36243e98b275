/*
 * Receives what a lesson player screen shows: launch-group data, coupons, order details, the
 * player data itself, an empty state and the end of loading.
 */
package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.ClassPlayerBean;
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean;
import com.ixmetix.qker.moudle.main.models.YHJbean;
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean;

public interface PlayerView {
	//开团数据
	void showLaunchGroup(LanunchGroupBean data);

	//优惠券
	void showCoupon(YHJbean list);

	void showOrderDetail(OrderDetailBean data);

	void showPlayer(ClassPlayerBean data);

	void showEmpty();

	void hideLoading();
}
