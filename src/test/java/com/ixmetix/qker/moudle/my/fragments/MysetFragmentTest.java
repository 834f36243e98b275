/*
 * Hosts MysetFragment in a bare FragmentActivity under Robolectric, with a BackendServer started
 * per test and its base URL set in ApiPaths. The tests check that the My tab shows both stored and
 * server-fetched account data. The fragment is added with commitNow so its view exists at once,
 * and the tests wait until the server's reply has filled the views. A broadcast with action mypage
 * makes the fragment load again; taps on its rows are checked through the intents the host
 * records.
 */
package com.ixmetix.qker.moudle.my.fragments;

import static org.junit.Assert.assertEquals;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.course.pay.ApiPaths;
import app.course.pay.DateFormatter;
import com.ixmetix.qker.Qkapplication;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.login.activitys.ManagerLoginActivity;
import com.ixmetix.qker.moudle.my.activitys.AccountInfoActivity;
import com.ixmetix.qker.moudle.my.activitys.MyOrderActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import stubs.server.BackendServer;

/** The My tab: stored account, the server's user details and voucher count, the "mypage" reload and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MysetFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
        Qkapplication.activityStack.clear();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersUserAndReloadsOnMypage() {
        AccountPreferences prefs = new AccountPreferences(RuntimeEnvironment.getApplication());
        // The nickname comes from preferences, while voucher count, login days and expiry come
        // from the server for this token.
        prefs.saveToken(server.tokenFor("13800000001"));
        prefs.saveNickName("王小明");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MysetFragment fragment = MysetFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();

        // The voucher text is empty until the server's reply is shown, so a non-empty value marks
        // the first load as done.
        waitUntil(() -> !text(root, R.id.txt_cp_num).isEmpty());
        assertEquals("王小明", text(root, R.id.txt_nick));
        assertEquals("3张  >", text(root, R.id.txt_cp_num));
        assertEquals("1", text(root, R.id.txt_login_days));
        String expire = text(root, R.id.txt_sign);
        // The expected expiry is one year from now in the same date format; this assumes the date
        // does not change between the server's reply and this line.
        assertEquals("会员到期时间 " + DateFormatter.instance.formatChineseDate(System.currentTimeMillis() + 365L * 24 * 3600 * 1000), expire);
        assertEquals(View.GONE, root.findViewById(R.id.linout_manager).getVisibility());

        // Asking the server for a token again counts as one more login. After the mypage
        // broadcast, the reloaded fragment shows 2 login days.
        server.tokenFor("13800000001");
        host.sendBroadcast(new Intent("mypage"));
        waitUntil(() -> text(root, R.id.txt_login_days).equals("2"));

        ShadowActivity shadow = shadowOf(host);
        root.findViewById(R.id.lout_order).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.img_modify_info).performClick();
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(AccountInfoActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Only the lower 16 bits are compared, because a request started from a fragment carries
        // the fragment's own code there.
        assertEquals(101, forResult.requestCode & 0xffff);
    }

    @Test
    public void managerRowShowsForManagers() {
        AccountPreferences prefs = new AccountPreferences(RuntimeEnvironment.getApplication());
        // A third account, saved with the Amd flag on. The manager row, hidden for the first
        // account, is expected to become visible only after loading, hence the wait.
        prefs.saveToken(server.tokenFor("13800000003"));
        prefs.saveAmd(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MysetFragment fragment = MysetFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View row = fragment.requireView().findViewById(R.id.linout_manager);
        waitUntil(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        assertEquals(ManagerLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
