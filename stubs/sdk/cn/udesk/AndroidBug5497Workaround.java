// Stand-in for the Udesk customer-service SDK; the real SDK is not served by any package registry.
package cn.udesk;

import android.app.Activity;

/**
 * 键盘遮挡输入框的适配；这里不做调整，页面按系统默认方式处理键盘。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
    }
}
