/*
 * Tabbed screen with two pages, each a VipSpecialAreafragment built with index 0 or 1 and labelled
 * by the string in titles at the same index. onCreate prepares the window and status bar and
 * inflates the layout. It then wires the pager, the tab strip that mirrors it, and a back button
 * that closes the screen. View lookups go through a small cache owned by each activity.
 */
package com.ixmetix.qker.moudle.main.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.fragments.VipSpecialAreafragment;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.tabs.TabLayout;

import app.main.adapter.StringTabAdapter;
import app.course.pay.ActivityHelper;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class VipSpecialAreaActivity extends FragmentActivity {
    
    /**
     * Matched to fragments by index: entry i labels the page whose fragment was created with
     * newInstance(i).
     */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"免费", "付费"});
    
    public ArrayList<Fragment> fragments;
    public HashMap viewCache;
    
    /**
     * Looks a view up once and reuses it. A null result is stored too, but get cannot tell a
     * stored null from a missing key, so a view that isn't found is searched for again on each
     * call. It must run after setContentView.
     */
    public View findCachedView(int resId) {
        if(this.viewCache == null) {
            this.viewCache=new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(resId));
        if(view==null){
            view = this.findViewById(resId);
            viewCache.put(resId,view);
        }
        return view;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
        this.setContentView(R.layout.qk_vip_special_area_activity);

        this.setupViewPager();
    }
    
    public final void setupViewPager() {
        this.fragments = new ArrayList<Fragment>();
        ArrayList<Fragment> list = this.fragments;
        if(list!=null) {
            list.add(VipSpecialAreafragment.Companion.newInstance(0));
        }
        list = this.fragments;
        if(list!=null) {
            list.add(VipSpecialAreafragment.Companion.newInstance(1));
        }
        ViewPager pager = (ViewPager)this.findCachedView(R.id.viewpager);
        // With a limit of 1 and only two pages, both fragments stay loaded.
        pager.setOffscreenPageLimit(1);
        pager = (ViewPager)this.findCachedView(R.id.viewpager);
        pager.setAdapter(new StringTabAdapter(this.getSupportFragmentManager(), this, this.fragments, this.titles));
        ((TabLayout)this.findCachedView(R.id.tablayout)).setupWithViewPager((ViewPager)this.findCachedView(R.id.viewpager));
        ((IconfonTextView)this.findCachedView(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                VipSpecialAreaActivity.this.finish();
            }
        });
    }
}
