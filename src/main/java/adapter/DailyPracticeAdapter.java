/*
 * Shows daily practice entries as list rows, each with a combined date-and-course title and a
 * count of people who have done it. The list is taken in the constructor and read directly, with
 * rows reused through a tag-held holder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.DailyPracticeBean;

import java.util.List;

/**
 *  每日一练试题列表适配器
 */
public class DailyPracticeAdapter extends BaseAdapter {
    private List<DailyPracticeBean> dailyPractices;
    private Context context;

    public DailyPracticeAdapter(List<DailyPracticeBean> dailyPractices, Context context) {
        // The caller's list is held, not copied, so later changes to it appear after
        // notifyDataSetChanged().
        this.dailyPractices = dailyPractices;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (dailyPractices == null) {
            return 0;
        } else {
            return dailyPractices.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return dailyPractices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyPracticeViewHolder dailyPracticeViewHolder = null;
        if (convertView == null) {
            dailyPracticeViewHolder = new DailyPracticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daily_practice, null);
            dailyPracticeViewHolder.title = (TextView) convertView.findViewById(R.id.texttitle);
            dailyPracticeViewHolder.count = (TextView) convertView.findViewById(R.id.textmuch);
            convertView.setTag(dailyPracticeViewHolder);
        } else {
            dailyPracticeViewHolder = (DailyPracticeViewHolder) convertView.getTag();
        }
        DailyPracticeBean dailyPracticeBean = (DailyPracticeBean) getItem(position);
        // Every hyphen in the date is dropped and the course title is appended with no separator,
        // so a date written as yyyy-MM-dd shows as yyyyMMdd followed directly by the title.
        dailyPracticeViewHolder.title.setText(dailyPracticeBean.getDate().replace("-", "") + dailyPracticeBean.getCourseTitle());
        // The study count is shown as a number followed by a fixed suffix; a count of 12 gives
        // "12人做过".
        dailyPracticeViewHolder.count.setText(dailyPracticeBean.getStudyNum() + "人做过");
        return convertView;
    }

    class DailyPracticeViewHolder {
        private TextView title, count;
    }
}
