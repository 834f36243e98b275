// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils): the player's log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    /**
     * Always logs, unlike the library, which logs only after Debuger.enable().
     */
    public static void printfError(String msg) {
        Log.e("GSYVideoPlayer", String.valueOf(msg));
    }
}
