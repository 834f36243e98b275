/*
 * Shows a paged list of free courses with pull-to-refresh and load-more on scroll. Each call to
 * freeClassQuery fetches the current page of 20 and appends its rows to likeList, which the
 * adapter holds by reference, so a notify is enough to show new rows. onRefresh resets page and
 * empties the list before fetching, while load-more raises page first; the error branch steps page
 * back.
 */
package com.ixmetix.qker.moudle.main.activitys

import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.net.ResponseParser
import app.course.list.CourseLikeAdapter
import app.course.pay.ActivityHelper
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.HotRecommendBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.qk_my_collect_activity.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class FreeSpecialAreaActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays null until the first successful response creates it, so a refresh before then skips
     * the notify.
     */
    private var adapter:CourseLikeAdapter?=null
    /**
     * Handed to the adapter on creation; every later change mutates this same list, never a new
     * one.
     */
    private val likeList=ArrayList<LikeBean>()

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initWindow(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_my_collect_activity
    }

    /**
     * 1-based page number sent as the "page" query parameter.
     */
    private var page=1

    private val loadMoreListener=object:SwipeRecyclerView.LoadMoreListener{
        override fun onLoadMore() {
            // The page advances before the request; a failed load gives it back, so the next
            // scroll asks for that page again.
            page++
            freeClassQuery()
        }

    }



    override fun initData() {
        swipeRefresh.setOnRefreshListener(this)
        txt_title.text="免费专区"
        sc_list.layoutManager = LinearLayoutManager(this)
        sc_list.useDefaultLoadMore()
        sc_list.setLoadMoreListener(loadMoreListener)
        img_back.setOnClickListener { finish() }
        freeClassQuery()
    }

    fun freeClassQuery(){
        rxLifeScope.launch({
            var bean=RxHttp.get(ApiPaths.courseQuery)
                .add("page",page)
                .add("size",20)
                .add("courseType",0)
                .add("free",1)
                .add("status",1)
                .add("visible",1)
                .toParser(object : ResponseParser<HotRecommendBean>() {}).await()

            // Absent rows leave the list unchanged and fall through to the empty-data report
            // below.
            if(bean!!.rows!=null){
                likeList.addAll(bean!!.rows!!)
            }
            // Only the first response builds the adapter; later responses stop the refresh spinner
            // and notify.
            if (adapter!=null){
                if (swipeRefresh.isRefreshing){
                    swipeRefresh.isRefreshing=false
                }
                adapter!!.notifyDataSetChanged()
            }else{
                adapter= CourseLikeAdapter(this@FreeSpecialAreaActivity,likeList)
                sc_list.adapter=adapter
            }
            // a missing or empty page is reported as empty data
            if (bean!!.rows!=null){
                if (bean!!.rows?.size==0){
                    sc_list.loadMoreFinish(true,true)
                }else{
                    // Any non-empty page, even one shorter than the 20 requested, keeps load-more
                    // open.
                    sc_list.loadMoreFinish(false,true)
                }
            }else{
                sc_list.loadMoreFinish(true,true)
            }
        },{
            // A failed load ends the spinner and the load-more, so the user can try again.
            swipeRefresh.isRefreshing=false
            sc_list.loadMoreFinish(false,true)
            // The guard keeps page at 1 when the first page fails; e.g. page 3 failing drops it to
            // 2.
            if (page>1) page--
            ToastUtil.instance.showToast(this,getErrorMessage(it))
        })
    }

    override fun onRefresh() {
        page=1
        // Cleared and notified before the request, so old rows vanish at once instead of mixing
        // with page 1.
        likeList.clear()
        adapter?.notifyDataSetChanged()
        freeClassQuery()
    }
}
