/*
 * Shows coupon-usage records in a RecyclerView, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates a row, and CouponViewHolder finds its avatar, title,
 * count and time views once. onBindViewHolder then fills those views from the entry at the given
 * position: it loads the teacher avatar with Glide and formats the consume time. Tapping a row
 * starts ClassDetailActivity with that entry's object id. The adapter keeps the caller's list
 * itself rather than a copy, so changes to it appear only after the adapter is notified.
 */
package app.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.my.models.CourseCouponUsedBean;

import app.course.pay.DateFormatter;
import app.core.image.RoundedCornersTransform;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    public Context context;
    /**
     * The caller's own list object; getItemCount and every bind read it directly, so its size sets
     * the row count.
     */
    public ArrayList<CourseCouponUsedBean.CourseCouponUsed> coupons;

    /**
     * Both arguments are checked up front, so a null fails here instead of later during binding.
     */
    public CouponAdapter(Context context, ArrayList<CourseCouponUsedBean.CourseCouponUsed> list) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.context = context;
        this.coupons = list;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ArrayList<CourseCouponUsedBean.CourseCouponUsed> getCoupons() {
        return this.coupons;
    }

    @Override
    public int getItemCount() {
        return this.coupons.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView.
        final View view = LayoutInflater.from(this.context).inflate(R.layout.qk_unlock_class_list_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…s_list_item,parent,false)");
        return new CouponViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The avatar URL of the entry at this position is the image source for this row.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.coupons.get(position).getTeacherAvatar());
        // The options add a rounded-corners transform and use the default class background as both
        // placeholder and error image.
        request.apply(new RequestOptions().transform(new RoundedCornersTransform(this.context, 5)).placeholder(R.mipmap.icon_class_background_default)
                .error(R.mipmap.icon_class_background_default));
        // Glide tracks the target view, so when a recycled holder is bound again, into replaces
        // that view's earlier request.
        request.into(holder.getAvatarView());
        holder.getTitleView().setText(this.coupons.get(position).getObjectName());
        // The entry's quantity goes into the middle of the 消耗…张券 text, giving for example 消耗3张券
        // for a quantity of 3; the SetTextI18n suppression covers this concatenated literal.
        holder.getUseNumView().setText("消耗" + this.coupons.get(position).getQuantity() + "张券");
        // The entry's consume time goes through the shared DateFormatter's formatIsoDateTime
        // before it is shown.
        holder.getTimeView().setText(DateFormatter.instance.formatIsoDateTime(this.coupons.get(position).getConsumeTime()));
        // The handler uses the position captured at bind time, so when entries move, the list must
        // be rebound for a tap to open the right class.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(CouponAdapter.this.getContext(), ClassDetailActivity.class);
                // The tapped entry's object id goes in the "lid" extra of the ClassDetailActivity
                // intent.
                intent.putExtra("lid", CouponAdapter.this.getCoupons().get(position).getObjectId());
                // The adapter's stored context starts the activity, so the constructor should be
                // given an Activity context.
                CouponAdapter.this.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Keeps the row's four views, found once per inflated row, so binding does not search the view
     * tree again.
     */
    public final class CouponViewHolder extends RecyclerView.ViewHolder{
        public ImageView avatarView;
        public TextView timeView;
        public TextView titleView;
        public TextView useNumView;

        /**
         * Each lookup is checked for null and then cast, so the row layout must have these ids
         * with these view types, or construction throws.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View avatar = itemView.findViewById(R.id.img_head);
            Intrinsics.checkExpressionValueIsNotNull(avatar, "itemView.findViewById(R.id.img_head)");
            this.avatarView = (ImageView) avatar;
            View title = itemView.findViewById(R.id.txt_title_);
            Intrinsics.checkExpressionValueIsNotNull(title, "itemView.findViewById(R.id.txt_title_)");
            this.titleView = (TextView) title;
            View status = itemView.findViewById(R.id.txt_dh_status);
            Intrinsics.checkExpressionValueIsNotNull(status, "itemView.findViewById(R.id.txt_dh_status)");
            // Looked up but not kept; the status view is never updated
            TextView dhStatusView = (TextView) status;
            View useNum = itemView.findViewById(R.id.txt_use_num);
            Intrinsics.checkExpressionValueIsNotNull(useNum, "itemView.findViewById(R.id.txt_use_num)");
            this.useNumView = (TextView) useNum;
            View time = itemView.findViewById(R.id.txt_time);
            Intrinsics.checkExpressionValueIsNotNull(time, "itemView.findViewById(R.id.txt_time)");
            this.timeView = (TextView) time;
        }

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getUseNumView() {
            return this.useNumView;
        }
    }

}
