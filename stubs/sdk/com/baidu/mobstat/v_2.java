// Stand-in for the Baidu mobile statistics SDK; the real SDK is not served by any package registry.
package com.baidu.mobstat;

import android.content.Context;

/**
 * 统计入口：统计服务不存在，不记录任何东西。
 */
public class v_2 {

    public static void b(Context context) {
    }
}
