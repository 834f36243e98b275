/*
 * Lists what a course detail screen receives: a poster URL, loading state, paged group lists,
 * group and launch data, coupons, order details, the course detail, its class list and a collect
 * acknowledgement.
 */
package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.ClassCListBean;
import com.ixmetix.qker.moudle.main.models.ClassDetailBean;
import com.ixmetix.qker.moudle.main.models.ClassPinTuanBean;
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean;
import com.ixmetix.qker.moudle.main.models.PinTuanBean;
import com.ixmetix.qker.moudle.main.models.YHJbean;
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean;

import java.util.ArrayList;

public interface ClassDetailView {
    void showPoster(String posterUrl);

    /**
     * An explicit on or off switch, while hideLoading below can only turn loading off.
     */
    void setLoading(boolean loading);

    void showGroupList(int totalPage, ArrayList<PinTuanBean.PinTuan> items);

    //拼团列表
    void showClassGroup(ClassPinTuanBean team);

    //开团数据
    void showLaunchGroup(LanunchGroupBean data);

    //优惠券
    void showCoupon(YHJbean list);

    void showOrderDetail(OrderDetailBean data);

    void showClassDetail(ClassDetailBean data);

    void showClassList(ArrayList<ClassCListBean> list);

    /**
     * Called once the server has accepted a collect toggle.
     */
    void showCollectToggled();

    void hideLoading();
}
