package app.course.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixmetix.qker.R;

/**
 * Device facts sent to the server in the User-Agent header: the app and its version, the system
 * and the device, and the kind of network in use.
 */
public final class DeviceUtil {

    /**
     * Holds no state, so this one instance serves every caller.
     */
    public static final DeviceUtil instance = new DeviceUtil();

    private DeviceUtil() {
    }

    /** For example "Qker/1.0 (Android 15; Pixel 6)". */
    public final String userAgent(Context context) {
        return context.getString(R.string.app_name) + "/" + ImageUtils.Helpers.getVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** "WIFI", "MOBILE", "OTHER" for another connection, or "NONE" when offline. */
    public final String netType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is present but not yet connected also reports "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            // Ethernet, Bluetooth, VPN and any other types land here.
            default:
                return "OTHER";
        }
    }
}
