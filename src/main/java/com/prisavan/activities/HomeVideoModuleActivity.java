/*
 * Shows one exam category's video modules in a grid, filtered by course tabs, and opens a module's
 * video list when one is tapped. onCreate reads the category and course ids, then requests the
 * course list. Its response posts message 1824, which builds the tabs (with an "全部" entry first)
 * and then requests the modules. The module response fills the full list and posts 513, which
 * shows every module and selects the tab for the incoming course id. Tab changes copy matching
 * modules from the full list into the adapter's list, and a tap asks the server for the module's
 * video source before starting VideoModuleListActivity.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HomeVideoModuleList;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.VideoModuleAdapter;
import util.HttpRequestHelper;
import util.StatusBarUtil;
import util.TabLayoutHelper;

public class HomeVideoModuleActivity extends BaseActivity {


    /**
     * Both come from the launching intent; an empty categoryId makes both requests fall back to
     * the category id in App's homeCourses.
     */
    private String categoryId;
    private String courseId;
    private RelativeLayout rl_network;
    /**
     * Set from the course-list response; handleMessage inserts an "全部" entry at index 0, so course
     * list indices match tab positions.
     */
    private HomeSelectCourse homeSelectCourse;//课程集合
    private TabLayout tb_video_module_course;//课程标签
    private GridView video_module_gridlistview;
    /**
     * Course entry of the currently selected tab; it stays null until a tab is selected, and it is
     * the same object held in homeSelectCourse's list.
     */
    private HomeSelectCourse.CourseListBean courseListBean;
    private VideoModuleAdapter videoModuleAdapter;
    /**
     * Every module received for the category; getTabFilter and getSelectCourse only copy from it
     * into the displayed list.
     */
    private ArrayList<HomeVideoModuleList> videoModuleArrayListAll = new ArrayList<>();
    /**
     * This exact instance is handed to the adapter, so it is changed in place (clear/addAll) and
     * then notifyDataSetChanged is called; reassigning it would leave the grid on the old list.
     */
    private ArrayList<HomeVideoModuleList> videoModuleArrayList = new ArrayList<>();//视频模块集合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_video_module);
        Intent intent = getIntent();
        // Extras are read before the request because getHomeCourse uses categoryId, and views are
        // set up first because the responses touch rl_network and the tab layout.
        readIntentExtras(intent);
        initViews();
        getHomeCourse();
    }

    private void readIntentExtras(Intent intent) {
        categoryId = intent.getStringExtra("categoryId");
        courseId = intent.getStringExtra("courseId");
    }

    private void initViews(){
        rl_network = (RelativeLayout) findViewById(R.id.rl_network);
        findViewById(R.id.no_network_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retry restarts the whole chain from the course list, since the modules are
                // requested only after the tabs are built.
                getHomeCourse();
            }
        });
        tb_video_module_course = findViewById(R.id.tb_video_module_course);
        tb_video_module_course.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                // The tab position indexes the course list directly, which holds because the tabs
                // are added from that list in the same order.
                courseListBean = homeSelectCourse.getCourseList().get(i);
                getTabFilter(i);//根据课程id查找当前课程的所有模块list并且显示
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        videoModuleAdapter = new VideoModuleAdapter(context,videoModuleArrayList);
        video_module_gridlistview = (GridView) findViewById(R.id.video_module_gridlistview);
        video_module_gridlistview.setAdapter(videoModuleAdapter);
        video_module_gridlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                HomeVideoModuleList homeVideoModuleList = (HomeVideoModuleList) parent.getItemAtPosition(position);
                // Copies the module's course id into the selected course entry, which
                // getVideoSourceFromServer then sends as "courseid"; on the "全部" tab this replaces
                // its "0" id with a real course id.
                courseListBean.setId(homeVideoModuleList.getCourseId());
                getVideoSourceFromServer(homeVideoModuleList);
            }
        });
        video_module_gridlistview.setEmptyView(findViewById(R.id.novideomodule));
    }

    private void getHomeCourse(){
        HashMap<String, String> p = new HashMap<>();
        p.put("sessionid", App.getAccount(context).getSessionid());
        p.put("examId", TextUtils.isEmpty(categoryId)?String.valueOf(App.getInstance().homeCourses.getCategoryId()):categoryId);
        p.put("uid", App.getAccount(context).getUid());
        p.put("type", "1");
        p.put("market", App.channelName);
        String url = App.serverBaseUrl + "/exam/findCourceByExamId";
        String tag = context.getClass().getSimpleName();
        String msg = "【首页】第二步_输出考试下课程列表";
        HttpRequestHelper.postRequest(context,tag,url,msg,p,new Response.Listener<String>(){
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // org.json's optInt returns 0 for a missing field, so a response without
                    // errcode counts as success.
                    int code = jsonObject.optInt("errcode");
                    if (code == 0){
                        homeSelectCourse = new Gson().fromJson(jsonObject.toString(),HomeSelectCourse.class);
                        // Parsing happens here, but tab building is left to handleMessage case
                        // 1824.
                        handler.sendEmptyMessage(1824);
                    } else {
                        showToast(jsonObject.optString("errmsg"));
                        setNetVisibility(false);
                    }
                }catch (JSONException e){
                    // Malformed JSON is only logged, so the retry overlay is neither shown nor
                    // hidden.
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setNetVisibility(false);
                showRequestError(context);
            }
        });
    }

    /**
     * 获取视频模块
     */
    private void getHomeModule() {
        HashMap<String, String> p = new HashMap<>();
        p.put("sessionid", App.getAccount(context).getSessionid());
        p.put("uid", App.getAccount(context).getUid());
        p.put("type", "4");
        p.put("market", App.channelName);
        p.put("categoryId", TextUtils.isEmpty(categoryId)?String.valueOf(App.getInstance().homeCourses.getCategoryId()):categoryId);
        // Action id 513 is the code that handleJsonResponse checks to parse the module list.
        sendRequestWithOptions(App.serverBaseUrl + "/index/getModuleList", "【首页】获取模块", p, 513, true, false);
    }

    @Override
    protected void handleJsonResponse(JSONObject jsonObject, int actionId) {
        // Any parsed response hides the no-network overlay, even one without modules.
        setNetVisibility(true);
        if (actionId == 513) {
            // A missing or empty moduleList still posts 513, so the grid is refreshed and falls
            // back to its empty view.
            if (jsonObject.has("moduleList")) {
                JSONArray array = jsonObject.optJSONArray("moduleList");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        HomeVideoModuleList videoModuleList = new Gson().fromJson(array.optJSONObject(i).toString(), HomeVideoModuleList.class);
                        videoModuleArrayListAll.add(videoModuleList);
                    }
                }
            }
            handler.sendEmptyMessage(513);
        }
    }

    /**
     * true hides the retry overlay; false shows it and also calls onNoNetwork.
     */
    private void setNetVisibility(boolean isVisibility) {
        if (isVisibility) {
            rl_network.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_network, View.GONE);
        } else {
            rl_network.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_network, View.VISIBLE);
            onNoNetwork();
        }
    }

    @Override
    protected void onRequestError(int actionId) {
        setNetVisibility(false);
    }

    @Override
    protected void onServerError(int actionId) {
        setNetVisibility(false);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what){
            case 513:
                getSelectCourse();
                break;
            case 1824:
                // The synthetic entry's id "0" matches no course; getTabFilter recognises it by
                // position 0 instead of by id and shows every module.
                HomeSelectCourse.CourseListBean courseListBeanAll = new HomeSelectCourse.CourseListBean();
                courseListBeanAll.setTitle("全部");
                courseListBeanAll.setShortTitle("全部");
                courseListBeanAll.setId("0");
                homeSelectCourse.getCourseList().add(0,courseListBeanAll);
                // Clearing first keeps tabs from being added twice when the retry button reloads
                // the courses.
                tb_video_module_course.removeAllTabs();//重新加载时先去掉上次的标签
                for (int i = 0;i<homeSelectCourse.getCourseList().size();i++){
                    tb_video_module_course.addTab(tb_video_module_course.newTab().setText(homeSelectCourse.getCourseList().get(i).getShortTitle()));//设置tablayout的标签
                }
                // Selecting tab 0 fires onTabSelected, so getTabFilter(0) runs now, while the
                // module list may still be empty; the grid is filled once message 513 arrives.
                tb_video_module_course.getTabAt(0).select();//默认高亮第一个按钮
                TabLayoutHelper.setTabMargin(tb_video_module_course,38);
                // Modules are requested only after the tabs exist, so getSelectCourse can select a
                // tab when they arrive.
                getHomeModule();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 显示全部课程模块list，并选中传入课程id对应的标签
     */
    private void getSelectCourse() {
        // Shows all modules first, matching tab 0, which is already selected.
        videoModuleArrayList.clear();
        videoModuleArrayList.addAll(videoModuleArrayListAll);
        videoModuleAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(courseId)){
            int selectPosition = 0;
            // The last matching index wins, and no match leaves 0; e.g. courseId "12" with [全部
            // "0", A "7", B "12"] gives 2, so onTabSelected filters to course 12. Selecting tab 0
            // again fires only onTabReselected, which leaves the full list in place.
            for (int i = 0;i < homeSelectCourse.getCourseList().size();i++){
                if (TextUtils.equals(courseId,homeSelectCourse.getCourseList().get(i).getId()))
                    selectPosition = i;
            }
            tb_video_module_course.getTabAt(selectPosition).select();
        }
    }

    /**
     * 根据course_id将list过滤并显示
     */
    private void getTabFilter(int position) {
        videoModuleArrayList.clear();
        // Example: with the tab for course "7" selected and modules in courses 7, 9, 7, only the
        // first and third are copied over, in their original order.
        if (position != 0) {
            for (int j = 0; j < videoModuleArrayListAll.size(); j++) {
                if (TextUtils.equals(courseListBean.getId(), videoModuleArrayListAll.get(j).getCourseId())) {
                    videoModuleArrayList.add(videoModuleArrayListAll.get(j));
                }
            }
        }else {
            videoModuleArrayList.addAll(videoModuleArrayListAll);
        }
        videoModuleAdapter.notifyDataSetChanged();
    }

    /**
     * 获取该模块的视频源并打开模块视频列表
     */
    private void getVideoSourceFromServer(final HomeVideoModuleList module) {
        HashMap<String, String> p = new HashMap<>();
        p.put("module", module.getModule());
        // This is the id that the grid click just wrote into the selected course entry.
        p.put("courseid", courseListBean.getId());
        HttpRequestHelper.postRequest(context, tag, App.serverBaseUrl + "/video/getModuleVideoSource", "【班级】根据模块ID获取视频模块视频源",
                p, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            JSONObject jo = new JSONObject(response);
                            int errCode = jo.optInt("errcode");
                            String errMsg = jo.optString("errmsg");
                            if (errCode == 0) {
                                // optInt gives 0 when "videosource" is absent, and that value is
                                // passed on unchanged.
                                int videoSource = jo.optInt("videosource");
                                Intent intent = new Intent(context, VideoModuleListActivity.class);
                                intent.putExtra("videoProductID", module.getId());
                                intent.putExtra("moduletitle", module.getTitle());
                                intent.putExtra("moduleid", module.getModule());
                                intent.putExtra("courseId", module.getCourseId());
                                intent.putExtra("Videosource", videoSource);
                                intent.putExtra("grade", module.getGrade());
                                startActivity(intent);
                            } else {
                                showToast(errMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The fixed status-bar colour is applied only when light mode cannot be set.
        if (!StatusBarUtil.setLightMode(HomeVideoModuleActivity.this, true)) {
            StatusBarUtil.setColor(HomeVideoModuleActivity.this, 1426063360);
        }
    }
}
