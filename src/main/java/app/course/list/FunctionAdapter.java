/*
 * Shows a list of FunctionBean entries as rows with an icon and a name, and passes row taps to one
 * optional listener. The adapter keeps the list it was given and reads it by position on each
 * bind.
 */
package app.course.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.FunctionBean;

import java.util.ArrayList;

public final class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public Context context;
    public ArrayList<FunctionBean> functions;

    public OnItemClickListener listener;

    public FunctionAdapter( Context context, ArrayList<FunctionBean> functions) {
        super();
        this.context = context;
        this.functions = functions;
    }

    @Override
    public FunctionAdapter.FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the RecyclerView and leaves attaching the row to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.qk_mp_moudle_list_item, parent, false);
        return new FunctionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        // Each bind sets a new click listener, which replaces the one left from the row's previous
        // item. The field listener is read at tap time, so a listener set after binding still gets
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it1) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.getLogoView().setImageResource(functions.get(position).getImg());
        holder.getNameView().setText(functions.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return functions != null ? functions.size() : 0;
    }

    public final void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public final class FunctionViewHolder extends  RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView;

        public final ImageView getLogoView() {
            return logoView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public FunctionViewHolder(View itemView) {
            super(itemView);
            // Both views are found once here and reused for every item bound to this holder.
            this.logoView = itemView.findViewById(R.id.img_logo);
            this.nameView = itemView.findViewById(R.id.txt_name);
        }
    }
}
