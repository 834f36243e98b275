/*
 * Sends each request the course-detail view needs to the server and hands the parsed result back
 * to the view passed in as face. Every method follows one pattern: it creates an RxLifeScope and
 * launches a coroutine that builds an RxHttp GET or form POST, fills path placeholders with
 * ApiPaths.replaceId, replaceTradeNo or replaceOrderNo, awaits the reply, then calls one callback
 * on face. Most replies are unwrapped by a ResponseParser into a typed bean, while queryYHQ reads
 * the raw string and parses it with Gson itself. Failures pass through handleError from
 * BasePresenter and end either as a toast or as a log line under AppConfig's log tag. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.ixmetix.qker.moudle.main.precents

import android.content.Context
import android.util.Log
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import app.net.BasePresenter
import app.net.ResponseParser
import app.ui.callback.ClassDetailView
import app.ui.callback.ClassDetailRequests
import com.ixmetix.qker.moudle.main.models.CheckAccessBean
import com.ixmetix.qker.moudle.main.models.ClassCListBean
import com.ixmetix.qker.moudle.main.models.ClassDetailBean
import com.ixmetix.qker.moudle.main.models.ClassPinTuanBean
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean
import com.ixmetix.qker.moudle.main.models.PinTuanBean
import com.ixmetix.qker.moudle.main.models.YHJModel
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.ixmetix.qker.views.LoadingBarView
import com.google.gson.Gson
import com.ixmetix.qker.Qkapplication
import com.rxlife.coroutine.RxLifeScope
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

/**
 * Implements ClassDetailRequests for a single view, and face is the only field: it receives every
 * success callback.
 */
class ClassDetailPrecent(val face: ClassDetailView) : BasePresenter(), ClassDetailRequests{

    /**
     * 查询课程详情
     */
    override fun queryClassDetail(
        context: Context,
        id: String,
        mLoadingBar: LoadingBarView?
    ) {
        // Each call makes its own scope, so overlapping requests, such as those from repeated
        // taps, are launched separately from one another.
        val scope = RxLifeScope()
        // The four lambdas are the request, the error handler, a start hook and a finish hook. The
        // loading bar is shown in the start hook and dismissed in the finish hook, which runs
        // whether the request succeeded or failed.
        scope.launch({
            // 请求服务器
            val data = RxHttp.get(ApiPaths.replaceId(ApiPaths.courseDetails,id))
                .toParser(object : ResponseParser<ClassDetailBean>() {})
                .await()
            //服务器请求成功，解析数据
            face.showClassDetail(data)


        }, {
            //失败逻辑
            ToastUtil.instance.showToast(context, handleError(it))
        }, {//打开加载框
            // mLoadingBar is nullable, and when it is null the request runs with no loading
            // indicator.
            mLoadingBar?.show()
        }, {//关闭加载框
            mLoadingBar?.dismiss()
        })
    }

    /**
     * 查询优惠券
     */
    override fun queryYHQ(
        context: Context,
        id: Int,
        type: String
    ) {

        val scope = RxLifeScope()
        // This launch has only a request and an error block, so no loading bar is involved, and a
        // failed coupon lookup is only logged and shows the user nothing.
        scope.launch({
            // 请求服务器
            val json = RxHttp.get(ApiPaths.ticketAvailable)
                .add("itemId",id)
                .add("type",type)
                .toStr()
                .await()

            // The body is parsed here rather than through ResponseParser, so the errorCode check
            // below decides success. A reply with any code other than 200 is only logged.
            var model = Gson().fromJson(json, YHJModel::class.java)

            //服务器请求成功，解析数据
            if(model.errorCode == 200){
                // Only the data part of the model is passed to showCoupon.
                face?.showCoupon(model.data!!)
            }else{
                Log.e(AppConfig.instance.logTag, "请求错误")
            }

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })

    }

    /**
     * 查询课程是否已购买
     */
    override fun checkAccess(context: Context, id: String) {
        val scope = RxLifeScope()
        // On success the paied flag is handed to setLoading. On failure the view is not called and
        // the error is only logged.
        scope.launch({
            // 请求服务器
            val data = RxHttp.postForm(ApiPaths.replaceId(ApiPaths.courseCheckAccess,id))
                .toParser(object : ResponseParser<CheckAccessBean>() {})
                .await()

            //服务器请求成功，解析数据
            face.setLoading(data.paied)


        }, {
            //失败逻辑
           Log.e(AppConfig.instance.logTag, handleError(it))
        })
    }

    /**
     * 兑换卷
     */
    override fun exchangeJuan(context: Context,id: String) {
        // An error code in the reply (e.g. too few vouchers) goes to the error block, which shows
        // the server's message.
        val scope = RxLifeScope()
        // The Boolean in the body is not inspected, so reaching the next lines at all counts as a
        // successful exchange.
        scope.launch({
            // 请求服务器
            val json = RxHttp.postForm(ApiPaths.replaceId(ApiPaths.courseExchange,id))
                .toParser(object : ResponseParser<Boolean>() {})
                .await()

            //服务器请求成功，解析数据
            ToastUtil.instance.showToast(context,"兑换成功！")
            // hideLoading is reached only after the success toast; the error block does not call
            // it.
            face.hideLoading()

        }, {
            //失败逻辑
            ToastUtil.instance.showToast(context, handleError(it))
        })
    }

