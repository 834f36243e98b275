/*
 * Username-and-password login screen. onLoginClick checks both fields locally, then posts them to
 * the login endpoint and parses the reply with ManagerLoginBeanParser. Any failure is shown as a
 * toast carrying the error message.
 */
package com.ixmetix.qker.moudle.login.activitys

import android.widget.EditText
import androidx.lifecycle.rxLifeScope
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import com.ixmetix.qker.Qkapplication
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.bean.LogoutClass
import com.google.android.material.button.MaterialButton
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Username and password login screen; the result is handed to LogoutClass.logoutAndToMain.
 */
class ManagerLoginActivity : BaseActivity() {

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.transparentStatusBar(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.qk_manager_login_activity
    }


    override fun initData() {
        // Registers this screen with the application's activity list, as LoginActivity does.
        Qkapplication.companion.addActivity(this)

    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<MaterialButton>(R.id.btn_manager_login).setOnClickListener {
            onLoginClick()
        }
    }

    private fun onLoginClick() {
        val uname = findViewById<EditText>(R.id.edit_phone).text.toString()
        val pwd = findViewById<EditText>(R.id.edit_password).text.toString()
        // The username is checked first, so only one prompt shows at a time. Text made only of
        // spaces is not empty and passes this check.
        if (uname.isEmpty()) {
            ToastUtil.instance.showToast(this@ManagerLoginActivity, "请输入手机号")
            return
        }
        if (pwd.isEmpty()) {
            ToastUtil.instance.showToast(this@ManagerLoginActivity, "请输入密码")
            return
        }

        rxLifeScope.launch({
            val loginBean = RxHttp.postForm(ApiPaths.login)
                .add("username", uname)
                .add("password", pwd)
                .toParser(ManagerLoginBeanParser()).await()
            // Navigation and storage after a successful login are left to logoutAndToMain; this screen
            // neither finishes nor shows a loading bar.
            LogoutClass.logoutAndToMain(this@ManagerLoginActivity, loginBean)
        }, {
            ToastUtil.instance.showToast(this@ManagerLoginActivity, getErrorMessage(it))
        })
    }
}
