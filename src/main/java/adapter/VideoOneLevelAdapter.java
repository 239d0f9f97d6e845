/*
 * Feeds a two-level expandable list: each VideolistOne in oneList is a group row showing its title
 * from getOne(), a progress bar and percentage from getJindu(), and an arrow that follows the
 * expanded state, while each VideolistTwo in that group's getOnelist() is a child row. The list
 * view sizes itself through getGroupCount and getChildrenCount, then draws rows with getGroupView
 * and getChildView. getGroup and getChild go through getGroupItem and getChildItem, so every
 * lookup indexes the same oneList. Child rows are recycled through ChildViewHolder, so a property
 * set during one bind carries over to the next item placed in that view unless it is set again.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.VideolistOne;
import com.prisavan.bean.VideolistTwo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class VideoOneLevelAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Held by reference from the constructor and read on every call, so edits to the caller's list
	 * affect the next layout pass.
	 */
	private ArrayList<VideolistOne> oneList;

	public VideoOneLevelAdapter(Context context, ArrayList<VideolistOne> oneList) {
		super();
		this.context = context;
		this.oneList = oneList;

	}

	@Override
	public int getGroupCount() {
		// A null list reports zero groups, so nothing is drawn.
		return oneList != null ? oneList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty list returns 0 before any indexing; otherwise the count is the size of that
		// group's getOnelist().
		if(oneList.size()==0){
			return 0 ;
		}else {
			return oneList.get(groupPosition).getOnelist().size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);

	}

	public VideolistOne getGroupItem(int groupPosition) {
		return oneList.get(groupPosition);
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}
	//二级列表

	public VideolistTwo getChildItem(int groupPosition, int childPosition) {
		return oneList.get(groupPosition).getOnelist()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, so child ids repeat across groups (the first child of every
		// group is 0); hasStableIds returning false tells the list view not to rely on them.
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

	@SuppressLint("SetTextI18n")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// A new group view is inflated on each call and convertView is not reused, so nothing from
		// an earlier group stays in this row.
		View grouView = LayoutInflater.from(context).inflate(
				R.layout.item_video_module_parent_one, null);
		TextView parentGroupTV = grouView
				.findViewById(R.id.parentGroupitem);
		ImageView parenticon_iv = grouView
				.findViewById(R.id.parenticon_item);
		ProgressBar progressBar = grouView.findViewById(R.id.answer_progress_pb);//进度条
		TextView finsh_tv = grouView.findViewById(R.id.finsh_tv);//百分比
		// getJindu is read as a fraction in text form; empty or null shows 0%. Otherwise it is
		// scaled by 100 and truncated by the int cast, e.g. "0.456" gives 45.6 and then 45 for
		// both the bar and the label. Text that is not a number makes Double.valueOf throw
		// NumberFormatException.
		if (TextUtils.isEmpty(oneList.get(groupPosition).getJindu())) {
			progressBar.setProgress(Integer.parseInt("0"));
			finsh_tv.setText("0" + "%");
		}else {
			progressBar.setProgress((int)(Double.valueOf(oneList.get(groupPosition).getJindu())*100));//设置进度条
			finsh_tv.setText((int)(Double.valueOf(oneList.get(groupPosition).getJindu())*100)+"%");
		}

		parentGroupTV.setText(oneList.get(groupPosition).getOne());
		// The arrow image is chosen from isExpanded on each redraw, so it tracks the group's
		// current state.
		if(isExpanded)
			parenticon_iv.setImageResource(R.mipmap.siecondaryconn);
		else
			parenticon_iv.setImageResource(R.mipmap.siecondaryconj);
		return grouView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder;
		// Views are inflated and looked up only when convertView is null; a recycled view brings
		// its holder back through the tag and may be rebound to any child.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video_module_adapter_child_two, null);
			holder = new ChildViewHolder();
			holder.line_v = convertView.findViewById(R.id.line_v);
			holder.line1_v = convertView.findViewById(R.id.line1_v);
			holder.xianlin = convertView.findViewById(R.id.xialine);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.childChildTV);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.parenticon_iv);
			holder.buyText = (TextView) convertView.findViewById(R.id.buy_tv);
			holder.tex_dwon = (TextView) convertView.findViewById(R.id.tex_dwon);
			holder.playIcon = (ImageView) convertView
					.findViewById(R.id.play_tv);
			holder.lock_iv = (ImageView) convertView.findViewById(R.id.lock_iv);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		VideolistTwo item = getChildItem(groupPosition, childPosition);
		holder.titleText.setText(item.getTitle());
		// The title colour is reset to the default first and overridden only when ischeck() is
		// true, so a recycled row does not keep the previous item's colour.
		holder.titleText.setTextColor(context.getResources().getColor(
				R.color.g999999));
		if (item.ischeck()) {
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.g333333));
		}
		//显示下载状态
		if (item.isDown()) {
			// Visibility changes in this block are each followed by VdsAgent.onSetViewVisibility
			// with the same value.
			holder.tex_dwon.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.tex_dwon, View.VISIBLE);
		}else {
			holder.tex_dwon.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.tex_dwon, View.GONE);
		}
		// The upper line is hidden on the first child and the lower lines on the last one (index
		// size - 1); with a single child both are hidden.
		if (childPosition == 0) {
			holder.line_v.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.line_v, View.GONE);
		} else {
			holder.line_v.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.line_v, View.VISIBLE);
		}
		if (childPosition == oneList.get(groupPosition).getOnelist().size() - 1) {
			holder.line1_v.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.line1_v, View.GONE);
			holder.xianlin.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.xianlin, View.GONE);
		} else {
			holder.line1_v.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.line1_v, View.VISIBLE);
			holder.xianlin.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.xianlin, View.VISIBLE);
		}

		// A recycled row may still show another item's lock.
		holder.lock_iv.setVisibility(View.GONE);
		// 通过IsBuy值辨别播放状态,1代表可以播放
		if (item.getIsbuy() == 1) {
			// getIsbuy decides first; only when it is not 1 does getIsfree choose among play icon
			// (1), buy label (0) and the share-dependent case (2).
			holder.playIcon.setVisibility(View.VISIBLE);
		} else {
			//没有购买
			if (item.getIsfree() == 1) {//免费的才显示播放按钮
				holder.playIcon.setVisibility(View.VISIBLE);
			}
			// 非免费弹出去购买
			if (item.getIsfree() == 0) {
				holder.buyText.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(holder.buyText, View.VISIBLE);
			}
			// For example isbuy 0, isfree 2, isshare 0 reaches the else branch and turns on the
			// lock cleared above; isshare 1 shows the play icon instead.
			if (item.getIsfree() == 2) {
				if (item.getIsshare() == 1) {//分享后显示播放按钮
					holder.playIcon.setVisibility(View.VISIBLE);
					holder.lock_iv.setVisibility(View.GONE);

				} else {//没有分享显示锁
					holder.lock_iv.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the child row's sub-views on the inflated view's tag so findViewById runs once per
	 * inflation.
	 */
	public class ChildViewHolder {
		private TextView titleText, buyText,tex_dwon;
		private ImageView iconView, playIcon,  lock_iv;
		private View line_v,line1_v,xianlin;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so the list view delivers child clicks for these rows.
		return true;
	}

}
