/*
 * Lists course records requested with finished=false as a paged list, with pull-to-refresh and
 * scroll-to-load-more. initView wires both listeners and asks for page 1. onRefresh resets the
 * page and empties latelyList, and load-more raises the page, before the same fetchLeaningStudy
 * call runs. Each reply's rows are appended to latelyList, the adapter is built on that list at
 * the first reply, and the footer state follows the row count.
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
import app.download.adapter.LatelyClassAdapter
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.study.models.LatelyBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.qk_class_list_fragment.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * For recently course list
 */
class RecentStudyFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var adapter: LatelyClassAdapter? = null
    /**
     * One-based page sent with each request, raised by load-more and lowered again if that page
     * fails.
     */
    private var page = 1
    /**
     * Created with the fragment, so onRefresh can clear it before any reply, and the adapter is
     * later built on this same list.
     */
    private var latelyList = ArrayList<LatelyBean.LatelyClass>()

    override fun initView(view: View) {
        swipe_downlist.setOnRefreshListener(this)
        class_list.layoutManager = LinearLayoutManager(activity)
        class_list.useDefaultLoadMore()
        class_list.setLoadMoreListener(loadMoreListener)

        // No loadMoreFinish runs before this fetch, so the footer is first set by the reply.
        fetchLeaningStudy()
    }

    override fun onRefresh() {
        page = 1
        latelyList.clear()
        adapter?.notifyDataSetChanged()
        fetchLeaningStudy()
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_class_list_fragment
    }


    private val loadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page++
        fetchLeaningStudy()
    }

    companion object {
        fun newInstance(value: String?): RecentStudyFragment {
            val fragment = RecentStudyFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun fetchLeaningStudy() {
        rxLifeScope.launch({
            // Only records not yet finished are requested, 20 per page.
            val bean = RxHttp.get(ApiPaths.courseRecordsQuery)
                .add("page", page)
                .add("size", 20)
                .add("finished", false)
                .toParser(LeaningStudyParser())
                .await()
            val rows = bean.rows
            if (rows != null) {
                latelyList.addAll(rows)
            }
            if (adapter != null) {
                adapter?.notifyDataSetChanged()
                if (swipe_downlist.isRefreshing) {
                    swipe_downlist.isRefreshing = false
                }
            } else {
                // Created once, on the first successful reply, and activity!! needs the fragment
                // to still be attached.
                adapter = LatelyClassAdapter(activity!!, latelyList)
                class_list.adapter = adapter
                swipe_downlist.isRefreshing = false
            }
            // A page with fewer than 20 rows means there is nothing more to load
            if (bean.rows != null) {
                // For example, 0 rows passes the empty flag, 12 rows ends load-more, and 20 or
                // more keeps it open.
                if (0 == bean.rows!!.size) {
                    class_list.loadMoreFinish(true, false)
                } else if (bean.rows != null && 1 <= bean.rows!!.size && 19 >= bean.rows!!.size) {
                    class_list.loadMoreFinish(false, false)
                } else {
                    class_list.loadMoreFinish(false, true)
                }
            } else {
                // A reply without a rows list is handled like an empty page.
                class_list.loadMoreFinish(true, false)
            }
        }, {
            // The spinner is stopped on error so a pull-to-refresh can be tried again, and a failed
            // next page is given back so the next scroll asks for it again.
            swipe_downlist.isRefreshing = false
            // If page 1 fails, page stays at 1 and the footer keeps its last state.
            if (page > 1) {
                page--
                class_list.loadMoreFinish(false, true)
            }
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }
}
