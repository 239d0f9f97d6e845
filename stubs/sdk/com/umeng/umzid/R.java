// Stand-in for the Umeng resource class com.umeng.umzid.R; the real SDK is not served by any package registry.
package com.umeng.umzid;

/**
 * util/ApiLogReporter 通过它读取 app_name，值取应用自己的字符串。
 */
public final class R {

    public static final class string {
        public static final int app_name = com.prisavan.R.string.app_name;
    }
}
