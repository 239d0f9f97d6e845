/*
 * Shows the signed-in user's study overview for one course: today's and total study time, the
 * streak text, a horizontally paged list of course modules and a list of video courses. The
 * current course and exam come from the launching intent or app-wide state. updateCourseTitle sets
 * the title and requests the course detail. onResponse parses the reply into courseList and
 * videoList, then handleMessage pushes them into the views. Taps on modules or videos are routed
 * by purchase state and type to purchase, player, chapter or navigator screens, and switching exam
 * through the picker's result or a new intent replaces courseListBean and the shared examId, then
 * reloads.
 */
package com.prisavan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.IndicatorAdapter;
import adapter.MyCourseAdapter;
import adapter.VideoCourseAdapter;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.baijiayun.activity.BJYPlayIntensiveLectureVideoActivityNew;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MyCourseNewModel;
import com.prisavan.bean.SelectServices;
import com.prisavan.bean.VideoCourseBean;
import com.prisavan.view.MyListView;
import com.prisavan.view.PageIndicatorDecoration;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.CourseNavigator;
import util.FileLogger;
import util.HttpRequestHelper;
import util.JumpHelper;
import util.StatusBarUtil;
import util.TryLoginDialog;

/**
 * 我的课程首页
 */
public class MyCourseActivityNew extends BaseActivity implements MyCourseAdapter.OnItemClickListener {

    private TextView subjectShortName, todayMinuteTv, continuousDayTv, cumulativeHoursTv;//科目简称,今日背题分钟,连续学习天数,累计学习时间

    private ImageView backIv, switchExamIv;//返回键，切换考试
    /**
     * Static, so the value is shared by every instance of this screen and stays set after it
     * closes; onCreate, onActivityResult and onNewIntent all overwrite it.
     */
    public static String examId;//考试Id

    private HomeSelectCourse homeSelectCourse;
    /**
     * Display strings built in onResponse: minutes rounded to a whole number, hours with one
     * decimal, and the streak text taken as the server sends it.
     */
    private String todayStudyMinute,
            cumulativeStudyHours,
            studyTime;//今日背题分钟,累计时间,连续天数

    /**
     * Filled from the detail reply's courseList array; created on the first reply, then cleared
     * and refilled on each later one.
     */
    private List<MyCourseNewModel> courseList;//选课列表

    private RecyclerView intelligentRv;//智能题库列表
    private IndicatorAdapter questionBankAdapter;//智能题库适配器

    private MyListView videoCourseListView;//视频课程列表
    private VideoCourseAdapter videoCourseAdapter;//视频课程适配器
    private List<VideoCourseBean> videoList;//视频课程列表

    private LinearLayoutManager layoutManager;

    private LinearLayout videoCourseLayout;//视频课程父布局

    private PageIndicatorDecoration itemDecoration;//指示器

    /**
     * The course this screen shows; every request here sends its id, so it must be non-null before
     * updateCourseTitle runs.
     */
    private HomeSelectCourse.CourseListBean courseListBean;//课程

    /**
     * Exam id last confirmed by a picker result or a member video tap; onNewIntent compares
     * against it to choose between a plain refresh and a full course reload.
     */
    private String lastExamId;//上一次的考试ID

    /**
     * Module id of the last unbought module tapped; the case 19 reply puts it into the purchase
     * screen intent.
     */
    private String selectedModule;//选中模块id

