/*
 * Hosts ModuleStudyDataFragment in a single-fragment page. The title comes from the typeTitle
 * extra or a default limited-time-sale title, and the fragment gets the activity's whole extras
 * bundle as its arguments.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.ModuleStudyDataFragment;

/**
 * 限时活动（extras：categoryId、courseId、typeTitle）：活动商品列表
 */
public class TimeLimitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_page);
        String typeTitle = getIntent().getStringExtra("typeTitle");
        ((TextView) findViewById(R.id.title_tv)).setText(typeTitle == null ? "限时秒杀" : typeTitle);
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fragment seckill = new ModuleStudyDataFragment();
        // Every extra, including categoryId and courseId, reaches the fragment without copying
        // individual keys; if the intent has no extras, the arguments are null.
        seckill.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the commit go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_page_fl, seckill).commitAllowingStateLoss();
    }
}
