/*
 * Creates the local SQLite database at schema version 1 with the two tables that VideoDao reads
 * and writes.
 */
package app.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDbHelper extends SQLiteOpenHelper {

    public VideoDbHelper(Context context) {
        super(context, "qingke.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get an autoincremented id; cid ties a VideoText row to its VideoParent
        // album, and no constraint enforces that link.
        db.execSQL("create table VideoParent (id integer primary key autoincrement,cid integer,title text,headimg text,decrip text,name text,isDown integer)");
        db.execSQL("create table VideoText (id integer primary key autoincrement,cid integer,videoid integer,title text,fileSize text,classPage text,path text,url text,isDown integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change both tables are dropped and rebuilt, so every stored album and video
        // is lost.
        db.execSQL("drop table if exists VideoParent");
        db.execSQL("drop table if exists VideoText");
        onCreate(db);
    }

}