    /**
     * 查询拼团
     */
    override fun queryPinTuan(
        position: Int,
        context: Context,
        id: Int,
        itemType: String,
        pageNum: Int,
        size: Int
    ) {

        val scope = RxLifeScope()
        // itemId, itemType, page and size are sent as form fields. position is not sent and is
        // only passed back to showGroupList together with the returned rows.
        scope.launch({
            // 请求服务器
            val data = RxHttp.postForm(ApiPaths.groupBuyOrderQuery)
                .add("itemId",id)
                .add("itemType",itemType)
                .add("page",pageNum)
                .add("size",size)
                .toParser(object : ResponseParser<PinTuanBean>() {})
                .await()

            //服务器请求成功，解析数据
            face?.showGroupList(position, data.rows)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })
    }

    /**
     * 查询拼团状态
     */
    override fun queryPinTuanStatus(
        context: Context,
        tradeNo: String
    ) {

        val scope = RxLifeScope()
        // The trade number is substituted into the request path, not sent as a parameter.
        scope.launch({
            // 请求服务器
            val data = RxHttp.get(ApiPaths.replaceTradeNo(ApiPaths.groupBuyOrderByTrade,tradeNo))
                .toParser(object : ResponseParser<ClassPinTuanBean>() {})
                .await()

            //服务器请求成功，解析数据
            face?.showClassGroup(data)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })

    }

    /**
     * 发起拼团
     * */
    override fun launchGroupPurchase(projectId: String?) {
        val scope = RxLifeScope()
        // projectId is nullable and is added to the form as it is.
        scope.launch({
            // 请求服务器
            val data = RxHttp.postForm(ApiPaths.groupBuyLaunch)
                .add("projectId", projectId)
                .toParser(object : ResponseParser<LanunchGroupBean>() {})
                .await()

            //服务器请求成功，解析数据
            face?.showLaunchGroup(data)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })

    }

    /**
     * 参团
     * */
    override fun join_LanunchGp(tradeNo: String?) {
        val scope = RxLifeScope()
        // Joining reuses LanunchGroupBean and showLaunchGroup, so the view receives a join result
        // through the same callback as a launch result.
        scope.launch({
            // 请求服务器
            val data = RxHttp.postForm(ApiPaths.groupBuyJoin)
                .add("tradeNo", tradeNo)
                .toParser(object : ResponseParser<LanunchGroupBean>() {})
                .await()

            //服务器请求成功，解析数据
            face?.showLaunchGroup(data)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })
    }

    /**
     * 创建课程订单
     */
    override fun createClassOrder(
        payItemsJson: String,
        ticketId: String?,
        sourceId: String
    ) {
        val scope = RxLifeScope()
        // sourceChannel is always sent as 0 and ticketId is nullable. The reply is parsed as an
        // OrderDetailBean and passed to showOrderDetail.
        scope.launch({
            // 请求服务器
            val data = RxHttp.postForm(ApiPaths.prePayOrder)
                .add("payItemsJson",payItemsJson)
                .add("ticketId",ticketId)
                .add("sourceId",sourceId)
                .add("sourceChannel",0)
                .toParser(object : ResponseParser<OrderDetailBean>() {})
                .await()

            //服务器请求成功，解析数据
            face?.showOrderDetail(data)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })
    }

    /**
     * 收藏
     */
    override fun collect(id: Int) {
        // The view is told showCollectToggled once the server accepts the toggle; a refusal shows its message.
        val scope = RxLifeScope()
        // This method has no Context parameter, so the error toast takes the application context
        // from Qkapplication. The Boolean reply is awaited but not read.
        scope.launch({
            // 请求服务器
            RxHttp.postForm(ApiPaths.replaceId(ApiPaths.courseCollect,id.toString()))
                .toParser(object : ResponseParser<Boolean>() {})
                .await()

            //服务器请求成功，解析数据
            face.showCollectToggled()

        }, {
            //失败逻辑
            ToastUtil.instance.showToast(Qkapplication.companion.getAppContext(), handleError(it))
        })
    }

    /**
     * 生成拼团海报
     */
    override fun makePosterPinTuan(context: Context, tradeNo: String) {
        // Unlike the trade-number query, the path here is filled with replaceOrderNo, and the
        // parsed string goes straight to showPoster.
        val scope = RxLifeScope()
        scope.launch({
            // 请求服务器
            val poster = RxHttp.get(ApiPaths.replaceOrderNo(ApiPaths.groupBuyOrderPoster,tradeNo))
                .toParser(object : ResponseParser<String>() {})
                .await()

            //服务器请求成功，解析数据
            face?.showPoster(poster)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })

    }

    /**
     * 查询课程列表
     */
    override fun queryClassList(id: String) {

        val scope = RxLifeScope()
        // The query always carries asc=true, and the parsed list is passed to showClassList as it
        // arrives.
        scope.launch({
            // 请求服务器
            var data = RxHttp.get(ApiPaths.replaceId(ApiPaths.courseSerialChildren,id))
                .add("asc",true)
                .toParser(object : ResponseParser<ArrayList<ClassCListBean>>() {})
                .await()
            //服务器请求成功，解析数据
            face?.showClassList(data)

        }, {
            //失败逻辑
            Log.e(AppConfig.instance.logTag, handleError(it))
        })

    }

}
