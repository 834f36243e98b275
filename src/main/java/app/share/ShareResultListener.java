/*
 * Adapts the share SDK callback to a single completion hook. onComplete calls the optional
 * listener field, while errors and cancellations are dropped. As a result, a caller hears only
 * about successful shares.
 */
package app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享结果监听
 */
public final class ShareResultListener implements PlatformActionListener {

    public interface ShareCompleteListener {
        void onShareComplete();
    }

    public ShareCompleteListener listener;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (listener != null) {
            listener.onShareComplete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
