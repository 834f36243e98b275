/*
 * Shows downloads as grouped lists: each VideoCategory becomes a header row with its name,
 * followed by one child row per VideoAlbum in its items. Only the header of the category named
 * "正在下载" shows a count, taken from loadCount. Child rows show a loading image and an in-progress
 * status while the album's downloaded flag is 0, and a finished status otherwise, plus cover,
 * title, description and name. No group has a footer.
 */
package app.download.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import ui.holder.BaseViewHolder;
import com.ixmetix.qker.R;

import app.video.db.VideoAlbum;
import app.video.db.VideoCategory;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/*
* 下载可扩展列表
* */
public final class DownloadGroupAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Count shown in the downloading header. It is read at each header bind, so a changed value
     * shows only after that header is bound again, and a null value shows as the text null.
     */
    public Integer loadCount;
    public Context context;
    public ArrayList<VideoCategory> groups;

    public DownloadGroupAdapter(Integer loadCount, Context context, ArrayList<VideoCategory> groups) {
        super(context);
        this.context = context;
        this.groups = groups;
        this.loadCount = loadCount;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group needs a non-null items list; the child count is its size.
        ArrayList<VideoAlbum> items = groups.get(groupPosition).getItems();
        return items.size();
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        // -1 stands for no footer layout, matching hasFooter returning false.
        return -1;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Category names are matched exactly, so the count appears only under this one group name.
        if (Intrinsics.areEqual(groups.get(groupPosition).getName(), "正在下载")) {
            if (holder != null) {
                holder.setVisible(R.id.txt_load_num, true);
            }
            if (holder != null) {
                holder.setText(R.id.txt_load_num, String.valueOf(loadCount));
            }
        } else {
            if (holder != null) {
                holder.setVisible(R.id.txt_load_num, false);
            }
        }
        if (holder != null) {
            holder.setText(R.id.txt_title, groups.get(groupPosition).getName());
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        ImageView image = null;
        if (holder != null && holder.itemView != null) {
            image = holder.itemView.findViewById(R.id.img_load);
        }
        // Any downloaded value other than 0 counts as finished.
        if (groups.get(groupPosition).getItems().get(childPosition).getDownloaded() == 0) {
            if (holder != null) {
                holder.setVisible(R.id.img_load, true);
            }
            if (holder != null) {
                holder.setText(R.id.txt_status,"正在下载...");
            }
        } else {
            if (holder != null) {
                holder.setVisible(R.id.img_load, false);
            }
            if (holder != null) {
                holder.setText(R.id.txt_status,"已下载...");
            }
        }
        // The same default image serves as placeholder and on load failure.
        Glide.with(context).load(groups.get(groupPosition).getItems().get(childPosition).getHeadImage())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_class_background_default).error(R.mipmap.icon_class_background_default))
                .into(image);
        if (holder != null) {
            holder.setText(R.id.txt_title_, groups.get(groupPosition).getItems().get(childPosition).getTitle());
            if (holder != null) {
                holder.setText(R.id.txt_describe, groups.get(groupPosition).getItems().get(childPosition).getDescription());
                if (holder != null) {
                    holder.setText(R.id.txt_name_, groups.get(groupPosition).getItems().get(childPosition).getName());
                }
            }
        }
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.qk_download_group_head_item;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.qk_download_group_child_list_item;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, so each group starts with its header row.
        return true;
    }
}
