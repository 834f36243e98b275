/*
 * Shows a paged list of hot courses with pull-to-refresh and load-more at the bottom. Every page
 * is appended to items, the one list the CourseLikeAdapter is built over. hotData posts a form
 * request for a page of 10 rows and appends the rows. It creates the adapter on the first success
 * and otherwise notifies it, then tells the list whether loading can go on. onRefresh clears items
 * and restarts at page 1, while the load-more listener advances the page first. The page counter
 * is shared by both paths and by the error handler.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.course.list.CourseLikeAdapter
import app.course.pay.ApiPaths
import app.net.ResponseParser
import app.ui.base.BaseFragment
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.ixmetix.qker.moudle.main.models.HotRecommendBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class HotRecommendFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object Factory {
        fun newInstance(lid: String?) : HotRecommendFragment {
            val fragment = HotRecommendFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Number of the last page asked for; starts at 1 to match the first load in initView.
     */
    private var page = 1;
    private var adapter: CourseLikeAdapter? = null;

    /**
     * The adapter keeps this same list, so it must be cleared or added to in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private val items = ArrayList<LikeBean>()
    override fun onDestroyView() {
        super.onDestroyView()
        initData()
    }
    override fun initData() {

    }
    override fun getLayoutId(): Int {
       return R.layout.hot_recommend_fragment_layout;
    }
    override fun initView(view: View) {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_Refresh);
        swipeRefreshLayout.setOnRefreshListener(this)
        val hotRecycleView = requireView().findViewById<SwipeRecyclerView>(R.id.hot_list);
        hotRecycleView.layoutManager = LinearLayoutManager(activity);
        // Turns on the library's default load-more footer; reaching the end calls
        // loadMoreListener.
        hotRecycleView.useDefaultLoadMore();
        hotRecycleView.setLoadMoreListener(loadMoreListener);
        hotData(1);
    }

    override fun onRefresh() {
        //加载数据
        items.clear()
        // Notifying right after clearing empties the list on screen while page 1 is fetched again.
        adapter?.notifyDataSetChanged()
        page = 1;
        hotData(page)
    }

    //加载更多
    private val loadMoreListener = object : SwipeRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            // The page is advanced before the request; a failed load gives it back.
            page++
            hotData(page)
        }
    }

    /**
     * The parameter page shadows the field. Only the error handler reaches the field, through
     * this@HotRecommendFragment.
     */
    private fun hotData(page: Int) {
        rxLifeScope.launch(
            {
                val body = RxHttp.postForm(ApiPaths.homeHotMore)
                    .add("isHot", true)
                    .add("isNew", false)
                    .add("page", page)
                    .add("size", 10)
                    .toParser(object : ResponseParser<HotRecommendBean>() {})
                    .await();

                // A null rows adds nothing, yet the adapter and the load-more state are still
                // updated below.
                body.rows?.let { items.addAll(it) };
                // Only this branch stops the refresh spinner. The first successful load takes the
                // else branch and just attaches the adapter.
                if (adapter != null) {
                    //刷新数据
                    var swipe_Refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_Refresh);
                    if (swipe_Refresh.isRefreshing) {
                        swipe_Refresh.isRefreshing = false
                    }
                    adapter!!.notifyDataSetChanged();
                } else {
                    adapter = CourseLikeAdapter(activity!!, items);
                    val hotRecycleView = requireView().findViewById<SwipeRecyclerView>(R.id.hot_list);
                    hotRecycleView.adapter = adapter;
                }
                // A page with rows, say 10, calls loadMoreFinish(false, true). A null or empty
                // page, for example page 5 returning [], calls loadMoreFinish(true, true). The
                // second argument is true in both cases.
                if (body.rows != null && body.rows?.size != 0) {
                    requireView().findViewById<SwipeRecyclerView>(R.id.hot_list).loadMoreFinish(false, true);
                } else {
                    requireView().findViewById<SwipeRecyclerView>(R.id.hot_list).loadMoreFinish(true, true);
                }
            },
            {
                // On error the spinner is always stopped so the user can pull to refresh again, and
                // the load-more is ended so the user can ask for the page again.
                val swipe_Refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_Refresh);
                swipe_Refresh.isRefreshing = false;
                requireView().findViewById<SwipeRecyclerView>(R.id.hot_list).loadMoreFinish(false, true);
                // Tested against the requested page. If loading page 3 fails, the field drops from
                // 3 to 2, so the next load-more asks for page 3 again. A failed page 1 leaves it
                // at 1.
                if (page > 1) this@HotRecommendFragment.page--;
                Log.e(AppConfig.logTag, errorMessage(it));
            }
        )
    }
}
