// Stands in for the Kotlin synthetic view properties of layout qk_coupon_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_coupon_activity

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixmetix.qker.R
import com.ixmetix.qker.views.IconfonTextView

// A fragment whose view is gone answers null, as the plugin's lookup through getView() does.
@Suppress("UNCHECKED_CAST")
private fun <T : View> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Fragment.viewpager: ViewPager get() = find(R.id.viewpager)
val View.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Fragment.tablayout: TabLayout get() = find(R.id.tablayout)
val View.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Activity.img_back: IconfonTextView get() = findViewById(R.id.img_back)
val Fragment.img_back: IconfonTextView get() = find(R.id.img_back)
val View.img_back: IconfonTextView get() = findViewById(R.id.img_back)
