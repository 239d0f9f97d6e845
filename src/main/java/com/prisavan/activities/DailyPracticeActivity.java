/*
 * Lists one practice per day inside the inherited unit list page. initList binds the adapter and
 * click handling, and loadUnits requests the daily list. showUnits then refills dailyPractices and
 * refreshes the adapter. A tap either starts that day's unit or resumes its saved paper.
 */
package com.prisavan.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.prisavan.bean.DailyPracticeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import adapter.DailyPracticeAdapter;
import util.ExamLauncher;

/**
 * 每日一练（课程导航打开，extras：courseId、type、typeTitle）：每天一份练习，做过的一天导入试卷继续作答
 */
public class DailyPracticeActivity extends UnitListActivity {
    private List<DailyPracticeBean> dailyPractices = new ArrayList<>();
    private DailyPracticeAdapter dailyPracticeAdapter;

    @Override
    protected void initList() {
        dailyPracticeAdapter = new DailyPracticeAdapter(dailyPractices, context);
        unitListView.setAdapter(dailyPracticeAdapter);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DailyPracticeBean dailyPractice = dailyPractices.get(position);
                ExamLauncher launcher = new ExamLauncher(DailyPracticeActivity.this, type, typeTitle, courseId).setUnitId(dailyPractice.getUnitid());
                // With no paper id, a new exam starts for the unit. A non-empty paper id resumes
                // that paper instead.
                if (TextUtils.isEmpty(dailyPractice.getPaperid())) {
                    launcher.start();
                } else {
                    launcher.resumeWithPaper(dailyPractice.getPaperid());
                }
            }
        });
    }

    @Override
    protected void loadUnits() {
        // No extra parameters are passed for this list.
        requestUnits("/study/getDailyPracticeList", "【每日一练】获取每日一练列表", new HashMap<String, String>());
    }

    @Override
    protected void showUnits(JSONObject jsonObject) {
        parseList(jsonObject.optJSONArray("list"), DailyPracticeBean.class, dailyPractices);
        // The adapter was built on dailyPractices at setup, so after that list is refilled the
        // adapter must be told to redraw.
        dailyPracticeAdapter.notifyDataSetChanged();
    }
}
