/*
 * A nickname screen built on BaseActivity's hooks: window and status bar setup, layout
 * qk_modify_nick_name_layout, and a back button. initData does nothing, and onClick handles only
 * img_back, which calls finish().
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.view.View;

import com.ixmetix.qker.R;
import com.ixmetix.qker.base.BaseActivity;
import com.ixmetix.qker.views.IconfonTextView;

import app.course.pay.ActivityHelper;

import java.util.HashMap;

public final class ModifyNickName extends BaseActivity implements View.OnClickListener  {
    @Override
    public void preSetContent() {
        super.preSetContent();
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.qk_modify_nick_name_layout;
    }

    @Override
    public void onLateInit() {
        // The activity itself is the back button's listener, so clicks arrive in onClick below.
        super.onLateInit();
        IconfonTextView  iconfonTextView = (IconfonTextView) findCachedViewById(R.id.img_back);
        iconfonTextView.setOnClickListener(this);
    }

    public HashMap viewCache;

    /**
     * Finds a view once per id and caches it, including null results, in a raw HashMap.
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

    @Override
    public void onClick(View v) {
        // Nothing to handle for a null view. Any id other than img_back falls through the switch
        // and is ignored.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
