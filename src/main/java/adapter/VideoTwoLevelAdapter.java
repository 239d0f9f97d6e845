/*
 * Adapts a list of VideolistTwo sections to an ExpandableListView: each section is a group row
 * titled by getTwo(), and its getTwolist() entries are VideolistThree child rows showing a title,
 * a play icon, a free indicator and a buy label. Group rows are inflated anew on each call, while
 * child rows are recycled through ViewHolder and rebound from the item's ischeck, getIsfree and
 * getIsbuy values. The purchase checks run after the selection check, so they have the last word
 * on the play icon's visibility.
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
import com.prisavan.bean.VideolistThree;
import com.prisavan.bean.VideolistTwo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class VideoTwoLevelAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Held by reference and read on every call, so changes to the caller's list appear on the next
	 * layout pass.
	 */
	public ArrayList<VideolistTwo> twoList;
	int layoutType;

	public VideoTwoLevelAdapter(Context context, ArrayList<VideolistTwo> twoList,
								int layoutType) {
		super();
		this.context = context;
		this.twoList = twoList;
		this.layoutType = layoutType;

	}

	@Override
	public int getGroupCount() {
		// A null list reports zero groups.
		return twoList != null ? twoList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null getTwolist() gives zero children instead of failing.
		return twoList.get(groupPosition).getTwolist() != null ? twoList
				.get(groupPosition).getTwolist().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return twoList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	public VideolistThree getChildItem(int groupPosition, int childPosition) {
		return twoList.get(groupPosition).getTwolist()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		// A new view is inflated per call; convertView is not reused for group rows.
		View grouView = LayoutInflater.from(context).inflate(
				R.layout.act_video_newadpter_parent_item, null);
		TextView parentGroupTV = (TextView) grouView
				.findViewById(R.id.parentGroupTV);
		ImageView parenticon_iv = (ImageView) grouView
				.findViewById(R.id.parenticon_iv);
		parentGroupTV.setText(twoList.get(groupPosition).getTwo());// 一级标题
		if (isExpanded) {
			parenticon_iv.setImageResource(R.mipmap.siecondaryconn);
		} else {
			parenticon_iv.setImageResource(R.mipmap.siecondaryconj);
		}
		return grouView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.act_video_newadpter_child_item, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.childChildTV);
			holder.playIcon = (ImageView) convertView
					.findViewById(R.id.play_tv);
			holder.indicateText = (TextView) convertView
					.findViewById(R.id.tvIndicate_list_video_unit);
			holder.buyText = (TextView) convertView
					.findViewById(R.id.buy_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideolistThree item = getChildItem(groupPosition, childPosition);
		holder.titleText.setText(item.getTitle());
		// Defaults are applied first (light title colour, indicator hidden) and then overridden,
		// so recycled rows start from the same state for these two properties.
		holder.titleText.setTextColor(context.getResources().getColor(
				R.color.e2e2e2));
		holder.indicateText.setVisibility(View.GONE);//非视频小图标显示
		VdsAgent.onSetViewVisibility(holder.indicateText, View.GONE);
		// A checked item gets the highlight colour and the playing image; any other gets the plain
		// play image. Both make the icon visible, which the purchase block below may hide again.
		if (item.ischeck()) {
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.gffaf02));
			holder.titleText.setText(item.getTitle());
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setImageResource(R.mipmap.playing);
		} else {
			holder.playIcon.setVisibility(View.VISIBLE);//图片显示
			holder.playIcon.setImageResource(R.mipmap.class_play);
		}
		// isfree == 1 shows the indicator and hides the buy label, whatever the purchase state.
		if (item.getIsfree() == 1) {
			holder.indicateText.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.indicateText, View.VISIBLE);
			holder.buyText.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.buyText, View.GONE);
		}
		// isbuy 0 or 2 shows the buy label and hides play, unless the item is free, when the
		// indicator replaces the label; any other isbuy hides the label and shows play. E.g. isbuy
		// 0, isfree 1 ends with the indicator shown and both label and play hidden; isbuy 1,
		// isfree 0 ends with play shown and label hidden.
		if (item.getIsbuy() == 2 || item.getIsbuy() == 0) {
			holder.buyText.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.buyText, View.VISIBLE);
			holder.playIcon.setVisibility(View.GONE);
			if (item.getIsfree() == 1) {
				holder.indicateText.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(holder.indicateText, View.VISIBLE);
				holder.buyText.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.buyText, View.GONE);
			}
		} else {
			holder.buyText.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.buyText, View.GONE);
			holder.playIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Sub-view cache kept as the row's tag so lookups run once per inflated view.
	 */
	public class ViewHolder {
		TextView titleText, indicateText, buyText;
		ImageView playIcon;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so child clicks are delivered for these rows.
		return true;
	}

}
