package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.Collectiontips;

/**
 * 各科目的收藏数量；source 为 "www" 时来自网页端入口
 */
public class CollectionAdapter extends BaseAdapter {

    private Context context;
    private Collectiontips data;
    private String source;

    public CollectionAdapter(Context context, Collectiontips data, String source) {
        this.context = context;
        this.data = data;
        this.source = source;
    }

    @Override
    public int getCount() {
        return data == null || data.getList() == null ? 0 : data.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        }
        Collectiontips.ListBean item = data.getList().get(position);
        ((TextView) convertView.findViewById(R.id.collection_item_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.collection_item_count_tv)).setText(item.getCount() + "题");
        return convertView;
    }
}
