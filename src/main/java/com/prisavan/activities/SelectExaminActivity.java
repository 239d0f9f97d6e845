/*
 * Lets the user pick an exam and then applies that choice. onCreate reads the intent flags, and
 * requestExams fetches the exam categories, which showExamList binds to the list while presetting
 * the exam that matches the examId extra or the current home course. A click arrives through
 * onItemClick and, depending on the flags, opens the new course screen, goes to subject selection
 * or returns a result. In the default mode, with a changed exam, it fetches that exam's courses,
 * stores them in App and MainActivity statics and sends message 1824. dispatchMessage answers 1824
 * by joining the course ids, uploading them as interests and finishing; a successful upload starts
 * MainActivity.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ExamByCategory;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.view.MyListView;
import com.prisavan.view.MyScrollView;
import com.google.gson.Gson;

import adapter.ExamCategoryAdapter;
import adapter.ExamItemCallbacks;
import adapter.ExamItemList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileLogger;
import util.HttpRequestHelper;
import util.StatusBarUtil;

/**
 * 选择考试页面
 */
public class SelectExaminActivity extends BaseActivity implements ExamItemCallbacks.ItemClickListener {
    // 滑动控件
    private MyScrollView scrollView;
    // 考试项目列表
    private MyListView examListView;
    private RelativeLayout titleLayout;
    // 考试分类
    private List<ExamByCategory> categories = new ArrayList<>();
    /**
     * The exam that onItemClick acts on; showExamList presets it from the examId extra or the
     * stored home course, and it stays null when nothing matches.
     */
    public ExamByCategory.ExamListBean selectedExam = null;
    // 分类Adapter
    private ExamCategoryAdapter examAdapter = null;
    /**
     * 0 selects the default flow in onItemClick and any other value opens the subject page; the
     * value is also forwarded to SelectSubjectActivity.
     */
    private int isClass;
    /**
     * Course data for the chosen exam, set by requestCourses and read by dispatchMessage and
     * addInterestCourses.
     */
    private HomeSelectCourse homeSelectCourse;
    private String[] subjectNames =
            {"幼儿教师资格考试", "小学教师资格考试", "中学教师资格考试"};
    /**
     * Exam id passed in by the caller; when set, it decides the preselected exam, and clicking
     * that same exam again just finishes.
     */
    private String examId;
    /**
     * When true, openSubjectPage hands the exam id back with setResult instead of opening another
     * screen.
     */
    private boolean isVipPage = false;
    /**
     * When true, onItemClick goes to MyCourseActivityNew before isClass is considered.
     */
    private boolean isMyCourseNew = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_select_examin_layout);
        isClass = getIntent().getIntExtra("isClass", 0);
        isVipPage = getIntent().getBooleanExtra("isVipPage", false);
        examId = getIntent().getStringExtra("examId");
        isMyCourseNew = getIntent().getBooleanExtra("IsMyCourseNew", false);
        initViews();
    }

    private void initViews() {
        requestExams();
    }

    /**
     * 显示考试项目列表.
     *
     * @param categories 考试分类数据.
     */
    private void showExamList(List<ExamByCategory> categories) {
        scrollView = (MyScrollView) findViewById(R.id.myscroll_sv);
        examListView = (MyListView) findViewById(R.id.examin_lv);
        titleLayout = (RelativeLayout) findViewById(R.id.tetle_rl);
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                // The break only leaves this inner loop, so scanning continues in later
                // categories, and a later match replaces an earlier one.
                for (int j = 0; j < categories.get(i).getExamList().size(); j++) {
                    // An examId extra takes priority; otherwise each exam id is compared with the
                    // category id of App's home courses, turned into a string.
                    if (!TextUtils.isEmpty(examId)) {
                        if (examId.equals(categories.get(i).getExamList().get(j).getId())) {
                            selectedExam = categories.get(i).getExamList().get(j);
                            break;
                        }

                    } else {

                        if (App.getInstance().homeCourses != null
                                && categories.get(i).getExamList().get(j).getId().equals(
                                String.valueOf(App.getInstance().homeCourses.getCategoryId()))) {
                            selectedExam = categories.get(i).getExamList().get(j);
                            break;
                        }
                    }
                }

            }
            examAdapter = new ExamCategoryAdapter(this, categories);
            examListView.setAdapter(examAdapter);
        } else {
            final String[] examIds = "".split(",");
            if ("".contains(",")) {
                final ExamItemList examItems = new ExamItemList(this, subjectNames);
                examListView.setAdapter(examItems);
                if (App.getInstance().homeCourses != null && App.getInstance().homeCourses.getCategoryId() > 0) {
                    int currPosition = -1;
                    for (int i = 0; i < examIds.length; i++) {
                        if (examIds[i].equals(App.getInstance().homeCourses.getCategoryId() + "")) {
                            currPosition = i;
                            break;
                        }
                    }
                    if (currPosition > -1 && currPosition < examIds.length) {
                        examItems.setSelectedPosition(currPosition);
                    }
                }
                examListView.setOnItemClickListener(new SelectExaminItemClickListener(this, examItems, examIds));
            }
        }
        // Shows the title bar once the scroll value, after a dp-to-px-to-dp round trip, exceeds
        // 300. At density 2, scrollY 301 gives 602 px and then 301, which shows the bar; scrollY
        // 300 hides it.
        scrollView.setOnScrollChangeListener(scrollY -> {
            if (px2dp(SelectExaminActivity.this, dp2px(SelectExaminActivity.this, scrollY)) > 300) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the tapped row and opens the subject page for the id at that position, with isShowUnit
     * 1.
     */
    final void onSubjectSelected(ExamItemList examItems, String[] examIds, AdapterView<?> parent, View view, int position, long id) {
        examItems.setSelectedPosition(position);
        openSubjectPage(examIds[position], 1);
    }

    /**
     * 单位转换 dp转px
     * **/
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 单位转换 px转dp
     * **/
    public static int px2dp(Context context, float px) {
        // Same rounding: 301 px at density 2 is 150.5, plus 0.5 gives 151 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 请求考试列表
     */
    public void requestExams() {
        // Only the session id is sent; the loading indicator shown next is dismissed in both the
        // success and the error path.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("sessionid", App.getAccount(context).getSessionid());
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl
                        + "/exam/findExamByCategory", "【首页】第一步_分类别输出考试", params, new Response.Listener<String>() {
                    // 请求考试成功
                    @Override
                    public void onResponse(final String response) {
                        handleExamResponse(response);
                    }

                    private void handleExamResponse(final String response) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("errcode") == 0) {
                                // Each industry object becomes one ExamByCategory appended to the
                                // categories field, which is not cleared here; the whole list is
                                // then shown.
                                ExamByCategory category = new ExamByCategory();
                                // 类别
                                JSONArray industries = jsonObject.optJSONArray("industryList");
                                for (int i = 0; i < industries.length(); i++) {
                                    JSONObject industry = industries.optJSONObject(i);
                                    category = new Gson().fromJson(industry.toString(), ExamByCategory.class);
                                    categories.add(category);
                                }
                                showExamList(categories);
                            } else {
                                // A non-zero errcode and unparsable JSON both end in the same
                                // unknown-error toast.
                                showToast(R.string.unknown_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.unknown_error);
                        }

                    }

                },
                // 请求考试失败
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        dismissLoading();
                        // The toast is posted through the activity's handler.
                        handler.post(() -> showToast(R.string.network_error));
                    }
                }
        );
    }

    /**
     * 获取选中的考试的所有课程
     *
     * @param categoryId 考试分类id
     */
    private void requestCourses(String categoryId) {
        // categoryId must parse with Integer.valueOf, because it is stored back into the result as
        // the numeric category id.
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(this).getSessionid());
        params.put("examId", categoryId);
        params.put("uid", App.getAccount(this).getUid());
        params.put("type", "1");
        params.put("market", App.channelName);
        HttpRequestHelper.request(this, getClass().getSimpleName(), App.serverBaseUrl
                        + "/exam/findCourceByExamId", "【首页】第二步_输出考试下课程列表", params,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("errcode") == 0) {
                            homeSelectCourse = new Gson().fromJson(jsonObject.toString(), HomeSelectCourse.class);
                            if (homeSelectCourse != null) {
                                homeSelectCourse.setCategoryId(Integer.valueOf(categoryId));
                                // The result becomes shared global state: MainActivity and App
                                // hold the same object, and the first course, if there is one,
                                // becomes both selectedCourse and firstCourse.
                                MainActivity.homeSelectCourse = App.getInstance().homeCourses = homeSelectCourse;
                                if (homeSelectCourse.getCourseList().size() > 0) {
                                    App.selectedCourse = App.getInstance().firstCourse = homeSelectCourse.getCourseList().get(0);
                                }
                                // The flags and message 1824 are set only when parsing yields an
                                // object; dispatchMessage then builds the interest upload from
                                // homeSelectCourse.
                                App.isExamChanged = true;
                                App.isPaused = false;
                                handler.sendEmptyMessage(1824);
                            }

                        } else {
                            // A non-zero errcode only logs errmsg, so the screen stays open
                            // without feedback.
                            FileLogger.info("VolleyHttpUtil", jsonObject.optString("errmsg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(R.string.unknown_error);
                    }
                },
                error -> onRequestError(context));
    }

    /**
     * 上传用户感兴趣考试课程
     *
     * @param categoryId   考试ID
     * @param courseIdList 逗号分隔的课程ID
     */
    public void addInterestCourses(String categoryId, String courseIdList) {
        // Sends the exam id and the comma-separated course ids. On errcode 0, MainActivity is
        // started with tag 1, showtag 1 and the chosen course data; other errcodes are ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("categoryId", categoryId);
        params.put("courseIdList", courseIdList);
        HttpRequestHelper.request(context, context.getClass().getSimpleName(), App.serverBaseUrl
                        + "/exam/addUserInterestCourse", "【首页】第三步_上传用户感兴趣考试课程", params,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("errcode") == 0) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("tag", 1);
                            intent.putExtra("showtag", 1);
                            intent.putExtra("homeSelectCourse", homeSelectCourse);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> onRequestError(context));
    }

    @Override
    public void onItemClick(View parent, int position) {
        // Without a category adapter no categories were shown, so the click is ignored.
        if (examAdapter != null) {

            // 刷新数据
            examAdapter.notifyDataSetChanged();

        } else {
            return;
        }

        // Both of the first two branches store the selected exam id under categoryId in the
        // default shared preferences before going on.
        if (isMyCourseNew) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("categoryId", selectedExam.getId()).apply();
            // The static examId is set as well as the extra, and the exam-changed flags are raised
            // before this screen finishes.
            MyCourseActivityNew.examId = selectedExam.getId();
            Intent intent = new Intent(SelectExaminActivity.this, MyCourseActivityNew.class);
            intent.putExtra("examId", selectedExam.getId());
            startActivity(intent);
            App.isExamChanged = true;
            App.isPaused = false;
            finish();
        } else if (isClass == 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("categoryId", selectedExam.getId()).apply();
            // Courses are fetched when no examId was passed or a different exam was picked;
            // choosing the exam that was passed in just closes the screen.
            if (TextUtils.isEmpty(examId) || !examId.equals(selectedExam.getId())) {
                requestCourses(selectedExam.getId());

            } else {
                finish();
            }

        } else {
            // The clicked position is forwarded as isShowUnit.
            openSubjectPage(selectedExam.getId(), position);
        }
    }

    @Override
    public void onItemLongClick(View v) {
        // 无需实现
    }

    /**
     * 跳转课程选择页面
     *
     * @param examId        考试id
     * @param subjectSelect 是否显示单位
     */
    private void openSubjectPage(String examId, int subjectSelect) {
        if (isVipPage) {

            // The examId extra is written into this activity's own intent, which is returned as
            // the result data.
            setResult(RESULT_OK, getIntent().putExtra("examId", examId));
            finish();
        } else {
            Intent intent = new Intent(context, SelectSubjectActivity.class);
            intent.putExtra("examinid", examId);
            intent.putExtra("isClass", isClass);
            intent.putExtra("isShowUnit", subjectSelect);
            context.startActivity(intent);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1824:
                // Joins the ids with commas and no trailing comma: ids 5, 7 and 9 give "5,7,9",
                // and an empty course list gives an empty string.
                StringBuilder builder = new StringBuilder();
                // 拼接课程id
                for (int i = 0; i < homeSelectCourse.getCourseList().size(); i++) {
                    builder.append(homeSelectCourse.getCourseList().get(i).getId());
                    if (i != homeSelectCourse.getCourseList().size() - 1) {
                        builder.append(",");
                    }
                }
                addInterestCourses(homeSelectCourse.getCategoryId() + "",
                        builder.toString());
                // The screen finishes right after the upload starts; the upload's success handler
                // is what starts MainActivity.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }
}
