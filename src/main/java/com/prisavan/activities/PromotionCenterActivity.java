package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 推广中心
 */
public class PromotionCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain_page);
        ((TextView) findViewById(R.id.title_tv)).setText("推广中心");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rulesTv = (TextView) findViewById(R.id.plain_link_tv);
        rulesTv.setText("推广常见问题");
        rulesTv.setVisibility(View.VISIBLE);
        rulesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecommendationRulesActivity.class));
            }
        });
    }
}
