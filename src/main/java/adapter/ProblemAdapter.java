/*
 * Lists common questions with their answers in an AdapterView. getView numbers each title from its
 * position and reuses convertView when one is given.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.ProblemData;

import java.util.List;

/**
 * 推荐有礼常见问题：问题与解答
 */
public class ProblemAdapter extends BaseAdapter {

    private Context context;
    private List<ProblemData> problems;

    public ProblemAdapter(Context context, List<ProblemData> problems) {
        this.context = context;
        this.problems = problems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return problems == null ? 0 : problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false);
        }
        // Numbering comes from position + 1, so the first item reads "1、" followed by its title,
        // whatever order the data arrives in.
        ProblemData problem = problems.get(position);
        ((TextView) convertView.findViewById(R.id.problem_title_tv)).setText((position + 1) + "、" + problem.getTitle());
        ((TextView) convertView.findViewById(R.id.problem_content_tv)).setText(problem.getContent());
        return convertView;
    }
}
