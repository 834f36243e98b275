/*
 * Keeps the rows of a download list in step with the progress of their download tasks. bindHolder
 * maps a task id to a row and a video record. refreshHolder draws a row from the status, offset
 * and length cached in the task's tags, or from the library's stored state when no status is
 * cached yet. Each callback writes that same tag cache through DownloadTaskManager before touching
 * the row found by the task id, so a row bound later still shows current values. On completion the
 * task's video is flagged in the database, and so may its category be.
 */
package app.download.queue;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import com.ixmetix.qker.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import app.course.pay.ImageUtils;
import app.course.pay.ProgressScaler;
import app.course.pay.ToastUtil;
import app.download.adapter.ControllerDownloadAdapter.ItemViewHolder;
import app.video.db.VideoDao;
import app.video.db.VideoItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Listens to okdownload callbacks and keeps each task's row up to date. The context, database and
 * queueModel fields hold whatever the latest bindHolder call set; the database records of a task are
 * written for the model bound to that task's id.
 */
public final class DownloadItemBinder extends DownloadListener4WithSpeed {
    public Context context;
    public VideoDao database;
    public VideoItem queueModel;
    @NotNull
    public final SparseArray<ItemViewHolder> viewHolders = new SparseArray<>();
    @NotNull
    public final SparseArray<VideoItem> models = new SparseArray<>();

    /**
     * A cached status wins over the library's state, so once a callback has run, the row reflects
     * it. The position argument is not read.
     */
    public final void refreshHolder(@NotNull DownloadTask task, @NotNull ItemViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        String name = DownloadTaskManager.INSTANCE.getFileName(task);
        holder.getTitleText().setText(name);
        String status = DownloadTaskManager.INSTANCE.getStatus(task);
        holder.getSizeText().setText(ImageUtils.Helpers.formatBytes(DownloadTaskManager.INSTANCE.getTotalLength(task)));
        if (status != null) {
            holder.getSpeedText().setText(status);
            // Matches taskEnd, which stores cause.toString(); for the enum that equals its name,
            // so a finished task shows a full bar.
            if (Intrinsics.areEqual(status, EndCause.COMPLETED.name())) {
                holder.getProgressBar().setProgress(holder.getProgressBar().getMax());
                return;
            }

            long totalLength = DownloadTaskManager.INSTANCE.getTotalLength(task);
            // A zero length means none is known yet, so this falls through to an empty bar.
            // Example: offset 50 and length 200 hand 50 and 200 to the scaler.
            if (totalLength != 0L) {
                long currentOffset = DownloadTaskManager.INSTANCE.getOffset(task);
                ProgressScaler.initProgress(holder.getProgressBar(), currentOffset, totalLength, false);
                return;
            }
        } else {
            StatusUtil.Status taskStatus = StatusUtil.getStatus(task);
            // Caching the library status here means the next refresh takes the branch above; the
            // enum text such as "COMPLETED" then matches the check at the top.
            DownloadTaskManager.INSTANCE.setStatus(task, taskStatus.toString());
            if (taskStatus == StatusUtil.Status.COMPLETED) {
                holder.getSpeedText().setText("下载完成");
                holder.getProgressBar().setProgress(holder.getProgressBar().getMax());
                // The click listener is attached only to rows found complete in this branch.
                holder.itemView.setOnClickListener(new DownloadItemBinder.UrlClickListener(task));
                return;
            }

            TextView stateView;
            int stateText;
            if (taskStatus != null) {
                switch (taskStatus) {
                    case IDLE:
                        stateView = holder.getSpeedText();
                        stateText = R.string.state_idle;
                        break;
                    case RUNNING:
                        stateView = holder.getSpeedText();
                        stateText = R.string.state_running;
                        break;
                    case PENDING:
                        stateView = holder.getSpeedText();
                        stateText = R.string.state_pending;

                        break;
                    default:
                        stateView = holder.getSpeedText();
                        stateText = R.string.state_unknown;
                        break;
                }


            } else {
                stateView = holder.getSpeedText();
                stateText = R.string.state_unknown;
            }

            stateView.setText(stateText);
            // An unknown status skips the breakpoint lookup and ends with an empty bar.
            if (taskStatus != StatusUtil.Status.UNKNOWN) {
                BreakpointInfo breakpointInfo = StatusUtil.getCurrentInfo(task);
                if (breakpointInfo != null) {
                    // Caches the stored length and offset so later refreshes can draw progress
                    // without asking the library again.
                    DownloadTaskManager.INSTANCE.setTotalLength(task, breakpointInfo.getTotalLength());
                    DownloadTaskManager.INSTANCE.setOffset(task, breakpointInfo.getTotalOffset());
                    ProgressScaler.initProgress(holder.getProgressBar(), breakpointInfo.getTotalOffset(), breakpointInfo.getTotalLength(), false);
                    return;
                }
            }
        }
        // Reached when the cached length is zero, when no breakpoint info exists, or when the
        // status is unknown.
        holder.getProgressBar().setProgress(0);
    }

