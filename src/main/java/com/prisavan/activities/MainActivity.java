/*
 * Runs the app's main screen: a bottom tab bar laid out as a one-row RecyclerView grid above a
 * frame whose fragment is swapped by tab type. On a normal launch, onCreate either fetches the
 * user's exams, subjects and tab list from the server (loadInterestCourses) or uses a
 * HomeSelectCourse passed in the intent. Both paths end in applyCourseSelection, which picks the
 * tab set by application ID and template, chooses the default subject, builds the bar and calls
 * switchFragment. Much of the state is static and shared with the rest of the app, notably
 * App.pendingTab and App.currentTab plus the static fragments, adapter and course data here, so
 * other screens can steer which tab opens on the next resume or intent. Offline launches skip the
 * network and open tab 6 using course data cached in App. Static helpers also fetch and record
 * advertisements, with requests gated per page by the consumable flags in tabFlags.
 */
package com.prisavan.activities;

import aa.StartupManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.BuildConfig;
import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.fragments.BkktMyFragment;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyScrollView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.beta.Beta;

import adapter.MainBarAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.AdDialog;

import util.EmptyChecker;
import util.FileLogger;
import util.HttpRequestHelper;
import util.JumpHelper;
import util.LoginChecker;
import util.StatusBarUtil;

