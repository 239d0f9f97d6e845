package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HotPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门试卷列表
 */
public class HotPaperAdapter extends BaseAdapter {

    private List<HotPaper> papers = new ArrayList<>();

    public HotPaperAdapter() {
    }

    public void setData(List<HotPaper> papers) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_paper, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hot_paper_title_tv)).setText(papers.get(position).getTitle());
        return convertView;
    }
}
