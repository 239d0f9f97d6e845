/*
 * Loads activity products for a category, either free-claim items or flash-sale items, and opens a
 * product's detail page on tap. onCreateView fills in any missing categoryId, builds the list and
 * sends the request. handleResponse replaces both the courses list and the adapter data. The click
 * handler and the request read the same args bundle, so both carry the same ids and flag.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.bean.SelectCourseData;
import com.google.gson.Gson;

import adapter.CourseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 限时秒杀、免费领的商品列表，点击进入商品详情。
 * <br>参数：categoryId、courseId（可无）、IsFreeCollarPage（true 为免费领）</br>
 */
public class ModuleStudyDataFragment extends BaseFragmentNew {


    private ListView listView;
    private CourseListAdapter courseAdapter;
    private List<SelectCourseData.ListBean> courses = new ArrayList<>();
    private Bundle args;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seckill_more, container, false);
        // With no arguments a new empty Bundle is used, so every read below falls back to its
        // default. A missing categoryId is filled from App's home courses and written into args.
        args = getArguments() != null ? getArguments() : new Bundle();
        if (TextUtils.isEmpty(args.getString("categoryId")))
            args.putString("categoryId", String.valueOf(App.getInstance().homeCourses.getCategoryId()));

        initViews(view);
        loadCourses();

        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.id_list);
        listView.setEmptyView(view.findViewById(R.id.no_content_tv));
        courseAdapter = new CourseListAdapter(context);
        listView.setAdapter(courseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                // position indexes courses, the list last handed to the adapter in handleResponse,
                // so each row opens its own product id.
                intent.putExtra("id", courses.get(position).getId());
                intent.putExtra("courseId", args.getString("courseId"));
                intent.putExtra("categoryId", args.getString("categoryId"));
                // A missing IsFreeCollarPage reads as false and is forwarded as false.
                intent.putExtra("IsFreeCollarPage", args.getBoolean("IsFreeCollarPage"));
                startActivity(intent);
            }
        });
    }

    /**
     * 请求活动商品：type 1 免费领，2 限时秒杀
     */
    private void loadCourses() {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryid", args.getString("categoryId"));
        // courseId is optional and is sent as an empty string when absent; the request id 1 is
        // what handleResponse receives as apiId.
        map.put("courseid", args.getString("courseId", ""));
        map.put("type", args.getBoolean("IsFreeCollarPage") ? "1" : "2");
        sendRequest(App.serverBaseUrl + "/commodity/activitylist", "【活动】获取活动商品列表", map, 1);
    }

    @Override
    protected void handleResponse(JSONObject json, int apiId) {
        // The whole JSON reply is mapped to SelectCourseData, and its list replaces courses, so
        // later taps refer to the newest data.
        courses = new Gson().fromJson(json.toString(), SelectCourseData.class).getList();
        courseAdapter.setData(courses);
    }
}
