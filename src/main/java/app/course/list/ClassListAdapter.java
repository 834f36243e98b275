/*
 * Shows a list of lessons in a RecyclerView, one row per ClassCListBean, marking the selected
 * lesson and which lessons are locked or free trial. The constructor fixes the selected lesson id
 * and the all-unlocked flag, and onBindViewHolder reads both, together with each bean's free flag,
 * to choose badges, colours and whether a tap is forwarded. Taps go to the OnClassClickListener
 * set through setListener, with the row position and lesson id, and are dropped while no listener
 * is set. The adapter keeps the caller's list as given rather than a copy.
 */
package app.course.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.ClassCListBean;
import com.ixmetix.qker.views.IconfonTextView;

import java.util.ArrayList;

public final class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassListViewHolder> {
        public Context context;
        public OnClassClickListener listener;
        public ArrayList<ClassCListBean> classes;

        /**
         * Id of the lesson drawn as current; onBindViewHolder compares it with each bean's
         * getId().
         */
        public int selectedId;
        /**
         * When true, no row shows a lock or trial badge and every tap is forwarded, whatever the
         * bean's free flag.
         */
        public boolean allUnlocked;

        public ClassListAdapter(int select, boolean all, Context context, ArrayList<ClassCListBean> classes) {
            this.selectedId = select;
            this.context = context;
            this.classes = classes;
            this.allUnlocked = all;
        }

        public final void setListener(OnClassClickListener l) {
            this.listener = l;
        }

        public final ArrayList<ClassCListBean> getClasses() {
            return this.classes;
        }

        public final boolean isAllUnlocked() {
            return this.allUnlocked;
        }

        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return classes != null ? this.classes.size() : 0;
        }

        @Override
        public ClassListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent still
            // supplies the layout params.
            View v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_list_item_layout,
                    parent, false);
            return new ClassListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ClassListAdapter.ClassListViewHolder holder, int position) {
            // Three cases pick the badges: all unlocked shows neither, a free lesson shows the
            // trial label, any other lesson shows the lock. 8 is View.GONE, so a hidden badge
            // takes no space. Both badges are set in every branch because a recycled holder keeps
            // the state of the row it showed before.
            if (this.allUnlocked) {
                holder.getLockIcon().setVisibility(8);
                holder.getTrialView().setVisibility(8);
            } else if (((ClassCListBean) this.classes.get(position)).getFree()) {
                holder.getLockIcon().setVisibility(8);
                holder.getTrialView().setVisibility(View.VISIBLE);
            } else {
                holder.getLockIcon().setVisibility(View.VISIBLE);
                holder.getTrialView().setVisibility(8);
            }
            // A new listener is set on each bind, so a recycled row reports the position it was
            // last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClassClickListener listener;
                    // Locked lessons only react when they are free
                    if (isAllUnlocked()) {
                        listener = ClassListAdapter.this.listener;
                        if (listener == null) {
                            return;
                        }
                        listener.onClassClick(position, getClasses().get(position).getId());
                    } else {
                        ClassCListBean cls = getClasses().get(position);
                        if (!cls.getFree()) {
                            return;
                        }
                        listener = ClassListAdapter.this.listener;
                        if (listener == null) {
                            return;
                        }
                        listener.onClassClick(position, getClasses().get(position).getId());
                    }
                }
            });
            holder.getNameView().setText((this.classes.get(position)).getName());
            int selectedId = this.selectedId;
            ClassCListBean cls = this.classes.get(position);

            // The selected lesson shows the playing icon and is highlighted, the others their number
            String color;
            // Example: with selectedId 42, the row whose bean id is 42 shows the playing icon in
            // green; a row at position 2 with another id shows "3" in grey.
            if (selectedId == (cls).getId()) {
                holder.getIndexIcon().setText(context.getResources().getText(R.string.icon_video_playing));
                color= "#30B57B";
            } else {
                holder.getIndexIcon().setText(String.valueOf(position + 1 ));
                color = "#999999";
            }

            // Index and name share one colour so the whole selected row stands out.
            holder.getIndexIcon().setTextColor(Color.parseColor(color));
            holder.getNameView().setTextColor(Color.parseColor(color));
        }

        /**
         * Receives the tapped row's position and that row's lesson id.
         */
        public interface OnClassClickListener {
            void onClassClick(int position,int id);
        }

        /**
         * Finds the four row views once per inflated row, so each bind only sets text, colour and
         * visibility.
         */
        public final class ClassListViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public IconfonTextView indexIcon;
            public IconfonTextView lockIcon;
            public TextView trialView;


            public ClassListViewHolder(View itemView) {
                super(itemView);

                indexIcon = itemView.findViewById(R.id.txt_num);
                nameView = itemView.findViewById(R.id.name);
                lockIcon = itemView.findViewById(R.id.txt_suo);
                trialView = itemView.findViewById(R.id.txt_shiting);


            }

            public final TextView getNameView() {
                return this.nameView;
            }

            public final IconfonTextView getIndexIcon() {
                return this.indexIcon;
            }

            public final TextView getTrialView() {
                return this.trialView;
            }

            public final IconfonTextView getLockIcon() {
                return this.lockIcon;
            }
        }
    }
