// Stands in for the Kotlin synthetic view properties of layout mp_child_fragment (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.mp_child_fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Every getter runs findViewById on each read, while the plugin caches the views it finds for an
 * Activity or Fragment. The Activity and View getters with a declared non-null type throw
 * NullPointerException when the id is absent, where the plugin's property gives null.
 */
val Activity.m_banner get() = RawBanner.find(this, R.id.m_banner)
val Fragment.m_banner get() = RawBanner.find(view, R.id.m_banner)
val View.m_banner get() = RawBanner.find(this, R.id.m_banner)
val Activity.main_refresh: SwipeRefreshLayout get() = findViewById(R.id.main_refresh)
val Fragment.main_refresh: SwipeRefreshLayout get() = find(R.id.main_refresh)
val View.main_refresh: SwipeRefreshLayout get() = findViewById(R.id.main_refresh)
val Activity.m_moudle_list: RecyclerView get() = findViewById(R.id.m_moudle_list)
val Fragment.m_moudle_list: RecyclerView get() = find(R.id.m_moudle_list)
val View.m_moudle_list: RecyclerView get() = findViewById(R.id.m_moudle_list)
val Activity.hot_list: RecyclerView get() = findViewById(R.id.hot_list)
val Fragment.hot_list: RecyclerView get() = find(R.id.hot_list)
val View.hot_list: RecyclerView get() = findViewById(R.id.hot_list)
val Activity.live_list: RecyclerView get() = findViewById(R.id.live_list)
val Fragment.live_list: RecyclerView get() = find(R.id.live_list)
val View.live_list: RecyclerView get() = findViewById(R.id.live_list)
val Activity.guess_list: SwipeRecyclerView get() = findViewById(R.id.guess_list)
val Fragment.guess_list: SwipeRecyclerView get() = find(R.id.guess_list)
val View.guess_list: SwipeRecyclerView get() = findViewById(R.id.guess_list)
val Activity.new_list: RecyclerView get() = findViewById(R.id.new_list)
val Fragment.new_list: RecyclerView get() = find(R.id.new_list)
val View.new_list: RecyclerView get() = findViewById(R.id.new_list)
val Activity.txt_guess_more: TextView get() = findViewById(R.id.txt_guess_more)
val Fragment.txt_guess_more: TextView get() = find(R.id.txt_guess_more)
val View.txt_guess_more: TextView get() = findViewById(R.id.txt_guess_more)
val Activity.txt_more: TextView get() = findViewById(R.id.txt_more)
val Fragment.txt_more: TextView get() = find(R.id.txt_more)
val View.txt_more: TextView get() = findViewById(R.id.txt_more)
val Activity.txt_live_more: TextView get() = findViewById(R.id.txt_live_more)
val Fragment.txt_live_more: TextView get() = find(R.id.txt_live_more)
val View.txt_live_more: TextView get() = findViewById(R.id.txt_live_more)
