/*
 * Feeds a RecyclerView with one recommended-course row per LikeBean. onCreateViewHolder inflates
 * the row, and RecommendViewHolder caches its views. onBindViewHolder loads the bean's cover image
 * and fills the text fields, and a click on the row opens ClassDetailActivity with the bean's id.
 * The context and likes list passed to the constructor are shared by binds and click listeners,
 * and the list is kept by reference. Unlike the course list, rows carry no label badge.
 */
package app.course.list;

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

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.main.models.LikeBean;

import java.util.ArrayList;

import app.core.image.RoundedCornersTransform;
import app.course.pay.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public final class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.RecommendViewHolder> {
    public Context context;
    /**
     * A null list makes getItemCount report zero, so no bind or click reads it.
     */
    public ArrayList<LikeBean> likes;

    public final Context getContext() {
        return this.context;
    }

    public final ArrayList<LikeBean> getLikes() {
        return this.likes;
    }

    @Override
    public int getItemCount() {
        ArrayList<LikeBean> list = this.likes;
        return list != null ? list.size() : 0;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, leaving RecyclerView to add it.
        View view = LayoutInflater.from(context).inflate(R.layout.mp_hot_tuijian_item_layout, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Loads the bean's cover image, rounded through RoundedCornersTransform with 5, with one
        // default image shown while loading and on failure.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.likes.get(position).getCover());
        request.apply(new RequestOptions().placeholder(R.mipmap.icon_hotimg_default)
                .error(R.mipmap.icon_hotimg_default)
                .transform(new RoundedCornersTransform(context, 5)));
        request.into(holder.getCover());
        // Here getName fills txt_title_ and getTitle fills txt_describe, following the holder's
        // lookups.
        holder.getName().setText(this.likes.get(position).getName());
        holder.getTitle().setText(this.likes.get(position).getTitle());
        holder.getTeacher().setText(this.likes.get(position).getTeacher());
        // For example, a class count of 8 and a price of 49 produce "8讲/￥49".
        holder.getPrice4().setText(this.likes.get(position).getClassCount() + "讲/￥" + this.likes.get(position).getPrice());
        // A null original price becomes an empty string, because String.valueOf on a null object
        // would print "null".
        holder.getOriginalPrice3().setText(this.likes.get(position).getOriginalPrice() != null ? String.valueOf(this.likes.get(position).getOriginalPrice()) : "");
        // The strike-through is applied after the text is set, so the original price always shows
        // crossed out next to the current price.
        ImageUtils.Helpers.applyStrikeThrough(holder.getOriginalPrice3());
        // formatCount gets the view count as a string with false, and a fixed suffix follows its
        // result.
        holder.getViewCount().setText(ImageUtils.Helpers.formatCount(String.valueOf(this.likes.get(position).getViewCount()), false) + "人加入学习");
        // The listener is replaced on every bind, so recycled rows don't keep a previous item's
        // click; it reads the list again when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(RecommendListAdapter.this.getContext(), ClassDetailActivity.class);
                ArrayList<LikeBean> likes = RecommendListAdapter.this.getLikes();
                // The bean id travels to the detail screen under the extra key "lid".
                intent.putExtra("lid", likes.get(position).getId());
                RecommendListAdapter.this.getContext().startActivity(intent);
            }
        });
    }

    public RecommendListAdapter(Context context, ArrayList<LikeBean> likes) {
        super();
        this.context = context;
        this.likes = likes;
    }

    /**
     * Caches the row's child views at creation; getPrice4 and getOriginalPrice3 return the
     * txt_money and txt_money_s views.
     */
    public final class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView name;
        public TextView teacher;
        public TextView price;
        public TextView originalPrice;
        public TextView viewCount;

        public final ImageView getCover() {
            return this.cover;
        }


        public final TextView getTitle() {
            return this.title;
        }


        public final TextView getPrice4() {
            return this.price;
        }


        public final TextView getOriginalPrice3() {
            return this.originalPrice;
        }


        public final TextView getTeacher() {
            return this.teacher;
        }


        public final TextView getViewCount() {
            return this.viewCount;
        }


        public final TextView getName() {
            return this.name;
        }


        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.img_heads);
            // The name field maps to txt_title_ and the title field to txt_describe, the reverse
            // of CourseListAdapter's holder.
            this.name = itemView.findViewById(R.id.txt_title_);
            this.title = itemView.findViewById(R.id.txt_describe);
            this.teacher = itemView.findViewById(R.id.txt_name_);
            this.price = itemView.findViewById(R.id.txt_money);
            this.originalPrice = itemView.findViewById(R.id.txt_money_s);
            this.viewCount = itemView.findViewById(R.id.txt_people_nul);
        }
    }
}
