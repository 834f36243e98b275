/*
 * Keeps a static application Context and a static list of live activities, and initialises MobSDK,
 * MultiDex and the RxHttp setup at process start. Activities join the list through addActivity.
 * They leave it when destroyed, or all at once through finishAll, which the logout broadcast uses
 * to close the app's screens.
 */
package com.ixmetix.qker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDex;

import app.core.RxHttpInit;

import java.util.ArrayList;

public final class Qkapplication extends Application {
    public static final Qkapplication.AppCompanion companion = new Qkapplication.AppCompanion();
    public static Context appContext;
    /**
     * Activities are appended in their onCreate and removed when they are destroyed; finishAll
     * finishes and removes them all.
     */
    public static ArrayList<Activity> activityStack =new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this assignment has run.
        Qkapplication.appContext = this.getApplicationContext();
        MobSDK.init(this);
        // Runs after MobSDK init and before the HTTP setup.
        MultiDex.install(this);
        RxHttpInit.companion.install(this);
    }

    public static final class AppCompanion {
        public final void addActivity(Activity activity) {
            Qkapplication.activityStack.add(activity);
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) Qkapplication.activityStack.remove(activity);
            });
        }

        public final void finishAll() {
            for (Activity activity : Qkapplication.activityStack) {
                activity.finish();
            }

            // The list is cleared after the loop instead of inside it, because removing during the
            // for-each loop would throw ConcurrentModificationException. Later ON_DESTROY removals
            // then find nothing to remove.
            Qkapplication.activityStack.clear();
        }


        public final Context getAppContext() {
            return Qkapplication.appContext;
        }


        public AppCompanion() {
        }
    }
}
