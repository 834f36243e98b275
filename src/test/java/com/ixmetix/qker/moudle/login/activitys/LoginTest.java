/*
 * Runs the login screens against a BackendServer started fresh for each test, with
 * ApiPaths.baseUrl pointed at it and ShareSDK reset so each test can supply its own WeChat user.
 * Outcomes are judged by what lands in AccountPreferences and by which activity is started next.
 * Replies arrive asynchronously, so each step waits with waitUntil on a started activity, a toast
 * or server state before asserting.
 */
package com.ixmetix.qker.moudle.login.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.core.AppConfig;
import app.course.pay.ApiPaths;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.ixmetix.qker.MainActivity;
import com.ixmetix.qker.Qkapplication;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.BackendServer;

/** Login entry, SMS login, WeChat login and phone binding, WeChat binding and manager login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    private AccountPreferences prefs;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // baseUrl is static. Setting it before any screen is built points every request of the
        // test at this server.
        ApiPaths.baseUrl = server.baseUrl();
        ShareSDK.reset();
        prefs = new AccountPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        // activityStack is static and outlives a test. Clearing it keeps one test's screens out of
        // the next test's checks.
        Qkapplication.activityStack.clear();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for a code on a phone/code form and types the one the server sent. */
    private void requestAndTypeCode(Activity a, String phone) {
        type(a, R.id.edit_phone, phone);
        a.findViewById(R.id.btn_get_code).performClick();
        // Waits for two things: the server has recorded a code for this phone, and the
        // confirmation toast has appeared. Only then does the code read below exist.
        waitUntil(() -> server.smsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is sent, the button shows a seconds countdown. Submit stays disabled until a
        // code is typed.
        assertTrue(((TextView) a.findViewById(R.id.btn_get_code)).getText().toString().matches("\\d+s"));
        assertFalse(a.findViewById(R.id.submit).isEnabled());
        type(a, R.id.edit_code, server.smsCode(phone));
        assertTrue(a.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void smsLoginStoresTheAccountAndOpensMain() {
        TelePhoneLogin a = Robolectric.buildActivity(TelePhoneLogin.class).setup().get();
        requestAndTypeCode(a, "13800000001");
        a.findViewById(R.id.submit).performClick();

        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at
        // while waiting.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, prefs.getUid());
        assertEquals("王小明", prefs.getNickname());
        assertEquals("13800000001", prefs.getPhone());
        assertTrue(prefs.getToken().startsWith("tk-"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndAnAccountWithoutWechatGoesToBindIt() {
        TelePhoneLogin a = Robolectric.buildActivity(TelePhoneLogin.class).setup().get();
        requestAndTypeCode(a, "13800000002");
        String code = server.smsCode("13800000002");
        // Types a six-digit code that surely differs from the real one. If the server's code were
        // "000000", "111111" is typed instead.
        type(a, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must store no token and open nothing. The same screen then accepts the
        // right code.
        assertNull(prefs.getToken());
        assertNull(shadowOf(a).peekNextStartedActivity());

        type(a, R.id.edit_code, code);
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // This account has no WeChat linked, so a successful login leads to binding one. The
        // screen passes area 0 and the token it just stored.
        assertEquals(BdingWechartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("area", -1));
        assertEquals(prefs.getToken(), next.getStringExtra("token"));
    }

    @Test
    public void wechatLoginWithoutBoundPhoneGoesToPhoneBindingWhichLogsIn() {
        // supplyUser makes the next WeChat authorisation return this token, openId and unionid.
        // LoginActivity forwards them as the wx_token, openId and unid extras.
        ShareSDK.supplyUser(Wechat.NAME, "wx-token-9", "open-9", Map.of("unionid", "wx-union-9"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wx_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BdingPhone.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-token-9", bind.getStringExtra("wx_token"));
        assertEquals("wx-union-9", bind.getStringExtra("unid"));
        assertEquals("open-9", bind.getStringExtra("openId"));

        // The binding screen is built from the very intent the login screen started, so it
        // receives those extras.
        BdingPhone b = Robolectric.buildActivity(BdingPhone.class, bind).setup().get();
        requestAndTypeCode(b, "13800000002");
        b.findViewById(R.id.submit).performClick();
        waitUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-union-9", prefs.getUnionId());
        assertEquals(1002, prefs.getUid());
        // Both screens must finish, so a completed binding also closes the login entry behind it.
        assertTrue(b.isFinishing() && login.isFinishing());
    }

    @Test
    public void loginEntryOpensPhoneLoginAndAgreementAndWechatLoginOfABoundUserOpensMain() {
        // The server links this unionid to account 1001, which the uid check below confirms.
        // WeChat login therefore goes straight to the main screen with no binding step.
        ShareSDK.supplyUser(Wechat.NAME, "wx-token-1", "open-1", Map.of("unionid", "wx-union-1001"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_phone_login).performClick();
        // These two clicks start screens at once, with no request in between, so their intents are
        // read without waiting.
        assertEquals(TelePhoneLogin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.txt_provision).performClick();
        assertEquals(AppConfig.userAgreementUrl, shadowOf(login).getNextStartedActivity().getStringExtra("web_url"));
        login.findViewById(R.id.btn_wx_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, prefs.getUid());
        assertTrue(prefs.getAgent().contains(" NetType/"));
    }

    @Test
    public void aLoginScreenTheUserClosesLeavesTheListFinishAllWalks() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Each LoginActivity adds itself to the app-wide activityStack on creation. Once finished
        // and destroyed it must be gone, so a later pass over the list never reaches a dead
        // screen.
        assertTrue(Qkapplication.activityStack.contains(login.get()));
        login.get().finish();
        login.pause().stop().destroy();
        assertFalse(Qkapplication.activityStack.contains(login.get()));
    }

    @Test
    public void bindingWechatFromTheAccountStoresItAndAnswersBound() {
        // A stored token marks the user as logged in for the bind request. Area 1 selects binding
        // from the account rather than from login.
        prefs.saveToken(server.tokenFor("13800000002"));
        ShareSDK.supplyUser(Wechat.NAME, "wx-token-2", "open-2", Map.of("unionid", "wx-union-2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BdingWechartActivity.class).putExtra("area", 1);
        BdingWechartActivity a = Robolectric.buildActivity(BdingWechartActivity.class, intent).setup().get();
        a.findViewById(R.id.submit).performClick();
        waitUntil(a::isFinishing);
        // From the account, a successful bind answers with result code 1 and finishes instead of
        // opening another screen.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("wx-union-2", prefs.getUnionId());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void managerLoginRefusesEmptyFieldsThenReplacesTheAccount() {
        ManagerLoginActivity a = Robolectric.buildActivity(ManagerLoginActivity.class).setup().get();
        // An empty phone is refused first, then an empty password, both before any request is
        // sent. That is why these toasts are checked without waiting.
        a.findViewById(R.id.btn_manager_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "admin");
        a.findViewById(R.id.btn_manager_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());

        // Another user is already signed in. Manager login must replace that account, so
        // afterwards the uid, phone and admin flag all belong to account 1003.
        prefs.saveToken(server.tokenFor("13800000002"));
        prefs.savePhone("13800000002");
        type(a, R.id.edit_password, "qk-admin-1");
        a.findViewById(R.id.btn_manager_login).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1003, prefs.getUid());
        assertTrue(prefs.getAmd());
        assertEquals("13800000003", prefs.getPhone());
    }
}
