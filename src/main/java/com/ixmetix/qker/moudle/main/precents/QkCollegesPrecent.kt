/*
 * Drives a CollegeView with college data. Each override launches a separate RxLifeScope coroutine,
 * awaits one RxHttp call, and passes the parsed result, or one field of it, to face. Failures in
 * every method are only logged, so the view receives no callback on error.
 */
package com.ixmetix.qker.moudle.main.precents

import android.util.Log
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.net.BasePresenter
import app.ui.callback.CollegeView
import app.base.core.ui.main.callback.IQkCollegesPresenter
import com.rxlife.coroutine.RxLifeScope
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class QkCollegesPrecent(var face: CollegeView) :BasePresenter(), IQkCollegesPresenter {
    override fun subscribeCollege(collegeId: Int) {

        RxLifeScope().launch({
            // The response body is read as a string and discarded, since only success matters
            // here.
            RxHttp.postForm(ApiPaths.courseSubscribe)
                .add("collegeId",collegeId)
                .toStr().await()
            // showSubscribed runs only after the subscribe request succeeds.
            face.showSubscribed()


        },{

            Log.e(AppConfig.logTag, errorMessage(it))
        })

    }

    override fun queryClassType(pcode: String) {
        RxLifeScope().launch({
            val list = RxHttp.get(ApiPaths.courseCsdQuery).add("pcode", pcode).toParser(SecondClassTypeParser()).await()
            face.showTypes(list)
        }, {
            Log.e(AppConfig.logTag, errorMessage(it))
        })

    }

    override fun queryClass(map: HashMap<String, Any>) {
        RxLifeScope().launch({
            // Every map entry becomes a query parameter, and a null rows list skips showLikes
            // entirely.
            val bean = RxHttp.get(ApiPaths.courseQuery)
                .addAll(map)
                .toParser(HotRecommendParser()).await()
            bean.rows?.let { face.showLikes(it) }

        }, {
            Log.e(AppConfig.logTag, errorMessage(it))
        })


    }

    override fun queryUserInfo() {
        RxLifeScope().launch({
            val bean = RxHttp.get(ApiPaths.userDetails).toParser(LoginParser()).await()
            // Only the subscribe field of the user details reaches the view.
            face.showSubscribeState(bean.subscribe)
        }, {
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }

    override fun queryUserSubscribedCollege(code: String) {
        RxLifeScope().launch({
            // code is substituted into the courseByCode path rather than sent as a query
            // parameter.
            val bean = RxHttp.get(ApiPaths.replaceCode(ApiPaths.courseByCode,code))
                .toParser(CollegeSubNoticeParser()).await()
            face.showNotice(bean)
        }, {
            Log.e(AppConfig.logTag, errorMessage(it))
        })

    }
}
