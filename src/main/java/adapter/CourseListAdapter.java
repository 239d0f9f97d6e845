/*
 * Lists course products with their title and price. setData swaps in a new list and rebinds, and a
 * null list counts as empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.SelectCourseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程商品列表：标题、价格
 */
public class CourseListAdapter extends BaseAdapter {

    private Context context;
    private List<SelectCourseData.ListBean> courses = new ArrayList<>();

    public CourseListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SelectCourseData.ListBean> courses) {
        // Holds the caller's list directly, so later changes to it appear on the next
        // notifyDataSetChanged.
        this.courses = courses;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false);
        }
        // The price is shown as the bean returns it, with the yuan sign in front.
        SelectCourseData.ListBean course = courses.get(position);
        ((TextView) convertView.findViewById(R.id.course_list_title_tv)).setText(course.getTitle());
        ((TextView) convertView.findViewById(R.id.course_list_price_tv)).setText("￥" + course.getPrice());
        return convertView;
    }
}
