// Stands in for MobTech's MobSDK (com.mob.MobSDK): keeps the context it is started with and the
// privacy-policy answer it is given.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // callback is never called here, unlike MobSDK.
        policyGranted = granted;
    }
}
