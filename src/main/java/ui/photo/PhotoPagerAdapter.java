package ui.photo;

import androidx.fragment.app.Fragment;

import c.l.a.f_2;
import c.l.a.i_2;

import java.util.ArrayList;

/**
 * Pages are built on demand, one fragment per URL.
 */
public class PhotoPagerAdapter extends i_2 {
    public final ArrayList<String> urls;

    public PhotoPagerAdapter(f_2 fm, ArrayList<String> urls) {
        super(fm);
        // The list is held, not copied; changing it changes the page count.
        this.urls = urls;
    }

    @Override
    public int a() {
        return urls.size();
    }

    @Override
    public Fragment c(int i) {
        return PhotoFragment.newInstance(urls.get(i));
    }
}
