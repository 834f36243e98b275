/*
 * Hosts the app's five-tab home screen. A bottom bar of clickable layouts chooses which of five
 * fragments is visible in the R.id.frame container, and the tab icons and labels are recoloured to
 * mark the current one. Each tap goes through onClick: setTabColor resets every tab to grey,
 * setTabSelected highlights one tab, and showTab then shows its fragment. showTab creates each
 * fragment on its first visit and afterwards only hides and shows it. The activity also publishes
 * itself through a static instance and joins Qkapplication's activity list. It listens for a
 * "logout" broadcast that clears the stored account, opens the login screen and finishes every
 * tracked activity.
 */
package com.ixmetix.qker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixmetix.qker.moudle.login.activitys.LoginActivity;
import com.ixmetix.qker.moudle.main.fragments.MainPageFragment;
import com.ixmetix.qker.moudle.my.fragments.MysetFragment;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.ixmetix.qker.views.IconfonTextView;

import app.market.fragment.MarketFragment;
import app.notice.ui.NoticePageFragment;
import app.study.tabs.StudyPageFragment;
import app.course.pay.ActivityHelper;
import app.course.pay.ToastUtil;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class MainActivity extends FragmentActivity implements View.OnClickListener {

        /**
         * Static accessor object; its getActivity returns the same static instance field that
         * getInstance returns.
         */
        public static final MainActivity.MainCompanion companion = new MainActivity.MainCompanion();
        /**
         * Assigned in onCreate, so it holds the most recently created MainActivity and is null
         * before the first one is created.
         */
        public static MainActivity instance;
        public MainActivity.LogoutReceiver logoutReceiver;
        /**
         * Tells showTab(1) which study sub-tab to open. 1 asks for the download sub-tab: it is
         * passed to a new StudyPageFragment or applied to an existing one. selectStudyTab sets 1,
         * and a tap on the study tab sets 0.
         */
        public int studySubTab;
        /**
         * Each of the five tab fragments stays null until showTab first opens its index, and is
         * then kept and reused.
         */
        public MainPageFragment mainPageFragment;
        public StudyPageFragment studyFragment;
        public NoticePageFragment noticeFragment;
        public MarketFragment shopFragment;
        public MysetFragment myFragment;
        /**
         * Maps a boxed view id to the View found for it; created lazily by getCachedView.
         */
        public HashMap viewCache;

        public static final MainActivity getInstance() {
            return instance;
        }

        /**
         * Colours the chosen tab's icon and label. Callers reset all tabs with setTabColor first,
         * so only one tab stays highlighted.
         */
        public final void setTabSelected(IconfonTextView icon, TextView text) {
            icon.setTextColor( Color.parseColor("#48BD8A"));//设置选中颜色
            text.setTextColor( Color.parseColor("#48BD8A"));
        }

        // 缓存 findViewById 的结果
        public View getCachedView(int id) {
            // The map is created on the first lookup rather than with the activity.
            if (viewCache == null){
                viewCache = new HashMap();
            }
            // On a hit the stored view is returned. On a miss findViewById runs and its result is
            // stored. A stored null still reads back as null, so the next call searches again.
            // setContentView must have run before the first call.
            Object o = viewCache.get(id);
            if (o == null){
                View view = findViewById(id);
                viewCache.put(id, view);
                o = view;
            }
            return (View)o;
        }

        /**
         * Applies one colour string to all five tab icons and all five labels; Color.parseColor
         * throws IllegalArgumentException for a string it cannot parse. onClick and selectStudyTab
         * pass #333333 as the unselected colour.
         */
        public final void setTabColor(String color) {
            ((IconfonTextView)this.getCachedView(R.id.txt_main)).setTextColor(Color.parseColor(color));//批量设置未选中颜色
            ((IconfonTextView)this.getCachedView(R.id.txt_study)).setTextColor(Color.parseColor(color));
            ((IconfonTextView)this.getCachedView(R.id.txt_notice)).setTextColor(Color.parseColor(color));
            ((IconfonTextView)this.getCachedView(R.id.main_tx_shop)).setTextColor(Color.parseColor(color));
            ((IconfonTextView)this.getCachedView(R.id.main_txt_my)).setTextColor(Color.parseColor(color));
            ((TextView)this.getCachedView(R.id.txt_main_b)).setTextColor(Color.parseColor(color));
            ((TextView)this.getCachedView(R.id.txt_study_b)).setTextColor(Color.parseColor(color));
            ((TextView)this.getCachedView(R.id.txt_notice_b)).setTextColor(Color.parseColor(color));
            ((TextView)this.getCachedView(R.id.txt_shop_b)).setTextColor(Color.parseColor(color));
            ((TextView)this.getCachedView(R.id.txt_my_b)).setTextColor(Color.parseColor(color));
        }

        /**
         * Runs one fragment transaction. It first hides every fragment created so far, then shows
         * the fragment for idx, or creates it and adds it to R.id.frame on its first visit. Index
         * 0 is the main page, 1 study, 2 notice, 3 shop and 4 the my page; any other idx leaves
         * every tab hidden. Fragments are hidden rather than replaced, so each keeps its state
         * between switches.
         */
        public final void showTab(int idx) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            if (this.mainPageFragment != null) {
                transaction.hide(this.mainPageFragment);
            }

            if (this.studyFragment != null) {
                transaction.hide(this.studyFragment);
            }

            if (this.noticeFragment != null) {
                transaction.hide(this.noticeFragment);
            }

            if (this.shopFragment != null) {
                transaction.hide(this.shopFragment);
            }

            if (this.myFragment != null) {
                transaction.hide(this.myFragment);
            }

            if (idx == 0) {
                if (this.mainPageFragment != null) {
                    transaction.show(this.mainPageFragment);
                } else {
                    this.mainPageFragment = MainPageFragment.FACTORY.newInstance();
                    transaction.add(R.id.frame, this.mainPageFragment);
                }
            } else if (idx == 1) {
                // A new study fragment receives studySubTab as its argument. An existing one is
                // only switched to downloads when studySubTab is 1. Example: selectStudyTab with
                // the fragment already built shows it and calls selectDownloadTab. A bottom-bar
                // tap sets 0 first, so the current sub-tab stays.
                if (this.studyFragment == null) {
                    studyFragment = StudyPageFragment.Companion.newInstance(this.studySubTab);
                    transaction.add(R.id.frame, this.studyFragment);
                } else {
                    transaction.show(this.studyFragment);
                    if (this.studySubTab == 1 && this.studyFragment != null) {
                        this.studyFragment.selectDownloadTab();
                    }
                }
            } else if (idx == 2) {
                if (this.noticeFragment != null) {
                    transaction.show(this.noticeFragment);
                } else {
                    this.noticeFragment = NoticePageFragment.companion.newInstance();
                    transaction.add(R.id.frame, this.noticeFragment);
                }
            } else if (idx == 3) {
                if (this.shopFragment != null) {
                    transaction.show(this.shopFragment);
                } else {
                    this.shopFragment = MarketFragment.Companion.newInstance();
                    transaction.add(R.id.frame, this.shopFragment);
                }
            } else if (idx == 4) {
                if (this.myFragment != null) {
                    transaction.show(this.myFragment);
                } else {
                    this.myFragment = MysetFragment.Companion.newInstance();
                    transaction.add(R.id.frame, this.myFragment);
                }
            }

            // commit schedules the transaction to run later on the main thread, so the fragment
            // changes are not yet applied when showTab returns.
            transaction.commit();
        }

        @Override
        public void onClick(View v) {
            Integer id = null;

            // This reset runs before the null check, so even a click with no view turns every tab
            // grey.
            this.setTabColor("#333333");       //先把所有标签恢复为未选中颜色
            if (v != null) {
                id = v.getId();
            }

            // id stays null only when v is null; the comparisons below unbox it.
            if (id == null) {
                return;
            }

            // Each branch highlights its own icon and label and opens the matching showTab index.
            // A view id outside the five tabs leaves all tabs grey, with the current fragment
            // still shown.
            if (id == R.id.lout_main) {               // 点击第一个
                IconfonTextView icon = (IconfonTextView) this.getCachedView(R.id.txt_main);
                TextView text = (TextView) this.getCachedView(R.id.txt_main_b);
                this.setTabSelected(icon, text);
                this.showTab(0);
            } else if (id == R.id.lout_shop) {                  // 点击第4个
                IconfonTextView icon = (IconfonTextView)this.getCachedView(R.id.main_tx_shop);
                TextView text = (TextView)this.getCachedView(R.id.txt_shop_b);
                this.setTabSelected(icon, text);
                this.showTab(3);
            } else if (id == R.id.rout_notice) {                  // 点击第3个
                IconfonTextView icon = (IconfonTextView)this.getCachedView(R.id.txt_notice);
                TextView text = (TextView)this.getCachedView(R.id.txt_notice_b);
                this.setTabSelected(icon, text);
                this.showTab(2);
            } else if (id == R.id.lout_study) {				// 点击第2个
                Intent intent;
                String action;
                // Reset to 0 so that a plain tap keeps the study fragment's current sub-tab
                // instead of forcing downloads.
                this.studySubTab = 0;
                IconfonTextView icon = (IconfonTextView)this.getCachedView(R.id.txt_study);
                TextView text = (TextView)this.getCachedView(R.id.txt_study_b);
                this.setTabSelected(icon, text);
                this.showTab(1);
                // After the switch, a broadcast with the "downLoad" action is sent to whatever
                // receivers are registered for it.
                intent = new Intent();
                action = "downLoad";
                intent.setAction(action);
                this.sendBroadcast(intent);
            } else if (id == R.id.lout_my) {   // 点击第5个
                Intent intent;
                String action;
                IconfonTextView icon = (IconfonTextView)this.getCachedView(R.id.main_txt_my);
                TextView text = (TextView)this.getCachedView(R.id.txt_my_b);
                this.setTabSelected(icon, text);
                this.showTab(4);
                // Same pattern as the study tab, with the "mypage" action sent after the my page
                // is shown.
                intent = new Intent();
                action = "mypage";
                intent.setAction(action);
                this.sendBroadcast(intent);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The layout is set before initTabs because initTabs finds the tab views through
            // getCachedView.
            super.onCreate(savedInstanceState);
            ActivityHelper.setup(this);//初始化 ActivityHelper
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.setContentView(R.layout.activity_main);
            // Published here so that getInstance and MainCompanion.getActivity return this
            // activity.
            instance = this;
            // Joins the list that finishAll empties, so the logout handling below finishes this
            // activity too.
            Qkapplication.companion.addActivity(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("logout");
            this.logoutReceiver = new MainActivity.LogoutReceiver();
            // RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching this receiver;
            // the registration is undone in onDestroy.
            this.registerReceiver(this.logoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            this.initTabs();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Pairs with the registration in onCreate; unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            this.unregisterReceiver(this.logoutReceiver);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back sends the task to the background instead
            // of finishing, so the tab state survives.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.moveTaskToBack(true);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        /**
         * Opens the study tab with the download sub-tab selected, for callers outside this
         * activity. The other tabs are reset to the unselected colour first.
         */
        public final void selectStudyTab() {
            // Set before showTab, so an existing study fragment switches to downloads and a new
            // one is created with 1.
            this.studySubTab = 1;
            this.setTabColor("#333333");
            IconfonTextView icon = (IconfonTextView)this.getCachedView(R.id.txt_study);
            TextView text = (TextView)this.getCachedView(R.id.txt_study_b);
            this.setTabSelected(icon, text);
            this.showTab(1);
        }

        public final void initTabs() {
            // Shows the main page first, then routes taps on all five bottom-bar layouts to
            // onClick.
            this.showTab(0);
            ((LinearLayout)this.getCachedView(R.id.lout_main)).setOnClickListener(this);
            ((LinearLayout)this.getCachedView(R.id.lout_study)).setOnClickListener(this);
            ((RelativeLayout)this.getCachedView(R.id.rout_notice)).setOnClickListener(this);
            ((LinearLayout)this.getCachedView(R.id.lout_shop)).setOnClickListener(this);
            ((LinearLayout)this.getCachedView(R.id.lout_my)).setOnClickListener(this);
        }

        public static final class MainCompanion {
            /**
             * Returns the static instance, the MainActivity whose onCreate ran last.
             */
            public final MainActivity getActivity() {
                return MainActivity.getInstance();
            }

            public MainCompanion() {
            }
        }

        /**
         * A non-static inner class, so onReceive can use the enclosing activity as its Context.
         */
        public final class LogoutReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action match is case-sensitive, because ignoreCase is false. A null intent
                // gives a null action and is ignored.
                if (StringsKt.equals(intent != null ? intent.getAction() : null, "logout", false)) {
                    // The toast shows the "message" extra; when the extra is missing,
                    // String.valueOf turns the null into the text "null".
                    Object message = intent != null ? intent.getStringExtra("message") : null;
                    ToastUtil.instance.showToast(MainActivity.this, String.valueOf(message));
                    (new AccountPreferences(MainActivity.this)).cleanPreferences();
                    // After the stored account data is cleared, LoginActivity is started.
                    // finishAll then finishes every activity in Qkapplication's list, this one
                    // included.
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    Qkapplication.companion.finishAll();
                }

            }
        }
}
