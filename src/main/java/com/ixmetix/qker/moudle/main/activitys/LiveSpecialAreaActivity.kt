/*
 * Shows a live-course screen with a banner, a currently-live list, a recorded list and a paged
 * course list that supports pull-to-refresh and load-more. initData sets up the lists and
 * listeners, then calls liveData once for the banner and both live lists, and classQuery for the
 * first page of courses. The shared page field drives classQuery: refresh resets it to 1 and
 * clears likeList, load-more raises it before the request, and a failed request lowers it again.
 * likeList is shown through one CourseLikeAdapter, which is created on the first successful load.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.util.Log
import android.view.View

import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.BananerBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.ixmetix.qker.moudle.main.models.LiveRecordBean
import com.ixmetix.qker.moudle.main.precents.BannerParser
import com.ixmetix.qker.moudle.main.precents.HotRecommendParser
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView.LoadMoreListener
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import app.core.AppConfig
import app.main.adapter.BannerImageAdapter
import app.course.list.CourseLikeAdapter
import app.course.list.LiveAdapter2
import app.course.pay.ActivityHelper
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths

import kotlinx.android.synthetic.main.qk_live_special_area_activity.*
import kotlinx.coroutines.Deferred

import rxhttp.async
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LiveSpecialAreaActivity: BaseActivity(), SwipeRefreshLayout.OnRefreshListener{


    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initStatusBar(this)
    }

    /**
     * Asks for 20 courses on the current page and appends them to likeList, so the list grows page
     * by page until a refresh clears it.
     */
    private fun classQuery(){
        rxLifeScope.launch({
            val listData =
                RxHttp.get(ApiPaths.courseQuery)
                    .add("page",page)
                    .add("size",20)
                    .add("liveRecord",true)
                    .add("status",1)
                    .add("visible",true)
                    .toParser(HotRecommendParser()).await()

            listData?.rows?.let { likeList.addAll(it) }
            // The adapter exists only after the first success, so later calls stop the refresh
            // spinner and notify; the first call creates and attaches the adapter instead.
            adapter?.run {
                if (mem_refresh.isRefreshing) {
                    mem_refresh.isRefreshing = false
                }
                notifyDataSetChanged()
            } ?: kotlin.run {
                adapter = CourseLikeAdapter(this@LiveSpecialAreaActivity, likeList)
                lived_list.adapter = adapter
            }
            //更新加载更多的状态
            listData?.rows?.let {
                // A non-empty page passes false as the first flag; an empty page, or a missing
                // response or rows list, passes true.
                if(it.isNotEmpty()){
                    lived_list.loadMoreFinish(false, true)
                }else{
                    lived_list.loadMoreFinish(true, true)
                }
            } ?: lived_list.loadMoreFinish(true, true)
        }, {
            // On failure the spinner is stopped here too, because the success branch that normally
            // clears it never ran; the load-more is ended so the user can try again.
            mem_refresh.isRefreshing = false
            lived_list.loadMoreFinish(false, true)
            // Only pages above 1 are given back, so page never drops below 1 after a failed first
            // load.
            if (page > 1) page--
            ToastUtil.instance.showToast(this, getErrorMessage(it))
        })
    }

    /**
     * Each request is started and awaited before the next one is built, so they run one after
     * another; any failure skips all the view updates below and is only logged.
     */
    private fun liveData(){

        rxLifeScope.launch({
            val nowLiveData = nowLive().await()
            val livedData = lived().await()
            var bannerData = getBanner().await()

            m_banner.setAdapter(BannerImageAdapter(this@LiveSpecialAreaActivity,bannerData.rows))
            m_banner.setIndicator(CircleIndicator(this@LiveSpecialAreaActivity))
            m_banner.start()

            // Every banner item opens UpgradeVipActivity, whatever its data or position.
            m_banner.setOnBannerListener(object : OnBannerListener<Any> {
                override fun OnBannerClick(data: Any?, position: Int) {
                    openActivity(UpgradeVipActivity::class.java)
                }
            })

            // If rows is null, the !! throws and control goes to the log-only failure branch.
            if(nowLiveData.rows!!.size ==0){
                rout_now_live.visibility = View.GONE
                liveing_list.visibility = View.GONE
            }else{
                liveing_list.adapter = LiveAdapter2(this@LiveSpecialAreaActivity,nowLiveData.rows)
            }


            live_list.adapter = LiveAdapter2(this@LiveSpecialAreaActivity,livedData.rows)


        },{
            Log.e(AppConfig.logTag, getErrorMessage(it))
        })
    }

    /**
     * These return Deferred results that liveData awaits; lived and nowLive differ only in status
     * and parser, and both read page, which is 1 when initData runs.
     */
    suspend fun getBanner() :Deferred<BananerBean>{
        return RxHttp.get(ApiPaths.adsQuery)
            .add("pc","p_3")
            .add("bc","BANNER")
            .toParser(BannerParser()).async()
    }
    suspend fun lived() :Deferred<LiveRecordBean>{
        return RxHttp.postForm(ApiPaths.homeRecordList)
            .add("page",page)
            .add("size",2)
            .add("status",0)
            .toParser(LivedParser()).async()
    }
    suspend fun nowLive() :Deferred<LiveRecordBean>{
        return RxHttp.postForm(ApiPaths.homeRecordList).add("page",page)
            .add("size",2)
            .add("status",1)
            .toParser(NowLiveParser()).async()
    }

    private var adapter: CourseLikeAdapter? = null
    var page: Int = 1
    private var likeList = ArrayList<LikeBean>()
    /**
     * The list is cleared and the adapter notified before the reload, so old rows disappear at
     * once; the banner and live lists are not reloaded.
     */
    override fun onRefresh() {
        page = 1
        likeList.clear()
        adapter?.notifyDataSetChanged()

        classQuery()
    }

    override fun getLayoutId(): Int = R.layout.qk_live_special_area_activity
    override fun initData() {

        mem_refresh.setOnRefreshListener(this)

        // All three lists sit inside scollView, so nested scrolling is turned off and the outer
        // view does the scrolling.
        liveing_list.layoutManager = LinearLayoutManager(this)
        liveing_list.setHasFixedSize(true)
        liveing_list.isNestedScrollingEnabled = false

        live_list.layoutManager = LinearLayoutManager(this)
        live_list.setHasFixedSize(true)
        live_list.isNestedScrollingEnabled = false

        lived_list.layoutManager = LinearLayoutManager(this)
        lived_list.setHasFixedSize(true)
        lived_list.isNestedScrollingEnabled = false
        lived_list.useDefaultLoadMore()//初始化加载更多View
        lived_list.setLoadMoreListener(loadMoreListener)

        //滚动到顶部时才允许下拉刷新
        scollView.viewTreeObserver.addOnScrollChangedListener {
            // The null check guards the synthetic view in case a scroll callback arrives when the
            // view is gone.
            if (mem_refresh != null) {
                mem_refresh.isEnabled = scollView.scrollY == 0          }
        }
        liveData()
        classQuery()
    }


    /**
     * Raising page here pairs with the decrement in classQuery's failure branch.
     */
    private val loadMoreListener = object:LoadMoreListener{
        override fun onLoadMore(){
            // The page is advanced before the request; a failed request gives it back.
            page++
            classQuery()
        }
    }

}
