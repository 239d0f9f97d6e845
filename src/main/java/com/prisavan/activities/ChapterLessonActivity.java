package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;

/**
 * 章节课程（extras：examId、courseListBean）
 */
public class ChapterLessonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        HomeSelectCourse.CourseListBean course = (HomeSelectCourse.CourseListBean) getIntent().getSerializableExtra("courseListBean");
        ((TextView) findViewById(R.id.title_tv)).setText(course != null ? course.getTitle() : "章节课程");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
