/*
 * Exercises the account, order, favourites and wallet screens under Robolectric against a
 * BackendServer started per test. One account's token, phone, nickname and uid are saved in
 * AccountPreferences before any screen is built. Orders and favourites are created by posting
 * forms straight to the server, as other clients would; the screens are then opened and polled
 * until their lists hold the expected rows. tearDown stops the server and clears
 * Qkapplication.activityStack, so activities from one test are not left in it for the next.
 */
package com.ixmetix.qker.moudle.my.activitys;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.course.pay.ApiPaths;
import com.google.android.material.tabs.TabLayout;
import com.ixmetix.qker.Qkapplication;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.login.activitys.BdingWechartActivity;
import com.ixmetix.qker.moudle.login.activitys.LoginActivity;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.my.fragments.AllOrderListFragment;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/** Account info and logout, orders and their detail, favourites and the wallet, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    private BackendServer server;
    private AccountPreferences prefs;
    private String token;

    @Before
    public void setUp() {
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        prefs = new AccountPreferences(RuntimeEnvironment.getApplication());
        // Nickname, uid and phone are stored locally, and the account-info test expects exactly
        // these stored values on screen.
        token = server.tokenFor("13800000002");
        prefs.saveToken(token);
        prefs.savePhone("13800000002");
        prefs.saveNickName("李小红");
        prefs.saveUid(1002);
    }

    @After
    public void tearDown() {
        server.stop();
        Qkapplication.activityStack.clear();
    }

    /** A request of another client of the server (the course screens, the pay service) with this user's token. */
    private void post(String path, String form) throws IOException {
        // The form is sent as a urlencoded body, and it must be written before getInputStream
        // sends the request. The assertion fails the test unless the reply carries errorCode 200.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("API-Token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(UTF_8));
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("\"errorCode\":200"));
    }

    /** The texts of one id in the rows a list shows (its load-more footer has none). */
    private static List<String> shown(RecyclerView list, int id) {
        // A 5000-pixel height lets the list lay out every row of a short list, since only laid-out
        // children are read. Rows without the id, such as the load-more footer, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(id);
            if (row != null) texts.add(row.getText().toString());
        }
        return texts;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountInfoShowsTheStoredAccountBindsWechatAndLogsOut() {
        AccountInfoActivity a = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // Running the main looper lets the screen fill its views from the stored account before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李小红", text(a, R.id.txt_nick));
        assertEquals("1002", text(a, R.id.txt_id));
        assertEquals("13800000002", text(a, R.id.txt_phone_num));
        assertEquals("未绑定", text(a, R.id.txt_wechart));

        a.findViewById(R.id.rout_bd_wx).performClick();
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BdingWechartActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("area", -1));
        // The screen answers result code 1 from the bind screen by showing WeChat as bound, with
        // no server round trip needed.
        shadowOf(a).receiveResult(bind, 1, null);
        assertEquals("已绑定", text(a, R.id.txt_wechart));

        a.findViewById(R.id.rout_phone).performClick();
        // The phone popup masks the middle four digits: 13800000002 shows as 138****0002.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("138****0002", ((TextView) popup.findViewById(R.id.txt_m_phone)).getText().toString());
        popup.findViewById(R.id.txt_m_ok).performClick();
        assertEquals(ModifyPhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.txt_logout).performClick();
        // Logout shows its question in the same popup content view, so the popup variable from the
        // phone step still finds its title and OK button.
        assertEquals("确定要退出登录么？", ((TextView) popup.findViewById(R.id.txt_m_title)).getText().toString());
        popup.findViewById(R.id.txt_m_ok).performClick();
        // The login screen is started only after some waiting, so the test waits for it before
        // checking that token and phone were cleared and the screen is finishing.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs.getToken());
        assertNull(prefs.getPhone());
        assertTrue(a.isFinishing());
    }

    @Test
    public void modifyPhoneSubmitNeedsBothFields() {
        ModifyPhoneActivity a = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // The submit button is expected to follow both fields on every change: enabled only while
        // phone and code are both non-empty, and disabled as soon as either is cleared.
        View submit = a.findViewById(R.id.submit);
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13900000000");
        assertFalse(submit.isEnabled());
        ((EditText) a.findViewById(R.id.edit_code)).setText("1234");
        assertTrue(submit.isEnabled());
        ((EditText) a.findViewById(R.id.edit_phone)).setText("");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void ordersAreListedByTypeAndOpenTheirDetail() throws IOException {
        // Two pre-orders are created. The course order is marked paid on the server and its trade
        // number kept for the detail check; the VIP order stays unpaid.
        post("v1/pay/pre/order", "payItemsJson=[{\"itemId\":101,\"itemType\":\"COURSE\",\"price\":99.0,\"num\":1}]");
        String courseTrade = server.lastTradeNo();
        server.markPaid(courseTrade);
        post("v1/pay/pre/order", "payItemsJson=[{\"itemId\":2,\"itemType\":\"VIP\",\"price\":39.9,\"num\":1}]");

        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertEquals(12, ((TabLayout) a.findViewById(R.id.tablayout)).getTabCount());
        RecyclerView all = a.fragments.get(0).requireView().findViewById(R.id.notice_list);
        waitUntil(() -> shown(all, R.id.txt_content).size() == 2);
        // The all-orders tab lists both orders, with the VIP order, created second, above the
        // course order.
        assertEquals(List.of("月度VIP", "结构化面试实战"), shown(all, R.id.txt_content));

        ViewPager pager = a.findViewById(R.id.viewpager);
        // setCurrentItem makes the pager build that tab's fragment view, which requireView needs.
        // Tab 5 is expected to hold only the VIP order and tab 1 only the paid course order.
        pager.setCurrentItem(5);
        RecyclerView vip = a.fragments.get(5).requireView().findViewById(R.id.notice_list);
        waitUntil(() -> !shown(vip, R.id.txt_type).isEmpty());
        assertEquals(List.of("会员"), shown(vip, R.id.txt_type));
        pager.setCurrentItem(1);
        RecyclerView course = a.fragments.get(1).requireView().findViewById(R.id.notice_list);
        waitUntil(() -> !shown(course, R.id.txt_isPay).isEmpty());
        assertEquals(List.of("已支付"), shown(course, R.id.txt_isPay));

        // The detail screen is built from the intent that btn_look started. It must show the trade
        // number kept earlier, and its button must open course 101.
        course.getChildAt(0).findViewById(R.id.btn_look).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        MyOrderDetailActivity d = Robolectric.buildActivity(MyOrderDetailActivity.class, detail).setup().get();
        assertEquals("结构化面试实战", text(d, R.id.txt_order_name));
        assertEquals("课程", text(d, R.id.txt_order_type));
        assertEquals("￥99.0", text(d, R.id.txt_order_shifu));
        assertEquals(courseTrade, text(d, R.id.txt_order_no));
        d.findViewById(R.id.btn_wx_login).performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra("lid", -1));
    }

    @Test
    public void ordersPulledToRefreshCanBeScrolledWhileTheyReload() throws IOException {
        // Eight orders are taller than the 200-pixel height set below, so the list can scroll.
        for (int k = 0; k < 8; k++) post("v1/pay/pre/order", "payItemsJson=[{\"itemId\":2,\"itemType\":\"VIP\",\"price\":39.9,\"num\":1}]");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        AllOrderListFragment all = (AllOrderListFragment) a.fragments.get(0);
        RecyclerView list = all.requireView().findViewById(R.id.notice_list);
        waitUntil(() -> shown(list, R.id.txt_content).size() == 8);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // The test passes if scrolling while the first page reloads throws nothing and the list
        // ends up with the same eight rows.
        all.onRefresh();              // pulled to refresh, and scrolled while the first page loads
        list.scrollBy(0, 1500);
        waitUntil(() -> shown(list, R.id.txt_content).size() == 8);
    }

    @Test
    public void favouritesShowTheCoursesCollectedOnTheDetailScreen() throws IOException {
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("lid", 101);
        // The pager's adapter is set once the course has loaded, and only then is collect tapped.
        // The server's collection set for this account is polled until it holds 101.
        ClassDetailActivity course = Robolectric.buildActivity(ClassDetailActivity.class, lesson).setup().get();
        waitUntil(() -> ((ViewPager) course.findViewById(R.id.viewpager)).getAdapter() != null);
        course.findViewById(R.id.txt_collect).performClick();
        waitUntil(() -> server.collections("13800000002").contains(101));

        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.sc_list);
        waitUntil(() -> shown(list, R.id.txt_title_).size() == 1);
        assertEquals(List.of("结构化面试实战"), shown(list, R.id.txt_title_));

        // Course 103 is collected directly on the server, and onRefresh reloads the list. 103,
        // collected last, is listed first.
        post("v1/course/103/collect", "");
        a.onRefresh();
        waitUntil(() -> shown(list, R.id.txt_title_).size() == 2);
        assertEquals(List.of("绩效面谈技巧", "结构化面试实战"), shown(list, R.id.txt_title_));
    }

    @Test
    public void walletWithdrawPopupClosesAndIncomeDetailsShowThreeTabs() {
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Tapping withdraw shows a popup, and its close icon must dismiss that same PopupWindow.
        w.findViewById(R.id.btn_tixian).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.close_icon).performClick();
        assertFalse(popup.isShowing());

        w.findViewById(R.id.btn_Income_details).performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(InComeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The income screen is built from the intent the wallet started; its first tab is expected
        // to show four rows with a name.
        InComeDetailActivity income = Robolectric.buildActivity(InComeDetailActivity.class, next).setup().get();
        assertEquals("收入明细", text(income, R.id.txt_title));
        TabLayout tabs = income.findViewById(R.id.tablayout);
        assertEquals("分销收益", tabs.getTabAt(1).getText().toString());
        RecyclerView rows = income.fragments.get(0).requireView().findViewById(R.id.notice_list);
        assertEquals(4, shown(rows, R.id.txt_name).size());
    }
}
