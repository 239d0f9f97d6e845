/*
 * Lists the user's question-practice records by module name in an AdapterView. The action label
 * depends on one state that applies to the whole list. setData sets both the records and the
 * state, then refreshes the view. getRecord gives callers a bounds-checked lookup.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.QuestionBankStudyHistoryActivity;
import com.prisavan.bean.QuestionBankStudyHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题记录列表；state 1 已完成（查看报告），2 未完成（继续做题）
 */
public class StudyHistoryAdapter extends BaseAdapter {

    private QuestionBankStudyHistoryActivity activity;
    private List<QuestionBankStudyHistoryData.RecordListBean> records = new ArrayList<>();
    /**
     * Shared by every row; only "1" shows the report label, and any other value, including null,
     * shows the continue label.
     */
    private String state;

    public StudyHistoryAdapter(QuestionBankStudyHistoryActivity activity) {
        this.activity = activity;
    }

    public void setData(List<QuestionBankStudyHistoryData.RecordListBean> records, String state) {
        this.records = records;
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * 下标越界时返回null
     */
    public QuestionBankStudyHistoryData.RecordListBean getRecord(int position) {
        // Returns null when out of range, unlike getItem, which throws. Example: with 3 records,
        // positions 3 and -1 both give null.
        if (records == null || position < 0 || position >= records.size()) {
            return null;
        }
        return records.get(position);
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the row when possible; both texts are set again on every call.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_study_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.study_history_title_tv)).setText(records.get(position).getModuleName());
        ((TextView) convertView.findViewById(R.id.study_history_action_tv)).setText("1".equals(state) ? "查看报告" : "继续做题");
        return convertView;
    }
}
