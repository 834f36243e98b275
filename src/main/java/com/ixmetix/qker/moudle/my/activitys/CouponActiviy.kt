/*
 * Shows a two-tab pager of coupon lists, with the first tab for usable coupons and the second for
 * unusable ones. initData reads "toIntent" from the intent to pick the source of the lists. A
 * value of 1 reads a series id and VIP flag, fetches the coupons asynchronously, and builds the
 * pager from the response with key "OTHER". A value of 0 builds the pager at once with key "ALL"
 * and null lists. Any other value leaves the pager with no adapter.
 */
package com.ixmetix.qker.moudle.my.activitys

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.rxLifeScope
import app.core.AppConfig
import app.net.ResponseParser
import app.main.adapter.StringTabAdapter
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.YHJbean
import com.ixmetix.qker.moudle.my.fragments.CouponListFragment
import kotlinx.android.synthetic.main.qk_coupon_activity.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class CouponActiviy : FragmentActivity() {
    var toIntent: Int = 0
    var xlkId: Int = 0;
    var isVip: Int = 0;
    private var fragments: ArrayList<Fragment>? = null;
    /**
     * Order matters: index 0 titles the page built with list index 0, and index 1 titles list
     * index 1.
     */
    private val tabTitles: ArrayList<String> = arrayListOf("可用", "不可用")

    /**
     * Maps the VIP flag to the request's "type": 1 gives "VIP_CARD", any other non-null value (for
     * example 0) gives "SERIAL_COURSE", and null gives "".
     */
    private fun yhjType2(type: Int?): String {
        return when (type) {
            1 -> "VIP_CARD";
            else -> if (type != null) "SERIAL_COURSE" else "";
        }
    }

    /**
     * The request is tied to this activity's lifecycle through rxLifeScope; on failure it only
     * logs, and no pager is set up.
     */
    private fun getYHJ(itemId: Int?, vip: Int?) {
        rxLifeScope.launch({
            val jbean: YHJbean = RxHttp.get(ApiPaths.ticketAvailable)
                .add("itemId", itemId)
                .add("type", yhjType2(vip))
                .toParser(object : ResponseParser<YHJbean>() {})
                .await();
            // The pager is built only after the response arrives, so the tabs appear only once
            // loading has finished.
            setupViewPager("OTHER", jbean);
        }, {
            Log.e(AppConfig.logTag, it.message)
        })
    }

    /**
     * Each call appends two fragments, list 0 with the available coupons and list 1 with the
     * unavailable ones, to the same list that the adapter receives.
     */
    private fun setupViewPager(key: String, jbean: YHJbean?) {
        fragments?.add(CouponListFragment.newInstance(key, 0, jbean?.available));
        fragments?.add(CouponListFragment.newInstance(key, 1, jbean?.unavailable));
        // With only two pages, a limit of 1 keeps the other tab's fragment alive while one is
        // shown.
        viewpager.offscreenPageLimit = 1
        viewpager.adapter = StringTabAdapter(supportFragmentManager, this, fragments, tabTitles)
        tablayout.setupWithViewPager(viewpager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.initWindow(this)
        ActivityHelper.initStatusBar(this)
        setContentView(R.layout.qk_coupon_activity)
        initData();
    }

    fun initData() {
        toIntent = intent.getIntExtra("toIntent", 0);
        // This must run before setupViewPager, because fragments?.add silently does nothing while
        // the list is null.
        fragments = java.util.ArrayList<Fragment>()
        when (toIntent) {
            1 -> {//系列课
                xlkId = intent.getIntExtra("xlk_id", 0);
                isVip = intent.getIntExtra("is_vip", 0);

                getYHJ(xlkId, isVip);
            }
            0 -> {
                setupViewPager("ALL", null);
            }
        }
        img_back.setOnClickListener { finish() }
    }
}
