package app.college.ui;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.SecondClassTypeBean;

import java.util.ArrayList;

import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * Vertical tab adapter over SecondClassTypeBean items. The list is the same one setupTabs mutates,
 * so item 0 is "全部".
 */
public final class TabAdapter implements q.rorbin.verticaltablayout.adapter.TabAdapter {

    /**
     * Builds the tab title
     * @param position the position
     * @return the title
     */
    @Override
    public ITabView.TabTitle getTitle(int position) {
        // Tab title in 12 size with the two given colours, followed by the type's name. A missing
        // position throws IndexOutOfBounds.
        ITabView.TabTitle.Builder builder = new ITabView.TabTitle.Builder();
        builder.setTextSize(12);
        builder.setTextColor((int) 4281382267L, (int) 4281742903L);
        builder.setContent(((SecondClassTypeBean) this.list.get(position)).getName());
        return builder.build();
    }

    /**
     * Returns the tab selector drawable
     * @param position the position
     * @return the drawable id
     */
    @Override
    public int getBackground(int position) {
        return R.drawable.tab_select;
    }

    /**
     * Not used
     * @param position the position
     * @return null
     */
    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    /**
     * Not used
     * @param position the position
     * @return null
     */
    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    /**
     * Gets count
     * @return count
     */
    @Override
    public int getCount() {
        // Count includes the "全部" entry that setupTabs inserted.
        return this.list.size();
    }

    /** The list {@link ArrayList} */
    public final ArrayList list;

    public TabAdapter(ArrayList list) {
        super();
        this.list = list;
    }
}
