/*
 * Shows the referral program's common questions in a list. initViews looks up the ListView and
 * starts the request through BaseActivity's sendRequest with tag 111. The overridden
 * handleProblemsResponse acts only on that tag. It turns each element of the response's list array
 * into a ProblemData with Gson and binds them through a new ProblemAdapter.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ProblemData;
import com.google.gson.Gson;

import adapter.ProblemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.StatusBarUtil;

/**
 * 推荐有礼规则
 */
public class RecommendationRulesActivity extends BaseActivity {
    private ListView rulesListView;
    private ProblemAdapter problemAdapter;
    /**
     * Parsed questions accumulate here; each matching response appends to this list, and the list
     * is handed to the adapter.
     */
    private List<ProblemData> problems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation_rules);
        initViews();
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    private void initViews() {
        rulesListView = (ListView) findViewById(R.id.rules_lv);
        loadData();
    }

    private void loadData() {
        requestProblems();
    }

    /**
     * 请求问题
     */
    public void requestProblems() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; 111 is the tag handleProblemsResponse matches to recognise
        // this reply.
        sendRequest(App.serverBaseUrl + "/fanli/getCommonProblem", "【推荐有礼】推广常见问题", params, 111);
    }

    /**
     * 处理常见问题列表
     */
    @Override
    protected void handleProblemsResponse(JSONObject response, int tag) {
        super.handleProblemsResponse(response, tag);
        // Other tags are left to the BaseActivity implementation called above.
        if (tag == 111) {
            ProblemData problemData;
            JSONArray problemArray = response.optJSONArray("list");
            for (int i = 0; i < problemArray.length(); i++) {
                JSONObject problemJson = problemArray.optJSONObject(i);
                problemData = new Gson().fromJson(problemJson.toString(), ProblemData.class);
                problems.add(problemData);
            }
            // A new adapter is created and set after each matching response; no existing adapter
            // is refreshed.
            problemAdapter = new ProblemAdapter(context, problems);
            rulesListView.setAdapter(problemAdapter);
        }
    }


}
