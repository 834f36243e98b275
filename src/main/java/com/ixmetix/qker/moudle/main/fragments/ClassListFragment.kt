/*
 * Shows the child lessons of one series (lid) in a list, marks the lessons already stored in the
 * local video database, and starts downloads or playback from the list. initView reads the
 * arguments from newInstance and calls addData, which fetches the list, builds ClassListAdapter2
 * and wires its click and download callbacks. A download click goes through getDownLoadUrl, a
 * worker thread and handler, where the album and item rows are written through VideoDao and the
 * downloading screen is opened. When that screen returns result 41 for downloadRequestCode,
 * onActivityResult re-marks downloaded lessons from the database.
 */
package com.ixmetix.qker.moudle.main.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.activitys.ClassPlayActivitys
import com.ixmetix.qker.moudle.main.activitys.MedioPlayActivity
import com.ixmetix.qker.moudle.main.models.ClassCListBean
import com.ixmetix.qker.moudle.main.models.ClassDetailBean
import com.ixmetix.qker.moudle.study.activitys.DownLoadingActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import app.core.AppConfig
import app.video.db.VideoDao
import app.video.db.VideoItem
import app.course.list.ClassListAdapter2
import app.ui.base.BaseFragment
import app.course.pay.ApiPaths
import app.course.pay.ImageUtils
import app.course.pay.ToastUtil

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ClassListFragment : BaseFragment() {
    private var index: Int = 0
    var isBuy: Boolean = false
    private var lid: Int = 0
    private var price: Double = 0.0
    private var originalPrice: Double = 0.0

    private var videoDao: VideoDao? = null

    private var adapter: ClassListAdapter2? = null
    /**
     * Request code for the downloading screen; onActivityResult only refreshes download flags for
     * this code.
     */
    private val downloadRequestCode = 40

    /**
     * Replaced as a whole by addData; the adapter is built on the same list object, so later
     * isDown changes here show up after a notify call.
     */
    private var classList = ArrayList<ClassCListBean>()
    /**
     * Read once in initView and used by addData only when index is 1.
     */
    private var downloadedItems = arrayListOf<VideoItem>()

    /**
     * Packs every parameter into the fragment arguments except name, which is not stored.
     */
    companion object {
        fun newInstance(
            name: String?,
            index: Int,
            lid: Int,
            isBuy: Boolean,
            price: Double,
            orPrice: Double,
            bean: ClassDetailBean?
        ): ClassListFragment {
            val fragment = ClassListFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            bundle.putInt("lid", lid)
            bundle.putBoolean("isBuy", isBuy)
            bundle.putDouble("price", price)
            bundle.putDouble("orPrice", orPrice)
            bundle.putSerializable("cModel", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the first lesson whose free flag is set, else the first lesson; on an empty
     * classList the fallback access throws IndexOutOfBoundsException.
     */
    fun findFreeItem(): ClassCListBean {
        // 找不到免费的视频时返回第一个
        for ((i, item) in classList.withIndex()) {
            if (item.free) {
                return classList[i]
            }
        }
        return classList[0]
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The stored items are re-read for lid, and every lesson whose id matches a stored videoId
        // gets isDown = 1; flags are only ever set here, never cleared back to 0.
        if (requestCode == downloadRequestCode && resultCode == 41) {
            val storedItems = videoDao?.getItemsByCategory(lid)
            for (i in classList.indices) {
                for (item in storedItems!!) {
                    if (classList[i].id == item.videoId) {
                        classList[i].isDown = 1
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult")
    private fun getDownLoadUrl(bean: ClassCListBean, position: Int) {
        rxLifeScope.launch({
            val playerBean = RxHttp.get(ApiPaths.replaceId(ApiPaths.courseMetadata, bean.id.toString()))
                .toParser(ClassPlayerTypeToken())
                .await()
            // Only the first metadata url is used; a null or empty metadatas list throws here and
            // reaches the error callback below.
            val url = playerBean.metadatas?.get(0)?.url!!
            // The parse result goes to a plain thread and then back through handler, so the
            // database writes and activity start in handleMessage run on the handler's looper.
            Thread {
                val path = ImageUtils.getFileNameFromUrl(url)
                bean.path = path
                bean.url = url
                bean.position = position
                val message = Message()
                message.obj = bean
                handler.sendMessage(message)
            }.start()
        }, {
            Log.e(AppConfig.instance.logTag, errorMessage(it))
            ToastUtil.instance.showToast(
                activity,
                errorMessage(it)
            )
        })
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the fragment.
     */
    val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        @SuppressLint("Range", "DefaultLocale")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bean = msg.obj as ClassCListBean
            // The album row for lid is created on first download; otherwise only its down state is
            // reset through updateAlbumDown.
            if (!videoDao?.hasAlbum(lid)!!) {
                videoDao?.insertAlbum(lid, bean.title, "", bean.name, bean.cover, 0)
            } else {
                videoDao?.updateAlbumDown(0, lid)
            }
            // A lesson not yet in the database is inserted, the downloading screen is started for
            // a result so onActivityResult can refresh flags, and its row is marked downloaded; a
            // lesson already stored just opens the downloading screen without waiting for a
            // result.
            if (!videoDao?.hasItem(bean.id)!!) {
                videoDao?.insertItem(
                    lid,
                    bean.path,
                    bean.url,
                    bean.id,
                    0,
                    bean.name,
                    "10M",
                    bean.poster

                )
                ToastUtil.instance.showToast(context, "已加入下载")
                val intent = Intent(
                    activity,
                    DownLoadingActivity::class.java
                )
                intent.putExtra("lid", lid)
                startActivityForResult(intent, downloadRequestCode)
                // bean.position is the adapter position captured in getDownLoadUrl, so it indexes
                // the current classList.
                setItemDown(bean.position, 1)
            } else {
                val intent = Intent(
                    activity,
                    DownLoadingActivity::class.java
                )
                intent.putExtra("lid", lid)
                startActivity(intent)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setItemDown(position: Int, down: Int) {
        classList[position].isDown = down
        adapter?.notifyItemChanged(position)
    }


    override fun getLayoutId(): Int {
        return R.layout.qk_class_lists_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initData() {
    }

    override fun initView(view: View) {
        videoDao = VideoDao(activity)
        index = arguments?.getInt("index") ?: 0
        // The double-bang reads throw if arguments are missing; newInstance always sets them.
        isBuy = arguments?.getBoolean("isBuy")!!
        lid = arguments?.getInt("lid") ?: 0
        price = arguments?.getDouble("price")!!
        originalPrice = arguments?.getDouble("orPrice")!!
        // The double-bang throws if videoDao is null, which it cannot be after the assignment
        // above.
        downloadedItems = videoDao?.getItemsByCategory(lid)!!
        val rvList: SwipeRecyclerView = requireView().findViewById(R.id.class_list)
        rvList.layoutManager = LinearLayoutManager(activity)
        addData(lid)
    }

    /**
     * Each call builds a new adapter and re-registers both listeners; a failed request is only
     * logged, so the list stays empty.
     */
    fun addData(lid: Int) {
        rxLifeScope.launch({
            RxHttp.get(ApiPaths.replaceId(ApiPaths.courseSerialChildren, lid.toString()))
                .add("asc", true)
                .toParser(ClassListTypeToken())
                .await()
                .let { list ->
                    classList = list
                    // Download flags are applied at load time only for index 1; for other index
                    // values lessons keep the isDown value from the server response.
                    if (index == 1) {
                        for (i in classList.indices) {
                            for (item in downloadedItems) {
                                if (classList[i].id == item.videoId) {
                                    classList[i].isDown = 1
                                }
                            }
                        }
                    }
                    adapter = ClassListAdapter2(isBuy, index, activity, classList)
                    val rvList: SwipeRecyclerView = requireView().findViewById(R.id.class_list)
                    rvList.adapter = adapter
                    adapter?.setItemListener(object : ClassListAdapter2.ItemClickListener {
                        override fun onItemClick(type: String, position: Int, finishCurrent: Int) {
                            // The type "VIDEO" opens ClassPlayActivitys and any other type opens
                            // MedioPlayActivity, both with the same extras.
                            val intent = if (type == "VIDEO") {
                                Intent(
                                    activity,
                                    ClassPlayActivitys::class.java
                                )
                            } else {
                                Intent(
                                    activity,
                                    MedioPlayActivity::class.java
                                )
                            }
                            intent.putExtra("index", position)
                            intent.putExtra("price", price)
                            intent.putExtra("orPrice", originalPrice)
                            intent.putExtra("isBuy", isBuy)
                            val bundle = Bundle()
                            // The original cModel argument is forwarded inside a nested bundle
                            // under the extra key "bd_model".
                            bundle.putSerializable(
                                "cModel", arguments?.getSerializable(
                                    "cModel"
                                )
                            )
                            intent.putExtra("bd_model", bundle)
                            startActivity(intent)
                            // Passing 0 for both animations turns off the transition between
                            // screens.
                            activity?.overridePendingTransition(0, 0)
                            // finishCurrent of 1 closes the host activity after the player is
                            // launched.
                            if (finishCurrent == 1) {
                                activity?.finish()
                            }
                        }
                    })
                    adapter?.setDownloadListener(object : ClassListAdapter2.DownloadListener {
                        @SuppressLint("CheckResult")
                        override fun onDownload(bean: ClassCListBean, position: Int) {
                            getDownLoadUrl(bean, position)
                        }
                    })
                }
        }, {
            Log.e(AppConfig.instance.logTag, errorMessage(it))
        })

    }
}
