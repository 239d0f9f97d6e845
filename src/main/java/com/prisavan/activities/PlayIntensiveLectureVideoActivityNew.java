/*
 * Loads a lecture catalog and shows it in an IntensiveCatalogFragment, while the player area only
 * reports that playback is unavailable, along with the last watched position and the evaluation
 * status. Choosing an entry runs playSndVideo or playListVideo into playVideo. That method stores
 * the label and chapter, resets the position and sends two LivePlayHelper requests whose replies
 * come back through handler. Each handler message rebuilds the status text with showPlayState.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import app.video.VideoCacheHelper;
import app.video.VodDownloadManager;
import util.HttpRequestHelper;
import util.LivePlayHelper;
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
    /**
     * Null until an entry is played, and onPlayClick and cacheCurrentVideo test it first. It is
     * only set after intensiveLecture was dereferenced or checked, so intensiveLecture is non-null
     * whenever this is.
     */
    private String currentVideoId;
    // 当前视频的标题与所属课程（缓存时用）
    private String currentLabel;
    private String currentCategory;
    // 上次观看到的位置（秒）
    private int lastPosition;

    // 4882：上次观看位置；4886：是否已评价
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4882) {
                lastPosition = msg.arg1;
            } else if (msg.what == 4886) {
                // isEvaluation is static, so every instance shares it and it outlives this screen.
                // obj must be a non-null Boolean for the unboxing to succeed.
                isEvaluation = (Boolean) msg.obj;
            }
            // Runs for every message, so the text is rebuilt as each of the two replies arrives.
            showPlayState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_catalog);
        videoView = (ExoVideoView) findViewById(R.id.play_video_view);
        videoView.setOnClickListener(new PlayLectureClickListener(this));
        stateView = (TextView) findViewById(R.id.play_state_tv);
        View cacheView = findViewById(R.id.play_cache_tv);
        cacheView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cacheView, View.VISIBLE);
        cacheView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheCurrentVideo();
            }
        });
        // readExtra turns a missing extra into an empty string, so these fields are never null
        // when loadCatalog builds its request.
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
        stateView.setText("目录加载中... " + networkSpeedReceiver.getSpeedText());
        HttpRequestHelper.request(context, getClass().getSimpleName(), App.serverBaseUrl + "/video/getvideolist", "【动态视频】获取视频列表", map, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // errcode 0 means success. On any other code the server's errmsg is shown and
                // intensiveLecture stays null, which onPlayClick treats as not purchased.
                if (jsonObject.optInt("errcode") == 0) {
                    intensiveLecture = new Gson().fromJson(jsonObject.toString(), IntensiveLecture.class);
                    // A null or empty chapter list only changes the hint; showCatalog is still
                    // called.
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
        // The reply can arrive after the activity began finishing, so no fragment is added then.
        // An empty but non-null list still gets a fragment.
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
        // groupPosition picks the chapter in fst and childPosition the section in its snd list; a
        // position outside either list throws IndexOutOfBoundsException. Example: (1, 2) plays the
        // third section of the second chapter, labelled with that section's name under the
        // chapter's name.
        IntensiveLecture.FstBean fst = intensiveLecture.getFst().get(groupPosition);
        playVideo(videoId, fst.getSnd().get(childPosition).getName(), fst.getName());
    }

    /**
     * 播放目录中某一节下的一讲
     */
    public void playListVideo(String videoId, int groupPosition, int childPosition, int grandsonPosition) {
        IntensiveLecture.FstBean fst = intensiveLecture.getFst().get(groupPosition);
        // One level deeper than playSndVideo: grandsonPosition picks the lecture inside the
        // section's list, and the category is still the chapter name.
        playVideo(videoId, fst.getSnd().get(childPosition).getList().get(grandsonPosition).getName(), fst.getName());
    }

    private void playVideo(String videoId, String label, String category) {
        currentLabel = label;
        currentCategory = category;
        // Cleared so the previous video's position is not shown before this video's reply arrives.
        lastPosition = 0;
        playVideo(videoId);
        // Both requests get handler, whose handleMessage reads messages 4882 and 4886.
        LivePlayHelper.getLastPlayPosition(this, handler, courseId, module, videoId);
        LivePlayHelper.requestEvaluationStatus(this, handler, "1", courseId, module, videoId);
    }

    private void playVideo(String videoId) {
        currentVideoId = videoId;
        videoView.onPlayClick(videoView);
        showPlayState();
    }

    /**
     * 播放状态：无法播放的提示、上次观看位置、是否已评价
     */
    private void showPlayState() {
        // Seconds become mm:ss, so 125 gives 02:05. Minutes are not capped, so 6000 gives 100:00.
        // Zero or less shows the from-start text.
        String resume = lastPosition > 0 ? String.format("上次观看到 %02d:%02d", lastPosition / 60, lastPosition % 60) : "从头观看";
        stateView.setText(currentLabel + "：视频暂时无法播放：播放服务不可用\n" + resume + " · " + (isEvaluation ? "已评价" : "未评价"));
    }

    /**
     * 缓存当前视频：须已购买本课程，非 Wi-Fi 时先确认
     */
    private void cacheCurrentVideo() {
        if (currentVideoId == null) {
            showToast("请在目录中选择视频");
            return;
        }
        VodDownloadManager.getInstance().startDownloader(this);
        // Purchase is passed as isBuy equal to 1, and Wi-Fi as networkType equal to TYPE_WIFI.
        VideoCacheHelper.cacheVideo(intensiveLecture.getIsBuy() == 1, this, networkType == ConnectivityManager.TYPE_WIFI,
                currentVideoId, currentLabel, "", "", currentCategory, true, 0);
    }

    /**
     * 点击播放区：未购买且非免费时提示购买，否则播放当前视频
     */
    public void onPlayClick(View v) {
        // A catalog that is still loading or that failed counts as not bought. isBuy or isfree
        // equal to 1 lets playback proceed.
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
            // Replays the chosen id without resetting lastPosition or repeating the two status
            // requests.
            playVideo(currentVideoId);
        }
    }

    public void handleDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Static, so a listener can close the dialog without holding this activity.
     */
    public static void handleDismissClick(AttentionDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 调用方传入的 id 可能是字符串或数字，统一按字符串读取，缺省为空串
     */
    private String readExtra(String key) {
        // Guards against an intent with no extras. Bundle.get returns any type, so a numeric id
        // such as 42 becomes "42".
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
