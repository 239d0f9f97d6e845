/*
 * Exercises buying against the stub server: opening a product page, confirming the order, choosing
 * coupons and paying from the wallet or online. Tests build their own driver, usually through
 * details(), and stop() releases it. server() posts straight to the stub API as the signed-in
 * account. Tests use it to read what was recorded, such as the balance or the orders, or to change
 * state behind the app's back as another device would. Amounts are checked against the demo
 * balance of 500.
 */
package com.prisavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.activities.SafePaymentActivity;
import com.prisavan.activities.SuccessPayActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17, J24–J27: a product page, the order, its coupon and its payment, as the signed-in demo user (balance 500). */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Each test assigns this, so stop() releases whichever driver that test built.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /** Opens a product page as a list or an ad of the app would. */
    static AppDriver details(AppDriver app, String id) {
        // Starts the page directly with its id and fixed course and category extras instead of
        // going through the lists, and returns what open() returns so calls can chain.
        return app.open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("id", id).putExtra("courseId", "101").putExtra("categoryId", "10"));
    }

    /** Asks the server, as the signed-in user, what it recorded. */
    static JSONObject server(AppDriver app, String path, String query) throws Exception {
        // Calling setDoOutput and writing a body makes HttpURLConnection send a POST. The form
        // body is the uid, the URL-encoded session id and then the caller's query, so an empty
        // query leaves a trailing ampersand. Both account values come from App.getAccount, so call
        // this only after signing in.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        String body = "uid=" + App.getAccount(RuntimeEnvironment.getApplication()).getUid() + "&sessionid="
                + URLEncoder.encode(App.getAccount(RuntimeEnvironment.getApplication()).getSessionid(), "UTF-8") + "&" + query;
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String balance(AppDriver app) throws Exception {
        // The balance comes back as a string, so tests compare amounts as text, such as "251" or
        // "428.9".
        return server(app, "/userInfo/myBalance", "").getString("balance");
    }

    @Test
    public void aUserViewsAProductAndTapsBuy() {
        app = details(new AppDriver().signIn("13800000000"), "2007");
        String page = app.texts();
        assertTrue(page, page.contains("实务精讲视频课（初级会计实务）") && page.contains("1260人开通") && page.contains("赚￥29.90"));
        app.tap("立即购买");
        assertEquals(ConfirmationOrdersActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("实务精讲视频课（初级会计实务）"));
    }

    @Test
    public void aUserBuysAProductFromTheCourseCatalogueWithTheBalance() throws Exception {
        app = new AppDriver().signInToHome("13800000000").tap("选课").tap("历年真题 3个月").tap("立即购买");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("历年真题 3个月（初级会计实务）"));
        app.tap("立即购买").tap("立即支付").tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay").tap("确认购买");
        // The 3-month product costs 68 (the list shows ￥68), so 500 − 68 leaves 432.
        assertEquals("432", balance(app));
    }

    @Test
    public void theOrderPicksTheCouponNearestExpiryAndTheUserSwitchesCoupons() {
        app = details(new AppDriver().signIn("13800000000"), "2007").tap("立即购买");
        String order = app.texts();
        // The order preselects 视频课立减50. Switching to 满100减20 raises the total by 30 (249 to 279),
        // which is the difference between the two reductions.
        assertTrue(order, order.contains("视频课立减50") && order.contains("合计 | ￥249.00"));
        app.tap("id_tokuten").tap("满100减20").tap("id_commit");
        assertTrue(app.texts(), app.texts().contains("满100减20") && app.texts().contains("合计 | ￥279.00"));
    }

    @Test
    public void theOrderPicksTheSoonestExpiringCouponOfAnUnsortedList() {
        // 2006's coupons expire in 60, 30, 90 then 45 days
        app = details(new AppDriver().signIn("13800000000"), "2006").tap("立即购买");
        // The picked coupon must be the 30-day one, second in the server's order, so the choice
        // goes by expiry rather than by list position.
        assertTrue(app.texts(), app.texts().contains("VIP会员8折券") && app.texts().contains("合计 | ￥190.40"));
    }

    @Test
    public void aRefreshedCouponListWithoutThePickedCouponLeavesTheOrderWithoutOne() throws Exception {
        app = details(new AppDriver().signIn("13800000000"), "2009").tap("立即购买");
        assertTrue(app.texts(), app.texts().contains("章节课9折券"));
        // Buying 2009 on the server with coupon c4 and checking that order out spends the coupon
        // outside the app.
        JSONObject other = server(app, "/order/buycourse", "commodityid=2009"); // the coupon is spent on another device
        server(app, "/order/checkorder", "orderguid=" + other.getString("orderguid") + "&orderid=" + other.getString("orderid") + "&couponId=c4&balance=71.1");
        app.tap("id_tokuten");
        ((ConfirmationOrdersActivity) app.current()).onRefresh();
        app.settle().tap("id_commit");
        // Without the 9折 coupon the total is the plain 79.00; with it, it was 71.10 (79 × 0.9).
        assertTrue(app.texts(), app.texts().contains("合计 | ￥79.00") && !app.texts().contains("章节课9折券"));
    }

    @Test
    public void aCouponBelowItsMinimumIsRefused() {
        app = details(new AppDriver().signIn("13800000000"), "2001").tap("立即购买").tap("id_tokuten").tap("满100减20");
        // The check relies on texts() ending with the latest toast, prefixed "[toast]".
        assertTrue(app.texts(), app.texts().endsWith("[toast] 不能使用这个优惠卷"));
    }

    @Test
    public void aUserPaysFromTheWalletAndCanStudy() throws Exception {
        app = details(new AppDriver().signIn("13800000000"), "2007").tap("立即购买").tap("立即支付")
                .tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay");
        assertTrue(app.texts(), app.texts().contains("您将花费249.00学币，确认购买？"));
        app.tap("确认购买");
        assertEquals(SuccessPayActivity.class, app.current().getClass());
        // 500 − 249 leaves 251. Back on the product page, the button then offers study instead of
        // purchase.
        assertEquals("251", balance(app));
        app.back();
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("立即学习"));
    }

    @Test
    public void aWalletTooSmallSendsTheUserToTopUp() throws Exception {
        app = details(new AppDriver().signIn("13800000000"), "2005").tap("立即抢购").tap("立即支付")
                .tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay").tap("确认购买");
        // 2005 costs 398, and 500 − 398 leaves 102, too little for 2103, so its payment offers
        // topping up.
        assertEquals("102", balance(app));
        details(app, "2103").tap("立即购买").tap("立即支付").tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay");
        assertTrue(app.texts(), app.texts().contains("余额不足") && app.texts().contains("充值并购买"));
        app.tap("充值并购买");
        assertEquals("com.prisavan.activities.MyWalletActivity", app.current().getClass().getName());
        assertEquals("102", balance(app));
    }

    @Test
    public void anOnlinePaymentLeavesTheOrderUnpaid() throws Exception {
        app = details(new AppDriver().signIn("13800000000"), "2001").tap("立即购买").tap("立即支付");
        assertTrue(app.texts(), app.texts().contains("确认支付 ¥68.00"));
        app.tap("pay_safe_ll_sure_pay");
        assertEquals(SafePaymentActivity.class, app.current().getClass());
        JSONObject orders = server(app, "/order/myOrderList", "pageindex=1&pagesize=10");
        // The first listed order has state "0" and the balance is still 500, so leaving for online
        // payment took no money.
        assertEquals("0", orders.getJSONArray("list").getJSONObject(0).getString("state"));
        assertEquals("500", balance(app));
    }
}
