// Stand-in for the GrowingIO analytics SDK; the real SDK is not served by any package registry.
package com.growingio.android.sdk.collection;

import android.content.Context;

/**
 * 分析服务入口：服务不存在，用户标识和事件都不记录，也不上报。
 */
public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static GrowingIO startWithConfiguration(Context context, Configuration configuration) {
        return INSTANCE;
    }

    public void setUserId(String userId) {
    }

    public void track(String eventId) {
    }
}
