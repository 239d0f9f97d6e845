/*
 * Shows the report for one paper. onCreate wires the back and analysis buttons, attaches
 * cardAdapter to the grid and calls loadReport. loadReport requests /study/getPaper, rebuilds the
 * shared items list from the response, fills the summary texts and refreshes the grid. cardAdapter
 * reads only items, so the grid changes only after loadReport refills it and calls
 * notifyDataSetChanged.
 */
package com.prisavan.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.AnswerCardFirstData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.DateUtils;
import util.HttpRequestHelper;

/**
 * 做题报告（extras：learnType、typetitle、unitid、reportPaperId、isAnalysisMode、kpId、courseid）：
 * 试卷的答对题数、得分、用时和各题对错的答题卡
 */
public class ReportActNew extends BaseActivity {
    /**
     * Written only by loadReport's callback and read by cardAdapter; each entry's index plus one
     * is the number shown in its cell.
     */
    private List<AnswerCardFirstData.ListBean> items = new ArrayList<>(); // 各小题，复合题的材料不计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("typetitle") + "报告");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.report_analysis_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 带上报告的参数以解析模式打开做题页
                Intent intent = new Intent(context, QuestionAct.class).putExtras(getIntent());
                intent.putExtra("isAnalysisMode", "1");
                intent.putExtra("paperid", getIntent().getStringExtra("reportPaperId"));
                startActivity(intent);
            }
        });
        ((GridView) findViewById(R.id.report_card_gv)).setAdapter(cardAdapter);
        loadReport();
    }

    /**
     * 获取试卷的答题卡（含保存的答案和对错）
     */
    private void loadReport() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("paperid", getIntent().getStringExtra("reportPaperId"));
        final TextView unitTv = (TextView) findViewById(R.id.report_unit_tv);
        // A non-zero errcode puts errmsg into the unit text and returns early, so items and the
        // grid keep whatever they held before.
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/getPaper", "【做题】获取做题报告", params, response -> {
            AnswerCardFirstData card = new Gson().fromJson(response, AnswerCardFirstData.class);
            if (card.getErrcode() != 0) {
                unitTv.setText(card.getErrmsg());
                return;
            }
            int right = 0;
            double score = 0;
            // Cleared first so a second response replaces the list instead of appending to it.
            items.clear();
            for (AnswerCardFirstData.ListBean item : card.getList()) {
                // Entries whose struct is "2" are left out of the counts, the total and the grid
                // numbering. With entries [struct 1, struct 2, struct 1], the grid shows cells 1
                // and 2 and the total is 2.
                if (!"2".equals(item.getStruct())) {
                    items.add(item);
                    right += "1".equals(item.getIsright()) ? 1 : 0;
                    // Only right answers add their score, and for those the score string must
                    // parse as a number.
                    score += "1".equals(item.getIsright()) ? Double.parseDouble(item.getScore()) : 0;
                }
            }
            // The rate uses integer division, so 2 right of 3 gives 66%, and an empty list shows
            // 0% instead of dividing by zero. The "0.#" format prints 7.5 as "7.5" and 8.0 as "8".
            unitTv.setText(card.getUnitname());
            ((TextView) findViewById(R.id.report_right_tv)).setText("答对 " + right + " 题，共 " + items.size() + " 题");
            ((TextView) findViewById(R.id.report_score_tv)).setText("得分 " + new DecimalFormat("0.#").format(score) + " 分，正确率 "
                    + (items.isEmpty() ? 0 : right * 100 / items.size()) + "%");
            ((TextView) findViewById(R.id.report_time_tv)).setText("用时 " + DateUtils.formatDuration(Long.parseLong(card.getWastetime())));
            // Redraws the grid from the items rebuilt above.
            cardAdapter.notifyDataSetChanged();
        }, error -> unitTv.setText("网络不给力，请稍后重试"));
    }

    /**
     * 答题卡：答对、答错、未答三种颜色
     */
    private final BaseAdapter cardAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The record view is hidden only when a cell is first inflated; recycled views already
            // have it hidden.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_question_gridnew, parent, false);
                convertView.findViewById(R.id.report_item_record).setVisibility(View.GONE);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.ItemText);
            String isright = items.get(position).getIsright();
            textView.setText(String.valueOf(position + 1));
            // isright "1" and "2" select the two card shapes; "0", null or any other value gets
            // the radio shape.
            textView.setBackgroundResource("1".equals(isright) ? R.drawable.shape_adapter_choose_card_one
                    : "2".equals(isright) ? R.drawable.shape_adapter_choose_card_two : R.drawable.shape_adapter_choose_radio);
            // Only "0" gets dark text; every other value, null included, gets white text.
            textView.setTextColor(getResources().getColor("0".equals(isright) ? R.color.g333333 : R.color.gffffff));
            return convertView;
        }
    };
}
