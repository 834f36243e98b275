/*
 * Lists the video items stored for one category id (lid) and drives their download tasks through a
 * DownloadController, with deletion by swipe, by multi-select, or on a "downloadError" broadcast.
 * listBean and listCheck are two separate results of the same category query, and the controller's
 * tasks follow the same order. Every removal path removes the same position from the controller
 * and from both lists, updates the database, then notifies the adapter, which keeps the three
 * index-aligned. initData must run first because it builds the lists, the controller and the
 * adapter that every handler relies on.
 */
package com.ixmetix.qker.moudle.study.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.views.IconfonTextView
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.core.AppDirs
import app.course.pay.ActivityHelper
import app.course.pay.ToastUtil
import app.download.queue.DownloadController
import app.download.queue.DownloadTaskManager
import app.video.db.VideoDao
import app.video.db.VideoItem
import app.download.adapter.ControllerDownloadAdapter
import kotlinx.coroutines.launch
import java.io.File

class DownLoadingActivity : BaseActivity(), View.OnClickListener, ControllerDownloadAdapter.OnSelectionChangedListener {
    /**
     * Controller tasks are set up from listBean while the adapter renders listCheck, so both lists
     * must keep the same length and order.
     */
    private var listBean: ArrayList<VideoItem>? = null
    private var listCheck: ArrayList<VideoItem>? = null
    /**
     * Indices into listCheck of the selected rows, rebuilt by onSelectionChanged and by
     * select-all, consumed and cleared by batch delete.
     */
    private var positionList: ArrayList<Int>? = null
    private var lid: Int = 0
    private var errorReceiver: DownloadErrorReceiver? = null
    private var needRefresh: Boolean = false
    /**
     * 0 means the next tap on txt_check_all selects every row; 1 means it clears them.
     */
    private var checkAllState = 0
    /**
     * Rows already removed during the current batch delete, used to shift later indices; reset to
     * 0 when the batch ends.
     */
    private var removedCount = 0
    private var downloadManager: DownloadController? = null
    private var dbHelper: VideoDao? = null
    /**
     * Starts true, so the first tap on txt_start stops all tasks.
     */
    private var allStarted = true

