package util;

import android.app.Activity;

/**
 * 页面转入后台或销毁时收起它的软键盘
 */
public class KeyboardHider {

    public static void onSaveInstanceState(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void onDestroyed(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
