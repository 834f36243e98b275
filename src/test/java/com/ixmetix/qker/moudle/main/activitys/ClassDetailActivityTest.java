/*
 * Drives ClassDetailActivity against a BackendServer started for each test. Before each screen
 * opens, a user is signed in through AccountPreferences, and the course is chosen by id in the
 * "lid" extra. The tests cover what owned and unowned courses show, the CoursePayPopup opened by a
 * price button, and coupons returned from the picker. They also cover voucher exchange, orders
 * that unlock only after a WeChat payment result, group buying between two users, sharing and
 * collecting. CoursePayPopup keeps its views and flags in static fields, so tests read them
 * directly and reset them where a second user must start fresh. Requests are asynchronous, hence
 * the waitUntil calls.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.activitys.PlayersTestSupport.serverData;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.adapters.PinTuanListAdapter;
import com.ixmetix.qker.moudle.main.models.ClassDetailBean;
import com.ixmetix.qker.moudle.main.models.PinTuanBean;
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy;
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.ixmetix.qker.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.course.list.PriceAdapter;
import app.course.pay.ApiPaths;
import app.course.pay.CoursePayPopup;
import cn.sharesdk.framework.ShareSDK;
import stubs.server.BackendServer;

/** The course detail screen against the stand-in backend: access, prices, coupons, vouchers, orders, groups, collect. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    private static final String OWNER = "13800000001";   // VIP, owns course 102, 3 vouchers, coupons 1-4
    /**
     * OTHER plays the second user in group tests and the user whose requests the server refuses.
     */
    private static final String OTHER = "13800000002";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores the token and uid before building the activity, because its requests go out during
     * setup. It returns once the pager has an adapter, the point the tests treat as the detail
     * being shown.
     */
    private ClassDetailActivity open(String phone, int uid, int courseId) throws InterruptedException {
        AccountPreferences account = new AccountPreferences(app);
        account.saveToken(server.tokenFor(phone));
        account.saveUid(uid);
        Intent intent = new Intent(app, ClassDetailActivity.class).putExtra("lid", courseId);
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        return activity;
    }

    private static String text(ClassDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the bottom price button of this type (DEFAULT, VIP, GROUP, USE_VOUCHER...). */
    static void tapPrice(android.app.Activity activity, String type) {
        RecyclerView prices = activity.findViewById(R.id.list_price);
        app.course.list.PriceAdapter adapter = (app.course.list.PriceAdapter) prices.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Matches on the label's type rather than on its position, since which labels appear,
            // and in what order, depends on the user and the course.
            if (type.equals(adapter.getPriceLabs().get(i).getType())) {
                // A RecyclerView creates no view holders until it is measured and laid out. Giving
                // it a 1080 by 200 area makes findViewHolderForAdapterPosition return the row
                // instead of null.
                prices.measure(0, 0);
                prices.layout(0, 0, 1080, 200);
                prices.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // An absent type fails the test with its name rather than tapping a different button.
        throw new AssertionError("no price " + type);
    }

    private static void payResult(int errCode) {
        // Only create() runs, because onResp is called directly with a built PayResp. Idling the
        // main looper afterwards runs whatever the result posted to the detail screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCourseNotOwnedShowsItsPricesAndLockedOutline() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        assertEquals("结构化面试实战", text(activity, R.id.txt_cs_title));
        assertEquals("￥99.0", text(activity, R.id.txt_cs_money));
        // Course 101 is not owned by OWNER. So the start button is hidden, the licence trial entry
        // is visible, and four price buttons are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.txt_start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.license_).getVisibility());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.list_price)).getAdapter().getItemCount());
        RecyclerView outline = activity.findViewById(R.id.class_list);
        waitUntil(() -> outline.getAdapter() != null && outline.getAdapter().getItemCount() == 3);
        outline.measure(0, 0);
        outline.layout(0, 0, 1080, 600);
        // Row 0 carries the trial mark and row 1 the lock mark. The list is laid out first so both
        // holders exist.
        assertEquals(View.VISIBLE, outline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_shiting).getVisibility());
        assertEquals(View.VISIBLE, outline.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_suo).getVisibility());

        activity.findViewById(R.id.license_).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassPlayActivitys.class.getName(), player.getComponent().getClassName());
        // The defaults of 0 and true mean a missing extra fails these checks instead of passing by
        // chance.
        assertEquals(1011, player.getIntExtra("index", 0));
        assertFalse(player.getBooleanExtra("isBuy", true));
    }

    @Test
    public void anOwnedCourseOffersToStartLearning() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 102);
        // Course 102 is owned. Start is shown, the price list is hidden, the outline has two rows,
        // and start opens MedioPlayActivity with isBuy true.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_start).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_price).getVisibility());
        RecyclerView outline = activity.findViewById(R.id.class_list);
        waitUntil(() -> outline.getAdapter() != null && outline.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.txt_start).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedioPlayActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("isBuy", false));
    }

    @Test
    public void aPickedCouponChangesThePrice() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        waitUntil(() -> activity.findViewById(R.id.list_price).isShown());
        tapPrice(activity, "DEFAULT");
        // The DEFAULT popup starts at the full 99.0 and shows the count of coupons it can use.
        assertEquals("2张可用 >", CoursePayPopup.INSTANCE.getShopCoupon().getText().toString());
        assertEquals("￥99.0", CoursePayPopup.INSTANCE.getTotalPrice().getText().toString());

        CoursePayPopup.INSTANCE.getShopCoupon().performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponActiviy.class.getName(), picker.getComponent().getClassName());
        assertEquals(101, picker.getIntExtra("xlk_id", 0));
        Intent coupon = new Intent().putExtra("ticketId", "1").putExtra("reduce", 10.0).putExtra("ticketType", 0);
        // The picker's answer is delivered with result code 1 and ticket 1 worth 10.0. The total
        // then becomes 99.0 minus 10.0, which is 89.0, and the coupon field shows the reduction.
        shadowOf(activity).receiveResult(picker, 1, coupon);
        assertEquals("￥89.0", CoursePayPopup.INSTANCE.getTotalPrice().getText().toString());
        assertEquals("-￥10.0 >", CoursePayPopup.INSTANCE.getShopCoupon().getText().toString());
    }

    @Test
    public void exchangingVouchersMakesTheCourseOwned() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        tapPrice(activity, "USE_VOUCHER");
        // The confirm text states how many vouchers the exchange takes. Once confirmed, the server
        // records ownership and the screen switches to its owned layout.
        assertEquals("确认使用2张课程券兑换此课程吗？", CoursePayPopup.exContent.getText().toString());
        CoursePayPopup.INSTANCE.getDialogOk().performClick();
        waitUntil(() -> activity.findViewById(R.id.txt_start).getVisibility() == View.VISIBLE);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.list_price).getVisibility());
        assertTrue(server.owns(OWNER, 101));
    }

    @Test
    public void anExchangeTheServerRefusesShowsItsMessageAndTheCourseStaysLocked() throws Exception {
        ClassDetailActivity activity = open(OTHER, 1002, 101);   // no vouchers
        tapPrice(activity, "USE_VOUCHER");
        CoursePayPopup.INSTANCE.getDialogOk().performClick();
        // The server's refusal message reaches a toast, and both the screen and the server's
        // ownership stay unchanged.
        waitUntil(() -> "课程券不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_start).getVisibility());
        assertFalse(server.owns(OTHER, 101));
    }

    @Test
    public void anOrderStaysUnpaidUntilWeChatReportsItPaid() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        tapPrice(activity, "DEFAULT");
        // Paying places an order on the server. Placing it alone must unlock nothing: the prices
        // stay visible and the server does not count the course as owned.
        CoursePayPopup.INSTANCE.getPayText().performClick();
        waitUntil(() -> server.lastTradeNo() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_price).getVisibility());
        assertFalse(server.owns(OWNER, 101));

        // A cancelled WeChat result leaves the course locked. Only ERR_OK switches the screen to
        // the owned layout.
        payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_start).getVisibility());
        payResult(BaseResp.ErrCode.ERR_OK);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_start).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_price).getVisibility());
    }

    @Test
    public void oneUserLaunchesAGroupAndAnotherJoinsIt() throws Exception {
        ClassDetailActivity launcher = open(OTHER, 1002, 101);
        tapPrice(launcher, "GROUP");
        CoursePayPopup.INSTANCE.getPayText().performClick();
        waitUntil(() -> server.lastTradeNo() != null);
        String launched = server.lastTradeNo();
        // markPaid settles the launcher's group order on the server, which opens a group that
        // other users can join.
        assertTrue(server.markPaid(launched));

        CoursePayPopup.payType = "COURSE";   // the joiner's app is a fresh one: none of the launcher's popup is left
        ClassDetailActivity joiner = open(OWNER, 1001, 101);
        waitUntil(() -> joiner.findViewById(R.id.pt_list).getVisibility() == View.VISIBLE);
        // The joiner sees one open group. Its join button opens the popup at the group price,
        // 59.0.
        assertEquals("1人正在拼团，可直接参与", text(joiner, R.id.txt_pt_num));
        RecyclerView groups = joiner.findViewById(R.id.pt_list);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 400);
        TextView join = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_isbuy);
        assertEquals("立即拼团", join.getText().toString());
        join.performClick();
        assertEquals("￥59.0", CoursePayPopup.INSTANCE.getTotalPrice().getText().toString());
        CoursePayPopup.INSTANCE.getPayText().performClick();
        // lastTradeNo still holds the launcher's order until the joiner's order is placed, so this
        // waits for a different number.
        waitUntil(() -> !launched.equals(server.lastTradeNo()));
        assertTrue(server.markPaid(server.lastTradeNo()));

        payResult(BaseResp.ErrCode.ERR_OK);
        assertEquals("参团成功！", ShadowToast.getTextOfLatestToast());
        // The group list refreshes only after the join reply. This polls until the first row shows
        // the updated remaining count.
        waitUntil(() -> {
            RecyclerView.ViewHolder row = ((RecyclerView) joiner.findViewById(R.id.pt_list)).findViewHolderForAdapterPosition(0);
            return row != null && ((TextView) row.itemView.findViewById(R.id.txt_num)).getText().toString().equals("还差1人拼团");
        });
    }

    @Test
    public void openVipLeadsToTheUpgradeScreen() throws Exception {
        ClassDetailActivity activity = open(OTHER, 1002, 101);
        tapPrice(activity, "OPEN_VIP");
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeVipActivity.class.getName(), upgrade.getComponent().getClassName());
        // The course id travels as the String extra sourceId, so getStringExtra reads it.
        assertEquals("101", upgrade.getStringExtra("sourceId"));
    }

    @Test
    public void theCourseLinkIsSharedToWeChat() throws Exception {
        // Clears shares recorded earlier so exactly one share is counted.
        ShareSDK.reset();
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        activity.findViewById(R.id.btn_share).performClick();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list);
        targets.measure(0, 0);
        targets.layout(0, 0, 1080, 300);
        // The first target in the sheet is WeChat. The shared link is the base URL with its "api/"
        // part replaced by the course's h5 path, and the sheet closes after the pick.
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<HashMap<String, Object>> shares = ShareSDK.shares();
        assertEquals(1, shares.size());
        assertEquals("Wechat", shares.get(0).get("platform"));
        assertEquals(server.baseUrl().replace("api/", "h5/course/101"), shares.get(0).get("url"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void collectTogglesTheCourse() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        TextView collect = activity.findViewById(R.id.txt_collect);
        // The collected state shows only as text colour: grey before the tap, red after it. A
        // second tap removes the course on the server.
        assertEquals(Color.parseColor("#707070"), collect.getCurrentTextColor());
        collect.performClick();
        waitUntil(() -> server.collections(OWNER).contains(101) && "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Color.parseColor("#ff4141"), collect.getCurrentTextColor());
        collect.performClick();
        waitUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.collections(OWNER).contains(101));
    }

    @Test
    public void theVipDiscountIsTheDifferenceOfThePrices() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 101);
        PriceAdapter prices = (PriceAdapter) ((RecyclerView) activity.findViewById(R.id.list_price)).getAdapter();
        // The VIP label's price is changed locally to 69.9 before the tap, so the discount comes
        // from the labels: 99.0 minus 69.9 gives 29.1, shown as "-￥29.1".
        for (ClassDetailBean.PriceLab label : prices.getPriceLabs()) if ("VIP".equals(label.getType())) label.setPrice(69.9);
        tapPrice(activity, "VIP");
        assertEquals("-￥29.1", CoursePayPopup.vipDiscount.getText().toString());
    }

    @Test
    public void aDetailWithoutPriceLabelsStillShows() throws Exception {
        ClassDetailActivity activity = open(OWNER, 1001, 102);   // owned: no price is shown
        // serverData reads the raw detail of course 102. Showing it again with no price labels
        // must still display its price of 59.0.
        ClassDetailBean detail = serverData(server, "v1/course/102/details", ClassDetailBean.class);
        detail.setPriceLabels(new ArrayList<>());
        activity.showClassDetail(detail);
        assertEquals("￥59.0", text(activity, R.id.txt_cs_money));
    }

    @Test
    public void joinAndCollectWorkBeforeTheDetailArrives() throws Exception {
        ClassDetailActivity launcher = open(OTHER, 1002, 101);
        tapPrice(launcher, "GROUP");
        CoursePayPopup.INSTANCE.getPayText().performClick();
        waitUntil(() -> server.lastTradeNo() != null);
        assertTrue(server.markPaid(server.lastTradeNo()));

        // Clears the popup's static state left by the launcher, as the joiner's fresh app would
        // have none.
        CoursePayPopup.payType = "COURSE";
        CoursePayPopup.selected = false;
        String details = ApiPaths.courseDetails;
        ApiPaths.courseDetails = "api/v1/course/{id}/none";   // the detail never arrives
        // The finally restores the static path so later tests fetch details normally.
        try {
            new AccountPreferences(app).saveToken(server.tokenFor(OWNER));
            new AccountPreferences(app).saveUid(1001);
            Intent intent = new Intent(app, ClassDetailActivity.class).putExtra("lid", 101);
            ClassDetailActivity joiner = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
            waitUntil(() -> joiner.findViewById(R.id.pt_list).getVisibility() == View.VISIBLE);
            RecyclerView groups = joiner.findViewById(R.id.pt_list);
            groups.measure(0, 0);
            groups.layout(0, 0, 1080, 400);
            groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_isbuy).performClick();
            // Even with no detail loaded, joining still selects the popup and collecting still
            // reaches the server.
            assertTrue(CoursePayPopup.INSTANCE.isSelected());

            joiner.findViewById(R.id.txt_collect).performClick();
            waitUntil(() -> server.collections(OWNER).contains(101) && "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiPaths.courseDetails = details;
        }
    }

    @Test
    public void aRecycledRowShowsItsOwnPriceAndCountdown() throws Exception {
        ClassDetailActivity activity = open(OTHER, 1002, 101);   // DEFAULT, OPEN_VIP, GROUP, USE_VOUCHER
        RecyclerView list = activity.findViewById(R.id.list_price);
        PriceAdapter prices = (PriceAdapter) list.getAdapter();
        // One holder is bound to position 1, then rebound to position 0, as a recycled row would
        // be. Row 0's price text must be visible again whatever row 1 set.
        PriceAdapter.PriceViewHolder price = prices.onCreateViewHolder(list, 0);
        prices.onBindViewHolder(price, 1);
        prices.onBindViewHolder(price, 0);
        assertEquals(View.VISIBLE, price.getPriceText().getVisibility());

        PinTuanBean page = new PinTuanBean();
        PinTuanBean.PinTuan ending = page.new PinTuan(), later = page.new PinTuan();
        ending.setDeadline(System.currentTimeMillis() + 1500);
        later.setDeadline(System.currentTimeMillis() + 3600_000);
        PinTuanListAdapter groups = new PinTuanListAdapter(activity, new ArrayList<>(List.of(ending, later)));
        PinTuanListAdapter.PinTuanViewHolder row = groups.onCreateViewHolder(list, 0);
        // The same group row is bound first to the group ending in 1.5 s, then to the one ending
        // in an hour. After 1.6 s of main-looper time, it must show the later group's countdown,
        // about 59 minutes left, and not the expired one's.
        groups.onBindViewHolder(row, 0);
        groups.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(row.getTimeText().getText().toString(), row.getTimeText().getText().toString().startsWith("剩余00:59"));
    }
}
