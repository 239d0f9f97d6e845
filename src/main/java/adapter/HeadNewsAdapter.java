/*
 * Lists head-news items, showing each item's title, remark and creation time in a recycled row.
 * The list reference passed in is kept, not copied, so later changes to it show up once the
 * ListView redraws.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HeadNews;

import java.util.List;

public class HeadNewsAdapter extends BaseAdapter {
    private List<HeadNews> newsList;

    public HeadNewsAdapter(List<HeadNews> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This is the shared lookup for getItem and getView. It expects a position from 0 to
     * getCount() - 1.
     */
    public HeadNews getNews(int position){
        return newsList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadNewsViewHolder headNewsAdapterViewHolder;
        if (convertView == null) {
            headNewsAdapterViewHolder = new HeadNewsViewHolder();
            // Inflating against the parent with attachToRoot false keeps the layout parameters
            // from the item XML but leaves adding the row to the ListView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_head_news_adapter_item, parent, false);
            headNewsAdapterViewHolder.titleView = convertView.findViewById(R.id.title_tv);
            headNewsAdapterViewHolder.contentView = convertView.findViewById(R.id.content_tv);
            headNewsAdapterViewHolder.dateView = convertView.findViewById(R.id.date_tv);
            convertView.setTag(headNewsAdapterViewHolder);
        } else {
            headNewsAdapterViewHolder = (HeadNewsViewHolder) convertView.getTag();
        }
        // The item at this position is looked up again for each of the three fields.
        headNewsAdapterViewHolder.titleView.setText(getNews(position).getTitle());
        headNewsAdapterViewHolder.contentView.setText(getNews(position).getRemark());
        headNewsAdapterViewHolder.dateView.setText(getNews(position).getCreateTime());
        return convertView;
    }

    class HeadNewsViewHolder {
        private TextView titleView, contentView, dateView;
    }

}
