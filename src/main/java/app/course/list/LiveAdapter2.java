/*
 * Shows live rooms as cards with a rounded lecturer image, title, lecturer, start time, sign-up
 * count and a status label. Tapping a card's sign-up button opens LivePageActivity for that room.
 * Each bind reads every field from the list by position. The button handler rereads the list and
 * context at tap time through getLiveList and getContext, and passes the room id under the "index"
 * extra. The holder finds its seven views once, and every bind fills all of them.
 */
package app.course.list;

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
import com.ixmetix.qker.moudle.main.activitys.LivePageActivity;
import com.ixmetix.qker.moudle.main.models.LiveBean;
import com.google.android.material.button.MaterialButton;

import app.core.image.RoundedCornersTransform;
import app.course.pay.DateFormatter;

import java.util.ArrayList;

public final class LiveAdapter2 extends RecyclerView.Adapter<LiveAdapter2.LiveViewHolder> 
{

    public Context context;
    public ArrayList<LiveBean> liveList;

    @Override
    public LiveAdapter2.LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.mp_group_item_child_f, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public int getItemCount() 
    {
        // A null list gives zero items, so onBindViewHolder never indexes into it.
        ArrayList<LiveBean> arraylist = this.liveList;
        if(arraylist != null) return arraylist.size(); else return 0;
    }

    @Override
    public void onBindViewHolder(LiveAdapter2.LiveViewHolder holder, int position) 
    {
        // Glide loads the lecturer avatar into the cover view with a 5-unit
        // RoundedCornersTransform. The same default class image serves as placeholder while
        // loading and as the image shown on failure.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.liveList.get(position).getLecturerAvatar());
        requestBuilder.apply(new RequestOptions().transform(new RoundedCornersTransform(this.context, 5))
                .placeholder(R.mipmap.icon_class_background_default)
                .error(R.mipmap.icon_class_background_default));
        requestBuilder.into(holder.getCoverImage());
        holder.getTitleText().setText(this.liveList.get(position).getRoomName());
        holder.getLecturerText().setText(this.liveList.get(position).getLecturer());
        // DateFormatter turns the start time into a short text that follows a fixed label.
        holder.getTimeText().setText("开播时间 " + DateFormatter.instance.formatChineseShortTime(this.liveList.get(position).getStartTime()));
        // Concatenation runs left to right from a String, so both the count and the char literal
        // are added as text. For a count of 12 the label is the prefix, then "12", then that one
        // character.
        holder.getStudentNumText().setText("已报名" + (this.liveList.get(position).getStudentNum()) + '\u4eba');
        // Only status 0 shows the live-now label. Every other value, unknown ones included, shows
        // the preview label, so both branches overwrite text from a recycled row.
        if(this.liveList.get(position).getStatus() == 0) holder.getStatusText().setText("直播中");
        else holder.getStatusText().setText("预告");
        holder.getSignUpButton().setOnClickListener(new View.OnClickListener() 
        {

            @Override
            public final void onClick(View view) 
            {
                // The context and list are read when the button is tapped. The item at the
                // position captured at bind time supplies the id.
                Context context = LiveAdapter2.this.getContext();
                LiveBean bean = LiveAdapter2.this.getLiveList().get(position);
                // The explicit intent names LivePageActivity directly, and the room id travels
                // under the "index" key.
                Intent intent = new Intent(context, LivePageActivity.class);
                intent.putExtra("index", bean.getId());
                LiveAdapter2.this.getContext().startActivity(intent);
            }
        });
    }

    public final ArrayList<LiveBean> getLiveList() {
        return this.liveList;
    }

    public final Context getContext() {
        return this.context;
    }

    public LiveAdapter2(Context context, ArrayList<LiveBean> liveList) {
        super();
        this.context = context;
        this.liveList = liveList;
    }

    public final class LiveViewHolder extends  RecyclerView.ViewHolder
    {
        public ImageView coverImage;
        public TextView titleText;
        public TextView timeText;
        public TextView lecturerText;
        public TextView studentNumText;
        public MaterialButton signUpButton;
        public TextView statusText;

        public final MaterialButton getSignUpButton() {
            return this.signUpButton;
        }

        public final ImageView getCoverImage() {
            return this.coverImage;
        }

        public final TextView getStatusText() {
            return this.statusText;
        }

        public final TextView getLecturerText() {
            return this.lecturerText;
        }

        public final TextView getStudentNumText() {
            return this.studentNumText;
        }

        public final TextView getTimeText() {
            return this.timeText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }

        public LiveViewHolder(View itemView) {
            super(itemView);
            // The ids do not follow the field names one to one: txt_name feeds lecturerText,
            // btn_bm is the sign-up button and txt_label holds the status.
            this.coverImage = itemView.findViewById(R.id.img_heads);
            this.titleText = itemView.findViewById(R.id.txt_title);
            this.timeText = itemView.findViewById(R.id.txt_time);
            this.lecturerText = itemView.findViewById(R.id.txt_name);
            this.studentNumText = itemView.findViewById(R.id.txt_num);
            this.signUpButton = itemView.findViewById(R.id.btn_bm);
            this.statusText = itemView.findViewById(R.id.txt_label);
        }
    }
}
