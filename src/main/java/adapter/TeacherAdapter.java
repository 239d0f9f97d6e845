/*
 * Binds a list of teacher beans to rows that show an avatar, name, main subject and score. setData
 * swaps the backing list and refreshes the view, and getView fills each row from the bean at that
 * position, loading the avatar through the app-wide image loader.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.CommodityData;
import com.prisavan.view.CircleNetworkImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 授课老师列表：头像、姓名、主讲、评分
 */
public class TeacherAdapter extends BaseAdapter {

    /**
     * Used only to get the inflater for new rows.
     */
    private Context context;
    /**
     * Starts as an empty list, so the adapter reports zero rows until setData is called; setData
     * may later set it to null, and getCount treats that as empty.
     */
    private List<CommodityData.TeacherBean> teachers = new ArrayList<>();

    public TeacherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * after the next notifyDataSetChanged.
     */
    public void setData(List<CommodityData.TeacherBean> teachers) {
        this.teachers = teachers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every field below is set again on each bind to
        // overwrite what the previous teacher left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher, parent, false);
        }
        CommodityData.TeacherBean teacher = teachers.get(position);
        CircleNetworkImage iconView = (CircleNetworkImage) convertView.findViewById(R.id.teacher_icon_cni);
        // The default icon is used both as the placeholder while loading and as the fallback when
        // the URL fails.
        iconView.setDefaultImageResId(R.mipmap.default_icon);
        iconView.setErrorImageResId(R.mipmap.default_icon);
        iconView.setImageUrl(teacher.getTeacherIcon(), App.imageLoader);
        ((TextView) convertView.findViewById(R.id.teacher_name_tv)).setText(teacher.getTeacherName());
        ((TextView) convertView.findViewById(R.id.teacher_mainspeak_tv)).setText("主讲：" + teacher.getMainspeak());
        ((TextView) convertView.findViewById(R.id.teacher_score_tv)).setText(teacher.getAvgXing() + "分");
        return convertView;
    }
}
