/*
 * Shows one course in question-bank mode: a header with the course title, a stats panel, a paged
 * horizontal carousel of modules and a list of special-practice units. onCreate takes the category
 * and course ids from the intent, falling back to the app-wide home data, and then refreshCourse
 * starts the server requests. If the category differs from the cached home data, refreshCourse
 * first fetches that category's course list to find the title. Replies are matched by request id
 * in onRequestSuccess (21 for units, 513 for modules), stored in fields, and then sent as handler
 * messages with the same id, which onHandleMessage binds to the adapters. Picking another course
 * through ChooseStudySubjectActivity (request 257) updates the course and runs refreshCourse
 * again. It also sets categoryChanged, which onBackPressed checks to decide whether to reopen
 * MainActivity.
 */
package com.prisavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MyCourseNewModel;
import com.prisavan.bean.QuesBankSpecialPractice;
import com.prisavan.bean.SelectServices;
import com.prisavan.view.MyListView;
import com.prisavan.view.PageIndicatorDecoration;
import com.google.gson.Gson;

import adapter.IndicatorAdapter;
import adapter.MyCourseAdapter;
import adapter.SpecialPracticeAdapter;

import manager.UserManager;

import util.CourseNavigator;
import util.ExamLauncher;
import util.FileLogger;
import util.HttpRequestHelper;
import util.JumpHelper;
import util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题库模式下的课程页面
 */
public class QuestionBankCourseActivity extends BaseActivity implements MyCourseAdapter.OnItemClickListener {
    /**
     * 考试、章节数据
     */
    private HomeSelectCourse homeSelectCourse;    //首页选习课程

    /**
     * 顶部
     */
    private TextView shortNameTv;        //课程简称
    /**
     * 考试数据面板
     */
    private TextView cumulativeAnswerTv;    //累计答题数目
    private TextView correctRateTv;//正确率
    private TextView accumulatedDaysTv;//累计天数

    /**
     * 模块
     */
    private RecyclerView moduleRecyclerView;
    /**
     * Stats from the module reply, read from the keys shuatiCount, accury and studyDay. They stay
     * strings until onHandleMessage 513 writes them to the three panel TextViews.
     */
    private String shuatiCount;// 累计刷题
    private String accuracy;//正确率
    private String studyDays;//累计学习天数
    private PageIndicatorDecoration itemDecoration;
    private IndicatorAdapter moduleAdapter;
    /**
     * Cleared and refilled on every module reply, and this same list instance is passed to
     * moduleAdapter.
     */
    @SuppressWarnings("all")
    private List<MyCourseNewModel> moduleList = new ArrayList<>();


    /**
     * 专项练习
     */
    private MyListView specialPracticeListView;
    private SpecialPracticeAdapter specialPracticeAdapter;
    /**
     * Cleared and refilled on every unit reply, in server order minus the skipped unit.
     * openSpecialPractice indexes it by the clicked position, so it must match what the adapter
     * shows.
     */
    @SuppressWarnings("all")
    private ArrayList<QuesBankSpecialPractice> specialPracticeItems = new ArrayList<>();                  //专项练习

