/*
 * Builds one read-only list of cached videos from three stores, in order: the in-process offline
 * cache, the course download store, then the on-demand download manager. The first two stores add
 * bare titles; each on-demand entry adds its label plus a downloaded or unfinished marker. When
 * all three stores are empty, the empty-state view shows instead.
 */
package com.prisavan.offline.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.offline.DownloadVideoInfo;
import com.prisavan.offline.OfflineCacheManager;
import com.prisavan.zhanshi.ZhanShiDownloadInfo;
import com.gensee.download.VodDownLoadStatus;

import java.util.ArrayList;
import java.util.List;

import app.video.VodDownloadManager;
import course.CourseDownloadStore;

/**
 * 我的缓存：离线缓存、课程下载和点播缓存中的视频
 */
public class MyCacheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cache);
        List<String> items = new ArrayList<>();
        for (DownloadVideoInfo info : OfflineCacheManager.getInstance().getCacheList()) {
            items.add(info.getTitle());
        }
        for (DownloadVideoInfo info : CourseDownloadStore.getInstance(this).getDownloads()) {
            items.add(info.getTitle());
        }
        for (ZhanShiDownloadInfo info : VodDownloadManager.getInstance().getAllDownloads()) {
            // Only the FINISH status counts as downloaded; any other state shows as unfinished.
            String state = info.getState() == VodDownLoadStatus.FINISH.getStatus() ? "已下载" : "未下载完成";
            items.add(info.getLabel() + "（" + state + "）");
        }
        ListView listView = findViewById(R.id.my_cache_lv);
        listView.setEmptyView(findViewById(R.id.my_cache_empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
