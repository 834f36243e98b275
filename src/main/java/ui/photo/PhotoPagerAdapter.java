/*
 * Feeds the pager one PhotoFragment per URL, in list order.
 */
package ui.photo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<String> urls;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        // The list is kept as given, so getCount reflects any later changes made to it.
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; FragmentPagerAdapter only calls this when it has no
        // fragment yet for the position.
        return PhotoFragment.newInstance(urls.get(position));
    }
}