    /**
     * Each call replaces the shared context, model and database, and it must come before any
     * callback that writes to the database. Example: a row bound to task 7 and then to task 9
     * leaves only 9 mapped to it, so task 7's callbacks no longer draw on it.
     */
    public final void bindHolder(@NotNull DownloadTask task, @NotNull ItemViewHolder holder, @NotNull Context con, @NotNull VideoItem model) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(con, "con");
        Intrinsics.checkParameterIsNotNull(model, "model");
        this.context = con;
        this.queueModel = model;
        this.models.put(task.getId(), model);
        // A new VideoDao is built on every bind from the latest context.
        this.database = new VideoDao(this.context);
        Log.i("QueueListener", "bind " + task.getId() + " with " + (queueModel != null ? Integer.valueOf(queueModel.getCategoryId()) : null));
        int i = 0;

        // A holder is recycled between tasks, so drop its previous binding first.
        for (int count = this.viewHolders.size(); i < count; ++i) {
            if (this.viewHolders.valueAt(i) == holder) {
                this.viewHolders.removeAt(i);
                break;
            }
        }

        // If another row was already mapped to this id, put replaces it, so each task drives one
        // row.
        this.viewHolders.put(task.getId(), holder);
    }

    /**
     * Connection, block and block-end callbacks only check their arguments; per-task progress is
     * handled in infoReady and progress.
     */
    @Override
    public void connectStart(@NotNull DownloadTask task, int blockIndex, @NotNull Map<String, List<String>> requestHeaderFields) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(requestHeaderFields, "requestHeaderFields");
    }

    @Override
    public void connectEnd(@NotNull DownloadTask task, int blockIndex, int responseCode, @NotNull Map<String, List<String>> responseHeaderFields) {

        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(responseHeaderFields, "responseHeaderFields");
    }

    @Override
    public void infoReady(@NotNull DownloadTask task, @NotNull BreakpointInfo info, boolean fromBreakpoint, @NotNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(info, "info");
        Intrinsics.checkParameterIsNotNull(model, "model");

        // Tags are written before the row lookup, so the values persist even when no row is bound.
        DownloadTaskManager.INSTANCE.setStatus(task, "connected");
        DownloadTaskManager.INSTANCE.setOffset(task, info.getTotalOffset());
        DownloadTaskManager.INSTANCE.setTotalLength(task, info.getTotalLength());
        Log.i("QueueListener", "infoReady " + task.getId() + " with " + "connected");
        ItemViewHolder holder = this.viewHolders.get(task.getId());
        if (holder != null) {
            holder.getSpeedText().setText("connected");
            holder.getSizeText().setText(ImageUtils.Helpers.formatBytes(info.getTotalLength()));
            // The file size reaches the database only when a row is bound to the task, since this
            // sits inside the holder check.
            VideoDao dao = this.database;
            if (dao != null) {
                VideoItem currentModel = this.models.get(task.getId());
                Integer videoId = currentModel != null ? currentModel.getVideoId() : null;
                // Throws when the task's model or its video id is null.
                if (videoId == null) {
                    Intrinsics.throwNpe();
                }

                // The size is saved as formatted text under the task's own video id.
                dao.updateFileSize(videoId.intValue(), ImageUtils.Helpers.formatBytes(info.getTotalLength()));
            }


            // Sets the bar from both offset and length; progress later passes only the offset.
            ProgressScaler.initProgress(holder.getProgressBar(), info.getTotalOffset(), info.getTotalLength(), false);
        }
    }

    @Override
    public void progressBlock(@NotNull DownloadTask task, int blockIndex, long currentBlockOffset, @NotNull SpeedCalculator blockSpeed) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(blockSpeed, "blockSpeed");
    }

    @Override
    public void progress(@NotNull DownloadTask task, long currentOffset, @NotNull SpeedCalculator taskSpeed) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(taskSpeed, "taskSpeed");
        // Status and offset are cached on every call, with or without a row, so refreshHolder can
        // redraw a row that is bound later.
        DownloadTaskManager.INSTANCE.setStatus(task, "progress");
        DownloadTaskManager.INSTANCE.setOffset(task, currentOffset);
        ItemViewHolder holder = this.viewHolders.get(task.getId());
        if (holder != null) {
            // The speed text replaces whatever status label was shown.
            holder.getSpeedText().setText(taskSpeed.speed());

            Log.i("QueueListener", "progress " + currentOffset + " with " + taskSpeed.speed());
            ProgressScaler.updateProgress(holder.getProgressBar(), currentOffset, false);
        }
    }

    @Override
    public void blockEnd(@NotNull DownloadTask task, int blockIndex, @Nullable BlockInfo info, @NotNull SpeedCalculator blockSpeed) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(blockSpeed, "blockSpeed");
    }

    @Override
    public void taskStart(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // Sets the preparing label as a tag first, so a row bound after start still shows it.
        DownloadTaskManager.INSTANCE.setStatus(task, "准备中");
        ItemViewHolder holder = this.viewHolders.get(task.getId());
        if (holder != null) {
            holder.getSpeedText().setText("准备中");
        }
    }

    @Override
    public void taskEnd(@NotNull DownloadTask task, @NotNull EndCause cause, @Nullable Exception error, @NotNull SpeedCalculator taskSpeed) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(cause, "cause");
        Intrinsics.checkParameterIsNotNull(taskSpeed, "taskSpeed");
        // This text is what refreshHolder compares with the COMPLETED name.
        String status = cause.toString();
        DownloadTaskManager.INSTANCE.setStatus(task, status);
        Log.w("QueueListener", task.getUrl() + " end with: " + cause);
        ItemViewHolder holder = this.viewHolders.get(task.getId());
        if (holder != null) {
            holder.getSpeedText().setText(status);
        }
        // The database updates below run whether or not a row is bound to this task.
        if (cause == EndCause.COMPLETED) {
            if (holder != null) {
                holder.getSpeedText().setText("下载完成");
                holder.getProgressBar().setProgress(holder.getProgressBar().getMax());
            }
            // Uses the model bound to this task's id, not queueModel, so the right video is
            // flagged even after other binds.
            VideoDao dao = this.database;
            if (dao != null) {
                VideoItem currentModel = this.models.get(task.getId());
                if (currentModel == null) {
                    Intrinsics.throwNpe();
                }


                // Flag 1 marks the task's own video as downloaded.
                dao.updateItemDown(1, currentModel.getVideoId());
            }

            dao = this.database;
            Boolean hasItems;
            if (dao != null) {
                VideoItem currentModel = this.models.get(task.getId());
                if (currentModel == null) {
                    Intrinsics.throwNpe();
                }

                int categoryId = currentModel.getCategoryId();
                // With no database yet, hasItems stays null and the throw below fires, so a
                // completed task requires an earlier bindHolder.
                hasItems = dao.hasDownloadedItems(categoryId, 0);
            } else {
                hasItems = null;
            }

            if (hasItems == null) {
                Intrinsics.throwNpe();
            }

            // When the dao reports false for the category with argument 0, the whole category is
            // flagged with 1.
            if (!hasItems) {
                dao = this.database;
                if (dao != null) {
                    VideoItem currentModel = this.models.get(task.getId());
                    if (currentModel == null) {
                        Intrinsics.throwNpe();
                    }

                    int categoryId = currentModel.getCategoryId();
                    dao.updateAlbumDown(1, categoryId);
                }
            }
        }

        // Error handling needs a bound row; an unbound errored task only gets its status tag.
        if (holder != null && cause == EndCause.ERROR) {
            // An errored task is marked not downloading.
            DownloadTaskManager.INSTANCE.setDownloading(task, false);
            holder.getSpeedText().setText("下载失败");
            ToastUtil.instance.showToast(this.context, "下载出错，请稍后再试！");
            // The download screen removes the failed row, found by its position tag.
            this.context.sendBroadcast(new Intent("downloadError").putExtra("error_position", DownloadTaskManager.INSTANCE.getPosition(task)));
        }

    }




    /**
     * Holds one task and, on click, prints its URL to standard output.
     */
    public static final class UrlClickListener implements View.OnClickListener {
        private final DownloadTask task;

        public UrlClickListener(DownloadTask task) {
            this.task = task;
        }

        @Override
        public final void onClick(View view) {
            System.out.println("-1---地址--" + this.task.getUrl());

        }
    }
}
