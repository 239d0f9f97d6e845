/*
 * Base for question-bank list screens. onCreate reads the course, type and title extras, falling
 * back to App's first course when no course id is given, then calls initList and loadUnits.
 * loadUnits builds the request parameters, requestUnits adds user, session and course and posts
 * them, and a successful reply goes to showUnits. Subclasses change getUnitType or override the
 * list hooks, while the tips view serves as empty view, status message and retry button.
 */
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
import com.prisavan.bean.SimulationPastExam;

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
 * 题库模块的列表页（课程导航打开，extras：courseId、type、typeTitle）：
 * 标题栏、加载提示与请求在此；默认列出课程下的章节或试卷（SimulationPastExam），点击后按模块类型开始做题，
 * 各模块以自己的列表与数据覆盖 getLayoutId、initList、loadUnits、showUnits
 */
public abstract class UnitListActivity extends BaseActivity {
    /**
     * Can still be null when neither the extra nor App's first course supplies it; it is then sent
     * as the courseid parameter as is.
     */
    protected String courseId;
    /**
     * Module type from the intent, 0 when absent; it goes only to ExamLauncher and is not sent
     * with the list request.
     */
    protected int type;
    protected String typeTitle;
    protected TextView tipsView;
    protected ListView unitListView;
    private HotPaperAdapter unitAdapter;
    /**
     * Backing list for the adapter; parseList refills it in place, and the click handler indexes
     * it by row position, so row order must match it.
     */
    private List<SimulationPastExam> units = new ArrayList<>();

    /**
     * @return /study/getUnitlist的type：1章节，7试卷
     */
    protected String getUnitType() {
        return "1";
    }

    /**
     * An overriding layout must still provide title_tv, unit_tips_tv and gobcak_iv, which onCreate
     * uses without null checks.
     */
    protected int getLayoutId() {
        return R.layout.act_unit_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        courseId = getIntent().getStringExtra("courseId");
        if (TextUtils.isEmpty(courseId) && App.getInstance().firstCourse != null) {
            courseId = App.getInstance().firstCourse.getId();
        }
        type = getIntent().getIntExtra("type", 0);
        typeTitle = getIntent().getStringExtra("typeTitle");
        ((TextView) findViewById(R.id.title_tv)).setText(typeTitle);
        tipsView = (TextView) findViewById(R.id.unit_tips_tv);
        unitListView = (ListView) findViewById(R.id.unit_lv);
        // A layout without unit_lv is allowed here, but then initList must be overridden, because
        // the default one uses the list view directly.
        if (unitListView != null) {
            unitListView.setEmptyView(tipsView);
        }
        // initList runs before the first loadUnits, so the adapter exists by the time showUnits
        // fills it.
        initList();
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the tips text, shown as the empty view or as an error message, reloads the list.
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUnits();
            }
        });
        loadUnits();
    }

    protected void initList() {
        unitAdapter = new HotPaperAdapter();
        unitListView.setAdapter(unitAdapter);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one to units, so the clicked position indexes the parsed list
                // directly.
                new ExamLauncher(UnitListActivity.this, type, typeTitle, courseId).launch(units.get(position).getUnitid());
            }
        });
    }

    /**
     * 获取课程下的章节或试卷
     */
    protected void loadUnits() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getUnitType());
        // isPageing 0 and version 1 are fixed values sent with every list request.
        params.put("isPageing", "0");
        params.put("version", "1");
        requestUnits("/study/getUnitlist", "【考试与课程】获取课程下章考点列表", params);
    }

    protected void showUnits(JSONObject jsonObject) throws JSONException {
        // A missing unitlist array clears the list, so the empty view appears.
        parseList(jsonObject.optJSONArray("unitlist"), SimulationPastExam.class, units);
        unitAdapter.setData(units);
    }

    /**
     * 把服务端列表逐项解析为实体，替换 list 的内容
     */
    protected <T> void parseList(JSONArray array, Class<T> beanClass, List<T> list) {
        // Clearing first makes a reload replace the rows rather than append; a null array leaves
        // the list empty, and each element goes to Gson as JSON text.
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new Gson().fromJson(array.optJSONObject(i).toString(), beanClass));
        }
    }

    /**
     * 带上用户与课程请求列表，成功时交给 showUnits
     */
    protected void requestUnits(String path, String apiName, HashMap<String, String> params) {
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("courseid", courseId);
        // showLoading is paired with dismissLoading in both the success and the error callback.
        showLoading(false);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + path, apiName, params, response -> {
            dismissLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The tips text gets the empty message after any successful load; as the list's
                // empty view it is seen only when no rows came back.
                if (jsonObject.optInt("errcode") == 0) {
                    showUnits(jsonObject);
                    tipsView.setText("暂无内容");
                } else {
                    // The server's errmsg is shown when present, otherwise the retry prompt.
                    tipsView.setText(jsonObject.optString("errmsg", "加载失败，点击重试"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tipsView.setText("加载失败，点击重试");
            }
        }, error -> {
            dismissLoading();
            tipsView.setText("网络不给力，点击重试");
        });
    }
}
