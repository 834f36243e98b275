/*
 * Shows live-session groups, handed in through fragment arguments, as an expandable list and opens
 * LivePageActivity when a child entry is tapped. newInstance packs the group list, fatherName and
 * playId into the arguments bundle, and initView reads them back, builds LiveGroupAdapter and
 * wires the header and child click listeners. The adapter and the child click handler share
 * groupList, so the group and child indices the adapter reports resolve against the same list.
 */
package app.college.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.course.list.LiveGroupAdapter
import app.ui.base.BaseFragment
import com.ixmetix.qker.R
import com.ixmetix.qker.moudle.main.activitys.LivePageActivity
import com.ixmetix.qker.moudle.main.models.LiveGroupBean
import kotlinx.android.synthetic.main.qk_class_lists_fragment.*

class LiveGroupListFragment : BaseFragment() {

    private var groupList: ArrayList<LiveGroupBean.LiveListGroupModel> = arrayListOf()
    private var adapter: LiveGroupAdapter? = null

    companion object {

        fun newInstance(fatherName: String?, groupList: ArrayList<LiveGroupBean.LiveListGroupModel>, playId: Int): LiveGroupListFragment {
            return LiveGroupListFragment().apply {
                val args = Bundle()
                args.putSerializable("groupList", groupList)
                args.putString("fatherName", fatherName)
                args.putInt("playId", playId)
                arguments = args
            }
        }
    }

    override fun initView(view: View) {
        class_list.layoutManager = LinearLayoutManager(activity)

        groupList = arguments?.getSerializable("groupList") as ArrayList<LiveGroupBean.LiveListGroupModel>
        // Only the first group starts expanded; an empty list leaves every group collapsed.
        if (groupList.size > 0) groupList[0].isExpand = true
        // With arguments present but no "playId" key, getInt gives 0, so -1 applies only when
        // arguments is null.
        val playId = arguments?.getInt("playId") ?: -1
        adapter = LiveGroupAdapter(playId, activity!!, groupList)

        class_list.adapter = adapter

        // Toggle the clicked group between expanded and collapsed
        adapter?.setOnHeaderClickListener { _, _, groupIndex ->
            if (adapter?.isGroupExpanded(groupIndex)!!)
                adapter?.collapseGroupSilently(groupIndex)
            else
                adapter?.expandGroupSilently(groupIndex)
        }

        adapter?.setOnChildClickListener { _, _, groupIndex, childIndex ->

            val child = groupList[groupIndex].children!![childIndex]
            val intent = Intent(activity, LivePageActivity::class.java)
            intent.putExtra("index", child.id)
            // A child with status 2 sends playback 1; any other status sends 0.
            intent.putExtra("playback", if (child.status == 2) 1 else 0)
            intent.putExtra("groupIndex", groupIndex)
            intent.putExtra("childIndex", childIndex)
            val bundle = Bundle()
            // The whole group list goes to the activity, and groupIndex and childIndex point into
            // it.
            bundle.putSerializable("childList", groupList)
            intent.putExtra("bd_LiveVideo", bundle)

            intent.putExtra("fatherName", arguments?.getString("fatherName"))
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_class_lists_fragment
    }

    override fun initData() {
    }
}
