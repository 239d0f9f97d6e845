/*
 * Builds the rows of a live-session list from a list of LiveModule objects, reusing row views
 * through a holder kept in each row's tag. Each row shows a bracketed course name followed by the
 * title, an optional date, the teacher's name and avatar, an enrolment count, and one of three
 * states. A bought session shows a play icon, a free one shows a free label, and any other shows
 * its price.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.LiveModule;
import com.prisavan.view.CircleNetworkImage;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * @ClassName: LiveModuleAdapter
 * @Description:  直播列表适配器
 */
public class LiveModuleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveModule> items;

    public LiveModuleAdapter(Context context, ArrayList<LiveModule> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index the list directly.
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
        LiveModuleViewHolder holder;
        // The first use inflates the row and stores a holder as its tag. Reused rows read the
        // holder back from the tag.
        if (convertView == null) {
            holder = new LiveModuleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_live_module, null);
            holder.playView = (ImageView) convertView.findViewById(R.id.live_play);
            holder.titleView = (TextView) convertView.findViewById(R.id.live_module_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.live_module_time);
            holder.teacherIconView = (CircleNetworkImage) convertView.findViewById(R.id.item_live_teacher_icon);
            holder.teacherView = (TextView) convertView.findViewById(R.id.item_live_teacher);
            holder.salesView = (TextView) convertView.findViewById(R.id.live_study_num);
            holder.buyView = (TextView) convertView.findViewById(R.id.live_buy);
            holder.freeView = (TextView) convertView.findViewById(R.id.live_free);
            convertView.setTag(holder);
        } else {
            holder = (LiveModuleViewHolder) convertView.getTag();
        }
        // Padding is in raw pixels. The first row gets extra top padding and the last row gets
        // extra bottom padding. In a single-row list, position 0 matches the first branch, so only
        // the top padding grows.
        if (position == 0) {
            convertView.setPadding(30, 45, 30, 20);
        } else if (position == items.size() - 1) {
            convertView.setPadding(30, 20, 30, 45);
        } else {
            convertView.setPadding(30, 20, 30, 20);
        }

        LiveModule liveModule = (LiveModule) getItem(position);
        // For example, course name "X" and title "Y" give "【X】Y".
        holder.titleView.setText("【" + liveModule.getCourseName() + "】" + liveModule.getTitle());
        // A null or empty date hides the date line. Otherwise the date line is shown again, which
        // a reused row needs because it may have been hidden.
        if (TextUtils.isEmpty(liveModule.getDate())) {
            holder.dateView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.dateView, View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.dateView, View.VISIBLE);
            holder.dateView.setText(liveModule.getDate());
        }
        holder.teacherView.setText(liveModule.getTeacher());
        holder.teacherIconView.setImageUrl(liveModule.getTeachericon(), App.imageLoader);
        // For example, a sales volume of 120 shows "已有120人报名".
        holder.salesView.setText("已有" + liveModule.getSalesVolume() + "人报名");
        // Bought is checked first, so a session with both isBuy and isfree equal to 1 shows the
        // play icon. Each branch sets all three state views, so a reused row never keeps a stale
        // state.
        if (liveModule.getIsBuy() == 1) {
            holder.playView.setVisibility(View.VISIBLE);
            holder.freeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.freeView, View.GONE);
            holder.buyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.buyView, View.GONE);
        } else {
            if (liveModule.getIsfree() == 1) {
                holder.freeView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.freeView, View.VISIBLE);
                holder.playView.setVisibility(View.GONE);
                holder.buyView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.buyView, View.GONE);
            } else {
                // For example, a price of 99 shows "￥99".
                holder.buyView.setText("￥" + liveModule.getPrice());
                holder.buyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.buyView, View.VISIBLE);
                holder.freeView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.freeView, View.GONE);
                holder.playView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views, filled once when the row is first inflated.
     */
    public class LiveModuleViewHolder {
        ImageView playView;
        TextView titleView;
        TextView dateView;
        CircleNetworkImage teacherIconView;
        TextView teacherView;
        TextView salesView;
        TextView buyView;
        TextView freeView;
    }
}
