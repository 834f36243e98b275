/*
 * Reads the code, rejects a blank one locally, then posts it as a form field. When the server
 * answers with a LoginBean, only its vip value is stored in AccountPreferences before the screen
 * closes. The request runs in rxLifeScope, tied to this activity's lifecycle. A failure shows
 * getErrorMessage's text and leaves the screen open for another try.
 */
package com.ixmetix.qker.moudle.vip.activitys

import android.widget.EditText
import androidx.lifecycle.rxLifeScope
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import app.net.ResponseParser
import com.google.android.material.button.MaterialButton
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.login.models.LoginBean
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.ixmetix.qker.views.IconfonTextView
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Activates a VIP card by its code (opened from UpgradeVipActivity's card row); the server answers
 * with the user's details, whose VIP flag is stored.
 */
class VipCardActivationActivity : BaseActivity() {

    override fun preSetContent() {
        super.preSetContent()
        // ActivityHelper's no-title request has to come before setContentView, which is why it
        // sits in this hook rather than in initData.
        ActivityHelper.setup(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_vip_card_activation_activity
    }

    override fun initData() {
        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.btn_activate).setOnClickListener { activate() }
    }

    private fun activate() {
        // Trimmed, so a code of only spaces counts as empty and never reaches the server.
        val code = findViewById<EditText>(R.id.edit_code).text.toString().trim()
        if (code.isEmpty()) {
            ToastUtil.instance.showToast(this, "请输入激活码")
            return
        }
        // The first lambda runs the request and its follow-up. The second receives any error
        // thrown there, including a failure inside ResponseParser.
        rxLifeScope.launch({
            val user = RxHttp.postForm(ApiPaths.promotionActivate)
                .add("code", code)
                .toParser(object : ResponseParser<LoginBean>() {})
                .await()
            AccountPreferences(this@VipCardActivationActivity).saveVIP(user.vip)
            ToastUtil.instance.showToast(this@VipCardActivationActivity, "激活成功")
            finish()
        }, {
            ToastUtil.instance.showToast(this@VipCardActivationActivity, getErrorMessage(it))
        })
    }
}
