/*
 * Checks the VIP upgrade screen under Robolectric for a non-VIP PHONE, with a BackendServer
 * started for each test. One test reads the two-row level list and how the price button and
 * benefit text follow the chosen level. Two tests open CoursePayPopup from the price button, pick
 * a coupon in CouponActiviy by building it from the requested intent and handing its result back
 * with receiveResult, then pay and read the order record from the server over HTTP. The last test
 * drives VipCardActivationActivity with an unknown and a known code.
 */
package com.ixmetix.qker.moudle.vip.activitys;

import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.row;
import static com.ixmetix.qker.moudle.my.activitys.CouponActiviyTest.tabList;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.text;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.course.pay.ApiPaths;
import app.course.pay.CoursePayPopup;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.BackendServer;

/** VIP levels, a coupon on the VIP price, the unpaid order, and card activation, as a user who is not VIP. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeVipActivityTest {
    private static final String PHONE = "13800000002";
    /**
     * Shared for popup lookups, the WX_PAY broadcast and AccountPreferences reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Kept so tests can call the order record endpoint directly with the same API-Token.
     */
    private String token;

    @Before
    public void startServer() {
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        token = server.tokenFor(PHONE);
        new AccountPreferences(app).saveToken(token);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits until an adapter is set and it holds exactly two levels; once loaded, later calls
     * return at once.
     */
    private static RecyclerView levels(Activity vip) throws InterruptedException {
        RecyclerView levels = vip.findViewById(R.id.v_list);
        waitUntil(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 2);
        return levels;
    }

    private static String shownText(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A level counts as chosen only when its checkbox is checked and its check image is visible,
     * so both must change together.
     */
    private static boolean checked(View level) {
        return ((CheckBox) level.findViewById(R.id.checkbox)).isChecked() && level.findViewById(R.id.img_check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void levelsAreListedWithTheBestOneChosenAndAnotherCanBeChosen() throws Exception {
        Activity vip = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        RecyclerView levels = levels(vip);
        // The first level is chosen on load: 298.0 is shown and copied onto the pay button, and
        // the original 498.0 is drawn struck through.
        assertEquals("年度SVIP", text(row(levels, 0), R.id.txt_name));
        assertEquals("298.0", text(row(levels, 0), R.id.txt_money));
        TextView original = row(levels, 0).findViewById(R.id.txt_originalPrice);
        assertEquals("498.0", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(checked(row(levels, 0)));
        assertEquals("立即开通 ￥298.0", shownText(vip, R.id.btn_price_sub));
        assertEquals("会员课程免费学、会员价购课、专属直播。", shownText(vip, R.id.qy_list).trim());

        row(levels, 1).findViewById(R.id.checkbox).performClick();
        // The click's updates are posted to the main looper; idling runs them before the rows are
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked(row(levels, 0)));
        assertTrue(checked(row(levels, 1)));
        assertEquals("立即开通 ￥39.9", shownText(vip, R.id.btn_price_sub));
        assertEquals("会员课程免费学。", shownText(vip, R.id.qy_list).trim());
    }

    @Test
    public void aCouponLowersThePriceAndTheOrderIsCreatedUnpaid() throws Exception {
        Activity vip = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        levels(vip);
        waitUntil(() -> {   // the coupon query runs after the levels come; the pay popup counts what it found
            // Any popup from an earlier attempt is dismissed before clicking again, so the loop
            // ends on a popup whose coupon line reports one usable coupon.
            if (shadowOf(app).getLatestPopupWindow() != null) shadowOf(app).getLatestPopupWindow().dismiss();
            vip.findViewById(R.id.btn_price_sub).performClick();
            return "1张可用 >".equals(CoursePayPopup.shopCoupon.getText().toString());
        });
        // Full price before any coupon is picked.
        assertEquals("￥298.0", CoursePayPopup.totalPrice.getText().toString());

        CoursePayPopup.shopCoupon.performClick();
        // The coupon line starts CouponActiviy for a result with request code 102 and the extras
        // toIntent, xlk_id and is_vip, each set to 1.
        ShadowActivity.IntentForResult pick = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        assertEquals(CouponActiviy.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("toIntent", 0));
        assertEquals(1, pick.intent.getIntExtra("xlk_id", 0));
        assertEquals(1, pick.intent.getIntExtra("is_vip", 0));
        // Built from the same intent so the picker sees those extras; tapping the first row of
        // tabList(picker, 0, 1) sets its result.
        Activity picker = Robolectric.buildActivity(CouponActiviy.class, pick.intent).setup().get();
        row(tabList(picker, 0, 1), 0).performClick();
        shadowOf(vip).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The 10.0 coupon takes 298.0 down to 288.0.
        assertEquals("-￥10.0 >", CoursePayPopup.shopCoupon.getText().toString());
        assertEquals("￥288.0", CoursePayPopup.totalPrice.getText().toString());

        CoursePayPopup.payText.performClick();
        // The wait ends once the server has a trade number and the latest popup is no longer
        // showing.
        waitUntil(() -> server.lastTradeNo() != null && !shadowOf(app).getLatestPopupWindow().isShowing());
        // The raw JSON of the first order page is searched for the unpaid status name and an
        // actual payment of 288.0.
        HttpURLConnection orders = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/user/order/record?page=1&size=20").openConnection();
        orders.setRequestProperty("API-Token", token);
        String record = new String(orders.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(record, record.contains("\"statusName\":\"待支付\"") && record.contains("\"actualPayment\":288.0"));
        // Creating an order alone leaves the server account non-VIP.
        assertFalse(server.isVip(PHONE));

        String withCoupon = server.lastTradeNo();   // another level drops the coupon, which it can't use
        // Chooses the second level; the wait below ends when a trade number differs from the one
        // for the coupon order.
        row(levels(vip), 1).findViewById(R.id.checkbox).performClick();
        vip.findViewById(R.id.btn_price_sub).performClick();
        CoursePayPopup.payText.performClick();
        waitUntil(() -> !withCoupon.equals(server.lastTradeNo()));

        // After the WX_PAY broadcast is delivered by idling the main looper, the VIP flag in
        // AccountPreferences must be true.
        app.sendBroadcast(new Intent("WX_PAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AccountPreferences(app).getGetISVip());
    }

    @Test
    public void aCouponPickedThenLeftWithTheClosedDialogIsNotCharged() throws Exception {
        Activity vip = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        levels(vip);
        waitUntil(() -> {
            if (shadowOf(app).getLatestPopupWindow() != null) shadowOf(app).getLatestPopupWindow().dismiss();
            vip.findViewById(R.id.btn_price_sub).performClick();
            return "1张可用 >".equals(CoursePayPopup.shopCoupon.getText().toString());
        });
        CoursePayPopup.shopCoupon.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(vip).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(CouponActiviy.class, pick.intent).setup().get();
        row(tabList(picker, 0, 1), 0).performClick();
        shadowOf(vip).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("￥288.0", CoursePayPopup.totalPrice.getText().toString());

        // Dropping a picked coupon depends on the popup being closed with cancelIcon before it is
        // opened again.
        CoursePayPopup.cancelIcon.performClick();        // closed, then opened again: full price, no coupon chosen
        vip.findViewById(R.id.btn_price_sub).performClick();
        assertEquals("￥298.0", CoursePayPopup.totalPrice.getText().toString());
        CoursePayPopup.payText.performClick();
        // No earlier order exists in this test, so any trade number marks this order.
        waitUntil(() -> server.lastTradeNo() != null);
        HttpURLConnection orders = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/user/order/record?page=1&size=20").openConnection();
        orders.setRequestProperty("API-Token", token);
        String record = new String(orders.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // 298.0 charged shows the coupon picked before closing did not carry over.
        assertTrue(record, record.contains("\"actualPayment\":298.0"));
    }

    @Test
    public void aCardIsActivatedWithACodeTheServerKnowsButNotWithAWrongOne() throws Exception {
        Activity vip = Robolectric.buildActivity(UpgradeVipActivity.class).setup().get();
        // The card row starts VipCardActivationActivity, which is then built from that same
        // intent.
        vip.findViewById(R.id.rout_vip_card).performClick();
        Intent open = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipCardActivationActivity.class.getName(), open.getComponent().getClassName());
        Activity activation = Robolectric.buildActivity(VipCardActivationActivity.class, open).setup().get();
        EditText code = activation.findViewById(R.id.edit_code);

        code.setText("QKVIP-0000");
        activation.findViewById(R.id.btn_activate).performClick();
        // An unknown code shows the error toast, keeps the screen open and leaves the server
        // account non-VIP.
        waitUntil(() -> "激活码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.isVip(PHONE));
        assertFalse(activation.isFinishing());

        code.setText("QKVIP-2024");
        activation.findViewById(R.id.btn_activate).performClick();
        // A code the server knows finishes the screen and sets VIP both on the server and in
        // AccountPreferences.
        waitUntil(activation::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.isVip(PHONE));
        assertTrue(new AccountPreferences(app).getGetISVip());
    }
}
