/*
 * Caches child view lookups for a RecyclerView item by id, and offers setters that go through that
 * cache. Each setter returns this, so calls such as setText(a, s).setVisible(b, false) chain on
 * one holder.
 */
package ui.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    // 存放ViewHolder中所有的View
    public SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setText(int viewId, String s){
        TextView textView = findView(viewId);
        textView.setText(s);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int id,int res){
        View view = findView(id);
        view.setBackgroundResource(res);
        return this;
    }

    /** 可见控制 */
    public BaseViewHolder setVisible(int id, boolean v){
        View view = findView(id);
        // false uses GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(v ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The first lookup for an id calls findViewById and stores the result. A stored null is looked
     * up again next time, because get returns null either way. The cast is unchecked, so asking
     * for the wrong view type fails with a ClassCastException where the caller uses the result.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }
}
