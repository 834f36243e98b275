/*
 * Lists downloads that are already finished: every row gets a full progress bar, the finished text
 * and the stored file size, and no task stands behind it. It reuses the download row layout but
 * hides the start and stop icon. Tapping a row opens SimplePlayer on the file under
 * AppDirs.dataDir with the item's title. The checkbox, shown only in selection mode, toggles the
 * item's selected flag and reports the whole list to an optional listener.
 */
package app.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixmetix.qker.R;
import com.ixmetix.qker.base.SimplePlayer;
import com.ixmetix.qker.views.IconfonTextView;

import app.core.AppDirs;
import app.video.db.VideoItem;

import java.io.File;
import java.util.ArrayList;

public final class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ItemViewHolder> {

    /**
     * Used to inflate rows, load covers and start the player.
     */
    public Context context;
    /**
     * Both the row count and the row data come from this list.
     */
    public ArrayList<VideoItem> items;
    /**
     * Optional; while null, selection changes are not reported.
     */
    public OnSelectionChangedListener listener;


    public DownloadListAdapter( Context context,  ArrayList<VideoItem> list) {
        this.context = context;
        this.items = list;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The bar is filled to its own maximum, so the layout's max value does not matter.
        holder.getProgressBar().setProgress(holder.getProgressBar().getMax());
        holder.getSpeedText().setText("下载完成");
        holder.getTitleText().setText(items.get(position).getTitle());
        holder.getSizeText().setText(items.get(position).getFileSize());
        Glide.with(context).load(items.get(position).getClassPage())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_class_background_default).error(R.mipmap.icon_class_background_default))
                .into(holder.getSourceImage());

        // getChecked turns on selection mode for the row; getSelected, below, is whether the row
        // is ticked.
        if (items.get(position).getChecked()) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckBox().setVisibility(View.GONE);
        }

        holder.getCheckBox().setChecked(items.get(position).getSelected());
        holder.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Flips the shared item's flag before notifying, so the listener sees the updated
                // list.
                items.get(position).setSelected(!items.get(position).getSelected());
                if (listener != null) {
                    listener.onSelectionChanged(items);

                }

            }
        });
        // Hidden because there is no download to start or stop in this list.
        holder.getIconText().setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(context, SimplePlayer.class);
                // For example, a dataDir of /data/app and a path of v/1.mp4 give
                // /data/app/v/1.mp4.
                intent.putExtra("source1", AppDirs.dataDir + '/' + items.get(position).getPath());
                // Unlike the controller-driven list, the title comes from the item itself.
                intent.putExtra("title", items.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.qk_download_list_item, parent, false);
        return new ItemViewHolder(view);
    }


    public final Context getContext() {
        return context;
    }


    public final ArrayList<VideoItem> getItems() {
        return items;
    }

    public final OnSelectionChangedListener getListener() {
        return listener;
    }


    public final void setListener( OnSelectionChangedListener l) {
        listener = l;
    }


    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<VideoItem> items);
    }

    /**
     * Looks up the row views once at creation so every bind reuses them.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ImageView sourceImage;

        public IconfonTextView iconText;

        public TextView titleText;

        public ProgressBar progressBar;

        public TextView speedText;

        public TextView sizeText;

        public final CheckBox getCheckBox() {
            return checkBox;
        }


        public final ImageView getSourceImage() {

            return sourceImage;
        }


        public final IconfonTextView getIconText() {
            return iconText;
        }


        public final TextView getTitleText() {
            return titleText;
        }


        public final ProgressBar getProgressBar() {
            return progressBar;
        }


        public final TextView getSpeedText() {
            return speedText;
        }

        public final TextView getSizeText() {
            return sizeText;
        }


        public ItemViewHolder( View itemView) {
            super(itemView);
            // Each cast assumes the view type the layout gives that id; another type throws
            // ClassCastException.
            View view = itemView.findViewById(R.id.progress);
            progressBar = (ProgressBar) view;
            view = itemView.findViewById(R.id.txt_speed);
            speedText = (TextView) view;
            view = itemView.findViewById(R.id.img_tp);
            iconText = (IconfonTextView) view;
            view = itemView.findViewById(R.id.txt_title);
            titleText = (TextView) view;
            view = itemView.findViewById(R.id.chckbox);
            checkBox = (CheckBox) view;
            view = itemView.findViewById(R.id.img_source);
            sourceImage = (ImageView) view;
            view = itemView.findViewById(R.id.txt_size);
            sizeText = (TextView) view;
        }
    }
}
