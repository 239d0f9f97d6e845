package util;

import android.content.Context;

/**
 * 日志上报用的设备标识
 */
public class DeviceInfo {
    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }
}
