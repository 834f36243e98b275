/*
 * Lets the user pick interest tags in three chip groups, saves them, and then moves on to
 * StationTagActivity. initData creates the scratch list and the TagPagePrecent presenter, then
 * asks the presenter for tags with queryTag(0, "interest"). The TagBean list comes back through
 * onTagBeansSelected, which builds one ChipGroup per bean and seeds hobbyTags, managerTags and
 * jobTags. While the user taps chips, onSelectionChanged swaps in the new list for the matching
 * group. The next button merges the three lists, saves them as one joined value through saveTag
 * and opens the next screen, while the skip button only finishes.
 */
package com.ixmetix.qker.moudle.tags.activitys;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.base.BaseActivity;
import com.ixmetix.qker.moudle.tags.models.TagBean;
import com.ixmetix.qker.moudle.tags.precents.TagPagePrecent;
import com.google.android.material.chip.ChipGroup;

import app.course.pay.ActivityHelper;
import app.course.pay.ImageUtils;
import app.course.pay.ToastUtil;
import app.tags.chip.TagChips;
import app.tag.listener.TagCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class TagInterestActivity extends BaseActivity implements TagChips.SelectionListener, TagCallback {
    /**
     * Scratch buffer shared by onTagBeansSelected and the next-button handler, created in
     * initData; it is cleared before each reuse, so it never carries a result from one step into
     * the next.
     */
    public ArrayList<String> tempList;
    public TagPagePrecent pagePresenter;
    /**
     * Raw map from boxed view id to View, created lazily on the first findView call.
     */
    public HashMap viewCache;
    /**
     * The three selections start as empty lists, so the addAll calls in onTagBeansSelected and in
     * the next-button merge work before any chip is touched.
     */
    public ArrayList<String> hobbyTags = new ArrayList<>();
    public ArrayList<String> managerTags = new ArrayList<>();
    public ArrayList<String> jobTags = new ArrayList<>();

    @Override
    public void preSetContent() {
        super.preSetContent();
        ActivityHelper.setup(this);
    }

    /**
     * Gives the enter transition a 500 ms Explode and lets both enter and return transitions
     * overlap; initData calls it before the presenter is created.
     */
    public final void setupTransition() {
        Explode explode = new Explode();
        explode.setDuration(500L);
        Window window = this.getWindow();
        window.setAllowEnterTransitionOverlap(true);
        window = this.getWindow();
        window.setAllowReturnTransitionOverlap(true);
        window = this.getWindow();
        window.setEnterTransition(explode);
    }

    // keyCode matches the group index passed to buildChips
    @Override
    public void onSelectionChanged(ArrayList<String> list, int keyCode) {
        // The incoming list reference replaces the old one rather than being copied into it; any
        // other keyCode leaves all three lists unchanged.
        switch (keyCode) {
            case 1 :
                hobbyTags = list;
                break;
            case 2 :
                managerTags = list;
                break;
            case 3 :
                jobTags = list;
                break;
            default :
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chase_your_interest_tag_activity;
    }

    @Override
    public void initData() {
        this.tempList = new ArrayList<String>();
        setupTransition();
        this.pagePresenter = new TagPagePrecent(this);
        if (this.pagePresenter != null) {
            // The query type "interest" matches the type that the next button later passes to
            // saveTag.
            this.pagePresenter.queryTag(0, "interest");
        }
    }

    /**
     * Left empty: the next-button handler navigates right after saveTag instead of waiting for
     * this callback.
     */
    @Override
    public void onTagsSaved() {
    }

    @Override
    public void onLateInit() {
        super.onLateInit();
        ((TextView) this.findView(R.id.txt_jump)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Skipping finishes the screen without saving anything.
                TagInterestActivity.this.finish();
            }
        });

        ((TextView) this.findView(R.id.txt_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // tempList is cleared first so that tags from an earlier press are not saved
                // twice.
                ArrayList<String> selected = TagInterestActivity.this.tempList;
                if (selected != null) {
                    selected.clear();
                }

                // Lists are merged in the fixed order hobby, manager, job, and duplicates are
                // kept: hobby [a, b], manager [] and job [c] give [a, b, c].
                selected = TagInterestActivity.this.tempList;
                if (selected != null) {
                    selected.addAll(TagInterestActivity.this.hobbyTags);
                }

                selected = TagInterestActivity.this.tempList;
                if (selected != null) {
                    selected.addAll(TagInterestActivity.this.managerTags);
                }

                selected = TagInterestActivity.this.tempList;
                if (selected != null) {
                    selected.addAll(TagInterestActivity.this.jobTags);
                }

                selected = TagInterestActivity.this.tempList;
                // An empty merge shows a toast and stays on this screen, so nothing is saved and
                // no activity starts.
                if (selected != null && selected.size() == 0) {
                    ToastUtil.instance.showToast(TagInterestActivity.this, "请选择至少一个标签");
                } else {
                    TagPagePrecent presenter = TagInterestActivity.this.pagePresenter;
                    if (presenter != null) {
                        ImageUtils.Helpers helpers = ImageUtils.Helpers;
                        ArrayList<String> tags = TagInterestActivity.this.tempList;
                        if (tags == null) {
                            throw new NullPointerException();
                        }

                        // All chosen tags go out in one saveTag call, as a single string built by
                        // join.
                        presenter.saveTag("interest", helpers.join(tags));
                    }

                    // Scene-transition options need API 21 (Lollipop); older devices fall back to
                    // openActivity without the animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(TagInterestActivity.this, StationTagActivity.class);
                        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(TagInterestActivity.this).toBundle();
                        startActivity(intent, bundle);
                    } else {
                        openActivity(StationTagActivity.class);
                    }

                }
            }

        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onTagBeansSelected(ArrayList<TagBean> list) {
        // The listener is registered before the chips are built, so selection changes reach
        // onSelectionChanged.
        TagChips.INSTANCE.setListener(this);
        // Precondition: list holds at least three beans, in hobby, manager, workplace order; fewer
        // beans throw IndexOutOfBoundsException, and a bean with null arrays throws
        // NullPointerException.
        if (this.tempList != null) {
            ArrayList<TagBean.Tag> arrays = list.get(0).getArrays();
            if (arrays == null) {
                throw new NullPointerException();
            }
            this.tempList.addAll(TagChips.INSTANCE.buildChips(this, arrays, (ChipGroup) this.findView(R.id.group_hs), 1, (TextView) this.findView(R.id.txt_hr_all)));
        }
        // The strings returned by buildChips become this group's starting selection; tempList must
        // be cleared next, or the following group would also receive these strings.
        this.hobbyTags.addAll(tempList);
        if (this.tempList != null) {
            this.tempList.clear();
        }
        if (this.tempList != null) {
            ArrayList<TagBean.Tag> arrays = list.get(1).getArrays();
            if (arrays == null) {
                throw new NullPointerException();
            }
            this.tempList.addAll(TagChips.INSTANCE.buildChips(this, arrays, (ChipGroup) this.findView(R.id.group_manager), 2, (TextView) this.findView(R.id.txt_gl_all)));
        }

        this.managerTags.addAll(tempList);
        if (this.tempList != null) {
            this.tempList.clear();
        }

        if (this.tempList != null) {
            ArrayList<TagBean.Tag> arrays = list.get(2).getArrays();
            if (arrays == null) {
                throw new NullPointerException();
            }
            this.tempList.addAll(TagChips.INSTANCE.buildChips(this, arrays, (ChipGroup) this.findView(R.id.group_workplace), 3, (TextView) this.findView(R.id.txt_job_all)));
        }

        this.jobTags.addAll(tempList);
        if (this.tempList != null) {
            this.tempList.clear();
        }
    }

    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null lookup result is stored but still reads back as null, so a missing id is searched
        // for again on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Does nothing here; this screen tracks selections through onSelectionChanged instead.
     */
    @Override
    public void onTagsSelected(ArrayList<TagBean.Tag> tagList) {
    }
}
