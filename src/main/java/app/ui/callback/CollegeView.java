package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.CollegeSubNoticeBean;
import com.ixmetix.qker.moudle.main.models.LikeBean;
import com.ixmetix.qker.moudle.main.models.SecondClassTypeBean;

import java.util.ArrayList;

/**
 * Callbacks for the college screen: subscribe state, notice, liked items, second-level types and a subscription that succeeded.
 */
public interface CollegeView {
    void showSubscribeState(int subscribe);

    void showNotice(CollegeSubNoticeBean data);

    void showLikes(ArrayList<LikeBean> list);

    void showTypes(ArrayList<SecondClassTypeBean> list);

    void showSubscribed();
}
