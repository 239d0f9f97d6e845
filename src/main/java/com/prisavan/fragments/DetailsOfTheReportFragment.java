/*
 * Shows the not-yet-mastered units of a report as an expandable list, with each unit's knowledge
 * points as its children. ReportAdapter calls back into onUnitPractice or onKnowPointPractice, and
 * each starts an exercise through ExamLauncher with the host activity and subjectId. When no
 * subjectId was given, setupList uses the id of App's firstCourse. Expanding one group collapses
 * all the others, so only one unit is open at a time.
 */
package com.prisavan.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.DetailsReport;

import adapter.ReportAdapter;

import java.util.List;

import util.ExamLauncher;

/**
 * Data arrives through the constructor rather than arguments, hence the ValidFragment suppression.
 * The system re-creates this fragment through the empty constructor, without data, until the host
 * replaces it with the reports it loads again.
 */
@SuppressLint("ValidFragment")
public class DetailsOfTheReportFragment extends BaseFragmentNew implements ExpandableListView.OnGroupExpandListener, ReportAdapter.ReportClickListener {
    private ExpandableListView listView;
    private ReportAdapter reportAdapter;
    private List<DetailsReport.UnMasterListBean> reports;
    private String subjectId;
    /**
     * This field shadows the base class's context; it is set to the host activity in onCreateView
     * and is cast to BaseActivity when an exercise is launched.
     */
    private Context context;

    public DetailsOfTheReportFragment() {
    }

    @SuppressLint("ValidFragment")
    public DetailsOfTheReportFragment(List<DetailsReport.UnMasterListBean> reports, String subjectId) {
        this.reports = reports;
        this.subjectId = subjectId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.details_of_the_report_fragment_layout, container, false);

        context = getActivity();
        bindViews(rootView);
        setupList();
        return rootView;
    }

    private void bindViews(View view) {
        listView = (ExpandableListView) view.findViewById(R.id.class_list_elv);
    }

    private void setupList() {
        // The fallback applies only when subjectId is null or empty and App has a firstCourse;
        // otherwise subjectId is left unchanged.
        if (TextUtils.isEmpty(subjectId)) {
            if (App.getInstance().firstCourse != null) {
                subjectId = App.getInstance().firstCourse.getId();
            }
        }
        listView.setOnGroupExpandListener(this);
        reportAdapter = new ReportAdapter(context, reports);
        listView.setAdapter(reportAdapter);
        reportAdapter.setReportClickListener(this);
    }

    @Override
    public void onUnitPractice(int index) {
        // Indexes outside the report list are ignored. The launch uses the unit's id, converted to
        // a string.
        if (index >= 0 && index < reports.size()) {
            ExamLauncher examLauncher = new ExamLauncher((BaseActivity) context, 31, "智能刷题", subjectId);
            examLauncher.start(String.valueOf(reports.get(index).getId()));
        }
    }

    @Override
    public void onKnowPointPractice(int gIndex, int index) {
        // The group and child indexes come straight from the adapter and are not range-checked;
        // the knowledge point's unit id and its own id are both passed to the launcher.
        DetailsReport.UnMasterListBean.KnowPointListBean knowPointListBean = (DetailsReport.UnMasterListBean.KnowPointListBean) reports.get(gIndex).getKnowPointList().get(index);
        if (null != knowPointListBean) {
            ExamLauncher examLauncher = new ExamLauncher((BaseActivity) context, 17, "考点练习", subjectId, knowPointListBean.getId());
            examLauncher.start(String.valueOf(knowPointListBean.getUnitId()));
        }
    }

    @Override
    public void onGroupExpand(int i) {
        // Every group except the one just opened is collapsed. For example, with four groups,
        // expanding group 2 collapses groups 0, 1 and 3.
        for (int k = 0; k < reports.size(); k++) {
            if (k != i) {
                listView.collapseGroup(k);
            }
        }
    }
}