    /**
     * The selected course: it starts as App firstCourse and is replaced when a list entry's id
     * equals courseId, or when the chooser returns a course.
     */
    private HomeSelectCourse.CourseListBean courseBean;
    /**
     * Set to true only when the chooser returns a course; onBackPressed reads it.
     */
    private boolean categoryChanged = false;
    /**
     * A per-user preferences file named "user_" plus the uid; it is only read here for the
     * "default_course" fallback.
     */
    private SharedPreferences preferences;
    private String categoryId;
    private String courseId;
    /**
     * The short title if it is non-empty, otherwise the full title. It stays null until a matching
     * course is found, so the header can start out empty.
     */
    private String courseTitle;                   //课程简称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionbank_course);
        preferences = getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE);
        // Intent extras take priority; the checks below fill in ids still empty from the cached
        // home data, e.g. no categoryId extra and cached category 5 gives categoryId "5".
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
            courseId = getIntent().getStringExtra("courseId");
        }
        if (App.getInstance().homeCourses != null) {
            homeSelectCourse = App.getInstance().homeCourses;
        }
        if (App.getInstance().firstCourse != null) {
            courseBean = App.getInstance().firstCourse;
        }
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = "" + homeSelectCourse.getCategoryId();
        }
        if (TextUtils.isEmpty(courseId)) {
            courseId = courseBean.getId();
        }
        // Order matters: initListeners uses specialPracticeAdapter, which initViews creates, and
        // refreshCourse writes to shortNameTv.
        initViews();
        initListeners();
        refreshCourse();
    }


    @SuppressWarnings("all")
    private void initViews() {
        shortNameTv = (TextView) findViewById(R.id.sub_shortname);
        cumulativeAnswerTv = (TextView) findViewById(R.id.cumulative_answer_tv);
        correctRateTv = (TextView) findViewById(R.id.correct_rate_tv);
        accumulatedDaysTv = (TextView) findViewById(R.id.accumulated_days_tv);
        moduleRecyclerView = (RecyclerView) findViewById(R.id.quesbank_module_rv);
        specialPracticeListView = (MyListView) findViewById(R.id.special_practice_rv);
        moduleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        moduleAdapter = new IndicatorAdapter();
        itemDecoration = new PageIndicatorDecoration(this, moduleAdapter);    //增加分页指示器装饰器
        // The indicator is added only when the RecyclerView has no decoration or slot 0 is null,
        // so running this again does not stack a second indicator.
        if (moduleRecyclerView.getItemDecorationCount() > 0) {
            if (moduleRecyclerView.getItemDecorationAt(0) == null) {
                moduleRecyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            moduleRecyclerView.addItemDecoration(itemDecoration);
        }
        // Snaps the horizontal list one page per fling, so scrolling lines up with the page
        // indicator.
        PagerSnapHelper pageSnapHelper = new PagerSnapHelper();         //附加分页对齐方式的支持
        pageSnapHelper.attachToRecyclerView(moduleRecyclerView);
        specialPracticeAdapter = new SpecialPracticeAdapter();
        specialPracticeListView.setAdapter(specialPracticeAdapter);

    }

    private void initListeners() {
        //顶部控制区域部分
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.switch_exam_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionBankCourseActivity.this, ChooseStudySubjectActivity.class);
                intent.putExtra("examId", categoryId);
                intent.putExtra("courseListBean", courseBean);
                intent.putExtra("whereComeFrom", "QuestionBankCourseActivity");
                // Request code 257 is the one onActivityResult handles.
                startActivityForResult(intent, 257);

            }
        });
        //专项练习部分
        specialPracticeAdapter.setOnSpecialPracticeClickListener(new SpecialPracticeAdapter.OnSpecialPracticeClickListener() {
            @Override
            public void onPracticeClick(View v, int position) {                                    //专项练习数据点击事件监听
                openSpecialPractice(position);
            }
        });

    }


    @Override
    public void onItemClick(View v, int position, MyCourseNewModel model) {            //模块点击事件监听
        // A module with no push data, or with isUrl "-1", opens a native screen through
        // CourseNavigator. Its module field must be numeric because Integer.parseInt throws
        // otherwise. Any other push is passed to JumpHelper as its string form.
        if ((model.getPush() == null || "-1".equals(model.getPush().getIsUrl()))) {
            new CourseNavigator(Integer.parseInt(model.getModule()), model.getTitle(), QuestionBankCourseActivity.this).startTargetActivity();
        } else if (model.getPush() != null) {
            JumpHelper.getInstance().jump(context, new JumpParam().setGtPush(model.getPush().toString()));
        }

    }


    /**
     * Resolves courseBean and courseTitle for the current ids, then reloads the stats panel, the
     * modules and the units.
     */
    private void refreshCourse() {
        if (!TextUtils.isEmpty(categoryId)) {
            // Compared as strings: with a cached category 5, a categoryId of "5" uses the local
            // course list, while "7" fetches the list for category 7 from the server.
            if (!categoryId.equals(homeSelectCourse.getCategoryId() + "")) {
                //说明考试的id不匹配，而是需要重新根据categoryId获取课程列表
                requestCourseList(categoryId);
            } else {
                // The loop does not break, so the last entry with a matching id wins. If no entry
                // matches, courseBean and courseTitle keep their earlier values.
                for (int i = 0; i < homeSelectCourse.getCourseList().size(); i++) {
                    //需要根据CourseId获取与其匹配的课程对象
                    if (!TextUtils.isEmpty(courseId)) {
                        if (courseId.equals(homeSelectCourse.getCourseList().get(i).getId())) {
                            courseBean = homeSelectCourse.getCourseList().get(i);
                            courseId = courseBean.getId();
                            courseTitle = TextUtils.isEmpty(courseBean.getShortTitle()) ? courseBean.getTitle() : courseBean.getShortTitle();
                        }
                    }
                }
            }
        }
        //刷新顶部
        shortNameTv.setText(courseTitle);
        //刷新考试数据面板
        requestModuleList();
        //刷新专项练习列表
        requestUnitList();

    }


    /**
     * 专项练习数据点击事件
     *
     * @param position 专项练习条目位置
     */
    public void openSpecialPractice(int position) {
        // The position indexes specialPracticeItems, which holds the same items handed to the
        // adapter in onHandleMessage 21.
        QuesBankSpecialPractice practice = specialPracticeItems.get(position);
        ExamLauncher examLauncher = new ExamLauncher(this, 31, "专项练习", courseId);
        // The exam id comes from UserManager, not from this activity's categoryId.
        examLauncher.setExamId(UserManager.getInstance().getExamId(this));
        examLauncher.startWithUnit(practice.getUnitid());
    }

    /**
     * 获取用户的课程列表
     *
     * @param categoryId 考试id
     */
    private void requestCourseList(final String categoryId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("examId", categoryId);
        params.put("uid", App.getAccount(context).getUid());
        params.put("market", App.channelName);
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/exam/findCourceByExamId",
                "【首页】第二步_输出考试下课程列表",
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            int errcode = obj.optInt("errcode");
                            if (errcode == 0) {      // 请求成功
                                // The whole reply replaces the cached HomeSelectCourse. Its
                                // category id is then set to the requested one, so a later
                                // refreshCourse comparison matches and uses the local list.
                                // categoryId must be numeric for parseInt.
                                homeSelectCourse = new Gson().fromJson(obj.toString(), HomeSelectCourse.class);
                                homeSelectCourse.setCategoryId(Integer.parseInt(categoryId));
                                if (homeSelectCourse != null && homeSelectCourse.getCourseList() != null && homeSelectCourse.getCourseList().size() > 0) {
                                    for (int i = 0; i < homeSelectCourse.getCourseList().size(); i++) {
                                        //需要根据CourseId获取与其匹配的课程对象
                                        if (courseId.equals(homeSelectCourse.getCourseList().get(i).getId())) {
                                            courseBean = homeSelectCourse.getCourseList().get(i);
                                            courseId = courseBean.getId();
                                            courseTitle = TextUtils.isEmpty(courseBean.getShortTitle()) ? courseBean.getTitle() : courseBean.getShortTitle();
                                        }
                                    }
                                }
                                shortNameTv.setText(courseTitle);       //刷新顶部
                            } else {                    // 请求失败
                                // A non-zero errcode is only logged, and the header keeps its
                                // current title.
                                FileLogger.info("VolleyHttpUtil", obj.optString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //返回失败
                        onRequestError(context);
                    }
                });
    }

    /**
     * 获取与顶部课程对应的考试数据
     */
    private void requestModuleList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("market", App.channelName);
        params.put("courseId", courseId);
        params.put("categoryId", categoryId);
        params.put("type", "1");
        // Tagged 513, the module case in onRequestSuccess.
        requestData(App.serverBaseUrl + "/index/getModuleList", "【首页】获取模块", params, 513);
    }

    /**
     * 获取课程下章节列表
     */
    public void requestUnitList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("courseid", courseId);
        params.put("type", "1");
        params.put("isPageing", "0");
        params.put("version", "1");
        // Tagged 21; the unit case in onRequestSuccess refills the practice list and chains
        // requestUnitAnalysis.
        requestData(App.serverBaseUrl + "/study/getUnitlist",
                "【考试与课程】获取课程下章考点列表",
                params, 21);
    }

    /**
     * 获取用户章节答题情况
     */
    private void requestUnitAnalysis(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("courseid", courseId);
        // ids is the comma-joined unit id string built in case 21, and it can be empty when the
        // reply has no units.
        params.put("unitids", ids);
        showLoading(false);
        requestData(App.serverBaseUrl + "/study/getUserUnitShuatiAnalysis",
                "【考试与课程】获取用户章答题情况",
                params, 4097);
    }


    @Override
    protected void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
    }

    @Override
    protected void onRequestSuccess(JSONObject rspObj, int requestID) {
        super.onRequestSuccess(rspObj, requestID);
        // Each case matches the id passed to requestData or the request helper when the call was
        // made.
        switch (requestID) {
            case 21:         //获取课程下章节列表
                try {
                    JSONArray unitlist = rspObj.optJSONArray("unitlist");
                    QuesBankSpecialPractice bankChapterData = new QuesBankSpecialPractice();
                    if (specialPracticeItems != null) {
                        specialPracticeItems.clear();
                    }
                    // Ids are joined with commas, e.g. units 101 and 102 give "101,102". Unit
                    // 17936 is left out of both the list and the id string.
                    String unitids = "";
                    if (unitlist != null) {
                        for (int i = 0; i < unitlist.length(); i++) {
                            bankChapterData = new Gson().fromJson(unitlist.get(i).toString(), QuesBankSpecialPractice.class);
                            if (!"17936".equals(bankChapterData.getUnitid())) {      //跳过 unitid 为 17936 的章节
                                specialPracticeItems.add(bankChapterData);
                                if (unitids.isEmpty()) {
                                    unitids = bankChapterData.getUnitid();
                                } else {
                                    unitids += "," + bankChapterData.getUnitid();
                                }
                            }
                        }
                    }
                    // The analysis request is sent even when unitids is empty. The list itself is
                    // bound later through handler message 21.
                    requestUnitAnalysis(unitids);
                    handler.sendEmptyMessage(21);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 513:          //获取模块列表数据
                shuatiCount = rspObj.optString("shuatiCount");
                accuracy = rspObj.optString("accury");
                studyDays = rspObj.optString("studyDay");
                JSONArray jsonArray = rspObj.optJSONArray("moduleList");
                if (moduleList != null) {
                    moduleList.clear();
                }
                // Each entry is parsed inside its own try, so one malformed entry is skipped and
                // the rest are kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Gson gson = new Gson();
                    try {
                        MyCourseNewModel myCourseModel = gson.fromJson(jsonArray.get(i).toString(), MyCourseNewModel.class);
                        if (myCourseModel != null) {
                            moduleList.add(myCourseModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With no modules, only the toast shows: message 513 is not sent, so the stats
                // panel and carousel keep their earlier content.
                if (moduleList.size() > 0) {
                    handler.sendEmptyMessage(513);
                } else {
                    showToast("暂无模块~");
                }

                break;
            case 19:     // 商品信息，跳转确认订单
                // Only the first entry of "list" is used. It is copied into a CommodityData
                // together with the current courseId and opens ConfirmationOrdersActivity.
                if (rspObj.optInt("errcode") == 0) {
                    String coursename = rspObj.optString("courseName");
                    if (rspObj.has("list")) {
                        JSONArray rows = rspObj.optJSONArray("list");          //商品数组
                        if (rows != null && rows.length() > 0) {
                            Intent intent = new Intent(this, ConfirmationOrdersActivity.class);
                            SelectServices.ListBean services = new Gson().fromJson(rows.optString(0), SelectServices.ListBean.class);
                            CommodityData data = new CommodityData();
                            data.setCourseid(courseId);                 // 所属课程ID
                            data.setPrice(services.getPrice());         //  商品价格
                            data.setCoursename("".equals(coursename) ? "" : coursename);  //商品所属课程名称
                            data.setId(services.getMemberSystemid());              //  商品id
                            data.setCostprice(services.getCostPrice());
                            data.setValidity(services.getEndtime());
                            data.setTitle(services.getTitle());
                            data.setCover(services.getCoverUrl());
                            intent.putExtra("fromid", 1);
                            intent.putExtra("commodityData", data);
                            intent.putExtra("services", services);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case 21:
                // The adapter gets the same list instance that the click handler indexes.
                specialPracticeAdapter.setData(specialPracticeItems);
                specialPracticeAdapter.notifyDataSetChanged();
                break;
            case 513:
                //获取到分数数据
                cumulativeAnswerTv.setText(shuatiCount);
                correctRateTv.setText(accuracy);
                accumulatedDaysTv.setText(studyDays);
                //刷新课程模块
                moduleAdapter.setData(moduleList, this.getClass().getSimpleName());
                moduleRecyclerView.setAdapter(moduleAdapter);
                moduleAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 257 is handled; other results change nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 257:
                        // A returned course marks the category as changed. If none is returned and
                        // no course is set yet, the course is rebuilt from the "default_course"
                        // JSON in preferences.
                        if (data.getSerializableExtra("courseListBean") != null) {
                            categoryChanged = true;
                            courseBean = (HomeSelectCourse.CourseListBean) data.getSerializableExtra("courseListBean");
                        }
                        if (courseBean == null) {
                            courseBean = new Gson().fromJson(preferences.getString("default_course", ""), HomeSelectCourse.CourseListBean.class);
                        }
                        // courseTitle and courseId are derived here, before refreshCourse.
                        // categoryId is left unchanged, so refreshCourse still compares against
                        // the old category.
                        courseTitle = TextUtils.isEmpty(courseBean.getShortTitle()) ? courseBean.getTitle() : courseBean.getShortTitle();
                        courseId = courseBean.getId();
                        refreshCourse();
                        break;

                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. After a course switch, MainActivity is started
        // with showtag 1 and the current homeSelectCourse, but only while
        // MainActivity.homeFragment is non-null.
        super.onBackPressed();
        if (categoryChanged) {
            //说明切换过课程或者考试数据，需要重新刷新刷题界面信息
            if (MainActivity.homeFragment != null) {
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("showtag", 1)
                        .putExtra("homeSelectCourse", homeSelectCourse));
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // 是否有必要申请权限
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }
}
