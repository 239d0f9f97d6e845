/*
 * Shows one membership commodity's detail page. It loads the commodity by id and fills the price,
 * promotion, sales and headmaster views, then hosts detail, teacher and optional catalog fragments
 * under tabs that pin to the top while the page scrolls. Each network call goes through the
 * inherited request method with a numeric message id. onJsonResult parses each response and hands
 * the main UI update to onMessageReceived through the handler. A flash-sale countdown lives in the
 * days/hours/minutes/seconds fields: startCountdown sets them and countdownTask decrements them
 * once a second. onCreate must resolve the login details before views and data load, and no click
 * is acted on until details has been parsed.
 */
package com.prisavan.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.WechatConfig;
import com.prisavan.bean.AppGZHInfo;
import com.prisavan.bean.CommodityData;
import com.prisavan.bean.CommodityDetails;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.SelectServices;
import com.prisavan.fragments.CourseIntroductionFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.IntroductionTeachersFragment;
import com.prisavan.fragments.LiveModuleListFragment;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.prisavan.loginandregister.SplashActivity;
import com.prisavan.view.CircleNetworkImage;
import com.prisavan.view.CustomToast;
import com.prisavan.view.HoldTabScrollView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import app.dialog.AttentionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.ClickListener;
import util.ConfigChecker;
import util.DateUtils;
import util.EmptyChecker;
import util.FileLogger;
import util.HttpRequestHelper;
import util.LiveListLoader;
import util.LoginChecker;
import util.StatusBarUtil;
import util.TabLayoutHelper;
import util.TryLoginDialog;

/**
 * Uses context, tag, handler, wxApi and the request, dialog and toast helpers, none of which are
 * declared in this class. The response ids handled in onJsonResult (22, 1824, 2056, 2089, 30803,
 * 337009) must match the ids passed to request.
 */
public class CommodityDetailsActivity extends BaseActivity{
    private SwipeRefreshLayout refreshLayout;
    private CircleNetworkImage coverImage;
    private TextView commodityTip;
    private TextView commodityTitle,commodityPeople,goButton, headmasterContent, buyDirectlyButton, earnText;//立即购买按钮
    private TextView freeText;
    private TextView titleText;
    private TextView seckillPriceText; //秒杀的价格
    private CircleNetworkImage seckillImage;
    private TextView joinVipButton;
    private LinearLayout seckillLayout, headmasterLayout; //秒杀倒计时控件，班主任信息控件
    private LinearLayout otherBuyLayout, liveBuyLayout;
    /**
     * freeCollarBottomLayout holds the tab strip inline, and freeCollarTopLayout holds it while
     * pinned; the top container is visible only while it holds the strip.
     */
    private LinearLayout freeCollarBottomLayout; //免费领课未悬停状态的显示布局
    private LinearLayout freeCollarTopLayout; //免费领课悬停状态下的布局

    private RelativeLayout graspVipLayout;
    private TextView graspVipCourseName,graspVipIcon; //开通会员按钮
    private ImageView graspCloseIcon; //关闭按钮
    private TextView panicBuyingPrice; //购买价格
    /**
     * 模块直播课相关控件
     */
    private TextView liveBuyText;
    /**
     * Live id from the intent. The catalog tab is built only when this is non-empty and the page
     * is a module live purchase.
     */
    private String liveId;
    /**
     * Bitmap written by saveQrCode once the permission result matching permissionRequestCode is
     * granted.
     */
    private Bitmap qrBitmap;
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code go to the
     * superclass.
     */
    private int permissionRequestCode = 1638;
    /**
     * Filled by the 337009 response and null until then. While it is null, onResume and the public
     * account dialog use an empty or default name.
     */
    private AppGZHInfo gzhInfo;

    private SharedPreferences preferences;

    private TabLayout detailTabs;// 详情/目录
    /**
     * Indexed by tab position: 0 is the detail fragment, 1 the teachers fragment, and 2 the live
     * catalog once it has loaded asynchronously. updateView appends to this list, so every reload
     * path must clear it first or the indexes stop matching the tabs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(); // 详情、目录的Fragment
    private LiveModuleListFragment liveModuleFragment; //目录Fragment
    private CourseIntroductionFragment courseIntroFragment; //详情Fragment
    /**
     * Parsed from the same JSON as details and handed to the teachers fragment as a Serializable
     * argument.
     */
    private CommodityData teachersData; //商品的授课老师，老师Fragment用
    private HoldTabScrollView contentScrollView; //滚动控件

    /**
     * Scroll threshold in pixels, measured in onWindowFocusChanged from the inline tab container.
     * While it is still 0, the tabs pin on the first scroll event.
     */
    private int tabTopOffset = 0;//详情页tab距离顶部高度

    // 详情页倒计时信息
    private Double preheatHour = -1.0;
    /**
     * Remaining countdown split into units. startCountdown writes them, tickCountdown decrements
     * them and updateCountdownViews renders them, all through the handler.
     */
    private long days, hours, minutes, seconds;
    private TextView seckillNumber; //秒杀提示语
    private TextView seckillTip; //秒杀实际文字说明
    private TextView seckillDay; //秒杀倒计时天
    private TextView seckillHour;
    private TextView seckillMinute;
    private TextView seckillSecond;

    private String commodityId;
    /**
     * From the IsFreeCollarPage extra. It decides which buttons initViews shows and which button
     * updateView writes the price text to.
     */
    private boolean isFreeCollar; //是否是免费领课
    private String couponId;
    /**
     * Set only by the 2089 response. Until that arrives it stays false, so a buy tap goes straight
     * to submitOrder.
     */
    private boolean hasCoupon; //true: 该商品有可用的优惠券；flase: 无
    /**
     * Last selected tab position. It is kept so the catalog fragment can be shown as soon as it
     * loads if its tab was already chosen.
     */
    private int selectedTab= 0;
    private boolean fromPush;
    /**
     * Starts from the IsLiveModuleBuy extra and is also switched on when the details report
     * memberType "4". It controls the catalog tab, the button layout, the owned-course target and
     * the order endpoint.
     */
    private boolean liveModuleBuy; //是否来自模块直播课购买
    /**
     * isShowUnit keeps the 1824 response value as a string. categoryId starts from the intent and
     * is replaced by the commodity's own category after details are shown.
     */
    private String categoryId, isShowUnit = "0"; //考试id, 该课程是否可拆分 1-是，0-否
    private String uid, sessionId;
    /**
     * Null until the first 2056 response. Click handling, the countdown task and the order and
     * coupon requests all read it.
     */
    private CommodityDetails details;

    private Double price;
    /**
     * Price actually charged. While a flash sale is running, prepareSeckill replaces it with
     * price, and the coupon path submits this value.
     */
    private Double goodsPrice;
    /**
     * Commission shown as 赚￥x and passed to the invite screen. It keeps its previous value
     * (initially 0.0) when the commission proportion is empty.
     */
    private Double cumulativePrice = 0.0;
    /**
     * Becomes 1 when prepareSeckill finds a running sale, and is forwarded to order confirmation.
     */
    private int useFlag = 0;
    private String courseId; //课程id
    private String orderGuid,orderId;
    private String miniProgramTitle;
    private String qrCodeUrl;
    private TextView getForFreeText; //免费领取按钮

