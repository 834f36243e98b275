/*
 * Checks where the LoadingActivity splash screen routes. With no phone saved in AccountPreferences
 * it must start LoginActivity. After savePhone it must start MainActivity. In both cases it then
 * finishes itself. The next screen does not appear right after setup, so nextAfterSplash polls for
 * it instead of asserting at once.
 */
package com.ixmetix.qker.moudle.load.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixmetix.qker.MainActivity;
import com.ixmetix.qker.moudle.login.activitys.LoginActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The splash opens login for a new install and the main screen once a phone is stored, then finishes. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /**
     * Both tests build their screens in this application, so a phone saved through it is what the
     * splash reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextAfterSplash(LoadingActivity splash) throws InterruptedException {
        shadowOf(app).checkActivities(true);   // starting an undeclared screen throws
        Intent next = null;
        // Each pass sleeps 50 ms so work on other threads can post back, then idles the main
        // looper to run what was posted. There are at most 100 passes, about five seconds in all.
        // If nothing started, it returns null and the caller's getComponent() call throws, failing
        // the test.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void withoutStoredPhoneGoesToLogin() throws Exception {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextAfterSplash(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredPhoneGoesToMain() throws Exception {
        new AccountPreferences(app).savePhone("13800000001");
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextAfterSplash(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
