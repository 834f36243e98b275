// Stands in for the Kotlin synthetic view properties of layout qk_class_list_fragment (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_class_list_fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

val Activity.swipe_downlist: SwipeRefreshLayout get() = findViewById(R.id.swipe_downlist)
/**
 * Throws when the view is gone; the plugin answers null.
 */
val Fragment.swipe_downlist: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_downlist)
val View.swipe_downlist: SwipeRefreshLayout get() = findViewById(R.id.swipe_downlist)
val Activity.class_list: SwipeRecyclerView get() = findViewById(R.id.class_list)
val Fragment.class_list: SwipeRecyclerView get() = requireView().findViewById(R.id.class_list)
val View.class_list: SwipeRecyclerView get() = findViewById(R.id.class_list)
