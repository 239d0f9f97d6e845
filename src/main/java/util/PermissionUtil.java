package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * 页面状态栏样式（各页面 checkPermission(s) 中调用），由 StatusBarUtil 实现
 */
public class PermissionUtil {

    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        return StatusBarUtil.setLightMode(activity, dark);
    }

    public static boolean isGranted(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    public static boolean hasPermission(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    public static boolean check(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    public static boolean setStatusBarMode(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setColor(activity, color);
    }

    public static void request(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void requestPermission(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparentStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }
}
