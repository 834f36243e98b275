/*
 * Plays a course's list of media items with posters and lets a user who has not bought the course
 * pay through WeChat. initData reads the launch extras, registers the WX_PAY receiver and asks the
 * presenter for the play resource. showPlayer then queries coupons, builds the tabs, loads the
 * child-lesson sheet and sets up the list player. A price click opens the shared CoursePayPopup,
 * whose pay button starts a group purchase or creates an order; coupon results rewrite
 * CoursePayPopup.price, which payForItem reads later. onDestroy reports the play window and
 * position before releasing the player.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.AppConfig
import app.common.core.pay.OrderHandler
import app.course.list.ClassListAdapter
import app.course.list.PriceAdapter
import app.ui.callback.PlayerView
import app.main.adapter.StringTabAdapter
import app.course.pay.ActivityHelper
import app.course.pay.CoursePayPopup
import app.course.pay.ToastUtil
import app.course.pay.ApiPaths

import com.bumptech.glide.Glide
import com.ixmetix.qker.R
import com.ixmetix.qker.bigimgs.BigImgActivity
import com.ixmetix.qker.models.MyGSYVideoModel
import com.ixmetix.qker.moudle.main.fragments.ClassListFragment
import com.ixmetix.qker.moudle.main.fragments.ExtendLearningFragment
import com.ixmetix.qker.moudle.main.models.ClassCListBean
import com.ixmetix.qker.moudle.main.models.ClassDetailBean
import com.ixmetix.qker.moudle.main.models.ClassPlayerBean
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean
import com.ixmetix.qker.moudle.main.models.YHJbean
import com.ixmetix.qker.moudle.main.precents.ClassPlayPrecent
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.ixmetix.qker.moudle.vip.models.PayItemBean
import com.ixmetix.qker.views.video.MListGSYVideoPlayer
import com.google.android.exoplayer2.SeekParameters
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import kotlinx.android.synthetic.main.qk_class_detail_ppt_medeo_play_activity.*

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * Acts as its own listener for price labels, lesson rows in the bottom sheet, and the control
 * buttons registered in setOnClick.
 */
