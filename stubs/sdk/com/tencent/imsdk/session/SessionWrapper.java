// Stand-in for the Tencent IM SDK; the real SDK is not served by any package registry.
package com.tencent.imsdk.session;

import android.content.Context;

/**
 * 进程判断：应用只运行在一个进程里，所以总是主进程。
 */
public class SessionWrapper {

    public static boolean isMainProcess(Context context) {
        return true;
    }
}
