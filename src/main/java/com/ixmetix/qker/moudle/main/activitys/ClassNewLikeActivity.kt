/*
 * Shows one of two paged course feeds in a swipe list with pull-to-refresh and load-more. An index
 * of 0 selects the new-course feed; any other index selects the guess-you-like feed, whose title
 * is set only for index 1. The likes list and the page counter are shared state. Load-more
 * advances the page, refresh empties the list and resets it to page 1, and loadPage appends each
 * fetched page to the list the adapter holds. The adapter is created on the first successful load
 * and is only notified afterwards.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.view.View
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.course.list.CourseLikeAdapter
import app.net.ResponseParser
import app.course.pay.ActivityHelper
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.HotRecommendBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.ixmetix.qker.views.IconfonTextView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ClassNewLikeActivity : BaseActivity() , View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {


    var index = 0
    private var adapter: CourseLikeAdapter? = null
    /**
     * Handed to the adapter by reference, so clearing or appending here changes what the list
     * shows once the adapter is notified.
     */
    private val likes = ArrayList<LikeBean>()
    /**
     * One-based page number sent with each request; each request asks for 10 rows.
     */
    private var page = 1
    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initStatusBar(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.qk_class_new_or_like_activity
    }

    override fun initData() {
        index = intent.getIntExtra("index", 0)
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(this)
        findViewById<SwipeRecyclerView>(R.id.rlist).layoutManager = LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.rlist).useDefaultLoadMore()
        findViewById<SwipeRecyclerView>(R.id.rlist).setLoadMoreListener(
            loadMoreListener
        )
        // Only index 1 changes the title; any other value keeps the layout's title and, in
        // fetchPage, fetches the new-course feed.
        if (index == 1) {
            findViewById<TextView>(R.id.txt_title).text = "猜你喜欢"
        }
        loadPage()
    }



    private val loadMoreListener: SwipeRecyclerView.LoadMoreListener = SwipeRecyclerView.LoadMoreListener { // 加载更多。
        // Advanced before the request; a failed request gives it back, so the next load asks for
        // the same page again.
        page++
        loadPage()
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onRefresh() {
        likes.clear()
        // Notified right after clearing, so the list stops showing rows that are gone before page
        // 1 arrives.
        adapter?.notifyDataSetChanged()
        page = 1
        loadPage()
    }

    suspend fun fetchPage(page: Int): HotRecommendBean {
        // Index 0 posts to the hot list with isNew true and isHot false. Every other index posts
        // to the guess list. Both ask for 10 rows of the given page.
        return if (index == 0) {
            RxHttp.postForm(ApiPaths.homeHotMore)
                .add("isHot",false)
                .add("isNew",true)
                .add("page",page)
                .add("size",10)
                .toParser<HotRecommendBean>(object :
                    ResponseParser<HotRecommendBean>() {})
                .await()
        } else {
            RxHttp.postForm(ApiPaths.homeGuessMore)
                .add("page", page)
                .add("size", 10)
                .toParser<HotRecommendBean>(object :
                    ResponseParser<HotRecommendBean>() {})
                .await()
        }

    }
    private fun loadPage() {
        rxLifeScope.launch(
            {  //将协程挂到LifecycleScope生命周期上，页面销毁时自动取消
                val bean = fetchPage(page)
                // Null rows add nothing but still fall through to finish the load-more below.
                if(bean.rows!=null){
                    likes.addAll(bean.rows!!)
                }
                if(adapter!=null){
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
                            .isRefreshing
                    ) {
                        findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
                            .isRefreshing = false
                    }
                    adapter?.notifyDataSetChanged()
                }else{
                    // The first successful load creates the adapter, so there is nothing to notify
                    // yet; the refresh spinner is not reset on this path.
                    adapter = CourseLikeAdapter(this@ClassNewLikeActivity, likes)
                    findViewById<SwipeRecyclerView>(R.id.rlist).adapter = adapter
                }
                // A null or empty page is passed as empty data to loadMoreFinish; a page with any
                // rows reports non-empty data.
                if (bean.rows == null || bean.rows?.size==0) {
                    findViewById<SwipeRecyclerView>(R.id.rlist)
                        .loadMoreFinish(true, true)
                } else {
                    findViewById<SwipeRecyclerView>(R.id.rlist)
                        .loadMoreFinish(false, true)
                }
            },
            {
                // A failed load ends the spinner and the load-more, so the user can try again.
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                findViewById<SwipeRecyclerView>(R.id.rlist).loadMoreFinish(false, true)
                // Page 1 is kept as the floor, so a failed refresh or first load still asks for
                // page 1 next time.
                if (page > 1) page--
                ToastUtil.instance.showToast(
                    this,
                    getErrorMessage(it)
                )
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }
}
