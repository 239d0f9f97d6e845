/*
 * Screen for a live or replay classroom. It reads the course name and live parameters from the
 * Intent, then shows a title and a "cannot watch" notice. It places video and PPT fragments in
 * their containers, picking the replay fragments when the parameters' state is "vod". A replay
 * gets a local list for chat history; a live class gets ChatFragment. All fragment replacements go
 * into one transaction committed at the end.
 */
package com.prisavan.zhanshi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.zhanshi.fragment.ChatFragment;
import com.prisavan.zhanshi.fragment.PPTFragment;
import com.prisavan.zhanshi.fragment.VideoFragment;
import com.prisavan.zhanshi.fragment.ZhanShiReplayPPTFragment;
import com.prisavan.zhanshi.fragment.ZhanShiReplayVideoFragment;
import com.gensee.entity.ChatMsg;
import com.gensee.media.VODPlayer;
import com.gensee.player.Player;

import java.util.ArrayList;

import chat.ChatMsgAdapter;

/**
 * 展视直播间（直播或回放）：视频、PPT、聊天区域（回放为回放聊天记录）。直播/点播服务不可用，页面只提示无法观看。
 */
public class LiveChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        String courseName = getIntent().getStringExtra("courseName");
        LiveParametersV2 liveParameters = (LiveParametersV2) getIntent().getSerializableExtra("liveParameters");
        // A missing liveParameters extra counts as live, not replay.
        boolean replay = liveParameters != null && TextUtils.equals(liveParameters.getState(), "vod");

        ((TextView) findViewById(R.id.live_room_title_tv)).setText(TextUtils.isEmpty(courseName) ? "直播课堂" : courseName);
        ((TextView) findViewById(R.id.live_room_state_tv)).setText(replay ? "回放暂时无法观看：点播服务不可用" : "直播暂时无法观看：直播服务不可用");
        VODPlayer vodPlayer = new VODPlayer();
        Player player = new Player();
        // The video and PPT fragments of one mode get the same player instance, so both work with
        // one playback session.
        Fragment videoFragment = replay ? new ZhanShiReplayVideoFragment(vodPlayer) : new VideoFragment(null, player);
        Fragment pptFragment = replay ? new ZhanShiReplayPPTFragment(vodPlayer) : new PPTFragment(null, player);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.live_room_video_fl, videoFragment)
                .replace(R.id.live_room_ppt_fl, pptFragment);
        if (replay) {
            // 回放的聊天记录由点播播放器送来
            ListView replayChatView = (ListView) findViewById(R.id.live_room_replay_chat_lv);
            replayChatView.setEmptyView(findViewById(R.id.live_room_replay_chat_empty_tv));
            replayChatView.setAdapter(new ChatMsgAdapter(this, new ArrayList<ChatMsg>()));
        } else {
            // Only the live layout fills the chat container, and it uses the same transaction as
            // the video and PPT fragments.
            transaction.replace(R.id.live_room_chat_fl, new ChatFragment());
        }
        // This commit does not throw if the activity's state was already saved, but the change may
        // then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
