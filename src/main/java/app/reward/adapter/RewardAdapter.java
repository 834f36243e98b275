/*
 * Backs a RecyclerView with one row per string in the list given to the constructor, inflating
 * reward_list_item_layout for each row. RewardViewHolder checks that the row has name, time and
 * number text views. onBindViewHolder only checks that the holder is not null, so each row shows
 * what the layout itself defines. The item count follows the size of the list passed in.
 */
package app.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {
    public Context context;
    /**
     * The caller's list reference; only its size is used here, through getItemCount.
     */
    public ArrayList<String> items;

    public final class RewardViewHolder extends RecyclerView.ViewHolder {

        /**
         * txt_name, txt_time and txt_num must each exist and be a TextView, or construction
         * throws.
         */
        public RewardViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The views are looked up but not kept; rows are never bound
            View findViewById = itemView.findViewById(R.id.txt_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txt_name)");
            TextView nameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.txt_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.txt_time)");
            TextView timeView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.txt_num);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.txt_num)");
            TextView numView = (TextView) findViewById3;
        }
    }

    /**
     * Both arguments are checked up front, so a null context or list fails at construction.
     */
    public RewardAdapter(Context context, ArrayList<String> list) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The parent supplies layout params while attachToRoot false leaves attaching the row to
        // the RecyclerView.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.reward_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new RewardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        // Nothing from items is written into the row, so every row looks the same as the inflated
        // layout.
        Intrinsics.checkParameterIsNotNull(holder, "holder");
    }
}
