package com.ixmetix.qker.moudle.tags.precents

import android.util.Log
import com.rxlife.coroutine.RxLifeScope
import app.core.AppConfig
import app.course.pay.ApiPaths
import app.net.BasePresenter
import app.tag.listener.TagCallback
import app.tag.listener.TagRequests
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

/**
 * Each call runs its own request and reports through callback; on failure the error is only logged
 * and callback is not called.
 */
class TagPagePrecent(val callback: TagCallback):BasePresenter(), TagRequests {

    override fun queryTag(type:Int,dcode: String) {
        RxLifeScope().launch({
            val list = RxHttp.get(ApiPaths.replaceDcode(ApiPaths.userLabel, dcode))
                .toParser(TagListParser())
                .await()
            callback.onTagBeansSelected(list)
        }, {
            Log.e(AppConfig.logTag,errorMessage(it))
        })
    }

    override fun queryStationTag(dcode: String) {
        RxLifeScope().launch({
            val list = RxHttp.get(ApiPaths.replaceDcode(ApiPaths.userJobLabel, dcode))
                .toParser(StationTagParser())
                .await()
            callback.onTagsSelected(list)
        }, {
            Log.e(AppConfig.logTag,errorMessage(it))
        })
    }

    override fun saveTag(dcode: String,labels:String) {
        RxLifeScope().launch({
            // labels goes as a single form field; onTagsSaved runs only after the server answers.
            RxHttp.postForm(ApiPaths.replaceLabelType(ApiPaths.bindLabel, dcode)).add("labels",labels).toStr()
                .await()
            callback.onTagsSaved()
        }, {
            Log.e(AppConfig.logTag,errorMessage(it))
        })
    }

}
