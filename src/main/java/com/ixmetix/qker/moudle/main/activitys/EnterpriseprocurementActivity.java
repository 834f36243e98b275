/*
 * Screen that shows a fixed layout and loads no data; it gives BaseActivity only a layout id and a
 * window setup step.
 */
package com.ixmetix.qker.moudle.main.activitys;

import com.ixmetix.qker.R;
import com.ixmetix.qker.base.BaseActivity;

import app.course.pay.ActivityHelper;

public final class EnterpriseprocurementActivity extends BaseActivity {
    
    @Override
    public void preSetContent() {
        super.preSetContent();
        // Runs after the base class's own pre-content step.
        ActivityHelper.initWindow(this);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.qk_enterproseprocurement_activity;
    }
    
    @Override
    public void initData() {
    }
}