    /**
     * Per-user preferences file named from the account uid, so cached exam data and the default
     * course of different accounts stay apart.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_course_new_layout);
        prefs = getSharedPreferences("user_" + App.getAccount(this).getUid(),
                Context.MODE_PRIVATE);
        this.homeSelectCourse = App.getInstance().homeCourses;
        courseListBean = (HomeSelectCourse.CourseListBean) getIntent().getSerializableExtra("courseListBean");
        // The course falls back in order: intent extra, then the app's remembered first course,
        // then the first course of the app's cached exam list.
        if (null == courseListBean) {
            courseListBean = App.getInstance().firstCourse;
            if (courseListBean == null) {
                courseListBean = homeSelectCourse.getCourseList().get(0);
            }
        }
        // An examId extra of "0" means no specific exam, so the cached course list's category id
        // is used; any other value is taken from the intent as is.
        if (getIntent() == null || "0".equals(getIntent().getStringExtra("examId"))) {
            examId = homeSelectCourse.getCategoryId() + "";
        } else {
            examId = getIntent().getStringExtra("examId");
        }
        // Views must exist before updateCourseTitle, which writes the title and starts the detail
        // request whose reply fills them.
        initViews();
        initListeners();
        updateCourseTitle();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs after onResponse has parsed the detail reply into the fields read here; the what
        // value matches the request code used by requestMyCourseDetail.
        switch (msg.what) {
            case 268501008:
                todayMinuteTv.setText(todayStudyMinute);
                cumulativeHoursTv.setText(cumulativeStudyHours);
                continuousDayTv.setText(studyTime);
                // An empty module list leaves the pager's adapter as it was.
                if (courseList.size() > 0) {
                    questionBankAdapter.setData(courseList, getClass().getSimpleName());
                    intelligentRv.setAdapter(questionBankAdapter);
                    questionBankAdapter.notifyDataSetChanged();
                }
                // The video section is hidden entirely when the reply holds no videos; each
                // visibility change is also reported to VdsAgent.
                if (videoList.size() > 0) {
                    videoCourseLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(videoCourseLayout, View.VISIBLE);
                    videoCourseAdapter.setData(videoList);
                    videoCourseListView.setAdapter(videoCourseAdapter);
                    videoCourseAdapter.notifyDataSetChanged();
                } else {
                    videoCourseLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(videoCourseLayout, View.GONE);
                }
                break;
        }
    }

    /**
     * Package-private hook that behaves like the system back key, including the MainActivity
     * relaunch in onBackPressed.
     */
    final void onBackClick(View view) {
        onBackPressed();
    }

    private void initViews() {
        backIv = findViewById(R.id.gobcak_iv);
        subjectShortName = findViewById(R.id.subject_shortname);
        switchExamIv = findViewById(R.id.switch_exam);
        todayMinuteTv = findViewById(R.id.study_today_minute);
        continuousDayTv = findViewById(R.id.continuous_learning_day);
        cumulativeHoursTv = findViewById(R.id.cumulative_study_hours);
        intelligentRv = findViewById(R.id.intelligent_quesbank_rv);
        videoCourseLayout = findViewById(R.id.video_course);
        videoCourseListView = findViewById(R.id.video_course_rv);

        // A horizontal layout plus the PagerSnapHelper below turn the module list into one-item
        // pages, with PageIndicatorDecoration drawing an indicator tied to questionBankAdapter.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        intelligentRv.setLayoutManager(layoutManager);
        questionBankAdapter = new IndicatorAdapter();
        itemDecoration = new PageIndicatorDecoration(this, questionBankAdapter);
        // The decoration is added only when the list has none yet or its first slot is null, which
        // keeps repeated calls from stacking indicators.
        if (intelligentRv.getItemDecorationCount() > 0) {
            if (intelligentRv.getItemDecorationAt(0) == null) {
                intelligentRv.addItemDecoration(itemDecoration);
            }
        } else {
            intelligentRv.addItemDecoration(itemDecoration);
        }
        PagerSnapHelper snapHelper = new PagerSnapHelper();//水平滚动时会从当前位置自动回弹到中间位置
        snapHelper.attachToRecyclerView(intelligentRv);

        //视频课程列表
        videoCourseAdapter = new VideoCourseAdapter();
    }