    override fun getLayoutId(): Int {
        return R.layout.qk_down_page_activity
    }

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initStatusBar(this)
    }

    public override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("downloadError")
        errorReceiver = DownloadErrorReceiver()
        // Registered as not exported, so only broadcasts from this app arrive; onDestroy
        // unregisters it.
        registerReceiver(errorReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        dbHelper = VideoDao(this)

        // A missing extra gives category 0.
        lid = intent.getIntExtra("lid", 0)
        listBean = ArrayList()
        listCheck = ArrayList<VideoItem>()
        positionList = ArrayList()
        listBean = dbHelper?.getItemsByCategory(this.lid)
        listCheck = dbHelper?.getItemsByCategory(this.lid)

        val recyclerView = findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.d_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Creates the app data directory, and any missing parents, before downloads use it.
        File(AppDirs.dataDir).mkdirs()
        // Each row gets one right-side swipe item, dp_100 wide and as tall as the row.
        findViewById<SwipeRecyclerView>(R.id.d_list).setSwipeMenuCreator { _, swipeRightMenu, _ ->
            val width = resources.getDimensionPixelOffset(R.dimen.dp_100)
            val redItem = SwipeMenuItem(this@DownLoadingActivity)
            redItem.setBackground(R.drawable.ired_tem_menu_selector)
            redItem.setText("删除") // 文字。
            redItem.setTextColor(Color.WHITE)
            redItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            redItem.setWidth(width)
            swipeRightMenu.addMenuItem(redItem)
        }

        // Swipe delete runs in a fixed order: cancel the task, delete its file, remove the task,
        // delete the DB row, then drop the same position from both lists.
        findViewById<SwipeRecyclerView>(R.id.d_list).setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            //要删除的任务
            val item = listBean?.get(adapterPosition)!!
            val contentId = item.videoId
            val bean = dbHelper?.findItem(contentId)!!

            // The task is cancelled before its file is deleted and before removeTask shifts the
            // controller's indices.
            downloadManager?.getTask(adapterPosition)?.cancel()

            downloadManager?.deleteFile(bean.path, adapterPosition)

            downloadManager?.removeTask(adapterPosition)
            dbHelper?.deleteItem(contentId.toString())
            // Album bookkeeping runs in lifecycleScope: with no downloaded items left in the
            // item's category the album is marked with 1, and an empty lid category deletes its
            // album row.
            lifecycleScope.launch {
                var hasDownload = dbHelper?.hasDownloadedItems(bean.categoryId, 0)!!
                if (!hasDownload) {
                    dbHelper?.updateAlbumDown(1, bean.categoryId)
                }
                val contentBaseItems = dbHelper?.getItemsByCategory(lid)
                if (contentBaseItems != null && contentBaseItems.size == 0) {
                    dbHelper?.deleteAlbum(lid.toString())
                }
            }
            //更新界面
            listBean?.removeAt(adapterPosition)
            listCheck?.removeAt(adapterPosition)

            // Only the removed row is notified here, so rows below keep their bound positions
            // until rebound.
            getCurrentAdapter()?.notifyItemRemoved(adapterPosition)
            ToastUtil.instance.showToast(this@DownLoadingActivity, "已删除")
        }

        initDownloadList()
    }

    override fun onLateInit() {
        super.onLateInit()
        findViewById<IconfonTextView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_gli).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_check_all).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_delete).setOnClickListener(this)
    }

    private fun initDownloadList() {
        //通过列表构建下载管理器
        val controller = DownloadController()
        downloadManager = controller
        // The trailing callback stops every task and redraws the whole list.
        controller.setup(
            listBean, this, createDownloadContextListener {
                controller.stopAll()
                getCurrentAdapter()?.notifyDataSetChanged()
            })
        //处理从数据库中找到的任务
        for (i in listCheck!!.indices) {
            listCheck!![i].selected = false
            listCheck!![i].checked = false
        }

        // Stored in the companion field so getCurrentAdapter can reach it.
        adapter = ControllerDownloadAdapter(this, controller, listCheck!!)

        val downloadListView = findViewById<SwipeRecyclerView>(R.id.d_list)
        downloadListView.adapter = adapter
        adapter?.setListener(this)

        // Toggles all tasks, then records each task's new state in DownloadTaskManager. Example:
        // the first tap with allStarted true calls stopAll, shows "全部开始", sets allStarted to false
        // and flags every task as not downloading. The loop walks listBean indices, so it relies
        // on listBean and the controller having the same count.
        findViewById<TextView>(R.id.txt_start).setOnClickListener {
            if (!allStarted) {
                controller.startAll(false)
                findViewById<TextView>(R.id.txt_start).text = "全部暂停"
            } else {
                controller.stopAll()
                findViewById<TextView>(R.id.txt_start).text = "全部开始"
            }

            allStarted = !allStarted
            for (i in listBean!!.indices) {
                val downloadTask = controller.getTask(i)
                DownloadTaskManager.INSTANCE.setDownloading(downloadTask, allStarted)
            }
            getCurrentAdapter()?.notifyDataSetChanged()
        }

        val recyclerView = findViewById<SwipeRecyclerView>(R.id.d_list)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Indices refer to the list the adapter passes in; only rows whose selected is true are kept,
     * and false or null is skipped.
     */
    override fun onSelectionChanged(list: java.util.ArrayList<VideoItem>) {
        positionList?.clear()
        for (i in list.indices) {
            if (list[i].selected == true) {
                positionList?.add(i)
            }
        }
    }

    override fun onBackPressed() {
        // Result 41 tells the caller an error removal happened; 21 means nothing changed.
        setResult(if (needRefresh) 41 else 21)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                setResult(if (needRefresh) 41 else 21)
                finish()

            }
            R.id.txt_check_all ->
                //全选 取消全选
                {
                    // Sets every row to the same selected value and rebuilds positionList, in
                    // ascending order, from it.
                    positionList?.clear()
                for (i in listCheck!!.indices) {
                    listCheck!![i].selected = checkAllState == 0
                    if (listCheck!![i].selected == true) {
                        positionList?.add(i)
                    }
                }
                adapter?.notifyDataSetChanged()
                if (checkAllState == 0) {
                    findViewById<TextView>(R.id.txt_check_all).text = "取消全选"
                    checkAllState = 1
                } else {
                    findViewById<TextView>(R.id.txt_check_all).text = "全选"
                    checkAllState = 0
                }
            }
            R.id.txt_delete ->
                //删除
                {
                    // Nothing to delete when no row is selected.
                    if (positionList != null && positionList!!.size == 0) {
                        return
                    }
                for (i in positionList!!.indices) {
                    // positionList is ascending, so each earlier removal moves later rows up by
                    // one. Example: selection [1,3,4] removes 1, then 3-1=2, then 4-2=2, each time
                    // hitting the row that was originally selected.
                    if (removedCount > 0) {
                        positionList!![i] = positionList!![i] - removedCount
                    }
                    removedCount++
                    //要删除的任务

                    val item = listBean?.get(positionList!![i])!!
                    val contentId = item.videoId
                    val bean = dbHelper?.findItem(contentId)!!

                    if (downloadManager != null) {
                        downloadManager!!.getTask(positionList!![i])?.cancel()
                    }
                    // The DB row is deleted only when the file deletion reports success; the task
                    // and list rows are removed either way.
                    val isremoved = downloadManager?.deleteFile(bean.path, positionList!![i])!!

                    if (isremoved) {
                        dbHelper?.deleteItem(contentId.toString())
                        var hasDownload = dbHelper?.hasDownloadedItems(bean.categoryId, 0)!!
                        if (!hasDownload) {
                            dbHelper?.updateAlbumDown(1, bean.categoryId)
                        }
                    }
                    downloadManager?.removeTask(positionList!![i])

                    //更新界面
                    listBean?.removeAt(positionList!![i])
                    listCheck?.removeAt(positionList!![i])

                    adapter?.notifyItemRemoved(positionList!![i])
                    // Rebinds every row from the removed position to the end, so their bound
                    // positions follow the shift.
                    adapter?.notifyItemRangeChanged(
                        positionList!![i], listCheck!!.size - positionList!![i]
                    )
                }

                // After the batch, album bookkeeping for lid runs directly on the main thread,
                // unlike the swipe path.
                var hasDownload = dbHelper?.hasDownloadedItems(lid, 0)!!
                if (!hasDownload) {
                    dbHelper?.updateAlbumDown(1, lid)
                }
                val contentBaseItems = dbHelper?.getItemsByCategory(lid)
                if (contentBaseItems != null && contentBaseItems.size == 0) {
                    dbHelper?.deleteAlbum(lid.toString())
                }

                positionList?.clear()
                removedCount = 0
            }
            R.id.txt_gli ->
                {
                    // Flips each row's edit flag. The bottom bar follows the first row's checked
                    // value and is hidden when the list is empty.
                    for (contentBean in listCheck!!) {
                    contentBean.checked = !contentBean.checked!!
                }
                adapter?.notifyDataSetChanged()
                if (listCheck!!.size == 0) {
                    findViewById<LinearLayout>(R.id.linout_gli).visibility = View.GONE
                    return
                }
                if (listCheck!![0].checked == true) {
                    findViewById<LinearLayout>(R.id.linout_gli).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.linout_gli).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Removes the row named by a "downloadError" broadcast, using the same cleanup as the delete
     * paths.
     */
    inner class DownloadErrorReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action.equals("downloadError")) {
                //下载出错，移除对应条目
                val errorPosition = intent!!.getIntExtra("error_position", 0)

                if (listBean != null && listBean!!.size == 0) {
                    return
                }
                // Positions outside the current list are ignored.
                if (errorPosition < 0 || errorPosition >= (listBean?.size ?: 0)) {
                    return
                }
                val item = listBean?.get(errorPosition)!!
                val contentId = item.videoId
                val bean = dbHelper?.findItem(contentId)!!

                // Nothing changes unless the file deletion reports success; this path does not
                // cancel the task first.
                val isremoved = downloadManager?.deleteFile(bean.path, errorPosition)!!
                if (isremoved) {
                    downloadManager?.removeTask(errorPosition)
                    dbHelper?.deleteItem(bean.videoId.toString())

                    var hasDownload = dbHelper?.hasDownloadedItems(lid, 0)!!
                    if (!hasDownload) {
                        dbHelper?.updateAlbumDown(1, lid)
                    }
                    val contentBaseItems = dbHelper?.getItemsByCategory(lid)
                    if (contentBaseItems != null && contentBaseItems.size == 0) {
                        dbHelper?.deleteAlbum(lid.toString())
                    }

                    listBean?.removeAt(errorPosition)
                    listCheck?.removeAt(errorPosition)
                    getCurrentAdapter()?.notifyItemRemoved(errorPosition)

                    // Gives each remaining task its new index, so later broadcasts refer to the
                    // shifted rows.
                    val tasks = downloadManager!!.getTasks()
                    for (i in tasks.indices) {
                        val downloadTask = downloadManager!!.getTask(i)
                        DownloadTaskManager.INSTANCE.setPosition(downloadTask, i)
                    }
                    // Makes the back actions return result 41.
                    needRefresh = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Downloads are stopped when the screen closes.
        downloadManager?.stopAll()
        // Pairs with the registration in initData.
        unregisterReceiver(errorReceiver)
    }

    companion object {

        /**
         * Kept on the companion, so it is shared across instances and each initDownloadList
         * replaces it.
         */
        private var adapter: ControllerDownloadAdapter? = null

        fun getCurrentAdapter(): ControllerDownloadAdapter? {
            return adapter
        }
    }
}