import manager.UserManager;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public LiveFragmentNew liveFragment;
    public ModuleHomeFragment1 moduleHomeFragment;
    public static boolean courseRefreshFlag = true;
    public static boolean questionRefreshFlag = true;
    /**
     * Together with selectedText and selectedIcon, holds the highlighted offline bar entry so
     * setSelectedBar can clear its selected state before highlighting another one.
     */
    private LinearLayout selectedLayout; //当前选中高亮的底部栏
    private TextView selectedText;
    private ImageView selectedIcon;
    private FrameLayout contentLayout;
    private LinearLayout homeBarLayout;//首页
    private LinearLayout myBarLayout;//我的
    /**
     * Static so other classes can reach it; onCreate makes it visible only in offline mode, and
     * initViews rebinds it for each new activity instance.
     */
    public static LinearLayout offlineLayout;
    private FeaturedCourseFragment featuredCourseFragment;
    private FeaturedCourseOneFragment featuredCourseOneFragment;
    private MyFragment myFragment;
    private BkktMyFragment bkktMyFragment;
    private MineFragment mineFragment;
    private RecyclerView mainBarRecyclerView;
    /**
     * Static handle on the bottom menu container; onNewIntent makes it visible again every time
     * the activity is brought back with a new intent.
     */
    public static LinearLayout mainMenuLayout;

    /**
     * True from onResume until onDestroy; it is not cleared in onPause.
     */
    public static boolean isActive = false;
    private SharedPreferences userPreferences;
    private List<HomeSelectCourse.CourseListBean> courseBeans;
    /**
     * First read from the per-user "default_course" preference in onCreate, then replaced in
     * applyCourseSelection by the chosen subject or by a saved default that is still in the course
     * list; tab 1's home fragments receive it as the "courseListBean" argument.
     */
    public static HomeSelectCourse.CourseListBean defaultCourse; //默认科目
    /**
     * Assigned only when tab 1 falls through to the generic HomeFragment; showNotificationDialog
     * calls updateNoticeSetting on whatever instance was stored here last.
     */
    public static HomeFragment homeFragment;
    public static ClassFragment classFragment;
    public static MyClassFragment myClassFragment;
    /**
     * Filled once per onCreate from the default display metrics; the dp values are the pixel sizes
     * divided by density and truncated, e.g. 1080 px at density 3.0 gives screenWidthDp 360.
     */
    public static int screenWidth; //宽度
    public static int cacheDefinition; //缓存视频清晰度：0 流畅，1 标清，2 高清
    public static int screenHeight; //高度
    public static int screenWidthDp; //宽度(dp)
    public static int screenHeightDp; //高度(dp)
    public static int densityDpi;
    public static float density;
    private int lastTabIndex = Integer.MIN_VALUE;
    /**
     * Time of the last back press that showed the exit hint; onBackPressed exits only when the
     * next press comes within 2000 ms of it.
     */
    private long lastBackPressTime = 0;
    /**
     * Mirrors the intent's "offlineTag" extra and is copied into App.isOffline; switchFragment
     * highlights the fixed home and mine bars only while this is true.
     */
    public boolean offlineMode = false;//是否离线模式
    public static boolean isCreated = false;
    /**
     * Course id taken from the latest onNewIntent; handleMessage passes it to applyCourseSelection
     * once subject selection returns.
     */
    private String courseId;
    /**
     * Rebuilt by every setupMainBar call, so any reference to an older adapter stops reflecting
     * the visible bar.
     */
    public static MainBarAdapter mainBarAdapter;
    /**
     * Entries of the bottom bar; applyCourseSelection may replace this list with a fixed set or
     * with the server list object itself, so its contents depend on the most recent course
     * selection.
     */
    public List<MainBarList> barList = new ArrayList<>();
    /**
     * Shared exam and subject data for the whole app; resolveTemplateId may overwrite its
     * templateId, or create an empty instance when it is null.
     */
    public static HomeSelectCourse homeSelectCourse;
    public static int clickPosition;
    /**
     * Last red dot state from checkRedDot, pushed into the adapter when one exists.
     */
    private boolean hasRedDot = false;
    /**
     * Counts reloads triggered when applyCourseSelection finds no bar list; after two reloads a
     * third null list shows an error instead of retrying.
     */
    private int retryCount = 0;
    /**
     * Tab requested by onNewIntent while subject selection is running; -1 means none, and
     * handleMessage clears it after use.
     */
    private int pendingShowTag = -1;
    /**
     * Per-page flags for ad requests: consumeTabFlag returns a key's flag and sets it to false, so
     * each page requests ads once until App.resetTabFlags sets every flag back to true.
     */
    public static Map<String, Boolean> tabFlags = new HashMap<String, Boolean>() {
        {
            put("首页", true);
            put("考点练习", true);
            put("历年真题", true);
            put("模拟测试", true);
            put("每日一练", true);
            put("考前押题", true);
            put("高频题库", true);
            put("章节课", true);
            put("精选", true);
            put("我的", true);
            put("推广中心", true);
        }
    };

    /**
     * Set only on the online launch path, so it stays null after an offline launch.
     */
    public SharedPreferences defaultPreferences;
    /**
     * Launch tag from the intent's "tag" extra, 2 when the extra is absent.
     */
    public int launchTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags the analytics session with the account uid before any view or network work starts.
        GrowingIO.getInstance().setUserId(App.getAccount(context).getUid());
        setContentView(R.layout.com_main_layout);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;

        // Density-independent sizes derived from the pixel values above, e.g. 1920 px tall at
        // density 2.0 gives screenHeightDp 960.
        screenWidthDp = (int) (screenWidth / density);
        screenHeightDp = (int) (screenHeight / density);
        // Preferences file unique to each account, named "user_" plus the uid, so saved defaults
        // never leak between accounts.
        userPreferences = getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE);
        // "default_course" holds a CourseListBean saved as JSON; applyCourseSelection re-reads it
        // and only keeps it when its id is still in the current course list.
        defaultCourse = new Gson().fromJson(userPreferences.getString("default_course", ""), HomeSelectCourse.CourseListBean.class);
        Intent intent = getIntent();
        launchTag = intent.getIntExtra("tag", 2);
        isCreated = true;
        // The offline flag is stored in both the activity and App so other screens can check it
        // without this activity.
        offlineMode = App.isOffline = intent.getBooleanExtra("offlineTag", false);
        // Defaults to 1, which applyCourseSelection treats as "open the first bar entry".
        int showTag = intent.getIntExtra("showtag", 1);
        if (offlineMode) {
            // Offline path: the views must be bound before offlineLayout is touched, and the
            // course data comes from App's cached copy instead of the network.
            initViews();
            offlineLayout.setVisibility(View.VISIBLE);
            homeSelectCourse = App.getInstance().homeCourses;
            switchFragment(6);
        } else {
            defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            homeSelectCourse = (HomeSelectCourse) intent.getSerializableExtra("homeSelectCourse");
            // initViews has to run before loadInterestCourses or applyDefaultCourse, since both
            // end up using mainBarRecyclerView.
            initViews();
            App.getInstance().startSessionRefresh();
            App.getInstance().startMonitor(this);
            if (App.isLogUploadEnabled) {
                App.getInstance().startLogUpload();
            }
            // Closes other open instances of this activity so only one main screen stays in the
            // stack.
            App.getInstance().finishSameActivities(this);
            // Reloads from the server when the intent brought no course data, an empty course list
            // or an empty tab list; otherwise the passed data is applied directly.
            if (homeSelectCourse == null || EmptyChecker.isEmpty(homeSelectCourse.getCourseList())|| homeSelectCourse.isEmptyBarList()) {
                loadInterestCourses(showTag);
            } else {
                applyDefaultCourse(showTag);
            }

            // Sends the device and account binding for analytics only when App flags a pending
            // task.
            if (App.getInstance().isPendingTask) {
                uploadGioInfo();
            }
        }

        //自动处理启动任务
        StartupManager.getInstance().start(context);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls, such as the "isClass" lookup in
        // switchFragment, see the new extras.
        setIntent(intent);
        int showTag = intent.getIntExtra("showtag", 1);
        mainMenuLayout.setVisibility(View.VISIBLE);
        homeSelectCourse = (HomeSelectCourse) intent.getSerializableExtra("homeSelectCourse");
        String categoryId = intent.getStringExtra("categoryId");
        courseId = intent.getStringExtra("courseId");
        // With a category id the user first picks a subject; the result comes back as message 1824
        // in handleMessage, which then opens the tab saved in pendingShowTag.
        if (!TextUtils.isEmpty(categoryId)) {
            pendingShowTag = showTag;
            SelectSubjectActivity.launch(context, handler, categoryId);
        } else {
            // The existing comment marks 9528 as the direct jump into the practice screen;
            // applyCourseSelection maps it to switchFragment(5) and skips the saved default
            // subject for it.
            if (App.pendingTab == 9528) {
                //直接进入做题界面
                showTag = 9528;
            }

            // Unlike onCreate, only the course list is checked here, not the tab list.
            if (homeSelectCourse == null || EmptyChecker.isEmpty(homeSelectCourse.getCourseList())) {
                loadInterestCourses(showTag);
            } else {
                applyDefaultCourse(showTag);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Stops the session refresh and monitor that onCreate's online branch started.
        App.getInstance().stopSessionRefresh();
        App.getInstance().stopMonitor();

        //注销升级下载监听
        Beta.unregisterDownloadListener();
    }

    //获取考试列表数据
    public void loadInterestCourses(final int showTag) {
        // Fetches the user's chosen exam, subjects and tab list, stores them in homeSelectCourse
        // and barList, then posts applyDefaultCourse(showTag); a loading indicator covers the
        // request and both callbacks dismiss it.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());//校验sessionid
        params.put("uid", App.getAccount(context).getUid());
        params.put("market", App.channelName);
        showLoading(false);
        HttpRequestHelper.request(context, TAG, App.serverBaseUrl + "/exam/findUserInterestCourse", "【首页】第四步_获取首页顶部选择的考试及科目", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 0) {
                        JSONArray courseList = jsonObject.optJSONArray("courseList");
                        if (courseList.length() > 0) {
                            // For each returned course whose id equals App's firstCourse id, the
                            // "isMember" value sets App.isPaused and App.courseId, e.g. id "12"
                            // with isMember "1" sets isPaused true and courseId "12"; entries
                            // without "isMember" leave both values as they were.
                            for (int i = 0; i < courseList.length(); i++) {
                                JSONObject courseJson = courseList.getJSONObject(i);
                                String course_id = courseJson.optString("id");
                                if (App.getInstance().firstCourse != null) {
                                    if (!TextUtils.isEmpty(App.getInstance().firstCourse.getId())) {
                                        if (course_id.equals(App.getInstance().firstCourse.getId())) {
                                            if (courseJson.has("isMember")) {
                                                String isMember = courseJson.optString("isMember");
                                                if (isMember.equals("1")) {
                                                    //已购买此课程
                                                    App.isPaused = true;
                                                    App.courseId = course_id;
                                                } else {
                                                    App.isPaused = false;
                                                    App.courseId = "";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        JSONObject interestExam = jsonObject.optJSONObject("interestExam");
                        // The whole "interestExam" object becomes the new shared homeSelectCourse,
                        // replacing anything passed in the intent.
                        homeSelectCourse = new Gson().fromJson(interestExam.toString(), HomeSelectCourse.class);
                        homeSelectCourse.setIsShowUnit(jsonObject.optInt("isShowUnit"));
                        JSONArray appTabbarList = jsonObject.optJSONArray("appTabbarList");

                        // barList is cleared and refilled only when the response carries a
                        // non-empty tab list; otherwise homeSelectCourse keeps no tab list and
                        // barList keeps its old contents.
                        if (null != appTabbarList && appTabbarList.length() > 0) {
                            barList.clear();
                            for (int i = 0; i < appTabbarList.length(); i++) {
                                MainBarList mainBarList = new Gson().fromJson(appTabbarList.opt(i).toString(), MainBarList.class);
                                barList.add(mainBarList);
                            }
                            homeSelectCourse.setAppTabbarList(barList);//设置底部导航栏的列表数据
                        }

                        // Posting to the activity handler runs the course selection as a separate
                        // message after this network callback returns.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                applyDefaultCourse(showTag);
                            }
                        });
                    } else {
                        // A non-zero errcode shows the server's errmsg and leaves the current
                        // screen untouched.
                        showToast(jsonObject.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(R.string.unknown_error);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * 获取是否有班级
     */
    public void checkClassTabbar(String categoryId) {
        // Asks the server whether the selected category offers class study; onResume calls it when
        // App.pendingTab is 9527, and the response paths decide whether that pending tab is
        // cleared.
        Map<String, String> params = new HashMap<>();
        params.put("market", App.channelName);
        params.put("categoryId", categoryId);
        showLoading(false);
        HttpRequestHelper.request(context, TAG, App.serverBaseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.optInt("errcode");
                    // Nothing happens unless errcode is 0 and "isShow" is present; in that case
                    // App.pendingTab also stays as it was.
                    if (errcode == 0 && jsonObject.has("isShow")) {
                        // With class study available and a selected course, the subject screen
                        // opens with a one-item list and App.selectedCourse is cleared; without a
                        // selected course the pending tab is simply reset.
                        if (jsonObject.optString("isShow").equals("1")) {//有班级
                            List<HomeSelectCourse.CourseListBean> courseListBeans = new ArrayList<>();
                            if (App.selectedCourse != null) {
                                courseListBeans.add(App.selectedCourse);
                            }


                            if (App.selectedCourse != null) {
                                SelectSubjectActivity.launch(context, courseListBeans, categoryId, 0, -2);
                                App.selectedCourse = null;
                            } else {
                                App.pendingTab = -1;
                            }
                        } else {
                            // Without class study, the first button opens the customer-service
                            // chat with the uid as the SDK token for logged-in users, otherwise it
                            // shows a network error; the second button only dismisses the loading
                            // indicator.
                            showDialog(null, "暂无班级学习功能模块，如有疑问请联系客服", "联系客服", new CustomDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(int which, View view) {
                                    if (LoginChecker.isLoggedIn(MainActivity.this)) {
                                        String uid = App.getAccount(context).getUid();
                                        Map<String, String> info = new HashMap<>();
                                        info.put("sdk_token", uid);
                                        info.put("nick_name", App.getAccount(context).getNickname());
                                        info.put("cellphone", App.getAccount(context).getUsername());
                                        info.put("description", "用户");
                                        UdeskConfig.Builder builder = new UdeskConfig.Builder();
                                        builder.setdefaultUserInfo(info);
                                        UdeskSDKManager.getInstance().entryChat(MainActivity.this.context, builder.build(), uid);
                                    } else {
                                        dismissLoading();
                                        showToast(R.string.network_error);
                                    }
                                }
                            }, "我知道了", new CustomDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(int which, View view) {
                                    dismissLoading();
                                }
                            });
                            // Resetting the pending tab stops the next onResume from running this
                            // check again.
                            App.pendingTab = -1;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * Posts to the same findClassTabbar endpoint as checkClassTabbar, adding type, uid and
     * sessionid, and reads only the "redDot" field to update the bar's red dot.
     */
    public void checkRedDot(String categoryId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("market", App.channelName);
        params.put("categoryId", categoryId);
        params.put("type", type);
        params.put("uid", App.getAccount(context).getUid());
        params.put("sessionid", App.getAccount(context).getSessionid());
        showLoading(false);
        HttpRequestHelper.request(context, TAG, App.serverBaseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 0) {
                        // Only the exact string "1" turns the dot on; a missing field or any other
                        // value turns it off.
                        if (jsonObject.has("redDot") && "1".equals(jsonObject.optString("redDot"))) {
                            hasRedDot = true;
                        } else {
                            hasRedDot = false;
                        }
                        if (null != mainBarAdapter) {
                            mainBarAdapter.setRedDot(hasRedDot);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * Builds the bottom bar from barList: one grid column per entry, so three entries give a
     * three-column single row. It creates a new shared adapter, requests the red dot state, and
     * wires item clicks to switchFragment. An empty or null list shows an error and leaves the bar
     * unchanged.
     */
    public void setupMainBar(int showTag, boolean isShare, boolean isMore) {
        if (barList == null || barList.size() <= 0) {
            showToast(R.string.unknown_error);
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, barList.size()); //按条目数设置列数
        mainBarRecyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = mainBarRecyclerView.getRecycledViewPool();
        // Keeps up to 10 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 10);
        mainBarRecyclerView.setRecycledViewPool(recycledViewPool);

        // resolveTemplateId may rewrite homeSelectCourse's template id before the adapter receives
        // it.
        int templateId = resolveTemplateId();
        mainBarAdapter = new MainBarAdapter(showTag, context, barList, templateId, isShare, isMore);
        mainBarRecyclerView.setAdapter(mainBarAdapter);

        // Red dot state is requested with type "8" for the current category whenever the bar is
        // rebuilt.
        checkRedDot(String.valueOf(homeSelectCourse.getCategoryId()), "8");

        //底部导航点击
        mainBarAdapter.setOnItemClickListener(new MainBarAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Bar types are strings; the fragment is only swapped when the tapped type differs
                // from App.currentTab, so tapping the active tab does nothing here.
                if (App.currentTab != Integer.valueOf(barList.get(position).getType())) {
                    mainBarAdapter.setSelectedType(Integer.valueOf(barList.get(position).getType()));
                    switchFragment(Integer.valueOf(barList.get(position).getType()));
                }
            }

            @Override
            public void onScrollToTop(View view) {
                // Expects the fragment in the content frame to have a view containing
                // R.id.home_scrollview, a MyScrollView, and scrolls it to the top.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
                View fragmentView = fragment.getView();
                MyScrollView scrollView = (MyScrollView) fragmentView.findViewById(R.id.home_scrollview);
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void initMainBarDefault(int showTag) {
        // Default bar variant with both the isShare and isMore options turned off.
        setupMainBar(showTag, false, false);
    }

    public MainBarAdapter getMainBarAdapter() {
        return mainBarAdapter;
    }

    /**
     * 设置主页面
     *
     * @param showTag       需要显示的标签类型
     * @param courseIdParam 课程ID
     */
    private void applyCourseSelection(int showTag, String courseIdParam) {
        // Central setup after course data arrives: chooses the bar entries, resolves showTag to a
        // tab that exists, builds the bar, caches the course data, picks the default subject,
        // opens the tab and finally handles pending jumps and the notification prompt. Without a
        // non-empty course list it logs, opens the exam selection screen and returns before
        // touching the bar.
        if (homeSelectCourse == null || EmptyChecker.isEmpty(homeSelectCourse.getCourseList())) {
            FileLogger.error("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
            startActivity(new Intent(context, SelectExaminActivity.class));
            return;
        }
        // The application ID is checked first; one listed ID gets a fixed three-entry bar of types
        // 1, 4 and 6 whatever the template.
        String packageName = BuildConfig.APPLICATION_ID;
        switch (packageName) {
            case "cn.bkw_fire_control":
                barList.clear();
                barList.add(new MainBarList(R.drawable.main_homebar_selector, "学习", 1));
                barList.add(new MainBarList(R.drawable.main_icon_study_selector, "精选",4));
                barList.add(new MainBarList(R.drawable.main_mybar_selector, "我的",6));
                break;
            default:
                // Templates 3, 4 and 1 use fixed entries; any other template takes the server's
                // tab list, and that list object itself becomes barList.
                int templateId = resolveTemplateId();
                switch (templateId) {
                    case 3:
                        barList.clear();
                        barList.add(new MainBarList(R.drawable.main_icon_find_selector, "发现", 1));
                        barList.add(new MainBarList(R.drawable.main_icon_study_selector, "学习", 15));
                        barList.add(new MainBarList(R.drawable.main_icon_hot_sale_selector, "热卖", 4));
                        barList.add(new MainBarList(R.drawable.main_icon_my_selector, "我的", 6));
                        break;
                    case 4:
                        barList.clear();
                        barList.add(new MainBarList(R.drawable.main_homebar_selector3, "首页", 1));
                        barList.add(new MainBarList(R.drawable.main_icon_tiku_selector, "题库", 19));
                        barList.add(new MainBarList(R.drawable.main_mybar_selector3, "我的", 6));
                        break;
                    case 1:
                        barList.clear();
                        barList.add(new MainBarList(R.drawable.main_homebar_selector1, "学习", 1));
                        barList.add(new MainBarList(R.drawable.main_icon_study_selector1, "精选", 4));
                        barList.add(new MainBarList(R.drawable.main_mybar_selector1, "我的", 6));
                        break;
                    default:
                        barList = homeSelectCourse.getAppTabbarList();
                        break;
                }
                break;
        }
        // A null list triggers a reload with showTag 1: with retryCount at 0 or 1 it reloads and
        // increments, at 2 it shows an error and stops.
        if (barList == null) {
            if (retryCount >= 2) {
                showToast(R.string.unknown_error);
                return;
            }
            loadInterestCourses(1);
            retryCount++;
            return;
        }
        if (barList.size() > 0) {
            // showTag 1 means "first entry", e.g. a server list starting with type 19 opens tab 19
            // instead of tab 1.
            if (showTag == 1) {
                showTag = Integer.parseInt(barList.get(0).getType());
            } else {
                boolean defaultTabbar = false;
                // defaultTabbar is set only when the loop reaches the last index without a match,
                // e.g. types 1, 4, 6 with showTag 5 fall back to type 1.
                for (int i = 0; i < barList.size(); i++) {
                    if (showTag == Integer.parseInt(barList.get(i).getType())) {
                        break;
                    } else if (i == barList.size() - 1) {
                        defaultTabbar = true;
                    }
                }
                //如果一个都没找到，就显示第一个标签
                if (defaultTabbar) {
                    showTag = Integer.parseInt(barList.get(0).getType());
                }
            }
            // The bar is rebuilt with the resolved tag highlighted; with an empty list the method
            // still continues past the error toast.
            initMainBarDefault(showTag);
        } else {
            showToast(R.string.unknown_error);
        }
        // Shares the course data with App and stores it as JSON under "App_category" in App.prefs.
        App.getInstance().homeCourses = homeSelectCourse;
        App.prefs.edit().putString("App_category", new Gson().toJson(homeSelectCourse)).apply(); //离线启动时从这里读取
        courseBeans = homeSelectCourse.getCourseList();
        //默认取第一个科目，传入课程ID时取对应的科目
        int courseIndex = 0;
        // "0" or an empty id keeps index 0; otherwise the matching subject is chosen, e.g. ids a,
        // b, c with "b" give index 1, and an id not in the list keeps index 0.
        if (!"0".equals(courseIdParam) && !TextUtils.isEmpty(courseIdParam)) {
            for (int i = 0; i < courseBeans.size(); i++) {
                if (courseIdParam.equals(courseBeans.get(i).getId())) {
                    courseIndex = i;
                    break;
                }
            }
        }
        // The course list is known to be non-empty here, so get(courseIndex) always has an
        // element.
        defaultCourse = App.getInstance().firstCourse = courseBeans.get(courseIndex);

        //读取保存的默认科目
        String courseInfo = context.getSharedPreferences("user_" + App.getAccount(context).getUid(), MODE_PRIVATE).getString("default_course", null);
        if (!TextUtils.isEmpty(courseInfo) && showTag != 9528) {
            HomeSelectCourse.CourseListBean temp = new Gson().fromJson(courseInfo, HomeSelectCourse.CourseListBean.class);
            for (HomeSelectCourse.CourseListBean courseListBean : homeSelectCourse.getCourseList()) {
                if (courseListBean.getId().equals(temp.getId())) {
                    defaultCourse = temp;
                    App.getInstance().firstCourse = temp;
                    break;
                }
            }
        }

        //9528做题界面
        switch (showTag) {
            case 1: //首页
                switchFragment(1);
                break;
            case 2://班级
                switchFragment(2);
                break;
            case 4:
                switchFragment(4);
                break;
            case 5:
                switchFragment(5);
                break;
            case 6:   //我的
                switchFragment(6);
                break;
            case 7:
                switchFragment(7);
                break;
            case 8:
                switchFragment(8);
                break;
            case 9:
                switchFragment(9);
                break;
            case 9528:
                switchFragment(5);
                break;
            case 10:
                switchFragment(10);
                break;
            case 15:
                switchFragment(15);
                break;
            case 19://题库
                switchFragment(19);
                break;
            default:
                switchFragment(1);
                break;
        }
        // 处理JumpParam跳转
        JumpParam jumpParam = UserManager.getInstance().getPendingJumpParam(context);
        if (jumpParam != null) {
            JumpHelper jumpHelper = JumpHelper.getInstance();
            jumpHelper.jump(context, jumpParam);
        }
        // 通知未开启且用户未关闭过提示时，提示开启通知
        if (!isNotificationEnabled(this) && !UserManager.getInstance().isNoticeDismissed(context)) {
            showNotificationDialog();
        }
    }

    /**
     * 应用默认课程
     *
     * @param showTag 需要显示的tab
     */
    private void applyDefaultCourse(int showTag) {
        // Passing "0" as the course id means no preferred subject, so the first subject or the
        // saved default is used.
        applyCourseSelection(showTag, "0");
    }

    @Override
    protected void handleMessage(Message message) {
        // Message 1824 carries the HomeSelectCourse chosen in the subject screen started from
        // onNewIntent; a null payload is ignored.
        if (message.what == 1824) {
            if (message.obj != null) {
                homeSelectCourse = (HomeSelectCourse) message.obj;
                // This copy goes to the per-user preferences file, while applyCourseSelection also
                // writes the same key to App.prefs.
                userPreferences.edit().putString("App_category", new Gson().toJson(homeSelectCourse)).apply();

                // A tab recorded before subject selection is used once, together with the course
                // id from onNewIntent; otherwise the first tab opens with the default subject.
                if (pendingShowTag != -1) {    //按选择科目前记录的标签显示
                    applyCourseSelection(pendingShowTag, courseId);
                    pendingShowTag = -1;
                } else {
                    applyDefaultCourse(1);
                }
            }

        } else {
            super.handleMessage(message);
        }
    }

    /**
     * 消费底部导航条标志
     *
     * @param key 标志的主键
     * @return true表示该主键标志为true， 否则为false
     */
    public static boolean consumeTabFlag(String key) {
        // Returns the flag for key and sets it to false, so the first call for a page gives true
        // and later calls give false until App.resetTabFlags resets all flags. Keys not in the map
        // always give false and add nothing.
        boolean flag = false;
        if (tabFlags.containsKey(key)) {
            if (App.resetTabFlags) {
                for (String k : tabFlags.keySet()) {
                    tabFlags.put(k, true);
                }
                App.resetTabFlags = false;
            }

            // Iterating over keySet finds the same entry a direct get would; only the entry for
            // key changes.
            for (String k : tabFlags.keySet()) {
                if (k.equals(key)) {
                    flag = tabFlags.get(k);
                    tabFlags.put(k, false);
                    break;
                }
            }
        }
        return flag;
    }


    public static void loadAdList(String adType, final String categoryid, final String courseid, String version, final String pageType, final Context context, String apiTag) {
        // Requests ads for a page. After an exam change it always sends isChange "1" and clears
        // App.isExamChanged without consuming a flag. Otherwise it requests only when
        // consumeTabFlag(apiTag) is true, so apiTag is both the request tag and the flag key, e.g.
        // "首页" requests once per reset.
        Map<String, String> params = new HashMap<>(16);
        params.put("type", adType);
        params.put("market", App.channelName);
        params.put("categoryid", categoryid);
        params.put("courseid", courseid);
        params.put("uid", App.getAccount(context).getUid());
        params.put("version", version);
        params.put("pageType", pageType);
        if (App.isExamChanged) {
            params.put("isChange", "1");
            App.isExamChanged = false;
        } else {
            if (!consumeTabFlag(apiTag)) {
                return;
            }
            params.put("isChange", "0");
        }
        HttpRequestHelper.request(context, apiTag, App.serverBaseUrl + "/userInfo/getAdList", "【首页】获取广告列表", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.optInt("errcode");
                    if (errcode == 0) {
                        // The whole response is parsed into ADMData, and the dialog only appears
                        // when its list is non-empty.
                        ADMData admData = new Gson().fromJson(response, ADMData.class);
                        if (admData != null) {
                            if (admData.getList().size() > 0) {
                                showAdDialog(admData.getList(), context);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures show a short network error toast through CustomToast and report it to
                // the analytics agent.
                Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    /**
     * 记录广告
     *
     * @param id      广告ID
     * @param event   事件
     * @param apiTag  请求标签
     */
    public static void addAdRecord(String id, String event, String pageType, Context context, String apiTag) {
        // Reports an ad event with the page type; the response is parsed but errcode is not acted
        // on, and only network failures reach the user as a toast.
        Map<String, String> params = new HashMap<>(16);
        params.put("market", App.channelName);
        params.put("uid", App.getAccount(context).getUid());
        params.put("id", id);
        params.put("event", event);
        params.put("pageType", pageType);
        HttpRequestHelper.request(context, apiTag, App.serverBaseUrl + "/userInfo/addAdRecord", "添加广告记录", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.optInt("errcode");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast toast = CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending tab set elsewhere is handled on return: 9527 runs the class check for the
        // selected category, 9528 is left as it is, and any other value opens that tab and is
        // cleared.
        isActive = true;
        if (App.pendingTab != -1) {
            if (App.pendingTab == 9527) {
                if (App.selectedCategory != null) {
                    if (App.selectedCategory.getCategoryId() != null) {
                        checkClassTabbar(App.selectedCategory.getCategoryId());
                    }
                }
            } else if (App.pendingTab == 9528) {
                // Returning keeps 9528 pending, so the next switchFragment call still forces tab
                // 5.
                return;
            } else {
                // switchFragment itself reads App.pendingTab and rebuilds the bar for it before
                // this line clears it.
                switchFragment(App.pendingTab);
                App.pendingTab = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        // Static fields are rebound here, so they always point at the views of the newest
        // instance.
        mainMenuLayout = (LinearLayout) findViewById(R.id.main_menu);
        mainBarRecyclerView = (RecyclerView) findViewById(R.id.mainbar_rv);
        contentLayout = (FrameLayout) findViewById(R.id.main_content_fl);
        offlineLayout = (LinearLayout) findViewById(R.id.offline_ll);
        homeBarLayout = (LinearLayout) findViewById(R.id.main_homebar_ll);
        myBarLayout = (LinearLayout) findViewById(R.id.main_mybar_ll);
        homeBarLayout.setOnClickListener(this);
        myBarLayout.setOnClickListener(this);
    }

    /**
     * 切换底部标签对应的界面
     *
     * @param type 标签类型
     */
    public void switchFragment(final int type) {


        // Swaps the content frame for a tab type, updating App.currentTab for every type except 3.
        // A pending App.pendingTab overrides the requested type, and 9528 always becomes tab 5;
        // after the commit a pending tab also rebuilds the bar with that tab highlighted.
        int tabType = 0;
        if (App.pendingTab != -1) {
            tabType = App.pendingTab;
        } else {
            tabType = type;
        }
        if (App.pendingTab == 9528) {
            tabType = 5;  //如果点击的是做题，直接进入做题的Fragment
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (tabType) {
            case 1:  //首页
                App.currentTab = 1;
                // The early break skips the offline highlight below for the special-template
                // builds.
                if (isSpecialTemplate()) {
                    HomeFragmentTwo fragment = new HomeFragmentTwo();
                    transaction.replace(R.id.main_content_fl, fragment);
                    break;
                } else {
                    // Every branch that uses this bundle gets defaultCourse as "courseListBean";
                    // FindFragment and HomeFragmentTwo get no arguments.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("courseListBean", defaultCourse);
                    if (resolveTemplateId() == 1) {
                        moduleHomeFragment = new ModuleHomeFragment1();
                        moduleHomeFragment.setArguments(bundle);
                        transaction.replace(R.id.main_content_fl, moduleHomeFragment);
                    } else if (resolveTemplateId() == 3) {
                        FindFragment fragment = new FindFragment();
                        transaction.replace(R.id.main_content_fl, fragment);
                    } else if (resolveTemplateId() == 4) {
                        HomeFragmentTwo fragment=new HomeFragmentTwo();
                        transaction.replace(R.id.main_content_fl, fragment);
                    } else {
                        homeFragment = new HomeFragment();
                        homeFragment.setArguments(bundle);
                        transaction.replace(R.id.main_content_fl, homeFragment);
                    }
                }
                if (offlineMode) {
                    setSelectedBar(R.id.main_homebar_ll, R.id.main_homebar_iv, R.id.main_homebar_tv);
                }
                break;
            case 2://班级
                App.currentTab = 2;
                classFragment = new ClassFragment();
                Bundle bundle = new Bundle();
                // Reads "isClass" from the current intent, which onNewIntent keeps up to date,
                // defaulting to 0.
                bundle.putInt("isClass", getIntent().getIntExtra("isClass", 0));
                classFragment.setArguments(bundle);
                transaction.replace(R.id.main_content_fl, classFragment);
                break;
            case 3:
                // Opens a separate activity; the transaction below is committed without any
                // change, and App.currentTab keeps its previous value.
                startActivity(new Intent(this, FreeCollarActivity.class));
                break;
            case 4:
                App.currentTab = 4; //精选
                Bundle bundle1 = new Bundle();
                // A pending course id is handed to the fragment once and then cleared, with -1
                // meaning none.
                if (App.pendingCourseId != -1) {
                    bundle1.putInt("courseId", App.pendingCourseId);
                    App.pendingCourseId = -1;
                }
                // The title comes from the bar entry of type 4, or "购买" when no entry has that
                // type.
                String title = "购买";
                if (barList != null && barList.size() > 0) {
                    for (int i = 0; i < barList.size(); i++) {
                        if (String.valueOf(4).equals(barList.get(i).getType())) {
                            title = barList.get(i).getTitle();
                            break;
                        }
                    }
                }
                bundle1.putString("title", title);
                if (resolveTemplateId() == 1) {
                    featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    featuredCourseOneFragment.setArguments(bundle1);
                    transaction.replace(R.id.main_content_fl, featuredCourseOneFragment);
                } else if (resolveTemplateId() == 3) {
                    FeaturedCourseTowFragment courseOneFragment = new FeaturedCourseTowFragment();
                    courseOneFragment.setArguments(bundle1);
                    transaction.replace(R.id.main_content_fl, courseOneFragment);
                } else {
                    featuredCourseFragment = new FeaturedCourseFragment();
                    featuredCourseFragment.setArguments(bundle1);
                    transaction.replace(R.id.main_content_fl, featuredCourseFragment);
                }
                break;
            case 5:
                App.currentTab = 5;
                myClassFragment = new MyClassFragment();
                transaction.replace(R.id.main_content_fl, myClassFragment);
                break;
            case 6:  //我的
                App.currentTab = 6;
                // As in tab 1, the special-template builds break out before the offline highlight.
                if (isSpecialTemplate()) {
                    MyBKTKFragment fragment = new MyBKTKFragment();
                    transaction.replace(R.id.main_content_fl, fragment);
                    break;
                } else {
                    if (resolveTemplateId() == 1) {
                        mineFragment = new MineFragment();
                        transaction.replace(R.id.main_content_fl, mineFragment);
                    } else if (resolveTemplateId() == 3) {
                        MTowMineFragment mTowMineFragment = new MTowMineFragment();
                        transaction.replace(R.id.main_content_fl, mTowMineFragment);
                    } else if (resolveTemplateId() == 4) {
                        MyBKTKFragment bkktMyFragment = new MyBKTKFragment();
                        transaction.replace(R.id.main_content_fl, bkktMyFragment);
                    } else if (isBkClassroom()) {
                        bkktMyFragment = new BkktMyFragment();
                        transaction.replace(R.id.main_content_fl, bkktMyFragment);
                    } else {
                        myFragment = new MyFragment();
                        transaction.replace(R.id.main_content_fl, myFragment);
                    }
                }
                if (offlineMode) {
                    setSelectedBar(R.id.main_mybar_ll, R.id.main_mybar_iv, R.id.main_mybar_tv);
                }
                break;
            case 7:
                App.currentTab = 7;
                transaction.replace(R.id.main_content_fl, new LiveFragmentNew());
                break;
            case 8:
                App.currentTab = 8;
                transaction.replace(R.id.main_content_fl, MyQuestionsFragment.newInstance(false));
                break;
            case 9:
                App.currentTab = 9;
                transaction.replace(R.id.main_content_fl, new PublicClassFragment());
                break;
            case 10:
                App.currentTab = 10;
                // Same fragments as tab 4 but recorded as tab 10; the title is still looked up
                // from the type-4 bar entry.
                Bundle bundle2 = new Bundle();
                if (App.pendingCourseId != -1) {
                    bundle2.putInt("courseId", App.pendingCourseId);
                    App.pendingCourseId = -1;
                }
                String title1 = "购买";
                if (barList != null && barList.size() > 0) {
                    for (int i = 0; i < barList.size(); i++) {
                        if (String.valueOf(4).equals(barList.get(i).getType())) {
                            title1 = barList.get(i).getTitle();
                            break;
                        }
                    }
                }
                bundle2.putString("title", title1);
                if (resolveTemplateId() == 1) {
                    featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    featuredCourseOneFragment.setArguments(bundle2);
                    transaction.replace(R.id.main_content_fl, featuredCourseOneFragment);
                } else if (resolveTemplateId() == 3) {
                    FeaturedCourseTowFragment courseOneFragment = new FeaturedCourseTowFragment();
                    courseOneFragment.setArguments(bundle2);
                    transaction.replace(R.id.main_content_fl, courseOneFragment);
                }else {
                    featuredCourseFragment = new FeaturedCourseFragment();
                    featuredCourseFragment.setArguments(bundle2);
                    transaction.replace(R.id.main_content_fl, featuredCourseFragment);
                }
                break;
            case 15:
                App.currentTab = 15;
                transaction.replace(R.id.main_content_fl, new StudyFragment());
                break;
            case 19://题库
                App.currentTab = 19;
                transaction.replace(R.id.main_content_fl, new QuestionBankFragment());
                break;
        }
        // commitAllowingStateLoss lets the swap happen even after the activity state was saved,
        // which can happen when this is reached from network callbacks, at the cost of the change
        // not being restored.
        transaction.commitAllowingStateLoss();
        // A pending tab rebuilds the whole bar so the highlight matches the tab just opened; the
        // pending value is used only once.
        if (App.pendingTab != -1) {
            initMainBarDefault(App.pendingTab);
            App.pendingTab = -1;
        }
    }

    /**
     * Moves the selected state from the previous entry's layout, icon and text to the views with
     * the given ids; in this class only switchFragment calls it, and only in offline mode.
     */
    public void setSelectedBar(int id, int iconId, int textId) {
        if (selectedLayout != null) {
            selectedLayout.setSelected(false);
        }
        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }
        if (selectedText != null) {
            selectedText.setSelected(false);
        }
        selectedLayout = (LinearLayout) findViewById(id);
        selectedIcon = (ImageView) findViewById(iconId);
        selectedText = (TextView) findViewById(textId);
        selectedLayout.setSelected(true);
        selectedIcon.setSelected(true);
        selectedText.setSelected(true);
    }


    @Override
    public void onClick(View v) {
        // Only the two fixed bar entries bound in initViews reach this handler, opening tabs 1 and
        // 6.
        switch (v.getId()) {
            case R.id.main_homebar_ll:
                switchFragment(1);
                break;
            case R.id.main_mybar_ll:
                switchFragment(6);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press at t=0 shows the hint, a press at t=1500 exits,
        // while a press at t=2500 shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            CustomToast toast = CustomToast.create(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // On exit, UserManager is notified first, then the video SDK is released and every
            // activity is finished.
            UserManager.getInstance().onAppExit(context);
            super.onBackPressed();
            VodSite.release();
            App.finishAllActivities();
            finish();

        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Light status bar mode is tried first; if it is not applied, the status bar color is set
        // to 0 instead.
        if (!StatusBarUtil.setLightMode(this, true)) {
            StatusBarUtil.setColor(this, 0);
        }
    }

    public static void showAdDialog(List<ADMData.ListBean> list, Context context) {
        // A null or empty list shows nothing; otherwise one AdDialog holds every ad in the list.
        if (list != null && list.size() > 0) {
            AdDialog adDialog = new AdDialog(context, list);
            adDialog.show();
            VdsAgent.showDialog(adDialog);
        }
    }

    /**
     * 显示通知权限弹窗
     */
    public void showNotificationDialog() {
        // Shows a centered, full-width, non-cancelable notification prompt. Before showing it,
        // syncs the stored "isOpenNoticeAuthority" value with the real permission through the home
        // fragment.
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Window features must be requested before content is set, so this comes before
            // setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutDialog = inflater.inflate(R.layout.layout_notification_msg, null);
        View close_iv = layoutDialog.findViewById(R.id.close_iv);
        // Both buttons use listener classes that receive this activity and the dialog.
        close_iv.setOnClickListener(new NotificationCloseListener(this, dialog));
        View btn_go = layoutDialog.findViewById(R.id.btn_go);
        btn_go.setSelected(true);
        btn_go.setOnClickListener(new NotificationGoListener(this, dialog));
        // Permission on with stored "0" updates the setting to "1"; in the else branch, reached
        // whenever the permission is off or the stored value is empty, a stored "1" updates it to
        // "0".
        String setting = PreferenceManager.getDefaultSharedPreferences(context).getString("isOpenNoticeAuthority", "");
        if (isNotificationEnabled(this) && !TextUtils.isEmpty(setting)) {
            if ("0".equals(setting)) {//通知权限已开启，且最近一次获取的状态记录为未开启
                homeFragment.updateNoticeSetting("1");
            }
        } else {//通知权限未开启，且最近一次获取的状态记录为开启
            if ("1".equals(setting)) {
                homeFragment.updateNoticeSetting("0");
            }
        }
        dialog.setContentView(layoutDialog);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    final void onNotificationCancel(Dialog dialog, View v) {
        // Recording the dismissal stops applyCourseSelection from showing the prompt again.
        dialog.dismiss();

        UserManager userManager = UserManager.getInstance();
        userManager.markNoticeDismissed(context);
    }

    final void openNotificationSettings(Dialog dialog, View v) {
        dialog.dismiss();
        Intent mIntent = new Intent();
        // The settings screen depends on the API level: 26 and up open the app's notification
        // settings with the package extra, 21 to 25 use the package and uid extras, and older
        // versions open the app details page.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            mIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.0
            mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            mIntent.putExtra("app_package", getPackageName());
            mIntent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // A new-task flag is set so the settings screen starts as its own task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    /**
     * 获取通知权限,监测是否开启了系统通知
     */
    public boolean isNotificationEnabled(Context context) {
        // Any exception from the compat check is printed and treated as notifications being off.
        boolean isOpened=false;
        try {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            isOpened = notification.areNotificationsEnabled();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isOpened;
    }

    /**
     * 根据包名确定模板类型
     */
    public int resolveTemplateId() {
        // Returns the template id and may change it on the shared homeSelectCourse. A null course
        // object is replaced by an empty one with template 0. Special-template builds are forced
        // to 4 and the listed cloud builds to 3, while other builds keep the server's value, e.g.
        // 1.
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        } else {
            if (isSpecialTemplate()) {
                homeSelectCourse.setTemplateId(4);
            } else if (isCloudVariant()) {
                homeSelectCourse.setTemplateId(3);
            }
        }
        return homeSelectCourse.getTemplateId();
    }

    /**
     * 判断是定制的
     */
    public static boolean isBkClassroom() {
        // True only for the one application ID compared here.
        return "com.bkclassroom".equals(BuildConfig.APPLICATION_ID);
    }

    public static boolean isSpecialTemplate() {
        // Fifteen application IDs use template 4, HomeFragmentTwo for tab 1 and MyBKTKFragment for
        // tab 6.
        String packageName = BuildConfig.APPLICATION_ID;
        switch (packageName) {
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_cpa":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_securities":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_account_sub":
            case "cn.bkw_Junior_accountant":
            case "cn.bkw_fire_control":
                return true;
        }
        return false;
    }

    public static boolean isCloudVariant() {
        // Fifteen application IDs are forced to template 3 by resolveTemplateId.
        String packageName = BuildConfig.APPLICATION_ID;
        switch (packageName) {
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_futures":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_registaccountant":
            case "cn.yutk_fire":
                return true;
        }
        return false;
    }
    public static boolean isTfkingVariant(){
        // Fifteen application IDs are matched here.
        String packageName = BuildConfig.APPLICATION_ID;
        switch (packageName) {
            case "com.cqwgquestionbank_firetfw":
            case "com.prisavan_registaccountanttfw":
            case "com.prisavan_abuildingtfw":
            case "com.tfking_junioraccountant":
            case "com.tfking_teacher":
            case "com.tfking_fund":
            case "com.tfking_securities":
            case "com.tfking_erjian":
            case "com.tfking_meconomist":
            case "com.tfking_maccounting":
            case "com.tfking_health":
            case "com.tfking_bank":
            case "com.tfking_institute":
            case "com.tfking_futures":
            case "com.tfking_bankrecruit":
                return true;
        }
        return false;
    }
    public static boolean isDefaultVariant() {
        return false;
    }

    /**
     * 上传GIO
     */
    private void uploadGioInfo() {
        // Sends the device id, uid, application ID, channel, visitor flag and platform "2" to bind
        // analytics data; a success needs no handling, and a failure calls loadFailed.
        Map<String, String> params = new HashMap<>(8);
        params.put("phone_uuid", App.getDeviceId(context));
        params.put("userid", App.getAccount(context).getUid());
        params.put("package_name", BuildConfig.APPLICATION_ID);
        params.put("market", App.channelName);
        params.put("is_visitor", App.isVisitor ? "1" : "0");
        params.put("platform", "2");
        HttpRequestHelper.request(context, TAG, App.serverBaseUrl + "/index/addGIOMsg", "添加gio绑定信息", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadFailed();
            }
        });
    }
}
