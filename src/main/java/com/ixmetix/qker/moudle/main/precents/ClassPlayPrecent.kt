/*
 * Calls the course server through RxHttp for one course-player screen: it reports playback
 * progress, looks up vouchers, exchanges a voucher, starts a group buy, creates an order and loads
 * play resources. Each override builds a single request from its arguments, waits for the reply
 * and passes the decoded value to one PlayerView method. Typed replies come from the small
 * ResponseParser subclasses in this package. exchangeJuan uses an anonymous one for Boolean. The
 * presenter keeps no state between calls, so they can run in any order, and only exchangeJuan uses
 * its context argument.
 */
package com.ixmetix.qker.moudle.main.precents

import android.content.Context
import android.util.Log

import com.ixmetix.qker.moudle.main.models.ClassPlayerBean
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean
import com.ixmetix.qker.moudle.main.models.YHJbean
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.rxlife.coroutine.RxLifeScope

import app.core.AppConfig
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import app.net.BasePresenter
import app.net.ResponseParser
import app.ui.callback.ClassPlayRequests
import app.ui.callback.PlayerView

import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

/**
 * Each request runs in a fresh RxLifeScope and reports its result through face; a failure is
 * only logged, except a refused voucher exchange, whose message is shown as a toast.
 */
class ClassPlayPrecent(val face: PlayerView) : BasePresenter(), ClassPlayRequests {

    /**
     * The reply body is read as a plain string and then dropped. Only a completed post matters
     * here.
     */
    override fun upListenerProgress(context: Context, cid: Int, st: Long, et: Long, ots: Float, pbs: Float, pi: Int, mt: Int) {
        RxLifeScope().launch(
            {
                RxHttp.postForm(ApiPaths.courseTrack)
                    .add("cid", cid)
                    .add("st", st)
                    .add("et", et)
                    .add("ots", ots)
                    .add("pbs", pbs)
                    .add("pi", pi)
                    .add("mt", mt)
                    .toStr().await()
                // Reached only if the post did not throw, so showEmpty marks a progress report
                // that was sent.
                face.showEmpty()
            }, {
                Log.e(AppConfig.instance.logTag, errorMessage(it))
            }
        )
    }


    override fun queryYHQ(context: Context, itemId: Int, type: String) {
        RxLifeScope().launch(
            {
                // The YHJbean parsed from the reply goes unchanged to showCoupon.
                var jbean = RxHttp.get(ApiPaths.ticketAvailable)
                    .add("itemId", itemId)
                    .add("type", type)
                    .toParser(YHJParser()).await()
                face.showCoupon(jbean)
            }, {
                Log.e(AppConfig.instance.logTag, errorMessage(it))
            }
        )
    }

    /**
     * The success toast and hideLoading run only once the server accepts the exchange; a refusal
     * (e.g. too few vouchers) shows the server's message and any loading state stays shown.
     */
    override fun exchangeJuan(context: Context, id: String) {
        RxLifeScope().launch(
            {
                // The path is built from courseExchange and id through ApiPaths.replaceId. The
                // awaited Boolean is never read, so success depends only on whether the call
                // threw.
                RxHttp.postForm(ApiPaths.replaceId(ApiPaths.courseExchange, id))
                    .toParser(object : ResponseParser<Boolean>() {}).await()
                ToastUtil.instance.showToast(context, "兑换成功！")
                face.hideLoading()
            }, {
                ToastUtil.instance.showToast(context, errorMessage(it))
            }
        )
    }


    override fun launchGroupPurchase(projectId:String?) {
        RxLifeScope().launch(
            {
                // projectId is the only form field. The parsed LanunchGroupBean is handed to
                // showLaunchGroup.
                RxHttp.postForm(ApiPaths.groupBuyLaunch)
                    .add("projectId", projectId)
                    .toParser(LanunchGroupParser()).await()
                    .let {
                        face.showLaunchGroup(it)
                    }
            }, {
                Log.e(AppConfig.instance.logTag, errorMessage(it))
            }
        )
    }

    override fun createClassOrder( payItemsJson: String, ticketId: String?,sourceId:String) {
        RxLifeScope().launch(
            {
                // payItemsJson is sent as an already encoded JSON string. sourceChannel is fixed
                // at 0 for every order, and ticketId goes in as given.
                var bean = RxHttp.postForm(ApiPaths.prePayOrder)
                    .add("payItemsJson", payItemsJson)
                    .add("ticketId", ticketId)
                    .add("sourceId", sourceId)
                    .add("sourceChannel", 0)
                    .toParser(OrderDetailParser())
                    .await()

                // showOrderDetail receives the parsed OrderDetailBean only after the order request
                // succeeds.
                face.showOrderDetail(bean)
            }, {
                Log.e(AppConfig.instance.logTag, errorMessage(it))
            }
        )
    }

    override fun getPlayResource(context: Context, id: String) {
        RxLifeScope().launch(
            {
                // The resource path is built from courseResources and id. The result reaches
                // showPlayer only when parsing succeeds.
                RxHttp.get(ApiPaths.replaceId(ApiPaths.courseResources, id))
                    .toParser(ClassPlayerParser())
                    .await()
                    .let {
                        face.showPlayer(it)
                    }
            }, {
                Log.e(AppConfig.instance.logTag, errorMessage(it))
            }
        )
    }
}
