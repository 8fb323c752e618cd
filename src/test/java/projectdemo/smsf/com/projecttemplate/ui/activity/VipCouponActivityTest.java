/*
 * Robolectric tests of VipCouponActivity against a local CouponServer. Each test opens it with
 * coupon and user extras, which shows a dialog with the offer; claiming or leaving must finish the
 * activity, send a getCoupon event of 1 or 0, dismiss the dialog and store COUPONISOPEN as false.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import projectdemo.smsf.com.projecttemplate.R;
import server.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class VipCouponActivityTest {
    private CouponServer server;
    private VipCouponActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        server = new CouponServer(0);
        // OkHttp sends plain-HTTP requests to the proxy these properties name, so every host the
        // app calls reaches this server, routed by path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.http.getAddress().getPort());
        open();
    }

    @After
    public void stop() {
        server.http.stop(0);
    }

    private void open() {
        activity = Robolectric.buildActivity(VipCouponActivity.class, new Intent()
                .putExtra("DTCOUPONSTR", "{\"ticketId\":\"t1\",\"ticketValue\":5,\"trigerMoney\":30,\"validEnd\":\"20261231 23:59:59\"}")
                .putExtra("USERID", "u1").putExtra("METHOD", "m").putExtra("OTHER", "o")).setup().get();
    }

    private static TextView view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void assertClosedWith(String coupon) throws Exception {
        Await.until(activity::isFinishing);
        assertEquals("getCoupon:" + coupon, Await.event());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default true makes a missing key fail as well.
        assertFalse(SPStaticUtils.getBoolean("COUPONISOPEN", true));
    }

    @Test
    public void reportsAndShowsTheOfferThenAClaimGivesOneAndTheSameClaimAgainTheServersMessage() throws Exception {
        // ticketValue 5 shows as 5.0, validEnd's date is reformatted and trigerMoney 30 has no
        // decimals.
        assertEquals("5.0 2026-12-31到期 满30可用", view(R.id.dtcoupon_money).getText() + " "
                + view(R.id.dtcoupon_time).getText() + " " + view(R.id.dtcoupon_tickemoney).getText());
        Await.until(() -> ShadowLog.getLogsForTag("mrs").stream().anyMatch(l -> l.msg.endsWith("\"ok\"}")));
        Map<String, String> report = server.reports.get(0);
        assertEquals(activity.getPackageName() + " local", report.get("packageName") + " " + report.get("devchannelName"));
        // The first claim stores u1/t1 on the server, which answers code 200.
        view(R.id.buy_vip).performClick();
        assertClosedWith("1");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Same extras repeat u1/t1, so the server answers 201 and the activity reports 0 with its
        // message.
        open();
        view(R.id.buy_vip).performClick();
        assertClosedWith("0");
        assertEquals("已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        server.http.stop(0);
        // With the server stopped, clearing logs keeps the earlier getCoupon:0 from satisfying the
        // check below.
        ShadowLog.clear();
        open();
        view(R.id.buy_vip).performClick();
        assertClosedWith("0");
    }

    @Test
    public void declineGivesZeroAndNoNetworkOnlyToasts() throws Exception {
        // A null active network makes the activity treat itself as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        view(R.id.buy_vip).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("当前网络不可用~", toast.getText());
        assertFalse(activity.isFinishing());
        view(R.id.leave_btn).performClick();
        assertClosedWith("0");
    }
}
