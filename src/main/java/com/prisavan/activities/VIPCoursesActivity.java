/*
 * Shows a CourseListFragment for one category under a fixed title, committed into the
 * single-fragment page layout. The category is the CateID extra when it is non-empty, otherwise
 * the category id of App's homeCourses.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.fragments.CourseListFragment;

/**
 * 精品课程（extras：CateID，无则为当前考试）：该分类的课程商品列表，同选课页
 */
public class VIPCoursesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_page);
        ((TextView) findViewById(R.id.title_tv)).setText("精品课程");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String cateId = getIntent().getStringExtra("CateID");
        // homeCourses must be set when no CateID is passed, since its getCategoryId is read
        // directly; the first newInstance argument is always an empty string here.
        Fragment courses = CourseListFragment.newInstance("", TextUtils.isEmpty(cateId) ? String.valueOf(App.getInstance().homeCourses.getCategoryId()) : cateId);
        courses.setUserVisibleHint(true); // 不在ViewPager中，直接可见
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_page_fl, courses).commitAllowingStateLoss();
    }
}
