/*
 * Lets the user pick a study subject for an exam and hands the choice back to the caller. onCreate
 * reads examId and the current course from the intent, then fills the list either from the
 * app-wide cached home courses or from the server. showCourses marks the current course as
 * selected before it gives the list to the adapter. A tap on a row goes to onCourseSelected, which
 * saves the course as the user's default and finishes with RESULT_OK.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.CourseChooseAdapter;
import util.HttpRequestHelper;

/**
 * 切换科目：选择当前考试下的科目，结果（examId、courseListBean）返回给调用页
 */
public class ChooseStudySubjectActivity extends BaseActivity {
    private CourseChooseAdapter adapter;
    /**
     * Backing list for the rows. A row click reads courses.get(position), so this list must hold
     * the same items, in the same order, that the adapter shows.
     */
    private List<HomeSelectCourse.CourseListBean> courses = new ArrayList<>();
    private HomeSelectCourse.CourseListBean currentCourse;
    private String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_study_subject);
        examId = getIntent().getStringExtra("examId");
        currentCourse = (HomeSelectCourse.CourseListBean) getIntent().getSerializableExtra("courseListBean");
        ((TextView) findViewById(R.id.title_tv)).setText("切换科目");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.choose_subject_lv);
        adapter = new CourseChooseAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCourseSelected(courses.get(position));
            }
        });
        HomeSelectCourse homeCourses = App.getInstance().homeCourses;
        // Cached courses are used only when no examId was passed. With an examId, or with no
        // cache, the list is fetched for that exam.
        if (TextUtils.isEmpty(examId) && homeCourses != null) {
            showCourses(homeCourses.getCourseList());
        } else {
            requestCourses();
        }
    }

    /**
     * 获取当前考试下的科目
     */
    private void requestCourses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("examId", examId);
        params.put("uid", App.getAccount(context).getUid());
        params.put("market", App.channelName);
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/exam/findCourceByExamId", "【我的课程】切换科目", params, response -> {
            dismissLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    // The whole response is mapped onto HomeSelectCourse, and only its course list
                    // is kept.
                    showCourses(new Gson().fromJson(jsonObject.toString(), HomeSelectCourse.class).getCourseList());
                } else {
                    showToast(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                // A malformed response is only logged. Loading was already dismissed, and the list
                // keeps its previous rows.
                e.printStackTrace();
            }
        }, error -> {
            dismissLoading();
            showToast(R.string.network_error);
        });
    }

    private void showCourses(List<HomeSelectCourse.CourseListBean> courseList) {
        courses.clear();
        // A null list from the server or the cache leaves the page empty instead of failing.
        if (courseList != null) {
            courses.addAll(courseList);
        }
        for (HomeSelectCourse.CourseListBean course : courses) {
            // Example: current course id "12" and rows "10" and "12" give flags "0" and "1". With
            // no current course, every row gets "0".
            course.setIsSelect(currentCourse != null && TextUtils.equals(currentCourse.getId(), course.getId()) ? "1" : "0");
        }
        adapter.setCourses(courses);
    }

    private void onCourseSelected(HomeSelectCourse.CourseListBean course) {
        // The default is kept in a per-user preferences file named "user_<uid>", so each account
        // has its own saved course.
        getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE).edit()
                .putString("default_course", new Gson().toJson(course)).apply();
        App.getInstance().firstCourse = course;
        Intent data = new Intent();
        data.putExtra("examId", examId);
        data.putExtra("courseListBean", course);
        setResult(RESULT_OK, data);
        finish();
    }
}
