// Stands in for the Kotlin synthetic view properties of layout hot_recommend_fragment_layout (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.hot_recommend_fragment_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Activity.swipe_Refresh: SwipeRefreshLayout get() = findViewById(R.id.swipe_Refresh)
val Fragment.swipe_Refresh: SwipeRefreshLayout get() = find(R.id.swipe_Refresh)
val View.swipe_Refresh: SwipeRefreshLayout get() = findViewById(R.id.swipe_Refresh)
val Activity.hot_list: SwipeRecyclerView get() = findViewById(R.id.hot_list)
val Fragment.hot_list: SwipeRecyclerView get() = find(R.id.hot_list)
val View.hot_list: SwipeRecyclerView get() = findViewById(R.id.hot_list)
