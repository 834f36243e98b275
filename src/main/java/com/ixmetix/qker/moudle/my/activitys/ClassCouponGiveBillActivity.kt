/*
 * Lists the coupon receive records page by page in a SwipeRecyclerView, with pull-to-refresh and
 * load-more. initData sets up the list, creates couponList and starts the first fetch. receiveBill
 * requests the current page of 20, appends its rows and either notifies the existing
 * GiftCouponAdapter or creates it around that same list. page is the shared cursor: load-more
 * raises it, refresh resets it to 1 after clearing, and a failed load-more lowers it again.
 */
package com.ixmetix.qker.moudle.my.activitys

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.coupon.adapter.GiftCouponAdapter
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.my.models.CourseCouponBean
import com.ixmetix.qker.moudle.my.models.CourseCouponBill
import com.ixmetix.qker.views.IconfonTextView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ClassCouponGiveBillActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initData before the first fetch. The adapter holds this same list, so changing it
     * and then calling notifyDataSetChanged is how the screen updates.
     */
    private var couponList: ArrayList<CourseCouponBean>? = null

    private fun receiveBill() {
        rxLifeScope.launch({
 
            val bill = RxHttp.get(ApiPaths.voucherReceiveRecord)
                .add("page", page)
                .add("size", 20)
                .toParser<CourseCouponBill>(CourseCouponBillParser())
                .await()
            // Rows are only appended; onRefresh empties the list first, so a refresh does not
            // duplicate the first page.
            bill.rows?.let {
                couponList?.addAll(it)
            }
            // The adapter is built only on the first successful fetch and reused afterwards; both
            // branches end any running refresh spinner.
            if (adapter != null) {
                if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                        .isRefreshing = false;
                }
                adapter!!.notifyDataSetChanged()
            } else {
                adapter =
                    GiftCouponAdapter(
                        0,
                        this@ClassCouponGiveBillActivity,
                        couponList!!
                    )
                findViewById<SwipeRecyclerView>(R.id.sc_list).adapter = adapter
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
            // loadMoreFinish takes whether the data is empty and whether more may follow. No rows
            // gives (true, false), 1 to 19 rows gives (false, false), and 20 or more gives (false,
            // true). For example, a page of 7 ends load-more, while a full page lets the next
            // load-more fetch page + 1.
            val rows = bill.rows
            if (rows == null || rows.size == 0) {
                findViewById<SwipeRecyclerView>(R.id.sc_list).loadMoreFinish(true, false)
                
            } else {
                // A page with fewer than 20 rows is the last one
                if (rows.size in 1..19) {
                    findViewById<SwipeRecyclerView>(R.id.sc_list).loadMoreFinish(
                        false,
                        false
                    )
                } else {
                    findViewById<SwipeRecyclerView>(R.id.sc_list).loadMoreFinish(false, true)
                }
            }
        }, {
            // Stops the refresh spinner on failure so it does not spin forever. A failed load-more
            // gives its page back and ends loading, so the next load-more asks for it again.
            if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
            // Page 1 is never rolled back, so a failed first load or refresh leaves page at 1.
            if (page > 1) {
                page--
                findViewById<SwipeRecyclerView>(R.id.sc_list).loadMoreFinish(false, true)
            }
            Log.e(AppConfig.instance.logTag, it.message
            )
            
        })
    }

    /**
     * The page receiveBill sends. Only the load-more listener, onRefresh and the failure handler
     * change it.
     */
    private var page = 1

    /**
     * The page number is advanced before the fetch, so receiveBill always requests the new page;
     * a failed fetch rolls it back.
     */
    private val loadMoreListener =
        SwipeRecyclerView.LoadMoreListener { page++; receiveBill() }

    /**
     * Null until the first fetch succeeds; receiveBill uses that to choose between creating the
     * adapter and notifying it.
     */
    private var adapter: GiftCouponAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.qk_my_collect_activity
    }

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initStatusBar(this)
        ActivityHelper.initWindow(this)
    }

    override fun initData() {
        findViewById<TextView>(R.id.txt_title).text = "领取记录"
        findViewById<SwipeRecyclerView>(R.id.sc_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.sc_list).useDefaultLoadMore()
        findViewById<SwipeRecyclerView>(R.id.sc_list).setLoadMoreListener(loadMoreListener)

        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(this)
        couponList = ArrayList()
        receiveBill()
    }

    /**
     * Notifying right after the clear empties the screen while page 1 is fetched again.
     */
    override fun onRefresh() {
        page = 1
        couponList?.clear()
        adapter?.notifyDataSetChanged()
        receiveBill()
    }


}
