// Stands in for the Kotlin synthetic view properties of layout qk_my_collect_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_my_collect_activity

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Fragment.swipeRefresh: SwipeRefreshLayout get() = find(R.id.swipeRefresh)
val View.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.txt_title: TextView get() = findViewById(R.id.txt_title)
val Fragment.txt_title: TextView get() = find(R.id.txt_title)
val View.txt_title: TextView get() = findViewById(R.id.txt_title)
val Activity.sc_list: SwipeRecyclerView get() = findViewById(R.id.sc_list)
val Fragment.sc_list: SwipeRecyclerView get() = find(R.id.sc_list)
val View.sc_list: SwipeRecyclerView get() = findViewById(R.id.sc_list)
val Activity.img_back: TextView get() = findViewById(R.id.img_back)
val Fragment.img_back: TextView get() = find(R.id.img_back)
val View.img_back: TextView get() = findViewById(R.id.img_back)
