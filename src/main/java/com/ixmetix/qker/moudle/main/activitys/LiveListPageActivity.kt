/*
 * Shows one live series, whose id comes from the "SERIAL_LIVE" intent extra. initData calls
 * loadLiveGroup, which creates an empty fragment list and requests the series. On success,
 * showLiveGroup fills the header with cover, name and view count, then adds a detail tab and a
 * list tab to a ViewPager linked to the TabLayout. On failure only a toast with the error message
 * appears, and no tabs are built.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.rxLifeScope
import app.net.ResponseParser
import app.main.adapter.StringTabAdapter
import app.college.ui.ClassDetailFragment
import app.college.ui.LiveGroupListFragment
import app.course.pay.ActivityHelper
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.LiveGroupBean
import kotlinx.android.synthetic.main.qk_live_list_page_activity.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LiveListPageActivity:FragmentActivity() {
    /**
     * Order must match the fragment order in showLiveGroup: detail first, then list.
     */
    private var tabTitles = arrayListOf("直播详情", "直播列表")
    private   var fragments: ArrayList<Fragment>? = null
    private var serialLive:String?=null

    @SuppressLint("SetTextI18n")
    fun showLiveGroup(group:LiveGroupBean){
        val requestOptions = RequestOptions().placeholder(R.mipmap.icon_bananer_default)
        val requestBuilder = Glide.with(this).load(group.poster)
        requestBuilder.apply(requestOptions)
        requestBuilder.into(img_cover)
        txt_cs_title.setText(group.name)
        // Concatenation turns a viewCount of 12 into "12人学过".
        txt_cs_people.setText("" + group.viewCount + "人学过")

        // fragments is set in loadLiveGroup before the request, so these adds are not skipped by the
        // null check.
        fragments?.add(ClassDetailFragment.Companion().newInstance(group.profile))  //简介
        // The -1 is passed through unchanged to LiveGroupListFragment.
        fragments?.add(LiveGroupListFragment.newInstance(group.name,group.modules, -1)) //课程
        // With two pages, a limit of 1 keeps the other tab's fragment alive while switching.
        viewpager.setOffscreenPageLimit(1)
        viewpager.setAdapter(StringTabAdapter(supportFragmentManager, this, fragments, tabTitles))
        tablayout.setupWithViewPager(viewpager)
    }

    fun loadLiveGroup(id:String?){
        // Each call starts a fresh list, so fragments from an earlier call are not reused.
        fragments = ArrayList<Fragment>()
        rxLifeScope.launch({
            // A missing extra makes id!! throw inside the launch block, so it ends in the error
            // toast rather than a request.
            var bean = RxHttp.get(ApiPaths.replaceId(ApiPaths.liveSerial,id!!)).toParser(object : ResponseParser<LiveGroupBean>() {}).await()
            bean.let {
                showLiveGroup(it!!)
            }
        },{
            ToastUtil.instance.showToast(this,it.message.toString())
        })


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.initWindow(this)
        // Set before setContentView so the layout is inflated in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //设置为竖屏
        setContentView(R.layout.qk_live_list_page_activity)
        initData()
    }

    private fun initData(){
        serialLive=intent.getStringExtra("SERIAL_LIVE")
        loadLiveGroup(serialLive)
        txt_back.setOnClickListener{
            finish()
        }
    }
}
