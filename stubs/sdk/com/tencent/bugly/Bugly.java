// Stand-in for Tencent Bugly's start-up (crash reporting and upgrades). The served SDK calls its own servers on every
// start, and they can't be had here; this plain stand-in takes the call and reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
