/*
 * Shows a paged, pull-to-refresh course list whose query depends on the tab index passed at
 * creation. initView reads that index, wires refresh and load-more, and runs the first query.
 * Load-more raises the page before querying, while onRefresh clears the list and resets the page
 * to 1 first. Both queries append the returned rows to the shared likeList, create the adapter on
 * the first success and only notify it afterwards, then tell the list whether more pages remain.
 * An index other than 0 or 1 sets up the views but never queries.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.HotRecommendBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.course.list.CourseLikeAdapter
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import app.net.ResponseParser
import app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.hot_recommend_fragment_layout.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * vip专区
 */
class VipSpecialAreafragment: BaseFragment(), OnRefreshListener {
    /**
     * Picks the query: 0 runs freeClassQuery, 1 runs nofreeClassQuery, and any other value runs
     * none.
     */
    private var tabIndex = 0
    /**
     * The 1-based page sent with each query, in pages of 20 rows.
     */
    private var page = 1
    private var adapter: CourseLikeAdapter? = null
    /**
     * The single list shown by the adapter; queries append to it and onRefresh clears it.
     */
    private val likeList = ArrayList<LikeBean>()

    override fun getLayoutId(): Int {
        return R.layout.hot_recommend_fragment_layout
    }

    override fun initData() {
    }

    companion object {
        /**
         * Stores the index under the "index" key that initView reads back.
         */
        fun newInstance(index: Int): VipSpecialAreafragment {
            val fragment = VipSpecialAreafragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView(view: View) {
        // Missing arguments fall back to tab 0.
        tabIndex = arguments?.getInt("index") ?: 0
        swipe_Refresh.setOnRefreshListener(this)
        hot_list.layoutManager =  LinearLayoutManager(activity)
        hot_list.useDefaultLoadMore()
        hot_list.setLoadMoreListener(loadMoreListener)
        if (tabIndex==0){
            freeClassQuery()
        }else if (tabIndex==1){
            nofreeClassQuery()
        }
    }

    private val loadMoreListener: SwipeRecyclerView.LoadMoreListener =
        object : SwipeRecyclerView.LoadMoreListener {
            override fun onLoadMore() {
                // The page is raised before the query, so the first load-more asks for page 2
                // after the initial page 1; a failed query gives it back.
                page++
                if (tabIndex==0){
                    freeClassQuery()
                }else if (tabIndex==1){
                    nofreeClassQuery()
                }

            }
        }

    private fun freeClassQuery() {
        rxLifeScope.launch({
            val data = RxHttp.get(ApiPaths.courseVipArea)
                .add("page", page)
                .add("size", 20)
                .toParser<HotRecommendBean>(object : ResponseParser<HotRecommendBean>() {})
                .await()
            // Rows are appended rather than replaced, so page 2 follows page 1 on screen; null
            // rows add nothing.
            data.rows?.let { likeList.addAll(it) }
            if (null != adapter) {
                // Once the adapter exists, a result only needs the spinner stopped and a redraw of
                // likeList.
                if (swipe_Refresh.isRefreshing) swipe_Refresh.isRefreshing = false
                adapter?.notifyDataSetChanged()
            } else {
                // The first successful load creates the adapter over likeList and attaches it to
                // the list.
                adapter = CourseLikeAdapter(activity!!, likeList)
                hot_list.adapter = adapter
            }
            // Null or empty rows are treated as the end. A page with 20 rows gives
            // loadMoreFinish(false, true) and keeps load-more active, while a page with 0 rows
            // gives loadMoreFinish(true, true).
            if (data.rows != null) {
                if (data.rows?.size != 0) hot_list.loadMoreFinish(false, true) else hot_list.loadMoreFinish(
                    true,
                    true
                )
            } else hot_list.loadMoreFinish(true, true)
        }, {
            // A failed load ends the spinner and the load-more, so the user can try again.
            swipe_Refresh.isRefreshing = false
            hot_list.loadMoreFinish(false, true)
            // The guard keeps page at 1 or above when the first page fails.
            if (page > 1) page--
            ToastUtil.instance.showToast(activity, errorMessage(it))
        })

    }

    private fun nofreeClassQuery() {
        rxLifeScope.launch({
            // Follows the same flow as freeClassQuery, but against courseQuery with fixed filters:
            // courseType 0, vipFree false, status 1 and visible 1.
            val data: HotRecommendBean = RxHttp.get(ApiPaths.courseQuery)
                .add("page", page)
                .add("size", 20)
                .add("courseType", 0)
                .add("vipFree", false)
                .add("status", 1)
                .add("visible", 1)
                .toParser<HotRecommendBean>(object : ResponseParser<HotRecommendBean>() {})
                .await()
            // Uses the same append rule as the other query.
            data.rows?.let { likeList.addAll(it) }
            if (null != adapter) {
                if (swipe_Refresh.isRefreshing) swipe_Refresh.isRefreshing = false
                adapter?.notifyDataSetChanged()
            } else {
                adapter = CourseLikeAdapter(activity!!, likeList)
                hot_list.adapter = adapter
            }
            // Uses the same end-of-list rule: null or empty rows mark the data as empty.
            if (data.rows != null) {
                if (data.rows?.size != 0) hot_list.loadMoreFinish(
                    false,
                    true
                ) else hot_list.loadMoreFinish(true, true)
            } else hot_list.loadMoreFinish(true, true)
        }, {
            // A failed load ends the spinner and the load-more, so the user can try again.
            swipe_Refresh.isRefreshing = false
            hot_list.loadMoreFinish(false, true)
            if (page > 1) page--
            ToastUtil.instance.showToast(activity, errorMessage(it))
        })

    }


    override fun onRefresh() {
        // Clearing and notifying before the request empties the view at once, so old rows never
        // mix with the reloaded first page.
        likeList.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        //请求网络
        if (tabIndex==0){
            freeClassQuery()
        }else if (tabIndex==1){
            nofreeClassQuery()
        }
    }



}
