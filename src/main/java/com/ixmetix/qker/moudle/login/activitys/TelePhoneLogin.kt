/*
 * Runs a phone-number and SMS-code login screen. initData creates the countdown timer and the
 * account preferences, disables the submit button and adds a watcher to each field. onLateInit
 * routes clicks to onClick, which calls sendCode, login or finish. sendCode checks the phone
 * number, requests a code, then starts the countdown. login posts the code and phone, stores the
 * parsed LoginBean and opens the next screen based on its unionId. Because the timer and
 * preferences are nullable, anything that runs before initData skips them without error.
 */
package com.ixmetix.qker.moudle.login.activitys

import android.annotation.SuppressLint
import android.content.Intent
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
import com.ixmetix.qker.views.LoadingBarView
import com.google.android.material.button.MaterialButton
import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class TelePhoneLogin : BaseActivity(), View.OnClickListener {
    /**
     * Created in initData. While it is null, the null-safe call in login skips saving the user
     * info.
     */
    private var preferences: AccountPreferences? = null
    private var countDownTimer: SmsCountDownTimer? = null
    override fun postSetContent() {
        super.postSetContent()
        // Assigns the inherited loadingBar. login shows it when a request starts and dismisses it
        // when the request ends.
        loadingBar = LoadingBarView(this, R.style.CustomDialog)
    }


    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initWindow(this)
    }


    /**
     * The empty check runs first, so a blank field shows its own message instead of the format
     * error.
     */
    private fun sendCode() {
        val editPhone = findViewById<EditText>(R.id.edit_phone)
        val phone = editPhone.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.instance.showToast(this, "请输入手机号！")
            return
        }
        if (!Patterns.PHONE.matcher(phone).matches()) {
            ToastUtil.instance.showToast(this, "请检查您的手机号！")
            return
        }
        // The first lambda is the success path and the second handles errors. rxLifeScope ties the
        // request to this activity's lifecycle.
        rxLifeScope.launch({
            RxHttp.postForm(ApiPaths.sendSmsCode)
                .add("phone", phone)
                .setAssemblyEnabled(false)
                .toStr()
                .await()
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the button ready for another try.
            countDownTimer?.start()
            ToastUtil.instance.showToast(this@TelePhoneLogin, "验证码已发送")
        }, {
            // A click toggles the CheckBox to checked. Unchecking it here undoes that toggle after
            // a failed request.
            findViewById<CheckBox>(R.id.btn_get_code).setChecked(false)
            ToastUtil.instance.showToast(this, it.message.toString())
        })
    }

    /**
     * Does not validate its inputs. It depends on the watchers, which enable submit only when both
     * fields contain text.
     */
    private fun login(code: String, phone: String) {
        rxLifeScope.launch({
            val loginBean = RxHttp.postForm(ApiPaths.sms).add("smsCode", code)
                .add("phone", phone)
                .setAssemblyEnabled(false)
                .toParser<LoginBean>(object : ResponseParser<LoginBean>() {})
                .await()
            // Saves the user info before any navigation, so the next screen can read it.
            preferences?.saveUserInfo(loginBean)
            // A null or empty unionId opens the binding screen and passes the access token and an
            // area of 0. Otherwise the main screen opens.
            if (loginBean.unionId.isNullOrEmpty()) {
                val intent = Intent(this@TelePhoneLogin, BdingWechartActivity::class.java)
                intent.putExtra("token", loginBean.accessToken)
                intent.putExtra("area", 0)
                startActivity(intent)
            } else {
                openActivity(MainActivity::class.java)
            }
            // Also closes this screen, because initData registered it.
            Qkapplication.companion.finishAll()
        }, {
            loadingBar?.dismiss()
            ToastUtil.instance.showToast(this, getErrorMessage(it))
        }, {
            loadingBar?.show()
        }, {
            loadingBar?.dismiss()
        })
    }

    @SuppressLint("ResourceAsColor")
    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.submit -> {
                val code = findViewById<EditText>(R.id.edit_code).text.toString().trim()
                val phone = findViewById<EditText>(R.id.edit_phone).text.toString().trim()
                login(code, phone)
            }
            R.id.btn_get_code -> sendCode()
            R.id.img_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_telephone_login_activity
    }

    @SuppressLint("ResourceAsColor")
    override fun initData() {
        // Registers this screen so finishAll in login can close it.
        Qkapplication.companion.addActivity(this);
        // Runs for 60000 ms in total and ticks every 1000 ms, giving 60 one-second steps on the
        // code button.
        countDownTimer = SmsCountDownTimer(60000, 1000, findViewById(R.id.btn_get_code))
        preferences = AccountPreferences(this)
        findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
        findViewById<MaterialButton>(R.id.submit).setEnabled(false)
        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Compares lengths of the untrimmed text, so a field holding only spaces counts as
                // filled. For example, with phone "138" and an empty code, submit stays disabled
                // until one character is typed into the code field.
                if (s!!.length > 0 && findViewById<EditText>(R.id.edit_code).text.toString().length > 0
                ) {
                    findViewById<MaterialButton>(R.id.submit).alpha = 1f
                    findViewById<MaterialButton>(R.id.submit).setEnabled(true)
                } else {
                    findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
                    findViewById<MaterialButton>(R.id.submit).setEnabled(false)
                }
            }
        })
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the phone watcher. Both watchers are needed because either field may be
                // the last one filled or cleared.
                if (s!!.length > 0 && findViewById<EditText>(R.id.edit_phone).text.toString().length > 0
                ) {
                    findViewById<MaterialButton>(R.id.submit).alpha = 1f
                    findViewById<MaterialButton>(R.id.submit).setEnabled(true)
                } else {
                    findViewById<MaterialButton>(R.id.submit).alpha = 0.6f
                    findViewById<MaterialButton>(R.id.submit).setEnabled(false)
                }
            }
        })
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<MaterialButton>(R.id.submit).setOnClickListener(this)
        findViewById<CheckBox>(R.id.btn_get_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }
}
