/*
 * Buys bundle 2007, drives the course player's cache button through its refusals and
 * confirmations, then reads the 我的缓存 list. A second test feeds a progress report straight into the
 * download manager. VodDownloadManager keeps a static instance, so both each test and @After clear
 * it, which keeps one test's downloads out of the next.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.prisavan.AppDriver;
import com.prisavan.zhanshi.ZhanShiDownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.video.VodDownloadManager;

/** J51: a bought lesson is cached from the player's catalogue (confirmed on mobile data, refused once cached) and listed in 我的缓存, where the downloader's reports reach it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        VodDownloadManager.instance = null;
        app.stop();
    }

    @Test
    public void userCachesABoughtLessonOverMobileData() throws Exception {
        VodDownloadManager.instance = null;
        Users.buyFromWallet(app, "2007");
        app.tap("我的").closeAd().tap("我的课程").tap("实务精讲视频课");
        app.tap("缓存");
        // Tapping 缓存 before a lesson is picked only asks for a choice from the catalogue.
        assertTrue(app.texts(), app.texts().endsWith("[toast] 请在目录中选择视频"));

        app.tap("第一章 会计概述").tap("1.1 会计的概念与目标");
        // On mobile data a network confirmation comes ahead of the cache confirmation, so two 确定
        // taps are needed.
        app.network(ConnectivityManager.TYPE_MOBILE, true);
        app.tap("缓存");
        assertTrue(app.texts(), app.texts().contains("当前处于移动数据网络，确定继续？"));
        app.tap("确定");
        assertTrue(app.texts(), app.texts().contains("确定缓存该视频课程么？"));
        app.tap("确定");
        assertTrue(app.texts(), app.texts().endsWith("[toast] 已开始下载，\n本视频请在我的缓存目录中查看"));
        app.tap("缓存");
        // A second request for the same lesson is refused once it is listed.
        assertTrue(app.texts(), app.texts().endsWith("[toast] 该视频已在缓存列表中，\n无法缓存"));

        app.back().back().tap("我的缓存");
        assertTrue(app.texts(), app.texts().contains("1.1 会计的概念与目标（未下载完成）"));
    }

    @Test
    public void theProgressTheDownloaderReportsReachesTheListedDownload() throws Exception {
        VodDownloadManager.instance = null;
        VodDownloadManager downloads = VodDownloadManager.getInstance();
        downloads.startDownloader(app.current());
        downloads.addDownload("v-progress", "1.2 会计职能", "实务", true, 0);
        // The progress callback is called directly on the manager, which should store 40 on the
        // entry that the loop below then finds by its vod id.
        downloads.onDLPosition("v-progress", 40); // the player SDK reports how far the download is
        int progress = -1;
        for (ZhanShiDownloadInfo info : downloads.getAllDownloads()) {
            if ("v-progress".equals(info.getVodid())) progress = info.getProgress();
        }
        assertEquals(40, progress);
    }
}
