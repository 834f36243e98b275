/*
 * Stores a download task's display state in the task's own tag slots, so state follows the task
 * object rather than a separate map. A single shared instance is created when the class loads.
 * Each setter boxes its value into one slot and each getter casts it back, returning 0, false or
 * null when the slot is empty.
 */
package app.download.queue;

import com.liulishuo.okdownload.DownloadTask;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Per-task state is kept in the task's tags: 0 status, 1 offset, 2 total length, 3 file name, 4 row position, 5 downloading, 6 priority.
public final class DownloadTaskManager {
    @NotNull
    public static
    final DownloadTaskManager INSTANCE;

    /**
     * Slots 4 and 6 are kept, so a cleared task keeps its row position and priority.
     */
    public final void clearTags(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.removeTag(0);
        task.removeTag(1);
        task.removeTag(2);
        task.removeTag(3);
        task.removeTag(5);
    }

    public final void setPriority(@NotNull DownloadTask task, int priority) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.addTag(6, priority);
    }

    public final void setOffset(@NotNull DownloadTask task, long offset) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // The long is boxed to a Long, which matches the cast in getOffset; any other type stored
        // in slot 1 would make that cast throw.
        task.addTag(1, offset);
    }

    public final void setStatus(@NotNull DownloadTask task, @NotNull String status) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(status, "status");
        task.addTag(0, status);
    }

    public final void setDownloading(@NotNull DownloadTask task, boolean downloading) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.addTag(5, downloading);
    }

    public final long getOffset(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Long offset = (Long) task.getTag(1);
        // An unset offset reads as 0, so a task with no tags draws an empty bar.
        return offset != null ? offset : 0L;
    }

    public final void setFileName(@NotNull DownloadTask task, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Intrinsics.checkParameterIsNotNull(name, "name");
        task.addTag(3, name);
    }

    public final void setPosition(@NotNull DownloadTask task, int position) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.addTag(4, position);
    }

    public final int getPosition(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Integer position = (Integer) task.getTag(4);
        return position != null ? position : 0;
    }

    public final void setTotalLength(@NotNull DownloadTask task, long totalLength) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.addTag(2, totalLength);
    }

    @Nullable
    public final String getStatus(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // Null when unset; refreshHolder then falls back to the library's stored status.
        return (String) task.getTag(0);
    }

    @Nullable
    public final String getFileName(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        return (String) task.getTag(3);

    }

    public final long getTotalLength(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Long totalLength = (Long) task.getTag(2);
        // Zero means no known length, and refreshHolder treats it that way.
        return totalLength != null ? totalLength : 0L;
    }

    public final boolean isDownloading(@NotNull DownloadTask task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        Boolean downloading = (Boolean) task.getTag(5);
        // An unset slot reads as false.
        return downloading != null ? downloading : false;
    }

    static {
        INSTANCE = new DownloadTaskManager();
    }
}
