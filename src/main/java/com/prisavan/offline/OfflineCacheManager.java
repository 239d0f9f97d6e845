/*
 * Process-wide singleton that keeps the offline video list in memory only, so its entries are lost
 * when the process ends.
 */
package com.prisavan.offline;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线视频缓存列表（进程内保存）。
 */
public class OfflineCacheManager {

    private static OfflineCacheManager instance;

    private final List<DownloadVideoInfo> cacheList = new ArrayList<>();

    private OfflineCacheManager() {
    }

    public static synchronized OfflineCacheManager getInstance() {
        if (instance == null) {
            instance = new OfflineCacheManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change the shared
     * cache.
     */
    public List<DownloadVideoInfo> getCacheList() {
        return cacheList;
    }
}
