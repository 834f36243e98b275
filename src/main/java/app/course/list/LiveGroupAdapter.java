/*
 * Drives a grouped RecyclerView of live rooms. Each group has a header with its name, child count
 * and an expand arrow, and has no footer. Its child rows appear only while the group is expanded.
 * The expand flag lives on each LiveListGroupModel, and getChildrenCount, the header arrow and the
 * expand and collapse methods all read or write that flag. The room whose id equals currentLiveId
 * is drawn in green with a playing icon, and the other rooms show a grey 1-based rank.
 */
package app.course.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.LiveGroupBean;

import app.course.pay.DateFormatter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import ui.holder.BaseViewHolder;

import java.util.ArrayList;

public final class LiveGroupAdapter extends GroupedRecyclerViewAdapter 
{

    /**
     * Id of the room to highlight; each child's id is compared with it on bind.
     */
    public int currentLiveId;

    public Context context;

    public ArrayList<LiveGroupBean.LiveListGroupModel> groups;

    @Override
    @SuppressLint("NewApi")
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) 
    {
        if(holder != null)
        {
            LiveGroupBean.LiveListChildModel model = this.groups.get(groupPosition).getChildren().get(childPosition);
            holder.setText(R.id.txt_title, model.getRoomName());
            holder.setText(R.id.txt_time,"| " + DateFormatter.instance.formatChineseShortTime(model.getStartTime()));
            holder.setText(R.id.txt_num, "| " + String.valueOf(model.getViewCount()) + "次学习");
            // The live label's blue background and the count's visibility are reset on every bind.
            // Status 0 changes both, so a recycled row would otherwise keep the grey background
            // and the hidden count.
            holder.setBackgroundRes(R.id.txt_live, R.drawable.blue_radio_shape);
            holder.setVisible(R.id.txt_num, true);
            int tagBackground;
            // The room that is currently playing is highlighted
            if(this.currentLiveId == model.getId())
            {
                String currentIcon =  context.getResources().getString(R.string.icon_video_playing);
                int color =  context.getColor(R.color.btn_green);
                holder.setText(R.id.txt_rank, currentIcon);
                holder.setTextColor(R.id.txt_rank,  color);
                holder.setTextColor(R.id.txt_title,  color);
                holder.setTextColor(R.id.txt_num,  color);
                holder.setTextColor(R.id.txt_time,  color);
                holder.setTextColor(R.id.txt_tag,  color);
                tagBackground = R.drawable.white_radio_green_kuang_shape;
            } else
            {
                int color = context.getColor(R.color.txt_hui);
                // childPosition starts at zero, so the first room in a group shows rank 1.
                holder.setText(R.id.txt_rank, String.valueOf(childPosition + 1));
                holder.setTextColor(R.id.txt_rank,  color);
                holder.setTextColor(R.id.txt_title,  color);
                holder.setTextColor(R.id.txt_num,  color);
                holder.setTextColor(R.id.txt_time,  color);
                holder.setTextColor(R.id.txt_tag,  color);
                tagBackground = R.drawable.white_radio_hui_kuang_shape;
            }
            // Both branches choose only the frame drawable, and it is applied once here to the tag
            // view.
            holder.setBackgroundRes(R.id.txt_tag, tagBackground);
            // Status 2 shows the replay label and status 1 the live label, both on the blue
            // background set above. Status 0 switches to a grey background, shows the preview
            // label and hides the view count. Any other status leaves the label text from the
            // layout or from the recycled row.
            switch(model.getStatus())
            {
                default:
                    break;
                case 2:
                    holder.setText(R.id.txt_live, "直播回放");
                    return;
                case 1:
                    holder.setText(R.id.txt_live, "正在直播");
                    return;
                case 0:
                    holder.setBackgroundRes(R.id.txt_live, R.drawable.hui_radio_shape_20);
                    holder.setText(R.id.txt_live, "直播预告");
                    holder.setVisible(R.id.txt_num, false);
                    return;
            }
        }
    }

    @Override
    public int getFooterLayout(int groupPosition) 
    {
        // No footer layout is supplied; hasFooter returns false for every group, so footers are
        // never bound.
        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) 
    {
        LiveGroupBean.LiveListGroupModel model =null;
        // The header binds the expand flag, the name and the child count, which are the parts that
        // change when a group expands or collapses.
        if(this.groups != null) model = this.groups.get(groupPosition);
        ImageView expandView = null;
        if(holder != null) expandView = holder.findView(R.id.img_expand);
        // An expanded group turns the arrow 180 degrees and a collapsed one resets it to 0, so a
        // recycled header never keeps the other direction.
        if( model.isExpand()  ) 
        {
            if(expandView != null) expandView.setRotation(180F);
        } else
        if(expandView != null ) expandView.setRotation(0.0F);
        if(holder != null) 
        {
            holder.setText(R.id.txt_title, this.groups.get(groupPosition).getName());
            ArrayList<LiveGroupBean.LiveListChildModel> children = this.groups.get(groupPosition).getChildren();
            holder.setText(R.id.txt_count, String.valueOf(children.size()));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) 
    {
    }

    @Override
    public int getHeaderLayout(int groupPosition) 
    {
        return R.layout.mp_grouolist_item_head;
    }

    @Override
    public int getChildLayout(int groupPosition) 
    {
        return R.layout.qk_livelist_item_layout;
    }

    @Override
    public int getGroupCount() 
    {
        // The group list is read without a null check, so it must be set before the RecyclerView
        // asks for counts.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) 
    {
        // A collapsed group reports zero children. That hides its rows while its header stays
        // visible.
        if(isGroupExpanded(groupPosition)) 
        {
            return this.groups.get(groupPosition).getChildren().size();
        } else
        {
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) 
    {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) 
    {
        return false;
    }

    public final boolean isGroupExpanded(int groupPosition) 
    {
        return this.groups.get(groupPosition).isExpand();
    }

    /**
     * The flag changes before the notification, so getChildrenCount already returns zero for the
     * group when the adapter is told. With animate, only that group's children are reported
     * removed; otherwise the whole list is refreshed.
     */
    public final void collapseGroup(int groupPosition, boolean animate) 
    {
        LiveGroupBean.LiveListGroupModel group;
        group = null;
        if(groups != null) group =  this.groups.get(groupPosition);
        if(group != null) group.setExpand(false);
        if(animate) 
        {
            notifyChildrenRemoved(groupPosition);
        } else
        {
            notifyDataChanged();
        }
    }

    public final void collapseGroupSilently(int groupPosition) 
    {
        // Collapses without animation by refreshing the whole list.
        collapseGroup(groupPosition, false);
    }

    /**
     * Mirror of collapseGroup: it sets the flag first so the child count is already the full size.
     * It then reports that group's children as inserted, or refreshes everything when animate is
     * false.
     */
    public final void expandGroup(int groupPosition, boolean animate) 
    {
        LiveGroupBean.LiveListGroupModel group;
        group = null;
        if(groups != null) group =  this.groups.get(groupPosition);
        if(group != null) group.setExpand(true);
        if(animate) 
        {
            notifyChildrenInserted(groupPosition);
        } else
        {
            notifyDataChanged();
        }
    }

    public final void expandGroupSilently(int groupPosition) 
    {
        // Expands without animation by refreshing the whole list.
        expandGroup(groupPosition, false);
    }

    public LiveGroupAdapter(int currentLiveId, Context context, ArrayList<LiveGroupBean.LiveListGroupModel> groups) {
        super(context);
        this.currentLiveId = currentLiveId;
        this.context = context;
        this.groups = groups;
    }
}
