// Stands in for the Kotlin synthetic view properties of layout qk_class_lists_fragment (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_class_lists_fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.qker.R

val Activity.class_list: RecyclerView get() = findViewById(R.id.class_list)
/**
 * Throws with no view; plugin gives null.
 */
val Fragment.class_list: RecyclerView get() = requireView().findViewById(R.id.class_list)
val View.class_list: RecyclerView get() = findViewById(R.id.class_list)
