/*
 * Drives the course-voucher screens under Robolectric against a BackendServer started fresh for
 * each test. Before any screen is built, the server's base URL is written into ApiPaths.baseUrl
 * and one account's token is saved in AccountPreferences. Tests build activities, wait on server
 * replies with waitUntil, and read rows through helpers from HomeTestSupport and
 * CouponActiviyTest. Some tests change server-side state first, either over plain HTTP or through
 * the server's own methods. Two tests point ApiPaths.baseUrl at NO_SERVER to force one failed
 * request, then restore it and expect the screen to retry.
 */
package com.ixmetix.qker.moudle.my.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.shown;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.tabList;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.texts;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.pullToRefresh;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.AppConfig;
import app.course.pay.ApiPaths;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import stubs.server.BackendServer;

/** Course vouchers: the count, giving some away with its QR link, and the record lists by state. */
@RunWith(RobolectricTestRunner.class)
public class CourseCouponActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Token of the account the screens act as; setUp saves it before any activity is built, so
     * every screen in a test sends it.
     */
    private String token;

    @Before
    public void startServer() {
        // A new server per test means voucher counts and records start from the same state in
        // every test, which the fixed expected numbers below rely on.
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        token = server.tokenFor("13800000001");
        new AccountPreferences(app).saveToken(token);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String shownText(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Always the most recently shown popup in the app, so after a screen opens a new popup this
     * returns that one and not an earlier one.
     */
    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /**
     * Base URL the tests swap in to make the next request fail; waitForAFailure then watches the
     * log for that failure.
     */
    private static final String NO_SERVER = "http://127.0.0.1:9/api/";

    /** A request of another client of the server with this token; true if the server took it. */
    private boolean post(String userToken, String path) throws IOException {
        // The reply body alone decides the result: true when the JSON contains errorCode 200. An
        // HTTP error status makes getInputStream throw IOException instead of returning false.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("API-Token", userToken);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errorCode\":200");
    }

    /** Waits for the screen to log one more failed request. */
    private static void waitForAFailure(int failuresBefore) {
        // Compares against a count the caller read earlier, so the caller must read it before
        // triggering the request, or a failure logged in between is counted as already seen.
        waitUntil(() -> ShadowLog.getLogsForTag(AppConfig.logTag).size() > failuresBefore);
    }

    /** A finger drags the list from its top to its end, where the list asks for the next page. */
    private static void dragToEnd(SwipeRecyclerView list) {
        list.scrollToPosition(0);
        // The list gets a fixed 1080 by 400 size so it can lay out rows and take touches without a
        // real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        long t = SystemClock.uptimeMillis();
        // Moving from y 390 to 300 passes the touch slop so the list starts dragging; the jump to
        // -30000 scrolls far past the last row, and CANCEL ends the gesture without the fling an
        // ACTION_UP could start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 390, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, -30000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_CANCEL, 500, -30000, 0));
    }

    /**
     * Types the count into the open give popup and confirms it; the popup must already be showing,
     * since popup() only finds the latest one.
     */
    private void give(String count) {
        ((EditText) popup().findViewById(R.id.edit_give_num)).setText(count);
        popup().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void givingVouchersLowersTheCountAndShowsInTheGivenRecords() throws Exception {
        Activity screen = Robolectric.buildActivity(CourseCouponActivity.class).setup().get();
        // This account starts with 3 vouchers; waiting for that count makes sure the first load
        // has finished before the give popup is opened.
        waitUntil(() -> shownText(screen, R.id.txt_cp_num).equals("3"));

        screen.findViewById(R.id.btn_song_j).performClick();
        // 9 is more than the 3 held, so the too-few-vouchers toast is expected and the count stays
        // at 3 for the next attempt.
        give("9");
        waitUntil(() -> "可赠送的课程券不足".equals(ShadowToast.getTextOfLatestToast()));
        give("2");
        // 3 minus 2 leaves 1, and the summary line counts both given vouchers as still being
        // given, none received or used yet.
        waitUntil(() -> shownText(screen, R.id.txt_cp_num).equals("1"));
        assertEquals("已领取0张，已使用0张，已赠送0张，赠送中2张", shownText(screen, R.id.txt_content));

        // Half a second of main-looper time lets the popup set its QR image before the drawable is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((ImageView) popup().findViewById(R.id.img_qr_code)).getDrawable());
        popup().findViewById(R.id.txt_copy).performClick();
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("/h5/voucher/receive/"));

        // The given-records screen: the pending giving sits on tab 0 with its count of 2, and tab
        // 1 has no rows until someone receives it.
        Activity given = Robolectric.buildActivity(LquCalssBillActiviy.class).setup().get();
        View pending = row(tabList(given, 0, 1), 0);
        assertEquals("待领取", text(pending, R.id.txt_content));
        assertEquals("2 张", text(pending, R.id.txt_give_num));
        tabList(given, 1, 0);

        // receiveLatestGiving makes the second account accept the latest giving and returns how
        // many vouchers it took. A fresh screen is then built so both tabs load again: the record
        // moves from tab 0 to tab 1, marked as received.
        assertEquals(2, server.receiveLatestGiving("13800000002"));
        given = Robolectric.buildActivity(LquCalssBillActiviy.class).setup().get();
        tabList(given, 0, 0);
        assertTrue(text(row(tabList(given, 1, 1), 0), R.id.txt_content).startsWith("领取于"));

        // Saving the receiver's token makes the next screen act as that account, whose received
        // records show the gift.
        new AccountPreferences(app).saveToken(server.tokenFor("13800000002"));
        Activity received = Robolectric.buildActivity(ClassCouponGiveBillActivity.class).setup().get();
        assertEquals("王小明赠给你 2 张券", text(row(shown(received.findViewById(R.id.sc_list), 1), 0), R.id.txt_content));
    }

    @Test
    public void voucherListsShowTheServersRecordsByState() throws Exception {
        // Exchanging course 101 directly on the server spends 2 vouchers, which creates the used
        // record the screens list below.
        HttpURLConnection exchange = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/course/101/exchange").openConnection();
        exchange.setRequestMethod("POST");
        exchange.setRequestProperty("API-Token", token);
        assertEquals(200, exchange.getResponseCode());

        Activity vouchers = Robolectric.buildActivity(CourseCouponBillActiviy.class).setup().get();
        // Each tab holds exactly one row, and its status text shows which state the tab covers.
        assertEquals(Arrays.asList("待使用"), texts(tabList(vouchers, 0, 1), R.id.txt_money));
        assertEquals(Arrays.asList("已过期"), texts(tabList(vouchers, 1, 1), R.id.txt_money));

        Activity screen = Robolectric.buildActivity(CourseCouponActivity.class).setup().get();
        // js_list holds the used records. Its first row is the course just exchanged, and tapping
        // it must start the course detail screen with lid 101.
        View used = row(shown(screen.findViewById(R.id.js_list), 1), 0);
        assertEquals("结构化面试实战", text(used, R.id.txt_title_));
        assertEquals("消耗2张券", text(used, R.id.txt_use_num));
        used.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("lid", -1));
    }

    @Test
    public void storagePermissionForSavingTheQrCodeIsAskedForFromAndroid6() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 24 only while the screen is built, and restored in finally so that
        // a failed assertion still puts the real value back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            Activity screen = Robolectric.buildActivity(CourseCouponActivity.class).setup().get();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aQrCodeSentAsPlainBase64IsShown() throws Exception {
        CourseCouponActivity screen = Robolectric.buildActivity(CourseCouponActivity.class).setup().get();
        // The PNG bytes come from the server's files path next to the API path and are
        // base64-encoded with no prefix, the plain form the test name refers to.
        byte[] png = new URL(server.baseUrl().replace("api/", "files/qr-plain.png")).openStream().readAllBytes();
        screen.showQrDialog("http://qr.example/plain", Base64.getEncoder().encodeToString(png));
        assertNotNull(((BitmapDrawable) ((ImageView) popup().findViewById(R.id.img_qr_code)).getDrawable()).getBitmap());
    }

    @Test
    public void receivedRecordsPulledAfterAFailedFirstLoadStopTheSpinner() throws Exception {
        // The first load goes to NO_SERVER and fails. After the real URL is restored, one pull
        // must load the list, and the spinner must have stopped by the time the adapter is set.
        ApiPaths.baseUrl = NO_SERVER;
        Activity received = Robolectric.buildActivity(ClassCouponGiveBillActivity.class).setup().get();
        waitForAFailure(0);
        ApiPaths.baseUrl = server.baseUrl();
        SwipeRefreshLayout spinner = received.findViewById(R.id.swipeRefresh);
        pullToRefresh(spinner);
        waitUntil(() -> ((SwipeRecyclerView) received.findViewById(R.id.sc_list)).getOriginAdapter() != null);
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void aReceivedRecordsPageThatFailedIsLoadedWhenTheListIsDraggedAgain() throws Exception {
        String other = server.tokenFor("13800000002");
        // Each round, the first account gives one voucher and the second receives it; in 20 of the
        // 21 rounds it is given back. The second account ends with 21 received records, one more
        // than the 20 rows its first load shows.
        for (int k = 0; k < 21; k++) {   // one voucher goes back and forth: 13800000002 receives it 21 times
            assertTrue(post(token, "v1/ticket/voucher/giving/1"));
            server.receiveLatestGiving("13800000002");
            if (k < 20) {
                assertTrue(post(other, "v1/ticket/voucher/giving/1"));
                server.receiveLatestGiving("13800000001");
            }
        }
        new AccountPreferences(app).saveToken(other);
        Activity received = Robolectric.buildActivity(ClassCouponGiveBillActivity.class).setup().get();
        SwipeRecyclerView list = shown(received.findViewById(R.id.sc_list), 20);

        // Only the next-page request goes to NO_SERVER, and the failure count is read just before
        // the drag. After the URL is restored, a second drag must ask for the same page again, so
        // the 21st row appears.
        ApiPaths.baseUrl = NO_SERVER;
        int failures = ShadowLog.getLogsForTag(AppConfig.logTag).size();
        dragToEnd(list);
        waitForAFailure(failures);
        ApiPaths.baseUrl = server.baseUrl();
        dragToEnd(list);
        shown(list, 21);
    }
}
