package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prisavan.R;

/**
 * 考前押题（课程导航打开，extras：courseId、type、typeTitle）
 */
public class PreexamQuestionsActivity extends UnitListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.gobcak_iv).setOnClickListener(new PreexamQuestionsClickListenerB(this));
        tipsView.setOnClickListener(new PreexamQuestionsClickListenerC(this));
        View vipView = findViewById(R.id.unit_vip_tv);
        vipView.setVisibility(View.VISIBLE);
        vipView.setOnClickListener(new PreexamQuestionsClickListenerD(this));
    }

    @Override
    protected String getUnitType() {
        return "7";
    }

    /**
     * 返回
     */
    void onClickB(View v) {
        finish();
    }

    /**
     * 重新加载
     */
    void onClickC(View v) {
        loadUnits();
    }

    /**
     * 开通会员
     */
    void onClickD(View v) {
        startActivity(new Intent(context, VipCentreActivity.class));
    }
}
