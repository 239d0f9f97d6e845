/*
 * Sets up the application process and holds process-wide state in static fields that the rest of
 * the app reads and writes directly. attachBaseContext runs first and resolves the device ID.
 * onCreate then reads the channel, creates the preferences handle, the Volley queue and the
 * singleton reference, and initialises the SDKs in a fixed order; prefs must exist before
 * initBugly and getInstance use it. A list of activities, filled through addActivity and emptied
 * on destroy, backs the bulk finish helpers. The account is cached in memory and in preferences
 * under a three-hour age check. Two optional one-thread schedulers refresh the session and upload
 * pending logs, and each is started and stopped by callers.
 */
package com.prisavan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.LruCache;

import cn.udesk.UdeskSDKManager;

import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.v_2;
import com.baijiayun.BJYPlayerSDK;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.TencentUpgradeActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.Account;
import com.prisavan.bean.BuyedCategory;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.TestPaperNew;
import com.prisavan.gtpush.DemoIntentService;
import com.prisavan.gtpush.DemoPushService;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import gateway.ApiGatewayClient;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import util.ApiLogReporter;
import util.DeviceIdUtil;
import util.EmptyChecker;
import util.FeatureCheck;
import util.FileLogger;
import util.KeyboardHider;
import util.HttpRequestHelper;
import util.MonitorTask;
import util.AndroidIdReader;

/**
 * Registered as its own lifecycle callback in onCreate; only the save-state and destroy callbacks
 * do any work.
 */
