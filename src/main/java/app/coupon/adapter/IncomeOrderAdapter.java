/*
 * Gives a RecyclerView one row per string in the list, each inflated from the income order item
 * layout. Binding only null-checks the holder and writes no text, so every row shows the layout's
 * own content. The holder resolves three text views when the row is created.
 */
package app.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 收益订单  列表适配器
 */
public final class IncomeOrderAdapter extends RecyclerView.Adapter<IncomeOrderAdapter.IncomeViewHolder> {

    /**
     * Used only to obtain a LayoutInflater for new rows.
     */
    public Context context;

    /**
     * Its size sets the row count; it is stored by reference from the constructor.
     */
    public ArrayList<String> items;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Inflates without attaching, so RecyclerView adds the row itself; a null result throws.
     */
    @Override
    public IncomeOrderAdapter.IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_income_orderlist_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new IncomeOrderAdapter.IncomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IncomeOrderAdapter.IncomeViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
    }

    /**
     * A null context or list throws at once.
     */
    public IncomeOrderAdapter(Context context, ArrayList<String> list) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");

        this.context = context;
        this.items = list;
    }


    public final class IncomeViewHolder extends RecyclerView.ViewHolder {
        /**
         * A lookup throws if the layout lacks txt_name, txt_time or txt_num, and a view that is
         * not a TextView fails the cast.
         */
        public IncomeViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View found = view.findViewById(R.id.txt_name);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_name)");
            TextView nameView = (TextView) found;
            found = view.findViewById(R.id.txt_time);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_time)");
            TextView timeView = (TextView) found;
            found = view.findViewById(R.id.txt_num);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_num)");
            TextView numView = (TextView) found;
        }
    }
}
