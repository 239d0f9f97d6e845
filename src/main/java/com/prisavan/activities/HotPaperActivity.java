/*
 * Lists the units that the server returns for one course, type "7", and launches an exam for a
 * tapped unit. onCreate takes the course id from the intent, or falls back to App's first course,
 * then sends request 21. handleJsonResponse parses a non-empty "unitlist" into papers and posts
 * message 21, and handleMessage passes that list to the adapter. Until data arrives, the list's
 * empty view stays visible.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HotPaper;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.HotPaperAdapter;
import util.ExamLauncher;
import util.FileLogger;
import util.StatusBarUtil;

/**
 * 热门试卷
 */
public class HotPaperActivity extends BaseActivity{

    private ListView paperListView;
    private String courseId;
    /**
     * Null until a response brings a non-empty unitlist; click positions index into it, so it must
     * match the order the adapter shows.
     */
    private List<HotPaper> papers;
    private HotPaperAdapter paperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hot_paper);

        paperListView = (ListView) findViewById(R.id.hot_examin_lv);
        paperAdapter = new HotPaperAdapter();
        paperListView.setAdapter(paperAdapter);
        // The empty view also covers the case where the server returns no units, since nothing is
        // ever handed to the adapter then.
        paperListView.setEmptyView(findViewById(R.id.tips_ll));
        paperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPaperItemClick(parent, view, position, id);
            }
        });
        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");  //获取课程id
        }
        // A missing or empty extra falls back to the first course held by App.
        if (courseId == null || courseId.isEmpty()) {
            courseId = App.getInstance().firstCourse.getId();   //第一门课程id
        }
        loadPaperList();
    }

    final void onPaperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap builds a fresh launcher for the current course and launches the unit id at the
        // clicked position.
        ExamLauncher launcher = new ExamLauncher(this, 294, "热门试卷", courseId);
        launcher.launch(papers.get(position).getUnitid());
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    /**
     * 请求服务端获取当前课程下的章节
     */
    public void loadPaperList() {
        HashMap<String, String> p = new HashMap<>();
        p.put("uid", App.getAccount(context).getUid());
        p.put("sessionid", App.getAccount(context).getSessionid());
        p.put("courseid", courseId);
        p.put("type", "7");
        p.put("isPageing", "0");
        p.put("version", "1");
        String url = App.serverBaseUrl + "/study/getUnitlist";
        // Code 21 is the value handleJsonResponse switches on to parse this list.
        sendRequest(url, "【考试与课程】获取课程下章考点列表", p, 21);
    }

    @Override
    protected void handleJsonResponse(JSONObject responseJson, int requestCode) {
        switch (requestCode) {
            case 21:
                JSONArray unitlist = responseJson.optJSONArray("unitlist");
                // An empty or missing unitlist only writes a log line; papers keeps its old value
                // and no message is posted.
                if (unitlist != null && unitlist.length() > 0) {
                    papers = new ArrayList<>();
                    for (int i = 0; i < unitlist.length(); i++) {
                        HotPaper paper = new Gson().fromJson(unitlist.optJSONObject(i).toString(), HotPaper.class);
                        // Null results from Gson are skipped, so papers may be shorter than
                        // unitlist.
                        if (paper != null) {
                            papers.add(paper);
                        }
                    }
                    if(papers != null && papers.size() > 0) {
                        // The adapter is updated from handleMessage rather than directly from
                        // here.
                        handler.obtainMessage(21).sendToTarget();
                    }
                }else{
                    FileLogger.info(tag, "服务返回 unitlist 为空~（返回热门试卷为空）");
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                if(papers.size()>0) {
                    // Hands the parsed list to the adapter, which hides the empty view once it has
                    // items.
                    paperAdapter.setData(papers);
                }else {
                    View tipsView = findViewById(R.id.tips_ll);
                    tipsView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
                    paperListView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(paperListView, View.GONE);
                }
                break;
        }
    }

}
