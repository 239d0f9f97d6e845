// Stand-in for Umeng's analytics start-up (com.umeng.commonsdk.UMConfigure). The served SDK does not load on a desktop
// JVM (its bytecode fails verification), so this plain stand-in takes the call and records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
