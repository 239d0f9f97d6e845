/*
 * Builds one tab per subject of the current exam, each page a CourseListFragment for the exam id
 * and that subject's id, and opens on the subject matching the courseId argument. With no exam or
 * no subjects the pager stays empty and the empty view is shown. Every build sets the static
 * needReload flag.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;

import java.util.ArrayList;
import java.util.List;

import adapter.CoursePagerAdapter;

/**
 * 选课：当前考试的各科目一页，每页是该科目的课程商品列表{@link CourseListFragment}。
 * <br>参数：courseId 预选的科目id（可无）</br>
 */
public class SelectCourseFragment extends BaseFragmentNew {
    /**
     * 科目页重建后置为true，课程列表可见时据此重新拉取一次并复位
     */
    public static boolean needReload = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_course, container, false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.select_course_tl);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.select_course_vp);
        HomeSelectCourse exam = HomeFragment.currentExam();
        // courseId is stored as an int but compared as a string: 12 becomes "12", a missing key
        // gives "-1" and no arguments give "", so the last two match nothing and the first tab
        // stays selected.
        String courseId = getArguments() != null ? String.valueOf(getArguments().getInt("courseId", -1)) : "";
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int selected = 0;
        if (exam != null && exam.getCourseList() != null) {
            for (HomeSelectCourse.CourseListBean course : exam.getCourseList()) {
                // selected takes the page index before this subject's page is added; with
                // duplicate ids the last match wins.
                if (courseId.equals(course.getId())) {
                    selected = pages.size();
                }
                pages.add(CourseListFragment.newInstance(String.valueOf(exam.getCategoryId()), course.getId()));
                titles.add(TextUtils.isEmpty(course.getShortTitle()) ? course.getTitle() : course.getShortTitle());
            }
        }
        CoursePagerAdapter adapter = new CoursePagerAdapter(getChildFragmentManager(), pages);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are linked after the adapter is set, so their labels come from the adapter's
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // The page is selected after linking, so the tab strip follows it.
        viewPager.setCurrentItem(selected);
        // Raised on every build of the subject pages, whether or not any pages exist.
        needReload = true;
        rootView.findViewById(R.id.select_course_empty_tv).setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
