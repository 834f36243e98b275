/*
 * Fills RecyclerView rows from a list of course search results. onCreateViewHolder inflates a row,
 * and ClassItemViewHolder finds its eight child views once. onBindViewHolder then loads the
 * teacher avatar with Glide, fills the texts and picks a free or paid price display. Tapping a row
 * starts ClassDetailActivity with the item's id as the "lid" extra. The list passed in is kept by
 * reference and read both at bind time and at click time.
 */
package app.course.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.main.models.SeachBean;

import java.util.ArrayList;

import app.core.image.RoundedCornersTransform;
import app.course.pay.ImageUtils;

public final class ClassSearchAdapter extends RecyclerView.Adapter<ClassSearchAdapter.ClassItemViewHolder> {
    public Context context;
    public ArrayList<SeachBean.Seach> items;

    public ClassSearchAdapter(Context context, ArrayList<SeachBean.Seach> items) {
        this.context = context;
        this.items = items;
    }

    public final ArrayList<SeachBean.Seach> getItems() {
        return items;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public ClassItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mp_group_item_child_t, parent, false);
        return new ClassItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassItemViewHolder holder, int position) {
        // Placeholder and error share one default image, so a slow or failed avatar load still
        // shows a background.
        Glide.with(context)
                .load(items.get(position).getTeacherAvatar())
                .apply(
                        new RequestOptions().transform(new RoundedCornersTransform(context, 5))
                                .placeholder(R.mipmap.icon_class_background_default)
                                .error(R.mipmap.icon_class_background_default)
                )
                .into(holder.getHeadImage());
        holder.getTitleView().setText(items.get(position).getTitle());
        holder.getDescribeView().setText(items.get(position).getName());
        holder.getNameView().setText(items.get(position).getTeacherName());
        // Free items show the fixed free text and hide the original price. Paid items prefix the
        // price with ￥ and make the original price visible again, which a recycled row that last
        // showed a free item needs.
        if (items.get(position).getFree()) {
            holder.getPriceView().setText("免费");
            holder.getOriginalPriceView().setVisibility(View.GONE);
        } else {
            holder.getPriceView().setText("￥" + items.get(position).getPrice());
            holder.getOriginalPriceView().setVisibility(View.VISIBLE);
        }
        // The original price goes through doubleValue, so an integer 199 displays as 199.0, and a
        // null gives empty text; the text is set even while the view is hidden.
        Number originalPrice = items.get(position).getOriginalPrice();
        holder.getOriginalPriceView()
                .setText(originalPrice != null ? String.valueOf(originalPrice.doubleValue()) : "");
        ImageUtils.Helpers.applyStrikeThrough(holder.getOriginalPriceView());
        // String concatenation puts the count straight before the fixed suffix, with no space
        // between them.
        holder.getPeopleView().setText(items.get(position).getViewCount() + "加入学习");
        // The label is hidden on every row, and nothing here ever shows it.
        holder.getLabelView().setVisibility(View.GONE);
        holder.itemView
                .setOnClickListener(view -> {
                    Intent intent = new Intent(getContext(), ClassDetailActivity.class);
                    intent.putExtra("lid", items.get(position).getId());
                    getContext().startActivity(intent);
                });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs against it.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the row's child views, so binding does no findViewById per item.
     */
    public final class ClassItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView titleView;
        public TextView nameView;
        public TextView describeView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView peopleView;
        public TextView labelView;

        public ClassItemViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.img_heads);
            titleView = itemView.findViewById(R.id.txt_title_);
            describeView = itemView.findViewById(R.id.txt_describe);
            nameView = itemView.findViewById(R.id.txt_name_);
            priceView = itemView.findViewById(R.id.txt_money);
            originalPriceView = itemView.findViewById(R.id.txt_money_s);
            peopleView = itemView.findViewById(R.id.txt_people_nul);
            labelView = itemView.findViewById(R.id.txt_label);
        }

        public final ImageView getHeadImage() {
            return headImage;
        }

        public final TextView getDescribeView() {
            return describeView;
        }

        public final TextView getLabelView() {
            return labelView;
        }

        public final TextView getPriceView() {
            return priceView;
        }

        public final TextView getOriginalPriceView() {
            return originalPriceView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getPeopleView() {
            return peopleView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }
}
