package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.CollegeSubNoticeBean;
import com.ixmetix.qker.moudle.main.models.LikeBean;
import com.ixmetix.qker.moudle.main.models.SecondClassTypeBean;

import java.util.ArrayList;

/**
 * Callbacks for the college screen: count, notice, liked items and second-level types.
 */
public interface CollegeView {
    void showCount(int count);

    void showNotice(CollegeSubNoticeBean data);

    void showLikes(ArrayList<LikeBean> list);

    void showTypes(ArrayList<SecondClassTypeBean> list);

    void hideLoading();
}
