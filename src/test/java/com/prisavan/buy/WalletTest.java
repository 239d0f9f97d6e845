/*
 * Drives the wallet screens against the test server, checking the visible text of each screen the
 * user reaches. Every test except the last enters through wallet(), which signs in, opens the My
 * tab and taps the wallet entry, so the test starts on MyWalletActivity. The @After hook stops
 * whichever driver the test stored in app. Two tests use BuyTest helpers: one reads the balance
 * back, and one opens a product and pays from the balance before the movements are checked.
 */
package com.prisavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prisavan.AppDriver;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.MyWalletActivity;
import com.prisavan.activities.SafePaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J29, J30: the wallet from the My tab, a top-up (online only: it stays unpaid here), and its movements. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Assigned by each test; stop() ends it after the test.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private AppDriver wallet() {
        return new AppDriver().signInToHome("13800000000").tap("我的").closeAd().tap("我的钱包");
    }

    @Test
    public void aUserSeesTheBalanceAndChoosesAPackage() {
        app = wallet();
        assertEquals(MyWalletActivity.class, app.current().getClass());
        String page = app.texts();
        // On arrival the 50 package is selected, so the amount line reads ¥50.00, and no 0.01
        // package may be listed.
        assertTrue(page, page.contains("500.00") && page.contains("50学币") && page.contains("充值金额：¥50.00"));
        assertFalse(page, page.contains("0.01学币"));
        app.tap("300学币");
        assertTrue(app.texts(), app.texts().contains("充值金额：¥300.00"));
        app.tap("去选课");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("切换考试"));
    }

    @Test
    public void aTopUpWithoutAPaymentGatewayLeavesTheBalance() throws Exception {
        app = wallet().tap("100学币").tap("立即充值");
        assertEquals(SafePaymentActivity.class, app.current().getClass());
        // The payment screen must offer no balance payment for a top-up.
        assertTrue(app.texts(), app.texts().contains("确认支付 ¥100.00") && !app.texts().contains("余额支付"));
        app.tap("pay_safe_ll_sure_pay");
        assertEquals(SafePaymentActivity.class, app.current().getClass());
        // With no gateway the payment does not complete: the screen stays put and the balance is
        // still the 500 the wallet showed.
        assertEquals("500", BuyTest.balance(app));
    }

    @Test
    public void aUserTopsUpAnAmountOfTheirOwn() {
        // A typed amount replaces the package; the amount line shows 88.5 as typed, and the
        // payment screen formats it to two decimals as 88.50.
        app = wallet().type("id_txt_number", "88.5");
        assertTrue(app.texts(), app.texts().contains("充值金额：¥88.5"));
        app.tap("立即充值");
        assertEquals(SafePaymentActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("88.50") && app.texts().contains("去支付 ¥88.50"));
    }

    @Test
    public void aPaymentFromTheBalanceShowsInTheDetails() {
        app = BuyTest.details(new AppDriver().signIn("13800000000"), "2007").tap("立即购买").tap("立即支付")
                .tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay").tap("确认购买");
        // Opens the wallet by intent rather than through the My tab; its 明细 list must show the
        // course bought and 249 coins taken off.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).tap("明细");
        String details = app.texts();
        assertTrue(details, details.contains("实务精讲视频课 | ") && details.contains("    -249学币"));
    }
}