    private void initListeners() {
        backIv.setOnClickListener(new CourseBackClickListener(this));
        findViewById(R.id.switch_exam_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 切换考试
                Intent intent = new Intent(MyCourseActivityNew.this, ChooseStudySubjectActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("courseListBean", courseListBean);
                startActivityForResult(intent, 546);
            }
        });
        // Visitors get the login prompt instead of any navigation.
        videoCourseAdapter.setOnItemClickListener((view, position, bean) -> {
            if (!App.isVisitor) {
                if ("videogoods".equals(bean.getType())) {
                    openVideoModule("videogoods", bean, courseListBean.getId());
                } else if ("vipMember".equals(bean.getType())) {
                    openVideoModule("vipmember", bean, courseListBean.getId());
                } else if ("member".equals(bean.getType())) {
                    // Recording the exam here means a later onNewIntent carrying the same exam
                    // only refreshes instead of reloading courses.
                    lastExamId = examId;
                    Intent intent = new Intent(this, ChapterLessonActivity.class);
                    intent.putExtra("examId", examId);
                    intent.putExtra("courseListBean", courseListBean);
                    intent.putExtra("module", bean.getModule());
                    intent.putExtra("memberSystemid", bean.getMemberSystemId());
                    startActivity(intent);
                }
            } else {
                TryLoginDialog.showTryLoginDialog(context);
            }
        });
    }

    //设置标题
    private void updateCourseTitle() {
        // Prefers the short title and falls back to the full title only when the short one is
        // null, so an empty short title is still shown.
        if (null != courseListBean.getShortTitle()) {
            //更新科目名称
            subjectShortName.setText(courseListBean.getShortTitle());
        } else {
            subjectShortName.setText(courseListBean.getTitle());
        }
        // Every title update also re-fetches the detail, so onCreate, onResume, exam switches and
        // new intents all refresh the stats and lists through this call.
        requestMyCourseDetail();
    }


    private void openVideoModule(String type, VideoCourseBean bean, String courseId) {

        // Nothing happens without a remembered first course, even though the id sent comes from
        // the courseId argument.
        if (App.getInstance().firstCourse == null) {
            return;
        }
        // 获取视频来源接口
        HashMap<String, String> params = new HashMap<>();
        params.put("module", bean.getModule());
        params.put("courseid", courseId);
        HttpRequestHelper.request(context, requestTag,
                App.serverBaseUrl + "/video/getModuleVideoSource", "【班级】根据模块ID获取视频模块视频源", params, response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optInt("errcode") == 0) {
                            // videosource = 3以及videogoods---百家云视频播放
                            int videosource = obj.optInt("videosource");
                            // For videogoods, source 3 opens the BJY player and any other source
                            // opens the standard player; both receive the same four extras.
                            if ("videogoods".equals(type)) {
                                if (videosource == 3) {
                                    Intent intent = new Intent(context, BJYPlayIntensiveLectureVideoActivityNew.class);
                                    intent.putExtra("videoProductID", bean.getMemberSystemId());
                                    intent.putExtra("courseId", courseId);
                                    intent.putExtra("module", bean.getModule());
                                    intent.putExtra("grade", bean.getGrade());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, PlayIntensiveLectureVideoActivityNew.class);
                                    intent.putExtra("videoProductID", bean.getMemberSystemId());
                                    intent.putExtra("courseId", courseId);
                                    intent.putExtra("module", bean.getModule());
                                    intent.putExtra("grade", bean.getGrade());
                                    context.startActivity(intent);
                                }

                            } else if ("vipmember".equals(type)) {
                                // vipmember opens the module's video list and forwards the
                                // reported video source; any other type string gets no screen on a
                                // successful reply.
                                Intent listIntent = new Intent(this, VideoModuleListActivity.class);
                                listIntent.putExtra("videoProductID", bean.getMemberSystemId());
                                listIntent.putExtra("Videosource", videosource);
                                listIntent.putExtra("moduletitle", bean.getTitle());
                                listIntent.putExtra("moduleid", bean.getModule());
                                listIntent.putExtra("courseId", courseListBean.getId());
                                startActivity(listIntent);
                            }
                        } else {
                            // A non-zero errcode, a malformed reply (catch below) and a network
                            // error (error callback) all fall back to the standard player with the
                            // same extras.
                            Intent intent = new Intent(context, PlayIntensiveLectureVideoActivityNew.class);
                            intent.putExtra("videoProductID", bean.getMemberSystemId());
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("module", bean.getModule());
                            intent.putExtra("grade", bean.getGrade());
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        Intent intent = new Intent(context, PlayIntensiveLectureVideoActivityNew.class);
                        intent.putExtra("videoProductID", bean.getMemberSystemId());
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("module", bean.getModule());
                        intent.putExtra("grade", bean.getGrade());
                        context.startActivity(intent);
                        e.printStackTrace();
                    }
                }, error -> {
                    Intent intent = new Intent(context, PlayIntensiveLectureVideoActivityNew.class);
                    intent.putExtra("videoProductID", bean.getMemberSystemId());
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("module", bean.getModule());
                    intent.putExtra("grade", bean.getGrade());
                    context.startActivity(intent);
                });
    }

    // 切换考试时，重新加载课程列表
    private void loadExamCourses(final String examId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("examId", examId);
        params.put("uid", App.getAccount(context).getUid());
        params.put("market", App.channelName);
        HttpRequestHelper.request(context, requestTag,
                App.serverBaseUrl + "/exam/findCourceByExamId", "【首页】第二步_输出考试下课程列表", params, response -> {
                    // The loading indicator is hidden on any reply that reaches this callback,
                    // whatever its errcode.
                    hideLoading();
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                        if (obj.optInt("errcode") == 0) {
                            Gson gson = new Gson();
                            homeSelectCourse = gson.fromJson(obj.toString(), HomeSelectCourse.class);
                            // The category id is set from the requested exam before caching, so
                            // the JSON stored under App_category carries that exam; a non-numeric
                            // examId throws NumberFormatException here.
                            homeSelectCourse.setCategoryId(Integer.parseInt(examId));
                            prefs.edit().putString("App_category", new Gson().toJson(homeSelectCourse)).apply();
                            if (homeSelectCourse != null && homeSelectCourse.getCourseList() != null && homeSelectCourse.getCourseList().size() > 0) {
                                // 当前课程的id，循环中 courseListBean 会被改成第一门课程
                                String currentCourseId = courseListBean.getId();
                                // The loop stops on the course whose id matches the current one;
                                // each mismatch before it resets courseListBean and firstCourse to
                                // the first course, so with no match the first course remains.
                                // Example: ids [a, b, c] with current b ends on b after one reset;
                                // current z ends on a.
                                for (HomeSelectCourse.CourseListBean course : homeSelectCourse.getCourseList()
                                ) {
                                    if (course.getId().equals(currentCourseId)) {
                                        App.getInstance().firstCourse = course;
                                        courseListBean = course;
                                        break;
                                    }else{
                                        courseListBean = homeSelectCourse.getCourseList().get(0);
                                        App.getInstance().firstCourse =  courseListBean;
                                    }
                                }
                                // Publishes the new exam's list app-wide, which later instances
                                // read in onCreate.
                                App.getInstance().homeCourses = homeSelectCourse;
                                if (App.getInstance().homeCourses != null) {
                                    if (App.getInstance().homeCourses.getCourseList() != null) {
                                        App.getInstance().homeCourses.setCourseList(homeSelectCourse.getCourseList());
                                    }
                                }
                                // Title and detail refresh only when the new exam has at least one
                                // course; otherwise the old course stays on screen.
                                updateCourseTitle();
                            }
                        } else {
                            // A non-zero errcode is only logged, leaving the current course and
                            // the cached App_category untouched.
                            FileLogger.info("VolleyHttpUtil", obj.optString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> onRequestError(context));
    }

    //请求课程详情
    private void requestMyCourseDetail() {
        // The reply is routed back through onResponse by request code 268501008.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("courseId", courseListBean.getId());
        sendRequest(App.serverBaseUrl + "/myStudyCenter/findMyCourseDetailNew",
                "【我的课程】我的课程详情", map, 268501008, false, false);
    }

    //根据模块ID获取会员制商品
    private void requestMembersByModule(String moduleId) {
        // The reply arrives in onResponse under request code 19.
        HashMap<String, String> params = new HashMap<>();
        params.put("module", moduleId);
        params.put("market", App.channelName);
        params.put("courseid", courseListBean.getId());
        params.put("uid", App.getAccount(this).getUid());
        sendRequest(
                App.serverBaseUrl + "/commodity/getMembersByModule", "【选课】根据模块id获取会员制商品列表", params,
                19, false, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResponse(String response, int requestCode) throws Exception {
        super.onResponse(response, requestCode);
        JSONObject object;
        switch (requestCode) {
            case 19:
                //商品列表
                object = new JSONObject(response);
                // Only the first listed goods is used, and only its memberSystemid; fromid 1
                // distinguishes this route from 2 for upgrades and 3 for the high-frequency bank
                // in onItemClick, and visitors get the login prompt instead.
                if (object.optInt("errcode") == 0) {
                    String courseName = object.optString("courseName");
                    if (object.has("list")) {
                        JSONArray array = object.optJSONArray("list");
                        if (array != null && array.length() > 0) {
                            if (!App.isVisitor) {
                                SelectServices.ListBean goods = new Gson().fromJson(array.optString(0),
                                        SelectServices.ListBean.class);
                                Intent intent = new Intent(MyCourseActivityNew.this, SelectServicesActivity.class);
                                intent.putExtra("module", selectedModule);
                                intent.putExtra("fromid", 1);
                                intent.putExtra("courseId", courseListBean.getId());
                                intent.putExtra("memberSystemid", goods.getMemberSystemid());
                                startActivity(intent);
                            } else {
                                TryLoginDialog.showTryLoginDialog(context);
                            }
                        }
                    }
                }
                break;
            case 268501008:
                // Lists are reset before the errcode check, so a failed reply leaves them empty
                // and, because no message is posted, handleMessage does not redraw.
                if (null == courseList) {
                    courseList = new ArrayList<>();
                } else {
                    courseList.clear();
                }
                if (null == videoList) {
                    videoList = new ArrayList<>();
                } else {
                    videoList.clear();
                }
                // errcode 为0时正常执行业务逻辑
                object = new JSONObject(response);
                if (object.optInt("errcode") == 0) {
                    // Either array may be absent; optJSONArray then returns null and the matching
                    // list stays empty.
                    JSONArray courseArray = object.optJSONArray("courseList");//课程
                    JSONArray videoArray = object.optJSONArray("jsonVodArray");//视频课程
                    if (null != courseArray && courseArray.length() > 0) {
                        for (int i = 0; i < courseArray.length(); i++) {
                            // Each element is re-serialised to a string and mapped by Gson onto
                            // the model class.
                            MyCourseNewModel course = new Gson().fromJson(courseArray.get(i).toString(), MyCourseNewModel.class);
                            courseList.add(course);
                        }
                    } else {
                        courseList.clear();
                    }
                    if (null != videoArray && videoArray.length() > 0) {
                        for (int i = 0; i < videoArray.length(); i++) {

                            VideoCourseBean video = new Gson().fromJson(videoArray.get(i).toString(), VideoCourseBean.class);
                            videoList.add(video);
                        }
                    } else {
                        videoList.clear();
                    }
                    // optInt yields 0 for a missing field. Example: todayStudyTime 90 gives 90/60
                    // = 1.5, rounded to "2"; totalTime 5400 gives 5400/3600 = 1.5, formatted as
                    // "1.5"; totalTime 0 gives "0.0".
                    todayStudyMinute = String.valueOf(Math.round(Double.valueOf(object.optInt("todayStudyTime")) / 60));
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    cumulativeStudyHours = decimalFormat.format(Double.valueOf(object.optInt("totalTime")) / 3600);
                    studyTime = object.optString("studytime");
                    // View updates are left to handleMessage through the handler rather than done
                    // here.
                    handler.sendEmptyMessage(268501008);
                }
                break;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // When light status-bar mode cannot be applied, a fixed status-bar colour is set instead.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    @Override
    public void onItemClick(View view, int position, MyCourseNewModel module) {
        // isBuy "0" or "2" takes the unbought path; "1" or "-1" reaches the course navigator; any
        // other value only acts through a push link.
        if ("0".equals(module.getIsBuy()) || "2".equals(module.getIsBuy())) {
            // isUpdate "1" sends the user to upgrade the module, with upcoursetag and fromid 2
            // marking that route.
            if ("1".equals(module.getIsUpdate())) {
                if (!App.isVisitor) {// 去升级
                    Intent intent = new Intent(view.getContext(), SelectServicesActivity.class);
                    intent.putExtra("module", module.getModule());
                    intent.putExtra("upcoursetag", 1);//升级课程的方式使用
                    intent.putExtra("fromid", 2);
                    intent.putExtra("courseId", courseListBean.getId());
                    startActivity(intent);
                } else {
                    TryLoginDialog.showTryLoginDialog(context);
                }
            } else {
                // The module titled 高频题库 goes straight to the purchase screen with module fixed to
                // "20" and highBuy set; getTitle must not be null here.
                if (module.getTitle().equals("高频题库")) {
                    if (!App.isVisitor) {//高频题库选择
                        Intent intent = new Intent(context, SelectServicesActivity.class);
                        intent.putExtra("module", "20");
                        intent.putExtra("fromid", 3);
                        intent.putExtra("highBuy", true);
                        intent.putExtra("courseId", courseListBean.getId());
                        startActivity(intent);
                    } else {
                        TryLoginDialog.showTryLoginDialog(context);
                    }
                } else {
                    requestMembersByModule(module.getModule());//其他会员制模块根据module请求并查看
                    selectedModule = module.getModule();
                }
            }
        } else {
            // A push whose isUrl is anything but "-1" takes priority: it is handed to JumpHelper
            // as a string and the method returns before the navigator runs.
            if (module.getPush() != null && !"-1".equals(module.getPush().getIsUrl())) {
                if (module.getPush() != null) {
                    JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(module.getPush().toString()));
                }
                return;
            }
            // 有权限进入课程时判断课程模块
            if ("1".equals(module.getIsBuy()) || "-1".equals(module.getIsBuy())) {
                // The module id is parsed as an int for CourseNavigator, so a non-numeric module
                // id throws NumberFormatException.
                CourseNavigator courseNavigator = new CourseNavigator(Integer.parseInt(module.getModule()),
                        module.getTitle(), this);
                courseNavigator.startTargetActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exam picker's OK result is handled; a returned examId also becomes lastExamId,
        // so a later new intent for it skips the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 546) {
            if (data.getStringExtra("examId") != null) {
                examId = data.getStringExtra("examId");
                lastExamId = examId;
            }
            // The course is replaced even when the result carries none, in which case the saved
            // default course below is used.
            courseListBean = (HomeSelectCourse.CourseListBean) data.getSerializableExtra("courseListBean");
            // 未带回课程时使用保存的默认课程
            if (courseListBean == null) {
                courseListBean = new Gson().fromJson(prefs.getString("default_course", ""), HomeSelectCourse.CourseListBean.class);
            }
            updateCourseTitle();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent keeps getIntent() current for later reads.
            setIntent(intent);
            // A course in the new intent replaces the current one only when present.
            if (intent.getSerializableExtra("courseListBean") != null) {
                courseListBean = (HomeSelectCourse.CourseListBean) intent.getSerializableExtra("courseListBean");
            }
            // Same exam as last confirmed: only title and detail refresh. Different exam: it is
            // adopted and its courses reloaded, and that callback picks the course and refreshes.
            // No examId: nothing refreshes here, though onResume follows.
            if (!TextUtils.isEmpty(intent.getStringExtra("examId"))) {
                if (intent.getStringExtra("examId").equals(lastExamId)) {
                    updateCourseTitle();
                } else {
                    examId = intent.getStringExtra("examId");
                    loadExamCourses(examId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the detail on each resume, so the stats reflect study done in screens opened
        // from here.
        updateCourseTitle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a changed exam (flag held in App) relaunches
        // MainActivity with showtag 6 and this screen's current homeSelectCourse.
        if (App.isExamChanged) {
            Intent intent = new Intent(MyCourseActivityNew.this, MainActivity.class).putExtra("showtag", 6).putExtra
                    ("homeSelectCourse", homeSelectCourse);
            startActivity(intent);
        }
    }

}
