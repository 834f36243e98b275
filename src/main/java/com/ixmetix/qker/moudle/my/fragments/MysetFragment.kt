/*
 * Builds the "my page" screen from stored account values and two server requests, then refreshes
 * it whenever a "mypage" broadcast arrives. initView registers the receiver, fills the avatar and
 * nickname from AccountPreferences, and calls loadUserInfo. loadUserInfo awaits the user details,
 * then the voucher counts, writes the remaining-voucher figure, and passes the user data to
 * showUserInfo. Clicks open an activity for each row, except the download row, which switches the
 * main activity's tab. The receiver registered in initView is unregistered either by the next
 * initView or by onDestroy.
 */
package com.ixmetix.qker.moudle.my.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.rxLifeScope

import app.core.AppConfig
import app.ui.base.BaseFragment
import app.net.ResponseParser
import app.course.pay.DateFormatter
import app.course.pay.ApiPaths

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixmetix.qker.MainActivity
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.login.activitys.LoginBeanParser
import com.ixmetix.qker.moudle.login.activitys.ManagerLoginActivity
import com.ixmetix.qker.moudle.login.models.LoginBean
import com.ixmetix.qker.moudle.my.activitys.AccountInfoActivity
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy
import com.ixmetix.qker.moudle.my.activitys.CourseCouponActivity
import com.ixmetix.qker.moudle.my.activitys.MyCollectActivity
import com.ixmetix.qker.moudle.my.activitys.MyOrderActivity
import com.ixmetix.qker.moudle.my.activitys.WalletActivity
import com.ixmetix.qker.moudle.my.models.CourseCouponBean
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity
import com.ixmetix.qker.views.IconfonTextView

import kotlinx.coroutines.Deferred

