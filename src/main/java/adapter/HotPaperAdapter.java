/*
 * Lists papers of any SimulationPastExam subtype, each with a title and one summary line of
 * question count, accuracy and participant count.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.SimulationPastExam;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷/章节列表（热门试卷、历年真题等）：标题、题数、正确率、参加人数
 */
public class HotPaperAdapter extends BaseAdapter {

    /**
     * The wildcard type lets a list of any subclass be passed in. Items are only read.
     */
    private List<? extends SimulationPastExam> papers = new ArrayList<>();

    public HotPaperAdapter() {
    }

    public void setData(List<? extends SimulationPastExam> papers) {
        this.papers = papers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the parent's context because the adapter keeps none of its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_paper, parent, false);
        }
        SimulationPastExam paper = papers.get(position);
        ((TextView) convertView.findViewById(R.id.hot_paper_title_tv)).setText(paper.getTitle());
        ((TextView) convertView.findViewById(R.id.hot_paper_info_tv)).setText("共" + paper.getUnitQuestionNum() + "题　正确率"
                + paper.getAccuracy() + "%　已有" + paper.getStudyPeople() + "人参加测试");
        return convertView;
    }
}
