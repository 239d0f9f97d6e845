/*
 * Feeds a list of course choices to an AdapterView as one text row per course, and styles each row
 * as selected or not from its isSelect flag. The list arrives through setCourses, which refreshes
 * the view; until then the adapter reports zero rows. Rows are reused through a tag-held holder,
 * so each bind must reset every style it touches.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;

import java.util.List;

/**
 * 首页科目选择适配器
 */
public class CourseChooseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setCourses is called; getCount treats null as an empty list.
     */
    private List<HomeSelectCourse.CourseListBean> courses;// 科目数据

    public CourseChooseAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setCourses(List<HomeSelectCourse.CourseListBean> courses) {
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
        CourseChooseViewHolder holder ;
        if(convertView == null){
            holder = new CourseChooseViewHolder();
            convertView = inflater.inflate(R.layout.adapter_dialog_choose_subject,null) ;
            holder.name = (TextView)convertView.findViewById(R.id.id_name) ;
            convertView.setTag(holder);

        }else{
            holder = (CourseChooseViewHolder)convertView.getTag() ;
        }
        holder.name.setText(courses.get(position).getTitle());
        // Only the exact string "1" counts as selected; null, "0" or anything else falls to the
        // unselected branch. Both branches set colour and selected state, so a recycled row never
        // keeps the look of the course it showed before.
        if(courses.get(position).getIsSelect()!=null&&courses.get(position).getIsSelect().equals("1")){//选中的样式
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setSelected(true);
        }else{
            holder.name.setTextColor(context.getResources().getColor(R.color.g555555));
            holder.name.setSelected(false);
        }
        return convertView;
    }

    class CourseChooseViewHolder{
        TextView name ;
    }
}
