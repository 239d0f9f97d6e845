/*
 * Shows chapters with their exam points as an expandable list inside the inherited unit list page.
 * showUnits parses the chapters, builds parallel group and child row data, installs a
 * SimpleExpandableListAdapter and expands every group. A tap on a chapter starts an exam for the
 * whole chapter with the page's type. A tap on an exam point starts a type 17 exam for that point
 * within its chapter.
 */
package com.prisavan.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.prisavan.R;
import com.prisavan.bean.ChapterUnti;
import com.prisavan.bean.KnowPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.ExamLauncher;

/**
 * 考点练习/智能刷题（课程导航打开，extras：courseId、type、typeTitle）：
 * 章节下展开列出考点；点章节按模块类型整章练习，点考点做考点练习
 */
public class ExaminationPointExercisesActivity extends UnitListActivity {
    private List<ChapterUnti> chapters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_examination_point;
    }

    @Override
    protected void initList() {
        // The inherited list is cast here, which relies on the layout from getLayoutId holding an
        // ExpandableListView in that slot.
        ExpandableListView chapterListView = (ExpandableListView) unitListView;
        chapterListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                new ExamLauncher(ExaminationPointExercisesActivity.this, type, typeTitle, courseId).start(chapters.get(groupPosition).getUnitid());
                // Returning true consumes the tap, so a click on a chapter never collapses or
                // expands it.
                return true;
            }
        });
        chapterListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ChapterUnti chapter = chapters.get(groupPosition);
                KnowPoint knowPoint = chapter.getKnowPoints().get(childPosition);
                // Type and title are fixed to 17 and 考点练习 whatever the page's own type. The
                // chapter's unit id is passed along with the point's id.
                new ExamLauncher(ExaminationPointExercisesActivity.this, 17, "考点练习", courseId, knowPoint.getKnowPointId()).start(chapter.getUnitid());
                return true;
            }
        });
    }

    @Override
    protected void showUnits(JSONObject jsonObject) {
        parseList(jsonObject.optJSONArray("unitlist"), ChapterUnti.class, chapters);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Group i and children entry i both come from chapters.get(i), matching the positions the
        // click handlers read.
        for (ChapterUnti chapter : chapters) {
            groups.add(row(chapter.getTitle(), "共" + chapter.getUnitQuestionNum() + "题　已做" + chapter.getUnitStudyNum() + "题　正确率" + chapter.getAccuracy() + "%"));
            List<Map<String, String>> points = new ArrayList<>();
            for (KnowPoint knowPoint : chapter.getKnowPoints()) {
                points.add(row(knowPoint.getTitle(), "共" + knowPoint.getKnowPointQuestionNum() + "题　已做" + knowPoint.getKnowPointStudyNum() + "题　正确率" + knowPoint.getAccuracy() + "%"));
            }
            children.add(points);
        }
        String[] from = {"title", "info"};
        int[] to = {android.R.id.text1, android.R.id.text2};
        ExpandableListView chapterListView = (ExpandableListView) unitListView;
        chapterListView.setAdapter(new SimpleExpandableListAdapter(context, groups, android.R.layout.simple_expandable_list_item_2, from, to,
                children, android.R.layout.simple_list_item_2, from, to));
        for (int i = 0; i < groups.size(); i++) {
            // Every group is opened here because taps on groups are consumed. Without this, their
            // exam points could not be reached.
            chapterListView.expandGroup(i);
        }
    }

    private static Map<String, String> row(String title, String info) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("info", info);
        return row;
    }
}
