/*
 * Shows a list of images in a full-screen swipeable pager that opens at the image that was tapped.
 * onCreate prepares the window, inflates the layout, installs a fade as the enter transition and
 * then builds the pager. It reads two intent extras: the "imgData" string list, whose pages come
 * from PhotoPagerAdapter, and "clickPosition", the page to start on. A page listener keeps a
 * "current/total" counter in step with swiping.
 */
package com.ixmetix.qker.bigimgs;

import android.os.Bundle;
import android.transition.Fade;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;

import app.course.pay.ActivityHelper;
import ui.photo.PhotoPagerAdapter;

import java.util.ArrayList;

public class BigImgActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TextView tvNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the helper works on the window before the layout is
        // inflated.
        ActivityHelper.initWindow(this);
        setContentView(R.layout.activity_big_img);
        setupEnterTransition();
        initViews();
    }

    public final void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tvNum = findViewById(R.id.tv_num);
        ArrayList imgData = getIntent().getStringArrayListExtra("imgData");

        // Falls back to the first page when no position is passed.
        int clickPosition = getIntent().getIntExtra("clickPosition", 0);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), imgData);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(clickPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs many times during a drag, with position as the left-most visible page; for the
            // third of five images position is 2, so the text reads "3/5".
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page counter shown as "current/total"
                tvNum.setText(String.valueOf(position + 1) + "/" + imgData.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void setupEnterTransition() {
        Fade fade = new Fade();
        // Duration is in milliseconds, so the fade lasts half a second.
        fade.setDuration(500);
        getWindow().setEnterTransition(fade);
    }
}
