/*
 * Lists gift entries in a RecyclerView, one row per GiveCc, using the same gift bill item layout
 * as GiftCouponAdapter. Mode 0 rows show the entry's avatar and when it was received; other modes
 * show the icon and a pending label. Every row then shows the coupon count and the formatted
 * giving time. Both branches set the visibility of the avatar and the icon, so a recycled row
 * never keeps the other mode's state.
 */
package app.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.pay.DateFormatter;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.models.GiveCourseCouponBean;
import com.ixmetix.qker.views.IconfonTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GivenCouponAdapter extends RecyclerView.Adapter<GivenCouponAdapter.GivenViewHolder> {

    /**
     * Stored by reference from the constructor; each bind reads the entry at the bound position.
     */
    public ArrayList<GiveCourseCouponBean.GiveCc> gifts;
    public Context context;
    /**
     * 0 selects the received style with an avatar; any other value selects the pending style with
     * an icon.
     */
    public int mode;

    /**
     * Inflates the shared gift bill layout without attaching it; a null result throws.
     */
    @Override
    public GivenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_give_bill_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new GivenViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(GivenViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A non-zero mode hides the avatar, shows the icon and labels the row 待领取 (awaiting
        // pickup).
        if (this.mode != 0) {
            holder.getHeadImage().setVisibility(View.GONE);
            holder.getIconView().setVisibility(View.VISIBLE);
            holder.getContentView().setText("待领取");
        } else {
            holder.getHeadImage().setVisibility(View.VISIBLE);
            holder.getIconView().setVisibility(View.GONE);
            // Glide loads the entry's avatar, with the default head image set as the placeholder.
            RequestBuilder<Drawable> request = Glide.with(this.context).load(this.gifts.get(position).getAvatar());
            request.apply(new RequestOptions().placeholder(R.mipmap.icon_default_headimg));
            request.into(holder.getHeadImage());
            // The receive time is appended as supplied, after 领取于 (received at), without
            // formatting.
            holder.getContentView().setText("领取于" + this.gifts.get(position).getReceiveTime());
        }

        // The count is followed by 张, so 3 shows as "3 张". This view's visibility is not changed
        // here, so it stays as inflated.
        holder.getGiveNumView().setText(this.gifts.get(position).getCount() + " 张");
        // The giving time goes through DateFormatter.formatIsoDateTime, unlike the receive time
        // above.
        holder.getTimeView().setText("给予时间: " + DateFormatter.instance.formatIsoDateTime(this.gifts.get(position).getGivingTime()));
    }

    /**
     * The row count is the list size, so an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return this.gifts.size();
    }

    /**
     * A null context or list throws at once; mode is stored with no range check.
     */
    public GivenCouponAdapter(int mode, Context context, ArrayList<GiveCourseCouponBean.GiveCc> list) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.mode = mode;
        this.context = context;
        this.gifts = list;
    }

    public final class GivenViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImage;
        public IconfonTextView iconView;
        public TextView contentView;
        public TextView timeView;
        public TextView giveNumView;

        public final ImageView getHeadImage() {
            return this.headImage;
        }

        public final IconfonTextView getIconView() {
            return this.iconView;
        }

        public final TextView getContentView() {
            return this.contentView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public final TextView getGiveNumView() {
            return this.giveNumView;
        }

        /**
         * A lookup throws if the layout lacks an id, and a cast fails if a view has a different
         * widget type.
         */
        public GivenViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View found = view.findViewById(R.id.img_head);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.img_head)");
            this.headImage = (ImageView) found;
            found = view.findViewById(R.id.imageview);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.imageview)");
            this.iconView = (IconfonTextView) found;
            found = view.findViewById(R.id.txt_content);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_content)");
            this.contentView = (TextView) found;
            found = view.findViewById(R.id.txt_time);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_time)");
            this.timeView = (TextView) found;
            found = view.findViewById(R.id.txt_give_num);
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.txt_give_num)");
            this.giveNumView = (TextView) found;
        }
    }
}
