package app.base.core.ui.main.callback;

import java.util.HashMap;

/**
 * Requests of the college list page; QkCollegesPrecent answers each through CollegeView.
 */
public interface IQkCollegesPresenter {

    /**
     * Takes the college's numeric id, while the other queries here take string codes or a map.
     */
    void subscribeCollege(int collegeId);

    void queryClassType(String pcode);

    void queryClass(HashMap<String, Object> map);

    void queryUserInfo();

    void queryUserSubscribedCollege(String code);
}
