/*
 * Shows a question-bank leaderboard in a day or month variant: a list of entries plus a header for
 * the current user. The category and course ids arrive as intent extras in initViews, which
 * immediately calls requestRanking. The day and month tabs call switchType, which changes the type
 * parameter and requests again. A successful response is parsed with Gson into the rankingData
 * field, and a message is sent to refreshHandler. Its callback runs updateRankingView, which fills
 * the adapter and the header from that field.
 */
package com.prisavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.RankingData;
import com.prisavan.view.CircleNetworkImage;
import com.google.gson.Gson;

import adapter.RankingAdapter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.ClickListener;
import util.FileLogger;
import util.HttpRequestHelper;
import util.StatusBarUtil;

/**
 * 排行榜
 */
public class RankingListActivity extends BaseActivity {
    private ListView listView;
    private RankingAdapter rankingAdapter;
    private CircleNetworkImage headPortrait;
    private RankingData rankingData;
    private TextView rankTextView, nameTextView, countTextView, nameOneTextView, dayTextView, monthTextView;
    private ImageView rankImage, dayImage, monthImage;
    /**
     * type is sent as the request's type parameter: "1" for the day list (the default) and "2" for
     * the month list, as switchType sets them.
     */
    private String categoryId, courseId, type = "1";
    private LinearLayout threeLayout;
    /**
     * Message code that refreshHandler reacts to; requestRanking sends it after storing new data.
     */
    private final int refreshMessageWhat = 1002;
    /**
     * Handler(Callback) binds to the looper of the thread that creates the activity, so
     * updateRankingView runs there rather than inside the network callback.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == refreshMessageWhat) {
                updateRankingView();
            }
            // Returning false lets Handler.handleMessage run after the callback; it does nothing
            // because the Handler is not subclassed.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        initViews();
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Only when setLightMode(this, true) returns false is the fixed colour value applied with
        // setColor.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 1426063360);
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.id_list);
        rankingAdapter = new RankingAdapter(this);
        listView.setAdapter(rankingAdapter);
        rankTextView = (TextView) findViewById(R.id.id_rank_list);
        nameTextView = (TextView) findViewById(R.id.id_name);
        nameOneTextView = (TextView) findViewById(R.id.id_name_one);
        countTextView = (TextView) findViewById(R.id.id_tv_number);
        rankImage = (ImageView) findViewById(R.id.id_rank_image);
        headPortrait = (CircleNetworkImage) findViewById(R.id.head_portrait_cnwi);
        threeLayout = (LinearLayout) findViewById(R.id.id_ll_three);
        dayTextView = (TextView) findViewById(R.id.id_tv_day);
        monthTextView = (TextView) findViewById(R.id.id_tv_moth);
        dayImage = (ImageView) findViewById(R.id.id_image_day);
        monthImage = (ImageView) findViewById(R.id.id_image_moth);
        // Both tabs go through switchType, which moves the indicator and sends a new request with
        // the new type.
        dayTextView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                switchType(true);
            }
        });
        monthTextView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                switchType(false);
            }
        });
        findViewById(R.id.title_bar_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Without an intent no request is made and the screen stays empty; missing extras become
        // null parameters.
        if (intent != null) {
            categoryId = intent.getStringExtra("categoryId");
            courseId = intent.getStringExtra("courseId");
            requestRanking();
        }
    }


    /**
     * Posts uid, session id, category, course, the current type and market to the ranking
     * endpoint. On errcode 0 the whole body is mapped to RankingData and the view refresh is
     * queued. Any other errcode only logs errmsg, and an unparsable body only prints the stack
     * trace, so the previous data stays on screen. Network errors go to onRequestError.
     */
    public void requestRanking() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("categoryId", categoryId);
        params.put("courseId", courseId);
        params.put("type", type);
        params.put("market", App.channelName);
        HttpRequestHelper.request(context, tag, App.serverBaseUrl
                        + "/index/getBKWQuestionBankRank", "【首页】获取帮考题库排行榜", params,
                response -> {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("errcode") == 0) {
                            rankingData = new Gson().fromJson(response, RankingData.class);
                            refreshHandler.sendEmptyMessage(refreshMessageWhat);

                        } else {
                            FileLogger.info("VolleyHttpUtil", jsonObject.optString(
                                    "errmsg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {

                    onRequestError(context);
                });
    }

    /**
     * Fills the list, then builds the header in one of two ways, chosen by rankingData's rank
     * field. "1" means the user's row is looked up in the list; any other value uses the top-level
     * nickname, count and head image of the response.
     */
    private void updateRankingView() {
        if (rankingData != null) {

            // 显示列表数据
            if (rankingData.getList() != null) {

                rankingAdapter.setData(rankingData.getList());
            }

            if (rankingData.getRank().equals("1")) {
                // Linear search for the first entry flagged isMine "1"; when nothing matches,
                // myIndex ends equal to the list size.
                int myIndex = 0;
                for (myIndex = 0; myIndex < rankingData.getList().size(); myIndex++) {

                    if (rankingData.getList().get(myIndex).getIsMine().equals("1")) {
                        break;
                    }
                }
                // 未找到当前用户时按第一名显示
                if (myIndex >= rankingData.getList().size()) {
                    myIndex = 0;
                }
                // Positions 0 to 2 show a medal image; from position 3 on, the text shows the
                // 1-based place, so myIndex 4 prints "5".
                if (myIndex == 0) {
                    rankTextView.setVisibility(View.GONE);
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.mipmap.ranking_one);
                } else if (myIndex == 1) {
                    rankTextView.setVisibility(View.GONE);
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.mipmap.ranking_two);
                } else if (myIndex == 2) {
                    rankTextView.setVisibility(View.GONE);
                    rankImage.setVisibility(View.VISIBLE);
                    rankImage.setImageResource(R.mipmap.ranking_three);
                } else {
                    rankTextView.setVisibility(View.VISIBLE);
                    rankImage.setVisibility(View.GONE);
                    rankTextView.setText(String.valueOf(myIndex + 1));
                }
                // In this mode the name goes in nameTextView and threeLayout is hidden; the else
                // branch swaps the two.
                nameTextView.setVisibility(View.VISIBLE);
                threeLayout.setVisibility(View.GONE);
                loadHeadImage(headPortrait, rankingData.getList().get(myIndex).getHeadImg());
                countTextView.setText(rankingData.getList().get(myIndex).getCount());
                nameTextView.setText(rankingData.getList().get(myIndex).getNickName());
            } else {
                nameTextView.setVisibility(View.GONE);
                threeLayout.setVisibility(View.VISIBLE);
                nameOneTextView.setText(rankingData.getNickName());
                countTextView.setText(rankingData.getCount());
                loadHeadImage(headPortrait, rankingData.getHeadImg());
                // INVISIBLE rather than GONE keeps the rank text's space in the layout while it
                // shows nothing.
                rankTextView.setVisibility(View.INVISIBLE);
                rankImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null and empty urls are both passed on as the empty string, so setImageUrl never receives
     * null from here.
     */
    private void loadHeadImage(CircleNetworkImage imageView, String url) {
        if (url != null && url.length() > 0) {
            imageView.setImageUrl(url, App.imageLoader);
        } else {
            imageView.setImageUrl("", App.imageLoader);
        }

    }


    /**
     * 切换日榜和月榜
     */
    private void switchType(boolean isDay) {
        // Exactly one indicator is visible; the other is INVISIBLE, so it keeps its space.
        if (isDay) {
            dayImage.setVisibility(View.VISIBLE);
            monthImage.setVisibility(View.INVISIBLE);
            type = "1";
        } else {
            monthImage.setVisibility(View.VISIBLE);
            dayImage.setVisibility(View.INVISIBLE);
            type = "2";
        }
        // The request is sent every time, even when the tab that is already selected is tapped
        // again.
        requestRanking();
    }

}
