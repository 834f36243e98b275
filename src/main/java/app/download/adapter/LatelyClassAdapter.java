/*
 * Binds a list of recently studied classes into RecyclerView rows. Each row shows a rounded cover
 * image loaded by Glide, the title, the name, the last-study time, a type label and a progress or
 * finished status, and a tap opens ClassDetailActivity with the class serial id.
 * onCreateViewHolder inflates a row and ClassViewHolder looks up its six views once.
 * onBindViewHolder then fills them from the item at the given position, calling formatProgress for
 * unfinished items. The list is stored as passed and not copied, so the caller must notify the
 * adapter after changing it.
 */
package app.download.adapter;

import android.annotation.SuppressLint;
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
import com.ixmetix.qker.moudle.study.models.LatelyBean;

import app.course.pay.DateFormatter;
import app.core.image.RoundedCornersTransform;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LatelyClassAdapter extends RecyclerView.Adapter<LatelyClassAdapter.ClassViewHolder> {
    public Context context;
    /**
     * May be null, and getItemCount then reports zero rows. The constructor checks only the
     * context, not this list.
     */
    public java.util.ArrayList<LatelyBean.LatelyClass> classes;

    public LatelyClassAdapter(Context context, ArrayList<LatelyBean.LatelyClass> classes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.classes = classes;
    }

    /**
     * Builds the status text from the item's type. A null type is handled as AUDIO, and AUDIO or
     * any unknown type goes to default. Java matches a case by its label, not by the order it is
     * written, so PPT_PLUS_AUDIO still matches even though it follows default. A null duration, or
     * a zero one for VIDEO, keeps the not-started text.
     */
    public final String formatProgress(String subjectType, double learnedTime, Double duration,
                                       int pptPosition, Integer pptTotal){
        String progress = "尚未开始";
       switch (subjectType != null ? subjectType : "AUDIO"){
            case "VIDEO":
                if (duration == null) return progress;
                if (duration == 0) return progress;
                // The percent is truncated, not rounded: 90 s learned of 300 s gives 0.3 and the
                // text 已学30%, while 299 of 300 gives 99.
                progress = "已学" + (int)((learnedTime/duration) * 100) + "%";
                break;
            default:
                if (duration == null) return progress;
                progress = "已学" + (int)((learnedTime/duration) * 100) + "%";
                break;
           case "PPT_PLUS_AUDIO":
               if (duration == null) return progress;
               if (pptTotal == null) return progress;

               // The share of slides reached: 3 of 10 slides gives 0.3.
               double pageRate = (double) pptPosition / pptTotal;
               // This term is multiplied by zero, so for a non-zero duration the slide share alone
               // sets the percent.
               double durationRate = 0 * learnedTime / duration;
               // The share is shown in whole percent: 0.3 gives "已学30%".
               progress = "已学" + (int)((pageRate + durationRate) * 100) + "%";
               break;

        }

        return progress;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ClassViewHolder holder,final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The same default image is shown while the cover loads and when the load fails. The
        // context and 5 are passed to RoundedCornersTransform for the corner shape.
        Glide.with(context).
                load(classes.get(position).getAvatar()).
                apply(new RequestOptions()
                        .transform(new RoundedCornersTransform(context, 5))
                .placeholder(R.mipmap.icon_class_background_default)
                        .error(R.mipmap.icon_class_background_default))
                .into(holder.getCoverImage());

        holder.getTitleView().setText(classes.get(position).getTitle());
        holder.getDescribeView().setText(classes.get(position).getName());

        holder.getStudyTimeView().
                setText("上次学习："+ DateFormatter.instance.formatIsoDateTime(classes.get(position).getUpdateTime()));

        // A finished item shows the finished label whatever its seconds and duration are; only
        // unfinished items go through formatProgress.
        if (classes.get(position).getFinished()){
            holder.getStatusView().setText("已学完");
        }else{
            holder.getStatusView()
                    .setText(formatProgress(classes.get(position).getSubjectType(),
                            classes.get(position).getSeconds(),classes.get(position).getDuration(),
                            classes.get(position).getPptIndex(),classes.get(position).getPptTotal()));

        }

        String subjectType = classes.get(position).getSubjectType();
        // Null falls back to AUDIO, as in formatProgress, so the type label and the progress text
        // both treat a missing type as audio.
        if (subjectType == null) subjectType = "AUDIO";

        switch (subjectType){
            case "AUDIO":
                holder.getNameView().setText("音频");
                break;
            case "VIDEO":
                holder.getNameView().setText("视频");
                break;
            case "PPT_PLUS_AUDIO":
                holder.getNameView().setText("PPT");
                break;
            default:
                holder.getNameView().setText("音频");
        }



        /**
         * 跳转详情
         * */
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(android.view.View view) {
                Intent intent = new Intent(getContext(), ClassDetailActivity.class);
                // The listener keeps the position given to this bind and reads the item from the
                // current list at tap time. That item's serial id is sent as the "lid" extra.
                intent.putExtra("lid",
                        getClasses().get(position).getSerialId());
                getContext().startActivity(intent);
            }
        });
    }

    public final Context getContext() {
        return this.context;
    }

    public final java.util.ArrayList<LatelyBean.LatelyClass> getClasses() {
        return this.classes;
    }

    @Override
    public int getItemCount() {
        return this.classes != null? this.classes.size(): 0;
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row root's layout params are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.mp_lately_study_class_list_item,parent,false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026s_list_item,parent,false)");
        return new ClassViewHolder(view);
    }

    /**
     * Holds the six views of one row, found once per inflated row so that binding never searches
     * the view tree. Each lookup is checked non-null, so a layout missing one of these ids fails
     * when the row is created, not when it is bound.
     */
    public final class ClassViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleView;
        public TextView describeView;
        public TextView nameView;
        public TextView studyTimeView;
        public TextView statusView;


        public ClassViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.img_heads);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.img_heads)");
            this.coverImage = ((ImageView)findViewById);
            findViewById = itemView.findViewById(R.id.txt_title_);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txt_title_)");
            this.titleView = ((TextView)findViewById);
            findViewById = itemView.findViewById(R.id.txt_describe);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txt_describe)");
            this.describeView = ((TextView)findViewById);
            findViewById = itemView.findViewById(R.id.txt_name_);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txt_name_)");
            this.nameView = ((TextView)findViewById);
            findViewById = itemView.findViewById(R.id.txt_study_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txt_study_time)");
            this.studyTimeView = ((TextView)findViewById);
            findViewById = itemView.findViewById(R.id.txt_study_);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.txt_study_)");
            this.statusView = ((TextView)findViewById);
        }

        public final ImageView getCoverImage() {
            return this.coverImage;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getDescribeView() {
            return this.describeView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getStudyTimeView() {
            return this.studyTimeView;
        }

        public final TextView getStatusView() {
            return this.statusView;
        }

    }
}
