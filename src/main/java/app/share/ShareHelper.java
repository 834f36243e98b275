/*
 * Configures a OnekeyShare request and opens the share UI for either an image or a link. Each call
 * attaches a fresh ShareResultListener and returns it. The title URL, site URL and comment are
 * fixed strings, and the site name comes from the app_name resource when a context is given. A
 * null platform leaves the target platform unset.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixmetix.qker.R;

/**
 * 分享辅助类（ShareSDK OneKeyShare）
 */
public final class ShareHelper {

    public static final ShareHelper instance;
    static {
        instance = new ShareHelper();
    }

    private ShareHelper(){}

    /**
     * 分享图片（支持网络图或 Bitmap）
     */
    public final ShareResultListener shareImage(Context context, String imgUrl,
                                                Bitmap bitmap, Platform platform, int shareType) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform.getName());
        }
        oks.disableSSOWhenAuthorize();

        oks.setTitle("标题");
        oks.setTitleUrl("https://www.share-site.example/");
        oks.setText("我是分享文本");
        // shareType 0 shares imgUrl and ignores bitmap; any other value shares bitmap and ignores
        // imgUrl.
        if (shareType == 0) {
            oks.setImageUrl(imgUrl);
        } else {
            oks.setImageData(bitmap);
        }
        oks.setComment("我是测试评论文本");
        oks.setSite(context == null ? null : context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");

        // The listener is returned so the caller can set its listener field. The SDK callback
        // reads that field only when it fires.
        ShareResultListener listener = new ShareResultListener();
        oks.setCallback(listener);
        oks.show(context);
        return listener;
    }

    /**
     * 分享链接
     */
    public final ShareResultListener shareLink(Context context, String title, String text,
                                               String url, String imgUrl, Platform platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform.getName());
        }
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl("https://www.share-site.example/");
        oks.setText(text);
        // Unlike shareImage, the title and text come from the caller, and the link itself goes
        // into setUrl.
        oks.setImageUrl(imgUrl);
        oks.setUrl(url);
        oks.setComment("我是测试评论文本");
        oks.setSite(context == null ? null : context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");

        ShareResultListener listener = new ShareResultListener();
        oks.setCallback(listener);
        oks.show(context);
        return listener;
    }
}
