/*
 * Shows a course schedule under a player area that only states playback is unavailable. onCreate
 * needs the commodityData extra: without it the state text reports missing course info and nothing
 * else is set up. Otherwise the extras are forwarded as arguments to a ClassScheduleCardFragment
 * placed in the catalog container.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.exoplayer.BaseVideoActivity;
import com.prisavan.exoplayer.ExoVideoView;
import com.prisavan.fragments.ClassScheduleCardFragment;

import java.io.Serializable;

/**
 * 课程表播放页：上方播放区，下方课程表（{@link ClassScheduleCardFragment}，tag 为 1）。
 * 播放服务不可用，播放区只提示无法播放。
 */
public class PlayCourseScheduleActivityNew extends BaseVideoActivity {

    // 课程表正在自动展开上次选中的模块
    public boolean autoExpand = false;

    private ExoVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_catalog);
        videoView = (ExoVideoView) findViewById(R.id.play_video_view);
        TextView stateView = (TextView) findViewById(R.id.play_state_tv);
        Serializable commodityData = getIntent().getSerializableExtra("commodityData");
        if (commodityData == null) {
            stateView.setText("课程信息缺失，无法显示课程表");
            return;
        }
        stateView.setText("视频暂时无法播放：播放服务不可用");
        Bundle args = new Bundle();
        args.putSerializable("commodityData", commodityData);
        // checkUserData and kpid are copied even when absent, so the fragment can receive null for
        // either.
        args.putSerializable("checkUserData", getIntent().getSerializableExtra("checkUserData"));
        args.putInt("tag", 1);
        args.putString("kpid", getIntent().getStringExtra("kpid"));
        args.putBoolean("yes", true);
        ClassScheduleCardFragment scheduleFragment = new ClassScheduleCardFragment();
        scheduleFragment.setArguments(args);
        // commitAllowingStateLoss lets the replace run even after state has been saved, instead of
        // throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.play_catalog_fl, scheduleFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public ExoVideoView getVideoView() {
        return videoView;
    }
}
