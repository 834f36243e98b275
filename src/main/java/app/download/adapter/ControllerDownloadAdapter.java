/*
 * Shows video downloads as a RecyclerView list, pairing each row's VideoItem with the DownloadTask
 * that the DownloadController holds at the same position. Each bind hands the row to the
 * controller and to a fresh DownloadItemBinder, which is also the listener a task is enqueued
 * with. It then sets the finished state, the selection checkbox and the play or pause icon.
 * Clicking a row either opens SimplePlayer on the stored file or toggles the task between enqueued
 * and cancelled, writing the new state back through DownloadTaskManager. Checkbox clicks flip the
 * item's selected flag and report the whole list to the OnSelectionChangedListener, if one is set.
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
import com.liulishuo.okdownload.DownloadTask;

import app.core.AppDirs;
import app.video.db.VideoItem;
import app.download.queue.DownloadController;
import app.download.queue.DownloadItemBinder;
import app.download.queue.DownloadTaskManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

/*
* 下载列表
* */
public final class ControllerDownloadAdapter extends RecyclerView.Adapter<ControllerDownloadAdapter.ItemViewHolder> {

    /**
     * Used to inflate rows, load cover images, read icon strings and start the player.
     */
    public Context context;
    /**
     * Row data, read by position, so index i must describe the task at index i of the controller.
     */
    public ArrayList<VideoItem> items;
    /**
     * Source of the row count and of each row's task, so it decides how many rows exist.
     */
    public final DownloadController controller;
    /**
     * Optional; while null, selection changes are not reported.
     */
    public OnSelectionChangedListener listener;


    public ControllerDownloadAdapter(Context context, DownloadController controller, ArrayList<VideoItem> list) {
        this.context = context;
        this.controller = controller;
        this.items = list;
    }


    /**
     * Order matters here: the controller and binder fill the row first, then the finished,
     * selection and icon states below overwrite what they show. Every listener set here keeps the
     * position from this bind.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        controller.bindItem(holder, position, context, items.get(position));

        final DownloadTask task = controller.getTask(position);
        final DownloadItemBinder binder = new DownloadItemBinder();
        binder.bindHolder(task, holder, context, items.get(position));

        // A finished item gets a full bar, the finished text and its stored size, and its task is
        // cancelled so no transfer keeps running for it.
        if (items.get(position).getDownloaded() == 1) {
            holder.getProgressBar().setProgress(holder.getProgressBar().getMax());
            holder.getSpeedText().setText("下载完成");
            holder.getSizeText().setText(items.get(position).getFileSize());
            task.cancel();
        } else if (DownloadTaskManager.INSTANCE.isDownloading(task)) {
            // Only a task marked downloading is (re)started, so a paused one stays paused.
            // Cancelling before enqueueing drops the listener attached by an earlier bind, so a
            // reused holder is updated by only one task at a time.
            task.cancel();
            task.enqueue(binder);
        }

        // The same default image is shown while loading and when the cover fails to load.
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
                // Flips the flag on the shared item before notifying, so the listener receives the
                // list already updated.
                items.get(position).setSelected(!items.get(position).getSelected());
                if (listener != null) {
                    listener.onSelectionChanged(items);

                }
            }
        });


        // The icon shows the action a tap will take: stop while the task is marked downloading,
        // download otherwise.
        if (DownloadTaskManager.INSTANCE.isDownloading(task)) {
            holder.getIconText().setText(context.getResources().getString(R.string.icon_stop));
        } else {
            holder.getIconText().setText(context.getResources().getString(R.string.icon_download));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // 已下载完成则播放, 否则切换下载/暂停
                if (Intrinsics.areEqual(DownloadTaskManager.INSTANCE.getStatus(task), "COMPLETED") || items.get(position).getDownloaded() == 1) {
                    Intent intent = new Intent(context, SimplePlayer.class);
                    // For example, a dataDir of /data/app and a path of v/1.mp4 give
                    // /data/app/v/1.mp4.
                    intent.putExtra("source1", AppDirs.dataDir + '/' + items.get(position).getPath());
                    // The title comes from the task's file name, not from the item.
                    intent.putExtra("title", DownloadTaskManager.INSTANCE.getFileName(task));
                    context.startActivity(intent);
                } else {
                    // A task still marked as downloading but in the "ERROR" status counts as stopped:
                    // the click retries it instead of pausing it.
                    boolean isDownloading = DownloadTaskManager.INSTANCE.isDownloading(task) && !Intrinsics.areEqual(DownloadTaskManager.INSTANCE.getStatus(task), "ERROR");
                    if (isDownloading) {
                        // The icon is switched before the task call, so the row answers the tap at
                        // once.
                        holder.getIconText().setText(context.getResources().getString(R.string.icon_download));
                        task.cancel();
                    } else {
                        holder.getIconText().setText(context.getResources().getString(R.string.icon_stop));
                        task.enqueue(binder);
                    }

                    // The stored flag is flipped from the state read before the click, so a task
                    // just enqueued is marked downloading.
                    DownloadTaskManager.INSTANCE.setDownloading(task, !isDownloading);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Rows follow the controller's task count, not items.size(), so a list shorter than that
        // count throws IndexOutOfBoundsException in items.get.
        return controller.getTaskCount();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the layout params fit it.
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


    /**
     * Called after each checkbox tap with the full item list, not just the changed item.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<VideoItem> items);
    }

    /**
     * Holds the row's views, looked up once when the row is created so rebinding a recycled row
     * does no lookups.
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
            // ClassCastException here.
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
