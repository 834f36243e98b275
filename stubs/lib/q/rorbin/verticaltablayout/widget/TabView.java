// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): one tab, a title that takes its selected or normal colour.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout implements Checkable, ITabView {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private final TextView titleView;
    private TabTitle title;
    private TabIcon icon;
    private TabBadge badge;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setTitle(new TabTitle.Builder().build());
    }

    @Override
    public TabView setTitle(TabTitle title) {
        if (title != null) {
            this.title = title;
        }
        titleView.setText(this.title.getContent());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.getTitleTextSize());
        refreshColor();
        return this;
    }

    @Override
    public TabView setIcon(TabIcon icon) {
        // The icon and badge are only stored here and never shown; only the title text is drawn.
        // The library's QTabView lays out the icon and badge as well.
        this.icon = icon;
        return this;
    }

    @Override
    public TabView setBadge(TabBadge badge) {
        this.badge = badge;
        return this;
    }

    @Override
    public TabView setBackground(int resId) {
        if (resId != 0) {
            setBackgroundResource(resId);
        }
        return this;
    }

    @Override
    public TabTitle getTitle() {
        return title;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        refreshColor();
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    private void refreshColor() {
        titleView.setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
    }
}
