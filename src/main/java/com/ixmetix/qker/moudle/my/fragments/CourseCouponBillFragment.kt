/*
 * Lists the user's vouchers from one unpaged request, filtered by an expired flag taken from the
 * tab index. initView builds the list, sets expired and fetches. Pull-to-refresh clears coupons
 * and fetches again. queryUseDetail appends the response into coupons, creates a VoucherAdapter
 * over it on the first success and only notifies it after that.
 */
package com.ixmetix.qker.moudle.my.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.coupon.adapter.VoucherAdapter
import app.ui.base.BaseFragment
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.my.models.ClassCardBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class CourseCouponBillFragment:BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initView; before that it is null, and the safe calls on it do nothing.
     */
    private var coupons: java.util.ArrayList<ClassCardBean>?=null
    private var adapter:VoucherAdapter?=null
    var index: Int=0
    /**
     * True for any tab index other than 0, so index 1 requests expired vouchers.
     */
    var expired=false
    companion object{
        /**
         * type is not stored; only index reaches the arguments.
         */
        fun newInstance(type: String?, index: Int): CourseCouponBillFragment {
            val fragment = CourseCouponBillFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onDestroyView() {
        super.onDestroyView();
        initData()
    }

    override fun initView(v: View) {
        v.findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).setOnRefreshListener(this)
        v.findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).layoutManager= LinearLayoutManager(activity)
        coupons= ArrayList()
        index = arguments?.getInt("index")?:0
        expired=index!=0
        queryUseDetail();

    }

    override fun onRefresh() {
         // Cleared before the fetch, so the response replaces the old rows instead of duplicating
         // them.
         coupons?.clear();
         queryUseDetail()
    }

    override fun initData() {

    }


    override fun getLayoutId(): Int {
        return R.layout.qk_notice_child_fragment_layout;
    }

    /**
     * One request with no paging, so each fetch returns the whole voucher list for the current
     * expired value.
     */
    private fun queryUseDetail() {
        rxLifeScope.launch ({
            var vouchers = RxHttp.get(ApiPaths.userVoucherOwn)
                .add("expired", expired)
                .toParser<java.util.ArrayList<ClassCardBean>>(ClassCardListParser()).await()
            coupons?.addAll(vouchers);
            if(adapter != null){
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq)
                if (refreshLayout.isRefreshing){
                    refreshLayout.isRefreshing=false
                }
                adapter!!.notifyDataSetChanged()
            }else{
                // Built over coupons, so later fetches only need notifyDataSetChanged.
                adapter= VoucherAdapter(index,activity!!,coupons!!);
                var list= requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list)
                list!!.adapter=adapter;
            }

        },{
                // A failure stops the spinner and leaves coupons as it was, which is empty after a
                // refresh.
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq)
                if (refreshLayout.isRefreshing){
                    refreshLayout.isRefreshing=false
                }
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }
}
