package com.prisavan.video;

import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.bean.Account;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Signs in the seed's demo user and brings it to the home page of exam 10 (初级会计职称), the ad closed. */
final class Users {
    private Users() {
    }

    /** The signed-in user buys a commodity from the wallet, as the order pages would (/order/buycourse, /order/checkorder). */
    static void buyFromWallet(AppDriver app, String commodityId) throws Exception {
        Account a = App.getAccount(RuntimeEnvironment.getApplication());
        String common = "uid=" + a.getUid() + "&sessionid=" + a.getSessionid();
        JSONObject order = post(app, "/order/buycourse", common + "&commodityid=" + commodityId);
        JSONObject paid = post(app, "/order/checkorder", common + "&orderguid=" + order.getString("orderguid")
                + "&orderid=" + order.getString("orderid") + "&balance=" + order.getString("orderprice"));
        if (paid.getInt("errcode") != 0) throw new AssertionError(paid.toString());
    }

    static JSONObject post(AppDriver app, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return new JSONObject(sc.useDelimiter("\\A").next());
        }
    }
}
