/*
 * Starts MainActivity with a phone and a server-issued token already stored, then drives it
 * through its bottom-bar views. shown() inspects the five tab fragment fields and asserts that at
 * most one is visible, so each switch also proves the other tabs are hidden. The other tests send
 * the "logout" broadcast and the back key.
 */
package com.ixmetix.qker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmetix.qker.moudle.login.activitys.LoginActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.course.pay.ApiPaths;
import stubs.server.BackendServer;

/** The main frame: five tabs over one container, their colours, and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private MainActivity main;

    @Before
    public void start() {
        server = BackendServer.start();
        // Set before the activity is built, so its first requests reach the local server.
        ApiPaths.baseUrl = server.baseUrl();
        AccountPreferences account = new AccountPreferences(app);
        account.savePhone("13800000001");
        account.saveToken(server.tokenFor("13800000001"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling lets the fragment work that the click posted run before the tests look at which
        // tab is shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int colour(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    private Fragment shown() {
        Fragment visible = null;
        for (Fragment tab : new Fragment[] {main.mainPageFragment, main.studyFragment, main.noticeFragment,
                main.shopFragment, main.myFragment}) {
            // A tab never opened leaves its field null and counts as not shown.
            if (tab != null && !tab.isHidden()) {
                // A second visible tab fails here with this message.
                assertNull("one tab at a time", visible);
                visible = tab;
            }
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsFragmentAndOnlyItsColours() {
        assertSame(main.mainPageFragment, shown());

        click(R.id.lout_study);
        assertSame(main.studyFragment, shown());
        // The selected tab's label turns green and the one just left goes back to grey.
        assertEquals(Color.parseColor("#48BD8A"), colour(R.id.txt_study_b));
        assertEquals(Color.parseColor("#333333"), colour(R.id.txt_main_b));

        click(R.id.rout_notice);
        assertSame(main.noticeFragment, shown());
        click(R.id.lout_shop);
        assertSame(main.shopFragment, shown());
        click(R.id.lout_my);
        assertSame(main.myFragment, shown());
        // After five switches, the colours are checked again for the newly selected tab and for a
        // tab selected earlier.
        assertEquals(Color.parseColor("#48BD8A"), colour(R.id.main_txt_my));
        assertEquals(Color.parseColor("#333333"), colour(R.id.txt_study_b));

        click(R.id.lout_main);
        assertSame(main.mainPageFragment, shown());
    }

    @Test
    public void logoutBroadcastClearsTheAccountAndOpensLogin() {
        Intent logout = new Intent("logout");
        logout.putExtra("message", "登录已失效");
        app.sendBroadcast(logout);
        shadowOf(Looper.getMainLooper()).idle();

        // The broadcast clears the stored phone; the token is not checked here.
        assertNull(new AccountPreferences(app).getPhone());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The activity finishes itself after starting the login screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backMovesTheTaskBackInsteadOfFinishing() {
        // The key is reported as handled, and the activity stays alive.
        assertTrue(main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
        assertFalse(main.isFinishing());
    }
}
