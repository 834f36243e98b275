/*
 * Links a WeChat account to the signed-in user. The submit button starts WeChat authorization
 * through ShareSDK. When the user-info request completes, platformListener reads the token, union
 * ID and open ID from the platform's stored data and hands them to bangding, which posts them to
 * the bind endpoint. The area extra read in initData decides what follows a successful bind:
 * continue to MainActivity, or return a result to the caller. The loading bar that bangding shows
 * is created in postSetContent.
 */
package com.ixmetix.qker.moudle.login.activitys

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import app.core.AppConfig
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.course.pay.ToastUtil
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.ixmetix.qker.MainActivity
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.ixmetix.qker.views.LoadingBarView
import com.google.android.material.button.MaterialButton
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class BdingWechartActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set from the "area" extra. 0, which is also the default when the extra is absent, means go
     * on to the main screen after binding; any other value means save the union ID and report back
     * to the caller.
     */
    private var area: Int = 0
    private val platformListener = object : PlatformActionListener {
        override fun onCancel(platform: Platform?, action: Int) {
        }

        override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
            // Only the user-info action leads to binding; other completed actions are ignored. The
            // arguments follow bangding's order: token, union ID, then open ID.
            if (action == Platform.ACTION_USER_INFOR) {
                platform?.db?.also {
                    bangding(it.token, it.get("unionid"), it.userId)

                }
            }

        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            Log.e(AppConfig.logTag, throwable?.message, throwable)
        }


    }

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.transparentStatusBar(this)
        ActivityHelper.fitSystemWindows(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.bding_wechart_activity_layout
    }

    private fun authorize(platform: Platform?) {
        if (platform == null) {
            return
        }
        if (platform.isAuthValid) {
        }

        // The listener is attached before showUser because the outcome of that request reaches
        // this screen only through platformListener.
        platform.setPlatformActionListener(platformListener)
        platform.SSOSetting(false)
        ShareSDK.setActivity(this)
        platform.showUser(null)

    }

    override fun initData() {
        val token = intent.getStringExtra("token")
        area = intent.getIntExtra("area", 0)
        // This link skips binding and goes straight to the main screen.
        findViewById<TextView>(R.id.txt_jump_o).setOnClickListener {
            openActivity(MainActivity::class.java)
            finish()
        }
        findViewById<MaterialButton>(R.id.submit).setOnClickListener {
            authorize(ShareSDK.getPlatform(Wechat.NAME))
        }
    }

    private fun bangding(accessToken: String, unionId: String, openId: String) {
        rxLifeScope.launch({

            RxHttp.postForm(ApiPaths.bindWechat)
                .add("accessToken", accessToken)
                .add("unionId", unionId)
                .add("openId", openId)
                .toStr().await()

            ToastUtil.instance.showToast(this@BdingWechartActivity, "绑定成功")
            // With area 0, MainActivity is opened. With area 2, the union ID is saved to
            // AccountPreferences and result code 1 is set. In both cases the screen then finishes.
            if (area == 0) {
                openActivity(MainActivity::class.java)
            } else {
                AccountPreferences(this@BdingWechartActivity).saveUnionId(unionId)
                setResult(1)
            }

            finish()
        }, {
            // On failure the loading bar closes and the error message is shown as a toast; the
            // screen stays open, so the user can tap submit again.
            loadingBar?.dismiss()
            ToastUtil.instance.showToast(this@BdingWechartActivity, getErrorMessage(it))
        }, onStart = {
            loadingBar?.show()
        }, onFinally = {
            loadingBar?.dismiss()
        })
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.img_back -> {
                finish()
            }
        }
    }

    override fun postSetContent() {
        super.postSetContent()
        // bangding uses this dialog. Because the calls there are safe calls, nothing is shown if
        // loadingBar is still null.
        loadingBar = LoadingBarView(this, R.style.CustomDialog)
    }

}
