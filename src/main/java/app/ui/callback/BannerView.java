/*
 * Callback for a view that is handed group data and banner data to show.
 */
package app.ui.callback;

import com.ixmetix.qker.moudle.main.models.BananerBean;
import com.ixmetix.qker.moudle.main.models.MpGroupBean;

public interface BannerView {
    void showGroup(MpGroupBean data);

    void showBanner(BananerBean data);
}
