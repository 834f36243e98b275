// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener): the fullscreen lock was switched.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
