/*
 * Shows the gift-record screen with two tabs, each an LquClassBillFragment built with index 0 or
 * 1. It reuses the qk_coupon_activity layout, so it depends on the same txt_title, viewpager,
 * tablayout and img_back ids. Setup runs in onCreate, then initViews wires the ViewPager,
 * StringTabAdapter and TabLayout. A per-activity map caches view lookups.
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.fragments.LquClassBillFragment;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.tabs.TabLayout;

import app.main.adapter.StringTabAdapter;
import app.course.pay.ActivityHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class LquCalssBillActiviy extends FragmentActivity {

    /**
     * Position i of this list labels the fragment at position i of fragments.
     */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"赠送中", "已赠送"});

    public ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
        setContentView(R.layout.qk_coupon_activity);
        // Needs the layout inflated first, since every view in initViews is found with
        // findCachedViewById.
        initViews();
    }

    public final void initViews() {
        TextView txt_title = (TextView) findCachedViewById(R.id.txt_title);
        Intrinsics.checkExpressionValueIsNotNull(txt_title, "txt_title");
        txt_title.setText("赠送记录");

        fragments = new ArrayList<>();
        ArrayList<Fragment> fragmentList = fragments;
        if (fragmentList != null) {
            // Indexes 0 and 1 are the only difference between the two pages' fragments.
            fragmentList.add(LquClassBillFragment.Companion.newInstance(null, 0));
        }

        ArrayList<Fragment> fragmentList2 = fragments;
        if (fragmentList2 != null) {
            fragmentList2.add(LquClassBillFragment.Companion.newInstance(null, 1));
        }
        ViewPager viewpager = (ViewPager) findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
        // Two pages and a limit of 1 mean neither fragment is torn down when switching tabs.
        viewpager.setOffscreenPageLimit(1);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        viewPager.setAdapter(
                new StringTabAdapter(getSupportFragmentManager(), this,
                        fragments, titles));
        TabLayout tablayout = (TabLayout) findCachedViewById(R.id.tablayout);
        // Unchecked lookup; a missing tablayout id throws NullPointerException here.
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
     * Stores each id's view in a raw HashMap the first time it is found. Null results are kept
     * too, so a missing view is searched for again on every call.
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
