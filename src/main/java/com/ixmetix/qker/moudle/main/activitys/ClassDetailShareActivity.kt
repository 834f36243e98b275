/*
 * Loads the share folders for one course into a four-column grid and renders the selected folder's
 * HTML template into a text view. initData reads the course id and starts queryShareFolders. That
 * method builds the adapter, marks the first folder checked and loads its template. After that,
 * each folder tap comes back through onFolderSelected to getShareModel. RichText's cache directory
 * is set up before any rendering and cleared in onDestroy. Failures of either request are only
 * logged.
 */
package com.ixmetix.qker.moudle.main.activitys

import android.util.Log
import android.widget.TextView
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppConfig
import app.course.list.ShareFolderAdapter
import app.net.ResponseParser
import app.course.pay.ApiPaths
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.models.ClassSeaBean
import com.zzhoujay.richtext.RichText
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ClassDetailShareActivity:BaseActivity(), ShareFolderAdapter.FolderSelectListener {
    private var folderAdapter: ShareFolderAdapter? = null
    /**
     * Set from the "coursesId" extra, or -1 when the extra is absent, and sent with both the
     * folder query and the template request.
     */
    private var courseId = 0
    override fun getLayoutId(): Int {
        return R.layout.qk_class_detail_share_activity
    }

    override fun initData() {
        RichText.initCacheDir(this)
        courseId = intent.getIntExtra("coursesId",-1)
        findViewById<RecyclerView>(R.id.type_list).layoutManager = GridLayoutManager(this, 4)
        queryShareFolders()
    }

    fun queryShareFolders() {
        rxLifeScope.launch(
            {
                val folders = RxHttp.get(ApiPaths.templateQuery)
                    .add("coursesId", courseId)
                    .toParser<java.util.ArrayList<ClassSeaBean>>(object :
                        ResponseParser<java.util.ArrayList<ClassSeaBean>>() {}).await()
                // Only the first folder is marked checked, which matches the template that is
                // loaded for it a few lines below.
                for (i in folders.indices) {
                    if(i==0){
                        folders.get(i).isCheckeds=true
                    }
                }
                folderAdapter = ShareFolderAdapter(this@ClassDetailShareActivity,folders)
                findViewById<RecyclerView>(R.id.type_list).setAdapter(folderAdapter)
                folderAdapter?.setFolderListener(this@ClassDetailShareActivity)
                // Loads the preview for the pre-checked first folder, so the screen shows a
                // template before the user taps anything.
                getShareModel(folders.get(0).folderName!!)
            },
            {
                Log.e(
                    AppConfig.logTag,
                    getErrorMessage(it)
                )
            })
    }

    override fun onFolderSelected(folderName: String) {
        // Clears the old preview at once, so the previous folder's template is not shown while the
        // new one loads.
        findViewById<TextView>(R.id.web_html).text = ""
        getShareModel(folderName)
    }

    fun getShareModel(folderName: String) {
        rxLifeScope.launch(
            {
                // Asks for the template of one folder of this course, passing a width and height
                // of 200 along with the course id and folder name.
                val template = RxHttp.get(ApiPaths.templateOutput)
                    .add("coursesId", courseId)
                    .add("folderName", folderName)
                    .add("w", 200)
                    .add("h", 200)
                    .toParser<ClassSeaBean>(object :
                        ResponseParser<ClassSeaBean>() {}).await()
                RichText.fromHtml(template.html)
                    .into(findViewById<TextView>(R.id.web_html))
            },
            {
                Log.e(
                    AppConfig.logTag,
                    getErrorMessage(it)
                )
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        RichText.clear(this)
    }

    companion object
}
