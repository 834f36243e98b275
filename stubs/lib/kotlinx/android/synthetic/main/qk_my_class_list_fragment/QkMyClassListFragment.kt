// Stands in for the Kotlin synthetic view properties of layout qk_my_class_list_fragment (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_my_class_list_fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

/**
 * requireView() makes the Fragment getters throw IllegalStateException when there is no view,
 * where the plugin gives null.
 */
val Activity.swipe_my_class: SwipeRefreshLayout get() = findViewById(R.id.swipe_my_class)
val Fragment.swipe_my_class: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_my_class)
val View.swipe_my_class: SwipeRefreshLayout get() = findViewById(R.id.swipe_my_class)
val Activity.list_g_like: RecyclerView get() = findViewById(R.id.list_g_like)
val Fragment.list_g_like: RecyclerView get() = requireView().findViewById(R.id.list_g_like)
val View.list_g_like: RecyclerView get() = findViewById(R.id.list_g_like)
val Activity.list_class: SwipeRecyclerView get() = findViewById(R.id.list_class)
val Fragment.list_class: SwipeRecyclerView get() = requireView().findViewById(R.id.list_class)
val View.list_class: SwipeRecyclerView get() = findViewById(R.id.list_class)
