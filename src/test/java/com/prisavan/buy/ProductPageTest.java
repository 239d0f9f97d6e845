/*
 * Checks the product lists reached from the home page and the 选课 tab, and what a product page
 * offers besides buying: its tabs, the headmaster contact, invitations and the referral rules, and
 * the free-course path. Each test builds its own signed-in driver, often opening pages directly
 * through BuyTest.details, and stop() releases it. shown() reads which fragment the product page
 * hosts, so tests can tell reloaded or switched tab content apart.
 */
package com.prisavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.prisavan.AppDriver;
import com.prisavan.R;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.FreeCollarActivity;
import com.prisavan.activities.HeadmasterActivity;
import com.prisavan.activities.InvitationFriend;
import com.prisavan.activities.RecommendationRulesActivity;
import com.prisavan.activities.TimeLimitActivity;
import com.prisavan.fragments.IntroductionTeachersFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J16, J18–J21: the product lists (选课 tab, 限时秒杀, 免费领) and what a product page offers besides buying. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aUserBrowsesTheProductsOfASubjectAndOpensOne() {
        app = new AppDriver().signInToHome("13800000000").tap("选课").closeAd();
        String list = app.texts();
        // These contains checks rely on texts() joining neighbouring texts with " | ".
        assertTrue(list, list.contains("实务 | 经济法") && list.contains("历年真题 3个月 | ￥68"));
        app.tap("历年真题 3个月");
        // Tapping a product in the 选课 list opens the catalogue page, not the product page.
        assertEquals(CourseCatalogueActivity.class, app.current().getClass());
    }

    @Test
    public void aUserOpensATimeLimitedOfferFromTheHomePage() {
        app = new AppDriver().signInToHome("13800000000").tap("限时秒杀");
        assertEquals(TimeLimitActivity.class, app.current().getClass());
        String list = app.texts();
        // Only the 12-month offers may be listed, so the absence of "3个月" is checked as well.
        assertTrue(list, list.contains("限时秒杀 | 历年真题 12个月 | ￥168 | 实务VIP会员 12个月 | ￥398") && !list.contains("3个月"));
        app.tap("实务VIP会员 12个月");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        // The offer passes its product id and course id to the product page as string extras.
        assertEquals("2005", app.current().getIntent().getStringExtra("id"));
        assertEquals("101", app.current().getIntent().getStringExtra("courseId"));
        assertTrue(app.texts(), app.texts().contains("活动倒计时"));
    }

    @Test
    public void aUserAsksForAFreeCourseWithoutWeChat() {
        app = new AppDriver().signInToHome("13800000000").tap("免费领");
        assertEquals(FreeCollarActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("免费领 | 实务精讲视频课 | ￥299"));
        app.tap("实务精讲视频课");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("免费领取") && app.texts().contains("￥299.00直接购"));
        app.tap("免费领取");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        // Tapping 免费领取 leaves the page in place and raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLivePageOpenedWithoutItsLiveIdStaysOpenOnItsCatalogueTab() {
        app = new AppDriver().signIn("13800000000").open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("id", "2008").putExtra("courseId", "101").putExtra("IsLiveModuleBuy", true));
        app.tap("目录");
        // Without a live id in the intent, tapping 目录 must not close the page.
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("实务直播特训班"));
    }

    @Test
    public void aProductPageShowsItsReloadedDetailsWhenTheUserComesBack() {
        app = BuyTest.details(new AppDriver().signIn("13800000000"), "2007");
        Fragment before = shown();
        app.tap("立即购买").back();
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        // Coming back from the order page reloads the details, so the hosted fragment is a new
        // instance.
        assertNotSame("the first load's details", before, shown());
        app.tap("老师");
        // Tapping 老师 swaps the container's fragment for the teachers' introduction.
        assertTrue(shown() instanceof IntroductionTeachersFragment);
    }

    private Fragment shown() {
        // The tab content lives in commodity_details_fl; findFragmentById gives null when nothing
        // is attached there.
        return ((CommodityDetailsActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.commodity_details_fl);
    }

    @Test
    public void aUserCopiesTheHeadmastersWeChatId() {
        app = BuyTest.details(new AppDriver().signIn("13800000000"), "2007").tap("headmaster_ll");
        assertTrue(app.texts(), app.texts().contains("示例学堂班主任"));
        app.tap("btn_go_ll");
        assertEquals(HeadmasterActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("demo_teacher（已复制）"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The id shown on the page is also the first item of the system clipboard's primary clip.
        assertEquals("demo_teacher", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aUserInvitesFriendsAndReadsTheReferralFaq() {
        app = BuyTest.details(new AppDriver().signIn("13800000000"), "2007");
        assertTrue(app.texts(), app.texts().contains("赚￥29.90 | 免费领取"));
        app.tap("赚￥29.90");
        assertEquals(InvitationFriend.class, app.current().getClass());
        // The commission on the invite page matches the ￥29.90 on the product page's button.
        assertTrue(app.texts(), app.texts().contains("您可获得佣金 ￥29.90"));
        app.tap("推荐有礼常见问题");
        assertEquals(RecommendationRulesActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("1、什么是推荐有礼？") && app.texts().contains("好友订单完成7天后计入你的学币余额。"));
    }
}
