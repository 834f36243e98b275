/*
 * Builds the app data directory path as a qk folder under the external storage root.
 */
package app.core;

import android.os.Environment;

public class AppDirs {
    public static final String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qk";

}
