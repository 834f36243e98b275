/*
 * Shows a banner carousel, a grid of nine shortcut entries and four course lists, all filled from
 * MainPagePrecent. initView sets up the lists, asks the presenter for the banners and the first
 * page of groups, and builds the shortcut grid; the BannerView callbacks showBanner and showGroup
 * fill the views once data arrives. page and newList hold the paging state shared by showGroup,
 * the load-more listener and the pull-to-refresh handler. Taps on banners, shortcuts and the
 * "more" labels open other screens, and banner routing lives in the static openBanner so other
 * screens can call it.
 */
package app.college.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.main.adapter.BannerImageAdapter
import app.course.list.CourseLikeAdapter
import app.course.list.FunctionAdapter
import app.course.list.LiveAdapter2
import app.course.list.RecommendListAdapter
import app.ui.callback.BannerView
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity
import com.ixmetix.qker.moudle.main.activitys.ClassNewLikeActivity
import com.ixmetix.qker.moudle.main.activitys.EnterpriseprocurementActivity
import com.ixmetix.qker.moudle.main.activitys.FreeSpecialAreaActivity
import com.ixmetix.qker.moudle.main.activitys.LiveListPageActivity
import com.ixmetix.qker.moudle.main.activitys.LivePageActivity
import com.ixmetix.qker.moudle.main.activitys.LiveSpecialAreaActivity
import com.ixmetix.qker.moudle.main.activitys.OnLineCollegeActivity
import com.ixmetix.qker.moudle.main.activitys.VipSpecialAreaActivity
import com.ixmetix.qker.moudle.main.fragments.MainPageFragment
import com.ixmetix.qker.moudle.main.models.BananerBean
import com.ixmetix.qker.moudle.main.models.FunctionBean
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.ixmetix.qker.moudle.main.models.MpGroupBean
import com.ixmetix.qker.moudle.main.precents.MainPagePrecent
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity
import com.ixmetix.qker.moudle.webviews.WebActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.mp_child_fragment.*

class MainChildFragment : BaseFragment(), BannerView, FunctionAdapter.OnItemClickListener,View.OnClickListener {

    // Filled by setupFunctions and handed to FunctionAdapter, so the grid shows exactly these
    // beans.
    private var functionList:ArrayList<FunctionBean>? = null
    private var functionAdapter: FunctionAdapter? = null
    // Created in initView; every call goes through ?. because it stays null until then.
    var  presenter: MainPagePrecent? = null
    // These four adapters are created together the first time showGroup runs, and showGroup checks
    // whether recommendAdapter is null to decide between notifying and rebuilding all four.
    var recommendAdapter:RecommendListAdapter? = null
    var guessAdapter:CourseLikeAdapter? = null
    var newAdapter:CourseLikeAdapter? = null
    var liveAdapter:LiveAdapter2? = null


    // Parallel to menuIcons by index and null until initMenuNames runs, so setupFunctions must
    // come after it or the !! there throws.
    private var menuNames:Array<String>? =null

    fun initMenuNames(){
        menuNames = arrayOf(
            getString2(R.string.hr_school),
            getString2(R.string.manager_school),
            getString2(R.string.new_word_school),
            getString2(R.string.yx_school),
            getString2(R.string.bg_school),
            getString2(R.string.live_school),
            getString2(R.string.qiye_school),
            getString2(R.string.mfei_school),
            getString2(R.string.vip_school)
        )
    }
    // Order matters: entry i is paired with menuNames[i], and onItemClick routes by position, with
    // 0 to 4 going to the college screen and 5 to 8 going to the live, enterprise, free and VIP
    // areas in that order.
    private var menuIcons = intArrayOf(
        R.mipmap.icon_hr_scoll,
        R.mipmap.icon_manager_school,
        R.mipmap.icon_new_work_school,
        R.mipmap.icon_yinxiao_school,
        R.mipmap.icon_bgan_school,
        R.mipmap.icon_live_zq,
        R.mipmap.icon_qiye_cg,
        R.mipmap.icon_mianfei,
        R.mipmap.icon_vip_zq)


