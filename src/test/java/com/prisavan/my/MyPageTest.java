package com.prisavan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.MyOrderActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.activities.VIPCoursesActivity;
import com.prisavan.bean.Account;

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

/** J55: the My tab shows the user, the unread notices and the unpaid orders as badges, and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void signIn(String phone) {
        app = new AppDriver().signIn(phone);
        if (app.current() instanceof SelectExaminActivity) app.tap("初级会计职称");
        app.tap("id_dialog_cancel");
    }

    /** An order left unpaid, as the buy page leaves it before paying. */
    private void orderWithoutPaying(String commodityId) throws Exception {
        Account a = App.getAccount(RuntimeEnvironment.getApplication());
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getBaseUrl() + "/order/buycourse").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=" + a.getUid() + "&sessionid=" + a.getSessionid() + "&commodityid=" + commodityId).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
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
        assertTrue(my, my.contains("我的订单 | 1"));
        assertTrue(my, my.contains("我的消息 | 2"));

        app.tap("我的订单");
        assertEquals(MyOrderActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("￥68"));
    }

    @Test
    public void userBrowsesTheProductsOfTheChosenExamAndOfAGivenCategory() {
        signIn("13800000000");
        app.tap("我的").tap("已选会员课程");
        assertEquals(VIPCoursesActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("历年真题 3个月 | ￥68") && !app.texts().contains("工程经济"));
        app.tap("历年真题 3个月");
        assertEquals(CourseCatalogueActivity.class, app.current().getClass());

        app.open(new Intent(RuntimeEnvironment.getApplication(), VIPCoursesActivity.class).putExtra("CateID", "20"));
        assertTrue(app.texts(), app.texts().contains("工程经济题库 | ￥198") && !app.texts().contains("历年真题"));
    }
}
