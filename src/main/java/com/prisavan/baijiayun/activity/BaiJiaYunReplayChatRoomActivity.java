/*
 * Shows the replay screen with the plain live-room layout. The title comes from the courseName
 * extra, or a default replay title when that is null or empty. The state line always says playback
 * is unavailable.
 */
package com.prisavan.baijiayun.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;

/**
 * 百家云回放。百家云点播服务不可用，页面只提示无法观看。
 */
public class BaiJiaYunReplayChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_plain);
        String courseName = getIntent().getStringExtra("courseName");
        ((TextView) findViewById(R.id.live_room_title_tv)).setText(TextUtils.isEmpty(courseName) ? "直播回放" : courseName);
        ((TextView) findViewById(R.id.live_room_state_tv)).setText("回放暂时无法观看：百家云点播服务不可用");
    }
}
