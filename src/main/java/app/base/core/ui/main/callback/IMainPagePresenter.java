package app.base.core.ui.main.callback;

import android.content.Context;

/**
 * Requests of the home page; MainPagePrecent answers each through BannerView.
 */
public interface IMainPagePresenter {

    /**
     * The result arrives through BannerView.getBanner, like that of the group list request.
     */
    void getBanner(Context context);

    /**
     * page selects which page of groups is requested.
     */
    void getGroupList(Context context, int page);
}
