/*
 * Shows the user's nickname and withdrawable balance in a header, and lists distribution
 * commodities, all from one /fanli/getPromotionCenter request made in onCreate. The response is
 * parsed twice: once as an AccountUserMessage for the header, and once from its commodityList
 * field as a list that replaces commodities and is given to PromotionCenterAdapter. Tapping a row
 * opens InvitationFriend with the commodity id, the commission proportion and a commission amount
 * computed from the price. The tips view serves as the list's empty view and carries load errors.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.AccountUserMessage;
import com.prisavan.bean.IndexDataTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.PromotionCenterAdapter;
import util.HttpRequestHelper;

/**
 * 推广中心：账户的可提现金额，参与分销的商品（点击去推广）
 */
public class PromotionCenterActivity extends BaseActivity {
    /**
     * Replaced by each successful response. The click handler reads it by row position, so it has
     * to match the list given to the adapter.
     */
    private List<IndexDataTwo.commodityList> commodities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_list);
        ((TextView) findViewById(R.id.title_tv)).setText("推广中心");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rulesTv = (TextView) findViewById(R.id.plain_link_tv);
        rulesTv.setText("推广常见问题");
        rulesTv.setVisibility(View.VISIBLE);
        rulesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecommendationRulesActivity.class));
            }
        });
        final TextView headerTv = (TextView) findViewById(R.id.plain_header_tv);
        final TextView tipsView = (TextView) findViewById(R.id.plain_tips_tv);
        final PromotionCenterAdapter promotionCenterAdapter = new PromotionCenterAdapter(context);
        ListView commodityListView = (ListView) findViewById(R.id.plain_lv);
        commodityListView.setAdapter(promotionCenterAdapter);
        // The tips view appears only while the adapter is empty, so the texts set on it below show
        // only then.
        commodityListView.setEmptyView(tipsView);
        commodityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexDataTwo.commodityList commodity = commodities.get(position);
                // Activity items use price; all others use goodsPrice.
                String price = commodity.getIsActivity() == 1 ? commodity.getPrice() : commodity.getGoodsPrice();
                Intent intent = new Intent(context, InvitationFriend.class);
                intent.putExtra("commdityid", commodity.getId());
                // Both strings go through Double.valueOf, so a non-numeric value throws
                // NumberFormatException. Example: price 100 and proportion 0.1 give 10.0.
                intent.putExtra("cumulativePrice", Double.valueOf(price) * Double.valueOf(commodity.getCommissionProportion()));
                intent.putExtra("zekou", commodity.getCommissionProportion());
                startActivity(intent);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/fanli/getPromotionCenter", "【推广中心】分销商品", params, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    // The account fields sit at the top level of the response, so the whole string
                    // is parsed.
                    AccountUserMessage account = new Gson().fromJson(response, AccountUserMessage.class);
                    // A balance of 12.5 is shown as 12.50.
                    headerTv.setText(account.getNickName() + "    可提现金额：￥" + String.format("%.2f", Double.valueOf(account.getWithdrawalsamount())));
                    headerTv.setVisibility(View.VISIBLE);
                    // TypeToken keeps the generic element type, so Gson builds commodityList
                    // objects rather than maps.
                    commodities = new Gson().fromJson(jsonObject.optString("commodityList"),
                            new TypeToken<List<IndexDataTwo.commodityList>>() {
                            }.getType());
                    promotionCenterAdapter.setCommodities(commodities);
                    // Visible only if the parsed list is empty.
                    tipsView.setText("暂无推广商品");
                } else {
                    tipsView.setText(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                // On malformed JSON only a stack trace is printed, and the header and tips keep
                // their earlier content.
                e.printStackTrace();
            }
        }, error -> tipsView.setText("网络不给力，请稍后重试"));
    }
}
