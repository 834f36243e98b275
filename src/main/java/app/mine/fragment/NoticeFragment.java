/*
 * Sets up a fragment whose layout holds a SwipeRecyclerView and fills it, through an
 * IncomeOrderAdapter, with a list of four empty strings. getLayoutId names the layout; initView
 * gives the list a LinearLayoutManager and then calls setupList to build the data and the adapter.
 * Views are found with findViewCached, which keeps an id-to-view map. initData empties that map,
 * and onDestroyView calls initData, so views from a destroyed view hierarchy are not served again.
 */
package app.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixmetix.qker.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.coupon.adapter.IncomeOrderAdapter;
import app.ui.base.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class NoticeFragment extends BaseFragment {
    public static final Companion companion = new Companion(null);
    public IncomeOrderAdapter adapter;
    public ArrayList<String> notices;
    /**
     * Maps view ids to views found in the current root view; it is created on first lookup and
     * cleared when the view is destroyed.
     */
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The index is stored in the arguments Bundle under "index", so it is still there if the
         * system recreates the fragment.
         */
        public final NoticeFragment newInstance(String title, int index) {
            NoticeFragment noticeFragment = new NoticeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            noticeFragment.setArguments(bundle);
            return noticeFragment;
        }
    }

    // Looks views up once in the fragment's root view and caches them by id
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A miss, or an id cached as null, falls through to a fresh lookup in the root view.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // getView is null before the view exists and after it is destroyed; then null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initData() {
        // Clearing the map drops references to the old views, so the next view hierarchy starts
        // with an empty map.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qk_notice_child_fragment_layout;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // findViewCached searches getView() rather than the view parameter, so this needs the
        // fragment's view to be set already; otherwise the check below throws.
        SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) findViewCached(R.id.notice_list);
        Intrinsics.checkExpressionValueIsNotNull(swipeRecyclerView, "notice_list");
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        setupList();
    }

    public final void setupList() {
        notices = new ArrayList<>();
        // Fills the list with four empty entries
        int i = 1;
        // i runs from 1 to 4 and the loop adds one empty string per pass, leaving four entries.
        if (1 <= 4) {
            while (true) {
                ArrayList<String> arrayList = notices;
                if (arrayList != null) {
                    arrayList.add("");
                }
                if (i == 4) {
                    break;
                }
                i++;
            }
        }
        // If the fragment is not attached, getActivity is null and throwNpe below raises a
        // NullPointerException, so this needs an attached activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            ArrayList<String> arrayList2 = notices;
            if (arrayList2 != null) {
                // The adapter gets the activity as its context and the same list instance that
                // setupList just filled.
                adapter = new IncomeOrderAdapter(activity, arrayList2);
                SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) findViewCached(R.id.notice_list);
                Intrinsics.checkExpressionValueIsNotNull(swipeRecyclerView, "notice_list");
                swipeRecyclerView.setAdapter(adapter);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroyView() {
        // The base view teardown runs first, and then the cache is cleared.
        super.onDestroyView();
        initData();
    }
}
