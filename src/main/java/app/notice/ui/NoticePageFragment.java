/*
 * Builds the notice screen: a ViewPager holding four child fragments and a TabLayout whose tabs
 * follow that pager. initView creates the children in a fixed order and hands them, together with
 * the four titles, to StringTabAdapter on the child fragment manager, then links the tabs to the
 * pager. Every view lookup goes through findViewById, which caches each view by id in viewCache.
 * onDestroyView empties that cache through initData, so a recreated view is looked up afresh.
 */
package app.notice.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.base.BaseFragment;
import app.main.adapter.StringTabAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * A simple [androidx.fragment.app.Fragment] subclass.
 * Use the [NoticePageFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
public final class NoticePageFragment extends BaseFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     */
    public static final Companion companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.notice_page_fragment_layout;
    }

    /*-------------------------------------- 0.1 声明变量 --------------------------------------*/
    /** HashMap */
    public HashMap viewCache;
    /*-------------------------------------- 1.数据&声明变量  --------------------------------------*/
    /** List */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"通知", "评论", "点赞", "奖励"});
    /** Fragments */
    public ArrayList<Fragment> fragments;

    /*-------------------------------------- 4.View体系 --------------------------------------*/
    /**
     * 构造View
     */
    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // A fresh list is made on every call, so a rebuilt view gets new child fragments instead
        // of adding to an old list. The children are added in the same order as the four entries
        // of titles, so index n of each list describes the same page.
        this.fragments = new ArrayList<>();
        ArrayList<Fragment> arrayList = this.fragments;
        if (arrayList != null) {
            arrayList.add(NoticeChildFragment.companion.newInstance(null));
        }
        ArrayList<Fragment> arrayList2 = this.fragments;
        if (arrayList2 != null) {
            arrayList2.add(CommentFragment.companion.newInstance(null));
        }
        ArrayList<Fragment> arrayList3 = this.fragments;
        if (arrayList3 != null) {
            arrayList3.add(LikeFragment.companion.newInstance(null));
        }
        ArrayList<Fragment> arrayList4 = this.fragments;
        if (arrayList4 != null) {
            arrayList4.add(RewardFragment.companion.newInstance(null));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        // Keeps up to two pages on each side of the current one alive: from page 0, pages 1 and 2
        // stay created, while page 3 is created only when the user moves closer to it.
        viewPager.setOffscreenPageLimit(2);
        ViewPager viewPager2 = (ViewPager) findViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewpager");
        // Children go through getChildFragmentManager so they are nested in this fragment rather
        // than in the activity. The TabLayout is linked only after this adapter is set, because it
        // builds its tabs from the pager's current adapter and its page titles.
        viewPager2.setAdapter(new StringTabAdapter(getChildFragmentManager(), getActivity(), this.fragments, this.titles));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager((ViewPager) findViewById(R.id.viewpager));

    }

    /**
     * Returns the view with this id under the fragment's root view, caching it by id. For example,
     * the first call for the pager id searches the root view and stores the result, and the later
     * calls in initView read it from the map. If getView() is null, null is returned and nothing
     * is stored.
     */
    public View findViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A stored null counts as a miss, so an id that is absent from the layout is searched
        // again on each call.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
    /*-------------------------------------- 4.View --------------------------------------*/

    /*-------------------------------------- 2.数据体系 --------------------------------------*/

    /** Clears the cached views. */
    @Override
    public void initData() {
        HashMap hashMap = this.viewCache;
        if (hashMap == null) {
            return;
        }
        hashMap.clear();
    }
    /*-------------------------------------- 2.数据体系 --------------------------------------*/

    @Override
    public void onDestroyView() {
        // Clearing after the parent teardown drops views of the destroyed hierarchy, so the next
        // findViewById after the view is recreated reads the new layout.
        super.onDestroyView();
        initData();
    }

    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final NoticePageFragment newInstance() {
            // Unlike the child factories this one takes no argument; it attaches an empty Bundle.
            NoticePageFragment fragment = new NoticePageFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
