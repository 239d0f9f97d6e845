// Stand-in for the Getui push SDK; the real SDK is not served by any package registry.
package com.igexin.sdk;

import android.content.Context;

/**
 * 推送服务入口：服务不存在，不注册任何推送服务，也收不到推送。
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }
}
