package com.ixmetix.qker.moudle.main.activitys

import android.transition.Fade
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.SeachBean
import com.rxlife.coroutine.RxLifeScope
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import app.course.list.ClassSearchAdapter
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class SerchActivity : BaseActivity() {


    private var adapter: ClassSearchAdapter? = null

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows.
     */
    private var userList: ArrayList<SeachBean.Seach> = ArrayList()

    /**
     * Raised by load-more, but the search request always sends start 0.
     */
    private var pageIndex: Int = 1


    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.setup(this)
    }

    private fun setupWindowTransitions() {
        val fade = Fade()
        // Fade length in milliseconds.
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
                override fun b(newText: String?): Boolean {
                    searchData(query = newText)
                    return false
                }

                override fun a(query: String?): Boolean {
                    searchData(query = query)
                    return false
                }
            })
        }
        val txt_cancel = findViewById(R.id.txt_cancel) as TextView
        txt_cancel.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finishAfterTransition()
                }
            }
        )

        val s_list: SwipeRecyclerView = findViewById(R.id.s_list)
        s_list.layoutManager = LinearLayoutManager(this@SerchActivity)
        s_list.R()
        s_list.setLoadMoreListener(loadMoreListener)

    }


    private fun searchData(query: String?) {

        // Cleared before the request finishes, so a failed search leaves an empty list behind.
        userList?.clear()

        RxLifeScope.a(lifecycleScope, {

            // Fetches only the first 20 results; the limit matches the 1..19 check below.
            val seachBean =
                RxHttp.postForm(ApiPaths.homeSearch)
                    .add("keyword", query)
                    .add("start", 0)
                    .add("limit", 20)
                    .toParser<SeachBean>(SeachBeanToken())
                    .await()
            seachBean.rows?.let { value ->
                userList.addAll(value)
            }
            // The adapter is created on the first result and reused after that.
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            } else {

                adapter = ClassSearchAdapter(this@SerchActivity, userList)
                val s_list: SwipeRecyclerView = findViewById(R.id.s_list)
                s_list.adapter = adapter
            }
            findViewById<TextView>(R.id.txt_class_num).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_class_num).text =
                "共" + seachBean.rows?.size + "个课程"
            // Null and empty results both show the empty state and hide the count.
            if (seachBean.rows == null || seachBean.rows?.size == 0) {
                findViewById<SwipeRecyclerView>(R.id.s_list).a(true, false)
                findViewById<TextView>(R.id.txt_class_num).visibility = View.GONE
            } else {
                // Fewer than 20 rows means no further page; exactly 20 suggests more may exist.
                if (seachBean.rows?.size in 1..19) {
                    findViewById<SwipeRecyclerView>(R.id.s_list).a(false, false)
                } else {
                    findViewById<SwipeRecyclerView>(R.id.s_list).a(false, true)
                }
            }
        }, {
            ToastUtil.showToast(this, getErrorMessage(it))
        })

    }


    /**
     * Only advances pageIndex; no request is sent from here.
     */
    private val loadMoreListener = object : SwipeRecyclerView.LoadMoreListener {

        override fun onLoadMore() {
            pageIndex += 1

        }


    }

}
