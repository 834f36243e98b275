package app.download.queue;

import android.content.Context;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;

import app.core.AppDirs;
import app.download.adapter.ControllerDownloadAdapter.ItemViewHolder;
import app.video.db.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download queue of one album: one okdownload task per stored lesson, in the order of the list
 * it was set up with, held in a download context so the whole queue starts and stops together.
 * Each task writes into AppDirs.dataDir under the lesson's file name (its path column).
 */
public final class DownloadController {
    private final ArrayList<DownloadTask> tasks = new ArrayList<>();
    private final DownloadItemBinder binder = new DownloadItemBinder();
    private DownloadContext context;
    private DownloadContextListener contextListener;

    /** Builds the tasks: the lesson title goes into the task's file-name tag, shown on its row. */
    public void setup(ArrayList<VideoItem> items, Context con, DownloadContextListener listener) {
        // Kept because removeTask rebuilds the context and must bind the same listener again.
        contextListener = listener;
        DownloadContext.Builder builder = new DownloadContext.QueueSet().setParentPathFile(new File(AppDirs.dataDir)).commit();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                VideoItem item = items.get(i);
                // The file is dataDir/path. deleteFile looks in the same folder, so it must be
                // given this path.
                DownloadTask task = new DownloadTask.Builder(item.getUrl(), new File(AppDirs.dataDir)).setFilename(item.getPath()).build();
                DownloadTaskManager.INSTANCE.setFileName(task, item.getTitle());
                // The stored position equals the task's index in tasks. removeTask renumbers the
                // later tasks to keep this true.
                DownloadTaskManager.INSTANCE.setPosition(task, i);
                // Lessons still to download start as downloading: the rows enqueue them when bound.
                DownloadTaskManager.INSTANCE.setDownloading(task, item.getDownloaded() == 0);
                // The shared binder records each task's lesson, whether or not its row is ever bound.
                binder.models.put(task.getId(), item);
                builder.bindSetTask(task);
                tasks.add(task);
            }
        }
        // The queue listener goes on the context, while startAll gives binder as the listener of
        // each task.
        context = builder.setListener(listener).build();
    }

    /** Shows the row's stored state (title, size, progress, status) before its listener is attached. */
    public void bindItem(ItemViewHolder holder, int position, Context con, VideoItem item) {
        // position must be a valid index into tasks, which keeps the order of the list given to
        // setup.
        DownloadTask task = tasks.get(position);
        binder.bindHolder(task, holder, con, item);
        // Runs after bindHolder so the row shows the stored state it has just been given.
        binder.refreshHolder(task, holder, position);
    }

    public DownloadTask getTask(int position) {
        return tasks.get(position);
    }

    public List<DownloadTask> getTasks() {
        // Returns the live list, not a copy; changing it changes the queue's positions.
        return tasks;
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /** Starts the whole queue, one task after another when isSerial, else all at once. */
    public void startAll(boolean isSerial) {
        context.start(binder, isSerial);
    }

    /** Stops the whole queue: every task is stopped (the start button then offers 全部开始). */
    public void stopAll() {
        context.stop();
        DownloadTask.cancel(tasks.toArray(new DownloadTask[0]));
    }

    /** Deletes the lesson's file from the download folder; true once no such file is left. */
    public boolean deleteFile(String fileName, int position) {
        File file = new File(AppDirs.dataDir, fileName);
        // Returns false only when the file exists and could not be deleted.
        return !file.exists() || file.delete();
    }

    /** Drops the task at position from the queue; the tasks after it take their new positions. */
    public void removeTask(int position) {
        DownloadTask task = tasks.remove(position);
        // Example: removing position 1 of 4 moves the tasks at 2 and 3 to positions 1 and 2.
        for (int i = position; i < tasks.size(); i++) DownloadTaskManager.INSTANCE.setPosition(tasks.get(i), i);
        // The context is rebuilt without the removed task, with the listener given in setup.
        DownloadContext.Builder builder = context.toBuilder();
        builder.unbind(task);
        context = builder.setListener(contextListener).build();
    }
}
