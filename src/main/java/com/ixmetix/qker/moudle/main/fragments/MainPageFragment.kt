/*
 * Hosts the home screen: a search box, plus a ViewPager of four child fragments that TabLayout
 * tabs follow. Once the view is built, queryData fetches the server's app version and compares it
 * with the installed one. A newer server version shows an update dialog. Otherwise the first modal
 * banner, if any, is shown one second later. The companion keeps the most recently built instance
 * so other code can reach it, for example to call selectTab.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import androidx.viewpager.widget.ViewPager
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.activitys.SerchActivity
import com.ixmetix.qker.moudle.main.models.AppVersion
import com.ixmetix.qker.moudle.main.models.BananerBean
import com.ixmetix.qker.moudle.tags.activitys.TagInterestActivity
import com.google.android.material.tabs.TabLayout
import app.ui.base.BaseFragment
import app.course.pay.ApiPaths
import app.course.pay.ImageUtils
import app.course.pay.MarketUtil
import app.main.adapter.StringTabAdapter
import app.college.ui.MainChildFragment
import app.college.ui.UnderLineClassFragment
import app.common.core.widget.UpdateDialog
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 首页
 */
@Suppress("DEPRECATION")
class MainPageFragment : BaseFragment(), View.OnClickListener {

    companion object FACTORY {

        /**
         * Set in initView, so getInstance returns null until a MainPageFragment has built its
         * view.
         */
        private var instance: MainPageFragment? = null

        fun getInstance(): MainPageFragment? {
            return instance
        }

        fun newInstance(): MainPageFragment {
            return MainPageFragment().apply {
                this.arguments = Bundle().apply {}
            }
        }

    }


    /**
     * Built in initView, in the same order as tabTitles.
     */
    var fragments: ArrayList<Fragment>? = null

    /**
     * The labels are home, hot recommendations, live and offline classes, matched by index to
     * fragments.
     */
    val tabTitles = arrayListOf("首页", "热门推荐", "直播", "线下课")
    /**
     * Assigned only when a forced update dialog is built.
     */
    var dialogBuilder: AlertDialog.Builder? = null

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun initData() {
    }

    fun queryData() {

        //检查更新并且获取广告
        rxLifeScope.launch {
            val appInfo = fetchAppVersion()


            // A null androidVersion makes the let yield null, so !! throws. Example: server
            // "2.1.0" against installed "2.0.9" gives 1 at the second part, and 1 > 0 picks the
            // update dialog.
            appInfo.androidVersion?.let { compareVersions(it, ImageUtils.getVersionName(activity)) }!!.let {
                if (it > 0) {
                    lateinit var builder: AlertDialog.Builder
                    // For a forced update, the only button opens the store without dismissing, and
                    // back is disabled, so the dialog stays up.
                    if (appInfo.forceUpdate) {
                        dialogBuilder = AlertDialog.Builder(activity)
                        dialogBuilder?.setTitle("更新")?.setMessage("有新版本需要更新！")?.setNegativeButton("更新") { dialog, which ->run {
                                MarketUtil.instance.openAppStore(activity!!)
                            }}
                        dialogBuilder?.setCancelable(false) //禁止取消
                        // dialogBuilder was just assigned, so the return here only covers a null
                        // value.
                        builder = dialogBuilder ?: return@launch
                    } else {
                        // For an optional update, "更新" dismisses and opens the store, and "取消"
                        // only dismisses.
                        builder = AlertDialog.Builder(activity)
                                .setTitle("更新")
                                .setMessage("有新版本需要更新！")
                                .setNegativeButton("更新"){
                                    dialog, which ->run {
                                        dialog.dismiss()
                                        MarketUtil.instance.openAppStore(activity!!)}}
                                .setNeutralButton("取消", DismissClickListener)
                    }

                    builder.show()
                } else {
                    val bananerBean = fetchBanner()
                    // The banner is fetched only when no update is pending, and only its first row
                    // is shown.
                    if (!bananerBean.rows.isNullOrEmpty()) {
                        val dialog = UpdateDialog(activity!!, bananerBean.rows!![0])
                        val task = ShowDialogTask(dialog)
                        // ShowDialogTask shows the dialog 1000 ms after posting.
                        Handler().postDelayed(task, 1000)
                    }
                }
            }
        }


    }


