/*
 * Shows a paged list of coupon-giving records with pull-to-refresh and load-more. initView wires
 * both listeners and requests the first page. onRefresh resets page to 1 and empties bills, while
 * the load-more listener raises page; both then call giveBill. giveBill fetches 20 rows for the
 * current index and page and appends them to bills. It builds the adapter on the first success and
 * only notifies it after that, then tells the list whether more pages remain.
 */
package com.ixmetix.qker.moudle.my.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.ui.base.BaseFragment
import app.coupon.adapter.GivenCouponAdapter
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.my.models.GiveCourseCouponBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LquClassBillFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener{

    /**
     * Holds every row loaded so far across pages, in request order.
     */
    var bills: ArrayList<GiveCourseCouponBean.GiveCc>? = null
    var adapter: GivenCouponAdapter? = null
    /**
     * Taken from the arguments; it selects the record path and the adapter's first argument.
     */
    var index = 0
    /**
     * One-based page number sent with each request.
     */
    var page = 1
    override fun initView(view: View) {
        // With no arguments, or no "index" key, this falls back to 0.
        index = arguments?.getInt("index") ?: 0
        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
            .useDefaultLoadMore()
        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
            .setLoadMoreListener(loadMoreListener)
        // Created before the first request so that giveBill can append to it and hand it to the
        // adapter.
        bills = arrayListOf()
        giveBill()

    }

    /**
     * Without clearing bills, the refreshed first page would be appended after the rows already
     * shown.
     */
    override fun onRefresh() {
        page = 1
        bills?.clear()
        adapter?.notifyDataSetChanged()
        giveBill()
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_notice_child_fragment_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initData() {
    }

    private fun giveBill() {
        rxLifeScope.launch({
            // The path comes from ApiPaths.replaceState, given the record path and index as text;
            // page and size are sent as query parameters.
            val bean = RxHttp.get(ApiPaths.replaceState(ApiPaths.voucherGivingRecord, "$index"))
                    .add("page", page)
                        .add("size", 20)
                        .toParser<GiveCourseCouponBean>(GiveCourseCouponParser())
                        .await()
            bean.rows?.let {  coupons -> bills?.addAll(coupons) }
            adapter?.let {
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing =
                        false
                }
                it.notifyDataSetChanged()
            } ?: run {
                // Runs only on the first successful load: index 0 builds the adapter with 1, and
                // any other index builds it with 0.
                adapter = if (index == 0) {
                    GivenCouponAdapter(1, activity!!,bills!!)
                } else {
                    GivenCouponAdapter(0, activity!!,bills!!)
                }
                requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).adapter =
                    adapter
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing = false
            }
            // A page with fewer than 20 rows is the last one; no rows means the list is empty
            bean.rows?.let { coupons ->
                if (coupons.size != 0) {
                    // Example: 20 rows gives (false, true), so the list can load more; 7 rows
                    // gives (false, false).
                    if (coupons.size < 20 && coupons.size > 0) {
                        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
                            .loadMoreFinish(false, false)
                    } else {
                        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
                            .loadMoreFinish(false, true)
                    }
                } else {
                    requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
                        .loadMoreFinish(true, false)
                }
            } ?: run {
                requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
                    .loadMoreFinish(true, false)
            }

        }, {
            // On failure the refresh spinner is stopped; a failed load-more rolls page back and
            // ends loading, so it is asked again.
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing =
                    false
            }
            // Example: a failed request for page 3 sets page back to 2, so the next load-more asks
            // for page 3 again.
            if (page > 1) {
                page--
                requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(false, true)
            }
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }

    /**
     * Raises page before the request, which is why the failure path above lowers it.
     */
    private val loadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page++
        giveBill()
    }

    companion object {
        /**
         * Only index goes into the arguments, under the key "index" that initView reads back.
         */
        fun newInstance(str: String?, index: Int): LquClassBillFragment {
            val fragment = LquClassBillFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

}
