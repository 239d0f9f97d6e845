/*
 * Loads one teacher's details. onCreate sends the teacher_ID extra as teacherid, and onJsonResult
 * parses the reply's teacher object with Gson. It shows that teacher through TeacherAdapter as a
 * one-row list and puts the long description below it.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.google.gson.Gson;

import adapter.TeacherAdapter;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 教师详情（extras：teacher_ID）：头像、姓名、主讲、评分和介绍
 */
public class TeacherDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_details);
        ((TextView) findViewById(R.id.title_tv)).setText("教师详情");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // getStringExtra gives null when the extra is absent, and String.valueOf then turns it
        // into the text "null".
        params.put("teacherid", String.valueOf(getIntent().getStringExtra("teacher_ID")));
        sendRequest(App.serverBaseUrl + "/commodity/getTeacherDetail", "【课程详情】获取教师详情", params, 1);
    }

    @Override
    protected void onJsonResult(JSONObject json, int apiId) {
        // The teacher field is read as JSON text and handed to Gson to build the bean.
        CommodityData.TeacherBean teacher = new Gson().fromJson(json.optString("teacher"), CommodityData.TeacherBean.class);
        TeacherAdapter teacherAdapter = new TeacherAdapter(context);
        // singletonList wraps the one teacher in an immutable one-element list, so the list
        // adapter can be reused for a single row.
        teacherAdapter.setData(Collections.singletonList(teacher));
        ((ListView) findViewById(R.id.teacher_lv)).setAdapter(teacherAdapter);
        ((TextView) findViewById(R.id.teacher_detail_tv)).setText(teacher.getTeacherDetail());
    }
}
