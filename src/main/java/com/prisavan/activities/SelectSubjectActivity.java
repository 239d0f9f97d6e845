/*
 * Lets the user pick a subject for an exam category and stores it as the default course. There are
 * two launch paths. launch with a Handler parks the handler in a static field that onCreate moves
 * into callbackHandler, while launch with a course list passes the list, the tab and the
 * preselected position as extras. onCreate shows a passed non-empty list directly, or otherwise
 * fetches the courses by examId. On selection the course is saved to per-user preferences and
 * App.firstCourse; then either message 1824 goes to the handler or MainActivity is started, and
 * the screen finishes.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 选择科目：选中的科目保存为默认科目
 */
public class SelectSubjectActivity extends BaseActivity {
    /**
     * 由{@link #launch(Context, Handler, String)}传入，选择后以消息1824返回考试及科目
     */
    private static Handler resultHandler;
    private ListView listView;
    private CourseChooseAdapter adapter;
    /**
     * Sent with message 1824. It is built from the intent list or parsed from the reply, and is
     * always set before any row can be tapped.
     */
    private HomeSelectCourse homeSelectCourse;
    private List<HomeSelectCourse.CourseListBean> courses = new ArrayList<>();
    private String categoryId;
    private Handler callbackHandler;

    /**
     * 选择科目后把考试科目数据发送给handler（消息1824）
     */
    public static void launch(Context context, Handler handler, String categoryId) {
        // Only one handler can be pending: a second call before onCreate runs replaces the first.
        resultHandler = handler;
        context.startActivity(new Intent(context, SelectSubjectActivity.class).putExtra("examinid", categoryId));
    }

    /**
     * @param showTag  选择后首页显示的标签，0为班级
     * @param position 预选的科目位置，小于0不预选
     */
    public static void launch(Context context, List<HomeSelectCourse.CourseListBean> courseList, String categoryId, int showTag, int position) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        intent.putExtra("examinid", categoryId);
        // Copied into an ArrayList so the extra goes in as a Serializable, whatever list type the
        // caller passed.
        intent.putExtra("courseList", new ArrayList<>(courseList));
        intent.putExtra("showtag", showTag);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void start(BaseActivity activity, List<HomeSelectCourse.CourseListBean> courseList, String categoryId, int showTag, int position) {
        launch(activity, courseList, categoryId, showTag, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_subject);
        // Taken from the static field and cleared at once. This way a later launch through the
        // list overload, which never sets the field, does not pick up an old handler.
        callbackHandler = resultHandler;
        resultHandler = null;
        categoryId = getIntent().getStringExtra("examinid");
        ((TextView) findViewById(R.id.title_tv)).setText("选择科目");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.select_subject_lv);
        adapter = new CourseChooseAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSubjectSelected(courses.get(position));
            }
        });
        List<HomeSelectCourse.CourseListBean> courseList = (List<HomeSelectCourse.CourseListBean>) getIntent().getSerializableExtra("courseList");
        if (courseList != null && !courseList.isEmpty()) {
            homeSelectCourse = new HomeSelectCourse();
            // Only an all-digit id is stored as categoryId: "12" gives 12, and "a1" is skipped.
            if (!TextUtils.isEmpty(categoryId) && TextUtils.isDigitsOnly(categoryId)) {
                homeSelectCourse.setCategoryId(Integer.valueOf(categoryId));
            }
            homeSelectCourse.setCourseList(courseList);
            showCourses(courseList);
        } else {
            requestCourses();
        }
    }

    /**
     * 获取考试下的科目
     */
    private void requestCourses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("examId", categoryId);
        params.put("uid", App.getAccount(context).getUid());
        params.put("type", "1");
        params.put("market", App.channelName);
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/exam/findCourceByExamId", "【首页】输出考试下课程列表", params, response -> {
            dismissLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    homeSelectCourse = new Gson().fromJson(jsonObject.toString(), HomeSelectCourse.class);
                    if (!TextUtils.isEmpty(categoryId) && TextUtils.isDigitsOnly(categoryId)) {
                        homeSelectCourse.setCategoryId(Integer.valueOf(categoryId));
                    }
                    // showCourses accepts a null course list and then shows an empty list.
                    showCourses(homeSelectCourse.getCourseList());
                } else {
                    showToast(jsonObject.optString("errmsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissLoading();
            showToast(R.string.network_error);
        });
    }

    private void showCourses(List<HomeSelectCourse.CourseListBean> courseList) {
        // Cleared and refilled in place; a null list leaves it empty.
        courses.clear();
        if (courseList != null) {
            courses.addAll(courseList);
        }
        // A row gets isSelect "1" only at the intent's position. With 4 courses and position 2,
        // the third is marked and the rest get "0". The default -1, or any position past the end,
        // marks none, and the same position is reused after a server load.
        int position = getIntent().getIntExtra("position", -1);
        for (int i = 0; i < courses.size(); i++) {
            courses.get(i).setIsSelect(i == position ? "1" : "0");
        }
        adapter.setCourses(courses);
        if (courses.isEmpty()) {
            showToast("该考试暂无科目");
        }
    }

    private void onSubjectSelected(HomeSelectCourse.CourseListBean course) {
        // Saved in a preferences file named from the uid, so each account keeps its own default;
        // apply writes in the background.
        getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE).edit()
                .putString("default_course", new Gson().toJson(course)).apply();
        App.getInstance().firstCourse = course;
        if (callbackHandler != null) {
            // The message carries the whole exam's course data rather than the chosen course,
            // which is already in preferences and App.firstCourse.
            callbackHandler.obtainMessage(1824, homeSelectCourse).sendToTarget();
        } else {
            int showTag = getIntent().getIntExtra("showtag", 0);
            App.pendingTab = -1; // 待进入的班级学习已在此处理
            Intent intent = new Intent(context, MainActivity.class);
            // Any positive showtag is kept, so 3 stays 3; 0 or an absent extra becomes 2.
            intent.putExtra("showtag", showTag > 0 ? showTag : 2); // 0：班级
            // Neither launch method puts isClass, so through them this forwards 0.
            intent.putExtra("isClass", getIntent().getIntExtra("isClass", 0));
            startActivity(intent);
        }
        // Finishes in both branches, so the screen closes after any selection.
        finish();
    }
}
