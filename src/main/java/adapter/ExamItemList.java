/*
 * Lists exam subject names from an array and highlights at most one of them. The highlighted index
 * starts at -1, meaning none. setSelectedPosition changes it and rebinds, so the old row loses its
 * highlight.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.SelectExaminActivity;

/**
 * 考试科目名称列表，选中项高亮
 */
public class ExamItemList extends BaseAdapter {

    private SelectExaminActivity activity;
    private String[] names;
    private int selectedPosition = -1;

    public ExamItemList(SelectExaminActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_exam_subject, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.exam_subject_name_tv);
        nameView.setText(names[position]);
        // Set on every bind so recycled rows drop a stale highlight.
        nameView.setSelected(position == selectedPosition);
        return convertView;
    }
}
