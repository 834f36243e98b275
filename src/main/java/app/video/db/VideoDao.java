/*
 * Reads and writes two SQLite tables created by VideoDbHelper: VideoParent holds albums and
 * VideoText holds videos, linked by the shared cid column. Each call gets the database through
 * helper, runs one query, insert, update or delete, and builds its result from the cursor or
 * return value. Albums are matched by cid, videos by videoid, and isDown holds a download flag in
 * both tables.
 */
package app.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class VideoDao {
    public VideoDbHelper helper;
    public VideoDao(Context context) {
        // Opening a writable database here makes SQLiteOpenHelper create the tables on first use,
        // before any other method runs.
        helper = new VideoDbHelper(context);
        helper.getWritableDatabase();
    }

    public int deleteItem(String videoId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] args = {videoId};
        // Returns the number of VideoText rows removed, or zero when no row has that videoid.
        return db.delete("VideoText", "videoid=?", args);
    }

    public VideoItem findItem(int videoId) {
        VideoItem item = new VideoItem();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Selection arguments are strings; the integer affinity of the videoid column lets text
        // such as "12" compare equal to a stored 12.
        String videoIdString = "" + videoId;
        String selection = "videoid=?";
        String[] selectionArgs = {videoIdString};
        Cursor cursor = db.query("VideoText", null, selection, selectionArgs, null, null, null);
        // When several rows share the videoid, each row overwrites the last, so the final row
        // wins. With no match, the item keeps its defaults (videoId 0, path null). Only id, cid,
        // videoid and path are read, and setId does not keep the id.
        while (cursor.moveToNext()) {
            item.setId(cursor.getInt(cursor.getColumnIndex("id")));
            item.setCategoryId(cursor.getInt(cursor.getColumnIndex("cid")));
            item.setVideoId(cursor.getInt(cursor.getColumnIndex("videoid")));
            item.setPath(cursor.getString(cursor.getColumnIndex("path")));
        }
        cursor.close();
        db.close();
        return item;
    }

    public Boolean hasDownloadedItems(int categoryId, int downloaded) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The ints are joined straight into the SQL; for categoryId 3 and downloaded 1 the clause
        // reads x.cid=3 and x.isDown=1.
        String sql = "select * from VideoText x where x.cid=" + categoryId + " and x.isDown=" + downloaded;
        Cursor cursor = db.rawQuery(sql, null);
        // True as soon as at least one row matches.
        Boolean has = cursor.getCount() < 1 ? Boolean.valueOf(false) : Boolean.valueOf(true);
        cursor.close();
        db.close();
        return has;
    }

    public void updateFileSize(int videoId, String fileSize) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("fileSize", fileSize);
        String selection = "videoid=?";
        String[] args = {String.valueOf(videoId)};
        // Changes every VideoText row with that videoid, and changes nothing when none match.
        db.update("VideoText", values, selection, args);
        db.close();
    }

    public void insertItem(int categoryId, String path, String url,
                                 int videoId, int downloaded,
                                 String title, String fileSize,
                                 String classPage) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("cid", categoryId);
        values.put("url", url);
        values.put("title", title);
        values.put("videoid", videoId);
        values.put("fileSize", fileSize);
        values.put("classPage", classPage);
        values.put("isDown", downloaded);
        // Each call adds a new row with an autoincremented id. No column is unique, so inserting
        // the same videoid twice gives two rows; hasItem can be checked first.
        db.insert("VideoText", null, values);
        db.close();
    }

    public void insertAlbum(int id, String title, String decrip, String name, String headImgUrl, int isDown) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("cid", id);
        values.put("title", title);
        values.put("decrip", decrip);
        values.put("isDown", isDown);
        values.put("name", name);
        values.put("headimg", headImgUrl);
        // The id argument is stored as cid, not as the table's own id; repeated calls with one cid
        // give several album rows, which hasAlbum can detect.
        db.insert("VideoParent", null, values);
        db.close();
    }

    public ArrayList<VideoItem> getItemsByCategory(int categoryId) {
        ArrayList<VideoItem> items = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The join returns a video only when an album row with the same cid exists, and once for
        // each such row: with two VideoParent rows for cid 7, each cid 7 video appears twice.
        String sql = "select x.cid,x.videoid,x.isDown,x.path,x.url,x.title,x.fileSize,x.classPage from VideoText x,VideoParent y where x.cid=y.cid and y.cid="
                + categoryId;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            VideoItem temp = new VideoItem();
            temp.setCategoryId(cursor.getInt(cursor.getColumnIndex("cid")));
            temp.setVideoId(cursor.getInt(cursor.getColumnIndex("videoid")));
            temp.setDownloaded(cursor.getInt(cursor.getColumnIndex("isDown")));
            temp.setPath(cursor.getString(cursor.getColumnIndex("path")));
            temp.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            temp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            temp.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
            // The id column is not selected, so the item's id is never set here.
            temp.setClassPage(cursor.getString(cursor.getColumnIndex("classPage")));
            items.add(temp);
        }
        cursor.close();
        db.close();
        return items;
    }

    public void updateItemDown(int downloaded, int videoId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("isDown", downloaded);
        String selection = "videoid=?";
        String[] args = {String.valueOf(videoId)};
        db.update("VideoText", values, selection, args);
        db.close();
    }

    public void deleteAlbum(String categoryId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] args = {categoryId};
        // Only album rows are removed. VideoText rows with that cid stay, but getItemsByCategory
        // stops returning them because the join finds no album.
        db.delete("VideoParent", "cid=?", args);
    }

    public int countItemsByDown(String down) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // down is matched as text; for example "1" counts the videos whose isDown is 1.
        Cursor cursor = db.query("VideoText", null, "isDown=?",
                new String[] {down}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public void updateAlbumDown(int downloaded, int categoryId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("isDown", downloaded);
        String selection = "cid=?";
        String[] args = {String.valueOf(categoryId)};
        // Sets the flag on every album row with that cid.
        db.update("VideoParent", values, selection, args);
        db.close();
    }

    public boolean hasItem(int videoId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String videoIdString = "" + videoId;
        String selection = "videoid=?";
        String[] selectionArgs = {videoIdString};
        Cursor cursor = db.query("VideoText", null, selection, selectionArgs, null, null, null);
        // The Boolean is unboxed to the primitive return type.
        Boolean has = cursor.getCount() < 1 ? Boolean.valueOf(false) : Boolean.valueOf(true);
        cursor.close();
        db.close();
        return has;
    }

    public Boolean hasAlbum(int categoryId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String categoryIdString = "" + categoryId;
        String selection = "cid=?";
        String[] selectionArgs = {categoryIdString};
        Cursor cursor = db.query("VideoParent", null, selection, selectionArgs, null, null, null);
        Boolean has = cursor.getCount() < 1 ? Boolean.valueOf(false) : Boolean.valueOf(true);
        cursor.close();
        db.close();
        return has;
    }

    public ArrayList<VideoAlbum> getAlbumsByDown(int downloaded) {
        ArrayList<VideoAlbum> parents = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String downloadedString = "" + downloaded;
        String selection = "isDown=?";
        String[] selectionArgs = {downloadedString};
        Cursor cursor = db.query("VideoParent", null, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            VideoAlbum album = new VideoAlbum();
            // setId discards its value, so the table's own id is not kept on the album.
            album.setId(cursor.getInt(cursor.getColumnIndex("id")));
            album.setCategoryId(cursor.getInt(cursor.getColumnIndex("cid")));
            album.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            album.setDescription(cursor.getString(cursor.getColumnIndex("decrip")));
            album.setDownloaded(cursor.getInt(cursor.getColumnIndex("isDown")));
            // VideoAlbum has no setter for name, so its public field is assigned directly.
            album.name = cursor.getString(cursor.getColumnIndex("name"));
            album.setHeadImage(cursor.getString(cursor.getColumnIndex("headimg")));
            parents.add(album);
        }
        cursor.close();
        db.close();
        return parents;
    }

}
