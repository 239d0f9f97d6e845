/*
 * Drives an expandable list for a lecture's three-level catalog: chapters are groups, sections are
 * children, and lessons are extra rows drawn inside each section's view. A section's expanded
 * state lives on its bean, so toggling it and calling notifyDataSetChanged rebuilds the row with
 * or without its lessons. Clicks go out through two listeners: a section without lessons reports
 * its group and child positions, and a lesson also reports its own index. setCurrentPlay changes
 * the id that decides the highlight, and canPlay decides which rows show the lock label.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;
import com.prisavan.bean.IntensiveLecture;

import java.util.List;

/**
 * 精讲视频目录：章（组）→ 节（子项）→ 课时（节下展开的行）。
 * 没有课时的节点击即播放（onSndClick），有课时的节点击展开/收起，点击课时播放（onListItemClick）。
 * 正在播放的一项高亮；未购买且非免费的显示“购买后观看”。
 */
public class CatalogAdapter extends BaseExpandableListAdapter {

    private Context context;
    private IntensiveLecture lecture;
    /**
     * This is the id of the item being played. It is compared with both section ids and lesson ids
     * to pick the highlighted row.
     */
    private String currentId;
    private CatalogGroupListener groupListener;
    private CatalogChildListener childListener;

    public interface CatalogGroupListener {
        void onSndClick(int groupPosition, int childPosition);
    }

    public interface CatalogChildListener {
        void onListItemClick(int groupPosition, int childPosition, int grandsonPosition);
    }

    public CatalogAdapter(PlayIntensiveLectureVideoActivityNew activity, Context context, IntensiveLecture lecture, String currentId,
                          String videoProductId, String module, String courseid, String grade, int selectedChild) {
        this.context = context;
        this.lecture = lecture;
        this.currentId = currentId;
    }

    public void setGroupListener(CatalogGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setChildListener(CatalogChildListener childListener) {
        this.childListener = childListener;
    }

    /**
     * Stores the id and rebinds every visible row, so the highlight moves to the matching section
     * or lesson.
     */
    public void setCurrentPlay(String currentId, int groupPosition, int childPosition) {
        this.currentId = currentId;
        notifyDataSetChanged();
    }

    public IntensiveLecture.FstBean.SndBean getSndBean(int groupPosition, int childPosition) {
        return lecture.getFst().get(groupPosition).getSnd().get(childPosition);
    }

    public IntensiveLecture.FstBean.SndBean.ListBean getListBean(int groupPosition, int childPosition, int grandsonPosition) {
        return getSndBean(groupPosition, childPosition).getList().get(grandsonPosition);
    }

    /**
     * An item can play when the whole lecture is bought or free, or when its own flag is "1".
     * Passing null checks only the lecture-level flags.
     */
    private boolean canPlay(String isfree) {
        return lecture.getIsBuy() == 1 || lecture.getIsfree() == 1 || "1".equals(isfree);
    }

    @Override
    public int getGroupCount() {
        // A null lecture or chapter list gives no groups. The per-group methods below read
        // getFst() without checks and rely on being asked only for positions below this count.
        return lecture == null || lecture.getFst() == null ? 0 : lecture.getFst().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<IntensiveLecture.FstBean.SndBean> snd = lecture.getFst().get(groupPosition).getSnd();
        return snd == null ? 0 : snd.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lecture.getFst().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSndBean(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so rows are not tracked across data
        // changes.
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
        // A recycled chapter row is reused as is. The title and arrow icon are set on every bind,
        // with the icon chosen by whether the group is expanded.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_chapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.catalog_chapter_title_tv)).setText(lecture.getFst().get(groupPosition).getName());
        ((ImageView) convertView.findViewById(R.id.catalog_chapter_state_iv))
                .setImageResource(isExpanded ? R.mipmap.siecondaryconn : R.mipmap.siecondaryconj);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_section, parent, false);
        }
        final IntensiveLecture.FstBean.SndBean snd = getSndBean(groupPosition, childPosition);
        // A section with at least one lesson acts as a folder. A section with none can be played
        // itself.
        final boolean hasLessons = snd.getList() != null && snd.getList().size() > 0;
        TextView titleView = (TextView) convertView.findViewById(R.id.catalog_section_title_tv);
        TextView lockView = (TextView) convertView.findViewById(R.id.catalog_section_lock_tv);
        LinearLayout lessonLayout = (LinearLayout) convertView.findViewById(R.id.catalog_section_lessons_ll);
        titleView.setText(snd.getName());
        // Only a section without lessons can be highlighted, and only when its id equals
        // currentId.
        titleView.setSelected(!hasLessons && snd.getId() != null && snd.getId().equals(currentId));
        // The lock on a lesson-less section uses only the lecture-level flags, because canPlay
        // gets null for the item flag.
        lockView.setVisibility(!hasLessons && !canPlay(null) ? View.VISIBLE : View.GONE);
        // The lesson container belongs to a recycled view, so its old rows are cleared first.
        // Without this, lessons from a previous bind would pile up.
        lessonLayout.removeAllViews();
        // Lessons are inflated fresh on every bind, and only when the section's own expand flag is
        // set.
        if (hasLessons && snd.isExpland()) {
            lessonLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < snd.getList().size(); i++) {
                // Copied to a final local so each click listener keeps its own lesson index.
                final int grandsonPosition = i;
                IntensiveLecture.FstBean.SndBean.ListBean lesson = snd.getList().get(i);
                View lessonView = LayoutInflater.from(context).inflate(R.layout.item_catalog_lesson, lessonLayout, false);
                TextView lessonTitle = (TextView) lessonView.findViewById(R.id.catalog_lesson_title_tv);
                lessonTitle.setText(lesson.getName());
                // A lesson is highlighted if its check flag is set or its id matches currentId.
                // Either condition is enough.
                lessonTitle.setSelected(lesson.isCheck() || (lesson.getId() != null && lesson.getId().equals(currentId)));
                // Unlike sections, lessons pass their own free flag. A free lesson therefore shows
                // no lock even in a lecture that has not been bought.
                lessonView.findViewById(R.id.catalog_lesson_lock_tv).setVisibility(canPlay(lesson.getIsfree()) ? View.GONE : View.VISIBLE);
                lessonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childListener != null) {
                            childListener.onListItemClick(groupPosition, childPosition, grandsonPosition);
                        }
                    }
                });
                lessonLayout.addView(lessonView);
            }
        } else {
            lessonLayout.setVisibility(View.GONE);
        }
        // The listener is set again on every bind because the captured positions and bean change
        // when the view is recycled.
        convertView.findViewById(R.id.catalog_section_title_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasLessons) {
                    // Section expansion is kept on the bean rather than in the list view, so it
                    // survives scrolling and recycling until it is toggled again.
                    snd.setExpland(!snd.isExpland());
                    notifyDataSetChanged();
                } else if (groupListener != null) {
                    // Sections without lessons report a click only once a group listener has been
                    // set.
                    groupListener.onSndClick(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
