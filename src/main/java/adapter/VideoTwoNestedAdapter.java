/*
 * Draws the inner level of the nested list: each VideolistTwo in twoList is a group row titled by
 * getTwo(), and its getTwolist() entries are VideolistThree rows with a title, download label,
 * divider lines and a play, buy or lock state. VideoOneNestedAdapter builds one of these per outer
 * child with a one-element twoList and hands it to its click listener, so the clicked
 * VideolistThree can be read back through getChildItem. Child rows recycle views through
 * NestedChildViewHolder; group rows are inflated anew each time.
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

public class VideoTwoNestedAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Public and held by reference; the nested parent passes a fresh one-element list for each
	 * adapter it builds.
	 */
	public ArrayList<VideolistTwo> twoList;

	public VideoTwoNestedAdapter(Context context, ArrayList<VideolistTwo> twoList) {
		super();
		this.context = context;
		this.twoList = twoList;
	}

	@Override
	public int getGroupCount() {
		return twoList != null ? twoList.size() : 0;
	}




	@Override
	public int getChildrenCount(int groupPosition) {
		// A null getTwolist() gives zero children instead of failing.
		return twoList.get(groupPosition).getTwolist() != null ? twoList.get(groupPosition).getTwolist().size() : 0;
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

		return twoList.get(groupPosition).getTwolist().get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflated anew on each call, so the title and arrow are set on a clean view every time.
		View grouView = LayoutInflater.from(context).inflate(R.layout.item_video_module_parent_two, null);
		TextView parentGroupTV = (TextView) grouView.findViewById(R.id.parentGroupTV);
		ImageView parenticon_iv = (ImageView) grouView.findViewById(R.id.parenticon_iv);
		parentGroupTV.setText(twoList.get(groupPosition).getTwo());
		if (isExpanded)
			parenticon_iv.setImageResource(R.mipmap.siecondaryconn);
		else
			parenticon_iv.setImageResource(R.mipmap.siecondaryconj);
		return grouView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		NestedChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_module_adapter_child_two, null);
			holder = new NestedChildViewHolder();
			holder.line_v = convertView.findViewById(R.id.line_v);
			holder.line1_v = convertView.findViewById(R.id.line1_v);
			holder.xianlin = convertView.findViewById(R.id.xialine);
			holder.titleText = (TextView) convertView.findViewById(R.id.childChildTV);
			holder.iconView = (ImageView) convertView.findViewById(R.id.parenticon_iv);
			holder.buyText = (TextView) convertView.findViewById(R.id.buy_tv);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.play_tv);
			holder.lock_iv = (ImageView) convertView.findViewById(R.id.lock_iv);//加锁
			holder.tex_dwon = (TextView) convertView.findViewById(R.id.tex_dwon);//加下载状态

			convertView.setTag(holder);
		} else {
			holder = (NestedChildViewHolder) convertView.getTag();
		}
		VideolistThree item = getChildItem(groupPosition, childPosition);
		holder.titleText.setText(item.getTitle());
		// The grey default is set before the ischeck() override, so a recycled row does not keep a
		// previous item's colour.
		holder.titleText.setTextColor(context.getResources().getColor(R.color.g999999));
		if (item.ischeck()) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.g333333));
		}
		// The download label follows isDown() on every bind, and each change is followed by
		// VdsAgent.onSetViewVisibility with the same value.
		if (item.isDown()) {
			holder.tex_dwon.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.tex_dwon, View.VISIBLE);
		} else {
			holder.tex_dwon.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.tex_dwon, View.GONE);
		}

		// The first child hides the upper line and the last (index size - 1) hides both lower
		// lines; e.g. with 3 children line_v is hidden on child 0, and line1_v and xianlin are
		// hidden on child 2.
		if (childPosition == 0) {
			holder.line_v.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.line_v, View.GONE);
		} else {
			holder.line_v.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.line_v, View.VISIBLE);
		}
		if (childPosition == twoList.get(groupPosition).getTwolist().size() - 1) {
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
			// isbuy 1 needs nothing else; otherwise isfree decides, e.g. isbuy 0 with isfree 0
			// shows the buy label, and with isfree 2 and isshare 0 shows the lock.
			holder.playIcon.setVisibility(View.VISIBLE);
		} else {
			if (item.getIsfree() == 1) {//免费的才显示播放按钮
				holder.playIcon.setVisibility(View.VISIBLE);
			}
			//非免费弹出去购买
			if (item.getIsfree() == 0) {

				holder.buyText.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(holder.buyText, View.VISIBLE);

			}
			// The share state is read only when isfree is 2; for any other isfree value it has no
			// effect.
			if (item.getIsfree() == 2) {
				if (item.getIsshare()== 1) {//分享后显示播放按钮
					holder.playIcon.setVisibility(View.VISIBLE);
					holder.lock_iv.setVisibility(View.GONE);

				} else {

					holder.lock_iv.setVisibility(View.VISIBLE);
				}

			}
		}
		return convertView;
	}



	/**
	 * Sub-view cache kept as the row's tag; it is filled once per inflation and reused when the
	 * row is recycled.
	 */
	public class NestedChildViewHolder {
		private TextView titleText, buyText,tex_dwon;
		private ImageView iconView, playIcon, lock_iv;
		private View line_v, line1_v, xianlin;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Selectable children let the OnChildClickListener that VideoOneNestedAdapter puts on this
		// inner list fire.
		return true;
	}

}
