/*
 * Shows a titled screen with two swipeable tabs, each a CourseCouponBillFragment created with
 * index 0 or 1. onCreate prepares the window, inflates the layout, then builds the pages. A
 * StringTabAdapter pairs fragments with titles by position, and the TabLayout follows the
 * ViewPager. View lookups go through a per-activity cache.
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.fragments.CourseCouponBillFragment;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.tabs.TabLayout;

import app.main.adapter.StringTabAdapter;
import app.course.pay.ActivityHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class CourseCouponBillActiviy extends FragmentActivity {

    /**
     * Titles are matched to fragments by index, so this list's order and length must track the
     * fragment list built in initViews.
     */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"待使用", "已过期"});

    public ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
        setContentView(R.layout.qk_coupon_activity);
        // Must run after setContentView. findCachedViewById searches the inflated layout and would
        // otherwise find nothing.
        initViews();
    }

    public final void initViews() {
        TextView txt_title = (TextView) findCachedViewById(R.id.txt_title);
        // Throws with the name "txt_title" if the layout lacks that id, instead of failing later
        // on setText.
        Intrinsics.checkExpressionValueIsNotNull(txt_title, "txt_title");
        txt_title.setText("课程券");

        fragments = new ArrayList<>();
        ArrayList<Fragment> fragmentList = fragments;
        // fragments was assigned just above, so these null checks always pass.
        if (fragmentList != null) {
            // The index argument is the only thing that distinguishes the two pages. Index 0 goes
            // with the first title and index 1 with the second.
            fragmentList.add(CourseCouponBillFragment.Companion.newInstance(null, 0));
        }

        ArrayList<Fragment> fragmentList2 = fragments;
        if (fragmentList2 != null) {
            fragmentList2.add(CourseCouponBillFragment.Companion.newInstance(null, 1));
        }
        ViewPager viewpager = (ViewPager) findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
        // With only two pages, a limit of 1 keeps the other page's fragment alive while either one
        // is shown.
        viewpager.setOffscreenPageLimit(1);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        viewPager.setAdapter(
                new StringTabAdapter(getSupportFragmentManager(), this,
                        fragments, titles));
        TabLayout tablayout = (TabLayout) findCachedViewById(R.id.tablayout);
        // Not null-checked like the other views, so a layout without the tablayout id fails here
        // with NullPointerException.
        tablayout.setupWithViewPager((ViewPager) findCachedViewById(R.id.viewpager));

        IconfonTextView img_back = (IconfonTextView) this.findCachedViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    public HashMap viewCache;

    /**
     * Caches each id's view in a raw HashMap keyed by the boxed int. A null result from
     * findViewById is stored too, so get returns null again and the lookup is repeated on every
     * call. The cache is never cleared, so it is valid only for the content view set in onCreate.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
