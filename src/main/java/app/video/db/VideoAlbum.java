/*
 * Holds one album row read from the VideoParent table: category id, title, name, head image,
 * description and download flag. VideoDao.getAlbumsByDown fills it. name has no setter, so the DAO
 * assigns that public field directly.
 */
package app.video.db;

public final class VideoAlbum {
    public final int getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public final void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public final String getHeadImage() {
        return this.headImage;
    }

    /** The id is not stored. */
    public final void setId(int id) {
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getDownloaded() {
        return this.downloaded;
    }

    public int categoryId;
    public String title;
    public String name;
    public String headImage;
    public String description;
    /**
     * Download flag from the isDown column; getAlbumsByDown selects albums by this value.
     */
    public int downloaded;
}
