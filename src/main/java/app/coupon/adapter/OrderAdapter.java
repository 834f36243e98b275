/*
 * Lists orders in a RecyclerView. Each row shows an order's picture, type name, status name, item
 * name, formatted pay time and actual payment, read from the list given to the constructor.
 * onCreateViewHolder inflates a row, OrderViewHolder keeps its views, and onBindViewHolder fills
 * them by position. A row's look button opens MyOrderDetailActivity and passes the whole order as
 * a Serializable inside a Bundle. The adapter reads the caller's list directly, so the row count
 * and bound data follow that list once the adapter is notified.
 */
package app.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.activitys.MyOrderDetailActivity;
import com.ixmetix.qker.moudle.my.models.OrderBean;
import com.google.android.material.button.MaterialButton;

import app.course.pay.DateFormatter;
import app.core.image.RoundedCornersTransform;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
	public Context context;
	/**
	 * The caller's list reference; getItemCount and onBindViewHolder index into it directly.
	 */
	public ArrayList<OrderBean.Order> orders;

	/**
	 * Both arguments are checked up front, so a null context or list fails at construction.
	 */
	public OrderAdapter(Context context, ArrayList<OrderBean.Order> list) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.context = context;
        this.orders = list;
    }

	public final Context getContext() {
		return context;
	}

	public final ArrayList<OrderBean.Order> getOrders() {
		return orders;
	}

	@Override
	public int getItemCount() {
        return this.orders.size();
    }

	@Override
	public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false so that the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_order_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new OrderViewHolder(view);
    }

	@Override
	public void onBindViewHolder(OrderViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The order's picture URL is the Glide source for this row's image.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.orders.get(position).getPicUrl());
        // Only a rounded-corners transform and a placeholder are set here, with no separate error
        // image.
        request.apply(new RequestOptions().transform(new RoundedCornersTransform(this.context, 5)).placeholder(R.mipmap.icon_hotimg_default));
        // into cancels any earlier request on the same recycled image view, so a reused row does
        // not get the previous order's picture later.
        request.into(holder.getImageView());
        holder.getTypeView().setText(orders.get(position).getItemTypeName());
        holder.getPayStatusView().setText(orders.get(position).getStatusName());
        holder.getContentView().setText(orders.get(position).getItemName());
        holder.getTimeView().setText(
                DateFormatter.instance.formatIsoDateTime(orders.get(position).getPayTime()));
        // String.valueOf prints the payment as its type renders it, with no currency sign or
        // rounding applied.
        holder.getMoneyView().setText(String.valueOf(orders.get(position).getActualPayment()));
        // Only the look button opens the details; this adapter sets no click handling for the rest
        // of the row.
        holder.getLookButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(OrderAdapter.this.getContext(), MyOrderDetailActivity.class);
                // The order goes into a Bundle under "order", and that Bundle goes into the intent
                // under "bd_order", so the detail screen must read both keys in that nesting.
                Bundle bundle = new Bundle();
                // The holder's current position is read when the click happens, so a list change
                // without a rebind still opens the order of the tapped row.
                bundle.putSerializable("order", OrderAdapter.this.getOrders().get(holder.getAdapterPosition()));
                intent.putExtra("bd_order", bundle);
                // The adapter's stored context starts the activity, so it should be an Activity
                // context.
                OrderAdapter.this.getContext().startActivity(intent);
            }
        });
    }

	/**
	 * Keeps the seven row views, found once per inflated row, so binding does not search the view
	 * tree again.
	 */
	public final class OrderViewHolder extends RecyclerView.ViewHolder{
		public TextView typeView;
		public TextView payStatusView;
		public TextView contentView;
		public TextView timeView;
		public TextView moneyView;
		public ImageView imageView;
		public MaterialButton lookButton;

		/**
		 * Each lookup is checked for null and then cast, so a missing id or a wrong view type
		 * makes construction throw.
		 */
		public OrderViewHolder(View itemView) {
			super(itemView);
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
			View type = itemView.findViewById(R.id.txt_type);
			Intrinsics.checkExpressionValueIsNotNull(type, "itemView.findViewById(R.id.txt_type)");
			this.typeView = (TextView) type;
			View payStatus = itemView.findViewById(R.id.txt_isPay);
			Intrinsics.checkExpressionValueIsNotNull(payStatus, "itemView.findViewById(R.id.txt_isPay)");
			this.payStatusView = (TextView) payStatus;
			View content = itemView.findViewById(R.id.txt_content);
			Intrinsics.checkExpressionValueIsNotNull(content, "itemView.findViewById(R.id.txt_content)");
			this.contentView = (TextView) content;
			View time = itemView.findViewById(R.id.txt_time);
			Intrinsics.checkExpressionValueIsNotNull(time, "itemView.findViewById(R.id.txt_time)");
			this.timeView = (TextView) time;
			View money = itemView.findViewById(R.id.txt_money);
			Intrinsics.checkExpressionValueIsNotNull(money, "itemView.findViewById(R.id.txt_money)");
			this.moneyView = (TextView) money;
			View image = itemView.findViewById(R.id.img_cont);
			Intrinsics.checkExpressionValueIsNotNull(image, "itemView.findViewById(R.id.img_cont)");
			this.imageView = (ImageView) image;
			View look = itemView.findViewById(R.id.btn_look);
			Intrinsics.checkExpressionValueIsNotNull(look, "itemView.findViewById(R.id.btn_look)");
			// btn_look is cast to MaterialButton, so the layout must declare that type for this
			// id.
			this.lookButton = (MaterialButton) look;
		}


		public final MaterialButton getLookButton() {
			return this.lookButton;
		}

		public final ImageView getImageView() {
			return this.imageView;
		}

		public final TextView getContentView() {
			return this.contentView;
		}

		public final TextView getPayStatusView() {
			return this.payStatusView;
		}

		public final TextView getMoneyView() {
			return this.moneyView;
		}

		public final TextView getTimeView() {
			return this.timeView;
		}

		public final TextView getTypeView() {
			return this.typeView;
		}
	}
}
