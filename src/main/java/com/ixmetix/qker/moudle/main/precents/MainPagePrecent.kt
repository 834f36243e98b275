/*
 * Fetches home-page banner and group data and pushes each result to the BannerView face. Every
 * call launches its own RxLifeScope coroutine, awaits a typed RxHttp response, and reports
 * failures by log or toast.
 */
package com.ixmetix.qker.moudle.main.precents

import android.content.Context
import android.util.Log
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import app.net.BasePresenter
import app.ui.callback.BannerView
import app.base.core.ui.main.callback.IMainPagePresenter
import com.rxlife.coroutine.RxLifeScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MainPagePrecent(var face: BannerView) :BasePresenter(), IMainPagePresenter {

    override fun getBanner(context: Context) {
        RxLifeScope().launch({
            // Queries ads with the fixed parameters pc=p_1 and bc=BANNER, parsed by BannerParser.
            val bean = RxHttp.get(ApiPaths.adsQuery)
                .add("pc", "p_1")
                .add("bc", "BANNER").toParser(BannerParser()).await()

            face.showBanner(bean)
        }, {
            Log.e(AppConfig.logTag, it.message)

        })
    }


    override fun getGroupList(context: Context, page: Int) {
        RxLifeScope().launch({
            // page is sent as a form field, and errors reach the user as a toast through context.
            val bean = RxHttp.postForm(ApiPaths.homeShow).add("page", page).toParser(GroupListParser()).await()
            face.showGroup(bean)
        }, {
            ToastUtil.instance.showToast(context, errorMessage(it))
        })
    }
}
