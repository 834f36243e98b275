/*
 * Shows the account's avatar, nickname, id, phone and WeChat binding state read from
 * AccountPreferences, and handles taps on each row. initData loads the preferences, fills the
 * views and builds one shared popup; onLateInit then attaches this activity as click listener to
 * the rows and to the popup's two buttons. The same popup serves the phone-change and the logout
 * prompt: onClick retitles it and sets dialogMode, and the OK handler reads dialogMode to pick the
 * action. Avatar picks and WeChat binding come back through onActivityResult under request codes
 * 21 and 20.
 */
package com.ixmetix.qker.moudle.my.activitys

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixmetix.qker.Qkapplication
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.bean.LogoutClass
import com.ixmetix.qker.moudle.login.activitys.BdingWechartActivity
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.ixmetix.qker.views.IconfonTextView
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import app.course.pay.ActivityHelper
import app.course.pay.CoursePayPopup

class AccountInfoActivity : BaseActivity(), View.OnClickListener {


    private var popupView: View? = null
    private var popupWindow: PopupWindow? = null
    private var cancelButton: TextView? = null
    private var okButton: TextView? = null
    private var phoneText: TextView? = null
    private var titleText: TextView? = null
    /**
     * Set by the row that opens the popup, just before showing it, so the OK handler acts on the
     * prompt the user actually saw.
     */
    private var dialogMode = 0
    /**
     * Null until initData creates it; initPopupViews and the click handlers read it, so they
     * depend on initData having run first.
     */
    private var preferences: AccountPreferences? = null

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initStatusBar(this)
        ActivityHelper.initWindow(this)
    }

    /**
     * Inflates the popup once and keeps its views in fields so onClick can retitle them for each
     * prompt. The masked phone needs at least 7 characters for substring(7, length); for example,
     * 12345678901 becomes 123****8901.
     */
    private fun initPopupViews() {
        popupView = View.inflate(this, R.layout.qk_modify_bding_telephone_popwindow_layout, null)
        cancelButton = popupView?.findViewById(R.id.txt_m_cancel)
        okButton = popupView?.findViewById(R.id.txt_m_ok)
        phoneText = popupView?.findViewById(R.id.txt_m_phone)
        titleText = popupView?.findViewById(R.id.txt_m_title)

        // Show the bound phone number with its middle digits masked
        phoneText?.text =
            preferences?.phone?.substring(0, 3) + "****" + preferences?.phone?.substring(
                7,
                preferences?.phone!!.length
            )
    }

    /**
     * Code 21 matches PictureSelector.create in onClick; the avatar is reloaded round-cropped from
     * path when isCut is true, otherwise from uri. Code 20 matches the binding screen, and only
     * result code 1 switches the label to the bound text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21 && data != null) {
            val pictureBean = data.getParcelableExtra<PictureBean>("picture_result")
            Glide.with(this)
                .load(if (pictureBean.isCut) pictureBean.path else pictureBean.uri).apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.img_headimg))
        }

        if (requestCode == 20 && resultCode == 1) {
            val wechartText = findViewById<TextView>(R.id.txt_wechart)
            wechartText.text = "已绑定"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_logout -> {
                // popupView is non-null only after initPopupViews. The logout prompt hides the
                // masked phone, and the phone prompt shows it again.
                val dialogView: View = popupView!!
                dialogMode = 1
                titleText?.text = "确定要退出登录么？"
                okButton?.text = "确定"
                phoneText?.visibility = View.GONE
                val contentView: LinearLayout = findViewById<LinearLayout>(R.id.lout_account)
                // Kept so the cancel and OK handlers can dismiss the popup.
                popupWindow =
                    CoursePayPopup.INSTANCE.showCenterPopup(this, contentView, dialogView)
            }
            R.id.rout_bd_wx -> {
                val wechartText = findViewById<TextView>(R.id.txt_wechart)
                // Opens the binding screen only while the label still holds the unbound text
                // initData sets, so a tap on a bound account does nothing.
                if (wechartText.text == "未绑定") {
                    val intent = Intent(this, BdingWechartActivity::class.java)
                    intent.putExtra("token", preferences?.token)
                    intent.putExtra("area", 1)
                    startActivityForResult(intent, 20)
                }
            }
            R.id.rout_phone -> {
                val dialogView: View = popupView!!
                dialogMode = 0
                okButton?.text = "更换"
                titleText?.text = "更换绑定的手机号？"
                phoneText?.visibility = View.VISIBLE

                val contentView: LinearLayout = findViewById<LinearLayout>(R.id.lout_account)
                popupWindow =
                    CoursePayPopup.INSTANCE.showCenterPopup(this, contentView, dialogView)
            }
            R.id.rout_headimg -> {
                PictureSelector.create(this, 21).selectPicture(true, 200, 200, 1, 1)
            }
            R.id.img_back -> {
                finish()
            }
            R.id.rout_nick -> {
                launchActivity(ModifyNickName::class.java)
            }
            R.id.txt_m_cancel -> {
                popupWindow?.dismiss()
            }

            R.id.txt_m_ok -> {
                // Mode 0 changes the phone number, mode 1 logs out
                if (dialogMode == 0)
                    launchActivity(ModifyPhoneActivity::class.java)
                else
                    LogoutClass.logout(this)
                popupWindow?.dismiss()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_account_info_layout
    }

    /**
     * preferences is created before initPopupViews because that method reads phone from it. The
     * label texts chosen below are the ones rout_bd_wx compares against, so they must stay
     * identical.
     */
    override fun initData() {
        Qkapplication.companion.addActivity(this)
        preferences = AccountPreferences(this)
        rxLifeScope.launch {
            Glide.with(this@AccountInfoActivity).load(preferences?.headImg)
                .apply(RequestOptions().circleCrop()).into(findViewById<ImageView>(R.id.img_headimg))
            val nickText = findViewById<TextView>(R.id.txt_nick)
            nickText.text = preferences?.nickname
            val idText = findViewById<TextView>(R.id.txt_id)
            idText.text = preferences?.uid.toString()
            val phoneNumText = findViewById<TextView>(R.id.txt_phone_num)
            phoneNumText.text = preferences?.phone
            val unionId = preferences?.unionId
            val wechartText = findViewById<TextView>(R.id.txt_wechart)
            // A null or empty unionId counts as not bound.
            if (unionId.isNullOrEmpty()) {
                wechartText.text = "未绑定"
            } else {
                wechartText.text = "已绑定"
            }

        }
        initPopupViews()
    }

    /**
     * cancelButton and okButton stay null until initPopupViews runs, so their listeners are
     * attached only if initData came first; otherwise the ?. calls skip them.
     */
    override fun onLateInit() {
        super.onLateInit()
        findViewById<RelativeLayout>(R.id.rout_nick).setOnClickListener(this)
        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rout_headimg).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rout_phone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rout_bd_wx).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_logout).setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        okButton?.setOnClickListener(this)
    }
}
