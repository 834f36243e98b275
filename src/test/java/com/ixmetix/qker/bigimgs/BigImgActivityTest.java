/*
 * Starts BigImgActivity with three image URLs in "imgData" and index 1 in "clickPosition". It
 * checks that the pager opens on that index and that its adapter has one page per URL. It also
 * checks that a PhotoFragment for the tapped URL exists with its photo view created. Last, it
 * jumps to the final page and reads the page counter.
 */
package com.ixmetix.qker.bigimgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import ui.photo.PhotoFragment;
import ui.photo.PhotoPagerAdapter;

/** The image viewer opens at the tapped picture, one zoomable page per picture, with an n/total counter. */
@RunWith(RobolectricTestRunner.class)
public class BigImgActivityTest {

    @Test
    public void opensAtTheTappedPictureAndCountsPages() {
        // These URLs are only compared as strings below. The test checks paging and fragment
        // wiring, not loaded pictures.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:9/s0.png", "http://127.0.0.1:9/s1.png",
                "http://127.0.0.1:9/s2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImgActivity.class)
                .putStringArrayListExtra("imgData", urls).putExtra("clickPosition", 1);
        BigImgActivity activity = Robolectric.buildActivity(BigImgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        PhotoPagerAdapter adapter = (PhotoPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        // The fragment is found by its imageUrl field rather than by its place in the fragment
        // manager, whose list order need not match page order.
        PhotoFragment shown = (PhotoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoFragment && urls.get(1).equals(((PhotoFragment) f).imageUrl))
                .findFirst().orElse(null);
        assertTrue(shown != null && shown.photoView != null);

        // Passing false switches without smooth scrolling, so one idle of the main looper is
        // enough for the counter to update. The counter is one-based: index 2 of 3 pages shows as
        // "3/3".
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
    }
}
