/*
 * Shows the user's course coupon balance and a paged list of used coupons, and runs a flow for
 * giving coupons away. Two requests fill the screen: loadCouponInfo writes the computed balance
 * and a summary line, and loadUsedCoupons appends each page into usedList, which is shared with
 * the adapter. Load-more and pull-to-refresh change pageNum, and refresh also clears the list,
 * before reloading. Giving opens a reusable input popup, posts the count, refreshes the balance
 * and then shows a QR dialog. The QR dialog takes over the popupWindow field. closeIcon and
 * giveButton get listeners in onLateInit only if initGivePopup has already created them.
 */
package com.ixmetix.qker.moudle.my.activitys

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppConfig
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.course.pay.CoursePayPopup
import app.course.pay.ImageUtils
import app.course.pay.ToastUtil
import app.coupon.adapter.CouponAdapter
import app.net.ResponseParser
import app.share.ShareHelper
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.my.models.CourseCouponBean
import com.ixmetix.qker.moudle.my.models.CourseCouponUsedBean
import com.ixmetix.qker.moudle.my.models.GiveJuanBean
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity
import com.ixmetix.qker.views.FullyLinearLayoutManager
import com.ixmetix.qker.views.IconfonTextView
import com.google.android.material.button.MaterialButton
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.Deferred
import rxhttp.async
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

/**
 * One onClick handles both the screen's own views and the views inside the give popup, dispatching
 * by view id.
 */
