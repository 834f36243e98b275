/*
 * Tests one live session page against the stub server: the label of its main button, which the
 * test expects to follow each session's access state, and the actions that button starts. open
 * builds the page from a live id and a playback flag. button reads the label, and waitForButton
 * polls it because the label is set only after the server answers. The tests cover a free session
 * whose sign-up form opens the room after validation, and a paid session that orders through the
 * pay popup and unlocks only once the trade is marked paid and a WX_PAY broadcast arrives.
 */
package com.ixmetix.qker.moudle.main.activitys;

import static com.ixmetix.qker.moudle.main.activitys.PlayersTestSupport.serverWithUser;
import static com.ixmetix.qker.moudle.main.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.course.pay.CoursePayPopup;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.ixmetix.qker.moudle.webviews.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** One live session: the button follows the server's access answer; joining, signing up, paying and entering the room. */
@RunWith(RobolectricTestRunner.class)
public class LivePageActivityTest {
    private BackendServer server;

    @Before
    public void start() {
        server = serverWithUser("13800000002");
    }

    @After
    public void stop() {
        server.stop();
    }

    private LivePageActivity open(int liveId, int playback) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePageActivity.class)
                .putExtra("index", liveId).putExtra("playback", playback);
        return Robolectric.buildActivity(LivePageActivity.class, intent).setup().get();
    }

    private static TextView button(LivePageActivity activity) {
        return activity.findViewById(R.id.txt_live_money);
    }

    private static void waitForButton(LivePageActivity activity, String text) throws InterruptedException {
        waitUntil(() -> text.equals(button(activity).getText().toString()));
    }

    @Test
    public void buttonFollowsTheAccessAnswer() throws Exception {
        waitForButton(open(201, 0), "点击报名");
        waitForButton(open(202, 0), "￥9.9");
        // Saving another user's token switches the signed-in account for the pages opened after
        // this line.
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(server.tokenFor("13800000001"));
        waitForButton(open(204, 0), "进入直播间");
        waitForButton(open(204, 1), "查看回放");
    }

    @Test
    public void freeLiveJoinsThenTheSignUpFormOpensTheRoom() throws Exception {
        LivePageActivity activity = open(201, 0);
        waitForButton(activity, "点击报名");
        // Joining a free session changes the same button to the room-entry label without reopening
        // the page.
        button(activity).performClick();
        waitForButton(activity, "进入直播间");

        button(activity).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        // Submitting the empty form shows the empty-field toast. Filling all five fields then hits
        // the policy check, so fields are validated first and the checkbox second.
        form.findViewById(R.id.txt_submit_join).performClick();
        assertEquals("以上信息不能为空！", ShadowToast.getTextOfLatestToast());
        // fields and values are paired by index.
        int[] fields = {R.id.edit_name, R.id.edit_company, R.id.edit_job, R.id.edit_phone, R.id.edit_email};
        String[] values = {"李小红", "示例公司", "HRBP", "13800000002", "li@example.com"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.txt_submit_join).performClick();
        assertEquals("请仔细阅读并勾选隐私政策！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.check_policy)).setChecked(true);
        form.findViewById(R.id.txt_submit_join).performClick();

        // Submit starts the web room page only once the checkbox is set. The room URL includes the
        // session's room id, and the form closes.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getStringExtra("web_url").contains("live/room/room-201"));
        assertFalse(form.isShowing());
    }

    @Test
    public void paidLiveOrdersThroughThePayPopupAndOpensOncePaid() throws Exception {
        LivePageActivity activity = open(202, 0);
        waitForButton(activity, "￥9.9");
        button(activity).performClick();
        // totalPrice and payText are static views of the popup and can be read right after the
        // click.
        assertEquals("￥9.9", CoursePayPopup.totalPrice.getText().toString());
        CoursePayPopup.payText.performClick();
        waitUntil(() -> server.lastTradeNo() != null);
        // Runs the main looper's pending tasks so any reaction to the order is applied. The label
        // still shows the price because the order is unpaid.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("￥9.9", button(activity).getText().toString());

        // markPaid is expected to return true for the trade just created. After the WX_PAY
        // broadcast, which is limited to this app's package, the label is expected to switch to
        // room entry.
        assertTrue(server.markPaid(server.lastTradeNo()));
        activity.sendBroadcast(new Intent("WX_PAY").setPackage(activity.getPackageName()));
        waitForButton(activity, "进入直播间");
    }
}
