package app.course.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MarketUtil {

    public static final MarketUtil instance = new MarketUtil();

    public final void openAppStore(@NotNull Context context) {
        if (this.isAppInstalled(context, "com.tencent.android.qqdownloader")) {
            openMarketApp(context, "com.ixmetix.qker", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ixmetix.qker");
            // Unlike openMarketApp, this path adds no NEW_TASK flag and catches nothing, so an
            // ActivityNotFoundException reaches the caller.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
        }
    }

    /**
     * Returns silently when appPkg is empty. An empty marketPkg leaves the intent unpinned, so the
     * system chooses the handler. Any failure to launch is caught and only printed.
     */
    public final void openMarketApp(@NotNull Context context, String appPkg,  String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the name of every installed package and checks membership; a null list from the
     * package manager yields false.
     */
    public final boolean isAppInstalled(@NotNull Context context, @NotNull String packageName) {
        PackageManager pm = context.getPackageManager();
        List pInfo = pm.getInstalledPackages(0);
        ArrayList packageNames = new ArrayList();
        if (pInfo != null) {
            Iterator iterator = pInfo.iterator();

            while (iterator.hasNext()) {
                PackageInfo info = (PackageInfo) iterator.next();
                packageNames.add(info.packageName);
            }
        }

        return packageNames.contains(packageName);
    }
}
