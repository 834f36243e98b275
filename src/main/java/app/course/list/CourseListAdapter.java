/*
 * Feeds a RecyclerView with one course row per LikeBean. onCreateViewHolder inflates the row
 * layout, and CourseViewHolder looks up its child views once. onBindViewHolder fills those views
 * from the bean at the bound position and sets a click that opens ClassDetailActivity with the
 * bean's id. The adapter and its click listeners share the context and the likes list given to the
 * constructor. That list is kept by reference, so later changes to it are read on the next count,
 * bind or click.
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

public final class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {
    /**
     * Used to inflate rows, to start Glide loads and to launch the detail screen.
     */
    public Context context;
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
        // A null list counts as empty, so RecyclerView never asks to bind a position and the binds
        // never read the null list.
        return list != null ? list.size() : 0;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve against the list,
        // while RecyclerView adds the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.qk_gollege_list_item_width,
                parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        ImageUtils.Helpers.applyStrikeThrough(holder.getOriginalPrice2());
        // The cover view shows the bean's teacher avatar, not a cover image, rounded through
        // RoundedCornersTransform with 5; the same default background fills in while loading and
        // on error.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.likes.get(position).getTeacherAvatar());
        request.apply(new RequestOptions()
                .transform(new RoundedCornersTransform(this.context, 5))
                .placeholder(R.mipmap.icon_class_background_default)
                .error(R.mipmap.icon_class_background_default));
        request.into(holder.getCover());

        holder.getTitle().setText(this.likes.get(position).getTitle());
        holder.getName().setText(this.likes.get(position).getName());
        holder.getTeacher().setText(this.likes.get(position).getTeacher());
        // The class count and price are joined by string concatenation around a fixed separator;
        // for example, 12 and 99 give "12讲/￥99".
        holder.getPrice3().setText(this.likes.get(position).getClassCount() + "讲/￥" + this.likes.get(position).getPrice());
        // The null check is needed because String.valueOf on a null object yields the text "null"
        // rather than an empty string.
        holder.getOriginalPrice2().setText(this.likes.get(position).getOriginalPrice() != null ? String.valueOf(this.likes.get(position).getOriginalPrice()) : "");
        ImageUtils.Helpers.applyStrikeThrough(holder.getOriginalPrice2());
        // The view count is turned into a string, passed through formatCount with false, and then
        // given a fixed suffix.
        holder.getViewCount().setText(ImageUtils.Helpers.formatCount(String.valueOf(this.likes.get(position).getViewCount()), false) + "人加入学习");
        String coursesLabel = this.likes.get(position).getCoursesLabel();
        // A missing label code takes the else branch and hides the badge, the same as "-1" or an
        // unknown code.
        if (coursesLabel != null) {
            // The badge is shown before the switch; an unknown code hides it again, so the
            // recycled view's last text does not show.
            holder.getLabel().setVisibility(View.VISIBLE);
            // Map the label code to its badge text; "-1" hides the badge.
            switch (coursesLabel) {
                case "1":
                    holder.getLabel().setText("热门");
                    break;
                case "2":
                    holder.getLabel().setText("精品");
                    break;
                case "3":
                    holder.getLabel().setText("特惠");
                    break;
                case "4":
                    holder.getLabel().setText("严选");
                    break;
                case "5":
                    holder.getLabel().setText("清华");
                    break;
                case "6":
                    holder.getLabel().setText("会员付费");
                    break;
                case "7":
                    holder.getLabel().setText("首周优惠");
                    break;
                case "-1":
                    holder.getLabel().setVisibility(View.GONE);
                    break;
                default:
                    holder.getLabel().setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.getLabel().setVisibility(View.GONE);
        }
        // Each bind sets a fresh listener that replaces the one from the row's previous item, so a
        // recycled row opens the course it now shows; position is the value passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(CourseListAdapter.this.getContext(), ClassDetailActivity.class);
                ArrayList<LikeBean> likes = CourseListAdapter.this.getLikes();
                // The detail screen gets the bean's id under the key "lid".
                intent.putExtra("lid", likes.get(position).getId());
                CourseListAdapter.this.getContext().startActivity(intent);
            }
        });
    }

    public CourseListAdapter(Context context, ArrayList<LikeBean> likes) {
        super();
        this.context = context;
        this.likes = likes;
    }

    /**
     * Holds the child views found once at creation, so later binds don't search the view tree
     * again.
     */
    public final class CourseViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView name;
        public TextView teacher;
        public TextView price;
        public TextView originalPrice;
        public TextView viewCount;
        public TextView label;

        public final ImageView getCover() {
            return this.cover;
        }


        public final TextView getName() {
            return this.name;
        }


        public final TextView getLabel() {
            return this.label;
        }


        public final TextView getPrice3() {
            return this.price;
        }


        public final TextView getOriginalPrice2() {
            return this.originalPrice;
        }


        public final TextView getTeacher() {
            return this.teacher;
        }


        public final TextView getViewCount() {
            return this.viewCount;
        }


        public final TextView getTitle() {
            return this.title;
        }

        public CourseViewHolder(View itemView) {
            super(itemView);
            // Each field is tied to one view id in the row layout; title reads txt_title_ and name
            // reads txt_describe.
            this.cover = itemView.findViewById(R.id.img_heads);
            this.title = itemView.findViewById(R.id.txt_title_);
            this.name = itemView.findViewById(R.id.txt_describe);
            this.teacher = itemView.findViewById(R.id.txt_name_);
            this.price = itemView.findViewById(R.id.txt_money);
            this.originalPrice = itemView.findViewById(R.id.txt_money_s);
            this.viewCount = itemView.findViewById(R.id.txt_people_nul);
            this.label = itemView.findViewById(R.id.txt_label);
        }
    }
}
