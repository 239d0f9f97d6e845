// Stand-in for Tencent Bugly's start-up (crash reporting and upgrades). The served SDK calls its own servers on every
// start, and they can't be had here: this stand-in reports no crashes and keeps the application context for the
// upgrade replacement (see com.tencent.bugly.beta.Beta).
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
