// Stands in for the Kotlin synthetic view properties of layout qk_live_list_page_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_live_list_page_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixmetix.qker.R

/**
 * Fragment getters throw IllegalStateException through requireView() when the fragment has no
 * view, where the plugin gives null. Nothing is cached, unlike the plugin.
 */
val Activity.img_cover: ImageView get() = findViewById(R.id.img_cover)
val Fragment.img_cover: ImageView get() = requireView().findViewById(R.id.img_cover)
val View.img_cover: ImageView get() = findViewById(R.id.img_cover)
val Activity.txt_cs_title: TextView get() = findViewById(R.id.txt_cs_title)
val Fragment.txt_cs_title: TextView get() = requireView().findViewById(R.id.txt_cs_title)
val View.txt_cs_title: TextView get() = findViewById(R.id.txt_cs_title)
val Activity.txt_cs_people: TextView get() = findViewById(R.id.txt_cs_people)
val Fragment.txt_cs_people: TextView get() = requireView().findViewById(R.id.txt_cs_people)
val View.txt_cs_people: TextView get() = findViewById(R.id.txt_cs_people)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val View.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Fragment.tablayout: TabLayout get() = requireView().findViewById(R.id.tablayout)
val View.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Activity.txt_back: View get() = findViewById(R.id.txt_back)
val Fragment.txt_back: View get() = requireView().findViewById(R.id.txt_back)
val View.txt_back: View get() = findViewById(R.id.txt_back)
