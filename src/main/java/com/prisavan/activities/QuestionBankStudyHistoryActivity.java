/*
 * Shows the user's answer history for one course in two tabs, unfinished (state "2") and finished
 * (state "1"), loaded ten records per page with pull-to-refresh and load-more. Each tab keeps its
 * own record list and page counter. switchTab, onRefresh and onLoadMore adjust state, the page
 * counter or reloadFlag before calling requestRecords. requestRecords sends the active tab's state
 * and page, stores the reply in historyData and sends handler message 6710886, which runs
 * refreshRecordList to merge the page into the active tab's list and rebind the adapter. Tapping a
 * finished record opens its report; tapping an unfinished one asks whether to resume the last
 * paper or start again.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.QuestionBankStudyHistoryData;
import com.prisavan.question.ReportActNew;
import com.prisavan.view.xlist.XListView;
import com.google.gson.Gson;

import adapter.StudyHistoryAdapter;

import util.ClickListener;
import util.ExamLauncher;
import util.HttpRequestHelper;
import util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷题历史
 */

public class QuestionBankStudyHistoryActivity extends BaseActivity implements XListView.XListViewListener{
    private XListView listView;
    private View unfinishedIndicator;//未完成和已完成横线
    private View finishedIndicator;
    private TextView unfinishedTv;     //未完成
    private TextView finishedTv;       //已完成
    private LinearLayout emptyView;
    /**
     * Each list accumulates the pages of its tab and is handed to the adapter as a whole.
     */
    private List<QuestionBankStudyHistoryData.RecordListBean> finishedRecords; // 已完成历史答题记录
    private List<QuestionBankStudyHistoryData.RecordListBean> unfinishedRecords; // 未完成历史答题记录
    /**
     * The most recent page reply; refreshRecordList reads it once per response.
     */
    private QuestionBankStudyHistoryData historyData;
    private StudyHistoryAdapter adapter;
    /**
     * Holds only an id when built from the courseid extra; otherwise it is App firstCourse.
     */
    public HomeSelectCourse.CourseListBean course;
    /**
     * Selects the request's state parameter, which list and page counter are used, and what a
     * record tap does.
     */
    @SuppressWarnings("all")
    private String state = "2";    //获取答题记录的标示，2（未完成），1（已完成）
    private String categoryId;
    // 记录返回条数
    private final int pageSize = 10;
    // 未完成记录的当前页
    private int unfinishedPage = 1;
    // 已完成记录的当前页
    private int finishedPage = 1;
    //Xlistview 刷新标志
    private boolean reloadFlag = false;        //用户控制 onRefresh 动作


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_study_history);
        // initViews runs before parseIntent, and requestRecords comes last because it needs course
        // from parseIntent.
        initViews();
        parseIntent();
        requestRecords();
    }


    private void initViews(){
        unfinishedTv = (TextView) findViewById(R.id.id_ywc);
        finishedTv = (TextView) findViewById(R.id.lbl_continue);
        finishedIndicator = findViewById(R.id.id_view_over);
        unfinishedIndicator = findViewById(R.id.id_view_no_over);
        emptyView = (LinearLayout) findViewById(R.id.history_none_img);
        listView = (XListView) findViewById(R.id.list);
        //定义一个XlistView  让他成为上拉，下拉加载的工具
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        finishedRecords = new ArrayList<>();
        unfinishedRecords = new ArrayList<>();
        adapter = new StudyHistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StudyHistoryItemClickListener(this));

        unfinishedTv.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 未完成
                switchTab(true);
            }
        });
        finishedTv.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 已完成
                switchTab(false);
            }
        });
    }

    /**
     * 条目点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */

    final void onRecordItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of record indexes. The early return covers a position with
        // no record.
        QuestionBankStudyHistoryData.RecordListBean bean = adapter.getRecord(position - 1);  //重新获取当前条目数据
        if (bean == null) {
            return;
        }
        // A finished record opens ReportActNew with its type, module, unit and paper id in
        // analysis mode "0".
        if ("1".equals(state)) {
            startActivity(new Intent(context, ReportActNew.class).putExtra("learnType", bean.getType())
                    .putExtra("typetitle", bean.getModuleName())
                    .putExtra("unitid", bean.getUnitId())
                    .putExtra("reportPaperId", bean.getPaperid())
                    .putExtra("isAnalysisMode", "0")
                    .putExtra("kpId", "")
                    .putExtra("courseid", course.getId()));
        } else {
            // An unfinished record's type must be numeric for parseInt. Confirming resumes from
            // the record's paper id, and cancelling starts a new exam for the same unit.
            ExamLauncher examLauncher = new ExamLauncher(this, Integer.parseInt(unfinishedRecords.get(position - 1).getType()),
                    unfinishedRecords.get(position - 1).getModuleName(), course.getId())
                    .setUnitId(unfinishedRecords.get(position - 1).getUnitId());
            showConfirmDialog(null, "是否导入最近一次的学习记录？", getString(R.string.app_confirm), (dialog, which) -> {
                examLauncher.resumeWithPaper(bean.getPaperid());
            }, getString(R.string.app_cancel), (dialog, which) -> {
                examLauncher.start();
            }, true);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only a non-null, non-empty courseid extra builds a new bean; otherwise the app-wide
            // first course is used.
            if (intent.getStringExtra("courseid") != null && !intent.getStringExtra("courseid").equals("")) {
                course = new HomeSelectCourse.CourseListBean();
                course.setId(intent.getStringExtra("courseid"));
            } else {
                course = App.getInstance().firstCourse;
            }
            categoryId = intent.getStringExtra("categoryId");
        }

    }

    /**
     * 横线控制
     *
     * @param unfinished true：未完成，false：已完成
     */
    private void switchTab(boolean unfinished) {
        if (unfinished) {
            state = "2";
            unfinishedTv.setTextColor(getResources().getColor(R.color.g5b78e2));
            finishedTv.setTextColor(getResources().getColor(R.color.g676767));
            unfinishedIndicator.setBackgroundColor(getResources().getColor(R.color.g5b78e2));
            finishedIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            state = "1";
            finishedTv.setTextColor(getResources().getColor(R.color.g5b78e2));
            unfinishedTv.setTextColor(getResources().getColor(R.color.g676767));
            finishedIndicator.setBackgroundColor(getResources().getColor(R.color.g5b78e2));
            unfinishedIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // The newly selected tab is cleared and reset to page 1, so switching tabs always reloads
        // it from the first page. The adapter keeps showing the old data until the reply arrives.
        if (state.equals("2")) {
            unfinishedRecords.clear();
            unfinishedPage = 1;
        } else {
            finishedRecords.clear();
            finishedPage = 1;
        }
        requestRecords();
    }

    /**
     * 刷新答题记录
     */

    private void refreshRecordList() {
        // A null historyData means no reply has arrived yet, and nothing changes.
        if (historyData != null) {
            if (state.equals("2")) {        //未完成
                // On page 1, an empty reply shows the empty view. Otherwise reloadFlag clears the
                // old records first, so a refresh replaces them instead of appending.
                if (unfinishedPage == 1) {        //第一次加载
                    if (historyData.getRecordList() == null || historyData.getRecordList().size() == 0) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        if (reloadFlag) {
                            reloadFlag = false;
                            unfinishedRecords.clear();
                        }
                        unfinishedRecords.addAll(historyData.getRecordList());
                        adapter.setData(unfinishedRecords, state);
                    }
                } else {          //加载下一页
                    showEmptyView(false);
                    if (reloadFlag) {
                        reloadFlag = false;
                        unfinishedRecords.clear();
                    }
                    if (historyData.getRecordList() != null) {
                        unfinishedRecords.addAll(historyData.getRecordList());
                    }
                    adapter.setData(unfinishedRecords, state);
                }
            } else {      //已完成
                if (finishedPage == 1) {
                    if (historyData.getRecordList() == null || historyData.getRecordList().size() == 0) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        if (reloadFlag) {
                            reloadFlag = false;
                            finishedRecords.clear();
                        }
                        finishedRecords.addAll(historyData.getRecordList());
                        adapter.setData(finishedRecords, state);
                    }
                } else {
                    showEmptyView(false);
                    if (reloadFlag) {
                        reloadFlag = false;
                        finishedRecords.clear();
                    }
                    if (historyData.getRecordList() != null) {
                        finishedRecords.addAll(historyData.getRecordList());
                    }
                    adapter.setData(finishedRecords, state);
                }
            }
            // Load-more stays enabled only for a full page: 10 records keep it on, while 7 or none
            // turn it off.
            listView.setPullLoadEnable(historyData.getRecordList() != null
                    && historyData.getRecordList().size() == pageSize);
        }
    }

    /**
     * 显示控制区域(显示空数据)
     *
     */
    private void showEmptyView(boolean show) {

        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取答题记录
     */
    private void requestRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("courseid", String.valueOf(course.getId()));
        params.put("state", state);
        // pageindex comes from the counter of the active tab.
        if (state.equals("2")) {
            params.put("pageindex", unfinishedPage + "");
        } else {
            params.put("pageindex", finishedPage + "");
        }
        params.put("pagesize", pageSize + "");
        params.put("from", "androidapp");
        params.put("categoryId", categoryId);
        params.put("market", App.channelName);
        showLoading(true);
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/getstudyOnMoudle",
                "【考点练习】获取答题记录_按模块",
                params, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            int errcode = obj.optInt("errcode");
                            String errmsg = obj.optString("errmsg");
                            if (errcode == 0) {
                                historyData = new Gson().fromJson(obj.toString(), QuestionBankStudyHistoryData.class);
                                // Parsing happens here, and the list is updated only when message
                                // 6710886 is handled.
                                handler.sendEmptyMessage(6710886);
                            } else {
                                // A non-zero errcode shows errmsg and leaves historyData and the
                                // lists untouched.
                                showToast(errmsg);
                            }
                        } catch (JSONException e) {
                            dismissLoading();
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        showErrorMessage(error.toString());
                    }
                });
    }

    @Override
    protected void onHandleMessage(Message message) {
        // Only message 6710886 is handled here.
        switch (message.what) {
            case 6710886:          //答题记录
                refreshRecordList();
                break;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // 是否有必要申请权限
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }


    @Override
    public void onRefresh() {
        // Resets the active tab to page 1 and sets reloadFlag so refreshRecordList drops the old
        // records before adding the new page.
        if (state.equals("2")) {
            unfinishedPage = 1;
        } else {
            finishedPage = 1;
        }
        reloadFlag = true;
        requestRecords();

    }

    @Override
    public void onLoadMore() {
        // Moves the active tab to its next page; refreshRecordList appends the reply to that tab's
        // list.
        if (state.equals("2")) {
            unfinishedPage++;
        } else {
            finishedPage++;
        }
        requestRecords();

    }
}
