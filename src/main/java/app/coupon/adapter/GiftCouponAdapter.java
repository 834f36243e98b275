/*
 * Lists received coupon gifts in a RecyclerView, one row per CourseCouponBean, using the gift bill
 * item layout that GivenCouponAdapter also inflates. Only mode 0 fills a row: it shows the giver's
 * avatar, the receive time and a line naming the giver with the coupon count in red. Rows in any
 * other mode keep what inflation or an earlier bind left in them. The constructor stores mode,
 * context and list, and each bind reads the list at the bound position.
 */
package app.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.models.CourseCouponBean;
import com.ixmetix.qker.views.IconfonTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GiftCouponAdapter extends RecyclerView.Adapter<GiftCouponAdapter.GiftViewHolder> {

    public int mode;

    public Context context;

    public ArrayList<CourseCouponBean> coupons;

    /**
     * The row count is the coupon list size, so an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return this.coupons.size();
    }

    /**
     * Inflates without attaching, so RecyclerView adds the row itself; a null result throws.
     */
    @Override
    public GiftCouponAdapter.GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_give_bill_list_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_layout,parent,false)");
        return new GiftCouponAdapter.GiftViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(GiftCouponAdapter.GiftViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Mode 0 hides the give-count text and the icon and shows the avatar image.
        if (this.mode == 0) {
            holder.getGiveNumView().setVisibility(View.GONE);
            holder.getHeadImage().setVisibility(View.VISIBLE);
            holder.getIconView().setVisibility(View.GONE);


            // Glide loads the bean's head image into the avatar view, with the default head image
            // set as the placeholder.
            RequestBuilder<Drawable> request = Glide.with(this.context).load(this.coupons.get(position).getHeadImg());
            request.apply(new RequestOptions().placeholder(R.mipmap.icon_default_headimg));
            request.into(holder.getHeadImage());
            // The receive time is shown as the bean supplies it, after 领取时间 (receive time), with
            // no date formatting.
            holder.getTimeView().setText("领取时间: " + this.coupons.get(position).getReceiveTime());
            // the giver's name is escaped so it is shown as text, not parsed as markup
            String givingName = TextUtils.htmlEncode(String.valueOf(this.coupons.get(position).getGivingName()));
            Spanned content;
            int flags;
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N). Older
            // devices use the one-argument form on the same markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flags = Html.FROM_HTML_MODE_LEGACY;
                // Reads name赠给你 count 张券, meaning the giver gave you count coupons, with only the
                // count inside the red (#ff4141) font span. Escaping and then parsing returns
                // plain text: a name A&B becomes A&amp;B and renders as A&B.
                content = Html.fromHtml(givingName + "赠给你 <font color='#ff4141'>" + this.coupons.get(position).getOnceReceiveCount() + "</font> 张券", flags);
            } else {
                content = Html.fromHtml(givingName + "赠给你 <font color='#ff4141'>" + this.coupons.get(position).getOnceReceiveCount() + "</font> 张券");
            }

            holder.getContentView().setText(content);
        }
    }

    /**
     * A null context or list throws at once; the list is stored by reference.
     */
    public GiftCouponAdapter(int mode, Context context, ArrayList<CourseCouponBean> list) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.mode = mode;
        this.context = context;
        this.coupons = list;
    }

    /**
     * Holds one gift row's views, looked up once when the row is created.
     */
    public final class GiftViewHolder extends RecyclerView.ViewHolder {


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

        public final TextView getGiveNumView() {
            return this.giveNumView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        /**
         * A lookup throws if the layout lacks an id, and a cast fails on a different widget type.
         * The imageview id must be an IconfonTextView.
         */
        public GiftViewHolder(View view) {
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