    override fun onDestroy() {
        super.onDestroy()
        // Safe call, so a view that was never inflated is skipped.
        m_banner?.destroy()
    }
    companion object {
        /**
         * Arguments are set to an empty Bundle, so the fragment carries no startup parameters.
         */
        fun newInstance(): MainChildFragment {
            val fragment = MainChildFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Opens what a banner row points at; the home banner and its pop-up both route through here.
         */
        @JvmStatic
        fun openBanner(activity: Activity, banner: BananerBean.Banner) {
            try{
                val advType = banner.advType
                // Only banners that are not outside and have a type reach the native screens; an
                // outside banner, a null type or an unknown type falls through to the web page
                // below.
                if (!banner.outside&&advType!=null){
                    when(advType){
                        "VIP"->{
                            val vip = Intent(activity, UpgradeVipActivity::class.java)
                            activity.startActivity(vip)
                            return
                        }
                        "LIVE"->{
                            val live = Intent(activity, LivePageActivity::class.java)
                            // A non-numeric promiseCode makes parseInt throw, the catch below
                            // swallows it, and no screen opens; a null promiseCode puts a null
                            // extra instead.
                            live.putExtra("index",banner.promiseCode?.let { Integer.parseInt(it) })
                            activity.startActivity(live)
                            return
                        }
                        "SERIAL_LIVE"->{
                            val listLive = Intent(activity, LiveListPageActivity::class.java)
                            // Unlike LIVE and COURSE, the code is passed as a string without
                            // parsing.
                            listLive.putExtra("SERIAL_LIVE",banner.promiseCode)
                            activity.startActivity(listLive)
                            return
                        }
                        "COURSE"->{
                            val course = Intent(activity, ClassDetailActivity::class.java)
                            course.putExtra("lid",banner.promiseCode?.let { Integer.parseInt(it) })
                            activity.startActivity(course)
                            return
                        }
                    }
                }
                // For example, a banner with advType "VIP" but outside set to true lands here and
                // opens targetUrl in WebActivity.
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("web_url",banner.targetUrl)
                activity.startActivity(intent)
            }catch (e:Exception){
                // Any failure is only printed, so the user sees nothing happen.
                e.printStackTrace()
            }
        }
    }

    override fun showBanner(bean: BananerBean) {
        // activity!! throws if the answer arrives after the fragment has detached.
        m_banner.setAdapter(BannerImageAdapter(activity!!,bean.rows))
        m_banner.setIndicator(CircleIndicator(activity))
        m_banner.start()
        m_banner.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(o: Any?, position: Int) {
                // The click position indexes the same rows list given to the adapter, so the two
                // stay aligned.
                openBanner(activity!!, bean.rows!![position])
            }
        })
    }

    // Starts at 1; pull-to-refresh resets it and load-more raises it.
    var page =1
    var newList = ArrayList<LikeBean>()

    override fun showGroup(bean: MpGroupBean) {
        if (main_refresh.isRefreshing){
            main_refresh.isRefreshing = false
        }
        // newList accumulates across pages, and the new-course adapter is built over this same
        // list, so appending here is what shows the next page; a null newModule adds nothing.
        bean.newModule?.let { newList.addAll(it) }
        // Refresh the existing adapters, or create them when there is nothing to refresh yet
        recommendAdapter?.let {
            it.notifyDataSetChanged()
            guessAdapter?.notifyDataSetChanged()
            newAdapter?.notifyDataSetChanged()
            liveAdapter?.notifyDataSetChanged()
        } ?: run {
            recommendAdapter = RecommendListAdapter(activity!!,bean.recommendModule)
            hot_list.adapter = recommendAdapter

            guessAdapter = CourseLikeAdapter(activity!!,bean.likeModule)
            guess_list.adapter = guessAdapter

            newAdapter = CourseLikeAdapter(activity!!,newList)
            new_list.adapter = newAdapter

            liveAdapter = LiveAdapter2(activity!!,bean.liveModule)
            live_list.adapter = liveAdapter
        }
        // The first argument tells the list whether this page brought no new courses; the second
        // is true in both branches.
        if (bean.newModule==null||bean.newModule!!.size==0){
            guess_list.loadMoreFinish(true,true)
        }else{
            guess_list.loadMoreFinish(false,true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is restarted here and stopped in onPause, so the carousel runs only while the
        // fragment is resumed.
        m_banner.start()
    }

    override fun initView(view: View) {
        loadingBar?.show()
        initMenuNames()
        presenter = MainPagePrecent(this)
        functionList = ArrayList()
        // Five columns lay the nine shortcuts out as a row of five and a row of four.
        m_moudle_list.layoutManager = GridLayoutManager(activity,5)

        hot_list.layoutManager = GridLayoutManager(activity,2)
        hot_list.setHasFixedSize(true)
        hot_list.isNestedScrollingEnabled = false

        live_list.layoutManager = LinearLayoutManager(activity)
        live_list.setHasFixedSize(true)
        live_list.isNestedScrollingEnabled = false

        // All four lists get the same setup, but only guess_list gets the load-more footer and
        // listener.
        guess_list.layoutManager = LinearLayoutManager(activity)
        guess_list.setHasFixedSize(true)
        guess_list.isNestedScrollingEnabled = false
        guess_list.useDefaultLoadMore()
        guess_list.setLoadMoreListener(loadMoreListener)

        new_list.layoutManager = LinearLayoutManager(activity)
        new_list.setHasFixedSize(true)
        new_list.isNestedScrollingEnabled = false

        presenter?.getBanner(activity!!)
        // The first request uses page 1; later pages come from the load-more listener.
        presenter?.getGroupList(activity!!, page)
        // Runs after initMenuNames so that menuNames is already filled.
        setupFunctions()
    }

    // page is incremented and passed with the load, so the next page of new courses is appended.
    private val loadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page++
        presenter?.getGroupList(activity!!, page)
    }
    override fun onPause() {
        super.onPause()
        m_banner.stop()
    }
    override fun getLayoutId(): Int {
        return R.layout.mp_child_fragment
    }
    override fun initData() {
    }
    override fun initListeners() {
        super.initListeners()
        // A refresh resets paging and clears the accumulated new-course list before reloading, so
        // the first page is not appended twice; the other adapters hold the lists of the earlier
        // answer, so they are dropped and showGroup builds them over the refreshed ones.
        main_refresh.setOnRefreshListener {
            page = 1
            newList.clear()
            newAdapter?.notifyDataSetChanged()
            recommendAdapter = null
            presenter?.getGroupList(activity!!, page)
        }
        // The listener is attached only if functionAdapter already exists when this runs;
        // otherwise the safe call does nothing.
        functionAdapter?.setOnItemClickListener(this)
        txt_guess_more.setOnClickListener(this)
        txt_more.setOnClickListener(this)
        txt_live_more.setOnClickListener(this)
    }

    override fun onItemClick(position: Int) {
        // Positions 0 to 4 are passed through as the index, so a tap on the third shortcut opens
        // the college screen with index 2.
        if (position<=4){
            startActivityWithIndex(activity,OnLineCollegeActivity(),position)
        } else{
            var target:Activity? = null
            when(position){
                5-> target = LiveSpecialAreaActivity()
                6-> target = EnterpriseprocurementActivity()
                7-> target = FreeSpecialAreaActivity()
                8-> target = VipSpecialAreaActivity()
            }
            // Any position above 8 leaves target null, and nothing starts.
            if (target==null)return
            startActivity(activity,target)
        }
    }
    fun getString2(id:Int):String{
        // Fragment resources need an attached context, so calling this before attach or after
        // detach throws.
        return resources.getString(id)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.txt_guess_more->{
                // The two "more" labels open the same screen, with index 1 here and index 0 for
                // txt_more.
                startActivityWithIndex(activity,ClassNewLikeActivity(),1)
            }
            R.id.txt_more->{
                startActivityWithIndex(activity,ClassNewLikeActivity(),0)
            }
            R.id.txt_live_more->{
                // Switches the parent page to tab 2; if getInstance returns null, the safe call
                // skips it.
                MainPageFragment.FACTORY.getInstance()?.selectTab(2)
            }
        }
    }

    fun setupFunctions(){
        // Walks menuIcons, so menuNames needs at least nine entries, and each call appends nine
        // more beans to functionList.
        for ( i  in menuIcons.indices){
            val functionBean = FunctionBean()
            functionBean.img = menuIcons[i]
            functionBean.name = menuNames!![i]
            functionList?.add(functionBean)
        }
        functionAdapter = FunctionAdapter(activity!!, functionList)

        m_moudle_list.adapter = functionAdapter
    }
}
