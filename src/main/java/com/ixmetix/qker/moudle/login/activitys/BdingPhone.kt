/*
 * Lets a user attach a phone number to a WeChat sign-in: the WeChat token, unionId and openId
 * arrive as intent extras. An SMS code is requested for the entered number, and on submit the code
 * and phone are posted together with those three values. Two text watchers keep the submit button
 * dimmed and disabled until both fields hold text. A successful bind saves the returned LoginBean,
 * opens MainActivity and calls finishAll. The countdown timer, started only after a code was sent,
 * is cancelled in onDestroy.
 */
package com.ixmetix.qker.moudle.login.activitys

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.rxLifeScope
import app.net.ResponseParser
import app.course.pay.ActivityHelper
import app.course.pay.SmsCountDownTimer
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import com.ixmetix.qker.MainActivity
import com.ixmetix.qker.Qkapplication
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.login.models.LoginBean
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.google.android.material.button.MaterialButton
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class BdingPhone: BaseActivity(), View.OnClickListener  {

    /**
     * Filled from the extras "wx_token", "unid" and "openId" in initData; each stays null if its
     * extra is missing and is passed unchanged to the bind request.
     */
    private var wxToken: String? =null
    private var unionId: String? =null
    private var openId: String? =null

    private var timer: SmsCountDownTimer?=null


    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initStatusBar(this)
        ActivityHelper.initWindow(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.bding_telephone_activity_layout
    }

    override fun initData() {
        Qkapplication.companion.addActivity(this)
        wxToken =intent.getStringExtra("wx_token")
        unionId =intent.getStringExtra("unid")
        openId =intent.getStringExtra("openId")

        // Created with 60000, 1000 and the get-code checkbox, but not started here; sendCode
        // starts it only after the server accepts the SMS request.
        timer = SmsCountDownTimer(60000,1000,findViewById(R.id.btn_get_code));

        var submit :MaterialButton= findViewById(R.id.submit)
        // Submit starts at alpha 0.6 and disabled; only the watchers below can enable it.
        submit.alpha = 0.6f
        submit.isEnabled = false

        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Enables submit only when this field and the code field both hold text. For example,
            // typing a digit while the code field is empty keeps the button at 0.6 and disabled.
            // No trimming happens here, so a field holding only spaces counts as filled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    if ( findViewById<EditText>(R.id.edit_code).text.toString().isNotEmpty()) {
                        findViewById<MaterialButton>(R.id.submit).alpha = 1f
                        findViewById<MaterialButton>(R.id.submit).isEnabled = true
                    }else {
                        findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
                        findViewById<MaterialButton>(R.id.submit).isEnabled = false
                    }
                }else {
                    findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
                    findViewById<MaterialButton>(R.id.submit).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same rule with the roles swapped, so whichever field changed last decides the button
            // state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    if ( findViewById<EditText>(R.id.edit_phone).text.toString().isNotEmpty()) {
                        findViewById<MaterialButton>(R.id.submit).alpha = 1f
                        findViewById<MaterialButton>(R.id.submit).isEnabled = true
                    }else {
                        findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
                        findViewById<MaterialButton>(R.id.submit).isEnabled = false
                    }
                }else {
                    findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
                    findViewById<MaterialButton>(R.id.submit).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<MaterialButton>(R.id.submit).setOnClickListener(this)
        findViewById<CheckBox>(R.id.btn_get_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.submit->{
                // Both values are trimmed before sending, so input that made the button enabled
                // can still arrive here as an empty string.
                var code =findViewById<EditText>(R.id.edit_code).text.toString().trim()
                var phone =findViewById<EditText>(R.id.edit_phone).text.toString().trim()
                bangding(code,phone)
            }
            R.id.btn_get_code->{
                sendCode()
            }
            R.id.img_back->{
                finish()
            }
        }
    }

    fun sendCode(){
        var phone =findViewById<EditText>(R.id.edit_phone).text.toString().trim()
        // Checks run in order, empty input first and then the Patterns.PHONE match; each failure
        // shows its own toast and sends nothing.
        if (phone.isEmpty()){
            ToastUtil.instance.showToast(this,"请输入手机号！")
            return
        }
        if (!Patterns.PHONE.matcher(phone).matches()) {
            ToastUtil.instance.showToast(this,"请检查您的手机号！")
            return
        }
        // The timer starts and the sent toast appears only after the server answers. On failure
        // the get-code checkbox is unchecked and the message is shown via toString, which yields
        // the text "null" when there is none.
        rxLifeScope.launch({
            RxHttp.postForm(ApiPaths.sendSmsCode)
                .add("phone",phone)
                .setAssemblyEnabled(false).toStr().await()
                timer?.start()
            ToastUtil.instance.showToast(this@BdingPhone,"验证码已发送")
        }, {
            var box:CheckBox=findViewById(R.id.btn_get_code)
            box.isChecked =false
            ToastUtil.instance.showToast(this,it.message.toString())
        })
    }

    fun bangding(smsCode: String,phone:String){
        rxLifeScope.launch({
            // The response is parsed into a LoginBean through an anonymous ResponseParser
            // subclass; as in sendCode, setAssemblyEnabled(false) is set on the request.
            var loginBean=RxHttp.postForm(ApiPaths.wxBindPhone)
                .add("smsCode",smsCode)
                .add("phone",phone)
                .add("accessToken",wxToken)
                .add("openId",openId)
                .add("unionId",unionId).setAssemblyEnabled(false).toParser<LoginBean>(object : ResponseParser<LoginBean>() {}).await()
            ToastUtil.instance.showToast(this@BdingPhone,"绑定成功")
            var accountPreferences= AccountPreferences(this@BdingPhone)
            // The account is saved before MainActivity is opened and finishAll runs; errors are
            // turned into text by getErrorMessage rather than the raw message used in sendCode.
            accountPreferences.saveUserInfo(loginBean)
            openActivity(MainActivity::class.java)
            Qkapplication.companion.finishAll()
        }, {
          ToastUtil.instance.showToast(this,getErrorMessage(it))
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown that may still be running once the activity is gone; the safe call
        // covers a timer that was never created.
        timer?.cancel()
    }

}
