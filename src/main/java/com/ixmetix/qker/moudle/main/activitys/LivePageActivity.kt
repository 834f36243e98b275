/*
 * Drives the detail screen for one live session. It loads the session, decides what the main
 * action button offers, and routes the user through free sign-up, a registration form, WeChat
 * payment or entry into the room. initData builds the dialogs and sends the detail and
 * share-poster queries to LiveDetailPrecent, whose answers arrive through the LiveView callbacks
 * below. showLive stores the price, the free flag and the room ids, then asks for an access check;
 * setEmptyState or showEmpty then set isEntered and the button label. Button clicks read
 * isEntered, isFree and playbackMode, and a "WX_PAY" broadcast repeats the access check after
 * payment.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppConfig
import app.course.list.LiveAdapter
import app.course.list.ShareAdapter
import app.ui.callback.LiveView
import app.common.core.pay.OrderHandler
import app.share.ShareHelper
import app.course.pay.ActivityHelper
import app.course.pay.CoursePayPopup
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths
import com.bumptech.glide.Glide
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.LiveBean
import com.ixmetix.qker.moudle.main.models.ShareItem
import com.ixmetix.qker.moudle.main.precents.LiveDetailPrecent
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.ixmetix.qker.moudle.vip.models.PayItemBean
import com.ixmetix.qker.moudle.webviews.WebActivity
import com.ixmetix.qker.views.IconfonTextView
import com.ixmetix.qker.views.LoadingBarView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zzhoujay.richtext.RichText
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LivePageActivity : BaseActivity(), View.OnClickListener, LiveView, ShareAdapter.OnShareClickListener {
    /**
     * Assigned only when the preview request in loadLiveRecord succeeds.
     */
    private lateinit var recordAdapter: LiveAdapter
    private lateinit var enrollDialog: BottomSheetDialog
    private lateinit var nameInput: EditText
    private lateinit var companyInput: EditText
    private lateinit var jobInput: EditText
    private lateinit var phoneInput: EditText
    private lateinit var emailInput: EditText
    private lateinit var submitButton: TextView
    private lateinit var policyCheck: CheckBox
    private lateinit var provisionText: TextView
    private lateinit var closeIcon: IconfonTextView
    /**
     * Stays null until showSharePoster succeeds, so the invite button opens nothing before then.
     */
    private var shareDialog: BottomSheetDialog? = null
    private var shareUrl: String? = null
    /**
     * Holds whichever popup was opened last, either the payment sheet or the success popup; the
     * dismiss calls in onClick and showOrderDetail act on that one.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var dismissIcon: IconfonTextView
    private lateinit var liveButton: MaterialButton
    private lateinit var inviteButton: MaterialButton
    private var successView: View? = null
    private lateinit var presenter: LiveDetailPrecent
    /**
     * Shown in labels through Double's string form, so 99.0 reads "￥99.0".
     */
    private var originalPrice: Double = 0.0
    /**
     * Taken from the "index" extra and set to -1 when the extra is absent. Depending on the
     * presenter call, it is passed either as an int or as its string form.
     */
    private var liveIndex: Int = 0
    /**
     * A value of 1 selects replay behaviour: the button reads as replay, and entering calls
     * openLiveListVideo instead of the form check.
     */
    private var playbackMode: Int = 0
    private var roomId: String? = null
    private var liveId: String? = null
    private var isFree = false
    /**
     * True once the user has access; it decides whether the main button enters the session or
     * starts sign-up or payment.
     */
    private var isEntered: Boolean = false
    private var shareNames = arrayOf("微信好友", "微信朋友圈")
    private lateinit var payView: View
    private lateinit var shareTitle: TextView
    private lateinit var shareRecycler: RecyclerView
    private lateinit var shareImage: ImageView
    private lateinit var shareAdapter: ShareAdapter
    /**
     * showShareDialog appends to this list each time it runs.
     */
    private var shareItems = ArrayList<ShareItem>()
    private lateinit var payService: IWXAPI
    private lateinit var wxPayReceiver: WxPayReceiver
    private lateinit var previewDialog: BottomSheetDialog
    private lateinit var sheetList: RecyclerView
    private lateinit var previewTitle: TextView

    override fun postSetContent() {
        super.postSetContent()
        setLoadingBar(LoadingBarView(this, R.style.CustomDialogs))
    }

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.setup(this)

    }


    /**
     * Builds the registration bottom sheet. Its views are lateinit fields, so onLateInit can wire
     * their clicks only after this has run.
     */
    private fun initEnrollDialog() {
        val formView = View.inflate(this, R.layout.live_enroll_dialog_layout, null)
        nameInput = formView.findViewById(R.id.edit_name)
        companyInput = formView.findViewById(R.id.edit_company)
        jobInput = formView.findViewById(R.id.edit_job)
        phoneInput = formView.findViewById(R.id.edit_phone)
        emailInput = formView.findViewById(R.id.edit_email)
        policyCheck = formView.findViewById(R.id.check_policy)
        submitButton = formView.findViewById(R.id.txt_submit_join)
        closeIcon = formView.findViewById(R.id.txt_close_form)
        provisionText = formView.findViewById(R.id.txt_live_provision)
        enrollDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        enrollDialog.setContentView(formView)
    }

    /**
     * Fetches the first page of ten records with status 0 into the preview list. On failure only a
     * toast is shown, and the list gets no adapter.
     */
    private fun loadLiveRecord() {
        rxLifeScope.launch({
            var model = RxHttp.postForm(ApiPaths.homeRecordMore)
                .add("status", 0)
                .add("page", 1)
                .add("size", 10)
                .toParser(LiveRecordParser()).await()
            // rows is asserted non-null, so a response without rows goes to the error branch.
            recordAdapter = LiveAdapter(this@LivePageActivity, model.rows!!)
            sheetList.adapter = recordAdapter
        }, {
            ToastUtil.instance.showToast(this@LivePageActivity, getErrorMessage(it))
        })
    }


    /**
     * Inflates the popup that showEmpty shows after access is granted; its buttons route back
     * through onClick.
     */
    private fun initSuccessDialog() {
        successView = View.inflate(this, R.layout.qk_bmsuccess_dialog_layout, null)
        dismissIcon = successView!!.findViewById(R.id.txt_diss)
        liveButton = successView!!.findViewById(R.id.btn_live)
        inviteButton = successView!!.findViewById(R.id.btn_invit)
    }

    /**
     * Binds the payment layout into the shared CoursePayPopup, hides the VIP discount and coupon
     * rows, and shows originalPrice as both the shop and the total price. Pressing pay wraps the
     * session in a one-element JSON list of PayItemBean with type "LIVE", id liveIndex, the name
     * from the "name" extra and the price. The presenter then creates the order, and the result
     * arrives in showOrderDetail.
     */
    @SuppressLint("SetTextI18n")
    private fun showPayDialog() {
        payView = View.inflate(this, R.layout.qk_ready_pay_dialog_layout, null)
        // Must come before the getters below, which read the views bound here and may return null.
        CoursePayPopup.INSTANCE.bindPayViews(payView)
        CoursePayPopup.INSTANCE.getCancelIcon()?.setOnClickListener { popupWindow.dismiss() }
        CoursePayPopup.INSTANCE.getVipDiscountLayout()?.visibility = View.GONE
        CoursePayPopup.INSTANCE.getCouponLayout()?.visibility = View.GONE
        CoursePayPopup.INSTANCE.getShopPrice()?.text = "￥" + originalPrice
        CoursePayPopup.INSTANCE.getTotalPrice()?.text = "￥" + originalPrice
        CoursePayPopup.INSTANCE.getPriceTip()?.text = "投标详情"
        CoursePayPopup.INSTANCE.getPayText()?.setOnClickListener {
            var item = PayItemBean()
            item.itemType = "LIVE"
            item.itemId = liveIndex
            item.name = intent.getStringExtra("name")
            item.price = originalPrice
            var list = ArrayList<PayItemBean>()
            list.add(item)
            presenter.createLiveOrder(Gson().toJson(list), null, liveIndex.toString())
        }
    }


    /**
     * Builds the preview bottom sheet and starts the record request that fills its list.
     */
    private fun initPreviewDialog() {
        val dialogView = View.inflate(this, R.layout.bottom_sheet_classdetail_video_list_layout, null)
        previewTitle = dialogView.findViewById(R.id.txt_msg_sheet_title)
        sheetList = dialogView.findViewById(R.id.sheet_list)
        sheetList.setHasFixedSize(true)
        sheetList.layoutManager = LinearLayoutManager(this)
        sheetList.itemAnimator = DefaultItemAnimator()
        previewTitle.text = "直播预告"
        previewTitle.setOnClickListener { previewDialog.dismiss() }
        loadLiveRecord()
        previewDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        previewDialog.setContentView(dialogView)
    }


    /**
     * Handles clicks for the screen, the enrollment form, the success popup and the share button.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> finish()
            R.id.lout_yg -> previewDialog.show()
            R.id.txt_diss -> popupWindow.dismiss()
            R.id.btn_live -> {
                popupWindow.dismiss()
                // Replays go straight to the replay list. Live sessions first check whether the
                // registration form was already filled, and the answer comes back in
                // onFormChecked.
                if (playbackMode == 1) openLiveListVideo() else {
                    presenter.checkForm(this, 3)
                }
            }
            R.id.btn_invit -> {
                popupWindow.dismiss()
                shareDialog?.show()
            }
            R.id.txt_submit_join -> submitEnroll()
            R.id.txt_live_provision -> openWebPage(AppConfig.userAgreementUrl)
            R.id.txt_close_form -> enrollDialog.dismiss()
            // Only reachable after showSharePoster made the share button visible and set shareUrl.
            R.id.btn_share -> ShareHelper.instance.shareImage(this, shareUrl!!, null, null, 0)
            // Without access, a free session is joined directly, and a paid one registers the app
            // id with the WeChat API and opens the payment sheet. With access, this button behaves
            // like the success popup's live button.
            R.id.txt_live_money -> {
                if (!isEntered) {
                    if (isFree) presenter.joinFree(this, liveIndex.toString()) else {
                        payService.registerApp(AppConfig.appId)
                        showPayDialog()
                        popupWindow = CoursePayPopup.INSTANCE.showBottomPopup(this, findViewById<ConstraintLayout>(R.id.conlayout), payView)
                    }
                } else {
                    if (playbackMode == 1) {
                        openLiveListVideo()
                    } else {
                        presenter.checkForm(this, 3)
                    }
                }
            }
        }
    }

    /**
     * Requires all five trimmed fields to be non-empty and the policy box to be checked; either
     * failure shows a toast and sends nothing. A successful submission is answered in
     * onFormJoined.
     */
    private fun submitEnroll() {
        val username = nameInput.text.toString().trim()
        val company = companyInput.text.toString().trim()
        val job = jobInput.text.toString().trim()
        val phone = phoneInput.text.toString().trim()
        val email = emailInput.text.toString().trim()
        if (username.isNotEmpty() && company.isNotEmpty() && job.isNotEmpty() && phone.isNotEmpty() && email.isNotEmpty()) {
            if (policyCheck.isChecked) presenter.joinForm(this, username, company, job, email, phone, liveIndex)
            else ToastUtil.instance.showToast(this, "请仔细阅读并勾选隐私政策！")
        } else ToastUtil.instance.showToast(this, "以上信息不能为空！")
    }

    /**
     * RichText is set up with this activity in initData and cleared for it in onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        RichText.clear(this)
        // Pairs with the registration in initData.
        unregisterReceiver(wxPayReceiver)
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_live_detail_activity
    }

    /**
     * Builds the dialogs before reading the intent extras. The detail and poster queries are sent
     * last, and their answers arrive through showLive and showSharePoster.
     */
    override fun initData() {
        loadingBar?.show()
        RichText.initCacheDir(this)
        // The receiver listens only for the "WX_PAY" action.
        var intentFilter = IntentFilter()
        intentFilter.addAction("WX_PAY")
        wxPayReceiver = WxPayReceiver()
        registerReceiver(wxPayReceiver, intentFilter)
        payService = WXAPIFactory.createWXAPI(this, AppConfig.appId)
        presenter = LiveDetailPrecent(this)
        shareItems = ArrayList()
        initPreviewDialog()
        initEnrollDialog()
        initSuccessDialog()
        liveIndex = intent.getIntExtra("index", -1)
        playbackMode = intent.getIntExtra("playback", 0)
        presenter.queryLiveDetail(this, liveIndex.toString())
        presenter.querySharePoster(this, liveIndex)
    }

    /**
     * Relies on the dialog views created in initData. btn_share stays hidden until showSharePoster
     * reveals it.
     */
    override fun onLateInit() {
        super.onLateInit()
        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lout_yg).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_live_money).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.btn_share).setOnClickListener(this)
        dismissIcon.setOnClickListener(this)
        liveButton.setOnClickListener(this)
        inviteButton.setOnClickListener(this)
        submitButton.setOnClickListener(this)
        provisionText.setOnClickListener(this)
        closeIcon.setOnClickListener(this)
    }

    override fun onItemClick(position: Int) {}
    /**
     * Stores the session data that the button and room entry need, then requests the access check,
     * whose answer comes through setEmptyState.
     */
    override fun showLive(bean: LiveBean) {
        originalPrice = bean.originalPrice
        isFree = bean.free
        roomId = bean.roomId
        liveId = bean.liveId
        RichText.from(bean.profile).into(findViewById<TextView>(R.id.txt_content))
        presenter.checkAccess(this, liveIndex)
    }

    override fun openLiveRoom(url: String) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_url", url)
        startActivity(intent)
    }

    override fun showSharePoster(url: String, success: Boolean) {
        if (success) {
            shareUrl = url
            findViewById<LinearLayout>(R.id.btn_share).visibility = View.VISIBLE
            showShareDialog(url)
        }
    }

    /**
     * false means the user still has to register, so the form is shown. true enters the room with
     * the ids stored by showLive, which must have run first.
     */
    override fun onFormChecked(state: Boolean) {
        if (!state) {
            enrollDialog.show()
        } else {
            presenter.intoLiveRoom(this, roomId!!, liveIndex, liveId!!)
        }
    }

    /**
     * Hands the order result to OrderHandler together with the WeChat API and closes the payment
     * sheet; completion comes back through the "WX_PAY" broadcast.
     */
    override fun showOrderDetail(i: OrderDetailBean) {
        OrderHandler.handleOrder(i.result, payService)
        popupWindow.dismiss()
    }

    /**
     * empty is stored as the access flag. With access, the label offers replay or room entry;
     * without it, a free session offers sign-up and a paid one shows its price, for example
     * "￥99.0". This also ends the loading bar shown in initData.
     */
    override fun setEmptyState(empty: Boolean) {
        isEntered = empty
        var status: String
        status = if (empty) {
            if (playbackMode == 1) {
                "查看回放"
            } else {
                "进入直播间"
            }
        } else {
            if (isFree) "点击报名" else "￥" + originalPrice
        }
        var txtNum = findViewById<TextView>(R.id.txt_live_money)
        txtNum.text = status
        loadingBar?.dismiss()
    }

    /**
     * After a successful form submission, the user enters the room directly.
     */
    override fun onFormJoined() {
        enrollDialog.dismiss()
        presenter.intoLiveRoom(this, roomId!!, liveIndex, liveId!!)
    }

    /**
     * Marks access as granted, relabels the button and shows the success popup, whose buttons
     * reuse popupWindow.
     */
    override fun showEmpty() {
        isEntered = true
        var status: String
        status = if (playbackMode == 1) {
            "查看回放"
        } else {
            "进入直播间"
        }
        var txtNum = findViewById<TextView>(R.id.txt_live_money)
        txtNum.text = status
        popupWindow = CoursePayPopup.INSTANCE.showCenterPopup(this, findViewById<ConstraintLayout>(R.id.conlayout), successView!!)
    }

    /**
     * Loads the poster image with Glide and lists the share targets from shareNames in a
     * three-column grid, where two entries fill one row. Taps come back through onItemClick.
     */
    private fun showShareDialog(url: String) {
        val dialogView = View.inflate(this, R.layout.bottom_sheet_classdetail_layout, null)
        shareTitle = dialogView.findViewById(R.id.txt_msg_sheet_title)
        shareRecycler = dialogView.findViewById(R.id.sheet_list)
        shareImage = dialogView.findViewById(R.id.img_share)
        shareImage.visibility = View.VISIBLE
        Glide.with(this).load(url).into(shareImage)
        shareTitle.setOnClickListener { shareDialog?.dismiss() }
        for (i in shareNames.indices) {
            val shareItem = ShareItem()
            shareItem.name = shareNames[i]
            shareItems.add(shareItem)
        }
        shareRecycler.setHasFixedSize(true)
        shareRecycler.layoutManager = GridLayoutManager(this, 3)
        shareRecycler.itemAnimator = DefaultItemAnimator()
        shareAdapter = ShareAdapter(this, shareItems)
        shareRecycler.adapter = shareAdapter
        shareAdapter.setListener(this)
        shareDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        shareDialog?.setContentView(dialogView)
    }

    // Re-checks access to the live session after a "WX_PAY" broadcast.
    inner class WxPayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // equals on a nullable receiver returns false for a null intent.
            if (intent?.action.equals("WX_PAY")) {
                presenter.checkAccess(this@LivePageActivity, liveIndex)
            }
        }
    }
}