    /**
     * Compares dotted versions part by part as numbers, so 1.10 is ahead of 1.9.
     */
    private fun compareVersions(server: String, installed: String): Int {
        // A part that is missing or not numeric counts as 0, and only the sign of the result is
        // used. For example, "1.2" vs "1.2.0" gives 0, "1.2.3" vs "1.2" gives 3, and "1.x" vs
        // "1.0" gives 0.
        val a = server.split(".")
        val b = installed.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = (a.getOrNull(i)?.toIntOrNull() ?: 0) - (b.getOrNull(i)?.toIntOrNull() ?: 0)
            if (d != 0) return d
        }
        return 0
    }

    suspend fun fetchBanner(): BananerBean {
        // Asks for the home-page modal banner slot by its pc and bc parameters.
        return RxHttp.get(ApiPaths.adsQuery)
            .add("pc", "modal_home")
            .add("bc", "MODAL_BANNER")
            .toParser(BannerTypeToken())
            .await()
    }

    suspend fun fetchAppVersion(): AppVersion {
        // Turns off RxHttp's shared parameter assembly for this request only.
        return RxHttp.get(ApiPaths.appVersion)
            .setAssemblyEnabled(false)
            .toParser(AppVersionTypeToken())
            .await()
    }

    override fun initView(view: View) {
        // Registers this fragment for getInstance.
        instance = this
        fragments = arrayListOf()

        val searchView: SearchView? = requireView().findViewById(R.id.main_serch)

        searchView?.apply {
            /* 默认展开searchView **/
            setIconifiedByDefault(false)
            val searchText: EditText = this.findViewById(R.id.search_src_text)
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX.
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_12))

        }

        // The order must match tabTitles, because tab positions and selectTab indexes follow it.
        fragments?.add(MainChildFragment.newInstance())
        fragments?.add(HotRecommendFragment.Factory.newInstance(null))
        fragments?.add(LiveFragment.FACTORY.newInstance(null))
        fragments?.add(UnderLineClassFragment.factory.newInstance(null))

        // Keeps up to two pages on each side of the current one alive.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2

        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = StringTabAdapter(
            childFragmentManager,
            activity,
            fragments,
            tabTitles
        )

        // The TabLayout mirrors the ViewPager's pages and moves with its swipes.
        requireView().findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(requireView().findViewById(R.id.viewpager))

        // The version and banner check runs once per built view.
        queryData()

    }

    fun selectTab(position: Int) {
        // An out-of-range position makes getTabAt return null, so nothing is selected.
        requireView().findViewById<TabLayout>(R.id.tablayout).getTabAt(position)?.select()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_interest -> {

                // Scene transition animations are only used on Lollipop and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                    val intent = Intent(activity, TagInterestActivity::class.java)

                    val options = ActivityOptions.makeSceneTransitionAnimation(activity)

                    startActivity(intent, options.toBundle())

                } else {
                    startActivity(activity, TagInterestActivity())
                }


            }
            R.id.view_serch -> {
                // Drops focus from the search view before moving to the search screen.
                requireView().findViewById<SearchView>(R.id.main_serch).clearFocus()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    val intent = Intent(activity, SerchActivity::class.java)

                    // Hands the search view to the transition under the name "serch_name".
                    val options = ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        requireView().findViewById(R.id.main_serch),
                        "serch_name"
                    )

                    startActivity(intent, options.toBundle())

                } else {
                    startActivity(activity, SerchActivity())

                }

            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.main_page_fragment_layout
    }

    override fun initListeners() {
        super.initListeners()
        // Both views route their clicks to onClick, which branches on view id.
        requireView().findViewById<TextView>(R.id.txt_interest).setOnClickListener(this)
        requireView().findViewById<View>(R.id.view_serch).setOnClickListener(this)
    }
}
