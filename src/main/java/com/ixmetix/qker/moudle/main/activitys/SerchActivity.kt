/*
 * Searches courses as the user types and lists the results with paged load-more. Each keystroke or
 * submit calls searchData with start 0, which resets paging and records the keyword; load-more
 * calls it with the next row offset for the same keyword. Every request is a form POST of keyword,
 * start and a limit of 20. Answers for a keyword that is no longer current are dropped, and the
 * rest replace or extend resultList, which the adapter shares. After each answer the course count
 * and the list's load-more state are set from the rows received.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.transition.Fade
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.SeachBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import app.course.list.ClassSearchAdapter
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class SerchActivity : BaseActivity() {


    /**
     * Created on the first answer around resultList itself, so later answers only change that list
     * and notify.
     */
    private var adapter: ClassSearchAdapter? = null

    private var resultList: ArrayList<SeachBean.Seach> = ArrayList()

    /**
     * Raised by load-more, which asks for the next 20 rows of the same keyword.
     */
    private var pageIndex: Int = 1
    /**
     * Keyword of the newest search; answers compare against it, and load-more reuses it.
     */
    private var keyword: String? = null


    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.setup(this)
    }

    /**
     * Fades the screen in over 500 ms, and lets enter and return transitions overlap.
     */
    private fun setupWindowTransitions() {
        val fade = Fade()
        fade.duration = 500
        window.run {
            this.allowEnterTransitionOverlap = true
            this.allowReturnTransitionOverlap = true
            this.enterTransition = fade
        }
    }

    override fun getLayoutId(): Int = R.layout.serch_activity


    override fun initData() {

        setupWindowTransitions()
        val searchView = findViewById(R.id.main_serch) as SearchView?
        if (searchView != null) {
            searchView.setIconifiedByDefault(false)
            val searchText = searchView.findViewById(R.id.search_src_text) as EditText
            searchText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                    R.dimen.sp_12
                )
            )
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchData(query = newText)
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchData(query = query)
                    return false
                }
            })
        }
        (findViewById(R.id.txt_cancel) as TextView).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Leaves through the exit transition rather than a plain finish.
                    finishAfterTransition()
                }
            }
        )

        val s_list: SwipeRecyclerView = findViewById(R.id.s_list)
        s_list.layoutManager = LinearLayoutManager(this@SerchActivity)
        s_list.useDefaultLoadMore()
        // Paging is driven by loadMoreListener below.
        s_list.setLoadMoreListener(loadMoreListener)

    }


    /**
     * start is a row offset, 0 for a new search or (pageIndex - 1) * 20 for load-more; for
     * example, page 3 asks from row 40.
     */
    private fun searchData(query: String?, start: Int = 0) {

        // A new search starts from the first page; its answer replaces the rows. A load-more keeps
        // the rows already shown.
        if (start == 0) {
            pageIndex = 1
            keyword = query
        }

        rxLifeScope.launch({

            // Fetches 20 results from start; the limit matches the 0..19 check below.
            val seachBean =
                RxHttp.postForm(ApiPaths.homeSearch)
                    .add("keyword", query)
                    .add("start", start)
                    .add("limit", 20)
                    .toParser<SeachBean>(SeachBeanToken())
                    .await()
            // An answer to a keyword typed over since is dropped; the newest keyword's answer shows.
            if (query != keyword) return@launch
            // Only a new search clears the rows, and only once its answer arrives, so the old rows
            // stay visible while waiting.
            if (start == 0) resultList.clear()
            seachBean.rows?.let { value ->
                resultList.addAll(value)
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            } else {

                adapter = ClassSearchAdapter(this@SerchActivity, resultList)
                findViewById<SwipeRecyclerView>(R.id.s_list).adapter = adapter
            }
            findViewById<TextView>(R.id.txt_class_num).visibility = View.VISIBLE
            // Counts the rows held so far, not a server total; for example, two full pages show
            // 40.
            findViewById<TextView>(R.id.txt_class_num).text =
                "共" + resultList.size + "个课程"
            // No rows at all show the empty state and hide the count.
            if (resultList.isEmpty()) {
                findViewById<SwipeRecyclerView>(R.id.s_list).loadMoreFinish(true, false)
                findViewById<TextView>(R.id.txt_class_num).visibility = View.GONE
            } else {
                // A page of fewer than 20 rows ends load-more. A full page keeps it on, so if
                // exactly 20 rows were left, the next load-more gets 0 rows and ends it then.
                if ((seachBean.rows?.size ?: 0) in 0..19) {
                    findViewById<SwipeRecyclerView>(R.id.s_list).loadMoreFinish(false, false)
                } else {
                    findViewById<SwipeRecyclerView>(R.id.s_list).loadMoreFinish(false, true)
                }
            }
        }, {
            // Any failure, including one for a keyword typed over since, shows a toast with
            // getErrorMessage's text.
            ToastUtil.instance.showToast(this, getErrorMessage(it))
        })

    }


    /**
     * Advances pageIndex and asks for that page of the current keyword.
     */
    private val loadMoreListener = object : SwipeRecyclerView.LoadMoreListener {

        override fun onLoadMore() {
            // pageIndex is raised before the request, so page 2 asks from row 20.
            pageIndex += 1
            searchData(keyword, (pageIndex - 1) * 20)

        }


    }

}
