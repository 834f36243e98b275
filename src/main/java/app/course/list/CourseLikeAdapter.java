/*
 * Binds a list of LikeBean courses into course cards: a teacher avatar loaded by Glide, the name,
 * title and teacher text, a price line, a struck-through original price, a view count and an
 * optional label badge. A null course list yields zero rows, but onBindViewHolder indexes the list
 * directly. Tapping a card starts ClassDetailActivity with the course id under the extra "lid".
 * The context is required because inflation, image loading and the activity start all go through
 * it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.main.models.LikeBean;

import java.util.ArrayList;

import app.core.image.RoundedCornersTransform;
import app.course.pay.ImageUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CourseLikeAdapter extends RecyclerView.Adapter<CourseLikeAdapter.CourseLikeViewHolder> {
    public Context context;
    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound; held by
     * reference, not copied.
     */
    public ArrayList<LikeBean> courses;

    /**
     * getContext and getCourses let the click listener read the current fields at click time.
     */
    public final Context getContext() {
        return this.context;
    }

    public final ArrayList<LikeBean> getCourses() {
        return this.courses;
    }

    public CourseLikeAdapter(Context context, ArrayList<LikeBean> courses) {
        // Checked non-null up front because inflation, Glide and startActivity all use it; courses
        // is left unchecked.
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        ArrayList<LikeBean> items = this.courses;
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public CourseLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.mp_group_item_child_t, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…tem_child_t,parent,false)");
        return new CourseLikeViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(CourseLikeViewHolder holder, final int position) {
        String priceText;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The same default mipmap serves as the placeholder while the avatar loads and as the
        // error image if loading fails; RoundedCornersTransform is applied with the value 5.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.courses.get(position).getTeacherAvatar());
        request.apply(new RequestOptions().transform(new RoundedCornersTransform(this.context, 5)).placeholder(R.mipmap.icon_class_background_default).error(R.mipmap.icon_class_background_default));
        request.into(holder.getAvatarView());
        holder.getTitleView().setText(this.courses.get(position).getName());
        // The bean's name goes to the title view and the bean's title goes to the description
        // view.
        holder.getDescView().setText(this.courses.get(position).getTitle());
        holder.getTeacherView().setText(this.courses.get(position).getTeacher());
        // Price text depends on the free flag and the class count. Example with price 99: free
        // with 0 classes gives 免费, free with 12 classes gives 12讲/免费, paid with 0 classes gives
        // ￥99, and paid with 12 classes gives 12讲/￥99. The original price view is hidden for free
        // courses and shown for paid ones.
        if (this.courses.get(position).getFree()) {
            if (this.courses.get(position).getClassCount() == 0) {
                priceText = "免费";
            } else {
                priceText = String.valueOf(this.courses.get(position).getClassCount()) + "讲/免费";
            }
            holder.getPriceView().setText(priceText);
            holder.getOriginalPriceView().setVisibility(8);
        } else {
            holder.getPriceView().setText(this.courses.get(position).getClassCount() == 0 ? "￥" + this.courses.get(position).getPrice() : this.courses.get(position).getClassCount() + "讲/￥" + this.courses.get(position).getPrice());
            holder.getOriginalPriceView().setVisibility(0);
        }
        // A null original price clears the recycled row's previous text. It is hidden anyway when
        // the course is free.
        Number originalPrice = this.courses.get(position).getOriginalPrice();
        if (originalPrice != null) {
            // doubleValue always formats with a decimal part, so an original price of 199 shows as
            // 199.0.
            holder.getOriginalPriceView().setText(String.valueOf(originalPrice.doubleValue()));
        } else {
            holder.getOriginalPriceView().setText("");
        }
        // Applied on every bind, whether or not the original price view is visible.
        ImageUtils.Helpers.applyStrikeThrough(holder.getOriginalPriceView());
        // The view count is turned into a string and passed to formatCount with false, and the
        // suffix 人加入学习 is appended to the result.
        holder.getViewCountView().setText(ImageUtils.Helpers.formatCount(String.valueOf(this.courses.get(position).getViewCount()), false) + "人加入学习");
        String coursesLabel = this.courses.get(position).getCoursesLabel();
        if (coursesLabel != null) {
            // The badge is made visible first; the switch below only sets its text or hides it
            // again.
            holder.getLabelView().setVisibility(View.VISIBLE);
            // A string switch on hashCode. The cases are the hashes of "1" to "7" (49 to 55) and
            // of "-1" (1444). equals() guards against hash collisions. An unlisted label hides
            // the badge, so the recycled row's previous text does not show.
            switch (coursesLabel.hashCode()) {
                case 49:
                    if (coursesLabel.equals("1")) {
                        holder.getLabelView().setText("热门");
                    }
                    break;
                case 50:
                    if (coursesLabel.equals("2")) {
                        holder.getLabelView().setText("精品");
                    }
                    break;
                case 51:
                    if (coursesLabel.equals("3")) {
                        holder.getLabelView().setText("特惠");
                    }
                    break;
                case 52:
                    if (coursesLabel.equals("4")) {
                        holder.getLabelView().setText("严选");
                    }
                    break;
                case 53:
                    if (coursesLabel.equals("5")) {
                        holder.getLabelView().setText("清华");
                    }
                    break;
                case 54:
                    if (coursesLabel.equals("6")) {
                        holder.getLabelView().setText("会员付费");
                    }
                    break;
                case 55:
                    if (coursesLabel.equals("7")) {
                        holder.getLabelView().setText("首周优惠");
                    }
                    break;
                case 1444:
                    // -1 is the one listed value that hides the badge instead of naming it.
                    if (coursesLabel.equals("-1")) {
                        holder.getLabelView().setVisibility(View.GONE);
                    }
                    break;
                default:
                    holder.getLabelView().setVisibility(View.GONE);
                    break;
            }
        } else {
            // A missing label hides the badge.
            holder.getLabelView().setVisibility(View.GONE);
        }
        // The tap uses the position captured at this bind and reads the id from the list at click
        // time; a null list throws a NullPointerException before the activity starts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ClassDetailActivity.class);
                ArrayList<LikeBean> likes = getCourses();
                if (likes == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                intent.putExtra("lid", likes.get(position).getId());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Looks up its eight views once in the constructor; any id missing from mp_group_item_child_t
     * makes checkExpressionValueIsNotNull throw an IllegalStateException.
     */
    public final class CourseLikeViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView descView;
        public TextView labelView;
        public TextView originalPriceView;
        public TextView priceView;
        public TextView teacherView;
        public TextView titleView;
        public TextView viewCountView;

        public CourseLikeViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View avatar = view.findViewById(R.id.img_heads);
            Intrinsics.checkExpressionValueIsNotNull(avatar, "itemView.findViewById(R.id.img_heads)");
            this.avatarView = (ImageView) avatar;
            View title = view.findViewById(R.id.txt_title_);
            Intrinsics.checkExpressionValueIsNotNull(title, "itemView.findViewById(R.id.txt_title_)");
            this.titleView = (TextView) title;
            View desc = view.findViewById(R.id.txt_describe);
            Intrinsics.checkExpressionValueIsNotNull(desc, "itemView.findViewById(R.id.txt_describe)");
            this.descView = (TextView) desc;
            View teacher = view.findViewById(R.id.txt_name_);
            Intrinsics.checkExpressionValueIsNotNull(teacher, "itemView.findViewById(R.id.txt_name_)");
            this.teacherView = (TextView) teacher;
            View price = view.findViewById(R.id.txt_money);
            Intrinsics.checkExpressionValueIsNotNull(price, "itemView.findViewById(R.id.txt_money)");
            this.priceView = (TextView) price;
            View originalPrice = view.findViewById(R.id.txt_money_s);
            Intrinsics.checkExpressionValueIsNotNull(originalPrice, "itemView.findViewById(R.id.txt_money_s)");
            this.originalPriceView = (TextView) originalPrice;
            View viewCount = view.findViewById(R.id.txt_people_nul);
            Intrinsics.checkExpressionValueIsNotNull(viewCount, "itemView.findViewById(R.id.txt_people_nul)");
            this.viewCountView = (TextView) viewCount;
            View label = view.findViewById(R.id.txt_label);
            Intrinsics.checkExpressionValueIsNotNull(label, "itemView.findViewById(R.id.txt_label)");
            this.labelView = (TextView) label;
        }

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getLabelView() {
            return this.labelView;
        }

        public final TextView getPriceView() {
            return this.priceView;
        }

        public final TextView getOriginalPriceView() {
            return this.originalPriceView;
        }

        public final TextView getTeacherView() {
            return this.teacherView;
        }

        public final TextView getViewCountView() {
            return this.viewCountView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }
}
