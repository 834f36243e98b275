/*
 * Shows available coupons in a RecyclerView, one row per list item, each inflated from the coupon
 * item layout and filled in by onBindViewHolder. The mode given to the constructor sets the row
 * style. Mode 1 draws the row at half opacity with no tap handling. Any other mode draws it
 * opaque, hides the used overlay and, on tap, passes the item's first use condition to the
 * listener set through setListener. Every item needs a non-null, non-empty condition list, because
 * binding and tapping both read its first entry, whose ticket type decides how the amount and
 * condition text are written.
 */
package app.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.pay.DateFormatter;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.YHJbean;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AvailableCouponAdapter extends RecyclerView.Adapter<AvailableCouponAdapter.CouponViewHolder> {

    /**
     * Receives the first use condition of a tapped row. It stays null until setListener is called,
     * and a tap before then does nothing.
     */
    public OnCouponClickListener listener;

    /**
     * 1 selects the dimmed style with no tap handling; every other value selects the active style.
     */
    public int mode;

    public Context context;

    /**
     * Stored by reference from the constructor, so later changes by the caller appear once the
     * adapter is notified.
     */
    public ArrayList<YHJbean.Available> items;

    /**
     * Replaces any earlier listener; a null argument throws before the field changes.
     */
    public final void setListener(OnCouponClickListener l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        this.listener = l;
    }

    public final ArrayList<YHJbean.Available> getItems() {
        return this.items;
    }

    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * A null context or list throws at once; mode is stored as given, with no range check.
     */
    public AvailableCouponAdapter(int mode, Context context, ArrayList<YHJbean.Available> list) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.mode = mode;
        this.context = context;
        this.items = list;
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView attaches the row itself while the parent
     * still supplies layout parameters; a null inflation result throws.
     */
    @Override
    public AvailableCouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_coupon_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final CouponViewHolder vh = holder;
        // Only the active branch hides the used overlay and installs the click handler; mode 1
        // does neither.
        if (mode == 1) {
            vh.getBackgroundLayout().setAlpha(0.5f);
        } else {
            vh.getBackgroundLayout().setAlpha(1.0f);
            vh.getUsedLayout().setVisibility(View.GONE);

            //使用优惠劵
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    OnCouponClickListener clickListener = null;
                    // With no listener set, the tap does nothing.
                    if ((clickListener = listener) != null) {

                        YHJbean.TicketUseCandidtions candidate = null;
                        // The holder's current position is read at click time, so a list change
                        // without a rebind still reads the row that was tapped.
                        ArrayList<YHJbean.TicketUseCandidtions> ticketUseCandidtions = getItems().get(vh.getAdapterPosition()).getTicketUseCandidtions();
                        // A null condition list throws a NullPointerException on tap.
                        if (ticketUseCandidtions == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else {
                            // Only the first condition is delivered, even when the list holds more
                            // than one.
                            Object firstCandidate = ticketUseCandidtions.get(0);
                            Intrinsics.checkExpressionValueIsNotNull(firstCandidate, "list[position].ticketUseCandidtions!![0]");


                            candidate = (YHJbean.TicketUseCandidtions) firstCandidate;
                            clickListener.onCouponClick(candidate);
                        }
                    }
                }
            });
        }

        // Name, unit and validity are written in both modes. The unit starts as 元 (yuan) and is
        // replaced by 折 only for ticket type 1.
        holder.getNameView().setText(this.items.get(position).getName());
        holder.getUnitView().setText("元");
        // Reads 有效期：start至end, meaning valid from start to end, with both dates formatted by
        // DateFormatter.
        holder.getTimeView().setText("有效期：" + DateFormatter.instance.formatIsoDate(this.items.get(position).getStartTime()) + "至" + DateFormatter.instance.formatIsoDate(this.items.get(position).getEndTime()));

        ArrayList<YHJbean.TicketUseCandidtions> ticketUseCandidtions = this.items.get(position).getTicketUseCandidtions();
        // A null list throws a NullPointerException during binding; an empty list fails at get(0)
        // in the switch below.
        if (ticketUseCandidtions == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TextView textView;
        String text;
        // Type 0 is a reduction after a minimum spend, 1 a discount rate and 2 a flat reduction.
        // Any other type leaves the money and condition views as they already were.
        switch (ticketUseCandidtions.get(0).getTicketType()) {
            case 0:
                textView = holder.getMoneyView();
                ArrayList<YHJbean.TicketUseCandidtions> couponList = this.items.get(position).getTicketUseCandidtions();
                if (couponList == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    // The amount is written with String.valueOf on reduce as returned, while the
                    // condition line below strips trailing zeros, so the two can be formatted
                    // differently.
                    textView.setText(String.valueOf(couponList.get(0).getReduce()));
                    textView = holder.getConditionView();
                    // Trailing zeros are dropped, so minimum 100.5 and reduce 20 shows as spend
                    // 100.5 get 20 off.
                    text = "满" + BigDecimal.valueOf(this.items.get(position).getTicketUseCandidtions().get(0).getMinimum()).stripTrailingZeros().toPlainString() + "减" + BigDecimal.valueOf(this.items.get(position).getTicketUseCandidtions().get(0).getReduce()).stripTrailingZeros().toPlainString();
                    textView.setText(text);
                }
                break;
            case 1:
                holder.getUnitView().setText("折");
                textView = holder.getMoneyView();

                ArrayList<YHJbean.TicketUseCandidtions> candidates = this.items.get(position).getTicketUseCandidtions();
                if (candidates == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                BigDecimal discount = candidates.get(0).getDiscount();
                // A null discount throws a NullPointerException.
                if (discount == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Divides by ten for display, so a discount of 85 shows 8.5 with the unit 折.
                // Because a double is printed, 80 shows 8.0.
                text = String.valueOf(discount.doubleValue() / 10);
                textView.setText(text);
                textView = holder.getConditionView();
                text = "折扣";
                textView.setText(text);
                break;
            case 2:
                // Type 2 shows the reduce amount labelled 直减, a direct reduction with no minimum
                // spend in the text.
                textView = holder.getMoneyView();
                ArrayList<YHJbean.TicketUseCandidtions> couponList2 = this.items.get(position).getTicketUseCandidtions();
                if (couponList2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(String.valueOf(couponList2.get(0).getReduce()));
                textView = holder.getConditionView();
                text = "直减";
                textView.setText(text);
        }

    }



    /**
     * Called for taps in the active mode with the tapped item's first use condition. The argument
     * is never null, because the lookup throws first.
     */
    public interface OnCouponClickListener {
        void onCouponClick(YHJbean.TicketUseCandidtions items);
    }

    /**
     * Holds one row's views, looked up once when the row is created, so binding only sets values.
     */
    public final class CouponViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout backgroundLayout;
        public RelativeLayout usedLayout;
        public TextView nameView;
        public TextView timeView;
        public TextView moneyView;
        public TextView conditionView;
        public TextView unitView;

        public final LinearLayout getBackgroundLayout() {
            return this.backgroundLayout;
        }

        public final RelativeLayout getUsedLayout() {
            return this.usedLayout;
        }

        public final TextView getMoneyView() {
            return this.moneyView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public final TextView getConditionView() {
            return this.conditionView;
        }

        public final TextView getUnitView() {
            return this.unitView;
        }

        /**
         * Each lookup throws if the layout lacks the id, and each cast fails if the view has a
         * different widget type, so the layout must provide every id here with a matching type.
         */
        public CouponViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View found = view.findViewById(R.id.lout_background);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.lout_background)");
            this.backgroundLayout = (LinearLayout) found;
            found = view.findViewById(R.id.rout_isuse);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.rout_isuse)");
            this.usedLayout = (RelativeLayout) found;
            found = view.findViewById(R.id.txt_left_tag);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_left_tag)");
            TextView leftTagView = (TextView) found;
            found = view.findViewById(R.id.txt_name);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_name)");
            this.nameView = (TextView) found;
            found = view.findViewById(R.id.txt_time);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_time)");
            this.timeView = (TextView) found;
            found = view.findViewById(R.id.txt_money);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_money)");
            this.moneyView = (TextView) found;
            found = view.findViewById(R.id.txt_tj);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_tj)");
            this.conditionView = (TextView) found;
            found = view.findViewById(R.id.txt_yuan);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_yuan)");
            this.unitView = (TextView) found;
        }
    }
}
