package util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * 屏幕宽高等信息
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
