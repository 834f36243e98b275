/*
 * Shows the VIP level upgrade screen. It loads the VIP levels, lets the user pick one and buy it
 * through a bottom payment popup, with an optional coupon. `initData` registers a payment
 * broadcast receiver, fills the user header, wires the buttons, binds the shared `PayDialog` views
 * and then fetches the levels. Choosing a level (preselected by code or clicked) updates `price`,
 * `selectedVip` and `PayDialog.price` and queries that level's coupons into `couponInfo`. A coupon
 * chosen in `CouponActiviy` comes back through `onActivityResult`, which rewrites
 * `PayDialog.price` and `ticketId`; both then go to `createPayOrder`.
 */
package com.ixmetix.qker.moudle.vip.activitys

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.AppConfig
import app.net.ResponseParser
import app.common.core.pay.OrderHandler
import app.vip.ui.VipRankAdapter
import app.course.pay.ActivityHelper
import app.course.pay.CoursePayPopup as PayDialog
import app.course.pay.ApiPaths

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.YHJModel
import com.ixmetix.qker.moudle.main.models.YHJbean
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy
import com.ixmetix.qker.moudle.storage.AccountPreferences
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.ixmetix.qker.moudle.vip.models.PayItemBean
import com.ixmetix.qker.moudle.vip.models.VipCheckBean
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.qk_upgrade_vip_activity.*

import rxhttp.toParser
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp

