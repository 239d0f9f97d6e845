/*
 * Loads one commodity's detail from the server and turns it into a catalogue page. loadCommodity
 * sends the request. On success, showCatalogue builds a CommodityData with at most one module and
 * exactly one course, and hands it to a ClassScheduleCardFragment. showBuyEntry then reveals a
 * button that opens the commodity details page for the same item. Failures only show a toast,
 * leaving the page with neither the fragment nor the buy button.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.prisavan.fragments.ClassScheduleCardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 课程目录（extras：commodityId）：取商品详情，下方为课程表卡片（{@link ClassScheduleCardFragment}，目录页模式）
 */
public class CourseCatalogueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_catalogue);
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadCommodity(getIntent().getStringExtra("commodityId"));
    }

    private void loadCommodity(String commodityId) {
        HashMap<String, String> p = new HashMap<>();
        // A missing commodityId is sent as an empty id rather than null.
        p.put("id", commodityId == null ? "" : commodityId);
        p.put("uid", App.getAccount(context).getUid());
        p.put("sessionid", App.getAccount(context).getSessionid());
        p.put("market", App.channelName);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/fanli/getCommodityDetail", "【课程目录】获取商品详情", p,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // On a server error the method stops here, so neither the catalogue
                            // fragment nor the buy entry appears.
                            if (jo.optInt("errcode") != 0) {
                                showToast(jo.optString("errmsg"));
                                return;
                            }
                            // commodityDetail is read as a string and parsed again. This works
                            // whether the server sends a nested object or a JSON string. A missing
                            // field yields "", which throws JSONException, and that is only
                            // logged.
                            showCatalogue(new JSONObject(jo.optString("commodityDetail")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast(R.string.network_error);
                    }
                });
    }

    /**
     * 商品的模块：题库商品归入试题列表，其余为课程模块
     */
    private void showCatalogue(JSONObject detail) {
        CommodityData commodity = new CommodityData();
        commodity.setId(detail.optString("id"));
        commodity.setTitle(detail.optString("title"));
        commodity.setCourseid(detail.optString("courseId"));
        commodity.setCoursename(detail.optString("courseName"));
        List<CommodityData.ModuleListBean> modules = new ArrayList<>();
        // A module is added only when moduleId is non-empty; otherwise the fragment gets an empty
        // module list.
        if (!TextUtils.isEmpty(detail.optString("moduleId"))) {
            CommodityData.ModuleListBean module = new CommodityData.ModuleListBean();
            module.setModule(detail.optString("moduleId"));
            module.setTitle(detail.optString("title"));
            // Type "module" is shown as 试题. Any other type, including a missing one, becomes 课程.
            module.setType("module".equals(detail.optString("type")) ? "试题" : "课程");
            modules.add(module);
        }
        commodity.setModuleList(modules);
        List<CommodityData.CourseListBean> courses = new ArrayList<>();
        // The course list always holds exactly this one course, copied from the commodity's
        // courseId and courseName.
        CommodityData.CourseListBean course = new CommodityData.CourseListBean();
        course.setCourseid(commodity.getCourseid());
        course.setCoursename(commodity.getCoursename());
        courses.add(course);
        commodity.setCourseList(courses);

        Bundle args = new Bundle();
        args.putSerializable("commodityData", commodity);
        args.putInt("tag", 0);
        ClassScheduleCardFragment fragment = new ClassScheduleCardFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the fragment be added even if the response arrives after
        // the activity's state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.catalogue_fl, fragment).commitAllowingStateLoss();
        showBuyEntry(detail);
    }

    /**
     * 购买入口：进入商品详情页（id、courseId、categoryId）
     */
    private void showBuyEntry(final JSONObject detail) {
        // The buy entry is made visible only here, after a detail has loaded successfully.
        View buyView = findViewById(R.id.catalogue_buy_tv);
        buyView.setVisibility(View.VISIBLE);
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from the captured detail at click time, so the details page
                // gets the same item this catalogue shows.
                startActivity(new Intent(context, CommodityDetailsActivity.class)
                        .putExtra("id", detail.optString("id"))
                        .putExtra("courseId", detail.optString("courseId"))
                        .putExtra("categoryId", detail.optString("categoryId")));
            }
        });
    }
}
