/*
 * Presents the income detail screen as three NoticeFragment tabs built with indexes 0, 1 and 2,
 * titled by position from titles. The flow matches the other tab activities: window and status bar
 * setup, then qk_order_list_activity is inflated, then initViews fills the ViewPager through
 * StringTabAdapter and links the TabLayout. The back button closes the activity. Views come from a
 * lazily created id-to-view cache.
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.tabs.TabLayout;

import app.main.adapter.StringTabAdapter;
import app.mine.fragment.NoticeFragment;
import app.course.pay.ActivityHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class InComeDetailActivity extends FragmentActivity {

    /**
     * Three titles for three pages. Adding a tab means adding both a title here and a fragment in
     * initViews, in the same position.
     */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"全部", "分销收益", "提现收入"});

    public ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
        setContentView(R.layout.qk_order_list_activity);
        // Runs after setContentView so the cached lookups can find views in the inflated layout.
        initViews();
    }

    public final void initViews() {
        TextView txt_title = (TextView) findCachedViewById(R.id.txt_title);
        Intrinsics.checkExpressionValueIsNotNull(txt_title, "txt_title");
        txt_title.setText("收入明细");

        IconfonTextView img_back = (IconfonTextView) this.findCachedViewById(R.id.img_back);
        // This listener is replaced when img_back2 registers a new one at the end of initViews.
        // Both only call finish(), so behaviour is unchanged.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        fragments = new ArrayList<>();
        ArrayList<Fragment> fragmentList = fragments;
        if (fragmentList != null) {
            // The int passed to newInstance selects each page: 0, 1 and 2 line up with the three
            // titles in order.
            fragmentList.add(NoticeFragment.companion.newInstance(null, 0));
        }

        ArrayList<Fragment> fragmentList2 = fragments;
        if (fragmentList2 != null) {
            fragmentList2.add(NoticeFragment.companion.newInstance(null, 1));
        }

        ArrayList<Fragment> fragmentList3 = fragments;
        if (fragmentList3 != null) {
            fragmentList3.add(NoticeFragment.companion.newInstance(null, 2));
        }

        ViewPager viewpager = (ViewPager) findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
        // A limit of 2 with three pages keeps every fragment alive from any position. For example,
        // from page 0, pages 1 and 2 both lie within two steps.
        viewpager.setOffscreenPageLimit(2);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        viewPager.setAdapter(
                new StringTabAdapter(getSupportFragmentManager(), this,
                        fragments, titles));
        TabLayout tablayout = (TabLayout) findCachedViewById(R.id.tablayout);
        // The tabs take their labels from the adapter, which receives titles, so a tab's text is
        // titles.get(position).
        tablayout.setupWithViewPager((ViewPager) findCachedViewById(R.id.viewpager));

        IconfonTextView img_back2 = (IconfonTextView) this.findCachedViewById(R.id.img_back);
        img_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }

    public HashMap viewCache;

    /**
     * A first lookup for an id calls findViewById and stores the result; later calls return the
     * stored view. Null results are stored as well and looked up again each time.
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
