/*
 * Shows a course catalogue as a two-level expandable list. Each group is a SndBean and its
 * children are that bean's ListBean entries. A group row shows the group name and an expanded or
 * collapsed arrow. A child row shows the lesson name, a playing or idle play icon, a free or buy
 * label, and a divider on every row but the last. Group ids and child ids are plain positions, and
 * ids are declared unstable.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.IntensiveLecture;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * 课程目录
 */
public class IntensiveLectureAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<IntensiveLecture.FstBean.SndBean> groups;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the same typed child that getChildItem gives, as an Object.
        return getChildItem(groupPosition, childPosition);
    }

    int mode;

    public IntensiveLectureAdapter(Context context, ArrayList<IntensiveLecture.FstBean.SndBean> groups, int mode) {
        this.context = context;
        this.groups = groups;
        this.mode = mode;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups here.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so the list view does not ask
        // for its children.
        return groups.get(groupPosition).getList() != null ? groups.get(groupPosition).getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Throws if either index is out of range or the group's child list is null.
     */
    public IntensiveLecture.FstBean.SndBean.ListBean getChildItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so group rows are never
        // reused. Inflating with a null parent means the parent does not apply the root's layout
        // parameters.
        convertView = LayoutInflater.from(context).inflate(R.layout.act_video_newadpter_parent_item, null);
        TextView titleView = (TextView) convertView.findViewById(R.id.parentGroupTV);
        ImageView stateView = (ImageView) convertView.findViewById(R.id.parenticon_iv);
        titleView.setText(groups.get(groupPosition).getName());
        // Chooses the arrow from the expanded state that the list view passes in on each redraw.
        if (isExpanded) {
            stateView.setImageResource(R.mipmap.siecondaryconn);
        } else {
            stateView.setImageResource(R.mipmap.siecondaryconj);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;

        // The first use inflates the row and caches its views in a holder stored as the row's tag.
        // A reused row reads the holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.act_video_newadpter_child_item, null);
            holder = new ChildViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.childChildTV);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_tv);
            holder.unitView = (TextView) convertView.findViewById(R.id.tvIndicate_list_video_unit);
            holder.buyView = (TextView) convertView.findViewById(R.id.buy_tv);
            holder.dividerView = convertView.findViewById(R.id.xialine);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        IntensiveLecture.FstBean.SndBean.ListBean child = getChildItem(groupPosition, childPosition);

        holder.titleView.setText(child.getName());
        // The row is reset to the default color with the unit label hidden before the checks
        // below. A reused row that last showed the checked child therefore loses its highlight and
        // label.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.e2e2e2));
        holder.unitView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.unitView, View.GONE);
        // The checked child gets the highlight color and the playing icon. Every other child gets
        // the normal play icon. The icon is visible in both cases.
        if (child.isCheck()) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gffaf02));
            holder.titleView.setText(child.getName());
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageResource(R.mipmap.playing);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageResource(R.mipmap.class_play);
        }
        // getIsfree must not return null, or equals throws NullPointerException. A free child
        // shows the unit label and hides the buy label; any other child shows the buy label.
        if (child.getIsfree().equals("1")) {
            holder.unitView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.unitView, View.VISIBLE);
            holder.buyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.buyView, View.GONE);
        } else {
            // The unit label stays hidden from the reset above, so a paid child shows only the buy
            // label.
            holder.buyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.buyView, View.VISIBLE);
        }
        //最后一个无下划线
        if (this.groups.get(groupPosition).getList().size() - 1 == childPosition) {
            holder.dividerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.dividerView, View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.dividerView, View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child click listeners set on the list get called.
        return true;
    }

    /**
     * Holds the child row's views so that reused rows skip the findViewById lookups.
     */
    public class ChildViewHolder {
        TextView titleView, unitView, buyView;
        ImageView playIcon;
        View dividerView;
    }
}
