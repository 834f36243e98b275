/*
 * Lists share targets in a RecyclerView, each row an icon and a name taken from a ShareItem. Taps
 * are forwarded by position to the OnShareClickListener set through setListener, and the caller
 * maps that position back to its own list. A null items list gives zero rows.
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
import com.ixmetix.qker.moudle.main.models.ShareItem;

import java.util.ArrayList;

public final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        public Context context;
        public OnShareClickListener listener;

        public ArrayList<ShareItem> items;

        public ShareAdapter(Context context, ArrayList<ShareItem> items) {
            this.context = context;
            this.items = items;

        }

        public final void setListener(OnShareClickListener l) {
            this.listener = l;

        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public ShareAdapter.ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_item_layout, parent, false);

            return new ShareViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {

            // The listener field is read at tap time, not at bind time, so a listener set after
            // the rows are bound still gets clicks; with none set a tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    OnShareClickListener clickListener = listener;
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }

                }
            });
            // getImg() is used as a drawable resource id, passed straight to setImageResource.
            holder.getIconView().setImageResource(items.get(position).getImg());
            holder.getNameView().setText(items.get(position).getName());

        }

        /**
         * Gets only the row position; looking up the item is left to the caller.
         */
        public interface OnShareClickListener {
            void onItemClick(int position);
        }

        /**
         * Holds the icon and name views found once when the row is inflated.
         */
        public final class ShareViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;

            public ShareViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.imageview);
                nameView = itemView.findViewById(R.id.name);

            }

            public final ImageView getIconView() {
                return iconView;
            }

            public final TextView getNameView() {
                return nameView;
            }
        }
    }
