/*
 * Binds a list of ClassCListBean items into RecyclerView rows and decides, per row, which of the
 * lock, download and trial views to show from ltype, isAllAccess and the item's free flag and
 * subject type. onCreateViewHolder inflates qk_class_list_item_layout, and ClassListViewHolder
 * looks up its seven views once. onBindViewHolder then sets visibility, text and click listeners
 * on every bind, and sets the download background in download mode, so a recycled row takes the
 * new item's state. Download taps go to the DownloadListener and row taps to the
 * ItemClickListener; each is registered through its setter and read only at click time, and while
 * it is unset those taps do nothing.
 */
package app.course.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.ClassCListBean;
import com.ixmetix.qker.views.IconfonTextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ClassListAdapter2 extends RecyclerView.Adapter<ClassListAdapter2.ClassListViewHolder> {
    /**
     * Called with the tapped row's bean and adapter position; the download view that triggers it
     * is only wired up when ltype is 1.
     */
    public interface DownloadListener {
        void onDownload(ClassCListBean bean, int position);
    }

    /**
     * Receives the item's subject type, its id and the adapter's ltype; when isAllAccess is false
     * it is reached only for items whose free flag is true.
     */
    public interface ItemClickListener {
        void onItemClick(String subjectType, int lid, int ltype);
    }

    public DownloadListener downloadListener;
    /**
     * True treats every row as unlocked, so the item's free flag no longer hides the download view
     * or blocks row taps.
     */
    public boolean isAllAccess;
    public Context context;
    public ItemClickListener itemListener;
    /**
     * A value of 1 selects download mode (download view, no trial view); any other value selects
     * trial mode, where the download view is always hidden. It is also handed back in onItemClick.
     */
    public int ltype;
    /**
     * Held by reference, not copied, and read again on every bind and click; a null list counts as
     * zero rows.
     */
    public ArrayList<ClassCListBean> list;

    public final ArrayList<ClassCListBean> getList() {
        return this.list;
    }

    public ClassListAdapter2(boolean isAllAccess, int ltype, Context context, ArrayList<ClassCListBean> list) {
        this.isAllAccess = isAllAccess;
        this.ltype = ltype;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        ArrayList<ClassCListBean> items = this.list;
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public ClassListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_class_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…      false\n            )");
        return new ClassListViewHolder(view);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBindViewHolder(ClassListViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Type 1 shows the download button; other types show the trial label instead.
        if (this.ltype == 1) {
            // 8 is View.GONE and 0 is View.VISIBLE throughout; in download mode the trial view is
            // always hidden.
            holder.getTryView().setVisibility(8);
            // With full access only the subject type matters, so every row goes through
            // updateTypeViews.
            if (this.isAllAccess) {
                ArrayList<ClassCListBean> items = this.list;
                if (items != null) {
                    updateTypeViews(items.get(position).getSubjectType(), holder.getLockView(), holder.getDownloadView());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                ArrayList<ClassCListBean> items = this.list;
                if (items != null) {
                    // Without full access a non-free item hides the download view and shows the
                    // lock, while a free item is treated as if access were full. Example: free
                    // false gives download GONE and lock VISIBLE; free true with subject type
                    // VIDEO gives download VISIBLE and lock GONE.
                    if (!items.get(position).getFree()) {
                        holder.getDownloadView().setVisibility(8);
                        holder.getLockView().setVisibility(0);
                    } else {
                        updateTypeViews(items.get(position).getSubjectType(), holder.getLockView(), holder.getDownloadView());
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            ArrayList<ClassCListBean> items = this.list;
            if (items != null) {
                // An isDown value of exactly 1 selects hui_radio_shape_20 and any other value
                // selects green_radio_shape; a null context sets no background.
                // Context.getDrawable(int) needs API 21, which the NewApi suppression on this
                // method covers.
                if (items.get(position).isDown() == 1) {
                    TextView downloadView = holder.getDownloadView();
                    Context currentContext = this.context;
                    downloadView.setBackground(currentContext == null ? null : currentContext.getDrawable(R.drawable.hui_radio_shape_20));
                } else {
                    TextView downloadView = holder.getDownloadView();
                    Context currentContext = this.context;
                    downloadView.setBackground(currentContext == null ? null : currentContext.getDrawable(R.drawable.green_radio_shape));
                }
                // Set even when the download view is hidden; the click uses the position captured
                // at this bind and looks the bean up in the list at click time.
                holder.getDownloadView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so a listener set after binding still receives taps;
                        // with none set the tap is ignored.
                        DownloadListener listener = downloadListener;
                        if (listener != null) {
                            ArrayList<ClassCListBean> beans = getList();
                            if (beans == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            ClassCListBean bean = beans.get(position);
                            Intrinsics.checkExpressionValueIsNotNull(bean, "list!![position]");
                            listener.onDownload(bean, position);
                        }
                    }
                });
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            // Trial mode: the download view is always hidden, and full access hides both the lock
            // and the trial view.
            holder.getDownloadView().setVisibility(8);
            if (this.isAllAccess) {
                holder.getLockView().setVisibility(8);
                holder.getTryView().setVisibility(8);
            } else {
                ArrayList<ClassCListBean> items = this.list;
                if (items != null) {
                    // Free items show the trial view and no lock; non-free items show the lock and
                    // no trial view.
                    if (items.get(position).getFree()) {
                        holder.getLockView().setVisibility(8);
                        holder.getTryView().setVisibility(0);
                    } else {
                        holder.getLockView().setVisibility(0);
                        holder.getTryView().setVisibility(8);
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // The row tap is wired in both modes and uses the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener listener;
                String subjectType;
                ArrayList<ClassCListBean> beans;
                // Full access forwards the tap for any item; otherwise a non-free item returns
                // before the listener is even checked, so locked rows ignore taps.
                if (isAllAccess()) {
                    listener = itemListener;
                    if (listener == null) {
                        return;
                    }
                    ArrayList<ClassCListBean> current = getList();
                    if (current == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    subjectType = current.get(position).getSubjectType();
                    // A null subject type throws a NullPointerException here, before the listener
                    // is called.
                    if (subjectType == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    beans = getList();
                    if (beans == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    ArrayList<ClassCListBean> current = getList();
                    if (current == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (!current.get(position).getFree()) {
                        return;
                    }
                    listener = itemListener;
                    if (listener == null) {
                        return;
                    }
                    ArrayList<ClassCListBean> selected = getList();
                    if (selected == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    subjectType = selected.get(position).getSubjectType();
                    if (subjectType == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    beans = getList();
                    if (beans == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // The id comes from the bean and ltype from the adapter, so every row of one
                // adapter reports the same ltype.
                listener.onItemClick(subjectType, beans.get(position).getId(), getLtype());
            }
        });
        ArrayList<ClassCListBean> items = this.list;
        if (items == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        holder.getTitleView().setText(items.get(position).getName());
        holder.getNumView().setText("| " + items.get(position).getVnum() + "次学习");
        // The rank is one-based: position 0 shows 1, position 4 shows 5.
        holder.getRankView().setText(String.valueOf(position + 1));
        // areEqual compares null-safely, so a null subject type falls through to the last label.
        // VIDEO and PPT_PLUS_AUDIO get their own tags; any other value, null included, gets 音频.
        if (Intrinsics.areEqual(items.get(position).getSubjectType(), "VIDEO")) {
            holder.getTagView().setText("视频");
        } else {
            holder.getTagView().setText(Intrinsics.areEqual(items.get(position).getSubjectType(), "PPT_PLUS_AUDIO") ? "PPT" : "音频");
        }
    }

    public final void setDownloadListener(DownloadListener download) {
        Intrinsics.checkParameterIsNotNull(download, "download");
        this.downloadListener = download;
    }

    public final boolean isAllAccess() {
        return this.isAllAccess;
    }

    public final int getLtype() {
        return this.ltype;
    }

    public final void setItemListener(ItemClickListener itemLisenr) {
        Intrinsics.checkParameterIsNotNull(itemLisenr, "itemLisenr");
        this.itemListener = itemLisenr;
    }

    /**
     * Called here only for unlocked rows in download mode. PPT_PLUS_AUDIO hides the download view,
     * any other type including null shows it, and the lock is always hidden.
     */
    public final void updateTypeViews(String type, IconfonTextView lockView, TextView downloadView) {
        if (Intrinsics.areEqual((Object) type, (Object) "PPT_PLUS_AUDIO")) {
            downloadView.setVisibility(8);
        } else {
            downloadView.setVisibility(0);
        }
        lockView.setVisibility(8);
    }

    /**
     * Looks up its seven views once in the constructor; checkExpressionValueIsNotNull throws an
     * IllegalStateException if the inflated layout lacks any of the ids.
     */
    public final class ClassListViewHolder extends RecyclerView.ViewHolder {
        public TextView down;
        public TextView num;
        public TextView rank;
        /**
         * suo is the view getLockView returns, and text_shiting is the one getTryView returns.
         */
        public IconfonTextView suo;
        public TextView text_shiting;
        public TextView title;
        public TextView txt_tag;

        public ClassListViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View rankView = view.findViewById(R.id.txt_rank);
            Intrinsics.checkExpressionValueIsNotNull(rankView, "itemView.findViewById(R.id.txt_rank)");
            this.rank = (TextView) rankView;
            View titleView = view.findViewById(R.id.txt_title);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView.findViewById(R.id.txt_title)");
            this.title = (TextView) titleView;
            View numView = view.findViewById(R.id.txt_num);
            Intrinsics.checkExpressionValueIsNotNull(numView, "itemView.findViewById(R.id.txt_num)");
            this.num = (TextView) numView;
            View lockView = view.findViewById(R.id.txt_suo);
            Intrinsics.checkExpressionValueIsNotNull(lockView, "itemView.findViewById(R.id.txt_suo)");
            this.suo = (IconfonTextView) lockView;
            View tryView = view.findViewById(R.id.txt_shiting);
            Intrinsics.checkExpressionValueIsNotNull(tryView, "itemView.findViewById(R.id.txt_shiting)");
            this.text_shiting = (TextView) tryView;
            View tagView = view.findViewById(R.id.txt_tag);
            Intrinsics.checkExpressionValueIsNotNull(tagView, "itemView.findViewById(R.id.txt_tag)");
            this.txt_tag = (TextView) tagView;
            View downloadView = view.findViewById(R.id.txt_download);
            Intrinsics.checkExpressionValueIsNotNull(downloadView, "itemView.findViewById(R.id.txt_download)");
            this.down = (TextView) downloadView;
        }

        public final TextView getDownloadView() {
            return this.down;
        }

        public final TextView getNumView() {
            return this.num;
        }

        public final TextView getRankView() {
            return this.rank;
        }

        public final TextView getTryView() {
            return this.text_shiting;
        }

        public final IconfonTextView getLockView() {
            return this.suo;
        }

        public final TextView getTagView() {
            return this.txt_tag;
        }

        public final TextView getTitleView() {
            return this.title;
        }
    }
}
