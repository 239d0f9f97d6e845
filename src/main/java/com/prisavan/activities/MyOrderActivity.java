/*
 * Lists the account's unpaid orders and opens the payment screen for the tapped one. orders holds
 * the parsed OrderDetail objects, while orderAdapter holds one display string per order. Both are
 * filled in the same loop, so a row position indexes both. The list is reloaded in every onResume,
 * so returning from payment refreshes it, and the tips view serves as the list's empty view.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 我的订单：待支付订单，点击去支付
 */
public class MyOrderActivity extends BaseActivity {
    private List<OrderDetail> orders = new ArrayList<>();
    private ArrayAdapter<String> orderAdapter;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_order);
        ((TextView) findViewById(R.id.title_tv)).setText("我的订单");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsView = (TextView) findViewById(R.id.order_tips_tv);
        ListView orderListView = (ListView) findViewById(R.id.order_lv);
        // Starts from its own empty list; rows are added through the adapter, which notifies the
        // list by default.
        orderAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        orderListView.setAdapter(orderAdapter);
        // The tips text is visible only while the adapter has no rows.
        orderListView.setEmptyView(tipsView);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, SafePaymentActivity.class).putExtra("orderguid", orders.get(position).getOrderguid()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrders();
    }

    /**
     * 获取待支付订单
     */
    private void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("market", App.channelName);
        // The state filter is fixed at "0" for every request from this screen.
        params.put("state", "0");
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/order/myOrderList", "【我的】我的订单", params, response -> {
            // The loading indicator is dismissed first on both the success path and the error
            // path.
            dismissLoading();
            // Both lists are cleared together before parsing, so positions stay aligned even when
            // the response fails to parse.
            orders.clear();
            orderAdapter.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        OrderDetail order = new Gson().fromJson(list.optJSONObject(i).toString(), OrderDetail.class);
                        orders.add(order);
                        orderAdapter.add("订单号：" + order.getOrderid() + "    ￥" + order.getRealprice() + "\n" + order.getCreatetime());
                    }
                    // Example: total 3 with no parsed rows shows 您有3个待支付订单; when rows exist, the
                    // tips text is still set but stays hidden behind the list.
                    tipsView.setText(jsonObject.optInt("total") > 0 && orders.isEmpty()
                            ? "您有" + jsonObject.optInt("total") + "个待支付订单" : "暂无待支付订单");
                } else {
                    tipsView.setText(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissLoading();
            // The previous rows stay in place on a network error; only the tips text changes.
            tipsView.setText("网络不给力，请稍后重试");
        });
    }
}
