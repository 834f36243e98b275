/*
 * Pages one fragment per college in a ViewPager through FragmentTabAdapter, with each tab titled
 * by the college name.
 */
package app.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.ixmetix.qker.moudle.main.models.CollegesBean;

import java.util.List;

public class CollegeTabAdapter extends FragmentTabAdapter {

    public List<Fragment> fragments;
    public List<CollegesBean> colleges;

    public CollegeTabAdapter(FragmentManager fm, Context con, List<Fragment> fragments, List<CollegesBean> colleges) {
        super(fm);
        this.fragments = fragments;
        this.colleges = colleges;
    }

    @Override
    public int getCount() {
        // The count follows colleges, so fragments is read by the same index and needs at least as
        // many entries.
        return colleges.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return colleges.get(position).getName();
    }
}
