/*
 * Lists courses fetched from the course-learning endpoint as a paged list with pull-to-refresh and
 * scroll-to-load-more. initView wires both listeners and asks for page 1. onRefresh resets to page
 * 1 and empties the list, and the load-more listener raises the page, before the same fetchMyClass
 * call runs. Each reply's rows are appended to likeList, the adapter is built on that list at the
 * first reply, and the footer state follows the row count.
 */
package com.ixmetix.qker.moudle.study.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.ui.base.BaseFragment
import app.course.list.CourseLikeAdapter
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.HotRecommendBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.qk_my_class_list_fragment.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MyClassFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds every page loaded so far, and the adapter is built on this same list, so rows are
     * added here and then the adapter is notified.
     */
    private var likeList: ArrayList<LikeBean>? = null
    private var adapter: CourseLikeAdapter? = null
    /**
     * One-based page sent with each request, raised before a load-more fetch and lowered again if
     * that fetch fails.
     */
    private var page = 1

    override fun initView(view: View) {
        swipe_my_class.setOnRefreshListener(this)
        ArrayList<LikeBean>()
        likeList = ArrayList()
        list_g_like.layoutManager = LinearLayoutManager(activity)
        list_class.layoutManager = LinearLayoutManager(activity)
        list_class.useDefaultLoadMore()
        list_class.setLoadMoreListener(loadMoreListener)
        // Until a reply arrives, the footer shows empty data with nothing more to load.
        list_class.loadMoreFinish(true, false)

        fetchMyClass()
    }

    override fun onRefresh() {
        page = 1
        // Clearing before the fetch drops stale rows at once, so the page-1 reply is not appended
        // after old data.
        likeList?.clear()
        adapter?.notifyDataSetChanged()
        fetchMyClass()
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_my_class_list_fragment
    }


    private val loadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page++
        fetchMyClass()
    }

    companion object {
        fun newInstance(value: String?): MyClassFragment {
            val mclassFragment = MyClassFragment()
            val args = Bundle()
            mclassFragment.arguments = args
            return mclassFragment
        }
    }

    private fun fetchMyClass() {
        rxLifeScope.launch({
            val bean = RxHttp.get(ApiPaths.courseLearning)
                .add("page", page)
                .add("size", 20)
                .toParser(MyClassHotParser())
                .await()
            val rows = bean.rows
            if (rows != null) {
                likeList?.addAll(rows)
            }
            if (adapter != null) {
                adapter?.notifyDataSetChanged()
                if (swipe_my_class.isRefreshing) {
                    swipe_my_class.isRefreshing = false
                }
            } else {
                // Built only on the first successful reply, and activity!! needs the fragment to
                // still be attached.
                adapter = CourseLikeAdapter(activity!!, likeList)
                list_class.adapter = adapter
                swipe_my_class.isRefreshing = false
            }
            // A page with fewer than 20 rows means there is nothing more to load
            if (bean.rows != null) {
                // For example, 0 rows passes the empty flag, 7 rows ends load-more, and 20 or more
                // keeps it open.
                if (0 == bean.rows!!.size) {
                    list_class.loadMoreFinish(true, false)
                } else if (bean.rows != null && 1 <= bean.rows!!.size && 19 >= bean.rows!!.size) {
                    list_class.loadMoreFinish(false, false)
                } else {
                    list_class.loadMoreFinish(false, true)
                }
            } else {
                list_class.loadMoreFinish(true, false)
            }
        }, {
            // On failure the refresh spinner is stopped so the user can pull again, and a failed
            // next page is given back so the next scroll asks for it again.
            swipe_my_class.isRefreshing = false
            // If page 1 fails, page stays at 1 because there is no earlier page to return to.
            if (page > 1) {
                page--
                list_class.loadMoreFinish(false, true)
            }
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }
}
