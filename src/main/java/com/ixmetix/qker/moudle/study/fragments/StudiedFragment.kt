/*
 * Shows a paged list of finished course records with pull-to-refresh and scroll-to-load-more.
 * initView wires both gestures and loads the first page. Each load asks the server for 20 rows of
 * the current page and appends them to the shared classes list. The first successful load builds
 * the adapter; later loads only notify it, and the row count sets the load-more state. A refresh
 * resets the page and list before loading again, and a failed later page is rolled back.
 */
package com.ixmetix.qker.moudle.study.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.study.models.LatelyBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.download.adapter.LatelyClassAdapter
import app.ui.base.BaseFragment
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class StudiedFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter is built over this same list, so appended or cleared rows show after a notify.
     * Rows pile up across pages and are removed only by onRefresh.
     */
    private val classes: ArrayList<LatelyBean.LatelyClass> = ArrayList()
    private var adapter: LatelyClassAdapter? = null
    /**
     * 1-based page number sent as the "page" query. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private var page = 1

    private val loadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page ++
        loadLeaningStudy()
    }

    override fun initView(view: View) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_downlist)
            .run {
                setOnRefreshListener(this@StudiedFragment)
            }
        requireView().findViewById<SwipeRecyclerView>(R.id.class_list)
            .run {
                layoutManager = LinearLayoutManager(activity)
            }
        requireView().findViewById<SwipeRecyclerView>(R.id.class_list).run {
            useDefaultLoadMore()
            setLoadMoreListener (loadMoreListener)//加载更多事件
        }
        loadLeaningStudy()
    }


    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_class_list_fragment
    }


    companion object {

        fun newInstance(name: String?):StudiedFragment{
            return StudiedFragment().apply {
               this.arguments = Bundle()
            }
        }
    }

    /**
     * The page size of 20 here must match the 1..19 range below, which decides whether more pages
     * may exist.
     */
    private fun loadLeaningStudy() {
        rxLifeScope.launch({
            val bean = RxHttp.get(ApiPaths.courseRecordsQuery)
                .add("page", page)
                .add("size", 20)
                .add("finished", true)
                .toParser(LatelyBeanParser())
                .await()
            bean.rows?.run {
                classes.addAll(this)
            }
            adapter?.run {
                notifyDataSetChanged()
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_downlist).isRefreshing)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_downlist).isRefreshing =
                        false
            } ?: getView()!!.findViewById<SwipeRecyclerView>(R.id.class_list).run {
                this@StudiedFragment.adapter = LatelyClassAdapter(activity!!, classes)
                requireView().findViewById<SwipeRecyclerView>(R.id.class_list).adapter = this@StudiedFragment.adapter
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_downlist).isRefreshing = false
            }
            val rows = bean?.rows
            requireView().findViewById<SwipeRecyclerView>(R.id.class_list).run {
                rows?.run {
                    // Only a full page passes true as the second argument. For example, 20 rows
                    // gives (false, true) and 7 rows gives (false, false). Zero or null rows give
                    // (true, false).
                    if (this.size == 0) loadMoreFinish(true, false)
                    else if (this.size in 1..19) loadMoreFinish(false, false)
                    else loadMoreFinish(false, true)
                } ?: requireView().findViewById<SwipeRecyclerView>(R.id.class_list).loadMoreFinish(true, false)
            }
        }, {
            // On failure the spinner is stopped and the error logged; a failed next page is given
            // back so the next scroll asks for it again.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_downlist).isRefreshing = false
            if (page > 1) {
                page--
                requireView().findViewById<SwipeRecyclerView>(R.id.class_list).loadMoreFinish(false, true)
            }
            Log.e(AppConfig.logTag,errorMessage(it))
        })
    }

    override fun onRefresh() {
        // Page and list are reset together so page 1 rows are not appended after stale ones. The
        // notify clears the screen before the reload.
        page = 1
        classes.clear()
        adapter?.notifyDataSetChanged()
        loadLeaningStudy()
    }
}
