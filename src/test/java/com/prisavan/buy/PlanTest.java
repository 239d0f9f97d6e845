/*
 * Covers buying plans for locked modules and for chapter lessons, coupon choice on the plan page,
 * the agreement after payment and parcelling of a service item. Most tests pay with the same three
 * wallet taps in payFromWallet. They then read the server's balance through BuyTest.balance and
 * compare it with the demo balance of 500.
 */
package com.prisavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.prisavan.AppDriver;
import com.prisavan.activities.ConfirmationOrdersActivity;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.activities.SelectServicesActivity;
import com.prisavan.activities.SignAnAgreementActivity;
import com.prisavan.bean.SelectCourseGridData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22, J23, J28: a plan for a locked module and its coupon, a chapter course's lessons and their bundle, the agreement after payment. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void payFromWallet() {
        // The taps tick the wallet, confirm the payment and accept the spending dialog, so callers
        // must already be on the payment page.
        app.tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay").tap("确认购买");
    }

    @Test
    public void aUserOrdersAPlanForALockedModuleAndItOpens() throws Exception {
        app = new AppDriver().signInToHome("13800000000").tap("我的").closeAd().tap("我的课程");
        assertTrue(app.texts(), app.texts().contains("历年真题 | 未开通"));
        app.tap("历年真题");
        assertEquals(SelectServicesActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("《初级会计实务》历年真题 12个月") && app.texts().contains("合计 | ￥148.00"));
        app.tap("id_tokuten").tap("满100减20").tap("id_commit");
        // Tapping the coupon that was already picked clears it, so the total goes back from 148 to
        // the plan's 168 and the −￥20.00 row must go too.
        assertTrue("the discount row follows the cleared coupon: " + app.texts(), app.texts().contains("合计 | ￥168.00") && !app.texts().contains("-￥20.00"));
        app.tap("确认购买");
        assertTrue(app.texts(), app.texts().contains("确认支付 ¥168.00"));
        payFromWallet();
        // 500 − 168 = 332.
        assertEquals("332", BuyTest.balance(app));
        app.back();
        assertEquals(MyCourseActivityNew.class, app.current().getClass());
        // Back on My courses, the row has changed from 未开通 to 剩余, showing the module opened.
        assertTrue(app.texts(), app.texts().contains("历年真题 | 剩余"));
    }

    @Test
    public void aCouponWhoseMinimumThePlanMissesIsNotPicked() throws Exception {
        // 高频题库 as My courses opens it (its row lies below the test screen's fold)
        app = new AppDriver().signInToHome("13800000000").open(new Intent(RuntimeEnvironment.getApplication(), SelectServicesActivity.class)
                .putExtra("module", "20").putExtra("fromid", 3).putExtra("highBuy", true).putExtra("courseId", "101"));
        // The plan costs 98, under the 100 minimum of 满100减20, so no coupon is picked; paying the
        // full 98 leaves 402.
        assertTrue(app.texts(), app.texts().contains("暂无可用优惠券 | 合计 | ￥98.00") && !app.texts().contains("满100减20"));
        app.tap("确认购买");
        payFromWallet();
        assertEquals("402", BuyTest.balance(app));
    }

    @Test
    public void anUnboughtLessonOfAChapterCourseOpensItsPlanWhoseBundleBuysTheRest() throws Exception {
        app = new AppDriver().signInToHome("13800000000").tap("我的").closeAd().tap("我的课程").tap("实务章节课");
        assertTrue(app.texts(), app.texts().contains("第一章 会计概述 | 　章节课1（免费） | 　章节课2（未购买）"));
        app.tap("　章节课2（未购买）");
        assertEquals(SelectServicesActivity.class, app.current().getClass());
        // id_buy_not_rb ticks the bundle of the remaining lessons in place of the single lesson.
        app.tap("id_buy_not_rb").tap("确认购买");
        payFromWallet();
        app.back();
        assertTrue(app.texts(), app.texts().contains("　章节课2（已购买）"));
    }

    @Test
    public void theBundleTickedAfterTheLessonsWereBoughtElsewhereShowsThePlansOwnPrice() throws Exception {
        app = new AppDriver().signInToHome("13800000000").tap("我的").closeAd().tap("我的课程").tap("实务章节课").tap("　章节课2（未购买）");
        JSONObject other = BuyTest.server(app, "/order/buymember", "memberSystemid=2009"); // bought on another device
        // Buying and checking out 2009 on the server marks the lessons bought before the bundle is
        // ticked, so the page must show the plan's own price pair.
        BuyTest.server(app, "/order/checkorder", "orderguid=" + other.getString("orderguid") + "&orderid=" + other.getString("orderid") + "&balance=79");
        app.tap("id_buy_not_rb");
        assertTrue(app.texts(), app.texts().contains("价格： | ￥79.00 | ￥99.00"));
    }

    @Test
    public void aUserTicksVipInsteadAndPaysItFromTheWalletOnThePlanPage() throws Exception {
        app = new AppDriver().signInToHome("13800000000").tap("我的").closeAd().tap("我的课程").tap("历年真题")
                .tap("selected_member_benefits_iv").tap("立即开通");
        // The VIP plan costs 398 from the wallet, which leaves 102.
        assertTrue(app.texts(), app.texts().contains("您将花费398.00学币，确认购买？"));
        app.tap("确认购买");
        assertTrue(app.texts(), app.texts().contains("开通成功"));
        assertEquals("102", BuyTest.balance(app));
    }

    @Test
    public void aUserBuysAllLessonsOfAChapterCourseWithItsCoupon() throws Exception {
        app = BuyTest.details(new AppDriver().signInToHome("13800000000"), "2009").tap("立即购买");
        assertEquals(ConfirmationOrdersActivity.class, app.current().getClass());
        // 71.10 is 79 with the 9折 coupon applied, and paying it leaves 500 − 71.1 = 428.9.
        assertTrue(app.texts(), app.texts().contains("章节课9折券") && app.texts().contains("合计 | ￥71.10"));
        app.tap("立即支付");
        payFromWallet();
        assertEquals("428.9", BuyTest.balance(app));
    }

    @Test
    public void anOrderThatNeedsAnAgreementOpensItAfterPayment() {
        app = BuyTest.details(new AppDriver().signInToHome("13800000000"), "2004").tap("立即购买").tap("立即支付");
        payFromWallet();
        // Paying for 2004 from the wallet lands on the agreement screen with the course service
        // terms.
        assertEquals(SignAnAgreementActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("课程服务协议") && app.texts().contains("虚拟商品售出后不予退款"));
    }

    @Test
    public void aServiceItemPassedInAParcelKeepsItsShortTitle() {
        // The driver is not used, but it is created so that stop() has a driver to release.
        app = new AppDriver();
        SelectCourseGridData item = new SelectCourseGridData("历年真题", "1");
        item.setShortTitle("真题");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes the read start where writing began; without it,
        // createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        assertEquals("真题", SelectCourseGridData.CREATOR.createFromParcel(parcel).getShortTitle());
        parcel.recycle();
    }
}