class CourseCouponActivity : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds whichever popup was shown last, either the give popup or the QR dialog, so close and
     * OK dismiss the current one.
     */
    private var popupWindow: PopupWindow? = null
    private var givePopupView: View? = null
    private var giveNumInput: EditText? = null
    private var giveButton: MaterialButton? = null
    private var closeIcon: IconfonTextView? = null
    private var qrPopupView: View? = null
    private var qrImage: ImageView? = null
    private var shareText: TextView? = null
    private var copyText: TextView? = null
    private var okButton: MaterialButton? = null
    var clipboardManager: ClipboardManager? = null

    private var adapter: CouponAdapter? = null
    /**
     * This same list object is handed to the adapter, so it is appended to and cleared in place;
     * notifyDataSetChanged then shows the change.
     */
    private var usedList: ArrayList<CourseCouponUsedBean.CourseCouponUsed>? = null
    /**
     * 1-based page number sent as the "page" query value.
     */
    private var pageNum = 1

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initStatusBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_course_coupon_activity
    }

    override fun initData() {
        // Storage permission is requested at run time from API 23 on. Below that level, saving
        // the QR image relies on the permission granted at install time.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
        findViewById<SwipeRecyclerView>(R.id.js_list).layoutManager = FullyLinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.js_list).setHasFixedSize(true)
        findViewById<SwipeRecyclerView>(R.id.js_list).isNestedScrollingEnabled = false
        findViewById<SwipeRecyclerView>(R.id.js_list).useDefaultLoadMore()
        // Each load-more request asks for the next page. pageNum is advanced before the request
        // and rolled back if the request fails.
        findViewById<SwipeRecyclerView>(R.id.js_list).setLoadMoreListener {
            pageNum++
            loadUsedCoupons()
        }
        // Created before the first load because adapter creation dereferences it with !!.
        this.usedList = ArrayList()
        loadCouponInfo()
        loadUsedCoupons()
        initGivePopup()
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<MaterialButton>(R.id.btn_buy_j).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipe_unlock).setOnRefreshListener(this)
        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_song_j).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_give_bill).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_get_bill).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lout_sy).setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        giveButton?.setOnClickListener(this)
    }

    /**
     * async starts the request in the caller's scope and returns at once; loadCouponInfo awaits
     * the result.
     */
    suspend fun fetchCouponCount(): Deferred<CourseCouponBean> {
        val param = RxHttp.get(ApiPaths.voucherCount)
        return param.toParser(object : ResponseParser<CourseCouponBean>() {}).async()
    }

    @SuppressLint("SetTextI18n")
    fun loadCouponInfo() {
        rxLifeScope.launch({
            val bean = fetchCouponCount().await()
            // Balance equals total minus used, given, giving and expired; for example, 20 − 5 − 3
            // − 2 − 1 = 9. receiveCount is shown below but not subtracted.
            findViewById<TextView>(R.id.txt_cp_num).text = (bean.countTotal - bean.usedTotal - bean.giveCount - bean.givingCount - bean.expireCount).toString()
            findViewById<TextView>(R.id.txt_content).text = ("已领取" + bean.receiveCount + "张，已使用" + bean.usedTotal + "张，已赠送" + bean.giveCount + "张，赠送中" + bean.givingCount + "张")
        }, {
            // On failure only a log entry is written, and the views keep their previous text.
            Log.e(AppConfig.logTag, getErrorMessage(it))
        })
    }

    fun loadUsedCoupons() {
        rxLifeScope.launch({
            // The page size of 10 must match the 1..9 check below, which decides when paging ends.
            val param = RxHttp.get(ApiPaths.voucherUsed)
                    .add("used", true)
                    .add("page", pageNum)
                    .add("size", 10)
            val parser = object : ResponseParser<CourseCouponUsedBean>() {}
            val bean: CourseCouponUsedBean = param.toParser(parser).await()
            // A null rows field is handled like an empty page: nothing is appended and load-more
            // is closed.
            val list: List<CourseCouponUsedBean.CourseCouponUsed>? = bean.rows
            if (list != null) {
                usedList?.addAll(list)
            }
            // The adapter is built on the first successful response and bound to usedList; later
            // pages only notify it.
            if (adapter == null) {
                adapter = CouponAdapter(this@CourseCouponActivity, usedList!!)
                findViewById<SwipeRecyclerView>(R.id.js_list).adapter = adapter
                findViewById<SwipeRefreshLayout>(R.id.swipe_unlock).setRefreshing(false)
            } else {
                val swiper = findViewById<SwipeRefreshLayout>(R.id.swipe_unlock)
                if (swiper.isRefreshing) {
                    swiper.setRefreshing(false)
                }
                adapter!!.notifyDataSetChanged()
            }
            // A page with fewer than 10 rows means there is nothing more to load
            if (list == null || list.size == 0) {
                // Three cases: an empty page reports (true, false), a partial page of 1–9 rows
                // reports (false, false), and a full page of 10 keeps load-more open. With 25
                // rows, the pages hold 10, 10 and 5, so the third page ends paging.
                findViewById<SwipeRecyclerView>(R.id.js_list).loadMoreFinish(true, false)
            } else if (list.size in 1..9) {
                findViewById<SwipeRecyclerView>(R.id.js_list).loadMoreFinish(false, false)
            } else {
                findViewById<SwipeRecyclerView>(R.id.js_list).loadMoreFinish(false, true)
            }
        }, {
            val swiper = findViewById<SwipeRefreshLayout>(R.id.swipe_unlock)
            if (swiper.isRefreshing) {
                swiper.setRefreshing(false)
            }
            // A failed first page leaves pageNum at 1 and does not call loadMoreFinish.
            if (pageNum > 1) {
                pageNum--
                findViewById<SwipeRecyclerView>(R.id.js_list).loadMoreFinish(false, true)
            }
            Log.e(AppConfig.logTag, getErrorMessage(it))
        })
    }

    fun initGivePopup() {
        // Inflated once and reused each time the give button is pressed, so the input keeps any
        // earlier text.
        givePopupView = View.inflate(this, R.layout.qk_tixian_popwindow_layout, null)

        closeIcon = givePopupView?.findViewById(R.id.close_icon)
        giveNumInput = givePopupView?.findViewById(R.id.edit_give_num)
        giveButton = givePopupView?.findViewById(R.id.btn_confirm)

        givePopupView?.findViewById<TextView>(R.id.txt_pop_content)?.text = "请输入您要赠送的课程券数量"
    }

    fun giveJuan() {
        // An empty or blank entry returns without a request or any message.
        val num = giveNumInput?.text.toString().trim()
        if (num.isEmpty()) {
            return
        }
        rxLifeScope.launch({
            // The entry is parsed as a double and truncated, so "2.7" sends 2. Non-numeric text
            // throws inside the launched block and ends in the error toast. The count is
            // substituted into the request path.
            val param: RxHttpFormParam = RxHttp.postForm(ApiPaths.replaceCount(ApiPaths.voucherGiving, num.toDouble().toInt().toString()))
            val bean: GiveJuanBean = param.toParser(object : ResponseParser<GiveJuanBean>() {}).await()
            popupWindow?.dismiss()
            loadCouponInfo()
            // The give popup is dismissed and the balance reloaded first, and the QR dialog opens
            // 500 ms later. It then replaces popupWindow.
            Handler().postDelayed({showQrDialog(bean.link!!, bean.qrcode!!)}, 500)
        }, {
            ToastUtil.instance.showToast(this, getErrorMessage(it))
        })
    }

    fun showQrDialog(link: String, codeBase64: String) {
        // Unlike the give popup, this view is inflated afresh on every call.
        qrPopupView = View.inflate(this, R.layout.qk_give_juan_qr_dialog, null)
        okButton = qrPopupView?.findViewById(R.id.btn_ok)
        qrImage = qrPopupView?.findViewById(R.id.img_qr_code)
        shareText = qrPopupView?.findViewById(R.id.txt_share)
        copyText = qrPopupView?.findViewById(R.id.txt_copy)

        // popupWindow refers to this dialog once it is assigned at the end of this method, so OK
        // dismisses the QR dialog.
        okButton?.setOnClickListener {popupWindow?.dismiss()}

        // The base64 data follows the first comma, as in a data URI; a string without a comma is
        // taken whole.
        val commaIndex = codeBase64.indexOf(",")
        // With no comma, indexOf returns −1, so substring(0) keeps the whole string.
        val code64 = codeBase64.substring(commaIndex + 1)
        qrImage?.setImageBitmap(ImageUtils.decodeBitmap(code64))

        shareText?.setOnClickListener {
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            // Each tap decodes the string again instead of reusing the bitmap already shown.
            val image = ImageUtils.decodeBitmap(code64)
            // Shares the decoded image to the platform that ShareSDK returns for Wechat.NAME.
            ShareHelper.instance.shareImage(this, "", image, platform, 1)
        }
        copyText?.setOnClickListener {
            clipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries the link as plain text under the label "0".
            val clip: ClipData = ClipData.newPlainText("0", link)
            clipboardManager?.setPrimaryClip(clip)
            ToastUtil.instance.showToast(this@CourseCouponActivity, "已复制")
        }
        // Long-pressing the QR image saves it to storage, which uses the permission requested in
        // initData. The toast reports the boolean result of the save.
        qrImage?.setOnLongClickListener {
            val image = ImageUtils.decodeBitmap(code64)
            val saveImage = ImageUtils.saveBitmap(this, image!!)
            ToastUtil.instance.showToast(this@CourseCouponActivity, if (saveImage) "图片保存成功" else "图片保存失败")
            // Returning true consumes the long press, so no click follows it.
            true
        }
        val rout = findViewById<LinearLayout>(R.id.lout_juan)
        // Both popups are centred against the same lout_juan container.
        popupWindow = CoursePayPopup.INSTANCE.showCenterPopup(this@CourseCouponActivity, rout, qrPopupView!!)
    }

    /**
     * Resetting the page and clearing the list before reloading stops the first page from being
     * appended after rows already shown. The spinner stops on the next load, whether it succeeds
     * or fails.
     */
    override fun onRefresh() {
        pageNum = 1
        usedList?.clear()
        adapter?.notifyDataSetChanged()
        loadUsedCoupons()
    }

    override fun onClick(v: View?) {
        // close_icon and btn_confirm are views inside givePopupView, and they reach this handler
        // through the listeners set in onLateInit.
        when (v?.id) {
            R.id.btn_buy_j -> openActivity(UpgradeVipActivity::class.java)
            R.id.btn_song_j -> {
                val rout = findViewById<LinearLayout>(R.id.lout_juan)
                // Relies on initGivePopup having run in initData; otherwise the !! throws.
                popupWindow = CoursePayPopup.INSTANCE.showCenterPopup(this@CourseCouponActivity, rout, givePopupView!!)
            }
            R.id.img_back -> finish()
            R.id.txt_get_bill -> openActivity(ClassCouponGiveBillActivity::class.java)
            R.id.lout_sy -> openActivity(CourseCouponBillActiviy::class.java)
            R.id.txt_give_bill -> openActivity(LquCalssBillActiviy::class.java)
            R.id.close_icon -> popupWindow?.dismiss()
            R.id.btn_confirm -> giveJuan()
        }
    }
}
