/*
 * Shows order lists as a row of swipeable tabs, one list fragment per order type. The constructor
 * fills two parallel lists of tab labels and type codes. setupViews builds one
 * AllOrderListFragment per index from them, hands the fragments and labels to a StringTabAdapter
 * on the ViewPager, and binds the TabLayout to that pager. onCreate must set the layout before
 * calling setupViews, because every view is fetched by id through findCachedViewById. The back
 * icon closes the screen.
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.fragments.AllOrderListFragment;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.tabs.TabLayout;

import app.main.adapter.StringTabAdapter;
import app.course.pay.ActivityHelper;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyOrderActivity extends FragmentActivity {

    /**
     * Maps a view id to the View found for it; it is created on the first lookup and never
     * cleared.
     */
    public HashMap viewCache;
    public final ArrayList<String> titles;
    // Order type codes sent to each tab's fragment, by the same index as titles
    public final ArrayList<String> typeCodes;
    /**
     * Null until setupViews runs; after that it holds one fragment per tab, in titles order.
     */
    public ArrayList<Fragment> fragments;

    public MyOrderActivity() {
        // Each list has twelve entries. A tab added to one list must be added to the other at the
        // same position, because setupViews reads typeCodes with every titles index and a shorter
        // typeCodes would throw IndexOutOfBoundsException.
        this.titles = CollectionsKt.arrayListOf(new String[]{"全部", "课程", "打赏", "专栏", "促销品", "会员", "活动", "优惠券", "团购", "充值", "研习营", "直播"});
        this.typeCodes = CollectionsKt.arrayListOf(new String[]{"", "COURSE", "REWARD", "COLUMN", "PRODUCT", "VIP", "ACTIVITY", "TICKET", "GROUP_BUY", "IOS_CHARGE", "TRAINING_CAMP", "LIVE"});
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        // A miss calls findViewById and caches the result. A null result is stored too, but get
        // then returns null again, so that id is simply looked up anew on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
        // The layout has to be in place before setupViews, or the id lookups return null and the
        // casts and calls there fail.
        this.setContentView(R.layout.qk_order_list_activity);
        this.setupViews();
    }

    public final void setupViews() {
        this.fragments = new ArrayList();

        for(int index = 0; index < this.titles.size(); ++index) {
            ArrayList<Fragment> fragmentList = this.fragments;
            if (fragmentList != null) {
                AllOrderListFragment.Companion companion = AllOrderListFragment.Companion;
                // Each fragment gets its type code and its tab position; for example, index 1
                // pairs the second title with COURSE.
                AllOrderListFragment fragment = companion.newInstance(this.typeCodes.get(index), index);
                fragmentList.add(fragment);
            }
        }

        ViewPager viewPager = (ViewPager)this.findCachedViewById(R.id.viewpager);
        // Keeps up to three pages on either side of the current one alive, so moving between
        // nearby tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        ViewPager adapterPager = (ViewPager)this.findCachedViewById(R.id.viewpager);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        ArrayList<Fragment> pages = this.fragments;
        // Fragments and titles go in the same order, so tab i shows titles[i] over the list for
        // typeCodes[i]. The TabLayout bound next takes its tabs from this adapter.
        adapterPager.setAdapter(new StringTabAdapter(fragmentManager, this, pages, this.titles));
        ((TabLayout)this.findCachedViewById(R.id.tablayout)).setupWithViewPager((ViewPager)this.findCachedViewById(R.id.viewpager));
        ((IconfonTextView)this.findCachedViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MyOrderActivity.this.finish();
            }
        });
    }
}
