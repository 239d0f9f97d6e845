package com.prisavan.zhanshi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.zhanshi.fragment.ChatFragment;
import com.prisavan.zhanshi.fragment.VideoFragment;
import com.prisavan.zhanshi.fragment.ZhanShiReplayVideoFragment;

/**
 * 展视直播间（直播或回放）：视频、聊天区域。直播/点播服务不可用，页面只提示无法观看。
 */
public class LiveChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        String courseName = getIntent().getStringExtra("courseName");
        LiveParametersV2 liveParameters = (LiveParametersV2) getIntent().getSerializableExtra("liveParameters");
        boolean replay = liveParameters != null && TextUtils.equals(liveParameters.getState(), "vod");

        ((TextView) findViewById(R.id.live_room_title_tv)).setText(TextUtils.isEmpty(courseName) ? "直播课堂" : courseName);
        ((TextView) findViewById(R.id.live_room_state_tv)).setText(replay ? "回放暂时无法观看：点播服务不可用" : "直播暂时无法观看：直播服务不可用");
        Fragment videoFragment = replay ? new ZhanShiReplayVideoFragment() : new VideoFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.live_room_video_fl, videoFragment)
                .replace(R.id.live_room_chat_fl, new ChatFragment())
                .commitAllowingStateLoss();
    }
}
