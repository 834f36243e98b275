/*
 * Backs a live-course detail screen by turning each LiveView request into one HTTP call and
 * sending the answer back to the view. Every method starts its own RxLifeScope coroutine, builds
 * an RxHttp request against an ApiPaths endpoint, awaits the body and passes the parsed value to a
 * face callback. Failures go to the second lambda. It either shows errorMessage as a toast through
 * the given Context or, in methods that take no Context, writes it to the log. The presenter keeps
 * no state besides face, so its methods need no call order.
 */
package com.ixmetix.qker.moudle.main.precents

import android.content.Context
import android.util.Log
import app.core.AppConfig
import app.net.BasePresenter
import app.net.ResponseParser
import app.common.base.ui.mvp.contract.LivePresenter
import app.ui.callback.LiveView
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import com.ixmetix.qker.moudle.main.models.CheckAccessBean
import com.ixmetix.qker.moudle.main.models.LiveBean
import com.ixmetix.qker.moudle.main.models.PosterBean
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.rxlife.coroutine.RxLifeScope
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * face is the only route back to the screen; each request that completes ends in one call on it.
 */
class LiveDetailPrecent(val face: LiveView) : BasePresenter(), LivePresenter {


    /**
     * 申请体验
     * @param context Context
     * @param id String
     */
    override fun joinFree(context: Context, id: String) {
        RxLifeScope().launch({
            // The id is placed in the endpoint path, while the join type goes in the form body.
            RxHttp.postForm(ApiPaths.replaceId(ApiPaths.liveJoinFree, id))
                    .add("studentJoinType", "FREE")
                    .toStr()
                    .await()

            // The reply is read as a plain string and then ignored; reaching this line only means
            // the request succeeded.
            face.showEmpty()

        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }

    /**
     * 试听直播
     * @param context Context
     * @param liveId String
     */
    override fun intoLiveRoom(context: Context, roomId: String, projectId: Int, liveId: String) {
        RxLifeScope().launch({
            // This is a GET, so the three ids travel as query parameters. The string from
            // ResponseParser is passed straight to openLiveRoom.
            RxHttp.get(ApiPaths.liveTryLogin)
                    .add("roomId", roomId)
                    .add("projectId", projectId)
                    .add("liveId", liveId)
                    .toParser(object : ResponseParser<String>() {})
                    .await()
                    .run(face::openLiveRoom)
        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }

    /**
     * 提交参加直播表单
     */
    override fun joinForm(context: Context, name: String, companyName: String, position: String, email: String, phone: String, projectId: Int) {
        RxLifeScope().launch({
            // The user's contact fields and projectId are sent as form fields, with projectType
            // fixed to LIVE.
            RxHttp.postForm(ApiPaths.liveJoinForm)
                    .add("realName", name)
                    .add("companyName", companyName)
                    .add("position", position)
                    .add("email", email)
                    .add("phone", phone)
                    .add("projectId", projectId)
                    .add("projectType", "LIVE")
                    .toStr()
                    .await()
            // The server's reply is not inspected, so any completed request counts as a joined
            // form.
            face.onFormJoined()

        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }

    /**
     *  下单
     */
    override fun createLiveOrder(payItemsJson: String, ticketId: String?, sourceId: String) {
        RxLifeScope().launch({
            // A pre-pay order is created with sourceChannel always 0. The parsed OrderDetailBean
            // goes to showOrderDetail.
            RxHttp.postForm(ApiPaths.prePayOrder)
                    .add("payItemsJson", payItemsJson)
                    .add("ticketId", ticketId)
                    .add("sourceId", sourceId)
                    .add("sourceChannel", 0)
                    .toParser(object : ResponseParser<OrderDetailBean>() {})
                    .await()
                    .run(face::showOrderDetail)
        }, {
            // This method takes no Context, so a failure is only logged and the view gets no call.
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }


    /**
     * 检查用户表单
     */
    override fun checkForm(context: Context, type: Int) {
        RxLifeScope().launch({
            // ResponseParser unwraps the payload to a Boolean, which goes straight to
            // onFormChecked.
            RxHttp.postForm(ApiPaths.liveCheckForm)
                    .add("type", type)
                    .toParser(object : ResponseParser<Boolean>() {})
                    .await()
                    .run(face::onFormChecked)

        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }

    /**
     * 获取详情数据
     * @param context Context
     * @param id String
     */
    override fun queryLiveDetail(context: Context, id: String) {
        RxLifeScope().launch({
            // The id is put into the path through ApiPaths.replaceId, and the form body is empty.
            RxHttp.postForm(ApiPaths.replaceId(ApiPaths.liveDetail, id))
                    .toParser(object : ResponseParser<LiveBean>() {})
                    .await()
                    .run(face::showLive)

        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }


    /**
     * 获取用户权限
     * @param context Context
     * @param id Int
     */
    override fun checkAccess(context: Context, id: Int) {
        RxLifeScope().launch({
            // Here liveId travels in the form body, whereas the detail and poster requests put the
            // id in the path.
            RxHttp.postForm(ApiPaths.liveCheckAccess)
                    .add("liveId", id)
                    .toParser(object : ResponseParser<CheckAccessBean>() {})
                    .await()
                    .run {
                        // Only the paied flag of CheckAccessBean is used. It sets the view's empty
                        // state.
                        face.setEmptyState(this.paied)
                    }
        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }

    /**
     * 获取用户分享海报
     * @param context Context
     * @param id Int
     */
    override fun querySharePoster(context: Context, id: Int) {
        RxLifeScope().launch({
            // The Int id is turned into a string so ApiPaths.replaceId can put it into the path.
            RxHttp.postForm(ApiPaths.replaceId(ApiPaths.livePoster, id.toString()))
                    .toParser(object : SimpleParser<PosterBean>() {})
                    .await()
                    .run {
                        // SimpleParser yields the whole PosterBean rather than an unwrapped
                        // payload, so both its success flag and data's templateUrl are read here.
                        // Both data and templateUrl are asserted non-null before reaching the
                        // view.
                        face.showSharePoster(this.data?.templateUrl!!, this.success)
                    }

        }, {
            // Poster errors are only logged, so the view gets no showSharePoster call.
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }


}
