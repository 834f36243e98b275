// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a RecyclerView adapter of groups, each a header, its children and a footer.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener onHeaderClickListener;
    private OnChildClickListener onChildClickListener;
    // The position whose view type was asked last: onCreateViewHolder creates the row for it.
    private int tempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        tempPosition = position;
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            return getHeaderViewType(groupPosition);
        } else if (type == TYPE_FOOTER) {
            return getFooterViewType(groupPosition);
        }
        return getChildViewType(groupPosition, getChildPositionForPosition(groupPosition, position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int type = judgeType(tempPosition);
        int layoutId;
        if (type == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (type == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int type = judgeType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (onHeaderClickListener != null && at != RecyclerView.NO_POSITION) {
                    onHeaderClickListener.onHeaderClick(this, holder, getGroupPositionForPosition(at));
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            // Footer rows get no click listener, because this stub has no footer click listener;
            // the library offers setOnFooterClickListener.
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (onChildClickListener != null && at != RecyclerView.NO_POSITION) {
                    int group = getGroupPositionForPosition(at);
                    onChildClickListener.onChildClick(this, holder, group, getChildPositionForPosition(group, at));
                }
            });
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    /** Rows of the group: its header, children and footer. */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the row at that adapter position. */
    public int judgeType(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int end = start + countGroupItem(i);
            if (position < end) {
                if (hasHeader(i) && position == start) {
                    return TYPE_HEADER;
                }
                if (hasFooter(i) && position == end - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    /** The group the row at that adapter position is in, or -1. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            start += countGroupItem(i);
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    /** The child index in the group of the row at that adapter position, or -1 for a header or footer. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(i);
        }
        int child = position - start - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /** Refreshes every row, counting the groups again. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The group's children were taken away (e.g. the group was collapsed): its rows are laid out again. */
    public void notifyChildrenRemoved(int groupPosition) {
        // Redraws every row and ignores groupPosition, unlike the library, which reports only that
        // group's child range as removed (notifyItemRangeRemoved), so RecyclerView animates it.
        notifyDataSetChanged();
    }

    /** The group's children were put back (e.g. the group was expanded): its rows are laid out again. */
    public void notifyChildrenInserted(int groupPosition) {
        // Redraws every row and ignores groupPosition, unlike the library, which reports only that
        // group's child range as inserted (notifyItemRangeInserted).
        notifyDataSetChanged();
    }

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
