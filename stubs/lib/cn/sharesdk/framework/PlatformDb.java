// Stand-in for ShareSDK (cn.sharesdk.framework): a platform's stored sign-in (token, user id and other values).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String getToken() {
        return values.get("token");
    }

    public void putToken(String token) {
        values.put("token", token);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public void putUserId(String userId) {
        values.put("userID", userId);
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** Whether a sign-in is stored. */
    public boolean isValid() {
        // No expiry check here, unlike ShareSDK's, which also tests the token's expiry time.
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    public void removeAccount() {
        values.clear();
    }
}
