/*
 * Lists vouchers in a RecyclerView, one row per ClassCardBean, using the course coupon item
 * layout. Mode 1 marks every row as expired: half opacity and the label 已过期 (expired). Other modes
 * show rows opaque with 待使用 (to be used). Each row also shows the voucher name and its formatted
 * expiry time. Both branches reset alpha and label, so a recycled row never keeps the previous
 * style.
 */
package app.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.pay.DateFormatter;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.models.ClassCardBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {

    /**
     * 1 selects the expired style; any other value selects the to-be-used style.
     */
    public int mode;

    public Context context;

    /**
     * Stored by reference from the constructor; each bind reads the entry at the bound position.
     */
    public ArrayList<ClassCardBean> vouchers;

    /**
     * Inflates without attaching, so RecyclerView adds the row itself; a null inflation result
     * throws.
     */
    @Override
    public VoucherAdapter.VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_course_coupon_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new VoucherAdapter.VoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoucherAdapter.VoucherViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // In both branches the money view holds a status label, not an amount.
        if (this.mode == 1) {
            holder.getBackgroundLayout().setAlpha(0.5F);
            holder.getMoneyView().setText("已过期");
        } else {
            holder.getBackgroundLayout().setAlpha(1.0F);
            holder.getMoneyView().setText("待使用");
        }

        // The voucher name goes into the story view.
        holder.getStoryView().setText(this.vouchers.get(position).getVoucherName());
        // The expiry line reads 过期时间： (expiry time) followed by the output of
        // DateFormatter.formatIsoDateTime.
        holder.getTimeView().setText("过期时间：" + DateFormatter.instance.formatIsoDateTime(this.vouchers.get(position).getExpireTime()));
    }

    /**
     * The row count is the list size, so an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return this.vouchers.size();
    }

    /**
     * A null context or list throws at once; mode is stored with no range check.
     */
    public VoucherAdapter(int mode, Context context, ArrayList<ClassCardBean> list) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.mode = mode;
        this.context = context;
        this.vouchers = list;
    }

    public final class VoucherViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout backgroundLayout;
        public TextView storyView;
        public TextView timeView;
        public TextView moneyView;

        public final LinearLayout getBackgroundLayout() {
            return this.backgroundLayout;
        }

        public final TextView getMoneyView() {
            return this.moneyView;
        }

        public final TextView getStoryView() {
            return this.storyView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        /**
         * A lookup throws if the layout lacks an id, and a cast fails if a view has a different
         * widget type.
         */
        public VoucherViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View found = view.findViewById(R.id.lout_background);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.lout_background)");
            this.backgroundLayout = (LinearLayout) found;
            found = view.findViewById(R.id.txt_name);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_name)");
            TextView nameView = (TextView) found;
            found = view.findViewById(R.id.txt_story);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_story)");
            this.storyView = (TextView) found;
            found = view.findViewById(R.id.txt_time);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_time)");
            this.timeView = (TextView) found;
            found = view.findViewById(R.id.txt_money);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_money)");
            this.moneyView = (TextView) found;
        }
    }
}
