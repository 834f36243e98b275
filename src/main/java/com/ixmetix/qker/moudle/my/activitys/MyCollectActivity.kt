/*
 * Shows the user's collected courses in a paged list with pull-to-refresh and load-more. The page
 * counter and collectList are shared by every load. Each successful response appends its rows to
 * collectList and tells the adapter, and the adapter itself is created on the first success.
 * Refresh resets the page and clears the list before loading again, and load-more advances the
 * page. After each response, the list's load-more footer is set to empty, no-more or has-more from
 * the number of rows that came back.
 */
package com.ixmetix.qker.moudle.my.activitys

import android.util.Log
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.net.ResponseParser
import app.course.list.CourseLikeAdapter
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.HotRecommendBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.qk_my_collect_activity.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MyCollectActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * The page number is 1-based. Load-more advances it, refresh resets it to 1, and a failed
     * load-more moves it back.
     */
    private var page: Int = 1// 页码
    private var adapter: CourseLikeAdapter? = null
    /**
     * The same list object is handed to the adapter, so it must be changed in place and followed
     * by a notify call.
     */
    private var collectList: ArrayList<LikeBean>? = null

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initStatusBar(this)
    }

    private val loadMoreListener: SwipeRecyclerView.LoadMoreListener =
        object : SwipeRecyclerView.LoadMoreListener {
            override fun onLoadMore() {
                // page is advanced before the request and rolled back if it fails, so the next
                // load asks for the same page again.
                page++
                queryCollect()
            }
        }

    private fun queryCollect() {
        rxLifeScope.launch({
            // The size of 20 sets the has-more rule below, since only a full page of 20 rows
            // suggests that more may follow.
            var bean = RxHttp.get(ApiPaths.collectedCourses)
                .add("page", page)
                .add("size", 20)
                .toParser(object : ResponseParser<HotRecommendBean>() {})
                .await();
            // Rows are appended, not replaced; only onRefresh clears earlier pages.
            if (bean.rows != null) collectList?.addAll(bean.rows!!)
            if (adapter != null) {
                if (swipeRefresh.isRefreshing) {
                    swipeRefresh.isRefreshing = false
                }
                adapter!!.notifyDataSetChanged()
            } else {
                // The first successful load creates the adapter over collectList; it needs
                // initData to have created that list, or the !! throws.
                adapter = CourseLikeAdapter(this@MyCollectActivity, collectList!!)
                sc_list.adapter = adapter
                swipeRefresh.isRefreshing = false
            }
            // For example, 0 rows marks the list as empty, 7 rows marks it as having no more, and
            // 20 rows leaves load-more enabled.
            if (bean.rows == null || bean.rows!!.size == 0) {//nodata
                sc_list.loadMoreFinish(true, false)
            } else if (bean.rows != null && bean.rows!!.size in 1..19) {//nomore
                sc_list.loadMoreFinish(false, false)
            } else {
                sc_list.loadMoreFinish(false, true);
            }
        }, {
            // The refresh spinner must also be stopped on error, or it keeps spinning. A failed
            // load-more gives its page back and ends loading, so the next load-more asks again.
            if (swipeRefresh.isRefreshing) {
                swipeRefresh.isRefreshing = false
            }
            // A failed first page is not rolled back: page stays 1, so a later refresh asks for
            // page 1 again.
            if (page > 1) {
                page--
                sc_list.loadMoreFinish(false, true)
            }
            Log.e(AppConfig.logTag, getErrorMessage(it))
        })
    }

    override fun onRefresh() {
        // The list is cleared and notified before the request, so old rows are not shown next to
        // the newly loaded first page.
        page = 1
        collectList?.clear()
        adapter?.notifyDataSetChanged()
        queryCollect()
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_my_collect_activity;
    }

    /**
     * collectList is created before the first queryCollect, because the adapter creation there
     * dereferences it.
     */
    override fun initData() {
        collectList = ArrayList<LikeBean>()
        sc_list.layoutManager = LinearLayoutManager(this);
        swipeRefresh.setOnRefreshListener(this)
        //设置加载更多
        sc_list.useDefaultLoadMore()
        sc_list.setLoadMoreListener(loadMoreListener)
        queryCollect()
        img_back.setOnClickListener { finish() }
    }
}
