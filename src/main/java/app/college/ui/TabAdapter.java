package app.college.ui;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.SecondClassTypeBean;

import java.util.ArrayList;

/**
 * Vertical tab adapter over SecondClassTypeBean items. The list is the same one setupTabs mutates,
 * so item 0 is "全部".
 */
public final class TabAdapter implements h.a.b.a.a_2 {

    /**
     * Builds the tab title
     * @param position the position
     * @return the title
     */
    @Override
    public h.a.b.c.a_2.d_2 b(int position) {
        // Tab title in 12 size with the two given colours, followed by the type's name. A missing
        // position throws IndexOutOfBounds.
        h.a.b.c.a_2.d_2.a_3 builder = new h.a.b.c.a_2.d_2.a_3();
        builder.a(12);
        builder.a((int) 4281382267L, (int) 4281742903L);
        builder.a(((SecondClassTypeBean) this.list.get(position)).getName());
        h.a.b.c.a_2.d_2 title = builder.a();
        return title;
    }

    /**
     * Returns the tab selector drawable
     * @param position the position
     * @return the drawable id
     */
    @Override
    public int a(int position) {
        return R.drawable.tab_select;
    }

    /**
     * Not used
     * @param position the position
     * @return null
     */
    @Override
    public h.a.b.c.a_2.c_2 c(int position) {
        return null;
    }

    /**
     * Not used
     * @param position the position
     * @return null
     */
    @Override
    public h.a.b.c.a_2.b_2 d(int position) {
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
