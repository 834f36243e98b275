/*
 * Holds one video row from VideoText: ids, title, file size, class page, local path, URL and
 * download flag. It also carries two Boolean flags, checked and selected, that no VideoDao method
 * reads or writes. findItem fills only the ids and path, while getItemsByCategory fills every
 * stored column except id.
 */
package app.video.db;

public class VideoItem {
    /**
     * checked and selected are Boolean objects and stay null until their setters run, so unboxing
     * them before that throws a NullPointerException.
     */
    public Boolean checked;
    public Boolean selected;
    public int videoId;
    /**
     * Download flag from the isDown column.
     */
    public int downloaded;
    public String title;
    public String fileSize;
    public String classPage;
    public String path;
    public String url;
    public int categoryId;

    public Boolean getSelected() {
        return this.selected;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setClassPage(String classPage) {
        this.classPage = classPage;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    /** The id is not stored. */
    public void setId(int id) {
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getClassPage() {
        return this.classPage;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDownloaded() {
        return this.downloaded;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getPath() {
        return this.path;
    }

    public Boolean getChecked() {
        return this.checked;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getVideoId() {
        return this.videoId;
    }
}
