package com.prisavan.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;

/**
 * 做题报告（extras：learnType、typetitle、unitid、reportPaperId、isAnalysisMode、kpId、courseid）
 */
public class ReportActNew extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("typetitle") + "报告");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView analysisTv = (TextView) findViewById(R.id.plain_link_tv);
        analysisTv.setText("查看解析");
        analysisTv.setVisibility(View.VISIBLE);
        analysisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 带上报告的参数以解析模式打开做题页
                Intent intent = new Intent(context, QuestionAct.class).putExtras(getIntent());
                intent.putExtra("isAnalysisMode", "1");
                startActivity(intent);
            }
        });
    }
}
