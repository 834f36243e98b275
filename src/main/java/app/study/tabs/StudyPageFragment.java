/*
 * Hosts the study section as four tabs, each a child fragment, in a ViewPager linked to a
 * TabLayout. initView builds the fragments in the same order as tabTitles, sets a StringTabAdapter
 * on the pager through the child fragment manager, and links the tabs. It may then jump to the
 * download tab, based on the "index" argument that newInstance stores. Views are looked up through
 * findCachedView, whose cache is cleared when the view is destroyed.
 */
package app.study.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.study.fragments.MyClassFragment;
import com.ixmetix.qker.moudle.study.fragments.RecentStudyFragment;
import com.ixmetix.qker.moudle.study.fragments.StudiedFragment;
import com.google.android.material.tabs.TabLayout;

import app.main.adapter.StringTabAdapter;
import app.ui.base.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class StudyPageFragment extends BaseFragment {

    public HashMap viewCache;

    public ArrayList<Fragment> fragments;

    public int startIndex;

    /**
     * Titles line up by index with the fragments added in initView. The download title sits at
     * index 3, which is the tab selectDownloadTab selects.
     */
    public final ArrayList<String> tabTitles = CollectionsKt.arrayListOf("我的课程","最近学习", "已学完", "下载管理");

    public static final Companion Companion = new Companion(null);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.initData();
    }

    public View findCachedView(int id) {

        if (viewCache == null) {
            this.viewCache = new HashMap();

        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.study_page_fragment_layout;
    }

    @Override
    public void initData() {
        if (viewCache != null){
            viewCache.clear();
        }

    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments = this.getArguments();
        // A missing bundle gives 0, and a bundle without the key also gives 0 through getInt's
        // default.
        this.startIndex = arguments != null? arguments.getInt("index"): 0;  //传过来的
        this.fragments = new ArrayList<>();
        ArrayList<Fragment> list = this.fragments;
        if (list != null) {
            list.add(MyClassFragment.Companion.newInstance(null));
        }

        list = this.fragments;
        if (list != null) {
            list.add(RecentStudyFragment.Companion.newInstance(null));
        }

        list = this.fragments;
        if (list != null) {
            list.add(StudiedFragment.Companion.newInstance(null));
        }

        list = this.fragments;
        if (list != null) {
            list.add(DownloadListFragment.Companion.newInstance(null));
        }

        ViewPager pager = (ViewPager)this.findCachedView(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "viewpager");
        // With four pages, a limit of 3 keeps every page created whichever one is selected, so no
        // page's view is destroyed while swiping between tabs.
        pager.setOffscreenPageLimit(3);
        pager = (ViewPager)this.findCachedView(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "viewpager");
        pager.setAdapter(new StringTabAdapter(this.getChildFragmentManager(), this.getActivity(), fragments, tabTitles));
        //通过TabLayout的ViewPager （）里面来实现与ViewPager的联动
        ((TabLayout)this.findCachedView(R.id.tablayout)).setupWithViewPager(((ViewPager)this.findCachedView(R.id.viewpager)));
        // An index of 1 means the download tab, which is at tab position 3. Any other value leaves
        // the pager's first page selected.
        if (this.startIndex == 1)
            selectDownloadTab();
    }

    /**
     * Must run after setupWithViewPager has created the tabs. getTabAt returns null when fewer
     * than four tabs exist, and the call then does nothing.
     */
    public final void selectDownloadTab(){
        TabLayout.Tab tab = ((TabLayout)this.findCachedView(R.id.tablayout)).getTabAt(3);
        if (tab != null)
            tab.select();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final StudyPageFragment newInstance(int index) {
            StudyPageFragment fragment = new StudyPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
