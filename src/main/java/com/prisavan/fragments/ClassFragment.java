/*
 * Lists the subjects of the exam returned by HomeFragment.currentExam() and opens
 * MyCourseActivityNew for the tapped one. The heading comes from getTitle(), which subclasses can
 * override. When there is no current exam, or it has no course list, the list stays empty and the
 * layout's empty view shows.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prisavan.R;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.bean.HomeSelectCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级：当前考试的科目列表，点击进入该科目的学习中心{@link MyCourseActivityNew}
 */
public class ClassFragment extends BaseFragmentNew {
    private List<HomeSelectCourse.CourseListBean> courses = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class, container, false);
        ((TextView) rootView.findViewById(R.id.class_title_tv)).setText(getTitle());
        ListView listView = (ListView) rootView.findViewById(R.id.class_lv);
        listView.setEmptyView(rootView.findViewById(R.id.class_empty_tv));
        final HomeSelectCourse exam = HomeFragment.currentExam();
        List<String> titles = new ArrayList<>();
        // titles is built in the same order as courses, so a row position indexes courses
        // directly.
        if (exam != null && exam.getCourseList() != null) {
            courses = exam.getCourseList();
            for (HomeSelectCourse.CourseListBean course : courses) {
                titles.add(course.getTitle());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO SDK before the app's own handling.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A row exists only when exam was non-null, so exam is never null here; examId is
                // the category id passed as a String.
                startActivity(new Intent(context, MyCourseActivityNew.class)
                        .putExtra("examId", String.valueOf(exam.getCategoryId()))
                        .putExtra("courseListBean", courses.get(position)));
            }
        });
        return rootView;
    }

    protected String getTitle() {
        return "班级";
    }
}
