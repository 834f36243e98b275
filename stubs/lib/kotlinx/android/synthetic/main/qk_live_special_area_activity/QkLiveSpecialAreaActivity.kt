// Stands in for the Kotlin synthetic view properties of layout qk_live_special_area_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_live_special_area_activity

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Reads are not cached, unlike the plugin for an Activity or Fragment. A missing id throws
 * NullPointerException in the Activity and View getters with a non-null type, where the plugin
 * gives null.
 */
val Activity.mem_refresh: SwipeRefreshLayout get() = findViewById(R.id.mem_refresh)
val Fragment.mem_refresh: SwipeRefreshLayout get() = find(R.id.mem_refresh)
val View.mem_refresh: SwipeRefreshLayout get() = findViewById(R.id.mem_refresh)
val Activity.scollView: View get() = findViewById(R.id.scollView)
val Fragment.scollView: View get() = find(R.id.scollView)
val View.scollView: View get() = findViewById(R.id.scollView)
val Activity.m_banner get() = RawBanner.find(this, R.id.m_banner)
val Fragment.m_banner get() = RawBanner.find(view, R.id.m_banner)
val View.m_banner get() = RawBanner.find(this, R.id.m_banner)
val Activity.rout_now_live: View get() = findViewById(R.id.rout_now_live)
val Fragment.rout_now_live: View get() = find(R.id.rout_now_live)
val View.rout_now_live: View get() = findViewById(R.id.rout_now_live)
val Activity.liveing_list: RecyclerView get() = findViewById(R.id.liveing_list)
val Fragment.liveing_list: RecyclerView get() = find(R.id.liveing_list)
val View.liveing_list: RecyclerView get() = findViewById(R.id.liveing_list)
val Activity.live_list: RecyclerView get() = findViewById(R.id.live_list)
val Fragment.live_list: RecyclerView get() = find(R.id.live_list)
val View.live_list: RecyclerView get() = findViewById(R.id.live_list)
val Activity.lived_list: SwipeRecyclerView get() = findViewById(R.id.lived_list)
val Fragment.lived_list: SwipeRecyclerView get() = find(R.id.lived_list)
val View.lived_list: SwipeRecyclerView get() = findViewById(R.id.lived_list)
