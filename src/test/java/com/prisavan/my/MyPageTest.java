/*
 * Covers the My tab and the screens it opens: the unpaid-order and unread-notice badges, the
 * notice list and detail, the promotion centre, and the member course list with its paged loading.
 * signIn() gets past the exam picker, if it shows, and past the dialog that follows.
 * orderWithoutPaying() posts straight to the test server's buy endpoint with the stored session,
 * so an unpaid order exists before the tab loads. tapMore() clicks the list footer by hand and
 * returns the wrapped adapter so a test can count the rows loaded. One test only checks that an
 * order survives StudyTest.passed.
 */
package com.prisavan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.R;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.InvitationFriend;
import com.prisavan.activities.MyOrderActivity;
import com.prisavan.activities.NoticeDetailActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.VIPCoursesActivity;
import com.google.gson.Gson;
import com.prisavan.bean.Account;
import com.prisavan.bean.OrderDetail;
import com.prisavan.study.StudyTest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J55: the My tab shows the user, the unread notices and the unpaid orders as badges, and opens its entries: notices, promotion. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void signIn(String phone) {
        app = new AppDriver().signIn(phone);
        // A sign-in may land on the exam picker instead of home, so the exam is chosen only when
        // that screen is current; the dialog is cancelled in either case.
        if (app.current() instanceof SelectExaminActivity) app.tap("初级会计职称");
        app.tap("id_dialog_cancel");
    }

    /** An order left unpaid, as the buy page leaves it before paying. */
    private void orderWithoutPaying(String commodityId) throws Exception {
        // Reads the account the sign-in stored, so this must run after signIn().
        Account a = App.getAccount(RuntimeEnvironment.getApplication());
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getBaseUrl() + "/order/buycourse").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Form body built from the stored uid and sessionid plus the product id.
            out.write(("uid=" + a.getUid() + "&sessionid=" + a.getSessionid() + "&commodityid=" + commodityId).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole response; anything but errcode 0
            // fails the test here.
            assertTrue(sc.useDelimiter("\\A").next().contains("\"errcode\":0"));
        }
    }

    @Test
    public void userSeesBadgesForUnreadNoticesAndUnpaidOrders() throws Exception {
        signIn("13800000000");
        orderWithoutPaying("2001");
        app.tap("我的");
        String my = app.texts();
        assertTrue(my, my.contains("测试学员"));
        // The order badge counts the one order created above; the messages badge counts two unread
        // notices from the seed.
        assertTrue(my, my.contains("我的订单 | 1"));
        assertTrue(my, my.contains("我的消息 | 2"));

        app.tap("我的订单");
        assertEquals(MyOrderActivity.class, app.current().getClass());
        // That order, for product 2001, is listed at 68.
        assertTrue(app.texts(), app.texts().contains("￥68"));
    }

    @Test
    public void readingANoticeLowersTheUnreadBadge() {
        signIn("13800000000");
        app.tap("我的").tap("我的消息");
        String list = app.texts();
        // The newer notice is listed first and the 18:30 one is still marked unread.
        assertTrue(list, list.indexOf("题库更新说明") < list.indexOf("2027年初级会计报名通知") && list.contains("18:30:00    未读"));
        app.tap("题库更新说明");
        assertEquals(NoticeDetailActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("章节练习新增第二章资产的习题"));
        app.back();
        // After reading, the 18:30 row loses its unread mark while the 09:00 row keeps it; back on
        // the My tab the badge drops from 2 to 1.
        assertTrue(app.texts(), app.texts().contains("18:30:00 |") && app.texts().contains("09:00:00    未读"));
        app.back();
        assertTrue(app.texts(), app.texts().contains("我的消息 | 1"));
    }

    @Test
    public void thePromotionCentreListsCommissionProductsAndOpensTheInvitation() {
        signIn("13800000000");
        app.tap("我的").tap("推广中心");
        String page = app.texts();
        // Only products with a commission are listed: 29.90 on a price of 299.00, the ratio 0.1
        // that the invitation screen then shows.
        assertTrue(page, page.contains("可提现金额：￥29.90") && page.contains("实务精讲视频课（初级会计实务） | ￥299.00 | ￥29.90 | 去推广"));
        assertFalse(page, page.contains("经济法精讲视频课"));
        app.tap("实务精讲视频课（初级会计实务）");
        assertEquals(InvitationFriend.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("佣金 ￥29.90") && app.texts().contains("佣金比例：0.1"));
    }

    @Test
    public void userBrowsesTheProductsOfTheChosenExamAndOfAGivenCategory() {
        signIn("13800000000");
        app.tap("我的").tap("已选会员课程");
        assertEquals(VIPCoursesActivity.class, app.current().getClass());
        // Only the chosen exam's products are listed; the other category's product must be absent.
        assertTrue(app.texts(), app.texts().contains("历年真题 3个月 | ￥68") && !app.texts().contains("工程经济"));
        app.tap("历年真题 3个月");
        assertEquals(CourseCatalogueActivity.class, app.current().getClass());

        // A CateID extra of 20 switches the list to that category, dropping the first exam's
        // products.
        app.open(new Intent(RuntimeEnvironment.getApplication(), VIPCoursesActivity.class).putExtra("CateID", "20"));
        assertTrue(app.texts(), app.texts().contains("工程经济题库 | ￥198") && !app.texts().contains("历年真题"));
    }

    @Test
    public void anOrderPassesBetweenScreensWithItsCourses() throws Exception {
        app = new AppDriver();
        OrderDetail order = new Gson().fromJson("{\"orderid\":\"o1\",\"courselist\":[{\"commodity_title\":\"初级会计实务精讲\"}]}", OrderDetail.class);
        assertEquals("初级会计实务精讲", StudyTest.passed(order).getCourselist().get(0).getCommodity_title());
    }

    /** Taps 查看更多 at the end of the product list, where the user scrolls to it. */
    private ListAdapter tapMore() {
        ListView list = app.current().findViewById(R.id.list_couse_lv);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the adapter's last row, at getCount() - 1, so it is built with getView
        // instead of being looked up on screen.
        TextView more = (TextView) rows.getView(rows.getCount() - 1, null, list);
        assertEquals("查看更多", more.getText().toString());
        more.performClick();
        // The click starts a load; settle() lets it finish before the adapter is read.
        app.settle();
        // The inner adapter's count excludes the header and footer rows.
        return rows.getWrappedAdapter();
    }

    @Test
    public void aLoadOfMoreProductsThatFailsOfflineCanBeTriedAgain() {
        signIn("13800000000");
        app.tap("我的").tap("已选会员课程");
        assertTrue(app.texts(), app.texts().contains("历年真题 3个月"));
        // Offline, the first tap loads nothing; with the network back, the second tap must bring
        // in the next page, giving 13 products over both pages.
        app.network(false);
        tapMore();
        app.network(true);
        assertEquals("both pages: 13 products", 13, tapMore().getCount());
    }
}
