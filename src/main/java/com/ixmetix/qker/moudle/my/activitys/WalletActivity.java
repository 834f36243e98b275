/*
 * Runs a wallet screen through BaseActivity's hooks. preSetContent prepares the window and status
 * bar, getLayoutId supplies the layout, and initData inflates a popup view. onLateInit makes this
 * activity the click listener for the back icon, btn_tixian, btn_Income_details and the popup's
 * close_icon. onClick then routes by view id: back finishes, btn_tixian shows the popup view over
 * lout_wallet, close_icon dismisses it, and btn_Income_details opens InComeDetailActivity.
 */
package com.ixmetix.qker.moudle.my.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.base.BaseActivity;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.button.MaterialButton;

import app.course.pay.CoursePayPopup;
import app.course.pay.ActivityHelper;

import java.util.HashMap;

public final class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set on each btn_tixian click from what showCenterPopup returns. It is null before the first
     * click, and a close_icon click then does nothing.
     */
    public PopupWindow popupWindow;
    /**
     * Found inside popupView, not in the activity layout, so findCachedViewById cannot supply it;
     * it stays null if popupView is null.
     */
    public IconfonTextView closeIcon;
    public View popupView;
    public HashMap viewCache;


    @Override
    public void preSetContent() {
        super.preSetContent();
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
    }

    public final void initPopupView() {
        // Inflated once with no parent and reused every time the popup is shown.
        this.popupView = View.inflate(this, R.layout.qk_tixian_popwindow_layout, null);
        View view = this.popupView;
        this.closeIcon = view != null ? (IconfonTextView)view.findViewById(R.id.close_icon) : null;
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // A null view leaves viewId null, which matches none of the branches, so the click is
        // ignored.
        Integer viewId = view != null ? view.getId() : null;
        CoursePayPopup popup;
        LinearLayout walletLayout;
        // True when the id is neither back nor btn_tixian; those two are handled in the else
        // branches below, and every other id is handled here. A btn_Income_details click passes
        // this test and the close_icon test below, then reaches openActivity.
        if ((viewId == null || viewId != R.id.img_back) && (viewId == null || viewId != R.id.btn_tixian)) {
            if (viewId == null || viewId != R.id.close_icon) {
                if (viewId != null && viewId == R.id.btn_Income_details) {
                    this.openActivity(InComeDetailActivity.class);
                }
            } else {
                PopupWindow window = this.popupWindow;
                if (window != null) {
                    window.dismiss();
                }
            }
        } else if (viewId == R.id.img_back) {
            this.finish();
        } else {
            // The returned window replaces any earlier one, so close_icon always dismisses the
            // most recently shown popup.
            popup = CoursePayPopup.INSTANCE;
            walletLayout = (LinearLayout)this.findCachedViewById(R.id.lout_wallet);
            this.popupWindow = popup.showCenterPopup(this, walletLayout, this.popupView);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.qk_wallet_activity;
    }

    @Override
    public void initData() {
        // Inflating here gives closeIcon a value that onLateInit can attach the listener to.
        this.initPopupView();
    }

    @Override
    public void onLateInit() {
        super.onLateInit();
        ((IconfonTextView)this.findCachedViewById(R.id.img_back)).setOnClickListener(this);
        ((MaterialButton)this.findCachedViewById(R.id.btn_tixian)).setOnClickListener(this);
        ((MaterialButton)this.findCachedViewById(R.id.btn_Income_details)).setOnClickListener(this);
        // closeIcon is null if the popup was not inflated first; in that case the listener is
        // skipped.
        TextView icon = this.closeIcon;
        if (icon != null) {
            icon.setOnClickListener(this);
        }

    }
}
