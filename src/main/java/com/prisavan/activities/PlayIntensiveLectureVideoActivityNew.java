package com.prisavan.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.IntensiveLecture;
import com.prisavan.exoplayer.BaseVideoActivity;
import com.prisavan.exoplayer.ExoVideoView;
import com.prisavan.fragments.IntensiveCatalogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

import org.json.JSONObject;

import app.dialog.AttentionDialog;
import util.HttpRequestHelper;
import util.LoginChecker;

/**
 * 精讲视频播放页：上方播放区，下方目录（{@link IntensiveCatalogFragment}）。
 * 播放服务不可用，选择视频后只提示无法播放。
 */
public class PlayIntensiveLectureVideoActivityNew extends BaseVideoActivity {

    // 目录是否已自动展开过当前视频所在的章节
    public boolean catalogExpanded = false;
    // 当前视频是否已评价
    public static boolean isEvaluation = false;

    private ExoVideoView videoView;
    private TextView stateView;
    private IntensiveLecture intensiveLecture;
    private String videoProductID;
    private String courseId;
    private String module;
    private String grade;
    private String currentVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_catalog);
        videoView = (ExoVideoView) findViewById(R.id.play_video_view);
        videoView.setOnClickListener(new PlayLectureClickListener(this));
        stateView = (TextView) findViewById(R.id.play_state_tv);
        videoProductID = readExtra("videoProductID");
        courseId = readExtra("courseId");
        module = readExtra("module");
        grade = readExtra("grade");
        loadCatalog();
    }

    @Override
    public ExoVideoView getVideoView() {
        return videoView;
    }

    /**
     * 【动态视频】获取视频目录
     */
    private void loadCatalog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("courseid", courseId);
        map.put("type", module);
        map.put("ip", LoginChecker.getIpAddress());
        map.put("from", "androidapp");
        stateView.setText("目录加载中...");
        HttpRequestHelper.request(context, getClass().getSimpleName(), App.serverBaseUrl + "/video/getvideolist", "【动态视频】获取视频列表", map, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errcode") == 0) {
                    intensiveLecture = new Gson().fromJson(jsonObject.toString(), IntensiveLecture.class);
                    stateView.setText(intensiveLecture.getFst() == null || intensiveLecture.getFst().isEmpty() ? "暂无视频" : "请在目录中选择视频");
                    showCatalog();
                } else {
                    stateView.setText(jsonObject.optString("errmsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                stateView.setText(R.string.unknown_error);
            }
        }, error -> stateView.setText(R.string.network_error));
    }

    private void showCatalog() {
        if (isFinishing() || intensiveLecture.getFst() == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("IntensiveLectureDetails", intensiveLecture);
        args.putString("currentVideoId", currentVideoId);
        args.putString("videoProductID", videoProductID);
        args.putString("courseid", courseId);
        args.putString("module", module);
        args.putString("grade", grade);
        args.putString("playId", currentVideoId);
        args.putInt("expandIndex", 0);
        IntensiveCatalogFragment catalogFragment = new IntensiveCatalogFragment();
        catalogFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.play_catalog_fl, catalogFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 播放目录中的一节
     */
    public void playSndVideo(String videoId, int groupPosition, int childPosition) {
        playVideo(videoId);
    }

    /**
     * 播放目录中某一节下的一讲
     */
    public void playListVideo(String videoId, int groupPosition, int childPosition, int grandsonPosition) {
        playVideo(videoId);
    }

    private void playVideo(String videoId) {
        currentVideoId = videoId;
        videoView.onPlayClick(videoView);
        stateView.setText("视频暂时无法播放：播放服务不可用");
    }

    /**
     * 点击播放区：未购买且非免费时提示购买，否则播放当前视频
     */
    public void onPlayClick(View v) {
        if (intensiveLecture == null || (intensiveLecture.getIsBuy() != 1 && intensiveLecture.getIsfree() != 1)) {
            TextView messageView = new TextView(this);
            messageView.setPadding(60, 60, 60, 60);
            messageView.setText("购买后才能观看");
            Dialog dialog = new Dialog(this);
            messageView.setOnClickListener(new PlayLectureDialogClickListener(this, dialog));
            dialog.setContentView(messageView);
            dialog.show();
            VdsAgent.showDialog(dialog);
        } else if (currentVideoId == null) {
            showToast("请在目录中选择视频");
        } else {
            playVideo(currentVideoId);
        }
    }

    public void handleDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void handleOptionClick(AttentionDialog option, View v) {
        option.dismiss();
    }

    /**
     * 调用方传入的 id 可能是字符串或数字，统一按字符串读取，缺省为空串
     */
    private String readExtra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
