/*
 * Shows one recorded live room picked from a serialized list of groups. It reads the group and
 * child positions from the launching Intent, fills the header texts and a two-tab pager, then
 * builds and starts the video player for that child's material. The flag playerReady is set only
 * once the player reports it is prepared, and it gates rotation handling in
 * onConfigurationChanged. OrientationUtils starts disabled; it is enabled on prepare and toggled
 * by the lock button. Pause, resume and release go to the full-window player if one exists,
 * otherwise to the embedded one.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.models.LiveGroupBean
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.course.pay.ActivityHelper
import app.course.pay.ApiPaths
import app.main.adapter.StringTabAdapter
import app.college.ui.ClassDetailFragment
import app.college.ui.LiveGroupListFragment
import com.google.android.exoplayer2.SeekParameters
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener

import kotlinx.android.synthetic.main.qk_live_list_video_activity.*

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class LiveListVideoActivity : FragmentActivity() {
    /**
     * Stays false until onPrepared fires; until then configuration changes are not forwarded to
     * the player.
     */
    private var playerReady: Boolean = false
    /**
     * When true, onConfigurationChanged skips rotation handling; onResume resets it to false.
     */
    private var skipRotation: Boolean = false
    private var orientationUtils: OrientationUtils? = null
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Together with childIndex, this must be a valid position in groupList and in that group's
     * children, or the lookups in initData and initPlayer throw.
     */
    private var groupIndex: Int = 0 // 分组位置
    private var childIndex: Int = 0 // 集合位置
    private var fatherName: String? = null
    /**
     * The order must match the order of the fragments added in initData.
     */
    private var tabTitles = arrayListOf("直播详情", "直播列表")
    private var groupList = arrayListOf<LiveGroupBean.LiveListGroupModel>()

    /**
     * Receives progress callbacks and ignores them.
     */
    private object NoOpProgressListener : GSYVideoProgressListener {
        override fun onProgress(
            progress: Int,
            secondProgress: Int,
            currentPosition: Int,
            duration: Int
        ) {
        }
    }

    /**
     * Shows the default banner at once, then lets Glide replace it. Glide's frame() takes
     * microseconds, so for a video URL the cover is the frame at 3 s. A failed load falls back to
     * the same default image.
     */
    fun loadImage(imageView: ImageView, url: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(R.mipmap.icon_bananer_default)
        val manager = Glide.with(this.applicationContext)
        val options = RequestOptions().frame(3000000L).centerCrop().error(R.mipmap.icon_bananer_default)
            .placeholder(R.mipmap.icon_bananer_default)
        manager.also {
            it.setDefaultRequestOptions(options)
            it.load(url).into(imageView)
        }

    }

    /**
     * Requires material.url to be non-null. Title views are hidden and orientation handling is
     * created disabled before the player is built, so the screen cannot rotate before playback is
     * prepared.
     */
    fun initPlayer(material: LiveGroupBean.LiveAvMaterialModel) {
        //增加封面
        val imageView = ImageView(this)

        hideTitleViews()

        this.orientationUtils = OrientationUtils(this, detail_player)
        //初始化不打开外部的旋转
        orientationUtils?.isEnable = false

        loadImage(imageView, material.url!!)

        GSYVideoOptionBuilder().setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(material.url)
            .setCacheWithPlay(false)
            .setVideoTitle(groupList[groupIndex].children!![childIndex].roomName)
            .setSeekRatio(1f)
            .setVideoAllCallBack(object : GSYSampleCallBack() {

                // Enables rotation and marks the player ready. With the Exo2 backend it also sets
                // NEXT_SYNC, so seeks land on the next key frame.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)

                    orientationUtils?.isEnable = true

                    playerReady = true
                    val manager = detail_player.getGSYVideoManager()
                    if (manager.getPlayer() is Exo2PlayerManager) {
                        val exoPlayer = detail_player.getGSYVideoManager().getPlayer() as Exo2PlayerManager
                        //设置seek的临近处理，可以做到更加接近关键针
                        exoPlayer.setSeekParameter(SeekParameters.NEXT_SYNC)
                        Debuger.printfError("***** setSeekParameter **** ")
                    }
                }

                override fun onClickStartError(url: String?, vararg objects: Any?) {
                    super.onClickStartError(url, *objects)
                }

                override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)

                    Debuger.printfError("***** onEnterFullscreen **** " + objects[0])
                    Debuger.printfError("***** onEnterFullscreen **** " + objects[1])
                }

                // Leaving full screen returns the screen to portrait.
                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[0])
                    Debuger.printfError("***** onQuitFullscreen **** " + objects[1])
                    if (orientationUtils != null) {
                        orientationUtils?.backToProtVideo()
                    }
                }

                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                }

                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    super.onStartPrepared(url, *objects)
                }
            }).setLockClickListener { view, lock ->
                if (orientationUtils != null) {
                    // While the lock is on, rotation is disabled so the screen keeps its current
                    // orientation; unlocking enables it again.
                    orientationUtils?.isEnable = !lock
                }
            }.setGSYVideoProgressListener(NoOpProgressListener)
            .build(detail_player)

        // Rotates to landscape first, then opens the separate full-window player.
        detail_player.fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils?.resolveByClick()

            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
            detail_player.startWindowFullscreen(this, false, true)
        }

        detail_player.startPlay()
    }

    /**
     * 隐藏视频标题相关View
     */
    fun hideTitleViews() {
        detail_player.titleTextView.textSize = 8f
        detail_player.titleTextView.visibility = View.GONE
        detail_player.backButton.visibility = View.GONE
    }

    /**
     * Returns to portrait first. If backFromWindowFull closes a full-window player, the activity
     * stays open; otherwise the default back handling runs.
     */
    override fun onBackPressed() {

        orientationUtils?.backToProtVideo()

        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The title size goes from 8 in hideTitleViews to 10 after a handled rotation.
        if (playerReady && !skipRotation) {
            detail_player.onConfigurationChanged(
                this, newConfig, orientationUtils, true, true
            )
            detail_player.titleTextView.textSize = 10f
        }
    }

    /**
     * Returns the full-window player while one is showing, so lifecycle calls reach the player
     * that is actually visible.
     */
    fun getCurrentPlayer(): GSYVideoPlayer {
        return if (detail_player.fullWindowPlayer != null) {
            detail_player.fullWindowPlayer
        } else detail_player
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.initStatusBar(this)
        ActivityHelper.setStatusBarColor(this, R.color.black)
        // Portrait is fixed before the layout is set; initData needs the inflated views, so it
        // runs after setContentView.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.qk_live_list_video_activity)

        initData()
    }

    @SuppressLint("SetTextI18n")
    fun initData() {
        fatherName = intent.getStringExtra("fatherName") // 分组名称
        groupIndex = intent.getIntExtra("groupIndex", 0) // 分组
        childIndex = intent.getIntExtra("childIndex", 0) // 集合
        // Reads the list from the "childList" entry inside the "bd_LiveVideo" bundle; a missing
        // bundle throws here.
        groupList =
            intent.getBundleExtra("bd_LiveVideo").getSerializable("childList") as ArrayList<LiveGroupBean.LiveListGroupModel>

        val liveBean = groupList[groupIndex].children!![childIndex]
        txt_cs_title.text = liveBean.roomName
        // The duration is whole seconds formatted by ApiPaths.formatDuration; if the material or
        // its seconds are null, the label shows 0.
        txt_cs_people.text = "${liveBean.lecturer} | ${liveBean.studentNum}次学习 | 时长:${
            liveBean.liveAvMaterial?.originalSeconds?.toInt()?.let { ApiPaths.formatDuration(it, 0) }
                ?: 0
        }"
        txt_from.text = fatherName

        // 初始化Fragment
        fragments = ArrayList()
        fragments?.add(ClassDetailFragment.Companion().newInstance(liveBean.profile))
        // The list tab gets the whole group list and the current item's id.
        fragments?.add(LiveGroupListFragment.newInstance(fatherName, groupList, liveBean.id))

        // With two tabs and a limit of 1, both fragments stay alive while the user switches tabs.
        viewpager.offscreenPageLimit = 1
        viewpager.adapter =
            StringTabAdapter(supportFragmentManager, this, fragments, tabTitles)
        tablayout.setupWithViewPager(viewpager)

        // Starts the player last; initPlayer reads groupList[groupIndex] for the title, so the
        // list must be loaded first.
        initPlayer(liveBean.liveAvMaterial!!)

        txt_from.setOnClickListener {
            val intent = Intent(this, LiveListPageActivity::class.java)
            // Passes the current group's serialId as a string extra.
            intent.putExtra("SERIAL_LIVE", "${groupList[groupIndex].serialId}")
            startActivity(intent)
        }

        txt_back.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        // Pauses the current player, whether it is the full-window one or the embedded one.
        getCurrentPlayer().onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        // Resumes playback, passing false to onVideoResume.
        getCurrentPlayer().onVideoResume(false)
        super.onResume()
        skipRotation = false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the player after the activity is destroyed, then stops the orientation
        // listener.
        getCurrentPlayer().release()

        orientationUtils?.releaseListener()
    }
}
