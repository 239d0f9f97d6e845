/*
 * Lists live class sessions with title, start time, teacher and a state line. getView binds the
 * fixed fields and then calls updateItem. The page can also call updateItem directly with a row's
 * holder to refresh only the state text without rebinding the whole list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.LiveList;

import java.util.ArrayList;

/**
 * 直播课次列表；状态文字（倒计时/直播中/回放）由页面定时调用updateItem刷新
 */
public class LiveListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each entry supplies its state hint through getTimerHintDateToday.
     */
    private ArrayList<LiveList.Vip_list> lives;

    public LiveListAdapter(Context context, ArrayList<LiveList.Vip_list> lives) {
        this.context = context;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives == null ? 0 : lives.size();
    }

    @Override
    public Object getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false);
            holder = new LiveViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.live_list_title_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.live_list_time_tv);
            holder.teacherView = (TextView) convertView.findViewById(R.id.live_list_teacher_tv);
            holder.stateView = (TextView) convertView.findViewById(R.id.live_list_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (LiveViewHolder) convertView.getTag();
        }
        LiveList.Vip_list live = lives.get(position);
        holder.titleView.setText(live.getTitle());
        holder.timeView.setText(live.getStartTime());
        holder.teacherView.setText(live.getTeacher());
        // getView and outside refreshes share the same state logic, so both paths show the same
        // text.
        updateItem(position, holder);
        return convertView;
    }

    /**
     * 刷新一行的直播状态：未开始显示倒计时，进行中显示“直播中”，结束后显示“回放”
     */
    public void updateItem(int position, LiveViewHolder holder) {
        // Calls with no holder, or with a position outside the current list, are ignored. This
        // covers holders kept after the list shrinks.
        if (holder == null || position < 0 || position >= getCount()) {
            return;
        }
        String hint = lives.get(position).getTimerHintDateToday();
        if (hint == null) {
            holder.stateView.setText("");
        } else if ("1".equals(hint)) {
            holder.stateView.setText("直播中");
        } else if ("0".equals(hint)) {
            holder.stateView.setText("回放");
        } else {
            holder.stateView.setText(hint);
        }
    }

    /**
     * Public and static so code outside the adapter can keep these holders and pass them to
     * updateItem.
     */
    public static class LiveViewHolder {
        TextView titleView;
        TextView timeView;
        TextView teacherView;
        TextView stateView;
    }
}