    /**
     * 秒杀倒计时，每秒刷新一次
     */
    Runnable countdownTask = new Runnable() {
        // One tick of the countdown chain. It decrements the units, redraws them, may reveal the
        // row in the preheat window, and re-posts itself until everything reaches zero.
        @Override
        public void run() {
            // Decrements before drawing, so each tick shows one second less. startCountdown has
            // already drawn the starting value.
            tickCountdown();
            updateCountdownViews(days, hours, minutes, seconds);
            // 进入预热时间后显示倒计时
            if (preheatHour > 0.0 && seckillLayout.getVisibility() == View.GONE && hours < preheatHour) {
                // prepareSeckill leaves the row hidden while counting down to the start, so this
                // reveals it once the hours field drops below preheatHour. For example, with 5
                // hours left and preheatHour 6.0 the row appears.
                seckillLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.seckill_line).setVisibility(View.VISIBLE);
            }
            // When every unit reaches zero the chain stops. If the item is not bought,
            // prepareSeckill re-evaluates the phase; for a sale that has just started, that posts
            // a new countdown to the end time.
            if (seconds == 0L && minutes == 0L && hours == 0L && days == 0L) {
                if (!"1".equals(details.getIsBuy())) {
                    goButton.setText(prepareSeckill(details));
                }
            } else {
                // Re-posting itself gives one tick per second. startCountdown and the 2056 handler
                // remove pending posts, so only one chain runs at a time.
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_commodity_details);
        // Must run first: it loads the preferences and the cached account uid and session id that
        // the login check and every request use.
        initExtra();
        // 未取到登录信息时从本地获取
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionId)) {
            // Without a uid or session the page stops here. Views are never initialised and no
            // data is requested; only the login dialog appears.
            if (!checkLoginInfo()) {
                return;
            }
        } else if (!TextUtils.isEmpty(sessionId) && fromPush)
            refreshSession(sessionId);
        // Views must exist before loadIntentData, because the response handlers write to them.
        initViews();
        loadIntentData();
        setupBackButton();
    }

    /**
     * 初始化Extra
     */
    private void initExtra() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        isFreeCollar = getIntent().getBooleanExtra("IsFreeCollarPage", false); //限时免费领课
        commodityId = getIntent().getStringExtra("id");
        // Push launches carry the extra GIOPUSH equal to "1". That flag changes the back icon, the
        // back key and where owners are sent after tapping buy.
        fromPush = "1".equals(getIntent().getStringExtra("GIOPUSH"));
        liveModuleBuy = getIntent().getBooleanExtra("IsLiveModuleBuy", false);
        // Account values may be empty; onCreate then falls back to preferences through
        // checkLoginInfo.
        uid = App.getAccount(context).getUid();
        sessionId = App.getAccount(context).getSessionid();
    }

    /**
     * 推送进入时设置返回按钮
     */
    private void setupBackButton() {
        // Only push launches rebind the back icon; on other launches this method leaves it
        // untouched.
        if (fromPush) {
            View backButton = findViewById(R.id.gobcak_iv);
            if (backButton != null)
                backButton.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * 如果是推送消息，则点击关闭按钮回到启动页，而不是返回前一页
     */
    final void goToSplash(View view) {
        // Starts the splash screen and finishes this page, so going back does not return here.
        Intent toSplash = new Intent(context,
                SplashActivity.class);
        context.startActivity(toSplash);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. For a push launch, the splash screen is then also
        // started so the user lands inside the app.
        super.onBackPressed();
        if (fromPush) {
            Intent toSplash = new Intent(context, SplashActivity.class);
            context.startActivity(toSplash);
            finish();
        }
    }

    // 从本地读取登录信息并判空
    private boolean checkLoginInfo() {
        // uid is always replaced from preferences. sessionId is taken from preferences only when
        // the account did not provide one.
        uid = preferences.getString("uid", null);
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = preferences.getString("sessionid", null);
        }

        // If either value is missing, a dialog appears. Its confirm button opens login, clears the
        // login_state and weixinlogin flags and finishes every activity through
        // App.finishAllActivities.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionId)) {
            showMessageDialog("您还未登录，请先登录..", (dialog, which) -> {
                // 清除登录状态并跳转
                Intent toLogin = new Intent(this, ChooseLoginModeActivity.class);
                startActivity(toLogin);
                preferences.edit()
                        .putBoolean("login_state", false)
                        .putBoolean("weixinlogin", false)
                        .apply();
                App.finishAllActivities();
            });

            return false;
        }

        // With both ids found, the session refresh is sent and onCreate continues without waiting
        // for the reply.
        refreshSession(sessionId);

        return true;
    }

    /**
     * 刷新会话有效期
     *
     * @param sessionId 会话ID
     */
    private void refreshSession(String sessionId) {
        // Posts the session id with from=androidapp. A reply with errcode 0 is only logged, and a
        // malformed body prints its stack trace. A request error shows the same forced re-login
        // dialog as checkLoginInfo and logs the error message.
        FileLogger.info("App", "刷新会话有效期");
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("from", "androidapp");
        HttpRequestHelper.postRequest(context, tag, App.serverBaseUrl + "/userInfo/refreshSession", "【登录_注册】刷新会话有效期", params, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.optInt("errcode") == 0)
                    FileLogger.info("App", "刷新会话有效期成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            showMessageDialog("刷新会话信息失败，请重新登录~", (dialog, which) -> {
                // 清除登录状态并跳转
                Intent toLogin = new Intent(this, ChooseLoginModeActivity.class);
                startActivity(toLogin);
                preferences.edit()
                        .putBoolean("login_state", false)
                        .putBoolean("weixinlogin", false)
                        .apply();
                App.finishAllActivities();
            });

            FileLogger.warn("App", error.getMessage());
        });
    }

    private void loadIntentData() {
        // Re-reads all extras on every call, so onRestart works from the same intent. The exam
        // course request and the detail request are sent back to back, and their replies may
        // arrive in either order.
        Intent intent = getIntent();
        if (intent != null) {
            couponId = getIntent().getStringExtra("couponId");
            commodityId = intent.getStringExtra("id");
            liveId = intent.getStringExtra("liveid");
            categoryId = intent.getStringExtra("categoryId");
            courseId = intent.getStringExtra("courseId");
            loadExamCourses();
            // 获取商品详情
            loadDetailsData(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared because updateView appends the fragments again when the reloaded details arrive.
        // Without this, the tab indexes would point at old fragments.
        fragments.clear();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so it cannot touch views after the activity is
        // destroyed.
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured on focus because view positions are final only after layout. The inline
        // container's top is where the tabs sit when not pinned. Each time focus returns, the
        // value is measured again.
        if (hasFocus) {
            // 记录tab未悬停时距离顶部的高度
            tabTopOffset = freeCollarBottomLayout.getTop();
        }
    }

    /**
     * 视图初始化
     */
    private void initViews() {
        // 显示主布局
        findViewById(R.id.commodity_details_continers).setVisibility(View.VISIBLE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(R.color.theme_bar_title);
        // Pull-to-refresh clears the fragments and reloads courses and details without the toast.
        // Every response, failure or error code stops the spinner.
        refreshLayout.setOnRefreshListener(() -> reloadData());

        // 推荐有礼新增 赚xx元和免费领课
        titleText = (TextView) findViewById(R.id.id_title);
        earnText = (TextView) findViewById(R.id.money_tv);
        freeText = (TextView) findViewById(R.id.free_tv);

        commodityTitle = (TextView) findViewById(R.id.commodity_title);
        commodityTip = (TextView) findViewById(R.id.commodity_tip);
        commodityPeople = (TextView) findViewById(R.id.commodity_people);
        seckillNumber = (TextView) findViewById(R.id.seckill_number_tv);
        seckillLayout = (LinearLayout) findViewById(R.id.seckill_ll);
        seckillImage = (CircleNetworkImage) findViewById(R.id.seckill_cni);
        seckillTip = (TextView) findViewById(R.id.seckill_tip_tv);
        seckillDay = (TextView) findViewById(R.id.seckill_day_tv);
        seckillHour = (TextView) findViewById(R.id.seckill_hours_tv);
        seckillMinute = (TextView) findViewById(R.id.seckill_min_tv);
        seckillSecond = (TextView) findViewById(R.id.seckill_sec_tv);
        seckillPriceText = (TextView) findViewById(R.id.seckill_price_tv);

        headmasterLayout = (LinearLayout) findViewById(R.id.headmaster_ll);
        headmasterContent = (TextView) findViewById(R.id.headmaster_content_tv);
        coverImage = (CircleNetworkImage) findViewById(R.id.cover_cni);
        goButton = (TextView) findViewById(R.id.btn_go); //立即购买
        buyDirectlyButton = (TextView) findViewById(R.id.buy_directly); //直接购买
        getForFreeText = (TextView) findViewById(R.id.get_for_free); //免费领取
        otherBuyLayout = (LinearLayout) findViewById(R.id.other_buy_lv);
        liveBuyLayout = (LinearLayout) findViewById(R.id.live_buy_lv);
        liveBuyText = (TextView) findViewById(R.id.text_live_buy);
        detailTabs = (TabLayout) findViewById(R.id.tb_detail);
        contentScrollView = (HoldTabScrollView) findViewById(R.id.fragment_content_sv);
        freeCollarBottomLayout = (LinearLayout) findViewById(R.id.free_collar_course_bottom_rl);
        freeCollarTopLayout = (LinearLayout) findViewById(R.id.free_collar_course_top_rl);

        // 悬停会员条
        graspVipLayout = (RelativeLayout) findViewById(R.id.grasp_vip_rl);
        graspVipCourseName = (TextView) findViewById(R.id.grasp_vip_coursename);
        graspVipIcon = (TextView) findViewById(R.id.grasp_vip_icon_tv);
        graspCloseIcon = (ImageView) findViewById(R.id.grasp_close_icon);
        graspVipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toJoinVip = new Intent(CommodityDetailsActivity.this, VipCentreActivity.class);
                startActivity(toJoinVip);
            }
        });
        graspCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the bar only until updateView decides its visibility again on the
                // next load.
                graspVipLayout.setVisibility(View.GONE);
            }
        });

        panicBuyingPrice = (TextView) findViewById(R.id.panic_buying_price_tv);
        joinVipButton = (TextView) findViewById(R.id.joinvip_btn_go);
        joinVipButton.setOnClickListener(clickListener);
        getForFreeText.setOnClickListener(clickListener);
        goButton.setOnClickListener(clickListener);
        buyDirectlyButton.setOnClickListener(clickListener);
        freeText.setOnClickListener(clickListener);
        earnText.setOnClickListener(clickListener);
        headmasterLayout.setOnClickListener(clickListener);
        findViewById(R.id.live_buy_zixun).setOnClickListener(clickListener); //直播咨询
        liveBuyText.setOnClickListener(clickListener);

        // Sets the initial buttons. A normal page shows the main buy button and, unless one of the
        // three MainActivity variant checks is true, the VIP button and its price. A free-claim
        // page shows the free-claim and direct-buy buttons instead. updateView may later hide the
        // VIP button and price again.
        if (!isFreeCollar) { // 非免费领课页
            getForFreeText.setVisibility(View.GONE);
            buyDirectlyButton.setVisibility(View.GONE);
            goButton.setVisibility(View.VISIBLE);
            if (MainActivity.isSpecialTemplate() || MainActivity.isTfkingVariant() || MainActivity.isCloudVariant()) {
                // 隐藏开通会员入口
                joinVipButton.setVisibility(View.GONE);
                panicBuyingPrice.setVisibility(View.GONE);
            } else {
                joinVipButton.setVisibility(View.VISIBLE);
                panicBuyingPrice.setVisibility(View.VISIBLE);
            }
        } else { // 免费领课页
            goButton.setVisibility(View.GONE);
            joinVipButton.setVisibility(View.GONE);
            panicBuyingPrice.setVisibility(View.GONE);
            getForFreeText.setVisibility(View.VISIBLE);
            buyDirectlyButton.setVisibility(View.VISIBLE);
        }
        detailTabs.addTab(detailTabs.newTab().setText("详情"));
        // Selected before setupTabs attaches the listener, so no fragment transaction happens here
        // and selectedTab stays 0. updateView shows fragment 0 itself.
        detailTabs.getTabAt(0).select(); // 主动调用一次选择第一个
        detailTabs.addTab(detailTabs.newTab().setText("老师"));
        TabLayoutHelper.setIndicatorMargin(detailTabs, 38);
        // The catalog tab is added at position 2 only when the extra marks a module live purchase.
        // That matches the index its fragment gets when LiveListLoader finishes.
        if (liveModuleBuy) { // 模块直播课：隐藏其它购买方式，显示直播购买按钮，并添加"目录"
            otherBuyLayout.setVisibility(View.GONE);
            liveBuyLayout.setVisibility(View.VISIBLE);
            detailTabs.addTab(detailTabs.newTab().setText("目录"));
        }
        setupTabs();
    }

    /**
     * tab切换
     */
    private void setupTabs() {
        // 滚动时tab在顶部悬停
        contentScrollView.setOnObservableScrollViewScrollChanged(new HoldTabScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
                // Moves the tab strip between the two containers: past the threshold it goes into
                // the pinned top container, otherwise back into the inline one. Each branch
                // empties the other container first, because a view that already has a parent
                // cannot be added elsewhere. The parent checks keep it from being re-added on
                // every scroll event.
                if (top >= tabTopOffset) {
                    if (freeCollarBottomLayout.getChildCount() != 0)
                        freeCollarBottomLayout.removeAllViews();

                    if (detailTabs.getParent() != freeCollarTopLayout) {
                        freeCollarTopLayout.addView(detailTabs);
                        freeCollarTopLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (freeCollarTopLayout.getChildCount() != 0)
                        freeCollarTopLayout.removeAllViews();

                    if (detailTabs.getParent() != freeCollarBottomLayout) {
                        freeCollarBottomLayout.addView(detailTabs);
                        freeCollarTopLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        detailTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                // A tab can be selected before its fragment exists, for example tab 2 while the
                // live list is still loading. The position is recorded anyway, so the loader
                // callback can show the fragment when it arrives.
                if (selectedTab >= fragments.size()) // 该tab的Fragment尚未加载（详情或直播目录未返回、无直播id）
                    return;
                // commitAllowingStateLoss lets the switch happen even after the activity state has
                // been saved, at the cost of the switch not being restored with that state.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.commodity_details_fl, fragments.get(tab.getPosition()))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Cleared for the same reason as in onRestart: the 2056 reply rebuilds the fragment list
        // through updateView.
        fragments.clear();

        loadExamCourses();
        loadDetailsData(false);
    }

    /**
     * 加载详情数据
     */
    private void loadDetailsData(boolean isShowToast) {
        // With no id, no request is made and the page keeps its current content.
        if (TextUtils.isEmpty(commodityId)) {
            FileLogger.error(tag, "------getDetailsData() commodityId is null------");
            return;
        }
        HashMap<String, String> map = new HashMap<>(16);
        map.put("id", commodityId);
        map.put("uid", uid);
        map.put("sessionid", sessionId);
        map.put("market", App.channelName);
        // The reply is routed to onJsonResult under id 2056. The first load passes true for
        // isShowToast and a pull refresh passes false.
        request(App.serverBaseUrl + "/fanli/getCommodityDetail", "【推荐有礼】获取会员制商品详情", map, 2056, isShowToast, true);
    }

    /**
     * 获取考试下课程列表
     */
    public void loadExamCourses() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionid", App.getAccount(context).getSessionid());
        // examId comes from the app-wide home course category, not the intent's categoryId; the
        // reply under 1824 only updates isShowUnit.
        map.put("examId", App.getInstance().homeCourses.getCategoryId() + "");
        map.put("from", "androidapp");
        map.put("uid", App.getAccount(context).getUid());
        request(App.serverBaseUrl + "/exam/findCourceByExamId",
                "【首页】第二步_输出考试下课程列表", map, 1824, false, false);

    }

    /**
     * 获取公众号信息
     */
    public void loadGzhInfo() {
        // Called after each details update, so categoryId already holds the commodity's own
        // category when it has one. The reply is handled under 337009.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", App.getAccount(context).getUid());
        map.put("sessionid", App.getAccount(context).getSessionid());
        map.put("market", App.channelName);
        map.put("categoryId", categoryId);

        request(App.serverBaseUrl + "/userInfo/getAppGZHInfo",
                "【首页】获取公众号信息", map, 337009, false, false);

    }

    @Override
    protected void onJsonResult(JSONObject json, int msg) {
        // Every response stops the refresh spinner, including ids passed on to the superclass.
        refreshLayout.setRefreshing(false);
        switch (msg) {
            case 22: //生成订单
                // When the order is created, visitors get the try-login dialog and offline mode
                // only a toast. Otherwise the order guid and id are stored and payment opens with
                // request code 0 and the commodity id. It is flagged as a live module purchase
                // when memberType is "4". A non-zero errcode does nothing here.
                if (json.optInt("errcode") == 0) {
                    if (!App.isVisitor) {
                        if (App.isOffline) {
                            showToast("离线模式暂不支持");
                        } else {
                            orderGuid = json.optString("orderguid");
                            orderId = json.optString("orderid");
                            Intent toPay = new Intent(this, SafePaymentActivity.class);
                            toPay.putExtra("orderguid", orderGuid);
                            toPay.putExtra("accountRecharge", false);
                            toPay.putExtra("needSuccesssReturn", true);
                            toPay.putExtra("memberSystemid", details.getId());
                            // 模块直播课
                            if ("4".equals(details.getMemberType())) {
                                toPay.putExtra("isLiveModuleBuy", true);
                            }
                            startActivityForResult(toPay, 0);
                        }
                    } else
                        TryLoginDialog.showTryLoginDialog(context);
                }
                break;
            case 1824: //考试下课程
                // Stored as the raw string; a missing key gives an empty string.
                isShowUnit = json.optString("isShowUnit");
                break;
            case 2056: //商品详情接口
                // Cancels any pending countdown tick before new data replaces details, so a
                // refresh cannot leave two countdown chains running.
                handler.removeCallbacks(countdownTask);
                // The same JSON string is parsed twice: as CommodityDetails for this page and as
                // CommodityData for the teachers fragment.
                details = new Gson().fromJson(json.optString("commodityDetail"), CommodityDetails.class);
                teachersData = new Gson().fromJson(json.optString("commodityDetail"), CommodityData.class);
                // The coupon request reads details.getId(), so it must come after the parse above.
                loadCouponList();
                // The view update is posted to the handler and runs in onMessageReceived after
                // this method returns.
                handler.obtainMessage(2056).sendToTarget();
                break;
            case 2089: //获取优惠券数量
                // hasCoupon is true only when count is present, non-empty and above zero. For
                // example, "3" gives true, while "0" or a missing key gives false.
                if (json.has("count")) {
                    if (!json.optString("count").isEmpty()) {
                        if (json.optInt("count") > 0)
                            hasCoupon = true;
                        else
                            hasCoupon = false;
                    } else
                        hasCoupon = false;
                } else
                    hasCoupon = false;
                break;
            case 337009: //获取公众号信息
                // The whole response object is mapped to AppGZHInfo.
                gzhInfo = new Gson().fromJson(json.toString(), AppGZHInfo.class);
                break;
            case 30803: //免费领课小程序的二维码数据
                // Kept for the mini-program query that onMessageReceived builds under 30803.
                qrCodeUrl = json.optString("qrCodeUrl");
                miniProgramTitle = json.optString("title");
                handler.sendEmptyMessage(30803);
                break;
            default:
                super.onJsonResult(json, msg);
                break;
        }
    }

    @Override
    protected void onRequestFailed(int msg) {
        super.onRequestFailed(msg);
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onErrorCode(int errorCode) {
        super.onErrorCode(errorCode);
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 2056: //获取商品详情后刷新界面
                // Both dates are compared as zero-padded yyyy-MM-dd strings, so string order
                // equals date order. If today is after the expiration date, isBuy becomes "-1",
                // which every purchase check treats as not bought.
                if (DateUtils.formatCurrentDate("yyyy-MM-dd").compareTo(details.getExpirationDate()) > 0) {
                    details.setIsBuy("-1");
                }
                // 模块直播课
                if ("4".equals(details.getMemberType()))
                    liveModuleBuy = true;

                // memberType "4" has already switched liveModuleBuy on at this point, so the
                // buttons and the catalog loader see it.
                updateView(details);
                loadGzhInfo();
                // Returns without calling super for this id, unlike 30803.
                return;
            case 30803:
                // This local categoryId hides the field: the query uses the home course category,
                // as loadFreeQrCode does.
                int categoryId = App.getInstance().homeCourses.getCategoryId();
                String query = "categoryId=" + categoryId + "&zfActivityId=" + details.getZfActivityId() + "&type=1&title=" + miniProgramTitle;
                if (query.isEmpty())
                    break;

                // The query is appended to the release mini program's page path. If there is no
                // WeChat API object, only a network-error toast is shown.
                if (wxApi != null) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = WechatConfig.miniProgramUserName;
                    req.path = WechatConfig.servicePagePath + query;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    wxApi.sendReq(req);
                } else {
                    CustomToast.create(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Reached for 30803 and for any id not handled above.
        super.onMessageReceived(msg);
    }

    /**
     * 更新view
     */
    @SuppressLint("SetTextI18n")
    private void updateView(CommodityDetails commodityDetails) {
        // If the parse produced null, the page stays as it was and no fragments are added.
        if (commodityDetails == null) {
            FileLogger.error(tag, "------updateView(CommodityDetails commodityDetails) commodityDetails is null------");
            return;
        }

        // Empty price strings become 0.0. A non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        price = TextUtils.isEmpty(commodityDetails.getPrice()) ? 0.0 : Double.valueOf(commodityDetails.getPrice());
        goodsPrice = TextUtils.isEmpty(commodityDetails.getGoodsPrice()) ? 0.0 : Double.valueOf(commodityDetails.getGoodsPrice());
        Double costprice = TextUtils.isEmpty(commodityDetails.getCostPrice()) ? 0.0 : Double.valueOf(commodityDetails.getCostPrice());
        titleText.setText(commodityDetails.getTitle());
        coverImage.setImageUrl(commodityDetails.getCoverUrl(), App.imageLoader);

        /**
         * 是否参与推广(推荐有礼)
         * 1--是 0--否
         */
        if ("1".equals(commodityDetails.getIsJoinExtension())) {
            earnText.setVisibility(View.VISIBLE);
            // ConfigChecker.isHidden(0) hides the earn label even when the commodity joins the
            // promotion.
            if (ConfigChecker.isHidden(0)) {
                earnText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(commodityDetails.getCommissionProportion())) {
                // 活动进行中按goodsPrice计算佣金，否则按price计算
                if (commodityDetails.getIsActivity() == 1 && "2".equals(commodityDetails.getState())) {
                    // During a running sale (isActivity 1 and state "2") the commission is based
                    // on goodsPrice, otherwise on price. For example, a price of 100 with
                    // proportion "0.1" gives 10.0, shown as 赚￥ followed by formatMoney(10.0).
                    cumulativePrice = goodsPrice * Double.valueOf(commodityDetails.getCommissionProportion());
                } else {
                    cumulativePrice = price * Double.valueOf(commodityDetails.getCommissionProportion());
                }

            }
            /**
             * 赚xx元 界面文字
             */
            earnText.setText("赚￥" + DateUtils.formatMoney(cumulativePrice));
        } else {
            earnText.setVisibility(View.GONE);
        }

        /**
         * 是否有免费领取   0--否 1--是
         */
        if ("1".equals(commodityDetails.getIsShowFree())) {
            freeText.setVisibility(View.VISIBLE);
            if (ConfigChecker.isHidden(0))
                freeText.setVisibility(View.GONE);
        } else {
            freeText.setVisibility(View.GONE);
        }

        commodityTitle.setText(commodityDetails.getLongTitle());
        commodityTip.setText(commodityDetails.getDescription());
        if(!TextUtils.isEmpty(commodityDetails.getSalesVolume())){
            int salesVolume = Integer.parseInt(commodityDetails.getSalesVolume());

            // Counts of 10000 or more are shown in units of ten thousand. An exact multiple such
            // as 30000 gives formatWan(3.0); other counts add 0.1 first, so 25000 gives
            // formatWan(2.6). Smaller counts show the raw string.
            if(salesVolume >= 10000){
                if (salesVolume % 10000== 0){
                    commodityPeople.setText(DateUtils.formatWan(salesVolume/10000.0)+"W人开通");
                }else {
                    commodityPeople.setText(DateUtils.formatWan(salesVolume/10000.0+0.1)+"W人开通");
                }
            }else{
                commodityPeople.setText(commodityDetails.getSalesVolume()+"人开通");
            }
        }else{
            commodityPeople.setText("0人开通");
        }

        /**
         * 底部会员悬浮条：从同一课程进入时，按商品的memberType显示
         */
        if (App.isPaused && !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(App.courseId) && App.courseId.equals(courseId)) {
            // The member bar is considered only when App.isPaused is set and the intent's courseId
            // equals App.courseId; otherwise the bar, the VIP button and its price are all hidden.
            // memberType 3 shows the VIP button instead of the bar. Type 1 advertises free
            // practice and types 2 and 4 free lessons, using firstCourse's short title, or its
            // title when the short title is null.
            if (Integer.parseInt(commodityDetails.getMemberType()) == 3) {
                graspVipLayout.setVisibility(View.GONE);
                joinVipButton.setVisibility(View.VISIBLE);
                panicBuyingPrice.setVisibility(View.VISIBLE);
            } else {
                graspVipLayout.setVisibility(View.VISIBLE);
                switch (Integer.parseInt(commodityDetails.getMemberType())) {
                    case 1:
                        graspVipCourseName.setText((App.getInstance().firstCourse.getShortTitle() == null ? App.getInstance().firstCourse.getTitle() : App.getInstance().firstCourse.getShortTitle()) + "会员免费做题");
                        break;
                    case 2:
                    case 4:
                        graspVipCourseName.setText((App.getInstance().firstCourse.getShortTitle() == null ? App.getInstance().firstCourse.getTitle() : App.getInstance().firstCourse.getShortTitle()) + "会员免费听课");
                        break;
                    default:
                        break;
                }
            }
        } else {
            graspVipLayout.setVisibility(View.GONE);
            joinVipButton.setVisibility(View.GONE);
            panicBuyingPrice.setVisibility(View.GONE);
        }

        /**
         * 判断按钮上的文字
         */
        if ("1".equals(commodityDetails.getIsBuyMember()) ||"-1".equals(commodityDetails.getIsBuyMember()) ) {
            // isBuyMember "1" or "-1" sets 立即续费 and "2" sets 开通会员. Any other value keeps the
            // previous text.
            joinVipButton.setText("立即续费");
        } else if ("2".equals(commodityDetails.getIsBuyMember())) {
            joinVipButton.setText("开通会员");
        }
        String mainActionText; //立即购买按钮文字
        String directActionText; //直接购买按钮文字
        /**
         * 是否设置了活动价
         */
        if (commodityDetails.getIsActivity() == 1) { //活动价
            // The sale styling is applied whenever an activity price exists, even for a sale that
            // has ended.
            setBuyButtonStyle(true);

            // 1 - 活动未开始  2-进行中  3-结束
            if (TextUtils.isEmpty(commodityDetails.getState()) || "3".equals(commodityDetails.getState())) {
                // An empty state or state "3" means no sale is running: the countdown is hidden
                // and both buttons offer the original goodsPrice.
                seckillLayout.setVisibility(View.GONE);
                findViewById(R.id.seckill_line).setVisibility(View.GONE);

                mainActionText = "原价订购" + "  ￥" + DateUtils.formatMoney(goodsPrice);
                directActionText = "原价订购" + "  ￥" + DateUtils.formatMoney(goodsPrice);
            } else {
                // Without an activity icon, the text label is shown: the activity tag if set, else
                // 限时折扣 for type "1" and 秒杀 for other types. With an icon, the label is hidden and
                // the icon image is loaded.
                TextView seckillBtn = (TextView) findViewById(R.id.seckill_txt_tv);
                // 没有活动图标时显示活动标签文字
                if (TextUtils.isEmpty(commodityDetails.getActivityIcon())) {
                    seckillBtn.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(commodityDetails.getActivityTag())) {
                        if ("1".equals(commodityDetails.getType()))
                            seckillBtn.setText("限时折扣");
                        else
                            seckillBtn.setText("秒杀");
                    } else
                        seckillBtn.setText(commodityDetails.getActivityTag());
                } else {
                    seckillBtn.setVisibility(View.GONE);
                    seckillImage.setImageUrl(commodityDetails.getActivityIcon(), App.imageLoader);
                }

                // 商品是否对用户限制购买  1-是  0-否
                if ("1".equals(commodityDetails.getIsLimited()) && commodityDetails.getRest() > 0) {
                    // The remaining-quota line appears only for limited commodities with rest
                    // above zero; otherwise it is cleared.
                    seckillNumber.setText(String.format(getString(R.string.seckill_number), commodityDetails.getRest()));
                } else
                    seckillNumber.setText("");

                // Builds ￥costprice, four spaces, then ￥price. The last ￥ marks the sale price,
                // which is enlarged 1.6x and bolded from the character after it. The strikethrough
                // ends four characters before it, so it covers the cost price but not the spaces.
                // If formatMoney returned "199" and "99", name is ￥199    ￥99, cursor is 8, and
                // the strike covers indices 0 up to 4.
                String name = "￥" + DateUtils.formatMoney(costprice) + "    ￥" + DateUtils.formatMoney(price);
                int cursor = name.lastIndexOf("￥");
                SpannableString sp = new SpannableString(name);
                sp.setSpan(new RelativeSizeSpan(1.6f), cursor + 1, name
                        .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                sp.setSpan(bss, cursor + 1, name.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StrikethroughSpan(), 0, cursor - 4,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                seckillPriceText.setText(sp);

                // 开始处理倒计时
                preheatHour = Double.valueOf(commodityDetails.getPreheatHour());
                // prepareSeckill runs once per button text. The second call cancels and restarts
                // the countdown. In a running sale it finds goodsPrice already set to price, and
                // both calls return 立即抢购.
                mainActionText = prepareSeckill(commodityDetails);
                directActionText = prepareSeckill(commodityDetails);
            }

            liveBuyText.setBackgroundResource(R.drawable.shape_commodity_details_btn_activity);
            // During a running sale, prepareSeckill has already set goodsPrice to the sale price,
            // so this label shows that price.
            liveBuyText.setText("立即抢购" + "  ￥" + DateUtils.formatMoney(goodsPrice));
        } else {
            setBuyButtonStyle(false);
            seckillLayout.setVisibility(View.GONE);
            findViewById(R.id.seckill_line).setVisibility(View.GONE);

            // Without a sale, a positive goodsPrice gives plain 立即购买 and ￥x直接购. A zero or negative
            // price appends the price to 立即购买 only when the VIP button is hidden, and the direct
            // button reads ￥0 直接购.
            if (goodsPrice > 0.0) {
                mainActionText = "立即购买";
                directActionText = "￥" +  DateUtils.formatMoney(goodsPrice) + "直接购";
            } else {
                String temp = joinVipButton.getVisibility() != View.GONE ? "立即购买" : "立即购买" + " ￥" + DateUtils.formatMoney(goodsPrice);
                mainActionText = temp;
                directActionText = "￥0 直接购";
            }
            liveBuyText.setBackgroundResource(R.drawable.shape_commodity_details_joinvip_btn);
            liveBuyText.setText("立即报名" + "  ￥" + DateUtils.formatMoney(goodsPrice));
            if (isFreeCollar)
                liveBuyText.setText("立即报名");
        }

        /**
         * 是否购买
         */
        if ("1".equals(commodityDetails.getIsBuyMember()) || "1".equals(commodityDetails.getIsBuy())) {
            // A bought membership or commodity replaces every price text with 立即学习 and hides the
            // free-claim button. An expired purchase was set to "-1" earlier and does not match
            // here.
            mainActionText = "立即学习";
            directActionText = "立即学习";
            getForFreeText.setVisibility(View.GONE);

            liveBuyText.setText("立即学习");
            liveBuyText.setBackgroundResource(R.drawable.shape_commodity_details_joinvip_btn);
        }

        if (isFreeCollar) {
            // Free-claim pages write only the direct-buy text. Other pages write the main text
            // and, while the price label is visible, goodsPrice, with non-positive values shown as
            // ￥0.
            buyDirectlyButton.setText(directActionText);
        } else {
            goButton.setText(mainActionText);
            if (panicBuyingPrice.getVisibility() != View.GONE) {
                if (goodsPrice <= 0) {
                    panicBuyingPrice.setText("￥0");
                } else {
                    panicBuyingPrice.setText("￥" + DateUtils.formatMoney(goodsPrice));
                }
            }
        }

        /**
         * 是否显示班主任
         */
        if ("1".equals(commodityDetails.getIsShowBanzhuren())) {
            // isShowBanzhuren "1" shows the headmaster row and "0" hides it; any other value
            // leaves its visibility unchanged.
            headmasterLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.headmaster_line).setVisibility(View.VISIBLE);
            headmasterContent.setText(commodityDetails.getBanzhurenLabelTitle());
        } else if ("0".equals(commodityDetails.getIsShowBanzhuren())) {
            headmasterLayout.setVisibility(View.GONE);
            findViewById(R.id.headmaster_line).setVisibility(View.GONE);
        }

        // Appends fresh fragments at positions 0 and 1 on every call. The callers clear the list
        // beforehand so these indexes match the tabs.
        courseIntroFragment = new CourseIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("commodityDetails", commodityDetails.getCourseDetail());
        courseIntroFragment.setArguments(args);

        fragments.add(courseIntroFragment);
        IntroductionTeachersFragment teachersFragment = new IntroductionTeachersFragment();
        Bundle teacherArgs = new Bundle();
        teacherArgs.putSerializable("commodityData", teachersData);
        teachersFragment.setArguments(teacherArgs);
        fragments.add(teachersFragment);
        if (liveModuleBuy && !TextUtils.isEmpty(liveId)) { // 模块直播课加载目录
            // The catalog loads asynchronously with the intent's courseId, categoryId and liveId,
            // and is appended at index 2 when ready. If its tab is already selected it is shown at
            // once; otherwise onTabSelected finds it later. categoryId is replaced by the
            // commodity's category only after the loader has received the current value.
            new LiveListLoader(this, courseId, categoryId, liveId).loadLiveList(livesList -> {
                liveModuleFragment = LiveModuleListFragment.newInstance(livesList, 2);
                fragments.add(liveModuleFragment);
                if (selectedTab == fragments.size() - 1) // 目录在加载完成前已被选中
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.commodity_details_fl, liveModuleFragment)
                            .commitAllowingStateLoss();
            });
        }

        // Shows the detail fragment after every load, whichever tab is selected.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.commodity_details_fl, fragments.get(0))
                .commitAllowingStateLoss();

        if (!TextUtils.isEmpty(commodityDetails.getCategoryId()))
            categoryId = commodityDetails.getCategoryId();
    }

    /**
     * 购买按钮样式
     */
    private void setBuyButtonStyle(boolean isActivity) {
        // Sale and normal modes differ only in the main button's background and text colour.
        if (isActivity) {
            goButton.setBackgroundResource(R.drawable.shape_commodity_details_btn_activity);
            goButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            goButton.setBackgroundResource(R.drawable.shape_fc2_commodity_details_btn);
            goButton.setTextColor(getResources().getColor(R.color.gfdc936));
        }
    }

    /**
     * 秒杀
     */
    private String prepareSeckill(CommodityDetails commodityDetails) {
        // Chooses the sale phase by comparing the start and end times with now. Before the start,
        // it sets the start label and counts down to the start, leaving the row hidden for
        // countdownTask's preheat check. Between start and end, it shows the row, counts down to
        // the end and returns 立即抢购. After the end, unit stays 0 and the row stays hidden, and the
        // original-price text is returned.
        Long unit = 0L;
        String starttime = commodityDetails.getStarttime();
        String endtime = commodityDetails.getEndtime();
        String mainActionText = "原价订购" + "  ￥" + DateUtils.formatMoney(goodsPrice);

        // 先隐藏倒计时
        seckillLayout.setVisibility(View.GONE);
        findViewById(R.id.seckill_line).setVisibility(View.GONE);

        // An empty start time only shows an error toast and a log entry; the original-price text
        // is returned.
        if (TextUtils.isEmpty(starttime)) {
            CustomToast.create(context, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
            FileLogger.error(tag, "---------starttime is null （活动开始时间为空）.---------");
        } else if (!isBeforeNow(starttime)) { // 活动未开始
            seckillTip.setText("距活动开始时间:");
            unit = DateUtils.getMillisBetween(DateUtils.getCurrentDateTime(), starttime);
        } else if (!isBeforeNow(endtime)) { // 活动进行中
            seckillLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.seckill_line).setVisibility(View.VISIBLE);

            seckillTip.setText("活动倒计时:");
            unit = DateUtils.getMillisBetween(DateUtils.getCurrentDateTime(), endtime);
            mainActionText = "立即抢购";
            // From here on, purchases use the sale price: the coupon path submits goodsPrice and
            // the panic-buying label displays it.
            goodsPrice = price;
            useFlag = 1;
        }

        // A zero length hides the row and starts no countdown; any other value restarts the chain.
        if (unit == 0) {
            seckillLayout.setVisibility(View.GONE);
            findViewById(R.id.seckill_line).setVisibility(View.GONE);
        } else
            startCountdown(unit);

        return mainActionText;
    }

    private boolean isBeforeNow(String time) {
        // Returns true when time is at or before now, parsing both with the same pattern. A time
        // that fails to parse returns false, so it counts as still in the future.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date now = sdf.parse(DateUtils.getCurrentDateTime());
            Date date = sdf.parse(time);
            if (date.getTime() < now.getTime()) { // 当前时间大于该时间，即已经过了该时间
                return true;
            } else if (date.getTime() == now.getTime()) { // 相等
                return true;
            } else { // 否则
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 启动倒计时
     *
     * @param countdownTime 剩余毫秒数
     */
    private void startCountdown(long countdownTime) {
        // Splits the milliseconds into whole units and drops anything below one second. For
        // example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        days = countdownTime / (60 * 60 * 24 * 1000);
        hours = (countdownTime / 1000 - days * 60 * 60 * 24) / 3600;
        minutes = (countdownTime / 1000 - days * 60 * 60 * 24 - hours * 3600) / 60;
        seconds = countdownTime / 1000 - days * 60 * 60 * 24 - hours * 60 * 60 - minutes * 60;

        updateCountdownViews(days, hours, minutes, seconds);

        // Any pending tick is removed before posting, so repeated calls, such as the two from
        // updateView, keep a single chain. The first tick comes one second later.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * 更新倒计时视图控件
     *
     * @param day    天
     * @param hour   时
     * @param minute 分
     * @param second 秒
     */
    private void updateCountdownViews(long day, long hour, long minute, long second) {
        seckillDay.setText(formatTime(day));
        seckillHour.setText(formatTime(hour));
        seckillMinute.setText(formatTime(minute));
        seckillSecond.setText(formatTime(second));
    }

    /**
     * 时间格式化
     *
     * @return 格式化好的时间
     */
    private String formatTime(long time) {
        // Pads to two digits: 7 becomes "07", 12 stays "12", and three-digit day counts keep all
        // their digits.
        return time < 10 ? "0" + time : time + "";
    }

    /**
     * 计算时间
     */
    private void tickCountdown() {
        // Decrements by one second with borrowing. For example, 1 minute 0 seconds becomes 0
        // minutes 59 seconds, and 2 days 0:00:00 becomes 1 day 23:59:59. Borrowing past zero days
        // sets every unit to 0, which countdownTask treats as the end.
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;

            if (minutes < 0) {
                minutes = 59;
                hours--;

                if (hours < 0) {
                    hours = 23;
                    days--;

                    if (days < 0) {
                        days = hours = minutes = seconds = 0;
                    }
                }
            }
        }
    }

    /**
     * Handles every button registered in initViews. All clicks are ignored until the details
     * response has been parsed.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            if (details == null) {
                FileLogger.error(tag, "---------commodityDetails is null------");
                return;
            }

            switch (v.getId()) {
                case R.id.headmaster_ll: // 点击班主任，显示班主任二维码页面
                    showAttentionDialog(0);
                    break;
                // Direct-buy, main buy and the live module button share one path. Visitors see the
                // try-login dialog and offline mode a toast. Owners open their course. Everyone
                // else goes to order confirmation if a coupon exists, or submits an order directly
                // if not.
                case R.id.buy_directly: // 直接购
                case R.id.btn_go: //立即购买

                case R.id.text_live_buy: // 底部按钮
                    if (App.isVisitor) {
                        TryLoginDialog.showTryLoginDialog(context);
                        break;
                    }
                    if (App.isOffline) {
                        showToast("离线模式暂不支持");
                        break;
                    }
                    /**
                     * 1--已购  0--未购
                     */
                    if ("1".equals(details.getIsBuyMember()) || "1".equals(details.getIsBuy())) {
                        // Owners open the module live home for module purchases, or otherwise the
                        // course page with a CourseListBean built from the course id and name. A
                        // push launch goes to the splash screen instead.
                        if (!fromPush) {
                            if (liveModuleBuy) { // 模块直播课
                                Intent toCourse = new Intent(context, HomeLiveModuleActivity.class);
                                toCourse.putExtra("categoryId", details.getCategoryId());
                                context.startActivity(toCourse);
                            } else {
                                HomeSelectCourse.CourseListBean courseListBean = new HomeSelectCourse.CourseListBean();
                                courseListBean.setId(details.getCourseId());
                                courseListBean.setTitle(details.getCourseName());
                                Intent toCourse = new Intent(context, MyCourseActivityNew.class);
                                toCourse.putExtra("examId", details.getCategoryId());
                                toCourse.putExtra("courseListBean", courseListBean);
                                context.startActivity(toCourse);
                            }
                        } else {
                            Intent toHome = new Intent(context, SplashActivity.class);
                            startActivity(toHome);
                        }
                        break;
                    }
                    // The confirmation screen receives goodsPrice as the price, which is the sale
                    // price when prepareSeckill found a running sale. It also gets useFlag, fromid
                    // 5, the intent's couponId and whether isUnit is "1".
                    if (hasCoupon) { // 有可用优惠券，跳转订单确认页
                        CommodityData commodityData = new CommodityData();
                        commodityData.setCourseid(details.getCourseId()); //课程id
                        commodityData.setPrice(DateUtils.formatMoney(goodsPrice));//递交价格
                        commodityData.setCoursename(details.getCourseName()); //课程名称
                        commodityData.setId(details.getId()); //商品id
                        commodityData.setValidity(details.getExpirationDate()); //有效期
                        commodityData.setTitle(details.getLongTitle());
                        commodityData.setCover(details.getCoverUrl());
                        commodityData.setCostprice(details.getCostPrice());

                        SelectServices.ListBean listBean = new SelectServices.ListBean();
                        listBean.setMemberSystemid(details.getId());
                        listBean.setCommissionProportion(details.getCommissionProportion());
                        listBean.setPrice(details.getPrice());
                        listBean.setCostPrice(details.getCostPrice());
                        listBean.setIsShowFree(details.getIsShowFree());
                        listBean.setIsJoinExtension(details.getIsJoinExtension());
                        listBean.setZfActivityId(details.getZfActivityId());
                        listBean.setuDesk(details.getuDesk());

                        Intent toOrders = new Intent(context, ConfirmationOrdersActivity.class);
                        toOrders.putExtra("useFlag", useFlag);
                        toOrders.putExtra("fromid", 5);
                        toOrders.putExtra("commodityData", commodityData);
                        toOrders.putExtra("couponId", couponId);
                        toOrders.putExtra("services", listBean);
                        toOrders.putExtra("isUnit", TextUtils.equals(details.getIsUnit(), "1"));
                        startActivity(toOrders);
                    } else { // 无可用优惠券直接下订单
                        // The reply arrives in onJsonResult as id 22 and opens the payment screen.
                        submitOrder();
                    }
                    break;
                case R.id.joinvip_btn_go: //开通vip会员按钮
                    if (!App.isVisitor) {
                        Intent toVipCity = new Intent(CommodityDetailsActivity.this, VipCentreActivity.class);
                        startActivity(toVipCity);
                    } else
                        TryLoginDialog.showTryLoginDialog(context);
                    break;
                case R.id.money_tv: // 赚xx元
                    if (!App.isVisitor) {
                        // The invite screen receives the commodity id, the commission computed in
                        // updateView and the raw proportion string.
                        Intent intent = new Intent(context, InvitationFriend.class);
                        intent.putExtra("commdityid", details.getId());
                        intent.putExtra("cumulativePrice", cumulativePrice);
                        intent.putExtra("zekou", details.getCommissionProportion());
                        startActivity(intent);
                    } else
                        TryLoginDialog.showTryLoginDialog(context);
                    break;
                case R.id.free_tv:
                case R.id.get_for_free: // 免费领取
                    // Both free-claim entries request the mini-program QR data; the reply under
                    // 30803 launches the mini program.
                    String zfActivityId = details.getZfActivityId();
                    loadFreeQrCode(zfActivityId);
                    break;
                case R.id.live_buy_zixun:
                    openCustomerService();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示班主任/公众号弹窗
     */
    private void showAttentionDialog(int type) {
        // Type 0 builds the headmaster dialog from the headmaster fields in details. Type 1 builds
        // the public account dialog from gzhInfo and uses a default name when the name is empty.
        // Any other type does nothing.
        View dialogView;
        switch (type) {
            case 0:
                dialogView = View.inflate(context, R.layout.dialog_take_attention, null); // 班主任
                AttentionDialog dialog = new AttentionDialog(context, 0, 0, dialogView, R.style.MyDialogStyle);
                dialog.show();

                TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title_tv);
                TextView nickNameTV = (TextView) dialog.findViewById(R.id.headmaster_name_tv);
                NetworkImageView qrCodeImage = (NetworkImageView) dialog.findViewById(R.id.qr_code_niv);
                TextView goBtn = (TextView) dialog.findViewById(R.id.btn_go_tv);
                TextView tipTextView = (TextView) dialog.findViewById(R.id.bottom_tip_tv);

                dialogTitle.setText(details.getBanzhurenDescribe());
                nickNameTV.setVisibility(View.VISIBLE);
                nickNameTV.setText(details.getBanzhurenQrcodeTitle());
                // Copies the current layout params into LinearLayout params so that only the top
                // and bottom margins change.
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(qrCodeImage.getLayoutParams());
                imageParam.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dimen_12_dip), 0, getResources().getDimensionPixelSize(R.dimen.dimen_18_dip));
                qrCodeImage.setLayoutParams(imageParam);
                qrCodeImage.setImageUrl(details.getBanzhurenQrcodeUrl(), App.imageLoader);
                goBtn.setText("复制微信号并打开微信");
                // 复制微信号并打开微信
                dialog.findViewById(R.id.btn_go_ll).setOnClickListener(new CopyWechatListener(this, dialog));
                tipTextView.setText("操作提示：点击按钮直接进入微信添加\n好友页面，直接粘贴即可");
                dialog.findViewById(R.id.dialog_close).setOnClickListener(new DialogCloseListener(dialog));
                break;
            case 1:
                dialogView = View.inflate(context, R.layout.dialog_wx_attention_new, null); // 关注公众号
                AttentionDialog gzhDialog = new AttentionDialog(context, 0, 0, dialogView, R.style.MyDialogStyle);
                gzhDialog.show();

                ImageView noDisplayImage = (ImageView) gzhDialog.findViewById(R.id.no_display_img);
                NetworkImageView gzhQrCodeImage = (NetworkImageView) gzhDialog.findViewById(R.id.qr_code_niv);
                TextView gzhNameText = (TextView) gzhDialog.findViewById(R.id.id_title);
                gzhDialog.findViewById(R.id.no_display).setOnClickListener(new NoDisplayListener(noDisplayImage));
               // When gzhInfo is missing, the QR image and the name keep whatever the layout
               // defines.
               if(!EmptyChecker.isEmpty(gzhInfo)) {
                   if (!"".equals(gzhInfo.getQrCode()) && !EmptyChecker.isEmpty(gzhInfo.getQrCode())) {
                       gzhQrCodeImage.setImageUrl(gzhInfo.getQrCode(), App.imageLoader);
                   }
                   gzhNameText.setText(!"".equals(gzhInfo.getGzhName()) && !EmptyChecker.isEmpty(gzhInfo.getGzhName()) ? gzhInfo.getGzhName() : "示例学堂");
               }
                // 关闭Dialog
                gzhDialog.findViewById(R.id.dialog_close).setOnClickListener(new DialogDismissListener(gzhDialog));
                gzhDialog.findViewById(R.id.btn_go).setOnClickListener(new DialogGoListener(this, gzhDialog));

                break;
            default:
                break;
        }
    }

    /**
     * 打开班主任页面
     */
    final void openHeadmasterPage(AttentionDialog dialog, View view) {
        // Dismisses the QR dialog before opening the headmaster page with the WeChat id from
        // details.
        dialog.dismiss(); // 关闭二维码
        HeadmasterActivity.start(context, details.getBanzhurenwx());
    }

    static final void closeDialog(AttentionDialog dialog, View view) {
        dialog.dismiss(); // 关闭二维码
    }

    /**
     * 不再显示
     *
     * @param imageView 复选框
     */
    static final void toggleSelected(ImageView imageView, View view) {
        // Flips the checkbox image's selected state on each call.
        if (imageView.isSelected())
            imageView.setSelected(false);
        else
            imageView.setSelected(true);
    }

    final void openWechat(AttentionDialog dialog, View view) {
        // Dismisses the dialog first. Any zfActivityId other than the empty string opens that
        // activity; otherwise WeChat opens on its own.
        dialog.dismiss();
        // 有zfActivityId时打开对应的小程序页面，否则打开微信
        if (!"".equals(details.getZfActivityId()))
            HomeFragment.openWechatActivity(context, details.getZfActivityId());
        else
            HomeFragment.openWechat(context);
    }

    static final void dismissDialog(AttentionDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 保存二维码
     */
    private void saveQrCode(Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 100 to a fixed file name in the public DCIM folder,
        // replacing any earlier file with that name. An IOException shows a failure toast, logs
        // and returns. On success, a toast is shown and a media scan is broadcast so the gallery
        // lists the file.
        File imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }

        File imgFile = new File(imgDir, "ytk_QR_code.jpg");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) { // 保存失败
            CustomToast.create(this, "保存失败~", Toast.LENGTH_SHORT).show();
            FileLogger.error(tag, "保存二维码到手机失败！" + e.getMessage());
            e.printStackTrace();
            return;
        }

        // 保存成功，扫描图库
        CustomToast.create(this, "保存成功~", Toast.LENGTH_SHORT).show();
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgFile.getAbsolutePath()));
        context.sendBroadcast(scan);
    }

    /**
     * 读写权限获取失败，提示前往设置
     */
    private void showStoragePermissionDialog() {
        // The confirm button opens this app's system settings page; cancel only hides the loading
        // indicator.
        showTwoButtonDialog("温馨提示", "获取读写权限失败,\n请前往设置！", "去设置", (dialog, which) -> {
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(localIntent);
        }, "取 消", (dialog, which) -> hideLoading());
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();

        // When light status-bar mode cannot be applied, a fixed colour is set instead.
        if (!StatusBarUtil.setLightMode(this, true))
            StatusBarUtil.setColor(this, 1426063360);
    }

    /**
     * 联系客服
     */
    private void openCustomerService() {
        // Logged-in users enter the Udesk chat with their uid as both sdk_token and customer id,
        // plus their nickname and username as the cellphone. Otherwise the loading indicator is
        // hidden and a network-error toast is shown.
        if (LoginChecker.isLoggedIn(context)) {
            String uid = App.getAccount(context).getUid();
            // 传递自定义的用户信息给客服
            Map<String, String> info = new HashMap<>();
            info.put("sdk_token", uid);
            info.put("nick_name", App.getAccount(context).getNickname());
            info.put("cellphone", App.getAccount(context).getUsername());
            info.put("description", "用户");
            UdeskConfig.Builder builder = new UdeskConfig.Builder();
            builder.setdefaultUserInfo(info);
            UdeskSDKManager.getInstance().entryChat(context, builder.build(), uid);
        } else {
            hideLoading();
            showToast(R.string.network_error);
        }
    }

    /**
     * 请求免费领课小程序的二维码数据
     *
     * @param zfActivityId 活动id
     */
    private void loadFreeQrCode(String zfActivityId) {
        // Uses the home course category rather than the categoryId field, matching the query that
        // onMessageReceived builds for 30803.
        HashMap<String, String> params = new HashMap<>(7);
        params.put("market", App.channelName);
        params.put("categoryId", String.valueOf(App.getInstance().homeCourses.getCategoryId()));
        params.put("zfActivityId", zfActivityId);
        request(App.serverBaseUrl+"/fanli/getQrCode","【推荐有礼】app获取免费领课二维码",params,30803,true,false);
    }

    /**
     * 获取优惠券列表
     */
    public void loadCouponList() {
        // Both branches ask for the first page of eight coupons for this commodity and reply under
        // 2089. The MainActivity.isBkClassroom branch uses another endpoint, excludes expired
        // coupons and sends the id as commodityId instead of id. details must already be set, and
        // the 2056 handler makes sure it is.
        if (MainActivity.isBkClassroom()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionid", App.getAccount(context).getSessionid());
            params.put("uid", App.getAccount(context).getUid());
            params.put("pageIndex", String.valueOf(1));
            params.put("pageSize", String.valueOf(8));
            params.put("isexpired", String.valueOf(0));
            params.put("commodityId", details.getId());

            request(App.serverBaseUrl + "/coupon/getBKWCouponList", "获取样例学院优惠券",
                    params, 2089);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("sessionid", App.getAccount(context).getSessionid());
            params.put("uid", App.getAccount(context).getUid());
            params.put("pageIndex", String.valueOf(1));
            params.put("pageSize", String.valueOf(8));
            params.put("id", details.getId());
            request(App.serverBaseUrl + "/coupon/useableCoupon", "【推荐有礼】h5购买会员制商品时选择优惠券",
                    params, 2089);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() { // 生成订单
        // Shows loading, then picks the endpoint. For splittable commodities (isUnit "1"), module
        // live purchases use buymember and all others use buyAllUnit; non-splittable commodities
        // use buymember. The two endpoints take the id under differently cased keys,
        // memberSystemid and memberSystemId. Every path replies under id 22.
        showLoading("生成订单中……");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("market", App.channelName);

        if (TextUtils.equals(details.getIsUnit(), "1")) { // 可拆分商品
            if (liveModuleBuy) { // 模块直播课
                params.put("memberSystemid", details.getId());
                request(App.serverBaseUrl + "/order/buymember", "【支付】生成会员制课程模块订单", params, 22);
            } else {// 打包购买所有单元
                params.put("memberSystemId", details.getId());
                request(App.serverBaseUrl + "/order/buyAllUnit", "打包购买章节课", params, 22);
            }
        } else {// 不可拆分商品
            params.put("memberSystemid", details.getId());
            request(App.serverBaseUrl + "/order/buymember", "【支付】生成会员制课程模块订单", params, 22);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A WechatConfig.lastPosition of 1 or 0 shows the follow result as true or false with the
        // public account name. It is then reset to -1 so the result appears only once. gzhName
        // stays empty when gzhInfo is missing or its name is empty.
        String gzhName = "";
        if (!EmptyChecker.isEmpty(gzhInfo)) {
            if (!"".equals(gzhInfo.getGzhName())) {
                gzhName = gzhInfo.getGzhName();
            } else {
                gzhName = "";
            }
        }
        if (WechatConfig.lastPosition == 1) {
            HomeFragment.showFollowResult(context, gzhName, true);
            WechatConfig.lastPosition = -1;
        } else if (WechatConfig.lastPosition == 0) {
            HomeFragment.showFollowResult(context, gzhName, false);
            WechatConfig.lastPosition = -1;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only this page's request code. A granted result in the second grantResults entry
        // saves qrBitmap; anything else shows the settings prompt.
        if (requestCode == permissionRequestCode) {
            // 写权限已授予则直接保存
            if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveQrCode(qrBitmap);
            } else {
                showStoragePermissionDialog();
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
