/*
 * Shows the courses recommended for one lesson id taken from the fragment arguments. initView
 * reads the id, gives the list a vertical layout manager and calls addListData. addListData
 * fetches the recommendation list in a coroutine tied to the fragment's lifecycle, then attaches a
 * CourseLikeAdapter built from the response; a failed request is only logged.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppConfig
import app.course.list.CourseLikeAdapter
import app.course.pay.ApiPaths
import app.net.ResponseParser
import app.ui.base.BaseFragment
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.LikeBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ExtendLearningFragment : BaseFragment() {
    private var adapter: CourseLikeAdapter? = null;
    companion object Factory {
        /**
         * Only lid goes into the Bundle, under the key "lid" that initView reads back.
         */
        fun newInstance(type: String?, lid: Int): ExtendLearningFragment {
            val fragment = ExtendLearningFragment();
            val args = Bundle();
            args.putInt("lid", lid)
            fragment.arguments = args;
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initData()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.qk_class_list_fragment;
    }

    override fun initView(view: View) {
        // With no arguments lid is null, and the id passed on becomes the text "null".
        val lid = arguments?.getInt("lid");
        val classList = requireView().findViewById<SwipeRecyclerView>(R.id.class_list);
        classList.layoutManager = LinearLayoutManager(activity);
        //拿到推荐课程
        addListData(lid.toString())
    }

    fun addListData(id: String) {
        rxLifeScope.launch(
            {
                // The id string is put into the courseRecommend path by ApiPaths.replaceId before
                // the GET is sent.
                val response = RxHttp.get(ApiPaths.replaceId(ApiPaths.courseRecommend, id))
                    .toParser(object : ResponseParser<ArrayList<LikeBean>>() {})
                    .await();
                // Each call builds a fresh adapter over the response list, so calling again
                // replaces the shown courses instead of appending.
                adapter = CourseLikeAdapter(activity!!, response);
                val classList = requireView().findViewById<SwipeRecyclerView>(R.id.class_list);
                classList.adapter = adapter
            },
            {
                // Failures go to the debug log only, and the list stays as it was.
                Log.d(AppConfig.logTag, errorMessage(it));
            }
        )
    }
}
