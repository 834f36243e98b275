/*
 * Fills a ChipGroup with one checkable Chip per tag and tracks selected tag types as strings in a
 * list that is returned to the caller and then kept current by the chips' listeners. Every change
 * goes to the single listener stored in this object, so setListener must precede user interaction;
 * a later call replaces it for all groups.
 */
package app.tags.chip

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.tags.models.TagBean
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.ArrayList

object TagChips {
    /**
     * 创建并构成一整块的标签
     */
    @SuppressLint("CheckResult")
    fun buildChips(context: Activity, list: ArrayList<TagBean.Tag>, group: ChipGroup, position: Int, clear: TextView?): ArrayList<String> {
        val selectedTypes = ArrayList<String>()
        val chips = ArrayList<Chip>()
        var allChecked = false
        for (i in 0 until list.size) {
            val chip = context.layoutInflater.inflate(R.layout.chip_view, null) as Chip
            chip.text = list[i].typeName
            chip.isChecked = list[i].selected
            chips.add(chip)
            group.addView(chip)
            if (list[i].selected) {
                // isChecked was set before the listener was attached, so initial selections are
                // added here without a callback.
                selectedTypes.add(list[i].type.toString())
            }

            chip.setOnCheckedChangeListener { _, isCheck ->
                if (isCheck) {
                    selectedTypes.add(list[i].type.toString())
                } else {
                    selectedTypes.remove(list[i].type.toString())
                }
                listener?.onSelectionChanged(selectedTypes, position)
            }
        }

        // The first click checks every chip, the next unchecks them; each change fires the chip
        // listeners.
        clear?.setOnClickListener {
            for (i in 0 until list.size) {
                chips[i].isChecked = !allChecked
            }
            allChecked = !allChecked
        }

        return selectedTypes
    }


    private var listener: SelectionListener? = null

    fun setListener(onSelection: SelectionListener) {
        listener = onSelection
    }

    interface SelectionListener {
        fun onSelectionChanged(selected: ArrayList<String>, position: Int)
    }
}
