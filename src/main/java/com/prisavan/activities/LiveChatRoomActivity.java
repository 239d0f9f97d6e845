/*
 * Shows a live room page with the passed course name, or a default title when none is given, and a
 * fixed notice that the live stream cannot be watched.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 直播间（按播放码观看）。直播服务不可用，页面只提示无法观看。
 */
public class LiveChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_plain);
        String courseName = getIntent().getStringExtra("courseName");
        ((TextView) findViewById(R.id.live_room_title_tv)).setText(TextUtils.isEmpty(courseName) ? "直播课堂" : courseName);
        ((TextView) findViewById(R.id.live_room_state_tv)).setText("直播暂时无法观看：直播服务不可用");
    }
}
