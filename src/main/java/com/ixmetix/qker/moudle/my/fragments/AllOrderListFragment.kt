/*
 * Shows a paged list of the user's orders for one item type, fetched 20 rows at a time. Loading
 * starts in lazyLoad once the fragment is visible and initView has built the list and set its
 * flags. Pull-to-refresh restarts at page 1, and load-more moves to the next page. Every fetch
 * goes through queryOrder, which appends rows to the orders list shown by the adapter and sets the
 * load-more footer from the row count.
 */
package com.ixmetix.qker.moudle.my.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.ui.base.BaseFragment
import app.coupon.adapter.OrderAdapter
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.my.models.OrderBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class AllOrderListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on the first successful response. It wraps the same list object as orders, so later
     * changes to orders show once it is notified.
     */
    var adapter: OrderAdapter? = null
    /**
     * Holds rows gathered across pages. It stays null until initView runs, and lazyLoad only
     * dereferences it after initialized is set.
     */
    var orders: ArrayList<OrderBean.Order>? = null
    /**
     * Sent as the itemType query parameter on every request.
     */
    var itemType: String? = null
    /**
     * Set by initView, so lazyLoad calls that arrive before the view is built do nothing.
     */
    var initialized: Boolean = false
    var loadCount = 0

    companion object {
        fun newInstance(
            itemType: String,
            index: Int
        ): AllOrderListFragment {
            val fragment = AllOrderListFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                    putString("itemType", itemType)
                }
            }
            return fragment
        }
    }

    override fun initView(view: View) {

        arguments?.getInt("index")
        itemType = arguments?.getString("itemType")

        // Listeners and the orders list are set up only while loadCount is 0, which lazyLoad
        // raises before its first request.
        if (loadCount == 0) {
            requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).layoutManager =
                LinearLayoutManager(activity)
            requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).useDefaultLoadMore()
            requireView().findViewById<SwipeRecyclerView>(R.id.notice_list)
                .setLoadMoreListener(loadMoreListener)
            orders = ArrayList()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).setOnRefreshListener(this)
        }
        initialized = true
        lazyLoad()
    }


    /**
     * One-based page number sent with each request. It is changed before the request goes out and
     * stepped back when a load-more fails.
     */
    private var page: Int = 1
    override fun onRefresh() {
        // Going back to page 1 and emptying the list first makes the refreshed first page replace
        // the old rows instead of being appended to them.
        page = 1
        orders?.clear()
        adapter?.notifyDataSetChanged()
        queryOrder()
    }

    private val loadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // The page is advanced before the request, so a failure has to undo it in queryOrder's
        // error handler.
        page++
        queryOrder()
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_notice_child_fragment_layout
    }

    override fun initData() {
    }


    override fun lazyLoad() {
        super.lazyLoad()
        if (isVisibleToUser()) {
            if (!initialized) {
                return
            }
            // Rows already present mean this list was loaded before, so becoming visible again
            // does not fetch again.
            if (this.orders!!.size > 0) {
                return
            }
            loadCount++
            queryOrder()
        }
    }


    private fun queryOrder() {

        rxLifeScope.launch(
            {
                // The fixed size of 20 is what the row-count checks below compare against.
                val orderBean = RxHttp.get(ApiPaths.userOrderRecord)
                    .add("page", page)
                    .add("size", 20)
                    .add("itemType", itemType)
                    .toParser(OrderParser())
                    .await()
                orderBean.rows?.apply {
                    orders?.addAll(this)
                }
                val orderAdapter = adapter
                if (orderAdapter != null) {
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing = false
                    }
                    orderAdapter.notifyDataSetChanged()
                } else {
                    // On the first response the adapter is built around the orders list itself and
                    // attached to the view; later responses only notify it.
                    adapter = OrderAdapter(activity!!, orders!!)
                    requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).adapter = adapter
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing = false
                }
                // The footer state comes from the row count. Zero rows marks the list empty, 1 to
                // 19 rows (for example 7 on page 3) is a short last page with nothing more, and 20
                // rows keeps load-more enabled for the next page.
                if (orderBean.rows == null || orderBean.rows!!.size == 0) {
                    //暂无数据
                    requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(true, false)
                } else {
                    if (orderBean.rows != null && orderBean.rows!!.size in 1..19) {
                        //没有更多了
                        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(false, false)
                    } else {
                        requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(false, true)
                    }
                }
            },
            {
                // On failure the refresh spinner is stopped and the error is logged; a failed
                // load-more rolls the page number back and ends loading, so it is asked again.
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing = false
                }
                if (page > 1) {
                    page--
                    requireView().findViewById<SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(false, true)
                }
                Log.e(AppConfig.logTag, errorMessage(it))
            }
        )
    }
}
