/*
 * Builds the home page's video list rows from HomeVideoModuleList items, reusing row views through
 * a holder kept in each row's tag. Each row shows a joined short title and title, a learner count,
 * and a cover image loaded through ImageLoader, with the same default image used as the
 * placeholder and on error.
 */
package adapter;

import image.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HomeVideoModuleList;
import com.prisavan.view.RoundAnyImageView;

import java.util.ArrayList;

/**
 * @ClassName: VideoModuleAdapter
 * @Description:  首页视频列表适配器
 */
public class VideoModuleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeVideoModuleList> items;

    public VideoModuleAdapter(Context context, ArrayList<HomeVideoModuleList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still indexes the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeVideoViewHolder holder;
        // The first use inflates the row and caches its views in a holder tag. Reused rows read
        // them back instead of looking them up again.
        if (convertView == null) {
            holder = new HomeVideoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_video_module_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_video_title);
            holder.countView = (TextView) convertView.findViewById(R.id.tx_video_nummber);
            holder.imageView = (RoundAnyImageView) convertView.findViewById(R.id.image_video_icon);
            convertView.setTag(holder);
        } else {
            holder = (HomeVideoViewHolder) convertView.getTag();
        }

        HomeVideoModuleList homeVideoModuleList = (HomeVideoModuleList) getItem(position);
        // For example, short title "A" and title "B" show "A|B".
        holder.titleView.setText(homeVideoModuleList.getShortTitle() + "|" + homeVideoModuleList.getTitle());
        // For example, a sales volume of 350 shows "350人学习".
        holder.countView.setText(homeVideoModuleList.getSalesVolume() + "人学习");
        // The default video image is shown while the cover loads and stays if the load fails.
        ImageLoader.with(context).load(homeVideoModuleList.getIcon())
                .placeholder(R.mipmap.image_default_item_video_module)
                .error(R.mipmap.image_default_item_video_module).into(holder.imageView);
        return convertView;
    }

    /**
     * Caches the row's views, filled once per inflated row.
     */
    public class HomeVideoViewHolder {
        TextView titleView;
        TextView countView;
        RoundAnyImageView imageView;
    }
}
