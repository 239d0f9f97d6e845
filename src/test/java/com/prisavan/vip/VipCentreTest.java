/*
 * Opens the VIP centre from the 我的 tab and follows its paths: the unopened state with its
 * benefits, buying from the wallet through a sheet and a dialog, being sent to payment when the
 * balance is short, the benefit details page, and the my-VIP-courses screen. The driver is made
 * fresh in @Before and not every test signs in, so the details screen can also be opened with no
 * user or with a chosen course.
 */
package com.prisavan.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prisavan.AppDriver;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.activities.MyVIPCourseActivity;
import com.prisavan.activities.SafePaymentActivity;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.activities.VipCentreDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J31–J34: the VIP centre, buying VIP, the benefit details and my VIP courses. */
@RunWith(RobolectricTestRunner.class)
public class VipCentreTest {
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Signs in with the given phone and taps the membership row, so the balance on that account
     * decides which buy path follows.
     */
    private void openVipCentre(String phone) {
        app.signInToHome(phone).tap("我的").tap("myfragment_join_membership_rl");
        assertEquals(VipCentreActivity.class, app.current().getClass());
    }

    @Test
    public void aUserOpensTheVipCentreAndSeesStateBenefitsAndSections() {
        openVipCentre("13800000000");
        String texts = app.texts();
        assertTrue(texts, texts.contains("测试学员") && texts.contains("初级会计实务") && texts.contains("未开通"));
        assertTrue(texts, texts.contains("题库全开") && texts.contains("会员专享题库") && texts.contains("实务精讲班") && texts.contains("去打卡"));
        // With three benefits listed the list does not fold, so no 展开 toggle text appears.
        assertFalse("three benefits do not fold", texts.contains("展开"));
    }

    @Test
    public void aUserWithEnoughBalanceBuysVipFromTheWallet() {
        openVipCentre("13800000000");
        app.tap("id_tv_open");
        // 398 over twelve months gives the monthly figure: 398 / 12 = 33.166…, shown as 33.17.
        assertTrue(app.texts(), app.texts().contains("确认支付398学币") && app.texts().contains("每月33.17元"));
        app.tap("id_to_buy");
        assertTrue(app.texts(), app.texts().contains("您将花费398.00学币，确认购买？"));
        app.tap("id_commit");
        assertTrue(app.texts(), app.texts().contains("开通成功"));
        app.tap("id_close");
        assertTrue(app.texts(), app.texts().contains("有效期至") && app.texts().contains("立即续费"));
        // Once VIP is opened, both the body and the header button switch to renewal.
        assertEquals("the header button too", "立即续费", ((TextView) app.find("id_tv_open")).getText().toString());

        app.back();
        app.tap("我的会员");
        assertTrue(app.texts(), app.texts().contains("初级会计实务  VIP班 | 有效期至"));
        app.tap("初级会计实务  VIP班");
        assertEquals(MyCourseActivityNew.class, app.current().getClass());
    }

    @Test
    public void aUserWithoutBalanceIsSentToPaymentAndStaysNotOpened() {
        // This account's balance is too low, so the buy tap leads to SafePaymentActivity instead
        // of the confirm dialog, and going back shows the state unchanged.
        openVipCentre("13900000002");
        app.tap("id_tv_open").tap("id_to_buy");
        assertEquals(SafePaymentActivity.class, app.current().getClass());
        app.back();
        assertTrue(app.texts(), app.texts().contains("未开通"));
    }

    @Test
    public void aUserTapsABenefitAndReadsItsDetails() {
        openVipCentre("13800000000");
        app.tap("精讲视频");
        assertEquals(VipCentreDetailsActivity.class, app.current().getClass());
        String texts = app.texts();
        assertTrue(texts, texts.contains("题库全开") && texts.contains("名师精讲视频免费看") && texts.contains("立即加入"));
        // The privileges arrive as HTML, and the absence of a <p> tag shows they were rendered
        // rather than printed raw.
        assertTrue("privileges are rendered HTML: " + texts, texts.contains("会员期内精讲视频课免费学习。") && !texts.contains("<p>"));
        app.tap("id_tv_to_buy");
        assertTrue("the price charged: " + app.texts(), app.texts().contains("确认支付398学币"));
    }

    @Test
    public void theBenefitDetailsOpenedBeforeACourseIsChosenStayOpen() {
        // launch skips sign-in, and the intent carries no courseId extra; the test only checks
        // that the screen does not close.
        app.launch().open(new Intent(RuntimeEnvironment.getApplication(), VipCentreDetailsActivity.class));
        assertEquals(VipCentreDetailsActivity.class, app.current().getClass());
    }

    @Test
    public void aCourseWithoutVipPlansRefusesToOpenTheBuySheet() {
        app.signInToHome("13800000000");
        app.open(new Intent(RuntimeEnvironment.getApplication(), VipCentreDetailsActivity.class).putExtra("courseId", "202"));
        app.tap("id_tv_to_buy");
        // Course 202 has no VIP plans, so the buy button gives this toast and no payment sheet.
        assertEquals("数据初始化失败,请重新进入", ShadowToast.getTextOfLatestToast());
        assertFalse(app.texts(), app.texts().contains("确认支付"));
    }

    @Test
    public void aUserOpensMyVipCoursesWithItsThreeTabs() {
        app.signInToHome("13800000000");
        // With state 2, the expired tab's empty message is among the texts.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MyVIPCourseActivity.class).putExtra("state", "2"));
        String texts = app.texts();
        assertTrue(texts, texts.contains("我的课程") && texts.contains("已过期") && texts.contains("已冻结") && texts.contains("暂无已过期的课程"));
    }
}