import rxhttp.async
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MysetFragment : BaseFragment(), View.OnClickListener {
    /**
     * Created in initView before loadUserInfo runs; supplies the header image, the nickname and
     * the flag that shows the manager row.
     */
    private var preferences: AccountPreferences? = null
    private var mainActivity: MainActivity? = null
    /**
     * Keeps the currently registered receiver so a later initView can replace it and onDestroy can
     * unregister it.
     */
    var mypageReceiver: MypageReceiver? =  null

    /**
     * An inner class, so it can call loadUserInfo on the fragment that registered it.
     */
    inner class MypageReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or null action compares unequal here, so only the "mypage" action
            // triggers a reload of both server requests.
            if (intent?.action.equals("mypage")){
                loadUserInfo()
            }
        }

    }


    companion object {
        fun newInstance(): MysetFragment {
            // Arguments are set to an empty Bundle; nothing in this class reads them.
            val fragment =
                MysetFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("mypage")
        // A receiver from an earlier view of this fragment is unregistered before the new one
        // replaces it.
        mypageReceiver?.let { context?.unregisterReceiver(it) }
        mypageReceiver = MypageReceiver()
        // Registered as not exported, so the "mypage" action is received from this app, not from
        // other apps.
        context?.registerReceiver(mypageReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED)
        mainActivity = MainActivity.getInstance()
        preferences = AccountPreferences(activity)
        // These local values show at once, while loadUserInfo fetches the server data that fills
        // the rest of the page.
        rxLifeScope.launch {
            Glide.with(requireActivity()).load(preferences?.headImg)
                .apply(
                    RequestOptions().circleCrop().placeholder(R.mipmap.icon_default_headimg)
                ).into(
                    requireView().findViewById<ImageView>(R.id.img_head)
                )
            requireView().findViewById<TextView>(R.id.txt_nick).text =
                preferences?.nickname
        }
        loadUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.myset_page_fragment_layout
    }

    override fun initData() {
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ConstraintLayout>(R.id.layout_vip_in)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_setting).setOnClickListener(this)
        requireView().findViewById<IconfonTextView>(R.id.img_modify_info)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_order).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_wallet).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_download).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_collect).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_class_j).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.lout_coupon).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.linout_manager).setOnClickListener(this)
    }

    /**
     * 加载用户信息
     */
    @SuppressLint("SetTextI18n")
    private fun loadUserInfo() {
        // The second lambda handles errors: a failure in either request or in the view update is
        // logged under AppConfig.logTag, and the screen keeps its previous text.
        rxLifeScope.launch({
            val deferredUserInfo = fetchUserInfo()
            val loginBean = deferredUserInfo.await()
            // The voucher request starts only after the user details have arrived, so the two
            // calls run one after the other.
            val deferredCourseCouponInfo = fetchCourseCouponCount()
            val couponCount = deferredCourseCouponInfo.await()
            // Remaining vouchers are the total minus the used, given, being-given and expired
            // counts; for example 10-3-1-1-2 gives 3, shown as "3张  >".
            val num = couponCount.countTotal-couponCount.usedTotal-couponCount.giveCount-couponCount.givingCount-couponCount.expireCount
            requireView().findViewById<TextView>(R.id.txt_cp_num).text =
                "${num}张"+"  >"
            showUserInfo(loginBean);
        }, {
            Log.e(AppConfig.logTag, errorMessage(it))
        })
    }

    //请求用户信息
    suspend fun fetchUserInfo(): Deferred<LoginBean> = RxHttp.get(ApiPaths.userDetails)
        .toParser(LoginBeanParser()).async()

    //加载用户信息
    @SuppressLint("SetTextI18n")
    private fun showUserInfo(b: LoginBean) {
        requireView().findViewById<TextView>(R.id.txt_sign).text =
            "会员到期时间 " + (b.expireTime?.let { DateFormatter.instance.formatChineseDate(it.toLong()) } ?: 0)
        requireView().findViewById<TextView>(R.id.txt_study_time).text =
            b.learnTime.toInt().toString()
        requireView().findViewById<TextView>(R.id.txt_login_days).text =
            b.loginTimes.toString()

        // VIP users get the "#D0AB47" tint on the logo; all other users get black.
        if (b.vip) {
            requireView().findViewById<IconfonTextView>(R.id.txt_vip_logo)
                .setTextColor(Color.parseColor("#D0AB47"))
        } else {
            requireView().findViewById<IconfonTextView>(R.id.txt_vip_logo)
                .setTextColor(Color.parseColor("#000000"))
        }
        // The manager row is shown only when the stored amd flag is true; a click on it opens
        // ManagerLoginActivity.
        if (preferences?.amd!!) {
            requireView().findViewById<LinearLayout>(R.id.linout_manager).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linout_manager).visibility = View.GONE
        }
    }

    /*
    请求课程卡信息
     */
    suspend fun fetchCourseCouponCount(): Deferred<CourseCouponBean> =
        RxHttp.get(ApiPaths.voucherCount).toParser(CourseCouponBeanParser()).async()


    /**
     * Supplies ResponseParser with CourseCouponBean as its concrete type argument and adds no
     * other behaviour.
     */
    class CourseCouponBeanParser : ResponseParser<CourseCouponBean>()

    override fun onClick(view: View?) {
        // The settings row and the modify-info icon share one target, opened for a result; every
        // other row opens its activity normally.
        when (view?.id) {
            R.id.layout_vip_in -> {
                startActivity(activity, UpgradeVipActivity())
            }
            R.id.lout_setting, R.id.img_modify_info -> {
                startActivityForResult(activity, AccountInfoActivity())
            }
            R.id.lout_order -> {
                startActivity(activity, MyOrderActivity())
            }
            R.id.lout_wallet -> {
                startActivity(activity, WalletActivity())
            }
            R.id.lout_download -> {
                // The download row stays in MainActivity and selects the study tab; mainActivity
                // comes from MainActivity.getInstance in initView, and a null value makes this
                // click do nothing.
                mainActivity?.setTabColor("#333333")
                mainActivity?.selectStudyTab();
            }
            R.id.lout_collect -> {
                startActivity(activity, MyCollectActivity())
            }
            R.id.lout_class_j -> {
                startActivity(activity, CourseCouponActivity())
            }
            R.id.lout_coupon -> {
                startActivity(activity, CouponActiviy())
            }
            R.id.linout_manager -> {
                startActivity(activity, ManagerLoginActivity())
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver that the most recent initView registered.
        context?.unregisterReceiver(mypageReceiver)
    }
}
