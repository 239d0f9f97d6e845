/*
 * Shows the live-course products of one course in a list and opens the product detail screen for
 * the tapped row. onCreate binds the adapter to the liveModules list and wires the click handler.
 * It then requests the list with the account's uid and session plus the categoryId and courseId
 * extras. The response refills liveModules, and the adapter is told to redraw. Every extra is read
 * through readExtra, so numeric and string ids are handled alike.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.LiveModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;

import adapter.LiveModuleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 直播模块：课程下的直播课商品列表（{@link LiveModuleAdapter}），点击进入直播课商品详情
 */
public class HomeLiveModuleActivity extends BaseActivity {

    private TextView emptyView;
    /**
     * Filled in place and never reassigned, so the click handler's position lookup reads the same
     * entries the adapter was told about.
     */
    private ArrayList<LiveModule> liveModules = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_live_module);
        TextView titleView = (TextView) findViewById(R.id.live_module_title_tv);
        emptyView = (TextView) findViewById(R.id.live_module_empty_tv);
        String typeTitle = readExtra("typeTitle");
        // An absent or empty typeTitle extra falls back to the default heading.
        titleView.setText(typeTitle.isEmpty() ? "直播课程" : typeTitle);

        ListView listView = (ListView) findViewById(R.id.live_module_lv);
        final LiveModuleAdapter adapter = new LiveModuleAdapter(this, liveModules);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveModule liveModule = liveModules.get(position);
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("id", liveModule.getMemberSysId());
                intent.putExtra("liveid", liveModule.getLiveid());
                intent.putExtra("courseId", liveModule.getCourseId());
                // The categoryId is forwarded as a string even when the caller passed it as a
                // number.
                intent.putExtra("categoryId", readExtra("categoryId"));
                intent.putExtra("IsLiveModuleBuy", true);
                startActivity(intent);
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("categoryid", readExtra("categoryId"));
        map.put("courseid", readExtra("courseId"));
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/live/getlivemodulelist", "【直播】获取直播课商品列表", map, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    liveModules.clear();
                    // If the list key is absent, optString yields an empty string, Gson returns
                    // null and addAll throws; the catch below absorbs it.
                    liveModules.addAll(new Gson().<ArrayList<LiveModule>>fromJson(jsonObject.optString("list"),
                            new TypeToken<ArrayList<LiveModule>>() {
                            }.getType()));
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(jsonObject.optString("errmsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both the success branch and the errcode branch, so a failed load with no
            // earlier rows still shows the empty label; a network error only shows a toast.
            if (liveModules.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
            }
        }, error -> showToast(R.string.network_error));
    }

    /**
     * 调用方传入的 id 可能是字符串或数字，统一按字符串读取，缺省为空串
     */
    private String readExtra(String key) {
        // Any extra type is accepted: an int 12 becomes "12", and a missing key or a missing
        // extras bundle gives an empty string.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
