package com.prisavan.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HotPaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.HotPaperAdapter;
import util.ExamLauncher;
import util.HttpRequestHelper;

/**
 * 题库模块的章节/试卷列表页（课程导航按模块类型打开）：
 * 加载课程下的章节或试卷，点击后按模块类型开始做题
 */
public abstract class UnitListActivity extends BaseActivity {
    protected String courseId;
    protected int type;
    protected String typeTitle;
    protected TextView tipsView;
    private ListView unitListView;
    private HotPaperAdapter unitAdapter;
    private List<HotPaper> units = new ArrayList<>();

    /**
     * @return /study/getUnitlist的type：1章节，7试卷
     */
    protected abstract String getUnitType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unit_list);
        courseId = getIntent().getStringExtra("courseId");
        if (TextUtils.isEmpty(courseId) && App.getInstance().firstCourse != null) {
            courseId = App.getInstance().firstCourse.getId();
        }
        type = getIntent().getIntExtra("type", 0);
        typeTitle = getIntent().getStringExtra("typeTitle");
        ((TextView) findViewById(R.id.title_tv)).setText(typeTitle);
        tipsView = (TextView) findViewById(R.id.unit_tips_tv);
        unitListView = (ListView) findViewById(R.id.unit_lv);
        unitAdapter = new HotPaperAdapter();
        unitListView.setAdapter(unitAdapter);
        unitListView.setEmptyView(tipsView);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ExamLauncher(UnitListActivity.this, type, typeTitle, courseId).launch(units.get(position).getUnitid());
            }
        });
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUnits();
            }
        });
        loadUnits();
    }

    /**
     * 获取课程下的章节或试卷
     */
    protected void loadUnits() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("courseid", courseId);
        params.put("type", getUnitType());
        params.put("isPageing", "0");
        params.put("version", "1");
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/study/getUnitlist", "【考试与课程】获取课程下章考点列表", params, response -> {
            dismissLoading();
            units.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray unitlist = jsonObject.optJSONArray("unitlist");
                if (jsonObject.optInt("errcode") == 0 && unitlist != null) {
                    for (int i = 0; i < unitlist.length(); i++) {
                        units.add(new Gson().fromJson(unitlist.optJSONObject(i).toString(), HotPaper.class));
                    }
                    tipsView.setText("暂无内容");
                } else {
                    tipsView.setText(jsonObject.optString("errmsg", "加载失败，点击重试"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tipsView.setText("加载失败，点击重试");
            }
            unitAdapter.setData(units);
        }, error -> {
            dismissLoading();
            tipsView.setText("网络不给力，点击重试");
        });
    }
}
