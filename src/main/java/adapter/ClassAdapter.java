/*
 * Lists the names of the courses in one commodity, one text row per entry of its course list,
 * reusing recycled rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.CommodityData;

/**
 * 商品包含多门课程时的课程列表
 */
public class ClassAdapter extends BaseAdapter {

    private Context context;
    private CommodityData commodity;

    public ClassAdapter(Context context, CommodityData commodity) {
        this.context = context;
        this.commodity = commodity;
    }

    @Override
    public int getCount() {
        // A null commodity or course list gives an empty list. getItem and getView read the course
        // list without checks and rely on positions below this count.
        return commodity == null || commodity.getCourseList() == null ? 0 : commodity.getCourseList().size();
    }

    @Override
    public Object getItem(int position) {
        return commodity.getCourseList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.class_course_name_tv)).setText(commodity.getCourseList().get(position).getCoursename());
        return convertView;
    }
}
