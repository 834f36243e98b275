/*
 * Shows ClassSeaBean folders as a single-choice list, where each row shows the folder name and a
 * check icon that is visible only while that bean's checked flag is true. A tap reports the folder
 * name to the FolderSelectListener if one is set. It then clears the checked flag on every folder,
 * sets it on the tapped one and rebinds all rows. The selection lives in the beans themselves, so
 * the caller's list reflects it.
 */
package app.course.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.ClassSeaBean;
import com.ixmetix.qker.views.IconfonTextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShareFolderAdapter extends RecyclerView.Adapter<ShareFolderAdapter.ShareFolderViewHolder> {
    public interface FolderSelectListener {
        void onFolderSelected(String folderName);
    }

    public Context context;
    /**
     * Non-null and held by reference; checked flags are written back into these beans.
     */
    public ArrayList<ClassSeaBean> folders;
    public FolderSelectListener listener;

    public final ArrayList<ClassSeaBean> getFolders() {
        return this.folders;
    }

    public ShareFolderAdapter(Context context, ArrayList<ClassSeaBean> list) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.context = context;
        this.folders = list;
    }

    @Override
    public int getItemCount() {
        // No null check is needed because the constructor rejects a null list.
        return this.folders.size();
    }

    @Override
    public ShareFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_class_share_moudel_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new ShareFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareFolderViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Set on every bind in both directions, so a recycled row never keeps another folder's
        // check mark.
        holder.getCheckIcon().setVisibility(this.folders.get(position).isCheckeds() ? View.VISIBLE : View.GONE);
        holder.shareTypeText.setText(this.folders.get(position).getFolderName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flags change, so during the callback the list still
                // marks the previous selection.
                FolderSelectListener folderListener = listener;
                if (folderListener != null) {
                    String folderName = getFolders().get(position).getFolderName();
                    // When a listener is set, a null folder name throws here, before any flag is
                    // cleared.
                    if (folderName == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    folderListener.onFolderSelected(folderName);
                }
                // Only the clicked folder stays checked.
                int size = getFolders().size();
                for (int i = 0; i < size; i++) {
                    getFolders().get(i).setCheckeds(false);
                }
                getFolders().get(position).setCheckeds(true);
                // A full refresh is needed because the previously checked row, wherever it is,
                // must rebind to hide its icon. Example: with folder 2 checked, tapping folder 0
                // clears 2 and checks 0.
                ShareFolderAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public final void setFolderListener(FolderSelectListener l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        this.listener = l;
    }

    public final class ShareFolderViewHolder extends RecyclerView.ViewHolder {
        public IconfonTextView checkIcon;
        public TextView shareTypeText;

        public ShareFolderViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            // The share-type text shows the folder name.
            View shareTypeView = view.findViewById(R.id.txt_share_type);
            Intrinsics.checkExpressionValueIsNotNull(shareTypeView, "itemView.findViewById(R.id.txt_share_type)");
            this.shareTypeText = (TextView) shareTypeView;
            View checkView = view.findViewById(R.id.img_check);
            Intrinsics.checkExpressionValueIsNotNull(checkView, "itemView.findViewById(R.id.img_check)");
            this.checkIcon = (IconfonTextView) checkView;
        }

        public final IconfonTextView getCheckIcon() {
            return this.checkIcon;
        }
    }
}
