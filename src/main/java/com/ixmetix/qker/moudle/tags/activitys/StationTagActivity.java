/*
 * First tag-picking screen. It asks TagPagePrecent for the "job_tag" tags, renders those passed to
 * onTagsSelected as chips, and keeps the selected labels in selectedTags. The next button saves
 * them and moves on to StatioRankTagActivity, while the skip button goes straight to MainActivity.
 * Setup runs in initData (transition, presenter, query) and then onLateInit (click listeners), and
 * view lookups go through findCachedView's cache.
 */
package com.ixmetix.qker.moudle.tags.activitys;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixmetix.qker.MainActivity;
import com.ixmetix.qker.R;
import com.ixmetix.qker.base.BaseActivity;
import com.ixmetix.qker.moudle.tags.models.TagBean;
import com.ixmetix.qker.moudle.tags.precents.TagPagePrecent;
import com.google.android.material.chip.ChipGroup;

import app.tags.chip.TagChips;
import app.tag.listener.TagCallback;
import app.course.pay.ActivityHelper;
import app.course.pay.ImageUtils;
import app.course.pay.ToastUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class StationTagActivity extends BaseActivity implements TagChips.SelectionListener, View.OnClickListener,
        TagCallback {
    public TagPagePrecent tagPagePrecent;
    /**
     * Selected tag labels shared by the chip callbacks and onClick; an empty list blocks the next
     * button.
     */
    public ArrayList<String> selectedTags = new ArrayList<>();
    public HashMap viewCache;

    @Override
    public void preSetContent() {
        super.preSetContent();
        ActivityHelper.setup(this);
    }

    /**
     * Slides content in from the right over 500 ms, and lets the enter and return transitions
     * overlap with the other activity's.
     */
    public final void setupWindowTransition() {
        // Slide in from the right edge
        Slide slide = new Slide(Gravity.RIGHT);
        slide.setDuration(500L);
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setAllowEnterTransitionOverlap(true);
        window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setAllowReturnTransitionOverlap(true);
        window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setEnterTransition(slide);
    }

    @Override
    public void onSelectionChanged(ArrayList<String> list, int keyCode) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // The field is replaced by the listener's list rather than copied, so later additions in
        // onTagsSelected go into that list.
        this.selectedTags = list;
    }

    @Override
    public void onTagsSaved() {
    }

    @Override
    public void onTagBeansSelected(ArrayList<TagBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    @Override
    public void onTagsSelected(ArrayList<TagBean.Tag> list) {
        // This is the same chip-building call as on the rank screen, except that the fourth
        // argument is 0 rather than 4.
        Intrinsics.checkParameterIsNotNull(list, "list");
        TagChips tagChips = TagChips.INSTANCE;
        tagChips.setListener(this);
        ArrayList<String> tags = this.selectedTags;
        tagChips = TagChips.INSTANCE;
        ChipGroup group = (ChipGroup) this.findCachedView(R.id.group_station);
        Intrinsics.checkExpressionValueIsNotNull(group, "group_station");
        tags.addAll(tagChips.buildChips(this, list, group, 0, null));
    }

    /**
     * Dispatches by view id: txt_up finishes with the return transition, txt_next saves and then
     * advances, and txt_jump opens MainActivity without saving. A null view or any other id is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }

        if (id != null && id == R.id.txt_up) {
            this.finishAfterTransition();
        } else if (id != null && id == R.id.txt_next) {
            // An empty selection only shows a toast, so nothing is saved and the screen does not
            // advance.
            if (this.selectedTags.size() == 0) {
                ToastUtil.instance.showToast(this, "请选择至少一个标签");
            } else {
                TagPagePrecent presenter = this.tagPagePrecent;
                if (presenter != null) {
                    // The labels are joined into one string and saved under "job_tag"; if the
                    // presenter is null, the save is skipped but navigation still happens.
                    presenter.saveTag("job_tag", ImageUtils.Helpers.join(this.selectedTags));
                }

                // On API 21 and above, the rank screen starts with a scene-transition bundle so
                // its slide-in enter transition plays; older versions fall back to openActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(this, StatioRankTagActivity.class);
                    this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                } else {
                    this.openActivity(StatioRankTagActivity.class);
                }

            }
        } else if (id != null && id == R.id.txt_jump) {
            this.openActivity(MainActivity.class);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.chase_your_station_activity;
    }

    /**
     * Unlike the rank screen, this leaves the layout's title and button texts as defined. The
     * presenter receives this activity as its TagCallback and is asked for the "job_tag" tags.
     */
    @Override
    public void initData() {
        this.setupWindowTransition();
        this.tagPagePrecent = new TagPagePrecent(this);
        TagPagePrecent presenter = this.tagPagePrecent;
        if (presenter != null) {
            presenter.queryStationTag("job_tag");
        }

    }

    @Override
    public void onLateInit() {
        super.onLateInit();
        ((TextView) this.findCachedView(R.id.txt_jump)).setOnClickListener(this);
        ((TextView) this.findCachedView(R.id.txt_up)).setOnClickListener(this);
        ((TextView) this.findCachedView(R.id.txt_next)).setOnClickListener(this);
    }

    /**
     * Checks the cache first and falls back to findViewById. Because a cached null counts as a
     * miss, an id missing from the layout is searched again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
