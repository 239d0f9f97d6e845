/*
 * Backs an ExpandableListView: the groups are the units in reports, and the children are each
 * unit's knowledge points. Every group row and child row has a practice button. Its click passes
 * the group index, or the group and child index, to ReportClickListener. Views are reused through
 * convertView. Listeners are set again on each call with the positions captured as finals.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.DetailsReport;

import java.util.List;

/**
 * 学习报告中未掌握的单元（组）及其考点（子项），各带“去练习”按钮
 */
public class ReportAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DetailsReport.UnMasterListBean> reports;
    private ReportClickListener reportClickListener;

    public interface ReportClickListener {
        void onUnitPractice(int index);

        void onKnowPointPractice(int gIndex, int index);
    }

    public ReportAdapter(Context context, List<DetailsReport.UnMasterListBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    public void setReportClickListener(ReportClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return reports == null ? 0 : reports.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null knowPointList counts as no children, so the list never asks getChild or
        // getChildView for that group.
        List<DetailsReport.UnMasterListBean.KnowPointListBean> points = reports.get(groupPosition).getKnowPointList();
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return reports.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return reports.get(groupPosition).getKnowPointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, so the same id can name different data after a change. That
        // is why ids are declared unstable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_unit, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.report_unit_title_tv)).setText(reports.get(groupPosition).getTitle());
        // Setting a listener replaces the one left by the row's previous group, so a click always
        // reports the group shown now.
        convertView.findViewById(R.id.report_unit_practice_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportClickListener != null) {
                    reportClickListener.onUnitPractice(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_know_point, parent, false);
        }
        DetailsReport.UnMasterListBean.KnowPointListBean point = reports.get(groupPosition).getKnowPointList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.report_point_title_tv)).setText(point.getTitle());
        // Rebound on each call, so a recycled child row reports its current group and child
        // indexes.
        convertView.findViewById(R.id.report_point_practice_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportClickListener != null) {
                    reportClickListener.onKnowPointPractice(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach an OnChildClickListener.
        return true;
    }
}
