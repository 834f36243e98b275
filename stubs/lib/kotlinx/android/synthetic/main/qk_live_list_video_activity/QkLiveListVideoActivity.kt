// Stands in for the Kotlin synthetic view properties of layout qk_live_list_video_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_live_list_video_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixmetix.qker.R
import com.ixmetix.qker.views.video.LandLayoutVideo

/**
 * Each read runs findViewById again, unlike the plugin's cache for each Activity and Fragment. A
 * Fragment without a view throws IllegalStateException from requireView(), where the plugin gives
 * null.
 */
val Activity.detail_player: LandLayoutVideo get() = findViewById(R.id.detail_player)
val Fragment.detail_player: LandLayoutVideo get() = requireView().findViewById(R.id.detail_player)
val View.detail_player: LandLayoutVideo get() = findViewById(R.id.detail_player)
val Activity.txt_cs_title: TextView get() = findViewById(R.id.txt_cs_title)
val Fragment.txt_cs_title: TextView get() = requireView().findViewById(R.id.txt_cs_title)
val View.txt_cs_title: TextView get() = findViewById(R.id.txt_cs_title)
val Activity.txt_cs_people: TextView get() = findViewById(R.id.txt_cs_people)
val Fragment.txt_cs_people: TextView get() = requireView().findViewById(R.id.txt_cs_people)
val View.txt_cs_people: TextView get() = findViewById(R.id.txt_cs_people)
val Activity.txt_from: TextView get() = findViewById(R.id.txt_from)
val Fragment.txt_from: TextView get() = requireView().findViewById(R.id.txt_from)
val View.txt_from: TextView get() = findViewById(R.id.txt_from)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val View.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Fragment.tablayout: TabLayout get() = requireView().findViewById(R.id.tablayout)
val View.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Activity.txt_back: View get() = findViewById(R.id.txt_back)
val Fragment.txt_back: View get() = requireView().findViewById(R.id.txt_back)
val View.txt_back: View get() = findViewById(R.id.txt_back)
