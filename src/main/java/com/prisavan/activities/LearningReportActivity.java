/*
 * Builds the learning report for the course held in App's firstCourse. loadReport fills in the
 * accuracy figure, the answer totals and two bar charts. loadDetails fetches the mastery breakdown
 * that the three tabs switch between. Both requests start together from onCreate with the same
 * parameters and do not depend on each other. detailsReport is the state shared between
 * loadDetails and showTab; until it arrives, tab taps do nothing.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.DetailsReport;
import com.prisavan.bean.Report;
import com.prisavan.fragments.DetailsOfTheReportFragment;
import com.prisavan.tools.arcView.PercentView;
import com.prisavan.view.StudentAnalysisHistogram;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.HttpRequestHelper;

/**
 * 学习报告：当前科目的正确率、近7天做题数和正确率，以及未掌握、薄弱、已掌握的章节考点
 */
public class LearningReportActivity extends BaseActivity {
    /**
     * Stays empty when App has no firstCourse, and is sent as-is in both requests.
     */
    private String courseId = "";
    private DetailsReport detailsReport;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_learning_report);
        if (App.getInstance().firstCourse != null) {
            courseId = App.getInstance().firstCourse.getId();
        }
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Index order matters: 0, 1 and 2 are unmastered, weak and mastered, both in the tab
        // labels and in showTab's list choice.
        tabs = new TextView[]{(TextView) findViewById(R.id.report_unmaster_tv), (TextView) findViewById(R.id.report_weak_tv),
                (TextView) findViewById(R.id.report_master_tv)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the index is captured per listener so each tab passes its own
            // position.
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        loadReport();
        loadDetails();
    }

    /**
     * Built fresh on each call so the two requests never share a mutable map.
     */
    private HashMap<String, String> reportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("courseid", courseId);
        return params;
    }

    /**
     * 做题数、正确率及其近7天趋势
     */
    private void loadReport() {
        final TextView accuracyTv = (TextView) findViewById(R.id.report_accuracy_tv);
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/getLearningReport", "【学习报告】获取做题统计", reportParams(), response -> {
            try {
                JSONObject obj = new JSONObject(response);
                // A nonzero errcode puts the server message where the accuracy figure would go and
                // skips the charts.
                if (obj.optInt("errcode") != 0) {
                    accuracyTv.setText(obj.optString("errmsg"));
                    return;
                }
                Report report = new Gson().fromJson(response, Report.class);
                Report.AnswerBean answer = report.getAnswer();
                Report.AccuracyBean accuracy = report.getAccuracy();
                accuracyTv.setText("正确率 " + accuracy.getAccuracy() + "%");
                ((PercentView) findViewById(R.id.report_percent_view)).setAngel(Double.parseDouble(accuracy.getAccuracy()));
                ((TextView) findViewById(R.id.report_answer_tv)).setText("累计做题 " + answer.getTotal() + " 道，交卷 " + answer.getAnswertimes() + " 次");
                // most is the largest daily answer count; it starts from 0, so an empty array
                // gives 0.
                float most = 0;
                for (float times : answer.getTimesArray()) {
                    most = Math.max(most, times);
                }
                // 纵轴刻度为 max 的 0~10 倍，max 取 1 或 10 的倍数
                showChart(R.id.report_answer_chart, answer.getTimesArray(), answer.getPtArray(), most <= 10 ? 1 : ((int) most + 99) / 100 * 10);
                // Accuracy is shown as a percentage, so its scale is fixed at 10.
                showChart(R.id.report_accuracy_chart, accuracy.getArruracyArray(), accuracy.getPtArray(), 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> accuracyTv.setText("网络不给力，请稍后重试"));
    }

    /**
     * Passes the bar count, the axis scale, the day labels and then the values to the histogram
     * view identified by id.
     */
    private void showChart(int id, float[] data, String[] days, int max) {
        StudentAnalysisHistogram chart = (StudentAnalysisHistogram) findViewById(id);
        chart.setNum(data.length);
        chart.setYtitleString(max);
        chart.setxTitleString(days);
        chart.setData(data);
    }

    /**
     * 各章考点的掌握情况
     */
    private void loadDetails() {
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/getReportDetails", "【学习报告】获取考点掌握情况", reportParams(), response -> {
            detailsReport = new Gson().fromJson(response, DetailsReport.class);
            if (!"0".equals(detailsReport.getErrcode())) {
                showToast(detailsReport.getErrmsg());
                return;
            }
            // The percent labels are written before showTab(0) selects the unmastered tab and
            // loads its fragment.
            tabs[0].setText("未掌握 " + detailsReport.getUnMasteredPercent() + "%");
            tabs[1].setText("薄弱 " + detailsReport.getWeakPecent() + "%");
            tabs[2].setText("已掌握 " + detailsReport.getMasteredPecent() + "%");
            showTab(0);
        }, error -> showToast(getString(R.string.network_error)));
    }

    private void showTab(int tab) {
        // Tab taps that happen before loadDetails succeeds land here and do nothing.
        if (detailsReport == null) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets the theme title color and the other two get the grey one.
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.theme_bar_title : R.color.g676767));
        }
        List<DetailsReport.UnMasterListBean> reports = tab == 0 ? detailsReport.getUnMasterList()
                : tab == 1 ? detailsReport.getWeakList() : detailsReport.getMasterList();
        // Each switch builds a new fragment for the chosen list and courseId and replaces whatever
        // sits in the details container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.report_details_fl, new DetailsOfTheReportFragment(reports, courseId)).commit();
    }
}
