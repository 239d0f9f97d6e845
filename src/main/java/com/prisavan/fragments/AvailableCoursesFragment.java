/*
 * One tab of the VIP course list, chosen by the state argument. onCreateView binds an empty row
 * list to a two-line SimpleAdapter and requests this user's courses for that state, passing state
 * as apiId. handleResponse then fills courses, adds one matching row per course and sets the
 * empty-view text. Tapping a row opens MyCourseActivityNew for that course.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.CourseTypeNames;
import com.prisavan.R;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.MyVIPCourseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的VIP课程的一个标签页（1可学习，2已过期，3已冻结）：已购买的课程，点击进入课程学习
 */
public class AvailableCoursesFragment extends BaseFragmentNew {
    private List<MyVIPCourseData.MyCourseListBean> courses = new ArrayList<>();
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter courseAdapter;
    private TextView emptyView;
    /**
     * 1, 2 or 3 as in the class comment; missing arguments default to 1.
     */
    private int state;

    public static AvailableCoursesFragment newInstance(int state) {
        AvailableCoursesFragment fragment = new AvailableCoursesFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_available_courses, container, false);
        state = getArguments() != null ? getArguments().getInt("state", 1) : 1;
        emptyView = (TextView) rootView.findViewById(R.id.available_empty_tv);
        ListView courseListView = (ListView) rootView.findViewById(R.id.available_lv);
        courseAdapter = new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
        courseListView.setAdapter(courseAdapter);
        courseListView.setEmptyView(emptyView);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are added in the same order as courses, so a list position indexes courses
                // directly.
                MyVIPCourseData.MyCourseListBean course = courses.get(position);
                // Only the id and the title are copied into the course bean handed to
                // MyCourseActivityNew.
                HomeSelectCourse.CourseListBean courseListBean = new HomeSelectCourse.CourseListBean();
                courseListBean.setId(course.getCourseid());
                courseListBean.setTitle(course.getCoursename());
                startActivity(new Intent(context, MyCourseActivityNew.class)
                        .putExtra("examId", course.getCategoryId())
                        .putExtra("courseListBean", courseListBean));
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("state", String.valueOf(state));
        // state doubles as apiId; handleResponse ignores apiId and reads the field instead.
        sendRequest(App.serverBaseUrl + "/myStudyCenter/findMyVipCourseList", "【我的VIP课程】课程列表", params, state);
        return rootView;
    }

    @Override
    protected void handleResponse(JSONObject json, int apiId) throws Exception {
        // This runs only for errcode 0. Any exception here, including one from the loop, is caught
        // by the base class and routed to onRequestError, which this class leaves empty.
        courses = new Gson().fromJson(json.toString(), MyVIPCourseData.class).getMyCourseList();
        for (MyVIPCourseData.MyCourseListBean course : courses) {
            Map<String, String> row = new HashMap<>();
            // coursetype must parse as an integer; a value such as "" throws
            // NumberFormatException. Example: name "Math" with type name T gives the title "Math
            // T", with two spaces between.
            row.put("title", course.getCoursename() + "  " + CourseTypeNames.getCourseTypeName(Integer.parseInt(course.getCoursetype())));
            // Remaining days appear only on the learnable tab: with state 1 and remaindertime
            // "30", the line is "有效期至 " + validity + "，剩余30天". Tabs 2 and 3 show only the date
            // part.
            row.put("info", "有效期至 " + course.getValidity() + (state == 1 ? "，剩余" + course.getRemaindertime() + "天" : ""));
            rows.add(row);
        }
        courseAdapter.notifyDataSetChanged();
        // The empty-view text is set only after a successful response, so until then the layout's
        // own text shows.
        emptyView.setText(state == 2 ? "暂无已过期的课程" : state == 3 ? "暂无已冻结的课程" : "暂无可学习的课程");
    }
}
