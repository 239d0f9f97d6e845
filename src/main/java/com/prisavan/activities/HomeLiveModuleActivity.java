package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.fragments.LiveModuleListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import util.LiveListLoader;

/**
 * 直播模块：课程下的直播课列表，点击进入直播间
 */
public class HomeLiveModuleActivity extends BaseActivity {

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_live_module);
        TextView titleView = (TextView) findViewById(R.id.live_module_title_tv);
        emptyView = (TextView) findViewById(R.id.live_module_empty_tv);
        String typeTitle = readExtra("typeTitle");
        titleView.setText(typeTitle.isEmpty() ? "直播课程" : typeTitle);

        new LiveListLoader(this, readExtra("courseId"), readExtra("categoryId"), "").loadLiveList(liveList -> {
            if (isFinishing()) {
                return;
            }
            if (liveList.getVip_list() == null || liveList.getVip_list().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.live_module_fl, LiveModuleListFragment.newInstance(liveList, 1))
                    .commitAllowingStateLoss();
        });
    }

    /**
     * 调用方传入的 id 可能是字符串或数字，统一按字符串读取，缺省为空串
     */
    private String readExtra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
