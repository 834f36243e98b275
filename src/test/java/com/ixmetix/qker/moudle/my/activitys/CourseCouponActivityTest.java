package com.ixmetix.qker.moudle.my.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.shown;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.tabList;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.texts;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.course.pay.ApiPaths;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.BackendServer;

/** Course vouchers: the count, giving some away with its QR link, and the record lists by state. */
@RunWith(RobolectricTestRunner.class)
public class CourseCouponActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String token;

    @Before
    public void startServer() {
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

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void give(String count) {
        ((EditText) popup().findViewById(R.id.edit_give_num)).setText(count);
        popup().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void givingVouchersLowersTheCountAndShowsInTheGivenRecords() throws Exception {
        Activity screen = Robolectric.buildActivity(CourseCouponActivity.class).setup().get();
        waitUntil(() -> shownText(screen, R.id.txt_cp_num).equals("3"));

        screen.findViewById(R.id.btn_song_j).performClick();
        give("9");
        waitUntil(() -> "可赠送的课程券不足".equals(ShadowToast.getTextOfLatestToast()));
        give("2");
        waitUntil(() -> shownText(screen, R.id.txt_cp_num).equals("1"));
        assertEquals("已领取0张，已使用0张，已赠送0张，赠送中2张", shownText(screen, R.id.txt_content));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((ImageView) popup().findViewById(R.id.img_qr_code)).getDrawable());
        popup().findViewById(R.id.txt_copy).performClick();
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("/h5/voucher/receive/"));

        Activity given = Robolectric.buildActivity(LquCalssBillActiviy.class).setup().get();
        View pending = row(tabList(given, 0, 1), 0);
        assertEquals("待领取", text(pending, R.id.txt_content));
        assertEquals("2 张", text(pending, R.id.txt_give_num));
        tabList(given, 1, 0);

        assertEquals(2, server.receiveLatestGiving("13800000002"));
        given = Robolectric.buildActivity(LquCalssBillActiviy.class).setup().get();
        tabList(given, 0, 0);
        assertTrue(text(row(tabList(given, 1, 1), 0), R.id.txt_content).startsWith("领取于"));

        new AccountPreferences(app).saveToken(server.tokenFor("13800000002"));
        Activity received = Robolectric.buildActivity(ClassCouponGiveBillActivity.class).setup().get();
        assertEquals("王小明赠给你 2 张券", text(row(shown(received.findViewById(R.id.sc_list), 1), 0), R.id.txt_content));
    }

    @Test
    public void voucherListsShowTheServersRecordsByState() throws Exception {
        HttpURLConnection exchange = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/course/101/exchange").openConnection();
        exchange.setRequestMethod("POST");
        exchange.setRequestProperty("API-Token", token);
        assertEquals(200, exchange.getResponseCode());

        Activity vouchers = Robolectric.buildActivity(CourseCouponBillActiviy.class).setup().get();
        assertEquals(Arrays.asList("待使用"), texts(tabList(vouchers, 0, 1), R.id.txt_money));
        assertEquals(Arrays.asList("已过期"), texts(tabList(vouchers, 1, 1), R.id.txt_money));

        Activity screen = Robolectric.buildActivity(CourseCouponActivity.class).setup().get();
        View used = row(shown(screen.findViewById(R.id.js_list), 1), 0);
        assertEquals("结构化面试实战", text(used, R.id.txt_title_));
        assertEquals("消耗2张券", text(used, R.id.txt_use_num));
        used.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("lid", -1));
    }
}
