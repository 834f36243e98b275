/*
 * Shows a paged list of live records with pull-to-refresh and load-more. initView wires both
 * listeners and fetches page 1. Load-more then fetches the next page, and refresh empties the list
 * and starts again from page 1. Every response appends its rows to one shared list. The first
 * response builds the adapter over that list, and later responses only notify it. When a page
 * comes back null or empty, the load-more footer is finished as having no more data.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.LiveBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.course.list.LiveAdapter
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import app.ui.base.BaseFragment
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * desc   : 直播
 */
class LiveFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds all rows loaded since the last refresh. The adapter is built over this same list, so
     * it is cleared in place and never reassigned.
     */
    private var liveList: ArrayList<LiveBean> = arrayListOf()

    /**
     * The page most recently requested, starting at 1.
     */
    private var page: Int = 1

    private val loadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            page++
            loadData(page)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initData() {
    }

    override fun initView(view: View) {

        requireView().findViewById<SwipeRefreshLayout>(R.id.live_Refresh).setOnRefreshListener(this)


        requireView().findViewById<SwipeRecyclerView>(R.id.live_list).layoutManager =
            LinearLayoutManager(activity)

        requireView().findViewById<SwipeRecyclerView>(R.id.live_list).useDefaultLoadMore()

        requireView().findViewById<SwipeRecyclerView>(R.id.live_list).setLoadMoreListener(loadMoreListener)

        loadData(page)
    }

    override fun onRefresh() {

        liveList.clear()
        // Notifying right after the clear keeps the adapter from drawing rows that are no longer
        // in the list.
        liveAdapter?.notifyDataSetChanged()

        page = 1
        loadData(page)

    }

    /**
     * Stays null until the first successful loadData, which creates it over liveList.
     */
    private var liveAdapter: LiveAdapter? = null

    private fun loadData(page: Int) {

        // The request is tied to the fragment's lifecycle scope. The first lambda handles success
        // and the second handles any thrown error.
        this@LiveFragment.rxLifeScope.launch(
            {

                // Posts status 0, the requested page and a page size of 10 as form fields.
                val liveRecord = RxHttp.postForm(ApiPaths.homeRecordMore)
                        .add("status", 0)
                        .add("page", page)
                        .add("size", 10)
                        .toParser(LiveRecordTypeToken())
                        .await()

                val rows = liveRecord.rows

                if (rows != null) {

                    liveList.addAll(rows)

                }

                // Only a later response reaches the refresh-spinner reset. The first response
                // takes the run branch and just attaches the new adapter.
                liveAdapter?.let {

                    requireView().findViewById<SwipeRefreshLayout>(R.id.live_Refresh).apply {
                        if (isRefreshing) isRefreshing = false
                    }

                    it.notifyDataSetChanged()

                } ?: run {

                    liveAdapter = LiveAdapter(activity!!, liveList)
                    requireView().findViewById<SwipeRecyclerView>(R.id.live_list).adapter = liveAdapter
                }


                //    没有更多数据 disable 加载更多控件  的小加载图标
                if (rows?.isNotEmpty() == true) {
                    requireView().findViewById<SwipeRecyclerView>(R.id.live_list).loadMoreFinish(false, true)
                } else {
                    requireView().findViewById<SwipeRecyclerView>(R.id.live_list).loadMoreFinish(true, true)
                }
            },
            {
                // On failure the spinner is stopped and BaseFragment's errorMessage text is shown
                // as a toast.
                requireView().findViewById<SwipeRefreshLayout>(R.id.live_Refresh).isRefreshing = false
                ToastUtil.instance.showToast(activity, errorMessage(it))
            }
        )

    }

    override fun getLayoutId(): Int {

        return R.layout.mp_livetelecast_fragment_layout
    }

    companion object FACTORY {

        /**
         * The argument is ignored and an empty Bundle is attached.
         */
        fun newInstance(arguments: String?): LiveFragment {
            return LiveFragment().apply {
                this.arguments = Bundle().apply {
                }
            }
        }

    }


}
