/*
 * Walks the app's first screens under Robolectric with native graphics. It starts the local
 * backend and, if the phone property is set, stores an account for that phone before following the
 * launcher intent. For up to three screens, it builds the activity from the intent and pumps the
 * main looper until the activity or the application records a started activity. It then saves a
 * PNG of the window, prints the visible texts, and continues with the recorded intent. The server
 * is stopped in finally even if a step throws.
 */
package com.ixmetix.qker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.course.pay.ApiPaths;
import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the Android host would, under Robolectric: the stand-in backend on loopback, the
 * launcher intent through the manifest's application, then each screen the app opens in turn; every screen
 * reached is saved as target/screens/N-Name.png and what it shows is printed.
 * Run: mvn -B test -Dtest=StartApp            (a new install: splash, then login)
 *      mvn -B test -Dtest=StartApp -Dphone=13800000001   (an account stored on the device: splash, then main)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // an undeclared screen throws
        try {
            String phone = System.getProperty("phone");
            // Without the property no account is stored, which is the new-install path.
            if (phone != null && !phone.isEmpty()) {
                AccountPreferences account = new AccountPreferences(RuntimeEnvironment.getApplication());
                account.savePhone(phone);
                account.saveToken(server.tokenFor(phone));
            }
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Stops after three screens, or sooner when a screen starts nothing.
            for (int step = 1; intent != null && step <= 3; step++) {
                // asSubclass throws if the class named in the intent is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
                Activity activity = controller.get();
                Intent next = null;
                // Up to 60 rounds with a 50 ms sleep, about three seconds per screen. The
                // activity's own record is checked first, then the application's, because a screen
                // may start the next one from the application context.
                for (int i = 0; i < 60 && next == null; i++) {       // the screen works and may open the next one
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                    next = shadowOf(activity).getNextStartedActivity();
                    if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // The screen is saved even when it opened nothing, so the last screen reached is
                // always captured.
                save(activity, step);
                intent = next;
            }
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each size is raised to at least 1, because createBitmap rejects a zero width or height
        // on a window not laid out.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Step 2 showing LoginActivity, for example, is saved as
        // target/screens/2-LoginActivity.png.
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + step + ": " + activity.getClass().getName() + " -> " + file);
        System.out.println("  shows: " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with its whole subtree, and empty texts
        // are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
