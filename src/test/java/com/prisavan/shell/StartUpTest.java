/*
 * Covers the app's start: the first screen with its channel and device id, the session refresh on
 * a pushed product, request logging and upload, the upgrade offer and its download, the offline
 * start, the list of screens App keeps, and the pruning of the log folder. Tests set App statics
 * such as the server URL and the log-upload switch directly. stop() halts the uploader and clears
 * the switch and URL before the driver stops.
 */
package com.prisavan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.TencentUpgradeActivity;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.FileLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J01–J04: the app's start, its list of screens, the session refresh, the request and file logs, the upgrade offer and the offline start. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private AppDriver app;

    @After
    public void stop() {
        App.getInstance().stopLogUpload();
        App.isLogUploadEnabled = false;
        App.logUploadUrl = "";
        app.stop();
    }

    @Test
    public void theAppStartsOnTheLoginPageWithItsChannelAndADeviceId() {
        app = new AppDriver().launch();
        assertEquals(ChooseLoginModeActivity.class, app.current().getClass());
        assertEquals("ytk", App.channelName);
        // The device id is created on the first start and stored under deviceid; getDeviceId must
        // return that stored value.
        String stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("deviceid", "");
        assertFalse(stored.isEmpty());
        assertEquals(stored, App.getDeviceId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aPushedProductAsksToSignInAgainWhenTheSessionCannotBeRefreshed() {
        app = new AppDriver().signIn("13800000000");
        // Nothing answers on port 1 of the local host, so the session refresh fails.
        App.serverBaseUrl = "http://127.0.0.1:1"; // the server cannot be reached
        // A product opened with the push extra refreshes the session; when that fails, a dialog
        // asks the user to sign in again and confirming returns to the login screen.
        Shell.startFrom(app, new Intent(app.current(), CommodityDetailsActivity.class).putExtra("id", "2001").putExtra("GIOPUSH", "1"));
        assertTrue(app.texts(), app.texts().contains("刷新会话信息失败，请重新登录~"));
        app.tap("确定");
        assertEquals(ChooseLoginModeActivity.class, app.current().getClass());
    }

    @Test
    public void requestsAreLoggedAndTheLogsUploadedWhileLogReportingIsOn() throws Exception {
        app = new AppDriver();
        App.isLogUploadEnabled = true; // the switch: nothing in the app turns it on
        App.logUploadUrl = app.server.getBaseUrl() + "/log/upload";
        // A one-second sync interval lets the upload happen within the wait below.
        App.getInstance().syncIntervalSeconds = 1;
        app.signIn("13800000000");
        // Polls up to 50 times at 200 ms, about ten seconds, settling the looper each time, and
        // stops as soon as the server holds any log.
        for (int i = 0; i < 50 && app.server.logs().isEmpty(); i++) {
            Thread.sleep(200);
            app.settle();
        }
        JsonObject login = null;
        for (JsonObject log : app.server.logs()) {
            // If the login path was logged more than once, the last entry is the one checked.
            if ("/userInfo/login".equals(log.get("path").getAsString())) login = log;
        }
        assertNotNull(app.server.logs().toString(), login);
        assertEquals("【登录_注册】手机号登录", login.get("apiName").getAsString());
        assertEquals("ChooseLoginModeActivity", login.get("AppPageName").getAsString());
        assertEquals("200", login.get("statusCode").getAsString());
        // Parameter holds the request's form body, so the phone field shows in it.
        assertTrue(login.get("Parameter").getAsString().contains("phone=13800000000"));
        assertEquals("2.5.9", login.get("appVersion").getAsString());
    }

    @Test
    public void anUpgradeIsOfferedFromTheSecondStartAndItsFileDownloads() {
        app = new AppDriver().signInToHome("13800000000");
        assertEquals(MainActivity.class, app.current().getClass()); // the first start after install offers none
        app.restart();
        // The second start after install shows the upgrade offer.
        assertEquals(TencentUpgradeActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("版本：2.6.0    大小：2.0M"));
        app.tap("立即更新");
        assertTrue(app.texts(), app.texts().contains("安装"));
        assertEquals(View.VISIBLE, app.find("upgrade_progress").getVisibility());
        // 2097152 bytes is 2 × 1024 × 1024, the 2.0M the offer states.
        assertEquals(2097152, new File(RuntimeEnvironment.getApplication().getCacheDir(), "upgrade-2.6.0.apk").length());
        app.tap("以后再说");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void aSignedInUserStartingWithoutNetworkGetsTheOfflineMyTab() {
        app = new AppDriver().signInToHome("13800000000");
        app.network(false).restart();
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("测试学员") && app.texts().contains("我的钱包"));
        // With no tab bar from the server, the live tab is absent.
        assertFalse(app.texts(), app.texts().contains("直播")); // no tab bar from the server
        app.tap("我的钱包");
        // The wallet only toasts that offline mode lacks it, and the main screen stays.
        assertEquals("离线模式暂不支持", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void aClosedScreenLeavesTheAppsListOfScreens() throws Exception {
        app = new AppDriver().signInToHome("13800000000");
        app.tap("我的").closeAd().tap("我的钱包");
        Activity wallet = app.current();
        app.back();
        // activityStack is private and static, so it is read by reflection; the wallet screen must
        // be gone from it after back.
        Field screens = App.class.getDeclaredField("activityStack");
        screens.setAccessible(true);
        assertFalse(((List<?>) screens.get(null)).contains(wallet));
    }

    @Test
    public void aWarningKeepsTheNewestFifteenLogFilesInTheLogFolder() throws Exception {
        app = new AppDriver();
        File dir = new File("/sdcard/ytklog"); // the folder FileLogger writes this app's logs to
        dir.mkdirs();
        List<File> old = new ArrayList<>();
        // Fifteen files named after old days; today's log brings the count to sixteen, one over
        // the limit.
        for (int day = 10; day < 25; day++) old.add(new File(dir, "199901" + day + ".txt"));
        try {
            for (File f : old) f.createNewFile();
            FileLogger.warn("StartUpTest", "请求失败"); // today's log makes sixteen
            // The oldest file, the first in the list, is the one removed.
            assertFalse(old.get(0).exists());
            assertEquals(15, dir.list((d, name) -> name.endsWith(".txt")).length);
        } finally {
            // Cleanup runs in finally so a failed assert leaves no old files behind; today's log
            // stays.
            for (File f : old) f.delete();
        }
    }
}
