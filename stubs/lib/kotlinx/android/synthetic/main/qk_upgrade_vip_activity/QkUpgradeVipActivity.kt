// Stands in for the Kotlin synthetic view properties of layout qk_upgrade_vip_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_upgrade_vip_activity

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixmetix.qker.R

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Each read looks the view up again; the plugin caches views for activities and fragments.
 */
val Activity.v_list: RecyclerView get() = findViewById(R.id.v_list)
val Fragment.v_list: RecyclerView get() = find(R.id.v_list)
val View.v_list: RecyclerView get() = findViewById(R.id.v_list)
val Activity.rout_vip_card: RelativeLayout get() = findViewById(R.id.rout_vip_card)
val Fragment.rout_vip_card: RelativeLayout get() = find(R.id.rout_vip_card)
val View.rout_vip_card: RelativeLayout get() = findViewById(R.id.rout_vip_card)
val Activity.btn_price_sub: MaterialButton get() = findViewById(R.id.btn_price_sub)
val Fragment.btn_price_sub: MaterialButton get() = find(R.id.btn_price_sub)
val View.btn_price_sub: MaterialButton get() = findViewById(R.id.btn_price_sub)
val Activity.scoll_parent: NestedScrollView get() = findViewById(R.id.scoll_parent)
val Fragment.scoll_parent: NestedScrollView get() = find(R.id.scoll_parent)
val View.scoll_parent: NestedScrollView get() = findViewById(R.id.scoll_parent)
val Activity.txt_kf: TextView get() = findViewById(R.id.txt_kf)
val Fragment.txt_kf: TextView get() = find(R.id.txt_kf)
val View.txt_kf: TextView get() = findViewById(R.id.txt_kf)
