/*
 * Second tag-picking screen. It asks TagPagePrecent for the "job_level" tags, shows the tags
 * passed to onTagsSelected as chips in group_station, and tracks the selected labels. When the
 * next button is pressed it saves the selection and opens MainActivity. Setup runs in initData
 * (transition, labels, query) and then onLateInit (click listeners). selectedTags is the state
 * shared between the chip callbacks and onClick, and every view lookup goes through
 * findCachedView's cache.
 */
package com.ixmetix.qker.moudle.tags.activitys;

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

public final class StatioRankTagActivity extends BaseActivity implements TagChips.SelectionListener, View.OnClickListener,
        TagCallback {
    public TagPagePrecent tagPagePrecent;
    /**
     * Map from view id to the View found for it; created lazily and used only by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Labels of the currently selected tags; starts empty and is replaced wholesale by
     * onSelectionChanged.
     */
    public ArrayList<String> selectedTags;

    public StatioRankTagActivity() {
        this.selectedTags = new ArrayList<>();
    }

    @Override
    public void preSetContent() {
        super.preSetContent();
        ActivityHelper.setup(this);
    }

    /**
     * Slides content in from the right over 500 ms, and allows the enter and return transitions to
     * overlap with those of the other activity.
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
        this.selectedTags = list;
    }

    @Override
    public void onTagsSaved() {
    }

    @Override
    public void onTagBeansSelected(ArrayList<TagBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
    }

    /**
     * Registers this activity as the chip selection listener before building the chips, then
     * appends the strings returned by buildChips to the current selection.
     */
    @Override
    public void onTagsSelected(ArrayList<TagBean.Tag> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        TagChips tagChips = TagChips.INSTANCE;
        tagChips.setListener(this);
        ArrayList<String> tags = this.selectedTags;
        tagChips = TagChips.INSTANCE;
        ChipGroup group = (ChipGroup) this.findCachedView(R.id.group_station);
        Intrinsics.checkExpressionValueIsNotNull(group, "group_station");
        tags.addAll(tagChips.buildChips(this, list, group, 4, null));
    }

    /**
     * Dispatches by view id: txt_up finishes with the return transition, txt_jump opens
     * MainActivity without saving, and txt_next saves under "job_level" and then opens
     * MainActivity. A null view or any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }

        if (id != null && id == R.id.txt_up) {
            this.finishAfterTransition();
        } else if (id == null || id != R.id.txt_next) {
            if (id == null || id != R.id.txt_jump) {
                return;
            }

            this.openActivity(MainActivity.class);
        } else {
            // With nothing selected, a toast asks for at least one tag and the method returns, so
            // neither the save nor the navigation happens.
            if (this.selectedTags.size() == 0) {
                ToastUtil.instance.showToast(this, "请选择至少一个标签");
                return;
            } else {
                TagPagePrecent presenter = this.tagPagePrecent;
                if (presenter != null) {
                    // The selected labels are sent as one joined string; the save is skipped
                    // silently if the presenter was never created.
                    presenter.saveTag("job_level", ImageUtils.Helpers.join(this.selectedTags));
                }
            }

            this.openActivity(MainActivity.class);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.chase_your_station_activity;
    }

    /**
     * Uses the same layout as the first tag screen and relabels its title and next button for this
     * step. The presenter receives this activity, which implements TagCallback, and is asked for
     * the "job_level" tags.
     */
    @Override
    public void initData() {
        this.setupWindowTransition();
        TextView title = (TextView) this.findCachedView(R.id.txt_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "txt_title");
        title.setText("选择您的岗位职级");
        TextView next = (TextView) this.findCachedView(R.id.txt_next);
        Intrinsics.checkExpressionValueIsNotNull(next, "txt_next");
        next.setText("完成");
        this.tagPagePrecent = new TagPagePrecent(this);
        TagPagePrecent presenter = this.tagPagePrecent;
        if (presenter != null) {
            presenter.queryStationTag("job_level");
        }

    }

    /**
     * Click listeners are attached here, after super.onLateInit, rather than in initData.
     */
    @Override
    public void onLateInit() {
        super.onLateInit();
        ((TextView) this.findCachedView(R.id.txt_up)).setOnClickListener(this);
        ((TextView) this.findCachedView(R.id.txt_next)).setOnClickListener(this);
        ((TextView) this.findCachedView(R.id.txt_jump)).setOnClickListener(this);
    }

    /**
     * Checks the cache first and falls back to findViewById. A null result is stored too, but
     * because null counts as a miss, an id absent from the layout is searched again on every call.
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
