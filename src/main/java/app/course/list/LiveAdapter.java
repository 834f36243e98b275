/*
 * Shows live sessions in a RecyclerView, one row per LiveBean, with the lecturer's avatar, room
 * name, lecturer, start time and sign-up count. onCreateViewHolder inflates a row and
 * LiveViewHolder finds its views once; onBindViewHolder then fills them from the bean at that
 * position. Avatars load through Glide with a rounded-corner transform, and the start time is
 * formatted by the shared DateFormatter instance. Rows get no click handling in this adapter.
 */
package app.course.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.LiveBean;
import com.google.android.material.button.MaterialButton;

import app.core.image.RoundedCornersTransform;
import app.course.pay.DateFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.LiveViewHolder> {
        public Context context;
        /**
         * Kept as given; getItemCount calls size() on it directly, so it has to be non-null once
         * the list is shown.
         */
        public ArrayList<LiveBean> liveList;


        public LiveAdapter(Context context, ArrayList<LiveBean> list) {
            this.context = context;
            this.liveList = list;

        }


        @Override
        public int getItemCount() {
            return liveList.size();
        }

        @Override
        public LiveAdapter.LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_live_list_item, parent, false);

            return new LiveViewHolder(v);
        }

        @Override
        public void onBindViewHolder(LiveViewHolder holder, int position) {

            // Glide ties the load to the context and replaces any earlier request into the same
            // ImageView, so a recycled row does not keep a previous avatar.
            // RoundedCornersTransform gets a corner radius of 5.
            Glide.with(this.context).load(this.liveList.get(position).getLecturerAvatar())
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransform(this.context, 5)))
                    .into(holder.getCoverImage());
            holder.getTitleView().setText(this.liveList.get(position).getRoomName());
            holder.getLecturerView().setText(this.liveList.get(position).getLecturer());
            // The start-time label puts a fixed prefix before the formatted time; the count line
            // wraps the student number, so 12 gives 已报名12人.
            holder.getTimeView().setText("开播时间 "
                    + DateFormatter.instance.formatChineseShortTime(this.liveList.get(position).getStartTime()));
            holder.getCountView().setText("已报名"
                    + this.liveList.get(position).getStudentNum() + '人');
            // Every row gets the same live status text.
            holder.getStatusView().setText("直播中");
        }

        /**
         * Keeps the row's views, looked up by id in the inflated layout, for reuse across binds.
         */
        public final class LiveViewHolder extends RecyclerView.ViewHolder {
            public ImageView coverImage;
            public TextView statusView;
            public TextView lecturerView;
            public TextView countView;
            public TextView timeView;
            public TextView titleView;

            public LiveViewHolder(View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.img_souce);
                titleView = itemView.findViewById(R.id.txt_title);
                timeView = itemView.findViewById(R.id.txt_time);
                lecturerView = itemView.findViewById(R.id.txt_name);
                countView = itemView.findViewById(R.id.txt_num);
                MaterialButton button = itemView.findViewById(R.id.btn_bm);
                statusView = itemView.findViewById(R.id.txt_label);

            }

            public final ImageView getCoverImage() {
                return coverImage;
            }

            public final TextView getStatusView() {
                return statusView;
            }

            public final TextView getLecturerView() {
                return lecturerView;
            }

            public final TextView getCountView() {
                return countView;
            }

            public final TextView getTimeView() {
                return timeView;
            }

            public final TextView getTitleView() {
                return titleView;
            }
        }
    }
