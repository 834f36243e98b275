/*
 * Groups a category name with its list of albums; items stays null until setItems is called, and
 * getItems returns that same list object.
 */
package app.video.db;

import java.util.ArrayList;

public final class VideoCategory {
    public final ArrayList<VideoAlbum> getItems() {
        return items;
    }

    public final void setItems(ArrayList<VideoAlbum> items) {
        this.items = items;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public ArrayList<VideoAlbum> items;
    public String name;
}
