// Stands in for the Kotlin synthetic view properties of layout qk_order_detail_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_order_detail_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.ixmetix.qker.R

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Views are looked up on every read rather than cached as in the plugin. The Activity and View
 * getters have a non-null type, so they throw NullPointerException for an absent id, where the
 * plugin's property gives null.
 */
val Activity.txt_isPay: TextView get() = findViewById(R.id.txt_isPay)
val Fragment.txt_isPay: TextView get() = find(R.id.txt_isPay)
val View.txt_isPay: TextView get() = findViewById(R.id.txt_isPay)
val Activity.txt_order_type: TextView get() = findViewById(R.id.txt_order_type)
val Fragment.txt_order_type: TextView get() = find(R.id.txt_order_type)
val View.txt_order_type: TextView get() = findViewById(R.id.txt_order_type)
val Activity.txt_order_name: TextView get() = findViewById(R.id.txt_order_name)
val Fragment.txt_order_name: TextView get() = find(R.id.txt_order_name)
val View.txt_order_name: TextView get() = findViewById(R.id.txt_order_name)
val Activity.txt_order_price: TextView get() = findViewById(R.id.txt_order_price)
val Fragment.txt_order_price: TextView get() = find(R.id.txt_order_price)
val View.txt_order_price: TextView get() = findViewById(R.id.txt_order_price)
val Activity.txt_order_shifu: TextView get() = findViewById(R.id.txt_order_shifu)
val Fragment.txt_order_shifu: TextView get() = find(R.id.txt_order_shifu)
val View.txt_order_shifu: TextView get() = findViewById(R.id.txt_order_shifu)
val Activity.txt_order_no: TextView get() = findViewById(R.id.txt_order_no)
val Fragment.txt_order_no: TextView get() = find(R.id.txt_order_no)
val View.txt_order_no: TextView get() = findViewById(R.id.txt_order_no)
val Activity.txt_order_time: TextView get() = findViewById(R.id.txt_order_time)
val Fragment.txt_order_time: TextView get() = find(R.id.txt_order_time)
val View.txt_order_time: TextView get() = findViewById(R.id.txt_order_time)
val Activity.img_back: TextView get() = findViewById(R.id.img_back)
val Fragment.img_back: TextView get() = find(R.id.img_back)
val View.img_back: TextView get() = findViewById(R.id.img_back)
val Activity.btn_wx_login: MaterialButton get() = findViewById(R.id.btn_wx_login)
val Fragment.btn_wx_login: MaterialButton get() = find(R.id.btn_wx_login)
val View.btn_wx_login: MaterialButton get() = findViewById(R.id.btn_wx_login)
