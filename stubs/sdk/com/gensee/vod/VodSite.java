// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.vod;

import android.content.Context;

/**
 * 点播服务初始化；服务不存在，初始化和释放都不做任何事。
 */
public class VodSite {

    public static void init(Context context, Object listener) {
    }

    public static void release() {
    }
}
