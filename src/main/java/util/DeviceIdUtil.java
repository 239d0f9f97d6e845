package util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备唯一标识：优先取 ANDROID_ID，取不到时由设备信息生成固定的 UUID。
 */
public class DeviceIdUtil {
    // 部分设备返回的同一个无效 ANDROID_ID
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        if (!androidId.isEmpty()) {
            return androidId;
        }
        String info = Build.BRAND + Build.MODEL + Build.DEVICE + Build.BOARD + Build.HARDWARE + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(info.getBytes()).toString().replace("-", "");
    }

    static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (androidId == null || INVALID_ANDROID_ID.equals(androidId)) {
            return "";
        }
        return androidId;
    }
}
