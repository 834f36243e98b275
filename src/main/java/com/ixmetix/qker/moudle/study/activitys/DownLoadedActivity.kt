/*
 * Shows the downloaded videos of one category, read from VideoDao by the lid intent extra, in a
 * swipe-menu RecyclerView, and deletes them one at a time by swipe or in bulk by selection. The
 * same listBean list backs the adapter, the DownloadController and the click handlers. Deletions
 * remove entries by position from both the controller and listBean, so the two must stay
 * index-aligned. positionList holds the selected indices, filled by adapter callbacks or by
 * select-all. When a category has no items left, its album row is also deleted.
 */
package com.ixmetix.qker.moudle.study.activitys

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.AppDirs
import app.course.pay.ActivityHelper
import app.course.pay.ToastUtil
import app.download.queue.DownloadController
import app.video.db.VideoDao
import app.video.db.VideoItem
import app.download.adapter.DownloadListAdapter
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import kotlinx.android.synthetic.main.qk_down_page_activity.*
import java.io.File
import java.util.ArrayList

/**"已下载"列表页。*/
class DownLoadedActivity : BaseActivity(), View.OnClickListener,
        DownloadListAdapter.OnSelectionChangedListener {

    /**
     * Calls the base hook first, then passes this activity to ActivityHelper.setup.
     */
    public override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.setup(this)
    }

    //选中的
    private var positionList: ArrayList<Int>? = null
    private var dbHelper: VideoDao? = null
    private var lid: Int = 0
    private var listBean: ArrayList<VideoItem>? = null
    /**
     * A value of 0 means the next select-all tap selects every row; 1 means it clears them. Only
     * the select-all handler flips it.
     */
    private var checkAllState: Int = 0
    /**
     * Counts rows already removed during one bulk delete, so later stored positions can be shifted
     * down. It is reset to 0 when that delete finishes.
     */
    private var deleteOffset: Int = 0
    /**
     * Keeps one entry per listBean row, addressed by the same position that listBean.removeAt
     * uses.
     */
    private var downloadManager: DownloadController? = null

    /**
     * Builds the controller over listBean, then the adapter. initData must have loaded listBean
     * first. The listener callback stops all tasks and refreshes every row through the shared
     * adapter.
     */
    private fun setupList() {
        val manager = DownloadController()
        downloadManager = manager
        manager.setup(listBean, this, createDownloadContextListener {
            manager.stopAll()
            getAdapter()?.notifyDataSetChanged()
        })

        // Every row starts unselected and unchecked, whatever flags the DAO returned.
        for (i in listBean!!.indices) {
            listBean!![i].selected = false
            listBean!![i].checked = false
        }
        adapter = DownloadListAdapter(this, listBean!!)
        d_list.adapter = adapter
        // Registers this activity so that selection taps reach onSelectionChanged.
        adapter?.setListener(this)
        (d_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }


    /**
     * Rebuilds positionList from the selected flags in ascending index order. The bulk-delete
     * offset arithmetic depends on that ascending order.
     */
    override fun onSelectionChanged(list: ArrayList<VideoItem>) {
        positionList?.clear()
        for (i in list.indices) {
            if (list[i].selected == true)
                positionList?.add(i)
        }
    }

    override fun onBackPressed() {
        // Both the back key and the back image report result code 21 to the caller.
        setResult(21)
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> {
                setResult(21)
                finish()
            }
            R.id.txt_delete -> {
                // An empty selection ends the handler before anything is deleted.
                if (positionList != null && positionList!!.size == 0) {
                    return
                }
                // Worked example: if positions [1,3,4] are selected, position 1 is removed with
                // offset 0. Then 3-1=2 is removed with offset 1. Then 4-2=2 is removed with offset
                // 2, which reaches the original rows 1, 3 and 4.
                for (i in positionList!!.indices) {
                    // 前面已删除的项会使后面的位置前移
                    if (deleteOffset > 0) {
                        positionList!![i] = positionList!![i] - deleteOffset
                    }
                    deleteOffset++
                    val item = listBean?.get(positionList!![i])!!
                    val videoId = item.videoId
                    val video = dbHelper?.findItem(videoId)!!
                    // The database row is removed only when deleteFile returns true. The task and
                    // the list row are removed in either case.
                    if (downloadManager?.deleteFile(video.path, positionList!![i])!!) {
                        dbHelper?.deleteItem(videoId.toString())
                    }
                    downloadManager?.removeTask(positionList!![i])
                    listBean?.removeAt(positionList!![i])
                    adapter?.notifyItemRemoved(positionList!![i])
                    // Rebinds every row from the removed position to the end of the list, which is
                    // listBean.size minus that position rows, so the rows below are rebound after
                    // the shift.
                    adapter?.notifyItemRangeChanged(
                            positionList!![i],
                            listBean!!.size - positionList!![i]
                    )
                }

                // Once the last item of this lid is gone, the album record for lid is deleted too.
                val mDownload = dbHelper?.getItemsByCategory(lid)
                if (mDownload != null && mDownload.size == 0)
                    dbHelper?.deleteAlbum(lid.toString())
                positionList?.clear()
                deleteOffset = 0
            }
            R.id.txt_gli -> {
                // Flips the checked flag on every row, so all rows show or hide their checkbox
                // state together.
                for (item in listBean!!) {
                    item!!.checked = !item.checked!!
                }
                adapter?.notifyDataSetChanged()
                if (listBean!!.size == 0) {
                    linout_gli.visibility = View.GONE
                    return
                }
                // The first row's checked flag stands for the whole list, because every row was
                // flipped together above.
                if (listBean!![0].checked == true) {
                    linout_gli.visibility = View.VISIBLE
                } else
                    linout_gli.visibility = View.GONE
            }
            R.id.txt_check_all -> {
                positionList?.clear()
                // Selecting all fills positionList with every index, in ascending order. Clearing
                // all leaves it empty.
                for (i in listBean!!.indices) {
                    listBean!![i].selected = checkAllState == 0
                    if (listBean!![i].selected == true) {
                        positionList?.add(i)
                    }
                }
                adapter?.notifyDataSetChanged()

                if (checkAllState == 0) {
                    txt_check_all!!.text = "取消全选"
                    checkAllState = 1
                } else {
                    txt_check_all!!.text = "全选"
                    checkAllState = 0
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_down_page_activity
    }

    override fun initData() {
        txt_start.visibility = View.GONE
        txt_title.text = "已下载"
        dbHelper = VideoDao(this)
        // If the extra is missing, category 0 is loaded.
        lid = intent.getIntExtra("lid", 0)
        listBean = ArrayList()
        positionList = ArrayList()
        // Replaces the empty list created just above with the DAO result for this lid.
        listBean = dbHelper?.getItemsByCategory(lid)
        //recycler初始化
        d_list.layoutManager = LinearLayoutManager(this@DownLoadedActivity)

        // Makes sure the app data directory exists. mkdirs does nothing if the directory is
        // already there.
        val storageDir0 = File(AppDirs.dataDir)
        storageDir0.mkdirs()

        // Gives every row a single right-side delete button, dp_100 wide and as tall as the row.
        d_list.setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
                val width = resources.getDimensionPixelOffset(R.dimen.dp_100)

                val deleteItem = SwipeMenuItem(this@DownLoadedActivity)
                deleteItem.setBackground(R.drawable.ired_tem_menu_selector)
                deleteItem.setText("删除")
                deleteItem.setTextColor(Color.WHITE)
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                deleteItem.setWidth(width)
                rightMenu.addMenuItem(deleteItem)
            }
        })
        d_list.setOnItemMenuClickListener(object : OnItemMenuClickListener {
            override fun onItemClick(bridge: SwipeMenuBridge, position: Int) {
                bridge.closeMenu()

                // The swipe position indexes listBean, the DAO item and the controller entry all
                // at once.
                val item = listBean?.get(position)!!
                val videoId = item.videoId
                val video = dbHelper?.findItem(videoId)!!
                val deleted = downloadManager?.deleteFile(video.path, position)
                // The controller's entry and listBean are only trimmed on success, so after a
                // failed delete the two lists stay in step.
                if (deleted!!) {
                    downloadManager?.removeTask(position)
                    dbHelper?.deleteItem(videoId.toString())
                    val mDownload = dbHelper?.getItemsByCategory(this@DownLoadedActivity.lid)
                    if (mDownload != null && mDownload.size == 0)
                        dbHelper?.deleteAlbum(this@DownLoadedActivity.lid.toString())
                    listBean?.removeAt(position)
                    getAdapter()?.notifyItemRemoved(position)
                    ToastUtil.instance.showToast(this@DownLoadedActivity, "已删除")
                }
            }
        })
        // Runs last, because the controller and adapter need listBean to be loaded already.
        setupList()
    }

    override fun onLateInit() {
        super.onLateInit()
        // Click handlers are attached here, and each one is routed through onClick by view id.
        img_back!!.setOnClickListener(this)
        txt_gli!!.setOnClickListener(this)
        txt_check_all!!.setOnClickListener(this)
        txt_delete!!.setOnClickListener(this)
    }

    companion object {
        /**
         * Held in the companion object, so one adapter reference is shared by every instance of
         * this activity and reached through getAdapter.
         */
        private var adapter: DownloadListAdapter? = null

        fun getAdapter(): DownloadListAdapter? {
            return adapter
        }
    }
}
