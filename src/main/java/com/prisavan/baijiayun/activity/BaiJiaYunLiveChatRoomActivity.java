/*
 * Shows a live-class screen with only a title and a fixed unavailable message. The title comes
 * from the courseName extra, or a default when it is null or empty. onCreate also stores this
 * activity in LiveChatRoomHolder's static field, and onDestroy clears it again.
 */
package com.prisavan.baijiayun.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.baijiayun.view.LiveChatRoomHolder;

/**
 * 百家云直播间。百家云直播服务不可用，页面只提示无法观看。
 */
public class BaiJiaYunLiveChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_plain);
        LiveChatRoomHolder.liveChatRoomActivity = this;
        String courseName = getIntent().getStringExtra("courseName");
        ((TextView) findViewById(R.id.live_room_title_tv)).setText(TextUtils.isEmpty(courseName) ? "直播课堂" : courseName);
        ((TextView) findViewById(R.id.live_room_state_tv)).setText("直播暂时无法观看：百家云直播服务不可用");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer room that
        // registered itself meanwhile keeps its entry.
        if (LiveChatRoomHolder.liveChatRoomActivity == this) {
            LiveChatRoomHolder.liveChatRoomActivity = null;
        }
    }
}
