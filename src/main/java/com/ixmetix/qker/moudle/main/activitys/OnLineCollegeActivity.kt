/*
 * Shows a portrait screen of college tabs, with one CollegeListFragment per college fetched from
 * the server, and a search box that filters the tab on screen. onCreate reads the starting tab
 * from the "index" extra, clears the shared search key and may ask for storage permission. It then
 * wires the search box before initData loads the colleges and builds the pager and tabs. The
 * companion's collegeCode and searchKey are shared state the list fragments read; the tab listener
 * and the search listeners keep them in step with the tab on screen. The search box finds the
 * current tab's fragment by the tag "fragment_" plus the tab index and tells it to reload from
 * page 1.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.rxLifeScope
import androidx.viewpager.widget.ViewPager

import com.ixmetix.qker.Qkapplication
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.CollegesBean
import com.google.android.material.tabs.TabLayout

import app.core.AppConfig
import app.main.adapter.CollegeTabAdapter
import app.college.ui.CollegeListFragment
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class OnLineCollegeActivity : FragmentActivity() {

    companion object {
        /**
         * Code of the college on the tab on screen; it stays null until the list arrives and is
         * reset on each tab change.
         */
        var collegeCode: String? = null
        /**
         * Search text for the tab on screen; it is emptied on create and on each tab change, so
         * switching tabs drops the filter.
         */
        var searchKey = ""
    }

    /**
     * Fragments集合作为仓库
     */
    private var mFragments: ArrayList<Fragment>? = null

    /**
     * Tab to show first and, after loading, the tab on screen; it also picks which fragment the
     * search box reloads.
     */
    private var currentTabIndex: Int = 0

    /**
     * One notice key per tab, matched by position in initData, so the server's college order
     * decides which key each list gets.
     */
    val noticeArray = arrayListOf(
        "NOTICE_HR",
        "NOTICE_GL",
        "NOTICE_ZC",
        "NOTICE_YX",
        "NOTICE_BG"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.qk_online_gollege_activity)

        Qkapplication.companion.addActivity(this)
        // Defaults to the first tab when the caller passes no "index" extra.
        currentTabIndex = intent.getIntExtra("index", 0)
        searchKey = ""

        // Asks for storage write permission only on API 26 and up; nothing waits for the answer,
        // and loading goes on either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
        // setTitleController creates mFragments, so it must run before initData; otherwise the
        // safe-call add would silently add nothing.
        setTitleController()
        initData()
    }

    private fun setTitleController() {

        mFragments = ArrayList()
        val searchView = findViewById(R.id.main_serch) as SearchView?
        if (searchView != null) {
            searchView.setIconifiedByDefault(false)
            val searchText = searchView.findViewById(R.id.search_src_text) as EditText
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_12))
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Every keystroke resets the current tab's list to page 1, clears it and reloads
                // with the new key. Before the tabs exist (still loading, or the load failed) only
                // the key is kept; the list reads it when it loads.
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchKey = newText.toString()
                    val fragment = supportFragmentManager
                        .findFragmentByTag("fragment_" + currentTabIndex) as CollegeListFragment? ?: return false
                    fragment.setPageIndex(1)
                    fragment.getLikeList()?.clear()
                    fragment.loadCollegeList()
                    return false
                }

                // Submit only reloads for an empty query; a non-empty submit leaves the list as
                // the last keystroke set it.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (query == "") {
                        searchKey = query
                        val fragment = supportFragmentManager
                            .findFragmentByTag("fragment_" + currentTabIndex) as CollegeListFragment? ?: return false
                        fragment.setPageIndex(1)
                        fragment.getLikeList()?.clear()
                        fragment.loadCollegeList()
                    }

                    return false
                }
            })
        }
    }

    fun initData() {

        // Runs in a scope tied to this activity's lifecycle; the second lambda only logs a
        // failure, so the screen is left without tabs.
        rxLifeScope.launch({

            val colleges = RxHttp.get(ApiPaths.courseCollege)
                .toParser<ArrayList<CollegesBean>>(CollegesListToken())
                .await()

            // Needs a non-empty list with an entry at currentTabIndex; otherwise an exception is
            // thrown, which ends up in the error block.
            collegeCode = colleges[currentTabIndex].code
            // Fragment i gets its position, its college code and the notice key at the same
            // position.
            for (i in colleges.indices) {
                mFragments?.add(
                    CollegeListFragment.factory.newInstance(i, colleges[i].code, noticeArray[i])
                )
            }
            val pager = findViewById(R.id.g_viewpager) as ViewPager
            // Keeps every tab's page alive: with 5 colleges the limit is 4, so all five lists stay
            // built while swiping.
            pager.offscreenPageLimit = colleges.size-1
            pager.adapter = CollegeTabAdapter(supportFragmentManager, this@OnLineCollegeActivity, mFragments, colleges)
            (findViewById(R.id.tablayout) as TabLayout).setupWithViewPager(findViewById(R.id.g_viewpager) as ViewPager?)
            (findViewById(R.id.tablayout) as TabLayout).getTabAt(currentTabIndex)?.select()

            (findViewById(R.id.g_viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Updates the shared code and index and clears the key; the text in the search box
                // itself is left as it was.
                override fun onPageSelected(position: Int) {
                    collegeCode = colleges[position].code
                    currentTabIndex = position
                    searchKey = ""
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
                override fun onPageScrollStateChanged(state: Int) {}
            })
        },{
            // Any network or parse failure, including an empty list or a missing start tab, ends
            // up here.
            Log.e(AppConfig.logTag,it.message.toString())
        })
    }
}
