// Stands in for the Kotlin synthetic view properties of layout qk_down_page_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_down_page_activity

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixmetix.qker.views.IconfonTextView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.ixmetix.qker.R

/**
 * Fragment getters call requireView(), which throws IllegalStateException when the fragment has no
 * view, where the plugin gives null. No getter caches its view, unlike the plugin for an Activity
 * or Fragment.
 */
val Activity.d_list: SwipeRecyclerView get() = findViewById(R.id.d_list)
val Fragment.d_list: SwipeRecyclerView get() = requireView().findViewById(R.id.d_list)
val View.d_list: SwipeRecyclerView get() = findViewById(R.id.d_list)
val Activity.linout_gli: LinearLayout get() = findViewById(R.id.linout_gli)
val Fragment.linout_gli: LinearLayout get() = requireView().findViewById(R.id.linout_gli)
val View.linout_gli: LinearLayout get() = findViewById(R.id.linout_gli)
val Activity.txt_check_all: TextView get() = findViewById(R.id.txt_check_all)
val Fragment.txt_check_all: TextView get() = requireView().findViewById(R.id.txt_check_all)
val View.txt_check_all: TextView get() = findViewById(R.id.txt_check_all)
val Activity.txt_start: TextView get() = findViewById(R.id.txt_start)
val Fragment.txt_start: TextView get() = requireView().findViewById(R.id.txt_start)
val View.txt_start: TextView get() = findViewById(R.id.txt_start)
val Activity.txt_title: TextView get() = findViewById(R.id.txt_title)
val Fragment.txt_title: TextView get() = requireView().findViewById(R.id.txt_title)
val View.txt_title: TextView get() = findViewById(R.id.txt_title)
val Activity.img_back: IconfonTextView get() = findViewById(R.id.img_back)
val Fragment.img_back: IconfonTextView get() = requireView().findViewById(R.id.img_back)
val View.img_back: IconfonTextView get() = findViewById(R.id.img_back)
val Activity.txt_gli: TextView get() = findViewById(R.id.txt_gli)
val Fragment.txt_gli: TextView get() = requireView().findViewById(R.id.txt_gli)
val View.txt_gli: TextView get() = findViewById(R.id.txt_gli)
val Activity.txt_delete: TextView get() = findViewById(R.id.txt_delete)
val Fragment.txt_delete: TextView get() = requireView().findViewById(R.id.txt_delete)
val View.txt_delete: TextView get() = findViewById(R.id.txt_delete)