@SuppressLint("NewApi")
public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Replaced in onCreate by the BANGKAO_CHANNEL metadata value, or by "ytk" when that key is
     * absent, so this default remains only if the package lookup throws.
     */
    public static String channelName = "a-yyb-ytku";

    private static App instance;

    public static int debugLevel = 1;

    public static int loginType = 0;

    public static boolean isLogEnabled = true;

    /**
     * sizeOf is not overridden, so the limit counts entries: up to 100 bitmaps of any byte size.
     * Volley's ImageLoader reaches it through imageCache.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(100);

    public ADMData admData;

    /**
     * Assigned in onCreate; getInstance and initBugly read it, so neither may run before that
     * assignment.
     */
    public static SharedPreferences prefs = null;

    public static String userToken;

    /**
     * Filled in attachBaseContext from the saved "deviceid" preference or by initDeviceId; while
     * it is empty, getDeviceId asks DeviceIdUtil instead.
     */
    public static String deviceId = ""; // 设备ID

    /**
     * Set in onCreate; refreshSession appends its endpoint path to this base.
     */
    public static String serverBaseUrl; // 服务器地址

    public static String userName;

    public static RequestQueue requestQueue; // 请求队列

    public static ImageLoader imageLoader; // 图片加载器

    public static String deviceToken;

    /**
     * The upload task checks this on every run and skips the run when it is null or has no
     * entries.
     */
    public static JSONArray pendingLogs; // 待上传的日志

    public static int pendingCount;

    /**
     * Read only when startLogUpload schedules its task, so a change affects the next start, not a
     * schedule already running.
     */
    public int syncIntervalSeconds = 30; // 日志同步间隔（秒）

    public static boolean isSwitching = false;

    public static boolean isOffline;

    public static int selectedTab = -1;

    public static int pendingTab = -1; // 待切换的首页底部标签

    public static int currentTab = -1; // 当前首页底部标签

    public static int pendingCourseId = -1; // 待打开的课程id

    public static String logUploadUrl = ""; // 日志上传地址，为空时用默认地址

    public static boolean isPaused;

    public static String courseId = "";

    public static boolean isExamChanged = true;

    public static boolean isTablet;

    public static boolean resetTabFlags = true;

    public static boolean isLogUploadEnabled;

    public static boolean isLive;

    public static String userPhone = "";

    public static boolean isVisitor = false;

    public static String serviceNumber;

    public static boolean isRefreshing = false;

    public static boolean isSoundEnabled = true;

    public static boolean isPopupAdEnabled = true;

    public static String serviceQQ = "";

    /**
     * Shared by getAccount, saveAccount, the Bundle save/restore pair and the session refresh
     * task; once non-null, getAccount returns it without checking the stored timestamp again.
     */
    private static Account currentAccount;

    public static int retryCount = 0;

    public static int selectedIndex = -1;

    public static int selectedSubject = -1;

    public static String selectedCategoryName;

    public static BuyedCategory.ListBean selectedCategory;

    public static String searchKeyword = "";

    public Activity currentActivity;

    public static HomeSelectCourse.CourseListBean selectedCourse;

    public HomeSelectCourse.CourseListBean firstCourse;

    public HomeSelectCourse homeCourses;

    public BuyedCategory.ListBean buyedCourse;

    public HomeSelectCourse.CourseListBean recommendCourse;

    public HomeSelectCourse.CourseListBean currentCourse;

    /**
     * Each start method stores the Future of its fixed-rate task here; the matching stop method
     * cancels through it.
     */
    private Future refreshSessionTask, logUploadTask;

    /**
     * Each start call creates a fresh single-thread executor; the stop methods shut it down after
     * cancelling.
     */
    private ScheduledThreadPoolExecutor refreshSessionExecutor, logUploadExecutor;

    /**
     * At most one monitor is held; startMonitor ignores calls while this is non-null.
     */
    private MonitorTask monitorTask;

    public TestPaperNew currentPaper;

    public static HashMap<String, Boolean> flagMap = new HashMap<>();

    /**
     * Activities enter only through addActivity and leave in onActivityDestroyed, so the finish
     * helpers reach only activities that registered themselves.
     */
    private static List<Activity> activityStack = new ArrayList<>();

    /**
     * Requires onCreate to have set instance and prefs. When homeCourses is empty, it is parsed
     * from the "App_category" JSON in preferences, and firstCourse becomes its first course if the
     * list has any entries. Once loaded, later calls skip this work.
     */
    public static App getInstance() {
        if (EmptyChecker.isEmpty(instance.homeCourses)) {
            String jsonString = prefs.getString("App_category", null);
            if (!EmptyChecker.isEmpty(jsonString)) {
                instance.homeCourses = new Gson().fromJson(jsonString, HomeSelectCourse.class);
                if (instance.homeCourses != null && instance.homeCourses.getCourseList() != null && instance.homeCourses.getCourseList().size() > 0) {
                    instance.firstCourse = instance.homeCourses.getCourseList().get(0);
                }
            }
        }

        return instance;
    }

    /**
     * Null entries are skipped; activities stay in the list until their destroy callback removes
     * them.
     */
    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Compares fully qualified class names, so a subclass of activityClass counts as a different
     * class and is finished.
     */
    public static void finishActivitiesExcept(Class activityClass) {
        for (Activity activity : activityStack) {
            if (!activity.getClass().getName().equals(activityClass.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * Only exact class-name matches are finished; subclasses keep running.
     */
    public static void finishActivitiesOf(Class activityClass) {
        for (Activity activity : activityStack) {
            if (activityClass.getName().equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * The IM SDK is initialised only in the main process, so any other process that creates this
     * Application skips it.
     */
    private void initTim() {
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            TIMSdkConfig config = new TIMSdkConfig(0); // TIM SDK app id
            TIMManager.getInstance().init(getApplicationContext(), config);
        }
    }

    /**
     * Callers must register each activity here; the lifecycle callbacks only remove entries.
     */
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The stored JSON is used only while the saved time is less than 3*60*60*1000 = 10,800,000 ms
     * old. For example, saved at T and read at T+2h, the JSON is parsed; at T+4h a new empty
     * Account replaces it. Inside the window with no JSON stored, currentAccount stays null and
     * null is returned.
     */
    public static Account getAccount(Context context) {
        if (currentAccount == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            long modifyTime = preferences.getLong("app_account_time", 0);
            if (System.currentTimeMillis() - modifyTime < 3 * 60 * 60 * 1000) {
                String jsonString = preferences.getString("app_account", null);
                if (!TextUtils.isEmpty(jsonString)) {
                    currentAccount = new Gson().fromJson(jsonString, Account.class);
                }
            } else {
                currentAccount = new Account();
            }
        }
        return currentAccount;
    }

    /**
     * Updates memory and both preference keys; the timestamp written here restarts the three-hour
     * window that getAccount measures.
     */
    public static void saveAccount(Context context, Account account) {
        currentAccount = account;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putLong("app_account_time", System.currentTimeMillis()).commit();
        preferences.edit().putString("app_account", new Gson().toJson(account, Account.class)).commit();
    }

    public static void putAccountState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable("ACCOUNT_INFO", currentAccount);
        }
    }

    /**
     * If the bundle lacks ACCOUNT_INFO, getSerializable yields null, and the next getAccount call
     * reloads from preferences.
     */
    public static void restoreAccountState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentAccount = (Account) savedInstanceState.getSerializable("ACCOUNT_INFO");
        }
    }

    /**
     * Builds the API gateway client with the app key and secret from resources, an SSL context
     * using the platform's default trust managers, and the platform's default hostname verifier.
     */
    private void initHttpClient() {
        HttpClientBuilderParams httpClientBuilderParams = new HttpClientBuilderParams();
        httpClientBuilderParams.setAppKey(getApplicationContext().getResources().getString(R.string.AliAPIAppKey));
        httpClientBuilderParams.setAppSecret(getApplicationContext().getResources().getString(R.string.AliAPIAppSecret));
        final X509TrustManager trustManager;
        SSLContext sslContext;
        try {
            // 使用系统默认的证书库校验服务器证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first manager from the default factory is taken as the X509 one that is passed
            // both to the SSL context and to the gateway params.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            // Checked setup failures are rethrown unchecked, so they abort onCreate instead of
            // leaving the gateway client uninitialised.
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        } catch (KeyStoreException e) {
            throw new RuntimeException(e);
        }
        final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        httpClientBuilderParams.setSslSocketFactory(sslContext.getSocketFactory());
        httpClientBuilderParams.setX509TrustManager(trustManager);
        httpClientBuilderParams.setHostnameVerifier(hostnameVerifier);
        ApiGatewayClient.getInstance().init(httpClientBuilderParams);
    }

    /**
     * Finishes every registered activity whose class name equals the given activity's, including
     * that activity itself if it is in the list.
     */
    public static void finishSameActivities(Activity activity) {
        for (Activity other : activityStack) {
            if (activity.getClass().getName().equals(other.getClass().getName())) {
                other.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        // The super call runs first, and the lifecycle registration follows at once, so activities
        // created later are tracked.
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        try {
            ApplicationInfo info = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelName = info.metaData.getString("BANGKAO_CHANNEL", "ytk");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        serverBaseUrl = "http://api.example:8091";

        // Assigned before initBugly, which reads isFirstOpen from it, and before getInstance can
        // be used.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        App.requestQueue = Volley.newRequestQueue(getApplicationContext());
        // imageCache is an instance field initialised during construction, so it already exists
        // here.
        App.imageLoader = new ImageLoader(App.requestQueue, this.imageCache);

        instance = this;

        // Taken from the UMENG_CHANNEL metadata and passed to Bugly and Umeng; channelName holds a
        // separate value that GrowingIO uses.
        String channel = getChannel(this);

        v_2.b(this);

        initBugly(channel);

        initXUtils();

        initHttpClient();

        initUdesk();

        initUmeng(channel);

        initTim();

        VodSite.init(getApplicationContext(), null);

        initBJYPlayer();

        // GrowingIO starts only when FeatureCheck reports it enabled.
        if (FeatureCheck.isEnabled()) {
            initGrowingIO();
        }

        /**
         * 初始化个推
         */
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);

        // The intent service is registered after the push service is initialised, on the same
        // application context.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
    }

    private void initGrowingIO() {
        GrowingIO.startWithConfiguration(this, (new Configuration())
                .trackAllFragments()
                .setTestMode(false)
                .setDebugMode(false)
                .setChannel(channelName)
                .setDeeplinkCallback((params, isReengage, originalUrl) -> {
                    // The DeepLink parameters are logged only when isReengage is 0.
                    if (isReengage == 0) {
                        FileLogger.debug("TestApplication", "DeepLink 参数获取成功，params" + params.toString());
                    }
                }));
    }

    private void initUmeng(String channel) {
        UMConfigure.init(this, getString(R.string.umeng_app_key), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initUdesk() {
        UdeskSDKManager.getInstance()
                .initApiKey(getApplicationContext(), getResources().getString(R.string.udeskDomain),
                        getResources().getString(R.string.udesk_app_key), getResources().getString(R.string.udesk_app_id));
    }

    /**
     * Returns null for a null context and "Unknown" when there is no metadata bundle. Because the
     * value is concatenated with "", an absent UMENG_CHANNEL key yields the text "null", not
     * "Unknown".
     */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channel = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(channel) ? "Unknown" : channel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so it uses the base context directly; the static prefs field is
        // not set yet.
        super.attachBaseContext(base);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(base);
        if (preferences != null) {
            String savedDeviceId = preferences.getString("deviceid", "");
            if (savedDeviceId.length() > 0) {
                deviceId = savedDeviceId;
            } else {
                initDeviceId(base);
            }
        } else {
            initDeviceId(base); // 兼容处理异常获取不到首选项
        }
    }

    /**
     * 获取设备的唯一标识ID
     */
    public void initDeviceId(Context base) {
        AndroidIdReader reader = new AndroidIdReader(androidId -> {
                    if (androidId.isEmpty()) {
                        deviceId = DeviceIdUtil.getDeviceId(base);
                    } else {
                        deviceId = androidId;
                    }

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(base);
                    if (preferences != null && deviceId.length() > 0) {
                        preferences.edit().putString("deviceid", deviceId).apply();
                    }
                 });
        reader.start(this);
    }

    /**
     * 返回已缓存的设备ID，为空时直接重新获取
     */
    public static String getDeviceId(Context context) {
        // The fallback value is returned without being cached, so each call made while deviceId is
        // empty queries DeviceIdUtil again.
        if (!deviceId.isEmpty()) {
            return deviceId;
        }
        return DeviceIdUtil.getDeviceId(context);
    }

    private void initBJYPlayer() {
        new BJYPlayerSDK.Builder(this)
                .setDevelopMode(true) //开发模式
                .setCustomDomain(getApplicationContext().getResources().getString(R.string.BJYhost))
                .setEncrypt(true)//启用加密
                .build();
    }

    /**
     * 初始化Bugly
     */
    private void initBugly(String channel) {
        // The upgrade settings are placed on Beta's static fields before Bugly.init is called, so
        // they are in place when it starts. The first check waits 8 * 1000 = 8000 ms.
        String buglyAppId = getApplicationContext().getResources().getString(R.string.buglyappid);
        String buglyAppKey = getApplicationContext().getResources().getString(R.string.buglyappkey);

        Beta.autoCheckUpgrade = true;
        /**
         * 设置启动延时为8秒，单位为毫秒（ms）
         */
        Beta.initDelay = 8 * 1000;

        Beta.appChannel = channel;
        /**
         * 设置通知栏大图标
         */
        Beta.largeIconId = R.mipmap.applog;
        /**
         * 设置状态栏小图标
         */
        Beta.smallIconId = R.mipmap.applog;
        /**
         * 设置升级界面顶部图片
         */
        Beta.defaultBannerId = R.mipmap.applog;
        /**
         * 设置重要更新安装策略
         */
        Beta.showInterruptedStrategy = true;
        /**
         * 只在MainActivity中显示升级弹窗
         */
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeDialogLayoutId = R.layout.null_act;
        Beta.enableHotfix = false;
        // Read once here and captured by the listener, so a later change to this preference
        // applies only from the next launch.
        boolean isFirstOpen = prefs.getBoolean("isFirstOpen", true);
        Beta.upgradeListener = new UpgradeListener() {

            @Override public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // The upgrade activity opens only when this is not the first open and a strategy
                // was supplied; NEW_TASK is needed because it is started from the application
                // context.
                if (!isFirstOpen) {
                    if (strategy != null) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), TencentUpgradeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        };
        Bugly.init(getApplicationContext(), buglyAppId, false);
    }

    private void initXUtils() {
        x.Ext.init(this);
        x.Ext.setDebug(false); // 是否输出debug日志
    }

    /**
     * 刷新会话有效期
     *
     * @param sessionId
     */
    public void refreshSession(final String sessionId) {
        // Posts the session ID with from=androidapp to /userInfo/refreshSession and only logs the
        // outcome, so nothing in memory changes on success or failure.
        FileLogger.info("App", "刷新会话有效期");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionid", sessionId);
        params.put("from", "androidapp");

        HttpRequestHelper.request(this, getClass().getSimpleName(), serverBaseUrl + "/userInfo/refreshSession",
                "【登录_注册】刷新会话有效期", params, response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optInt returns 0 when errcode is missing, so a reply without that field
                        // is logged as a success.
                        if (json.optInt("errcode") == 0) {
                            FileLogger.info("App", "刷新会话有效期成功");
                        } else {
                            FileLogger.info("App", "刷新会话有效期失败，错误信息：" + json.optString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> FileLogger.warn("App", error.getMessage()));
    }

    /**
     * The first run and each later one come 10,700,000 ms (2 h 58 min 20 s) apart, just under the
     * 10,800,000 ms window in getAccount. currentAccount is read when each run fires, so it must
     * be non-null by then.
     */
    public void startSessionRefresh() {
        refreshSessionExecutor = new ScheduledThreadPoolExecutor(1);
        refreshSessionTask = refreshSessionExecutor.scheduleAtFixedRate(new TimerTask() {

            @Override public void run() {
                refreshSession(currentAccount.getSessionid());
            }

        }, 10700000, 10700000, TimeUnit.MILLISECONDS);
    }

    public void stopSessionRefresh() {
        if (refreshSessionTask != null) {
            // cancel(true) interrupts a run in progress, and shutdown then lets the executor's
            // thread end; with no stored task, nothing happens.
            refreshSessionTask.cancel(true);
            refreshSessionTask = null;
            refreshSessionExecutor.shutdown();
        }
    }

    /**
     * The interval in ms is syncIntervalSeconds * 1000, which is 30 * 1000 = 30,000 ms by default,
     * and the first upload also waits one interval.
     */
    public void startLogUpload() {
        logUploadExecutor = new ScheduledThreadPoolExecutor(1);
        logUploadTask = logUploadExecutor.scheduleAtFixedRate(new TimerTask() {

            @Override public void run() {
                if (pendingLogs != null && pendingLogs.length() > 0) {
                    try {
                        ApiLogReporter.uploadLogs(pendingLogs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, syncIntervalSeconds * 1000, syncIntervalSeconds * 1000, TimeUnit.MILLISECONDS);
    }

    public void stopLogUpload() {
        if (logUploadTask != null) {
            logUploadTask.cancel(true);
            logUploadTask = null;
            logUploadExecutor.shutdown();
        }
    }

    /**
     * Adapts the static bitmapCache to Volley's cache interface, so all ImageLoader lookups and
     * stores share that single LRU.
     */
    public ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
        @Override public void putBitmap(String key, Bitmap bitmap) {
            bitmapCache.put(key, bitmap);
        }

        @Override public Bitmap getBitmap(String key) {
            return bitmapCache.get(key);
        }

    };

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public boolean isPendingTask = false;

    @Override public void onActivityStarted(Activity activity) {

    }

    @Override public void onActivityResumed(Activity activity) {

    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Each activity's save-state and destroy events are passed to KeyboardHider.
        KeyboardHider.onSaveInstanceState(activity);
    }

    @Override public void onActivityDestroyed(Activity activity) {
        KeyboardHider.onDestroyed(activity);
        // Removing here keeps the finish helpers from calling finish on destroyed activities.
        activityStack.remove(activity);
    }

    /**
     * Stops the log upload, logs out of the IM SDK and releases VodSite; the session refresh task
     * is not stopped here.
     */
    @Override public void onTerminate() {
        super.onTerminate();
        stopLogUpload();
        TIMManager.getInstance().logout(null);
        VodSite.release();
    }

    /**
     * A second call while a monitor exists is ignored, even for another activity; stopMonitor
     * clears the field so the next call starts a new one.
     */
    public void startMonitor(BaseActivity activity) {
        if (monitorTask == null) {
            monitorTask = new MonitorTask(activity);
            monitorTask.start();
        }
    }

    public void stopMonitor() {
        if (monitorTask != null) {
            monitorTask.stop();
            monitorTask = null;
        }
    }
}
