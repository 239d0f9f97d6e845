package com.prisavan.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prisavan.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.video.VodDownloadManager;

/** J51: a bought lesson is cached from the player's catalogue (confirmed on mobile data, refused once cached) and listed in 我的缓存. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        VodDownloadManager.instance = null;
        app.stop();
    }

    /** The device moves to another connection, as Android announces it. */
    static void network(AppDriver app, int type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.settle();
    }

    @Test
    public void userCachesABoughtLessonOverMobileData() throws Exception {
        VodDownloadManager.instance = null;
        Users.buyFromWallet(app, "2007");
        app.tap("我的").closeAd().tap("我的课程").tap("实务精讲视频课");
        app.tap("缓存");
        assertTrue(app.texts(), app.texts().endsWith("[toast] 请在目录中选择视频"));

        app.tap("第一章 会计概述").tap("1.1 会计的概念与目标");
        network(app, ConnectivityManager.TYPE_MOBILE);
        app.tap("缓存");
        assertTrue(app.texts(), app.texts().contains("当前处于移动数据网络，确定继续？"));
        app.tap("确定");
        assertTrue(app.texts(), app.texts().contains("确定缓存该视频课程么？"));
        app.tap("确定");
        assertTrue(app.texts(), app.texts().endsWith("[toast] 已开始下载，\n本视频请在我的缓存目录中查看"));
        app.tap("缓存");
        assertTrue(app.texts(), app.texts().endsWith("[toast] 该视频已在缓存列表中，\n无法缓存"));

        app.back().back().tap("我的缓存");
        assertTrue(app.texts(), app.texts().contains("1.1 会计的概念与目标（未下载完成）"));
    }
}
