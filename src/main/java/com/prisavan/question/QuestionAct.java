package com.prisavan.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;

/**
 * 做题页（extras：learnType、typetitle、courseid、unitid、kpId、examId、paperid；isAnalysisMode 为"1"时为解析模式）
 */
public class QuestionAct extends BaseActivity {
    /**
     * 当前学习模式，答题卡按它显示对错
     */
    public static StudyMode studyMode = StudyMode.EnumStudyMode_Practice;

    public enum StudyMode {
        EnumStudyMode_Practice, // 练习
        EnumStudyMode_Analysis  // 解析
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        studyMode = "1".equals(getIntent().getStringExtra("isAnalysisMode")) ? StudyMode.EnumStudyMode_Analysis : StudyMode.EnumStudyMode_Practice;
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("typetitle"));
        ((TextView) findViewById(R.id.plain_content_tv)).setText("暂无试题");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
