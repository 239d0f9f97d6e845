/*
 * Lists pre-exam papers through the UnitListActivity hooks it overrides, marking each paper that
 * is not bought with a lock. loadUnits requests the list with no extra parameters, and showUnits
 * parses the reply into papers and refreshes the adapter. Tapping a bought paper opens it with
 * ExamLauncher using the inherited type, title and course id. Any other paper goes to
 * VipCentreActivity, the same as the VIP button.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prisavan.R;
import com.prisavan.bean.HighFrequencyListContentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import adapter.HighFrequencyAdapter;
import util.ExamLauncher;

/**
 * 考前押题（课程导航打开，extras：courseId、type、typeTitle）：押题试卷带进度，未开通的带锁
 */
public class PreexamQuestionsActivity extends UnitListActivity {
    private List<HighFrequencyListContentData> papers = new ArrayList<>();
    private HighFrequencyAdapter paperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.gobcak_iv).setOnClickListener(new PreexamQuestionsBackClickListener(this));
        // The tips view doubles as a retry button.
        tipsView.setOnClickListener(new PreexamQuestionsReloadClickListener(this));
        View vipView = findViewById(R.id.unit_vip_tv);
        vipView.setVisibility(View.VISIBLE);
        vipView.setOnClickListener(new PreexamQuestionsVipClickListener(this));
    }

    @Override
    protected void initList() {
        paperAdapter = new HighFrequencyAdapter(1, papers, context) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Set on every call because a recycled convertView may still show the previous
                // row's lock; isbuy 1 hides it.
                view.findViewById(R.id.id_img_lock).setVisibility(papers.get(position).getIsbuy() == 1 ? View.GONE : View.VISIBLE);
                return view;
            }
        };
        unitListView.setAdapter(paperAdapter);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HighFrequencyListContentData paper = papers.get(position);
                if (paper.getIsbuy() == 1) {
                    new ExamLauncher(PreexamQuestionsActivity.this, type, typeTitle, courseId).launch(paper.getUnitid());
                } else {
                    onOpenVipClick(view);
                }
            }
        });
    }

    @Override
    protected void loadUnits() {
        requestUnits("/study/getPreexamList", "【考前押题】获取押题试卷列表", new HashMap<String, String>());
    }

    @Override
    protected void showUnits(JSONObject jsonObject) {
        parseList(jsonObject.optJSONArray("list"), HighFrequencyListContentData.class, papers);
        // Called after papers is filled, so the rows reflect the new content.
        paperAdapter.notifyDataSetChanged();
    }

    /**
     * 返回
     */
    void onBackClick(View v) {
        finish();
    }

    /**
     * 重新加载
     */
    void onReloadClick(View v) {
        // Repeats the same request as the first load.
        loadUnits();
    }

    /**
     * 开通会员
     */
    void onOpenVipClick(View v) {
        startActivity(new Intent(context, VipCentreActivity.class));
    }
}
