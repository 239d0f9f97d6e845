package com.prisavan.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.prisavan.AppDriver;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.HeadmasterActivity;
import com.prisavan.activities.InvitationFriend;
import com.prisavan.activities.RecommendationRulesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J16, J18–J21: the product list of the 选课 tab and what a product page offers besides buying. */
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
        assertTrue(list, list.contains("实务 | 经济法") && list.contains("历年真题 3个月 | ￥68"));
        app.tap("历年真题 3个月");
        assertEquals(CourseCatalogueActivity.class, app.current().getClass());
    }

    @Test
    public void aUserAsksForAFreeCourseWithoutWeChat() {
        app = new AppDriver().signIn("13800000000").open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("id", "2007").putExtra("IsFreeCollarPage", true));
        assertTrue(app.texts(), app.texts().contains("免费领取") && app.texts().contains("￥299.00直接购"));
        app.tap("免费领取");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserCopiesTheHeadmastersWeChatId() {
        app = BuyTest.details(new AppDriver().signIn("13800000000"), "2007").tap("headmaster_ll");
        assertTrue(app.texts(), app.texts().contains("示例学堂班主任"));
        app.tap("btn_go_ll");
        assertEquals(HeadmasterActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("demo_teacher（已复制）"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demo_teacher", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aUserInvitesFriendsAndReadsTheReferralFaq() {
        app = BuyTest.details(new AppDriver().signIn("13800000000"), "2007").tap("赚￥29.90");
        assertEquals(InvitationFriend.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("您可获得佣金 ￥29.90"));
        app.tap("推荐有礼常见问题");
        assertEquals(RecommendationRulesActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("1、什么是推荐有礼？") && app.texts().contains("好友订单完成7天后计入你的学币余额。"));
    }
}
