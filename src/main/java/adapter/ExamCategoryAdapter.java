/*
 * Lists exam categories; each row builds a grid of exam names, three per line, inside a vertical
 * layout. The current choice lives in the activity's selectedExam field. Binding highlights the
 * exam with the same id, and a click stores the exam there before calling the activity's
 * onItemClick with the exam's index within its category.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.bean.ExamByCategory;

import java.util.List;

/**
 * 按分类显示考试项目，每行3个；点击考试项目时记为选中项并回调页面
 */
public class ExamCategoryAdapter extends BaseAdapter {

    private static final int COLUMNS = 3;
    private SelectExaminActivity activity;
    private List<ExamByCategory> categories;

    public ExamCategoryAdapter(SelectExaminActivity activity, List<ExamByCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_exam_category, parent, false);
        }
        ExamByCategory category = categories.get(position);
        ((TextView) convertView.findViewById(R.id.exam_category_title_tv)).setText(category.getTitle());
        LinearLayout examLayout = (LinearLayout) convertView.findViewById(R.id.exam_category_exams_ll);
        // The row view is recycled, so the grid from a previous category is removed before
        // rebuilding.
        examLayout.removeAllViews();
        List<ExamByCategory.ExamListBean> exams = category.getExamList();
        LinearLayout row = null;
        for (int i = 0; exams != null && i < exams.size(); i++) {
            // A new horizontal line starts at indexes 0, 3, 6 and so on.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                examLayout.addView(row);
            }
            final ExamByCategory.ExamListBean exam = exams.get(i);
            // This is the index within this category's exam list, not the category's position.
            final int index = i;
            TextView examView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_exam_name, row, false);
            examView.setText(exam.getTitle());
            examView.setSelected(activity.selectedExam != null && exam.getId().equals(activity.selectedExam.getId()));
            examView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the callback, so the activity already sees the new choice when
                    // onItemClick runs.
                    activity.selectedExam = exam;
                    activity.onItemClick(v, index);
                }
            });
            row.addView(examView);
        }
        // 最后一行补空位，保持各列等宽
        for (int i = exams == null ? 0 : exams.size(); row != null && i % COLUMNS != 0; i++) {
            View blank = LayoutInflater.from(activity).inflate(R.layout.item_exam_name, row, false);
            blank.setVisibility(View.INVISIBLE);
            row.addView(blank);
        }
        return convertView;
    }
}
