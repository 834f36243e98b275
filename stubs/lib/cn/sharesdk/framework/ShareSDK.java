// Stand-in for ShareSDK (cn.sharesdk.framework): platforms by name; sign-in only succeeds for a user a test supplies.
package cn.sharesdk.framework;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, Map<String, String>> suppliedUsers = new HashMap<>();
    private static final List<HashMap<String, Object>> shares = new ArrayList<>();
    private static WeakReference<Activity> activity;

    /** The platform of that name, or null when it is not one the app carries. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        // Only Wechat is ever created here; ShareSDK gives any platform the app registers.
        if (platform == null && Wechat.NAME.equals(name)) {
            platform = new Wechat();
            platforms.put(name, platform);
        }
        return platform;
    }

    /** The activity sign-in screens start from. */
    public static void setActivity(Activity activity) {
        ShareSDK.activity = new WeakReference<>(activity);
    }

    /**
     * Test hook (not ShareSDK API): the next sign-in on the platform signs in this user; its db then
     * holds the token, the user id and the other values given (e.g. "unionid").
     */
    public static synchronized void supplyUser(String platformName, String token, String userId,
                                               Map<String, String> values) {
        HashMap<String, String> user = new HashMap<>();
        if (values != null) {
            user.putAll(values);
        }
        user.put("token", token);
        user.put("userID", userId);
        suppliedUsers.put(platformName, user);
    }

    /** Test hook (not ShareSDK API): the shares sent so far, oldest first, each with its "platform". */
    public static synchronized List<HashMap<String, Object>> shares() {
        return new ArrayList<>(shares);
    }

    /** Test hook (not ShareSDK API): forgets sign-ins, supplied users and shares. */
    public static synchronized void reset() {
        platforms.clear();
        suppliedUsers.clear();
        shares.clear();
    }

    static synchronized Map<String, String> takeSuppliedUser(String platformName) {
        return suppliedUsers.remove(platformName);
    }

    static synchronized void recordShare(HashMap<String, Object> sent) {
        shares.add(sent);
    }
}