class UpgradeVipActivity : BaseActivity(), VipRankAdapter.VipRankListener {
    override fun getLayoutId(): Int = R.layout.qk_upgrade_vip_activity
    private var preferences: AccountPreferences? = null
    /**
     * Registered in `initData` and unregistered in `onDestroy`; it only stores the VIP flag when
     * the payment broadcast arrives.
     */
    private var wxPayReceiver: WxPayReceiver? = null

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.setup(this)
    }

    private var payApi: IWXAPI? = null
    override fun onDestroy() {
        super.onDestroy()
        // cast selects the Any overload
        RichText.clear(this as Any)
        // Pairs with the `registerReceiver` call in `initData`.
        unregisterReceiver(wxPayReceiver)
    }

    override fun initData() {
        RichText.initCacheDir(this)
        preferences = AccountPreferences(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("WX_PAY")
        wxPayReceiver = WxPayReceiver()
        // With `RECEIVER_NOT_EXPORTED`, other apps cannot deliver the "WX_PAY" action to this
        // receiver.
        registerReceiver(wxPayReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        // Forwarded unchanged as the `sourceId` form field when an order is created.
        sourceId = intent.getStringExtra("sourceId")
        payApi = WXAPIFactory.createWXAPI(this, AppConfig.appId)
        // Only the header (avatar and nickname from `AccountPreferences`) is filled here; no
        // network call is made.
        rxLifeScope.launch {
            val headRequest = Glide.with(this@UpgradeVipActivity).load(preferences?.getHeadImg())
            headRequest.apply(RequestOptions().circleCrop().placeholder(R.mipmap.icon_default_headimg))
            headRequest.into(findViewById<ImageView>(R.id.img_head))
            findViewById<TextView>(R.id.txt_nick).text = preferences?.getNickname()
        }
        v_list.layoutManager = LinearLayoutManager(this)
        v_list.setHasFixedSize(true)
        v_list.isNestedScrollingEnabled = false
        rout_vip_card.setOnClickListener {
            openActivity(VipCardActivationActivity::class.java)
        }
        btn_price_sub.setOnClickListener {
            payApi?.registerApp(AppConfig.appId)
            // The dialog opens at the full price with no coupon chosen, so a coupon picked before
            // it was closed is dropped from the order as well.
            PayDialog.price = price
            ticketId = null
            PayDialog.shopPrice?.text = "￥$price"
            PayDialog.totalPrice?.text = "￥$price"
            // The label shows how many coupons `queryCoupon` found for the selected level, or a
            // "none available" text when the list is null or empty.
            if (couponInfo?.available != null && couponInfo!!.available!!.size >= 1) {
                PayDialog.shopCoupon?.text = "${couponInfo!!.available!!.size}张可用 >"
            } else {
                PayDialog.shopCoupon?.text = "无可用优惠券"
            }
            // `dialogView!!` relies on `initPayDialog` having run earlier in `initData`, before
            // the button can be clicked.
            popupWindow = PayDialog.INSTANCE.showBottomPopup(this, scoll_parent, dialogView!!)
        }
        // Must run before `loadVipType`, whose callback writes into the `PayDialog` views that
        // `bindPayViews` sets up.
        initPayDialog()
        loadVipType()
    }

    override fun onLateInit() {
        super.onLateInit()
        txt_kf.setOnClickListener {
            showKefuDialog()
        }
    }

    private var popupWindow: PopupWindow? = null
    private var dialogView: View? = null
    private var couponInfo: YHJbean? = null
    /**
     * Builds the payment popup view once and attaches its listeners. The view is reused for every
     * later `showBottomPopup`.
     */
    private fun initPayDialog() {
        dialogView = View.inflate(this, R.layout.qk_ready_pay_dialog_layout, null)
        PayDialog.INSTANCE.bindPayViews(dialogView!!)
        PayDialog.cancelIcon?.setOnClickListener {
            popupWindow?.dismiss()
        }
        PayDialog.vipDiscountLayout?.visibility = View.GONE
        PayDialog.shopCoupon?.setOnClickListener {
            // The coupon picker opens only after a successful `queryCoupon` has stored an
            // `available` list. Its answer returns with request code 102.
            if (couponInfo?.available != null) {
                val intent = Intent(this, CouponActiviy::class.java)
                intent.putExtra("toIntent", 1)
                intent.putExtra("xlk_id", selectedVip?.id)
                intent.putExtra("is_vip", 1)
                startActivityForResult(intent, 102)
            }
        }
        // Sends a one-element JSON array for the selected level, priced at `PayDialog.price`. That
        // is the full price unless `onActivityResult` applied a coupon since the popup opened.
        PayDialog.payText?.setOnClickListener {
            val payItemBean = PayItemBean()
            payItemBean.itemType = "VIP"
            payItemBean.itemId = selectedVip?.id
            payItemBean.name = selectedVip?.name
            payItemBean.price = PayDialog.price
            val items = arrayListOf(payItemBean)
            val payBeanItemJson = Gson().toJson(items)
            createPayOrder(payBeanItemJson, ticketId, sourceId)
        }
    }

    /**
     * 客服dialog
     */

    private fun showKefuDialog() {
       PayDialog.INSTANCE.showCenterPopup(this, scoll_parent, View.inflate(this, R.layout.qk_kefu_qr_dialog, null))
    }

    /**
     * Fetches the VIP levels, preselects the one whose code is "svip01", and installs the adapter
     * with this activity as its click listener.
     */
    private fun loadVipType() {
        rxLifeScope.launch(
            {
                val vipDatas = RxHttp
                    .get(ApiPaths.vipCardQuery)
                    .toParser(object : ResponseParser<ArrayList<VipCheckBean>>() {})
                    .await()
                // The loop does not stop at a match. If several items carry the code, each one
                // triggers `queryCoupon` and the last one wins. If none match, `price` stays 0.0.
                for (i in 0 until vipDatas.size){
                    if (vipDatas[i].code == "svip01"){
                        vipDatas[i].isChecks = true
                        price = vipDatas[i].price
                        RichText.from(vipDatas[i].rightsAndInterests).into(findViewById<TextView>(R.id.qy_list))
                        selectedVip = vipDatas[i]
                        PayDialog.price = vipDatas[i].price
                        // `preferences` was set in `initData` before this coroutine was launched.
                        // The flag chooses between the renew and activate button text.
                        val isVip = preferences!!.getGetISVip()
                        findViewById<MaterialButton>(R.id.btn_price_sub).text = "${if (isVip) "立即续费 ￥" else "立即开通 ￥"}${vipDatas[i].price}"
                        queryCoupon(vipDatas[i].id)
                    }
                }
                vipAdapter = VipRankAdapter(this@UpgradeVipActivity, vipDatas)
                v_list.adapter = vipAdapter
                vipAdapter?.setListener(this@UpgradeVipActivity)
                PayDialog.shopPrice?.text = "￥$price"
                PayDialog.totalPrice?.text = "￥$price"
            },
            {
                Log.e(AppConfig.logTag, getErrorMessage(it))
            }
        )
    }

    /**
     * Checks only the action string. Any matching broadcast marks the account as VIP in
     * `AccountPreferences`.
     */
    inner class WxPayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action.equals("WX_PAY")) {
                preferences?.saveVIP(true)
            }
        }
    }

    private var vipAdapter: VipRankAdapter? = null
    @SuppressLint("SetTextI18n")
    override fun onItemClick(bean: VipCheckBean) {
        // Changing level resets PayDialog.price to the full price and drops the coupon picked
        // for the earlier level.
        selectedVip = bean
        ticketId = null
        price = bean.price
        PayDialog.price = bean.price
        val isVip = preferences!!.getGetISVip()
        findViewById<MaterialButton>(R.id.btn_price_sub).text = "${if (isVip) "立即续费 ￥" else "立即开通 ￥"}${bean.price}"
        RichText.from(bean.rightsAndInterests).into(findViewById<TextView>(R.id.qy_list))
        queryCoupon(bean.id)
    }

    private var selectedVip: VipCheckBean? = null
    private var sourceId: String? = null
    private var price = 0.0

    /**
     * Posts the order form. On success the result goes to `OrderHandler` with the WeChat API and
     * the popup closes. On failure the error is only logged and the popup stays open.
     */
    private fun createPayOrder(payItems: String, ticketId: String?, fromGoodsId: String?) {
        rxLifeScope.launch(
            {
                val orderDetail = RxHttp.postForm(ApiPaths.prePayOrder)
                    .add("payItemsJson", payItems)
                    .add("ticketId", ticketId)
                    .add("sourceId", fromGoodsId)
                    .add("sourceChannel", 0)
                    .toParser(object : ResponseParser<OrderDetailBean>() {})
                    .await()
                // `payApi` was created in `initData`, so it is non-null here.
                OrderHandler.handleOrder(orderDetail.result, payApi!!)
                popupWindow?.dismiss()
            }, {
                Log.e(AppConfig.logTag, getErrorMessage(it))
            }
        )
    }


    /**
     * Loads the coupons usable for level `id`. The JSON is parsed manually so that `errorCode` can
     * be checked.
     */
    private fun queryCoupon(id: Int) {
        rxLifeScope.launch(
            {
                val response = RxHttp.get(ApiPaths.ticketAvailable)
                    .add("itemId", id)
                    .add("type", "VIP_CARD")
                    .toStr()
                    .await()
                val bean = Gson().fromJson<YHJModel>(response, YHJModel::class.java)
                // On any other code `couponInfo` keeps the list from the previously queried level.
                if (bean.errorCode == 200) {
                    couponInfo = bean!!.data
                } else {
                    Log.e(AppConfig.logTag, "请求错误")
                }
            }, {
                Log.e(AppConfig.logTag, getErrorMessage(it))
            }
        )
    }

    /**
     * Stays null until a coupon is chosen. It is cleared whenever the popup opens or the level
     * changes, so an order without a coupon sends null.
     */
    private var ticketId: String? = null

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            102 ->
                if(resultCode == 1){
                    val reduce = data?.getDoubleExtra("reduce", 0.0)
                    val discount = data?.getDoubleExtra("discount", 0.0)
                    ticketId = data?.getStringExtra("ticketId")
                    val ticketType = data?.getIntExtra("ticketType", -1)
                    // A missing `ticketType` reads as -1 and matches no branch. In that case
                    // `ticketId` is still stored, but the price stays as it was.
                    when(ticketType){
                        1 -> {
                            // `discount` is treated as the percentage paid. For example, price
                            // 100.0 and discount 80.0 give a label of -￥20.0 and a payable
                            // `PayDialog.price` of 80.0.
                            PayDialog.shopCoupon?.text = "-￥${price * ((1 - discount!! / 100))} >"
                            PayDialog.price = price * (discount!! / 100)
                            PayDialog.totalPrice?.text = "￥${PayDialog.price}"
                        }
                        0 , 2 -> {
                            // `reduce` is a fixed amount taken off. For example, price 100.0 and
                            // reduce 15.0 give 85.0.
                            PayDialog.price = price - reduce!!
                            PayDialog.shopCoupon?.text = "-￥$reduce >"
                            PayDialog.totalPrice?.text = "￥${PayDialog.price}"
                        }
                    }
                }
        }
    }
}
