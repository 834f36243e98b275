/*
 * Entry screen offering WeChat or phone login. initData registers the activity with the
 * application, stores a user-agent string and reports policy consent to MobSDK. Tapping the WeChat
 * button runs ShareSDK authorization. platformListener's user-info callback passes the token, open
 * ID and union ID to login, which posts them to the WeChat login endpoint and parses the reply
 * with LoginBeanParser. A successful login saves the user and opens MainActivity. Error code 10001
 * sends the same three values to BdingPhone instead.
 */
package com.ixmetix.qker.moudle.login.activitys

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import app.core.AppConfig
import app.course.pay.ActivityHelper
import app.course.pay.DeviceUtil
import app.course.pay.ApiPaths
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.ixmetix.qker.MainActivity
import com.ixmetix.qker.Qkapplication
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.ixmetix.qker.views.LoadingBarView
import com.google.android.material.button.MaterialButton
import com.mob.MobSDK
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LoginActivity : BaseActivity(), View.OnClickListener {

    private var accountPreferences: AccountPreferences? = null

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.transparentStatusBar(this)
        ActivityHelper.fitSystemWindows(this)
    }

    override fun postSetContent() {
        super.postSetContent()
        loadingBar = LoadingBarView(this, R.style.CustomDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_login_activity
    }

    override fun initData() {
        Qkapplication.companion.addActivity(this)
        accountPreferences = AccountPreferences(this)
        // The stored value is the device user agent with " NetType/" and the current network type
        // appended.
        accountPreferences?.saveAgent(DeviceUtil.instance.userAgent(this).plus(" NetType/${DeviceUtil.instance.netType(this)}"))

        MobSDK.submitPolicyGrantResult(true, null)
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<MaterialButton>(R.id.btn_wx_login).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_phone_login).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_provision).setOnClickListener(this)
    }

    private val platformListener = object : PlatformActionListener {
        override fun onCancel(platform: Platform?, action: Int) {
        }

        override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
            if (action == Platform.ACTION_USER_INFOR) {
                platform?.db?.also {
                    // The order here is token, open ID, union ID, which matches login's
                    // parameters. BdingWechartActivity's bind method takes the union ID before the
                    // open ID.
                    login(it.token, it.userId, it.get("unionid"))
                }

            }

        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            Log.e(AppConfig.logTag, throwable?.message, throwable)
        }


    }

    private fun authorize(platform: Platform) {
        platform.setPlatformActionListener(this.platformListener)
        platform.SSOSetting(false)
        ShareSDK.setActivity(this)
        platform.showUser(null)
    }

    private fun login(accessToken: String, openId: String, unionId: String) {
        rxLifeScope.launch({
            val loginBean =
                RxHttp.postForm(ApiPaths.wxLogin)
                    .add("accessToken", accessToken)
                    .add("openId", openId)
                    .add("unionId", unionId)
                    .setAssemblyEnabled(false).toParser(LoginBeanParser()).await()
            // The session is saved before MainActivity opens, and finish removes the login screen
            // from the back stack.
            accountPreferences?.saveUserInfo(loginBean)
            openActivity(MainActivity::class.java)
            finish()
        }, {
            loadingBar?.dismiss()
            // 10001: the WeChat account has no bound phone yet
            if (parseErrorCode(it) == 10001) {
                Intent(this@LoginActivity, BdingPhone::class.java).run {
                    putExtra("wx_token", accessToken)
                    putExtra("unid", unionId)
                    putExtra("openId", openId)
                    startActivity(this)
                }
            }
            // Every failure is logged, including 10001. Any other code leaves the user on this
            // screen without a message.
            Log.e(AppConfig.logTag, getErrorMessage(it))
        }, onStart = {
            loadingBar?.show()
        }, onFinally = {
            loadingBar?.dismiss()
        })
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches none of the branches below, so the click is
        // ignored.
        val id = view?.id

        if (id == R.id.btn_wx_login) {
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            authorize(platform)

        } else if (id == R.id.btn_phone_login) {
            openActivity(TelePhoneLogin::class.java)
        } else if (id == R.id.txt_provision) {
            openWebPage(AppConfig.userAgreementUrl)
        }
    }
}
