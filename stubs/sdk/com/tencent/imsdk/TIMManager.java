// Stand-in for the Tencent IM SDK; the real SDK is not served by any package registry.
package com.tencent.imsdk;

import android.content.Context;

/**
 * 即时通信入口：服务不存在，不建立连接。
 */
public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMSdkConfig config) {
    }

    public void logout(Object callback) {
    }
}
