package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prisavan.AppDriver;
import com.prisavan.activities.BaseActivity;
import com.prisavan.offline.activity.MyCacheActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.video.VideoCacheHelper;
import app.video.VodDownloadManager;

/** J51: caching a video as a player page would: refused before buying, confirmed on mobile data, then listed in 我的缓存. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        VodDownloadManager.instance = null;
        app.stop();
    }

    private void cache(boolean bought, boolean wifi) {
        VideoCacheHelper.cacheVideo(bought, (BaseActivity) app.current(), wifi, "v70011", "1.1 会计的概念与目标", "", "", "实务精讲班", true, 0);
        app.settle();
    }

    @Test
    public void userCachesABoughtVideoOverMobileData() {
        VodDownloadManager.instance = null;
        VodDownloadManager.getInstance().startDownloader(app.current());
        cache(false, true);
        assertEquals("请购买课程后使用", ShadowToast.getTextOfLatestToast());

        cache(true, false);
        assertTrue(app.texts(), app.texts().contains("当前处于移动数据网络，确定继续？"));
        app.tap("确定");
        assertTrue(app.texts(), app.texts().contains("确定缓存该视频课程么？"));
        app.tap("确定");
        assertEquals("已开始下载，\n本视频请在我的缓存目录中查看", ShadowToast.getTextOfLatestToast());

        app.open(new Intent(RuntimeEnvironment.getApplication(), MyCacheActivity.class));
        assertTrue(app.texts(), app.texts().contains("1.1 会计的概念与目标（未下载完成）"));
    }
}
