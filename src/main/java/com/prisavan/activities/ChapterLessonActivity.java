/*
 * Loads a course's chapters and lessons, flattens them into one list of tree points, and shows the
 * chapters with their lessons beneath. The full tree lives in allPoints and the visible rows in
 * shownPoints, which refreshShown rebuilds from each chapter's expanded state. Clicking a chapter
 * toggles it, an open lesson starts playback, and a locked lesson opens course selection for a
 * result; coming back with the purchase result code reloads the list so lesson states update.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ChaptersAndLessons;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.TreePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import util.HttpRequestHelper;
import util.LoginChecker;

/**
 * 章节课程（extras：examId、courseListBean、module、memberSystemid）：章 → 节目录及购买状态，
 * 已购或免费的节进入章节课程播放页，未购买的节进入章节课选课页（fromid 4）
 */
public class ChapterLessonActivity extends BaseActivity {

    /**
     * Empty when no course bean is passed, and sent as-is in the request and the next pages'
     * extras.
     */
    private String courseId;
    private String module;
    private TextView tipsView;
    private ArrayAdapter<TreePoint> adapter;
    /**
     * Chapters and lessons in display order, each chapter followed by its own lessons;
     * refreshShown depends on this order.
     */
    private final List<TreePoint> allPoints = new ArrayList<>();
    /**
     * The adapter is built over this list, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<TreePoint> shownPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_unit_list);
        HomeSelectCourse.CourseListBean course = (HomeSelectCourse.CourseListBean) getIntent().getSerializableExtra("courseListBean");
        ((TextView) findViewById(R.id.title_tv)).setText(course != null ? course.getTitle() : "章节课程");
        courseId = course != null ? course.getId() : "";
        module = getIntent().getStringExtra("module");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsView = (TextView) findViewById(R.id.unit_tips_tv);
        ListView listView = (ListView) findViewById(R.id.unit_lv);
        // The tips view appears only while no rows are shown, so the texts set on it during
        // loading are seen only when the list is empty.
        listView.setEmptyView(tipsView);
        adapter = new ArrayAdapter<TreePoint>(this, android.R.layout.simple_list_item_1, shownPoints) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Replaces the default text of the item with the chapter or lesson label from
                // rowText.
                row.setText(rowText(getItem(position)));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPointClick(shownPoints.get(position));
            }
        });
        loadChapters();
    }

    /**
     * 【动态视频】获取章节课的章节列表
     */
    private void loadChapters() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("courseid", courseId);
        // A missing module is sent as an empty type rather than left out.
        map.put("type", module == null ? "" : module);
        map.put("ip", LoginChecker.getIpAddress());
        map.put("from", "androidapp");
        // Uses the request helper directly with its own callbacks, so the base class's loading
        // dialog, toasts and dispatch chain are not involved and errors go only to the tips view.
        HttpRequestHelper.request(context, tag, App.serverBaseUrl + "/video/getvideolist", "【动态视频】获取视频列表", map, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    showChapters(new Gson().fromJson(response, ChaptersAndLessons.class));
                    // Set after filling the list, so it shows only when the course has no
                    // chapters.
                    tipsView.setText("暂无课程");
                } else {
                    tipsView.setText(jsonObject.optString("errmsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                tipsView.setText(R.string.unknown_error);
            }
        }, error -> tipsView.setText(R.string.network_error));
    }

    /**
     * 章为一级节点（展开），节为其叶子节点；flag 表示该节已购买或免费
     */
    private void showChapters(ChaptersAndLessons chapters) {
        allPoints.clear();
        // A null chapter list is treated as empty, which clears the rows and shows the tips view.
        List<ChaptersAndLessons.ListBean> list = chapters.getList() == null ? new ArrayList<ChaptersAndLessons.ListBean>() : chapters.getList();
        for (int i = 0; i < list.size(); i++) {
            ChaptersAndLessons.ListBean chapter = list.get(i);
            // A chapter's ID is its index as text, and it is created expanded so all lessons show
            // on first load.
            TreePoint chapterPoint = new TreePoint(String.valueOf(i), chapter.getOne(), "", "0", i, true);
            chapterPoint.setListBean1(chapter);
            chapterPoint.setExpand(true);
            allPoints.add(chapterPoint);
            for (int j = 0; chapter.getOnelist() != null && j < chapter.getOnelist().size(); j++) {
                ChaptersAndLessons.ListBean.OnelistBean lesson = chapter.getOnelist().get(j);
                // A lesson is open when it is bought or free; for example isbuy "0" and isfree "1"
                // gives true, and so does isbuy "1" with isfree "0".
                boolean open = "1".equals(lesson.getIsbuy()) || "1".equals(lesson.getIsfree());
                // Each lesson keeps its chapter point's ID as parent, its index j in that chapter,
                // the chapter bean and its open flag.
                allPoints.add(new TreePoint(lesson.getVid(), lesson.getTitle(), chapterPoint.getID(), "1", j, chapter, null, open));
            }
        }
        refreshShown();
    }

    private void refreshShown() {
        shownPoints.clear();
        // Tracks whether the most recent chapter is expanded; each lesson is shown only if its
        // preceding chapter is, for example chapters A expanded with 2 lessons and B collapsed
        // with 3 lessons give the rows A, a1, a2, B.
        boolean expanded = true;
        for (TreePoint point : allPoints) {
            if (point.isFirst()) {
                expanded = point.isExpand();
                shownPoints.add(point);
            } else if (expanded) {
                shownPoints.add(point);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private String rowText(TreePoint point) {
        if (point.isFirst()) {
            return point.getNAME();
        }
        // Finds the lesson bean in the chapter's lesson list by the lesson's index, so those
        // values must hold the chapter and the j that showChapters set.
        ChaptersAndLessons.ListBean.OnelistBean lesson = point.getListBean1().getOnelist().get(point.getDISPLAY_ORDER());
        // Free takes priority over bought, so a free lesson reads 免费 even when isbuy is also "1".
        String state = "1".equals(lesson.getIsfree()) ? "免费" : point.isFlag() ? "已购买" : "未购买";
        // The leading full-width space indents lesson rows under their chapter.
        return "　" + point.getNAME() + "（" + state + "）";
    }

    private void onPointClick(TreePoint point) {
        if (point.isFirst()) {
            // Only the visible rows are rebuilt; allPoints keeps every lesson so expanding again
            // needs no reload.
            point.setExpand(!point.isExpand());
            refreshShown();
        } else if (point.isFlag()) { // 已购或免费：章节课程播放页
            Intent intent = new Intent(context, PlayChaptersAndLessonsActivityNew.class);
            intent.putExtra("kpid", point.getID());
            intent.putExtra("model", module);
            intent.putExtra("courseid", courseId);
            startActivity(intent);
        } else { // 未购买：按节点选课
            Intent intent = new Intent(context, SelectServicesActivity.class);
            intent.putExtra("fromid", 4);
            intent.putExtra("memberSystemid", getIntent().getStringExtra("memberSystemid"));
            intent.putExtra("module", module);
            intent.putExtra("courseId", courseId);
            // Request code 0 is the one onActivityResult checks to reload after a purchase.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 40055) { // 购买成功，刷新购买状态
            // Reloading rebuilds all points, which recomputes each lesson's open flag and resets
            // every chapter to expanded.
            loadChapters();
        }
    }
}
