/*
 * Shows coupons in one of two modes: for type "ALL" it fetches them from the server page by page,
 * and for any other type it shows a list passed in the arguments. Tapping a coupon hands its
 * ticket details back to the host activity and finishes it. In "ALL" mode, initView wires
 * pull-to-refresh and load-more. onRefresh resets the page and the list, and getAllYHJ appends
 * each page's rows, builds the adapter on the first success and reports load-more state. The rows
 * live in coupons, which is cleared and appended in place, with notifyDataSetChanged after each
 * change.
 */
package com.ixmetix.qker.moudle.my.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.coupon.adapter.AvailableCouponAdapter
import app.ui.base.BaseFragment
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.YHJbean
import com.ixmetix.qker.moudle.my.models.AllCouponBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class CouponListFragment:BaseFragment(),AvailableCouponAdapter.OnCouponClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    var adapter:AvailableCouponAdapter?=null
    /**
     * Tab position from the arguments: 0 sends useful=true, any other value sends false, and the
     * adapter also receives it.
     */
    var index: Int=0
    var coupons=ArrayList<YHJbean.Available>()
    /**
     * Page number sent with each request; the page size is fixed at 20.
     */
    var page = 1
    /**
     * Advancing page before fetching appends the next page to coupons, so rows already loaded stay
     * in the list; a failed fetch rolls page back.
     */
    private val loadMoreListener =
        SwipeRecyclerView.LoadMoreListener {
            page++
            getAllYHJ()
        }
  companion object{
      /**
       * For any type other than "ALL", the list must be non-null, because initView casts it to a
       * non-null ArrayList.
       */
      fun newInstance(type:String?, index:Int,list: java.util.ArrayList<YHJbean.Available>?):CouponListFragment{
          val fragment=CouponListFragment();
          val args = Bundle()
          args.putString("type", type)
          args.putInt("index", index)
          args.putSerializable("list", list)
          fragment.arguments = args
          return fragment;
      }
  }
    override fun onDestroyView() {
        super.onDestroyView();
        initData()
    }

    /**
     * Sends the result with code 1; discount is added only for ticketType 1 and must be non-null
     * then.
     */
    override fun onCouponClick(bean: YHJbean.TicketUseCandidtions) {
        val intent=Intent();
          intent.putExtra("ticketType",bean.ticketType)
          intent.putExtra("reduce",bean.reduce)
          // ticketId travels as a String, so the receiver must read it with getStringExtra.
          intent.putExtra("ticketId",bean.ticketId.toString())
           if (bean.ticketType==1){
               intent.putExtra("discount",bean!!.discount!!.toDouble())
           }
        activity?.setResult(1,intent)
        activity?.finish();
    }

    override fun initView(v: View) {
        val type= arguments?.getString("type");
        index = arguments?.getInt("index")?:0
        v!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.notice_list).layoutManager = LinearLayoutManager(activity)
        // Only the ALL tab gets refresh and load-more; other tabs make no network call.
        if (type=="ALL"){
            v!!.findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).setOnRefreshListener(this)
            v!!.findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).useDefaultLoadMore()
            v!!.findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).setLoadMoreListener(loadMoreListener)
            getAllYHJ()

        }else{
          coupons= arguments?.getSerializable("list") as ArrayList<YHJbean.Available>;

            adapter= AvailableCouponAdapter(index!!,activity!!,coupons);
            v!!.findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).adapter=adapter;
            adapter!!.setListener(this)
        }

    }

    /**
     * Emptying the list and notifying before the fetch makes refreshed rows replace the old ones
     * instead of following them.
     */
    override fun onRefresh() {
           page=1;
           coupons.clear();
           adapter?.notifyDataSetChanged()
          getAllYHJ()
     }

    override fun initData() {

    }


    override fun getLayoutId(): Int {
        return R.layout.qk_notice_child_fragment_layout;
    }

    /**
     * Appends one page of up to 20 rows; the adapter is built on the first success and only
     * notified after that.
     */
    private fun getAllYHJ() {
        rxLifeScope.launch ({
            var bean = RxHttp.get(ApiPaths.userTicketOwn)
                .add("useful", index==0)
                .add("page", page)
                .add("size", 20)
                .toParser<AllCouponBean>(AllCouponParser())
                .await()
            // Null rows leave the list unchanged, but load-more state is still reported below.
            if (bean.rows!=null) coupons.addAll(bean.rows!!)
            if(adapter != null){
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq)
                if (refreshLayout.isRefreshing){
                    refreshLayout.isRefreshing=false
                }
                adapter!!.notifyDataSetChanged()
            }else{
                // The first successful fetch creates the adapter over coupons and stops any
                // refresh spinner.
                adapter= AvailableCouponAdapter(index!!,activity!!,coupons);
                var list=requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list)
                list!!.adapter=adapter;
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing=false
            }
            // a page with fewer than 20 rows means there is nothing more to load
            if (bean.rows != null && bean.rows!!.size != 0) {
                if (bean.rows != null && bean.rows!!.size in 1..19)
                    requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(
                        false,
                        false
                    )
                else requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(
                    false,
                    true
                )
            }else requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(true,false)
    },{
           // A failure stops the refresh spinner, and a failed load-more rolls the page back and
           // ends loading, so it is asked again.
           requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_yhq).isRefreshing=false
           // A failure on page 1 keeps page at 1, so a refresh retries the same request.
           if (page > 1) {
               page--
               requireView().findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.notice_list).loadMoreFinish(false, true)
           }
           Log.e(AppConfig.logTag, errorMessage(it))
        })
    }
}
