package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.VideoCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程页的视频课程列表
 */
public class VideoCourseAdapter extends BaseAdapter {

    /**
     * Empty until setData; a null list set later counts as zero rows in getCount.
     */
    private List<VideoCourseBean> courses = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, VideoCourseBean bean);
    }

    public VideoCourseAdapter() {
    }

    /**
     * Does not call notifyDataSetChanged, so the new courses appear only when the list view next
     * asks for rows or the caller refreshes it.
     */
    public void setData(List<VideoCourseBean> courses) {
        this.courses = courses;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with the parent's context, so the adapter needs no Context of its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.video_course_title_tv)).setText(courses.get(position).getTitle());
        // The listener is set again on every bind, so a recycled row always reports the position
        // it currently shows, not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any listener is set are ignored.
                if (itemClickListener != null) {
                    // The bean is looked up when the click happens, so it comes from whatever list
                    // is set at that moment.
                    itemClickListener.onItemClick(v, position, courses.get(position));
                }
            }
        });
        return convertView;
    }
}