class MedioPlayActivity : FragmentActivity(), PlayerView, PriceAdapter.OnPriceClickListener, View.OnClickListener,
    ClassListAdapter.OnClassClickListener {

    //播放开始时间，用于计算有效播放时长
    private var playStartTime: Long = 0L

    /**
     * Created in initData with this activity as its view; every request goes through it, so the
     * safe calls before initData do nothing.
     */
    private var presenter: ClassPlayPrecent? = null

    //课程在播放列表中的index
    private var lessonId = 0

    //课程价格
    private var price: Double = 0.0

    //课程原价
    private var originalPrice: Double = 0.0

    //是否已经购买了改课程
    private var isBought: Boolean = false

    //课程详细信息
    private var detailBean: ClassDetailBean? = null

    //返回当前bean
    fun getCurrentBean(): ClassPlayerBean? {
        // Null until showPlayer stores the loaded bean.
        return currentBean
    }

    //设置重力感应控件
    private var orientationUtils: OrientationUtils? = null

    //是否已经开始播放
    private var isPlay = false

    /**
     * Checked together with isPlay in onConfigurationChanged; onResume resets it to false.
     */
    private var isPause = false

    //下单的popup
    private var buyPopup: PopupWindow? = null

    //待支付的弹窗界面
    private var redrawPopupLayout: View? = null

    //兑换提示的弹窗界面
    private var redeemSuccessLayout: View? = null

    //底部弹窗
    private var bottomSheetDialog: BottomSheetDialog? = null

    //底部弹窗的recycleview
    private var sheetRecycleView: RecyclerView? = null

    //底部弹窗关闭
    private var sheetCancel: TextView? = null

    //弹窗的适配器
    private var sheetClassListAdapter: ClassListAdapter? = null

    //记录当前的播放速率
    private var speed = 1f

    //用户自动触发的停止
    private var userAutoPause = false

    //当前播放的类
    private var currentBean: ClassPlayerBean? = null

    //优惠券集合
    private var couponBean: YHJbean? = null

    //优惠券选中的passlab
    private var passPriceLab: ClassDetailBean.PriceLab? = null
    /**
     * Page titles for setupTabView in the same order as the fragments it adds: the course list
     * first, extended learning second.
     */
    private val tabs: ArrayList<String> = arrayListOf("课程列表", "延伸学习")

    /**
     * Registered in initData for the "WX_PAY" action and unregistered in onDestroy, so it must
     * exist before onDestroy runs.
     */
    private var payResultReceiver: PayResultReceiver? = null

    /**
     * 获取播放数据回调
     */
    @SuppressLint("SetTextI18n")
    override fun showPlayer(classPlayerBean: ClassPlayerBean) {
        //查询优惠券
        presenter?.queryYHQ(this, classPlayerBean.serialId, "SERIAL_COURSE")
        // Stored before setPlayer runs because setPlayer reads currentBean?.pi as the starting
        // list index.
        currentBean = classPlayerBean
        //设置tab页
        setupTabView(classPlayerBean.serialId)
        txt_cs_title.text = classPlayerBean.name
        txt_from.text = classPlayerBean.title
        //加载弹窗所需数据
        loadChildClass(classPlayerBean.serialId)
        //加载播放资源
        classPlayerBean.metadatas!!.let {
            // metadatas must be non-null, and pi is zero-based: pi = 2 with five entries shows
            // "3/5", and a null pi shows the first item.
            txt_position.text = "${(classPlayerBean.pi?.toInt() ?: 0) + 1}/${it.size}"
            // The index is used unchecked, so pi must be below metadatas.size.
            Glide.with(this@MedioPlayActivity).load(it[classPlayerBean.pi ?: 0].poster).into(img_poster)
            //设置播放信息
            setPlayer(it)
        }
    }

    //加载完成，调起支付，之后在回调里面出下单popup showOrderDetail
    override fun showLaunchGroup(bean: LanunchGroupBean) {
        //直接发起支付
        if (bean.needToPay == true) {
            // The group-buying order id is passed as the item id to payForItem; needToPay false or
            // null shows a toast saying the group buy was taken down.
            payForItem(bean.groupBuyingOrderId)
        } else {
            ToastUtil.instance.showToast(this, "该团购已下架！")
        }
    }

    //获取优惠券信息
    override fun showCoupon(jbean: YHJbean) {
        // Kept for onPriceClick, which shows the available count, and for the shopCoupon click,
        // which opens the picker only when available is non-null.
        couponBean = jbean
    }

    //获取订单详情后调起支付
    override fun showOrderDetail(bean: OrderDetailBean) {
        // payClient is created in initData; the order result and that WeChat client go to
        // OrderHandler, then the buy popup is closed.
        OrderHandler.handleOrder(bean.result, payClient!!)
        //关闭弹窗
        buyPopup?.dismiss()
    }

    override fun showEmpty() {
    }

    /**
     * Fetches the series' child lessons in ascending order inside rxLifeScope; the empty error
     * block drops failures, which leaves bottomSheetDialog null so the playlist button does
     * nothing.
     */
    private fun loadChildClass(serialId: Int) {
        rxLifeScope.launch({
            val result = RxHttp.get(ApiPaths.replaceId(ApiPaths.courseSerialChildren, serialId.toString()))
                .add("asc", true)
                .toParser(ChildClassListParser())
                .await()
            // Runs only after await returns, so the sheet is built from the full list.
            showListDialog(result)
        }, { })
    }

    //设置播放控件
    @SuppressLint("NewApi")
    private fun setPlayer(playerList: java.util.ArrayList<ClassPlayerBean.Mtadata>) {
        // Orientation handling is created for each setup but starts disabled; the lock listener
        // enables it only while unlocked, and onPrepared turns it off again.
        orientationUtils = OrientationUtils(this, detail_player)
        orientationUtils?.isEnable = false
        val videoList = ArrayList<MyGSYVideoModel>()
        val postImgs = ArrayList<String>()
        // Each metadata entry gives one playlist item and one poster, and poster must be non-null;
        // both lists keep the same order, so BigImgActivity can open at playPosition.
        playerList.forEachIndexed { _, mtadata ->
            videoList.add(MyGSYVideoModel(mtadata.url, "标题1", mtadata.poster))
            postImgs.add(mtadata.poster!!)

        }
        // Starts the playlist at pi, or at 0 when pi is null.
        detail_player.setUp(videoList, true, currentBean?.pi ?: 0)
        img_poster.setOnClickListener {
            val intent = Intent(this@MedioPlayActivity, BigImgActivity::class.java)
            intent.putStringArrayListExtra("imgData", postImgs)
            // playPosition is the current list index, so the image viewer opens on the poster of
            // the item now playing.
            intent.putExtra("clickPosition", detail_player.playPosition)
            // The shared-element name "bigimg" lets img_poster animate into the viewer.
            val options = ActivityOptions.makeSceneTransitionAnimation(this, img_poster, "bigimg")
            startActivity(intent, options.toBundle())
        }
        // Placeholder cover that the player shows before the video renders.
        val thumbImageView = ImageView(this)
        thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        thumbImageView.setImageResource(R.mipmap.icon_bananer_default)
        detail_player.thumbImageView = thumbImageView
        //隐藏播放控件的文本显示
        hideTitleText()
        // These calls turn off touch gestures on the video, automatic rotation, landscape locking,
        // the full-screen animation and automatic full screen by video size.
        detail_player.setIsTouchWiget(false)
        detail_player.setRotateViewAuto(false)
        detail_player.setLockLand(false)
        detail_player.setShowFullAnimation(false)
        detail_player.setAutoFullWithSize(false)
        detail_player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
                super.onClickStartError(url, *objects)
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                orientationUtils?.isEnable = false
                // isPlay gates onConfigurationChanged and the release in onDestroy; with an
                // ExoPlayer kernel, NEXT_SYNC makes seeks land on the next sync frame, and other
                // kernels are left as they are.
                isPlay = true
                //判断播放器为exo时设置快进快退的
                if (detail_player.gsyVideoManager.player is Exo2PlayerManager) {
                    (detail_player.gsyVideoManager.player as Exo2PlayerManager)
                        .setSeekParameter(SeekParameters.NEXT_SYNC)
                    Debuger.printfError("***** setSeekParameter **** ")
                }
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                // Reads objects[0] and objects[1] without a size check, so the callback must pass
                // at least two values.
                Debuger.printfError("***** onEnterFullscreen **** " + objects[0])//title
                Debuger.printfError("***** onEnterFullscreen **** " + objects[1])//当前全屏player
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0])//title
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1])//当前非全屏player
                // Returns the screen to portrait after leaving full screen.
                orientationUtils?.backToProtVideo()
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                // Each new preparation, including moving to another item, restarts the time window
                // that onDestroy reports from playStartTime.
                super.onStartPrepared(url, *objects)
                //以本次为开始时间重新开始计算
                playStartTime = System.currentTimeMillis()
            }
        })
        //锁屏时禁用重力旋转
        detail_player.setLockClickListener { _, lock -> orientationUtils?.isEnable = !lock }
    }

    /**
     * Besides closing the buy popup, this hides the price grid, the same change PayResultReceiver
     * makes after a payment broadcast.
     */
    override fun hideLoading() {
        list_price.visibility = View.GONE
        //隐藏弹框
        buyPopup?.dismiss()
    }

    //创建订单
    private fun payForItem(serialId: Int) {
        // The parameter is a serial id for a direct purchase and a group-buying order id when it
        // comes from showLaunchGroup.
        val payItemBean = PayItemBean()
        payItemBean.itemType = CoursePayPopup.payType
        payItemBean.itemId = serialId
        payItemBean.name = detailBean?.name
        // itemType and price are read from CoursePayPopup's shared state, so an order includes any
        // coupon price set in onActivityResult.
        payItemBean.price = CoursePayPopup.price
        val payItembeans = ArrayList<PayItemBean>()
        payItembeans.add(payItemBean)
        // Sent as a JSON array holding one PayItemBean; passCouponTicketId is null unless a coupon
        // was picked after the last price click.
        presenter?.createClassOrder(Gson().toJson(payItembeans), passCouponTicketId, serialId.toString())
    }

    /**
     * Cleared on each onPriceClick and set from the coupon picker's result, so a coupon only
     * applies to the price label chosen last.
     */
    var passCouponTicketId: String? = null

    //显示底部列表
    private fun showListDialog(data: ArrayList<ClassCListBean>) {
        // Builds the sheet content and dialog for each child-list load; the dialog is only shown
        // later from the playlist button.
        val sheetView = View.inflate(this, R.layout.bottom_sheet_classdetail_video_list_layout, null)
        sheetCancel = sheetView.findViewById(R.id.classlist_cancel)
        sheetRecycleView = sheetView.findViewById(R.id.sheet_list)
        sheetRecycleView?.setHasFixedSize(true)
        sheetRecycleView?.layoutManager = LinearLayoutManager(this)
        sheetRecycleView?.itemAnimator = DefaultItemAnimator()
        sheetCancel?.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        //设置adapter
        sheetClassListAdapter = ClassListAdapter(lessonId, isBought, this, data)
        sheetRecycleView?.adapter = sheetClassListAdapter
        // Row clicks reach onClassClick, which relaunches this activity for the chosen lesson.
        sheetClassListAdapter?.setListener(this)
        bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomSheetDialog?.setContentView(sheetView)
    }

    //设置兑换提示弹窗
    fun setupRedeemLayout(redeemCount: Int) {
        // redeemSuccessLayout is inflated in initData, so this must run after onCreate; OK passes
        // the current serial id to exchangeJuan.
        CoursePayPopup.INSTANCE.bindExchangeViews(redeemSuccessLayout!!, redeemCount)
        CoursePayPopup.dialogCancel?.setOnClickListener {
            buyPopup?.dismiss()
        }
        CoursePayPopup.dialogOk?.setOnClickListener {
            presenter?.exchangeJuan(this, getCurrentBean()?.serialId.toString())
        }
    }

    /**
     * Registers the WeChat app id before any payment can start, then sets up coupon text and the
     * pay popup for the chosen price label.
     */
    override fun onPriceClick(type: ClassDetailBean.PriceLab) {
        //注册到微信
        payClient?.registerApp(AppConfig.appId)
        // passPriceLab is the base price for the coupon arithmetic in onActivityResult.
        passPriceLab = type
        passCouponTicketId = null
        // apply returns its non-null receiver, so the let branch runs only when couponBean is
        // null, for example before the coupon query returns.
        couponBean?.apply {
            //有可用的优惠券则显示数量
            if (couponBean?.available != null && couponBean?.available!!.size >= 1) {
                // Shows how many coupons can be used, e.g. three entries give "3张可用 >".
                CoursePayPopup.shopCoupon?.text = "${couponBean!!.available!!.size}张可用 >"
            } else {
                CoursePayPopup.shopCoupon?.text = "无可用优惠券"
            }
        } ?: let {
            //网络失败或者获取失败
            CoursePayPopup.shopCoupon?.text = "无可用优惠券"
        }
        //显示buyPopup
        buyPopup = CoursePayPopup.INSTANCE.createPayPopup(
            3, detailBean!!, type,
            this, rout_parent, redrawPopupLayout!!, redeemSuccessLayout!!
        )
    }

    /**
     * Created in initData with AppConfig.appId; showOrderDetail asserts it is non-null.
     */
    private var payClient: IWXAPI? = null

    /**
     * Relaunches this activity with id as "index" and the same prices, purchase flag and detail
     * bean, then finishes the current instance.
     */
    override fun onClassClick(position: Int, id: Int) {
        val intent = Intent(this, MedioPlayActivity::class.java).apply {
            //需要传递的数据
            putExtra("index", id)
            putExtra("price", price)
            putExtra("orPrice", originalPrice)
            putExtra("isBuy", isBought)
            val bundle = Bundle()
            bundle.putSerializable("cModel", detailBean)
            putExtra("bd_model", bundle)
        }
        startActivity(intent)
        finish()
    }

    //折半调速
    private fun cycleSpeed(speedView: TextView) {
        // Cycles 1 → 1.5 → 2 → 0.5 → 1; speed starts at 1, and any value outside the cycle stays
        // unchanged.
        speed = when (speed) {
            1f -> 1.5f
            1.5f -> 2f
            2f -> 0.5f
            0.5f -> 1f
            else -> speed
        }
        // Whole speeds show without a decimal: 2f gives "x2", while 1.5f gives "x1.5".
        if (speed % 1 == 0f) {
            speedView.text = "x${speed.toInt()}"
        } else {
            speedView.text = "x${speed}"
        }
        detail_player.setSpeedPlaying(speed, true)
    }

    //设置tabview的adapter
    private var fragments: ArrayList<Fragment>? = null

    /**
     * Called from showPlayer; fragments is created empty in initData, and this adds the
     * course-list page, given the serial id, purchase state and prices, and the extended-learning
     * page, given lessonId.
     */
    private fun setupTabView(serialId: Int) {
        //添加主要的固定页面fragment
        fragments?.apply {
            //添加课程列表，延伸学习fragmnet页面
            this.add(
                ClassListFragment.newInstance(
                    null, 1, serialId, isBought,
                    price, originalPrice, detailBean
                )
            )
            this.add(ExtendLearningFragment.newInstance(null, lessonId))
        }
        // With one page kept on each side, both pages stay created.
        viewpager.offscreenPageLimit = 1
        viewpager.adapter = StringTabAdapter(
            supportFragmentManager,
            this, fragments, tabs
        )
        tablayout.setupWithViewPager(viewpager)
    }

    /**
     * Handles the coupon picker that shopCoupon opens with request code 102; a result code of 1
     * means a coupon came back, and ticketType picks the price rule.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            //优惠券界面返回
            1 -> {
                when (requestCode) {
                    102 -> {
                        // Stored for payForItem so the order carries the chosen ticket.
                        passCouponTicketId = data?.getStringExtra("ticketId")
                        val coup = data?.getDoubleExtra("reduce", 0.00)
                        val disCount = data?.getDoubleExtra("discount", 0.00)
                        // -1 when the extra is missing; any type other than 0, 1 or 2 leaves the
                        // price unchanged.
                        val jsType = data?.getIntExtra("ticketType", -1)
                        when (jsType) {
                            0 -> {
                                // A fixed reduction: price 100 with reduce 20 gives a total of
                                // 80.0.
                                CoursePayPopup.price = passPriceLab?.price!! - coup!!
                                CoursePayPopup.shopCoupon?.text = "-￥$coup >"
                                CoursePayPopup.totalPrice?.text = "￥${CoursePayPopup.price}"
                            }
                            1 -> {
                                //折扣
                                CoursePayPopup.shopCoupon?.let {
                                    // discount is the percent of the price still paid: price 200
                                    // with discount 75 shows "-￥50.0 >" and a total of 150.0.
                                    it.text = "-￥${passPriceLab?.price!! * (1 - disCount!! / 100)} >"
                                }
                                CoursePayPopup.price = passPriceLab?.price!! * (disCount!! / 100)
                                CoursePayPopup.totalPrice?.text = "￥${CoursePayPopup.price}"
                            }
                            2 -> {
                                //减钱
                                CoursePayPopup.price = passPriceLab?.price!! - coup!!
                                CoursePayPopup.shopCoupon?.text = "-￥$coup >"
                                CoursePayPopup.totalPrice?.text = "￥${CoursePayPopup.price}"
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        //返回竖屏
        orientationUtils?.backToProtVideo()
        // If a window or full-screen player is showing, backFromWindowFull closes it and consumes
        // the back press; otherwise the activity handles back normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_play -> {
                // userAutoPause tracks the icon: while false, a tap shows the stop icon and sets
                // the flag, so each tap switches between the two icons.
                detail_player.togglePlay()
                img_play.text = if (!userAutoPause) resources.getString(R.string.icon_stop_circle) else resources.getString(
                    R.string.player_icon
                )
                userAutoPause = !userAutoPause
            }
            R.id.img_next_play -> {
                // Next and previous set the flag to true and show the stop icon, so the next play
                // tap shows the play icon.
                userAutoPause = true
                (detail_player.currentPlayer as MListGSYVideoPlayer).playNext()
                img_play.text = resources.getString(R.string.icon_stop_circle)
                //下一曲要记录播放刷新时间
                playStartTime = System.currentTimeMillis()
            }
            R.id.img_on_play -> {
                userAutoPause = true
                (detail_player.currentPlayer as MListGSYVideoPlayer).playPrevious()
                img_play.text = resources.getString(R.string.icon_stop_circle)
            }
            R.id.txt_speed -> {
                this.cycleSpeed(txt_speed)
            }
            R.id.txt_play_list -> {
                // Null until the child list has loaded, so before that the tap does nothing.
                bottomSheetDialog?.show()
            }
            R.id.backButton, R.id.txt_from -> {
                finish()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotation reaches the player only after media was prepared and while isPause is
            // false; the title text is then set to 10f.
            detail_player.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
            detail_player.titleTextView.textSize = 10f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setup(this)
        setContentView(R.layout.qk_class_detail_ppt_medeo_play_activity)
        // initData reads views such as list_price and detail_player, so it must follow
        // setContentView.
        initData()
    }

    override fun onDestroy() {
        // Reports lessonId, the window since the last preparation, duration and position in whole
        // seconds (integer division, so 95,500 ms becomes 95.0), the list position and the item
        // count.
        super.onDestroy()
        //影音播放结束退出时刻上传播放时间
        presenter?.upListenerProgress(
            this, lessonId, playStartTime, System.currentTimeMillis(),
            (detail_player.duration / 1000).toFloat(), (detail_player.currentPositionWhenPlaying / 1000).toFloat(),
            detail_player.playPosition, currentBean?.metadatas?.size ?: 0
        )
        // Only a player that reached onPrepared is released.
        if (isPlay) {
            currentPlayer.release()
        }
        orientationUtils?.releaseListener()
        // Matches the registration in initData.
        unregisterReceiver(payResultReceiver)
    }

    override fun onPause() {
        // currentPlayer returns the full-window player when one exists, so the visible player is
        // paused.
        currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    //当前使用的播放器，全屏时为全屏播放器
    private val currentPlayer: GSYVideoPlayer
        get() {
            // Non-null fullWindowPlayer means full screen is showing; otherwise the inline
            // detail_player is used.
            return if (detail_player.fullWindowPlayer != null) {
                detail_player.fullWindowPlayer
            } else detail_player
        }


    private fun initData() {
        //注册微信回调广播
        val filter = IntentFilter()
        // Payment results arrive as a broadcast with this action; PayResultReceiver reacts only by
        // hiding the price grid.
        filter.addAction("WX_PAY")
        payResultReceiver = PayResultReceiver()
        registerReceiver(payResultReceiver, filter)
        // The same appId is registered again in onPriceClick before a payment starts.
        payClient = WXAPIFactory.createWXAPI(this, AppConfig.appId)
        //数据传递过来的数据
        lessonId = intent.getIntExtra("index", 0)
        //获取价格信息
        price = intent.getDoubleExtra("price", 0.00)
        originalPrice = intent.getDoubleExtra("orPrice", 0.00)
        isBought = intent.getBooleanExtra("isBuy", false)
        // The launching intent must carry the "bd_model" bundle, because it is used directly; a
        // missing "cModel" leaves detailBean null.
        val bundle = intent.getBundleExtra("bd_model")
        detailBean = bundle.getSerializable("cModel") as ClassDetailBean?
        fragments = ArrayList()
        // Created before getPlayResource so that its results can reach this view.
        presenter = ClassPlayPrecent(this)
        //获取播放资源
        presenter?.getPlayResource(this, lessonId.toString())
        //设置价格显示
        list_price.layoutManager = GridLayoutManager(this, maxOf(1, detailBean?.priceLabels?.size ?: 0))
        //购买用户则不显示价格
        if (isBought) {
            // Buyers see no price grid; otherwise the grid has one column per price label and at
            // least one, e.g. 3 labels give 3 columns.
            list_price.visibility = View.GONE
        } else {
            //获取数据
            val priceAdapter = detailBean?.priceLabels?.let {
                // No priceLabels gives a null adapter and an empty grid.
                PriceAdapter(
                    this,
                    it
                )
            }
            //添加数据
            list_price.adapter = priceAdapter
            priceAdapter?.setOnPriceClickListener(this)
        }
        redeemSuccessLayout = View.inflate(this, R.layout.qk_class_exchange_tips_dialog_layout, null)
        // Runs before setOnClick, which attaches listeners to CoursePayPopup's cancelIcon,
        // shopCoupon and payText through safe calls that do nothing while those are null.
        initRedrawPopupLayout()
        //设置点击监听
        setOnClick()
        //返回监听
        detail_player.backButton.setOnClickListener {
            finish()
        }
        //设置进度条变化监听
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress runs from 0 to 100: 40 on a 250,000 ms video seeks to 100,000 ms.
                val progress = seekBar?.progress
                //更新播放信息
                detail_player.seekTo((progress!! * videoDuration / 100).toLong())
            }
        })
        // Sets videoDuration, which the seek bar needs; until the first callback it is 0, so any
        // seek goes to position 0.
        detail_player.setGSYVideoProgressListener { progress, _, currentPosition, duration ->
            videoDuration = duration
            //更新时间显示
            txt_time_r.text = CommonUtil.stringForTime(duration)
            txt_time_l.text = CommonUtil.stringForTime(currentPosition)
            //更新sb
            seekbar.progress = progress
        }
        //绑定封面和序号控件
        detail_player.attachViews(img_poster, txt_position, this)
    }

    //视频时长
    var videoDuration = 0

    private fun initRedrawPopupLayout() {
        // Binds the pending-payment layout into CoursePayPopup's shared views.
        redrawPopupLayout = View.inflate(this, R.layout.qk_ready_pay_dialog_layout, null)
        CoursePayPopup.INSTANCE.bindPayViews(redrawPopupLayout!!)
    }

    private fun hideTitleText() {
        // Hides the player's own title and back button.
        detail_player.titleTextView.visibility = View.GONE
        detail_player.backButton.visibility = View.GONE
    }

    //设置点击监听
    private fun setOnClick() {
        img_play.setOnClickListener(this)
        img_next_play.setOnClickListener(this)
        img_on_play.setOnClickListener(this)
        txt_speed.setOnClickListener(this)
        txt_play_list.setOnClickListener(this)
        //标题点击
        txt_from.setOnClickListener(this)
        CoursePayPopup.cancelIcon?.setOnClickListener {
            //关闭popup
            buyPopup?.dismiss()
        }
        // Opens the coupon picker only after the coupon query returned an available list; the
        // choice comes back through onActivityResult with code 102.
        CoursePayPopup.shopCoupon?.setOnClickListener {
            couponBean?.let {
                //优惠券不为空才执行
                if (it.available != null) {
                    val intent = Intent(this, CouponActiviy::class.java).apply {
                        putExtra("toIntent", 1)
                        putExtra("xlk_id", currentBean?.serialId)
                    }
                    startActivityForResult(intent, 102)
                }
            }
        }

        CoursePayPopup.payText?.setOnClickListener {
            // payType is shared popup state; "GROUP_BUY" asks the presenter to launch a group
            // purchase for the detail bean's project id, and anything else orders the current
            // serial directly.
            val isPintuan = CoursePayPopup.payType == "GROUP_BUY"
            //判断是否是团购购买
            if (isPintuan) {
                presenter?.launchGroupPurchase(detailBean?.groupBuyingProjectId.toString())
            } else {
                //如果是非团购购买
                currentBean?.serialId?.let { payForItem(it) }
            }
        }
    }

    /**
     * An inner class so it can reach list_price; it reads none of the intent's extras.
     */
    inner class PayResultReceiver : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            // The nullable equals gives false when the intent or its action is null.
            if (p1?.action.equals("WX_PAY")) {
                //隐藏price的recycleview 表示成功
                list_price.visibility = View.GONE
            }
        }
    }
}
