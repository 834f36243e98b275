/*
 * Shows two lists on one screen: a two-column grid and a vertical side list, each filled with
 * empty placeholder strings and bound to its own adapter. initView creates both item lists and
 * sets each layout manager, then fills and binds the grid first and the side list second. Views
 * come from a per-fragment cache that is cleared when the view is destroyed.
 */
package app.college.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import app.ui.base.BaseFragment;
import app.course.list.OfflineEnrollAdapter;
import app.course.list.OfflineFunctionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class UnderLineClassFragment extends BaseFragment {

    /**
     * The grid items
     */
    public ArrayList<String> gridItems;

    /**
     * The side items
     */
    public ArrayList<String> sideItems;

    /**
     * The grid adapter
     */
    public OfflineFunctionAdapter gridAdapter;

    /**
     * The side adapter
     */
    public OfflineEnrollAdapter sideAdapter;

    /**
     * The view cache
     */
    public HashMap viewCache;

    /**
     * Setup grid
     */
    public final void setupGrid() {
        // Adds three empty entries, so the grid gets three items. gridItems must already exist,
        // which initView ensures before calling this.
        for (int i = 1; i <= 3; i++) {
            if (this.gridItems != null) {
                this.gridItems.add("");
            }
        }

        // requireNonNull throws if the fragment is detached or gridItems was never created.
        FragmentActivity activity = Objects.requireNonNull(this.getActivity());
        ArrayList<String> items = Objects.requireNonNull(this.gridItems);
        this.gridAdapter = new OfflineFunctionAdapter(activity, items);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.r_list);
        recyclerView.setAdapter(this.gridAdapter);
    }

    /**
     * On destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed layout so that a recreated view is looked up again.
        this.initData();
    }

    /**
     * Init view
     * @param view {@link View}
     */
    @Override
    public void initView(View view) {
        // Both lists are recreated on each initView, so a new view starts with exactly three grid
        // entries and two side entries instead of adding to the old ones.
        this.gridItems = new ArrayList<>();
        this.sideItems = new ArrayList<>();
        RecyclerView gridList = (RecyclerView) this.findCachedView(R.id.r_list);
        gridList.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        RecyclerView sideList = (RecyclerView) this.findCachedView(R.id.hd_list);
        sideList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.setupGrid();
        this.setupSideList();
    }

    /**
     * Same cached lookup as in CollegeListFragment: it returns null without a view, and otherwise
     * caches the found view by id.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Clears the view cache
     */
    @Override
    public void initData() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Gets layout id
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.mp_under_the_line_class_fragment_layout;
    }

    /**
     * Setup side list
     */
    public final void setupSideList() {
        // Adds two empty entries for the side list. sideItems must exist first, as initView
        // ensures.
        for (int i = 1; i <= 2; i++) {
            if (this.sideItems != null) {
                this.sideItems.add("");
            }
        }

        FragmentActivity activity = Objects.requireNonNull(this.getActivity());
        ArrayList<String> items = Objects.requireNonNull(this.sideItems);
        this.sideAdapter = new OfflineEnrollAdapter(activity, items);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.hd_list);
        recyclerView.setAdapter(this.sideAdapter);
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public Factory() {
        }

        public final UnderLineClassFragment newInstance(String courseCode) {
            UnderLineClassFragment fragment = new UnderLineClassFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
