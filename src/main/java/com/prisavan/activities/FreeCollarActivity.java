/*
 * Hosts a ModuleStudyDataFragment under the title 免费领. It passes IsFreeCollarPage as true so the
 * fragment can tell it is shown on this page; the activity itself only handles the back button.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.ModuleStudyDataFragment;

/**
 * 免费领课（extras：showtag）：可免费领取的商品列表，点击进入免费领课的商品详情
 */
public class FreeCollarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_page);
        ((TextView) findViewById(R.id.title_tv)).setText("免费领");
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle args = new Bundle();
        args.putBoolean("IsFreeCollarPage", true);
        Fragment free = new ModuleStudyDataFragment();
        free.setArguments(args);
        // commitAllowingStateLoss avoids the exception that commit would throw if the state had
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_page_fl, free).commitAllowingStateLoss();
    }
}
