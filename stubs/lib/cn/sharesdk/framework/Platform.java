// Stand-in for ShareSDK (cn.sharesdk.framework): a share/sign-in platform; sign-in is cancelled unless a test supplied a user (ShareSDK.supplyUser).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /** Forgets the stored sign-in. */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** false: sign in through the platform's client rather than its web page. */
    public void SSOSetting(boolean disable) {
        // Only stored, never read: this stub opens no client or web sign-in.
        sso = !disable;
    }

    /**
     * Signs in when needed, then reports the user (onComplete with ACTION_USER_INFOR). With no stored
     * sign-in and no user supplied by a test, the sign-in is cancelled (onCancel).
     */
    public void showUser(String account) {
        if (!isAuthValid()) {
            Map<String, String> user = ShareSDK.takeSuppliedUser(getName());
            if (user == null) {
                post(() -> {
                    if (listener != null) {
                        listener.onCancel(this, ACTION_USER_INFOR);
                    }
                });
                return;
            }
            for (Map.Entry<String, String> entry : user.entrySet()) {
                db.put(entry.getKey(), entry.getValue());
            }
        }
        final HashMap<String, Object> info = new HashMap<>();
        for (String key : new String[]{"token", "userID", "unionid", "nickname", "icon"}) {
            if (db.get(key) != null) {
                info.put(key, db.get(key));
            }
        }
        post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, info);
            }
        });
    }

    /** Sends the share to the platform; it is recorded (ShareSDK.shares) and reported complete. */
    public void share(ShareParams params) {
        HashMap<String, Object> sent = params.toMap();
        sent.put("platform", getName());
        ShareSDK.recordShare(sent);
        post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<>(params);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
