package app.course.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Window and status-bar setup for the screens, called before setContentView: the screens draw
 * their own title bars, so the window has no title, and the status bar is white with dark icons
 * unless a screen asks for another colour or a transparent bar.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Window without title bar, then the white status bar. */
    public static void setup(Activity activity) {
        initWindow(activity);
        initStatusBar(activity);
    }

    /** Removes the title bar; must run before setContentView. */
    public static void initWindow(Activity activity) {
        // AppCompat screens manage their own action bar, so there the feature has to be requested
        // through supportRequestWindowFeature.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /** White status bar with dark icons (light icons on Android before 6.0, so the bar stays grey). */
    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag the window ignores the status bar colour set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from 6.0. Before that, white icons on a
        // white bar would not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // OR keeps the flags already set and only adds the dark icons.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.GRAY);
        }
    }

    /** Status bar in the given colour resource, with light icons. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a resource id, so it is resolved to a colour value first.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // Clears only the light-bar flag, so the icons turn light and the other flags stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Transparent status bar with the layout drawn beneath it, and no title bar. */
    public static void transparentStatusBar(Activity activity) {
        initWindow(activity);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar. LAYOUT_STABLE keeps the
        // insets the same as system bars come and go.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Keeps the layout set next by setContentView clear of the status bar: its root view gets
     * fitsSystemWindows once it is there.
     */
    public static void fitSystemWindows(final Activity activity) {
        // Posted so it runs after setContentView has added the layout. Run at once, the content
        // view would still be empty.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = activity.findViewById(android.R.id.content);
                // With no layout set, nothing is changed.
                if (content != null && content.getChildCount() > 0) {
                    View root = content.getChildAt(0);
                    root.setFitsSystemWindows(true);
                    // The insets may already have been applied, so they are requested again for
                    // the new flag to take effect.
                    root.requestApplyInsets();
                }
            }
        });
    }
}
