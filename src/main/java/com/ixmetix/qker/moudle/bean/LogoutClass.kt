/*
 * Signs the user out by dropping any valid WeChat authorization held by ShareSDK, then posting the
 * logout request in a coroutine. Only once that request succeeds is the stored account wiped and
 * the app moved to a new screen. logout ends on the login screen, while logoutAndToMain also
 * writes a fresh agent string and the given bean, then opens the main screen.
 */
package com.ixmetix.qker.moudle.bean

import android.content.Context
import android.content.Intent
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.ixmetix.qker.MainActivity
import com.ixmetix.qker.Qkapplication
import com.ixmetix.qker.moudle.login.activitys.LoginActivity
import com.ixmetix.qker.moudle.login.models.LoginBean
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.rxlife.coroutine.RxLifeScope
import app.net.BasePresenter
import app.course.pay.DeviceUtil
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

object LogoutClass:BasePresenter() {

    fun logout(context: Context) {
        // The WeChat authorization is removed before the request is sent, so it is already gone
        // even if the logout call later fails.
        val plat = ShareSDK.getPlatform(Wechat.NAME)
        if (plat.isAuthValid) {
            plat.removeAccount(true)
        }
        // A new RxLifeScope is made for each call. On failure only a toast with the exception's
        // message is shown (nothing if it is null), and the stored account is left untouched.
        RxLifeScope().launch({
            RxHttp.postForm(ApiPaths.logout).toStr().await()
            AccountPreferences(context).cleanPreferences()
            context.startActivity(Intent(context, LoginActivity::class.java))
            Qkapplication.companion.finishAll()
        }, {
            it.message?.let { message -> ToastUtil.instance.showToast(context, message) }
        })
    }

    fun logoutAndToMain(context: Context,bean: LoginBean) {
        val plat = ShareSDK.getPlatform(Wechat.NAME)
        if (plat.isAuthValid) {
            plat.removeAccount(true)
        }
        RxLifeScope().launch({
            RxHttp.postForm(ApiPaths.logout).toStr().await()
            val accountPreferences = AccountPreferences(context)
            // The store is cleared first so that the agent and the given bean are written into an
            // empty store. Example agent: userAgent + " NetType/" + netType.
            accountPreferences.cleanPreferences()
            // Here the activities are closed before MainActivity is started, whereas logout starts
            // LoginActivity first and calls finishAll afterwards.
            Qkapplication.companion.finishAll()
            accountPreferences.saveAgent(DeviceUtil.instance.userAgent(context) + " NetType/" + DeviceUtil.instance.netType(context))
            accountPreferences.saveUserInfo(bean)
            context.startActivity(Intent(context,MainActivity::class.java))
        }, {
            it.message?.let { message -> ToastUtil.instance.showToast(context, message) }
        })
    }

}
