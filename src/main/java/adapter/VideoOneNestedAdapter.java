/*
 * Builds a three-level list by nesting: each VideolistOne in oneList is an outer group row with
 * title, progress and arrow, and each of its VideolistTwo entries becomes a child that is itself a
 * one-group ExpandableListView backed by a VideoTwoNestedAdapter. The inner list's height is set
 * by hand from dimension resources on expand and collapse, and the state is written back with
 * setExpland so a rebuilt row reopens the same way. Clicks on inner children reach the caller
 * through OnNestedChildClickListener with outer and inner positions.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.VideolistOne;
import com.prisavan.bean.VideolistTwo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class VideoOneNestedAdapter extends BaseExpandableListAdapter {
	public ArrayList<VideolistOne> oneList;
	/**
	 * Replaced with a new one-element list on each getChildView call, so it refers to the most
	 * recently built child row.
	 */
	public ArrayList<VideolistTwo> twoList;
	private OnNestedChildClickListener listener;
	private Context context;
	/**
	 * Also replaced on each getChildView call; it holds the adapter of the last child row built,
	 * not of any particular row.
	 */
	public VideoTwoNestedAdapter nestedAdapter;

	public VideoOneNestedAdapter(Context context, ArrayList<VideolistOne> oneList) {
		super();
		this.context = context;
		this.oneList = oneList;

	}

	@Override
	public int getGroupCount() {
		// A null list reports zero groups.
		return oneList != null ? oneList.size() : 0;
	}

	//一级列表
	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty list returns 0 before indexing; otherwise the count is the size of that group's
		// getOnelist().
		if(oneList.size()==0){
			return 0 ;
		}else {
			return oneList.get(groupPosition).getOnelist().size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return oneList.get(groupPosition);
	}



	//二级列表
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	public VideolistTwo getChildItem(int groupPosition, int childPosition) {
		return oneList.get(groupPosition).getOnelist().get(childPosition);//二级列表
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

		View grouView = LayoutInflater.from(context).inflate(R.layout.item_video_module_parent_one, null);
		TextView parentGroupTV = (TextView) grouView.findViewById(R.id.parentGroupitem);
		ImageView parenticon_iv = (ImageView) grouView.findViewById(R.id.parenticon_item);
		ProgressBar progressBar = grouView.findViewById(R.id.answer_progress_pb);//进度条
		TextView finsh_tv = grouView.findViewById(R.id.finsh_tv);//百分比

		// Empty or null jindu shows 0%; otherwise the value is multiplied by 100 and truncated,
		// e.g. "0.8" shows 80%, and non-numeric text throws NumberFormatException.
		if (TextUtils.isEmpty(oneList.get(groupPosition).getJindu())) {
			progressBar.setProgress(Integer.parseInt("0"));
			finsh_tv.setText("0" + "%");
		}else {
			progressBar.setProgress((int)(Double.valueOf(oneList.get(groupPosition).getJindu())*100));//设置进度条
			finsh_tv.setText((int)(Double.valueOf(oneList.get(groupPosition).getJindu())*100)+"%");
		}



		parentGroupTV.setText(oneList.get(groupPosition).getOne());
		if (isExpanded)
			parenticon_iv.setImageResource(R.mipmap.siecondaryconnd); //三角箭头
		else
			parenticon_iv.setImageResource(R.mipmap.siecondaryconjd);
		return grouView;
	}

	/**
	 * Creates the inner list at a single row's height (dimen_58_dip), with no dividers and no
	 * group indicator; getChildView calls it once per bind.
	 */
	public ExpandableListView createListView() {

		// ExpandableListView实例
		ExpandableListView listView = new ExpandableListView(context);
		listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  (int) context.getResources().getDimension(R.dimen.dimen_58_dip)));
		listView.setDividerHeight(0);
		listView.setChildDivider(null);
		//  去掉指示器
		listView.setGroupIndicator(null);
		listView.setDrawSelectorOnTop(true);

		return listView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh inner list and adapter are built on every call and convertView is ignored, so
		// the listeners below always belong to this item.
		final ExpandableListView listView =  createListView();		 // 二级ListView实例
        twoList = new ArrayList<>();
		final VideolistTwo item = getChildItem(groupPosition, childPosition);

        // The inner adapter sees one group, the VideolistTwo at this position, so the inner group
        // position is 0.
        twoList.add(item);
        // 二级ListView数据适配器初始化
		nestedAdapter = new VideoTwoNestedAdapter(context, twoList);
		listView.setAdapter(nestedAdapter);

		// 	二级列表点击事件
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			@Instrumented
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition2, int childPosition2, long id) {
				VdsAgent.onChildClick(this, parent, v, groupPosition2, childPosition2, id);
				if (listener != null) {
					// The outer groupPosition and childPosition are captured from getChildView;
					// only the inner child index comes from the click, and the adapter is taken
					// from the clicked list.
					listener.onNestedChildClick(groupPosition, childPosition, childPosition2, (VideoTwoNestedAdapter) parent.getExpandableListAdapter());
				}
				VdsAgent.handleClickResult(new Boolean(false));
				return false;
			}
		});

		//  二级列表展开
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (item.getTwolist()!=null) {
					// Height is one row for the group header plus one per nested child, e.g. 3
					// children give 4 × dimen_59_dip; the layout height is fixed, so it is
					// recomputed here for the children to fit.
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(item.getTwolist().size()+1) *(int) context.getResources().getDimension(R.dimen.dimen_59_dip));
					item.setExpland(true);//修改二级列表的状态，达到二级列表的展开收起的作用
					listView.setLayoutParams(params);
				}
			}
		});

		//二级列表收起
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// Shrinks back to the single-row height that createListView set and clears the
				// saved flag.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dimen_58_dip));
              item.setExpland(false);//修改二级列表的状态
				listView.setLayoutParams(params);
			}
		});

		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			@Instrumented
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
				VdsAgent.handleClickResult(new Boolean(false));
				// Returning false lets the inner list toggle its only group on click, which fires
				// the expand and collapse listeners above.
				return false;
			}
		});
        // 按保存的状态展开或收起二级列表
		if(item.isExpland()){
			listView.expandGroup(0);
		}else {
			listView.collapseGroup(0);
		}
		listView.setDrawSelectorOnTop(true);
		return listView;
	}

	/**
	 * The listener is read at click time, so it may be set after rows are built; while it is null,
	 * nested child clicks are not forwarded.
	 */
	public void setChildClickListener(OnNestedChildClickListener listener) {
		this.listener = listener;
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Outer children are not selectable; taps are handled by the nested list's own listeners.
		return false;
	}

	/**
	 * The outer child position picks the VideolistTwo; since the nested adapter holds one group,
	 * the caller can read the clicked VideolistThree with getChildItem(0, nestedChildPosition).
	 */
	public interface OnNestedChildClickListener {
		void onNestedChildClick(int groupPosition, int childPosition, int nestedChildPosition, VideoTwoNestedAdapter nestedAdapter);
	}
}
