/*
 * Repeats one static function item layout once per string in the given list. Only the list's size
 * matters, because onBindViewHolder fills nothing and the holder stores no child views.
 */
package app.course.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import java.util.ArrayList;

public final class OfflineFunctionAdapter extends RecyclerView.Adapter<OfflineFunctionAdapter.FunctionViewHolder> {
    public ArrayList<String> items;
    public Context context;

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        // The item layout is static; nothing is bound per position.
    }

    @Override
    public int getItemCount() {
        // The item count follows the list's size at the time of the call; the list is the caller's
        // own instance, kept by reference.
        return this.items.size();
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_lessofline_function_item_layout, parent, false);
        return new FunctionViewHolder(view);
    }

    /**
     * The context is kept only for the layout inflater in onCreateViewHolder; the list gives the
     * item count.
     */
    public OfflineFunctionAdapter(Context context, ArrayList<String> list) {
        super();
        this.context = context;
        this.items = list;
    }

    public final class FunctionViewHolder extends RecyclerView.ViewHolder {
        public FunctionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
