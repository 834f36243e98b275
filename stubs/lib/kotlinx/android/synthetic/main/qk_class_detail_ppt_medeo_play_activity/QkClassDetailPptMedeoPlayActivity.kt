// Stands in for the Kotlin synthetic view properties of layout qk_class_detail_ppt_medeo_play_activity (the compiler plugin does not run under Maven).
package kotlinx.android.synthetic.main.qk_class_detail_ppt_medeo_play_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixmetix.qker.R
import com.ixmetix.qker.views.video.MListGSYVideoPlayer

/**
 * Every getter runs findViewById on each read, while the plugin caches the views it finds for an
 * Activity or Fragment. The Fragment getters go through requireView(), which throws
 * IllegalStateException when the fragment has no view, where the plugin's lookup gives null.
 * Getters with a declared non-null type also throw NullPointerException when the id is absent,
 * where the plugin's property gives null.
 */
val Activity.txt_cs_title: TextView get() = findViewById(R.id.txt_cs_title)
val Fragment.txt_cs_title: TextView get() = requireView().findViewById(R.id.txt_cs_title)
val View.txt_cs_title: TextView get() = findViewById(R.id.txt_cs_title)
val Activity.txt_from: TextView get() = findViewById(R.id.txt_from)
val Fragment.txt_from: TextView get() = requireView().findViewById(R.id.txt_from)
val View.txt_from: TextView get() = findViewById(R.id.txt_from)
val Activity.txt_position: TextView get() = findViewById(R.id.txt_position)
val Fragment.txt_position: TextView get() = requireView().findViewById(R.id.txt_position)
val View.txt_position: TextView get() = findViewById(R.id.txt_position)
val Activity.img_poster: ImageView get() = findViewById(R.id.img_poster)
val Fragment.img_poster: ImageView get() = requireView().findViewById(R.id.img_poster)
val View.img_poster: ImageView get() = findViewById(R.id.img_poster)
val Activity.list_price: RecyclerView get() = findViewById(R.id.list_price)
val Fragment.list_price: RecyclerView get() = requireView().findViewById(R.id.list_price)
val View.list_price: RecyclerView get() = findViewById(R.id.list_price)
val Activity.detail_player: MListGSYVideoPlayer get() = findViewById(R.id.detail_player)
val Fragment.detail_player: MListGSYVideoPlayer get() = requireView().findViewById(R.id.detail_player)
val View.detail_player: MListGSYVideoPlayer get() = findViewById(R.id.detail_player)
val Activity.seekbar: SeekBar get() = findViewById(R.id.seekbar)
val Fragment.seekbar: SeekBar get() = requireView().findViewById(R.id.seekbar)
val View.seekbar: SeekBar get() = findViewById(R.id.seekbar)
val Activity.txt_time_l: TextView get() = findViewById(R.id.txt_time_l)
val Fragment.txt_time_l: TextView get() = requireView().findViewById(R.id.txt_time_l)
val View.txt_time_l: TextView get() = findViewById(R.id.txt_time_l)
val Activity.txt_time_r: TextView get() = findViewById(R.id.txt_time_r)
val Fragment.txt_time_r: TextView get() = requireView().findViewById(R.id.txt_time_r)
val View.txt_time_r: TextView get() = findViewById(R.id.txt_time_r)
val Activity.img_play: TextView get() = findViewById(R.id.img_play)
val Fragment.img_play: TextView get() = requireView().findViewById(R.id.img_play)
val View.img_play: TextView get() = findViewById(R.id.img_play)
val Activity.img_next_play: View get() = findViewById(R.id.img_next_play)
val Fragment.img_next_play: View get() = requireView().findViewById(R.id.img_next_play)
val View.img_next_play: View get() = findViewById(R.id.img_next_play)
val Activity.img_on_play: View get() = findViewById(R.id.img_on_play)
val Fragment.img_on_play: View get() = requireView().findViewById(R.id.img_on_play)
val View.img_on_play: View get() = findViewById(R.id.img_on_play)
val Activity.txt_speed: TextView get() = findViewById(R.id.txt_speed)
val Fragment.txt_speed: TextView get() = requireView().findViewById(R.id.txt_speed)
val View.txt_speed: TextView get() = findViewById(R.id.txt_speed)
val Activity.txt_play_list: View get() = findViewById(R.id.txt_play_list)
val Fragment.txt_play_list: View get() = requireView().findViewById(R.id.txt_play_list)
val View.txt_play_list: View get() = findViewById(R.id.txt_play_list)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
val View.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Fragment.tablayout: TabLayout get() = requireView().findViewById(R.id.tablayout)
val View.tablayout: TabLayout get() = findViewById(R.id.tablayout)
val Activity.rout_parent: View get() = findViewById(R.id.rout_parent)
val Fragment.rout_parent: View get() = requireView().findViewById(R.id.rout_parent)
val View.rout_parent: View get() = findViewById(R.id.rout_parent)
