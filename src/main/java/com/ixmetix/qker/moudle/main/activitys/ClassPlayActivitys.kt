/*
 * Plays one course video and sells the course it belongs to, with price choice, coupons, WeChat
 * payment and group buying. onCreate runs initViews, which reads the intent extras, registers a
 * "WX_PAY" receiver, creates the presenter and asks it for the play resource. The presenter's
 * results come back through the PlayerView callbacks: showPlayer fills the page, builds the two
 * tabs and starts the GSY player. Buying goes through the shared static views of CoursePayPopup,
 * whose price and pay type onPriceClick, onActivityResult and submitOrder read and write in turn.
 * onDestroy reports listening progress before it releases the player and the receiver.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.AppConfig
import app.common.core.pay.OrderHandler
import app.main.adapter.StringTabAdapter
import app.course.list.PriceAdapter
import app.ui.callback.PlayerView
import app.course.pay.ActivityHelper
import app.course.pay.CoursePayPopup
import app.course.pay.ToastUtil
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.fragments.ClassListFragment
import com.ixmetix.qker.moudle.main.fragments.ExtendLearningFragment
import com.ixmetix.qker.moudle.main.models.ClassDetailBean
import com.ixmetix.qker.moudle.main.models.ClassPlayerBean
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean
import com.ixmetix.qker.moudle.main.models.YHJbean
import com.ixmetix.qker.moudle.main.precents.ClassPlayPrecent
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.ixmetix.qker.moudle.vip.models.PayItemBean
import com.ixmetix.qker.views.video.LandLayoutVideo
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.SeekParameters
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class ClassPlayActivitys : FragmentActivity(), PlayerView,
    PriceAdapter.OnPriceClickListener {
    /**
     * Created in initViews. Every network request goes through it, and most call sites check it
     * for null first.
     */
    var presenter: ClassPlayPrecent? = null
    /**
     * Read from the "isBuy" extra. When true, initViews hides the price list and both price texts,
     * and loadFragments passes the flag to the list fragment.
     */
    var isBuy = false
    /**
     * Deserialized from the "cModel" entry of the "bd_model" bundle. onPriceClick force-unwraps
     * it, so it must be set before a price can be clicked.
     */
    var classDetail: ClassDetailBean? = null
    /**
     * Set in onStartPrepared and sent with the progress report in onDestroy. It stays 0 if
     * playback never starts preparing.
     */
    var playStartTime: Long = 0
    /**
     * Set only in onPrepared, so a rotation before the video is ready does not switch the player
     * to fullscreen.
     */
    var isVideoStarted = false
    /**
     * onConfigurationChanged skips the player's rotation handling while this is true, and onResume
     * clears it.
     */
    var isLandscapeSwitching = false
    /**
     * Registers the app with WeChat before any payment can start and records the chosen label. It
     * clears the earlier coupon so the new popup starts at full price. A null or empty available
     * list shows the no-coupon text. For example, three coupons show "3张可用 >".
     */
    override fun onPriceClick(type: ClassDetailBean.PriceLab) {
        wxApi?.registerApp(AppConfig.appId)
        selectedPriceLab = type
        ticketId = null
        val available = couponBean?.available
        if (available == null) {
            CoursePayPopup.shopCoupon?.text = "无可用优惠券"
        } else {
            if (available.size >= 1) {
                CoursePayPopup.shopCoupon
                    ?.text = available.size.toString() + "张可用 >"
            } else {
                CoursePayPopup.shopCoupon?.text = "无可用优惠券"
            }
        }
        // The popup is anchored to rout_parent and uses the two views inflated in initViews. It is
        // kept so that hideLoading, showOrderDetail and the cancel listeners can dismiss it.
        pricePopup = CoursePayPopup.INSTANCE.createPayPopup(
            2, classDetail!!, type, this,
            findViewById<View>(R.id.rout_parent) as RelativeLayout,
            readyPayView!!, exchangeTipsView!!
        )
    }

    /**
     * Created in initVideoPlayer and null until then, so every use is null-safe.
     */
    var orientationUtils: OrientationUtils? = null
    private var pricePopup: PopupWindow? = null
    private var readyPayView: View? = null
    private var exchangeTipsView: View? = null
    /**
     * Same order as the fragments that loadFragments adds: the list tab first, the
     * extended-learning tab second.
     */
    val tabTitles = arrayListOf<String?>("课程列表", "延伸学习")
    /**
     * Created in initViews before the play resource is requested. loadFragments adds to it only
     * when it is non-null.
     */
    var fragments: ArrayList<Fragment?>? = null
    var playerBean: ClassPlayerBean? = null
    var selectedPriceLab: ClassDetailBean.PriceLab? = null
    /**
     * Filled by showCoupon. onPriceClick reads its available list, and the coupon label opens the
     * picker only once this is set.
     */
    var couponBean: YHJbean? = null
    /**
     * Asks for coupons for the serial, stores the bean and builds the tabs. It fills both title
     * texts with the name and the source text with the title. Both prices come from the intent
     * extras, not from the bean.
     */
    override fun showPlayer(bean: ClassPlayerBean) {
        presenter?.queryYHQ(this, bean.serialId, "SERIAL_COURSE")
        playerBean = bean
        loadFragments(bean.serialId)
        (findViewById<View>(R.id.txt_cs_title) as TextView).text =
            bean.name
        (findViewById<View>(R.id.txt_cs_describe) as TextView).text =
            bean.name
        (findViewById<View>(R.id.txt_from) as TextView)
            .text = bean.title
        (findViewById<View>(R.id.txt_cs_money) as TextView)
            .text = "￥$price"
        (findViewById<View>(R.id.txt_cs_money_) as TextView)
            .text = "￥$originalPrice"
        // Force-unwraps metadatas and reads index 0, so the bean must carry at least one entry. A
        // null URL leaves the player uninitialised.
        val url = bean.metadatas!![0].url
        if (url != null) initVideoPlayer(url)
    }

    /**
     * Pays only for a group that still needs payment. The group order id becomes both the item id
     * and the third order argument in submitOrder.
     */
    override fun showLaunchGroup(bean: LanunchGroupBean) {
        if (bean.needToPay) {
            submitOrder(bean.groupBuyingOrderId)
        } else {
            ToastUtil.instance.showToast(this, "该团购已下架！")
        }
    }

    override fun showCoupon(coupon: YHJbean) {
        couponBean = coupon
    }

    /**
     * Hands the order result and the WeChat API, which initViews created, to OrderHandler, then
     * closes the pay popup.
     */
    override fun showOrderDetail(bean: OrderDetailBean) {
        OrderHandler.handleOrder(bean.result, wxApi!!)
        pricePopup?.dismiss()
    }

    /**
     * 封面
     */
    fun loadCover(imageView: ImageView, url: String?) {
        // The default image is set right away, so something shows before Glide finishes.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.mipmap.icon_bananer_default)
        // Using the application context ties the request to the application's lifecycle rather
        // than this activity's. frame takes microseconds, so 3000000 takes the cover frame 3
        // seconds into the video.
        val requestManager = Glide.with(applicationContext)
        requestManager.setDefaultRequestOptions(
            RequestOptions().frame(3000000L).centerCrop()
                .error(R.mipmap.icon_bananer_default)
                .placeholder(R.mipmap.icon_bananer_default)
        )
        requestManager.load(url).into(imageView)

    }

    /**
     * 初始化播放器
     */
    private fun initVideoPlayer(url: String?) {
        // Off-screen view handed to the builder as the thumbnail. loadCover fills it from the
        // video URL.
        val imageView = ImageView(this)
        configVideoTitle()

        // Rotation handling stays off until onPrepared turns it on.
        orientationUtils = OrientationUtils(this, findViewById<View>(R.id.detail_player) as LandLayoutVideo)
        //设置旋转
        orientationUtils?.setEnable(false)
        loadCover(imageView, url)

        // Converts recorded seconds to milliseconds for resume, for example 75 becomes 75000. It
        // force-unwraps playerBean and recordSeconds.
        val seekOnStart = (1f * playerBean?.recordSeconds!! * 1000f).toLong()
        val builder = GSYVideoOptionBuilder()
            .setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(false)
            .setVideoTitle(playerBean?.name)
            .setSeekRatio(1F)
            .setSeekOnStart(seekOnStart)
        builder.setVideoAllCallBack(object : GSYSampleCallBack() {
            // Turns on rotation, marks the video as started and, for the Exo player, makes seeks
            // snap to the next sync frame.
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                orientationUtils?.setEnable(true)
                isVideoStarted = true
                if (findViewById<LandLayoutVideo>(R.id.detail_player).gsyVideoManager
                        .player is Exo2PlayerManager
                ) {
                    (findViewById<LandLayoutVideo>(R.id.detail_player)
                        .gsyVideoManager.player as Exo2PlayerManager).setSeekParameter(
                        SeekParameters.NEXT_SYNC
                    )

                    Debuger.printfError("***** setSeekParameter **** ")
                }
            }

            // Logs the first two extras, so the player must pass at least two.
            override fun onEnterFullscreen(url: String?, vararg objects: Any) {
                super.onEnterFullscreen(url, *objects)
                Debuger.printfError(
                    "***** onEnterFullscreen **** " + objects[0]
                )
                Debuger.printfError(
                    "***** onEnterFullscreen **** " + objects[1]
                )
            }

            override fun onAutoComplete(url: String?, vararg objects: Any) {
                super.onAutoComplete(url, *objects)

            }

            override fun onClickStartError(url: String?, vararg objects: Any) {
                super.onClickStartError(url, *objects)
            }

            // Returns the screen to portrait after fullscreen ends.
            override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                super.onQuitFullscreen(url, *objects)
                Debuger.printfError(
                    "***** onQuitFullscreen **** " + objects[0]
                )
                Debuger.printfError(
                    "***** onQuitFullscreen **** " + objects[1]
                )
                if (orientationUtils != null) {
                    orientationUtils?.backToProtVideo()
                }
            }

            // Start of this viewing session, reported later by onDestroy.
            override fun onStartPrepared(url: String?, vararg objects: Any) {
                super.onStartPrepared(url, *objects)
                playStartTime = System.currentTimeMillis()
            }
        }).setLockClickListener(object : LockClickListener {
            // Locking the screen turns off rotation handling, and unlocking turns it back on.
            override fun onClick(view: View?, lock: Boolean) {
                if (orientationUtils != null) {
                    orientationUtils?.setEnable(!lock)
                }
            }
        }).setGSYVideoProgressListener { _, _, _, _ -> }
            .build(findViewById<View>(R.id.detail_player) as LandLayoutVideo)
        // Rotates through orientationUtils first, then opens the fullscreen window.
        findViewById<LandLayoutVideo>(R.id.detail_player).fullscreenButton.setOnClickListener {
            orientationUtils?.resolveByClick()

            findViewById<LandLayoutVideo>(R.id.detail_player)
                .startWindowFullscreen(this, false, true)
        }
        // Runs only after build has applied the options to this same view.
        findViewById<LandLayoutVideo>(R.id.detail_player).startPlay()
    }

    /**
     * id is the serial id. The list fragment gets the purchase state, prices and details, and the
     * extended-learning fragment gets lessonId. With two tabs, an offscreen limit of 1 keeps both
     * pages alive.
     */
    fun loadFragments(id: Int) {
        if (fragments != null) {
            fragments!!.add(
                ClassListFragment.newInstance(null, 1, id, isBuy, price, originalPrice, classDetail)
            )
        }
        if (fragments != null) {
            fragments!!.add(
                ExtendLearningFragment
                    .newInstance(null, lessonId)
            )
        }
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 1
        findViewById<ViewPager>(R.id.viewpager).adapter =
            StringTabAdapter(
                supportFragmentManager,
                this, fragments, tabTitles
            )
        findViewById<TabLayout>(R.id.tablayout)
            .setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun showEmpty() {}
    /**
     * Besides hiding the price list, this closes any open pay popup.
     */
    override fun hideLoading() {
        findViewById<RecyclerView>(R.id.list_price)
            .visibility = View.GONE
        pricePopup?.dismiss()
    }

    /**
     * Sends a one-item order. Its type and price are whatever CoursePayPopup holds at that moment,
     * which may be a coupon price set in onActivityResult. Gson serialises the list, and ticketId
     * is null unless a coupon was picked. Callers pass the serial id from the pay button or the
     * group order id from showLaunchGroup.
     */
    fun submitOrder(currentIndex: Int) {
        val orderItemList = ArrayList<PayItemBean>()
        val itemBean = PayItemBean()
        itemBean.itemType = CoursePayPopup.payType
        itemBean.itemId = currentIndex
        itemBean.name = classDetail?.name
        itemBean.price = CoursePayPopup.price
        orderItemList.add(itemBean)
        if (presenter != null) {
            val jsonString = Gson().toJson(orderItemList)
            presenter!!.createClassOrder(
                jsonString, ticketId,
                currentIndex.toString()
            )
        }
    }
    //点击兑换
    /**
     * 底部弹窗辅助方法
     */
    fun bindDialogButtons(price: Int) {
        // Cancel only closes the popup. Confirm asks the presenter to exchange for the serial id
        // as a string.
        CoursePayPopup.INSTANCE.bindExchangeViews(exchangeTipsView!!, price)


        //再想想兑换按钮
        CoursePayPopup.dialogCancel?.setOnClickListener {
            pricePopup?.dismiss()
        }

        //兑换
        CoursePayPopup.dialogOk?.setOnClickListener {
            if (presenter != null) {
                presenter?.exchangeJuan(this, playerBean?.serialId.toString())
            }
        }
    }

    /**
     * Set by the coupon picker result, cleared on every price click and sent with the order.
     */
    var ticketId: String? = null
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 && resultCode == 1) {
            ticketId = data?.getStringExtra("ticketId")
            val reduce = data?.getDoubleExtra("reduce", 0.0)
            val discount = data?.getDoubleExtra("discount", 0.0)

            val ticketType = data?.getIntExtra("ticketType", -1)
            when (ticketType) {
                1 -> {
                    CoursePayPopup.shopCoupon?.text =
                        "-￥" + selectedPriceLab?.price!! * (1 - discount!! / 100) + " >"
                    val discountPrice = selectedPriceLab?.price!! * (discount!! / 100)
                    CoursePayPopup.price = discountPrice
                    CoursePayPopup.totalPrice?.text = "￥$discountPrice"
                }
                0, 2 -> {
                    CoursePayPopup.price = selectedPriceLab?.price!! - reduce!!
                    CoursePayPopup.shopCoupon?.text = "-￥$reduce >"
                    CoursePayPopup.totalPrice?.text = "￥" + CoursePayPopup.price
                }
            }
        }
    }

    /**
     * Returns to portrait first. If the fullscreen window consumes the back press, the activity
     * stays open.
     */
    override fun onBackPressed() {
        //先返回正常状态
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Acts only once the video is prepared and no switch is marked. The fullscreen title gets size
     * 10, while configVideoTitle sets the inline title to 8.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isVideoStarted && !isLandscapeSwitching) {
            //如果旋转了就全屏
            //noinspection ResourceType
            findViewById<LandLayoutVideo>(R.id.detail_player)
                .onConfigurationChanged(this, newConfig, orientationUtils, true, true)
            findViewById<LandLayoutVideo>(R.id.detail_player).titleTextView
                .textSize = 10f
        }
    }

    /**
     * Created in initViews with AppConfig.appId. onPriceClick and showOrderDetail use it.
     */
    private var wxApi: IWXAPI? = null
    /**
     * initViews looks up views, so it must run after setContentView.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.initStatusBar(this)
        ActivityHelper.setStatusBarColor(this, R.color.black)
        setContentView(R.layout.qk_class_detail_play_activity)
        initViews()
    }

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private var wxPayReceiver: WxPayReceiver? = null
    /**
     * From the "index" extra. It is used for the play resource request, the extended-learning tab
     * and the progress report.
     */
    private var lessonId = 0
    private var price = 0.0
    private var originalPrice = 0.0
    private fun initViews() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("WX_PAY")
        wxPayReceiver = WxPayReceiver()
        registerReceiver(wxPayReceiver, intentFilter)
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.appId)
        lessonId = intent.getIntExtra("index", 0)
        price = intent.getDoubleExtra("price", 0.0)
        originalPrice = intent.getDoubleExtra("orPrice", 0.0)
        isBuy = intent.getBooleanExtra("isBuy", false)
        val bundle = intent.getBundleExtra("bd_model")
        // The activity needs the "bd_model" extra. Without it, the force-unwrap throws.
        classDetail = bundle!!.getSerializable("cModel") as ClassDetailBean?
        fragments = ArrayList<Fragment?>()
        presenter = ClassPlayPrecent(this)
        presenter?.getPlayResource(
            this, lessonId.toString()
        )
        findViewById<RecyclerView>(R.id.list_price)
            .layoutManager = GridLayoutManager(this, maxOf(1, classDetail?.priceLabels?.size ?: 0))
        var adapter: PriceAdapter? = null
        if (isBuy) {
            findViewById<RecyclerView>(R.id.list_price)
                .visibility = View.GONE
            findViewById<TextView>(R.id.txt_cs_money)
                .visibility = View.GONE
            findViewById<TextView>(R.id.txt_cs_money_)
                .visibility = View.GONE
        } else {
            val priceLabels = classDetail?.priceLabels
            // Without price labels, the list gets a null adapter and no click listener.
            if (priceLabels != null) adapter =
                PriceAdapter(
                    this, priceLabels
                )
            findViewById<RecyclerView>(R.id.list_price)
                .adapter = adapter
            adapter?.setOnPriceClickListener(this)
        }
        val textView = findViewById<View>(R.id.txt_cs_money_) as TextView
        val textPaint = textView.paint
        // Assigning flags replaces any earlier paint flags, which strikes through the original
        // price and keeps anti-aliasing.
        textPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        findViewById<LandLayoutVideo>(R.id.detail_player)
            .backButton.setOnClickListener { finish() }
        // Inflated without a parent. onPriceClick and bindDialogButtons pass it to CoursePayPopup.
        exchangeTipsView = View.inflate(
            this,
            R.layout.qk_class_exchange_tips_dialog_layout,
            null
        )
        //初始化准备支付的popup
        initReadyPayDialog()
        // Runs after the pay view is bound. It attaches listeners only to the CoursePayPopup views
        // that are non-null at this moment and does not retry later.
        bindClickListeners()
    }

    private fun initReadyPayDialog() {
        readyPayView = View.inflate(this, R.layout.qk_ready_pay_dialog_layout, null)
        CoursePayPopup.INSTANCE.bindPayViews(readyPayView!!)
    }

    /**
     * In portrait, the player's own title and back button are hidden.
     */
    private fun configVideoTitle() {
        findViewById<LandLayoutVideo>(R.id.detail_player).titleTextView
            .textSize = 8f
        findViewById<LandLayoutVideo>(R.id.detail_player).titleTextView
            .visibility = View.GONE
        findViewById<LandLayoutVideo>(R.id.detail_player).backButton
            .visibility = View.GONE
    }

    /**
     * The coupon label opens the picker with request 102, which onActivityResult matches. The pay
     * text starts a group purchase when the pay type is "GROUP_BUY", and the reply arrives in
     * showLaunchGroup. Otherwise it submits an order for the serial id.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.txt_from).setOnClickListener { finish() }
        if (CoursePayPopup.cancelIcon != null) {
            //取消购买
            CoursePayPopup.cancelIcon!!.setOnClickListener {
                pricePopup?.dismiss()
            }
        }

        //优惠券
        if (CoursePayPopup.shopCoupon != null) {
            CoursePayPopup.shopCoupon!!.setOnClickListener {
                if (couponBean != null && couponBean!!.available != null) {
                    val intent = Intent(
                        this@ClassPlayActivitys,
                        CouponActiviy::class.java
                    )
                    intent.putExtra("toIntent", 1)
                    intent.putExtra("xlk_id", playerBean?.serialId)
                    startActivityForResult(intent, 102)
                }
            }
        }
        if (CoursePayPopup.payText != null) {
            CoursePayPopup.payText!!.setOnClickListener { v: View? ->
                val isGroupBuy = CoursePayPopup.payType == "GROUP_BUY"
                if (isGroupBuy) {
                    if (presenter != null) {
                        presenter?.launchGroupPurchase(classDetail?.groupBuyingProjectId.toString())
                    }
                } else {
                    playerBean?.serialId?.let { submitOrder(it) }
                }
            }
        }
    }

    /**
     * Reports duration and position in whole seconds, since the values are divided as integers:
     * 95500 ms becomes 95.0. The player is then released, followed by the rotation listener and
     * the receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.upListenerProgress(
                this,
                lessonId,
                playStartTime,
                System.currentTimeMillis(),
                (findViewById<LandLayoutVideo>(R.id.detail_player).duration / 1000).toFloat(),
                (findViewById<LandLayoutVideo>(R.id.detail_player)
                    .currentPositionWhenPlaying / 1000).toFloat(), 0, 0
            )
        }
        currentPlayer.release()
        if (orientationUtils != null) orientationUtils?.releaseListener()
        unregisterReceiver(wxPayReceiver)
    }


    /**
     * Pauses whichever player is showing, fullscreen or inline.
     */
    override fun onPause() {
        currentPlayer.onVideoPause()
        super.onPause()
    }

    /**
     * Also clears the landscape-switch mark after returning.
     */
    override fun onResume() {
        currentPlayer.onVideoResume(false)
        super.onResume()
        isLandscapeSwitching = false
    }

    /**
     * Prefers the fullscreen window player while one is showing, otherwise the inline player.
     */
    private val currentPlayer: GSYVideoPlayer
        get() = if (findViewById<LandLayoutVideo>(R.id.detail_player).fullWindowPlayer != null) {
            findViewById<LandLayoutVideo>(R.id.detail_player).fullWindowPlayer
        } else findViewById(
            R.id.detail_player
        )

    /**
     * On a "WX_PAY" broadcast it hides the price list. A null action does not match.
     */
    internal inner class WxPayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action.equals("WX_PAY")) {
                findViewById<RecyclerView>(R.id.list_price)
                    .visibility = View.GONE
            }
        }
    }
}
