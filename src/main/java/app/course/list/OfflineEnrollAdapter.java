/*
 * Shows the same fixed row layout once per entry in a list of strings. Only the list's size is
 * ever read, so the strings' contents never reach the screen, and the holder keeps no view
 * references because nothing is bound.
 */
package app.course.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import java.util.ArrayList;

public final class OfflineEnrollAdapter extends RecyclerView.Adapter<OfflineEnrollAdapter.EnrollViewHolder> {
    public Context context;
    public ArrayList<String> items;

    @Override
    public void onBindViewHolder(EnrollViewHolder holder, int position) {
        // The item layout is static; nothing is bound per position.
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, read on each call, so entries added by the
        // caller show up once the adapter is notified.
        return this.items.size();
    }

    @Override
    public EnrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_lessofline_enroll_listitem_layout, parent, false);
        return new EnrollViewHolder(view);
    }

    public OfflineEnrollAdapter(Context context, ArrayList<String> list) {
        super();
        this.context = context;
        this.items = list;
    }

    public final class EnrollViewHolder extends RecyclerView.ViewHolder {
        public EnrollViewHolder(View itemView) {
            super(itemView);
        }
    }
}
