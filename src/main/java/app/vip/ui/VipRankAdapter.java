/*
 * Lists VIP plan options, each with a name, a price, a struck-through original price and a
 * description, and lets the user pick one. The adapter holds the caller's list and writes the
 * selection back into its beans, so getList returns the same objects with their checks flags
 * updated. A checkbox click clears every flag, marks the clicked plan, reports it to the optional
 * listener, and rebinds all rows so the checkbox and check icon follow the flags.
 */
package app.vip.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.vip.models.VipCheckBean;
import com.ixmetix.qker.views.IconfonTextView;

import app.course.pay.ImageUtils;

import java.util.ArrayList;

/**
 * VIP 等级/套餐适配器
 */
public final class VipRankAdapter extends RecyclerView.Adapter<VipRankAdapter.VipRankViewHolder> {

    public VipRankListener listener;
    public Context context;
    public ArrayList<VipCheckBean> list;


    public VipRankAdapter(Context con, ArrayList<VipCheckBean> list) {
        this.context = con;
        this.list = list;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(VipRankViewHolder holder, int position) {
        // The bean's checks flag, not the CheckBox's own state, decides both the box and the check
        // icon. A recycled holder is reset either way.
        if (list.get(position).isChecks()) {
            holder.getCheckBox().setChecked(true);
            holder.getImgCheck().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckBox().setChecked(false);
            holder.getImgCheck().setVisibility(View.GONE);
        }
        // The strike-through is applied on every bind, since any recycled holder may show this
        // view.
        ImageUtils.Helpers.applyStrikeThrough(holder.getOriginalPriceView());


        holder.getNameView().setText(list.get(position).getName());
        holder.getPriceView().setText(String.valueOf(list.get(position).getPrice()));
        holder.getOriginalPriceView().setText(String.valueOf(list.get(position).getOriginalPrice()));
        holder.getDescView().setText(list.get(position).getProfile());

        // The position is captured at bind time. notifyDataSetChanged rebinds every row, so each
        // click listener is replaced with one holding a current position. Clicking a plan that is
        // already checked keeps it checked and still reports it.
        holder.getCheckBox().setOnClickListener(v -> {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                list.get(i).setChecks(false);
            }
            list.get(position).setChecks(true);
            if (listener != null) {
                listener.onItemClick(list.get(position));
            }
            // The full rebind also undoes the CheckBox's own toggle. For example, unchecking the
            // selected box turns it back on from the flag.
            notifyDataSetChanged();
        });
    }

    @Override
    public VipRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.qk_vip_rank_item_layout, parent, false);
        VipRankViewHolder viewHolder = new VipRankViewHolder(inflate);
        return viewHolder;
    }

    public final void setListener(VipRankListener l) {
        listener = l;
    }

    public final ArrayList<VipCheckBean> getList() {
        return list;
    }

    /**
     * Looks up all six views once per inflated row, so binding needs no findViewById calls.
     */
    public final class VipRankViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView priceView;
        public IconfonTextView imgCheck;
        public TextView nameView;
        public TextView originalPriceView;
        public TextView descView;

        public VipRankViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            imgCheck = itemView.findViewById(R.id.img_check);
            nameView = itemView.findViewById(R.id.txt_name);
            priceView = itemView.findViewById(R.id.txt_money);
            originalPriceView = itemView.findViewById(R.id.txt_originalPrice);
            descView = itemView.findViewById(R.id.txt_vip_des);
        }

        public final CheckBox getCheckBox() {
            return checkBox;
        }

        public final IconfonTextView getImgCheck() {
            return imgCheck;
        }

        public final TextView getPriceView() {
            return priceView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getOriginalPriceView() {
            return originalPriceView;
        }

        public final TextView getDescView() {
            return descView;
        }
    }

    public interface VipRankListener {
        void onItemClick(VipCheckBean bean);
    }

}
